/*
 * Shows the signed-in user's orders in a pull-to-refresh, load-more list and opens an order's
 * detail screen when a row is tapped. Each resume, pull-down and pull-up sends the same GET
 * request; only the fresh_type value (0 initial, 1 refresh, 2 more) differs. The shared fresh_type
 * field records which kind of request was sent last, and onResponse reads it to decide whether to
 * replace, prepend to or append to infoList. After any non-empty reply, frist_id and prev_id are
 * reset from the first and last orders' oid and go out with the next request.
 */
package com.prisadex.elife.apk.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.OrderListItemsAdapter2;
import com.prisadex.elife.apk.bean.BigOrder;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 我的订单
 */
public class OrderListActivity2 extends BaseActivty implements Xutils.XCallBack, XRecyclerView.LoadingListener {

    private XRecyclerView order_xrv;
    private OrderListItemsAdapter2 orderListItemsAdapter;
    private String user;
    /**
     * Written just before each request is sent and read back in onResponse, so a reply is handled
     * as the most recent request type.
     */
    private String fresh_type = "0";
    private String num = "10";//每页加载几条数据
    /**
     * Both ids start as "0" and are replaced only from a non-empty reply, so an empty reply leaves
     * the bounds for the next request unchanged.
     */
    private String prev_id = "0"; //当前页尾id
    private String frist_id = "0"; //当前页头id

    /**
     * Backing list handed to the adapter; the refresh and load-more branches change it in place,
     * but a successful initial load replaces the reference.
     */
    private List<BigOrder> infoList = new ArrayList<BigOrder>();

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
        MyApplication.getInstance();
        // The stored "user" value is sent as user_tel in every list request; it is an empty string
        // when nothing is stored.
        user = MyApplication.sp.getString("user", "");

        TextView tab_title = (TextView) findViewById(R.id.title_tex);
        tab_title.setText("我的订单");
        order_xrv = (XRecyclerView) findViewById(R.id.order_xrv);
        order_xrv.setLoadingListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        order_xrv.setLayoutManager(layoutManager);
        order_xrv.setRefreshProgressStyle(22);
        order_xrv.setLoadingMoreProgressStyle(7);
        order_xrv.setLoadingMoreEnabled(true);
        orderListItemsAdapter = new OrderListItemsAdapter2(this, infoList);
        order_xrv.setAdapter(orderListItemsAdapter);
        orderListItemsAdapter.setOnItemClickListener(new OrderListItemsAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen receives the order's getId() value as the "id" extra, while
                // paging uses getOid().
                startActivity(new Intent(OrderListActivity2.this, OrderDetailActivity.class).putExtra("id", infoList.get(position).getId()));

            }
        });

    }


    /**
     * Runs only when signed in; otherwise chcekIsLogo shows a toast and no request is made.
     */
    public void initData() {
        fresh_type = "0";
        if (chcekIsLogo()) {
            Map<String, String> params = new HashMap<>();
            params.put("user_tel", user);
            params.put("fresh_type", "0");
            params.put("num", num);
            params.put("prev_id", prev_id);
            params.put("frist_id", frist_id);
            Xutils.getInstance().get("http://app-server.example/sys_api/mall/mall_order_my_list.php", params, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume sends an initial-load request again, so the list is rebuilt
        // from that reply whenever the screen returns to the front.
        initData();

    }


    @Override
    public void onRefresh() {
        fresh_type = "1";
        if (chcekIsLogo()) {
            Map<String, String> params = new HashMap<>();
            params.put("user_tel", user);
            //fresh_type:0初次加载,1是下拉刷新,2是上拉加载更多
            params.put("fresh_type", "1");
            params.put("num", num);
            params.put("prev_id", prev_id);
            params.put("frist_id", frist_id);
            Xutils.getInstance().get("http://app-server.example/sys_api/mall/mall_order_my_list.php", params, this);
        } else {
            // Without this call the pull-down spinner would keep turning, because no reply will
            // arrive to stop it.
            order_xrv.refreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        fresh_type = "2";
        if (chcekIsLogo()) {
            Map<String, String> params = new HashMap<>();
            params.put("user_tel", user);
            //fresh_type:0初次加载,1是下拉刷新,2是上拉加载更多
            params.put("fresh_type", "2");
            params.put("num", num);
            params.put("prev_id", prev_id);
            params.put("frist_id", frist_id);
            Xutils.getInstance().get("http://app-server.example/sys_api/mall/mall_order_my_list.php", params, this);
        } else {
            // Stops the load-more footer when no request was sent.
            order_xrv.loadMoreComplete();
        }
    }

    @Override
    public void onResponse(String result) {
        // Only a reply whose result field equals "9" is parsed; anything else just stops whichever
        // spinner the request started.
        if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
            List<BigOrder> orderList = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<BigOrder>>() {
            }.getType());
            switch (fresh_type) {
                case "0":
                    if (orderList != null && orderList.size() > 0) {
                        // An empty or null reply keeps the current list and ids.
                        infoList = orderList;
                        orderListItemsAdapter.setData(infoList);
                        frist_id = infoList.get(0).getOid();
                        prev_id = infoList.get(infoList.size() - 1).getOid();
                    }
                    break;
                case "1":
                    order_xrv.refreshComplete();
                    if (orderList != null && orderList.size() > 0) {
                        // New orders go in front of the old ones: with infoList [C, D] and a reply
                        // [A, B], the list becomes [A, B, C, D], frist_id becomes A's oid and
                        // prev_id D's oid.
                        List<BigOrder> temp = new ArrayList<>();
                        temp.addAll(orderList);
                        temp.addAll(infoList);
                        infoList.clear();
                        infoList.addAll(temp);
                        orderListItemsAdapter.setData(infoList);
                        frist_id = infoList.get(0).getOid();
                        prev_id = infoList.get(infoList.size() - 1).getOid();
                    }

                    break;
                case "2":
                    order_xrv.loadMoreComplete();
                    if (orderList != null && orderList.size() > 0) {
                        // Older orders are appended, so only prev_id moves; frist_id is recomputed
                        // but stays at the same first order.
                        infoList.addAll(orderList);
                        orderListItemsAdapter.setData(infoList);
                        frist_id = infoList.get(0).getOid();
                        prev_id = infoList.get(infoList.size() - 1).getOid();
                    }

                    break;
            }

        } else if (fresh_type.equals("1")) {
            order_xrv.refreshComplete();
        } else if (fresh_type.equals("2")) {
            order_xrv.loadMoreComplete();
        }
    }

    /**
     * @return 检测是否登录
     */
    private boolean chcekIsLogo() {
        // Reads the "islogin" flag from shared preferences; when it is false or missing, a toast
        // asks the user to log in and the method returns false.
        boolean isLogo = false;
        MyApplication.getInstance();
        if (MyApplication.sp.getBoolean("islogin", false)) {
            isLogo = true;
        } else {
            Toast.makeText(OrderListActivity2.this, "请先登录！", Toast.LENGTH_SHORT).show();
        }
        return isLogo;

    }
}
