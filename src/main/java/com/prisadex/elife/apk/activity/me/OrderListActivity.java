/*
 * Lists the signed-in user's orders in a list that supports pull-to-refresh and load-more, and
 * opens OrderDetailActivity for a tapped row. initData, onRefresh and onLoadMore each send the
 * stored phone, a page size of 10 and the current frist_id and prev_id. Each first records its
 * mode in fresh_type, so the shared onResponse knows whether to replace, prepend or append the
 * rows. After each non-empty merge, the ids of the first and last rows are saved for the next
 * request. initData runs on every onResume, so returning from the detail screen reloads the list.
 */
package com.prisadex.elife.apk.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.OrderListItemsAdapter;
import com.prisadex.elife.apk.bean.BigOrder;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class OrderListActivity extends BaseActivty implements Xutils.XCallBack , XRecyclerView.LoadingListener {
    private XRecyclerView order_xrv;
    /**
     * Set by each request method just before it sends. onResponse reads it to decide how to merge
     * the reply, so the latest request's mode applies to whichever reply comes back.
     */
    private String fresh_type="0";// 0初始加载，1下拉刷新，2.加载更多
    private String user;
    private String num = "10";
    /**
     * Id of the last row currently held, sent as the cursor for older orders. It starts as "0" and
     * is updated after each non-empty merge.
     */
    private String prev_id = "0";
    /**
     * Id of the first row currently held, sent so that a refresh can ask for newer orders.
     */
    private String frist_id = "0";
    /**
     * The rows the adapter shows. Case "0" replaces this reference with the parsed list, and the
     * other cases then modify that list in place.
     */
    private List<BigOrder> infoList = new ArrayList<BigOrder>();
    private OrderListItemsAdapter orderListItemsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        user = MyApplication.getInstance().sp.getString("user", "");
        ((TextView)findViewById(R.id.title_tex)).setText("我的订单");
        order_xrv = (XRecyclerView) findViewById(R.id.order_xrv);
        order_xrv.setLoadingListener(this);
        LinearLayoutManager powerLinearLayoutManager = new LinearLayoutManager(this);
        powerLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        order_xrv.setLayoutManager(powerLinearLayoutManager);
        order_xrv.setRefreshProgressStyle(22);
        order_xrv.setLoadingMoreProgressStyle(7);
        order_xrv.setLoadingMoreEnabled(true);
         orderListItemsAdapter = new OrderListItemsAdapter(this,infoList);
        order_xrv.setAdapter(orderListItemsAdapter);
        orderListItemsAdapter.setOnItemClickListener(new OrderListItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row's id goes into the "id" extra, which OrderDetailActivity reads as
                // its order id.
                startActivity(new Intent(OrderListActivity.this,OrderDetailActivity.class).putExtra("id",infoList.get(position).getId()));
            }
        });
    }
    // 获取数据
    public void initData(){
        // The request sends the frist_id and prev_id kept from earlier replies, because onResume
        // calls this method again without resetting them.
        fresh_type = "0";
        Map<String ,String> params = new HashMap<String,String>();
        params.put("user_tel",user);
        params.put("fresh_type","0");
        params.put("num",num);
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        Xutils.getInstance().get("http://mall-api.example/sys_api/mall/mall_order_my_list.php",params,this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
    ////////////////////////////////// 刷新加载////////////////////////////////
    @Override
    public void onRefresh() {
        fresh_type = "1";
        Map<String ,String> params = new HashMap<String,String>();
        params.put("user_tel",user);
        params.put("fresh_type","1");
        params.put("num",num);
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        Xutils.getInstance().get("http://mall-api.example/sys_api/mall/mall_order_my_list.php",params,this);
    }

    @Override
    public void onLoadMore() {
        fresh_type = "2";
        Map<String ,String> params = new HashMap<String,String>();
        params.put("user_tel",user);
        params.put("fresh_type","2");
        params.put("num",num);
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        Xutils.getInstance().get("http://mall-api.example/sys_api/mall/mall_order_my_list.php",params,this);
    }

    /**
     *  获取订单列表json，result为9时按fresh_type合并data
     * @param result
     */
    @Override
    public void onResponse(String result) {
        if("9".equals(JsonUtil.getTargetString(result,"result"))){
            List<BigOrder> orderList = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<BigOrder>>() {
            }.getType());
            switch (fresh_type){
                // An initial load that returns no rows leaves the current list and ids unchanged.
                case "0":
                    if(orderList != null && orderList.size()>0){
                        infoList = orderList;
                        orderListItemsAdapter.setData(infoList);
                        frist_id = infoList.get(0).getId();// 获取获取集合中第一条数据的ID
                        prev_id = infoList.get(infoList.size() - 1).getId();// 获取集合中最后一条数据的ID
                    }
                    break;
                // New rows go in front of the old ones. For example, held rows A, B, C and a reply
                // of X, Y give X, Y, A, B, C, with frist_id X and prev_id C. The copy through temp
                // comes before infoList is cleared, so no old rows are lost.
                case  "1"://下拉刷新
                    order_xrv.refreshComplete();
                    if(orderList != null &&  orderList.size()>0){
                        List<BigOrder> temp = new ArrayList<>();
                        temp.addAll(orderList);
                        temp.addAll(infoList);
                        infoList.clear();
                        infoList.addAll(temp);
                        orderListItemsAdapter.setData(infoList);
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size() - 1).getId();
                    }
                    break;
                // Older rows are appended. For example, held rows A, B, C and a reply of D give
                // frist_id A and prev_id D.
                case "2":// 上拉加载更多
                    order_xrv.loadMoreComplete();
                    if(orderList != null &&  orderList.size()>0){
                        infoList.addAll(orderList);
                        orderListItemsAdapter.setData(infoList);
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size() - 1).getId();
                    }
                    break;
            }
        } else if ("1".equals(fresh_type)) {
            order_xrv.refreshComplete();
        } else if ("2".equals(fresh_type)) {
            order_xrv.loadMoreComplete();
        }
    }
}
