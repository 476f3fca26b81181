/*
 * Lists the user's orders matching the keyword passed in the "search_Order_Key" extra, five per
 * page, with status filter "0" in every request. initData loads page 1 on create and again after a
 * payment succeeds, and pull-up loadMore appends the next page. pay runs the Alipay SDK's payV2 on
 * a worker thread and posts the result map to a handler on the main thread, which shows a toast
 * and reloads on success. Tapping an order opens its detail screen with the order id as "oid".
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.Indent_Parent_Adapter;
import com.prisadex.elife.apk.bean.IndentBean;
import com.prisadex.elife.apk.bean.PayResult;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class SearchOrderActivity extends BaseActivty {
    private LinearLayout back_ll;
    private ListView indent_search_ilv;
    private TwinklingRefreshLayout indent_search_trl;
    private Indent_Parent_Adapter indent_parent_adapter;

    //搜索关键字
    private String keyWord;

    /**
     * Shared by the adapter and the item-click handler; bindData replaces the reference and
     * addData appends to it.
     */
    private List<IndentBean> indentBeanList = new ArrayList<>();
    /**
     * Last page loaded successfully; loadMore requests one past it and advances it only on a
     * successful reply.
     */
    private int currentPage = 1;
    /**
     * Sent unchanged as "ord_status" by both initData and loadMore.
     */
    private String ord_status = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        // Becomes the "keywords" parameter; null if the extra is absent.
        keyWord = getIntent().getStringExtra("search_Order_Key");

        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        indent_search_trl = (TwinklingRefreshLayout)findViewById(R.id.indent_search_trl);

        // Pull-down refresh is off; the header's onRefresh below only closes it, and paging uses
        // the footer.
        indent_search_trl.setEnableRefresh(false);
        BallPulseView loadingView = new BallPulseView(this);
        indent_search_trl.setBottomView(loadingView);

        indent_search_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMore();
            }
        });

        indent_search_ilv = (ListView)findViewById(R.id.indent_search_ilv);
        indent_parent_adapter = new Indent_Parent_Adapter(this,indentBeanList);
        indent_search_ilv.setAdapter(indent_parent_adapter);

        indent_search_ilv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the field's current list, which is the one last given to the
                // adapter.
                startActivity(new Intent(SearchOrderActivity.this,Order_Detail_Activity.class).putExtra("oid",indentBeanList.get(position).getId()));
            }
        });

        initData();
    }

    /**
     * 调起支付宝支付
     * @param orderInfo
     */
    public void pay(final String orderInfo){
        // payV2 blocks until the payment flow returns, so it runs on its own thread, not the UI
        // thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(SearchOrderActivity.this);
                // 调用支付接口，获取支付结果
                Map<String,String> result  = alipay.payV2(orderInfo,true);

                // Message.obtain takes a message from the system pool instead of allocating a new
                // one.
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The handler was created on the main thread with the activity, so handleMessage
                // runs there and may show toasts and start requests.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Tags payment-result messages so handleMessage can tell them from any other message.
     */
    private static final int SDK_PAY_FLAG = 1;

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG messages are handled; any other what value is ignored.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SearchOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        //刷新数据
                        initData();
                    } else {
                        Toast.makeText(SearchOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * 上拉加载更多
     */
    public void loadMore(){
        Map<String, Object> params = new HashMap<String, Object>();
        // Asks for the next page without advancing the counter first, so a failed reply retries
        // the same page next time.
        params.put("currentPage", currentPage + 1);
        params.put("showCount", 5);
        params.put("ord_status", ord_status);
        params.put("keywords", keyWord);

        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/order/listbykey", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Closes the footer before the success check, so it stops on failure too.
                indent_search_trl.finishLoadmore();
                String data = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(data)) {
                    currentPage ++;
                    addData(data);
                }
            }
        });
    }

    /**
     * 上拉刷新
     * @param result
     */
    public void addData(String result) {
        List<IndentBean> temp = (List<IndentBean>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<IndentBean>>() {
        }.getType());
        // A null parse result leaves the list and adapter unchanged.
        if (temp!=null){
            indentBeanList.addAll(temp);
            indent_parent_adapter.setData(indentBeanList);
        }
    }

    /**
     * 初始化数据
     */
    public void initData(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("currentPage", 1);
        params.put("showCount", 5);
        params.put("ord_status", ord_status);
        params.put("keywords", keyWord);

        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/order/listbykey", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))), true, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String data = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(data)) {
                    // Resets paging so the next loadMore asks for page 2, for example after a
                    // reload triggered by a successful payment.
                    currentPage = 1;
                    bindData(data);
                } else {
                    // On failure the server's "errorMsg" text is shown and the current list is
                    // kept.
                    Toast.makeText(SearchOrderActivity.this, JsonUtil.getTargetString(data, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void bindData(String reslut) {
        List<IndentBean> temp = (List<IndentBean>) JsonUtil.fromJson(JsonUtil.getTargetString(reslut, "data"), new TypeToken<List<IndentBean>>() {
        }.getType());
        if (temp!=null){
            // Replaces the list instead of appending, and the item-click handler follows because
            // it reads this field.
            indentBeanList = temp;
            indent_parent_adapter.setData(indentBeanList);
        }
    }
}
