/*
 * Lists the member's orders filtered by the "ord_status" extra, with load-more paging and an
 * Alipay payment entry point. onResume reloads page 1 every time through initData and bindData.
 * The footer calls loadMore and addData to append the next page; currentPage holds the last page
 * loaded. pay runs the SDK payment on a background thread and posts the result to mHandler on the
 * main thread. On success, mHandler opens a fresh copy of this screen on status "2" and finishes
 * this one. When started with a non-empty "close" extra, the activity finishes every
 * PayOrderActivity in the application's activity list.
 */
package com.prisadex.elife.apk.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.prisadex.elife.apk.MyApplication;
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

public class IndentActivity extends BaseActivty {
    private LinearLayout back_ll;
    private TextView title_tex;
    /**
     * Status code from the intent. It is sent with every list request and selects the title.
     */
    private String ord_status;
    private EditText search_edt;
    private ListView indent_ilv;
    private Indent_Parent_Adapter indent_parent_adapter;
    /**
     * Shared with the adapter. bindData replaces the list; addData appends to it.
     */
    private List<IndentBean> indentBeanList = new ArrayList<IndentBean>();
    private TwinklingRefreshLayout indent_trl;
    /**
     * Last page held in the list; bindData resets it to 1 and a successful loadMore response
     * raises it by one.
     */
    private int currentPage = 1;
    /**
     * Points reported for the pending payment. pay stores the value and mHandler reads it when the
     * result arrives, so a second pay call before the first result overwrites it.
     */
    private int give_integral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        ord_status = getIntent().getStringExtra("ord_status");
        // mHandler sets "close" when it relaunches this screen after a successful payment; any
        // non-empty value triggers close() before the views are set up.
        String close = getIntent().getStringExtra("close");
        if (!TextUtils.isEmpty(close)) {
            close();
        }
        title_tex = (TextView) findViewById(R.id.title_tex);
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        search_edt = (EditText) findViewById(R.id.search_edt);
        search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, so other IME actions keep their default
                // handling. An empty key is consumed without navigating.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search_key = search_edt.getText().toString().trim();
                    if (!TextUtils.isEmpty(search_key)) {
                        startActivity(new Intent(IndentActivity.this, SearchOrderActivity.class).putExtra("search_Order_Key", search_key));
                    }
                    handled = true;
                }
                return handled;
            }
        });
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndentActivity.this.finish();
            }
        });
        // ord_status must be present: switching on a null String throws NullPointerException. A
        // code other than the six listed leaves the title as laid out.
        switch (ord_status) {
            case "0":
                title_tex.setText("全部");
                break;
            case "1":
                title_tex.setText("待付款");
                break;
            case "2":
                title_tex.setText("待发货");
                break;
            case "3":
                title_tex.setText("待收货");
                break;
            case "4":
                title_tex.setText("待评价");
                break;
            case "8":
                title_tex.setText("失效");
                break;
        }
        indent_trl = (TwinklingRefreshLayout) findViewById(R.id.indent_trl);
        // Pull-down is disabled because onResume already reloads page 1.
        indent_trl.setEnableRefresh(false);
        BallPulseView loadingView = new BallPulseView(this);
        indent_trl.setBottomView(loadingView);
        indent_trl.setOnRefreshListener(new RefreshListenerAdapter() {


            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Any pull that does start is ended immediately.
                refreshLayout.finishRefreshing();

            }
        });

        indent_ilv = (ListView) findViewById(R.id.indent_ilv);
        indent_parent_adapter = new Indent_Parent_Adapter(this, indentBeanList);
        indent_ilv.setAdapter(indent_parent_adapter);
    }

    /**
     * Tags the message carrying a payment result so handleMessage can recognise it.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * orderInfo is passed to the payment SDK unchanged; integral is used only in the success
     * toast.
     */
    public void pay(final String orderInfo, int integral) {
        give_integral = integral;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 returns only when the payment flow ends. Its result map is therefore
                // posted to mHandler, where toasts and navigation run on the main thread.
                PayTask alipay = new PayTask(IndentActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 通过支付平台返回的信息判断支付结果
     */
    private Handler mHandler = new Handler() {
        // The Handler is created with the activity, so it delivers messages on the main thread.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the map the SDK returned; only the status is used for the
                    // decision.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // With integral 20, the toast shows the success text with 20 points; with
                        // 0 or less, it shows plain success.
                        if (give_integral > 0) {
                            Toast.makeText(IndentActivity.this, "支付成功,赠送积分" + give_integral + "分!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(IndentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        }
                        //跳转去待发货页面
                        startActivity(new Intent(IndentActivity.this, IndentActivity.class)
                                .putExtra("ord_status", "2").putExtra("close", "1"));
                        finish();
                    } else {
                        Toast.makeText(IndentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so returning from search, detail or a relaunch shows
        // current data and resets paging.
        initData();
    }

    /**
     * Walks the application's activity list and finishes each PayOrderActivity found.
     */
    private void close() {
        List<Activity> activityLists = MyApplication.getInstance().activityLists;
        for (Activity activity : activityLists) {
            if (activity instanceof PayOrderActivity) {
                activity.finish();
            }
        }
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Asks for the page after the last one held, with the same page size as initData so that
        // pages line up.
        params.put("currentPage", currentPage + 1);
        params.put("showCount", 5);
        params.put("ord_status", ord_status);//订单状态 0全部 1待支付 2待发货 3待收货 4待评价 8失效
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/order/list", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The footer is stopped before the result is checked, so it also ends on a
                // rejected response.
                indent_trl.finishLoadmore();
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    // The counter advances whenever JsonUtil.isCallBack accepts the response;
                    // addData then appends whatever was parsed.
                    currentPage++;
                    addData(s);
                }
            }
        });
    }

    public void addData(String result) {
        List<IndentBean> temp = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<IndentBean>>() {
        }.getType());
        // A null parse adds nothing and leaves the adapter untouched.
        if (temp != null) {
            indentBeanList.addAll(temp);
            indent_parent_adapter.setData(indentBeanList);
        }
    }

    public void initData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("currentPage", 1);
        params.put("showCount", 5);
        params.put("ord_status", ord_status);//订单状态 0全部 1待支付 2待发货 3待收货 4待评价 8失效
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/order/list", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    bindData(s);
                }
            }
        });
    }

    public void bindData(String reslut) {
        List<IndentBean> temp = JsonUtil.fromJson(JsonUtil.getTargetString(reslut, "data"), new TypeToken<List<IndentBean>>() {
        }.getType());
        if (temp != null) {
            // The list object is replaced with page 1. A null parse keeps the previous list and
            // page count.
            indentBeanList = temp;
            // the list now holds the first page again
            currentPage = 1;
            indent_parent_adapter.setData(indentBeanList);
        }
    }
}
