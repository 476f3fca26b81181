/*
 * Lists the signed-in user's coupons in a pull-to-refresh list that can also load more. All three
 * request kinds (first load, refresh, load more) send the same five parameters. fresh_type tells
 * the server which kind it is, and frist_id and prev_id hold the ids of the first and last items
 * held. The single onResponse handler reads fresh_type to decide whether to replace, prepend to or
 * append to infoList. It then stores the new first and last ids for the next request.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.CouponsAdapter;
import com.prisadex.elife.apk.bean.Coupons;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class CouponsActivity extends BaseActivty implements XRecyclerView.LoadingListener, Xutils.XCallBack {
    private XRecyclerView coupons_xrv;
    private TextView title_tex;
    /**
     * "0" is the first load, "1" is a pull-to-refresh, and "2" is load more; onResponse reads this
     * value as it stands when the reply arrives.
     */
    private String fresh_type = "0";
    private String num = "10";
    /**
     * Id of the last item held, sent so load more can continue after it; it starts at "0" before
     * anything is loaded.
     */
    private String prev_id = "0";
    /**
     * Id of the first item held, sent so a refresh can ask for newer items; it starts at "0".
     */
    private String frist_id = "0";
    private List<Coupons> infoList = new ArrayList<>();
    private CouponsAdapter couponsAdapter;
    /**
     * Set in initData; onRefresh and onLoadMore reuse it, so initData must run before them.
     */
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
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
        title_tex = (TextView) findViewById(R.id.title_tex);
        title_tex.setText("");
        coupons_xrv = (XRecyclerView) findViewById(R.id.coupons_xrv);
        coupons_xrv.setLoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        coupons_xrv.setLayoutManager(layoutManager);
        //设置刷新样式
        coupons_xrv.setRefreshProgressStyle(22);
        //设置加载更多样式
        coupons_xrv.setLoadingMoreProgressStyle(7);
        coupons_xrv.setLoadingMoreEnabled(true);
        couponsAdapter = new CouponsAdapter(this, infoList);
        coupons_xrv.setAdapter(couponsAdapter);
        // The adapter is attached before the first request, so the reply only needs to hand it
        // data.
        initData();
    }

    public void initData() {
        // When no "user" key is stored, the phone number is sent as an empty string.
        tel = MyApplication.getInstance().sp.getString("user", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_tel", tel);
        params.put("fresh_type", fresh_type);
        params.put("num", num);
        params.put("prev_id", prev_id);
        params.put("frist_id", frist_id);
        Xutils.getInstance().get("http://api.example/sys_api/app/juan_list.php", params, this);
    }

    @Override
    public void onRefresh() {
        fresh_type = "1";
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_tel", tel);
        params.put("fresh_type", fresh_type);
        params.put("num", num);
        params.put("prev_id", prev_id);
        params.put("frist_id", frist_id);
        Xutils.getInstance().get("http://api.example/sys_api/app/juan_list.php", params, this);
    }

    @Override
    public void onLoadMore() {
        fresh_type = "2";
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_tel", tel);
        params.put("fresh_type", fresh_type);
        params.put("num", num);
        params.put("prev_id", prev_id);
        params.put("frist_id", frist_id);
        Xutils.getInstance().get("http://api.example/sys_api/app/juan_list.php", params, this);
    }

    @Override
    public void onResponse(String result) {
        if (JsonUtil.getTargetString(result, "result") != null) {
            if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                List<Coupons> noticesList = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<Coupons>>() {
                }.getType());
                switch (fresh_type) {
                    case "0":
                        if (noticesList != null && noticesList.size() > 0) {
                            // The first load replaces infoList with the parsed list object itself,
                            // so later refreshes and load-mores change that list.
                            infoList = noticesList;
                            couponsAdapter.setData(infoList);
                            frist_id = infoList.get(0).getId();
                            prev_id = infoList.get(infoList.size() - 1).getId();
                        }
                        break;
                    case "1":
                        if (noticesList != null && noticesList.size() > 0) {
                            // New items go in front of the old ones through a copy, because
                            // infoList is cleared before refilling. For example, if the list holds
                            // ids 5 and 4 and a refresh returns 7 and 6, the list becomes 7, 6, 5,
                            // 4, with frist_id 7 and prev_id 4.
                            List<Coupons> temp = new ArrayList<>();
                            temp.addAll(noticesList);
                            temp.addAll(infoList);
                            infoList.clear();
                            infoList.addAll(temp);
                            couponsAdapter.setData(infoList);
                            frist_id = infoList.get(0).getId();
                            prev_id = infoList.get(infoList.size() - 1).getId();
                        }
                        break;
                    case "2":
                        if (noticesList != null && noticesList.size() > 0) {
                            // Load more appends at the end. If the list holds 7 and 6 and the
                            // reply holds 5 and 4, prev_id becomes 4 and frist_id stays 7.
                            infoList.addAll(noticesList);
                            couponsAdapter.setData(infoList);
                            frist_id = infoList.get(0).getId();
                            prev_id = infoList.get(infoList.size() - 1).getId();
                        }
                        break;
                }
            }

        }
        // Runs for every reply, whatever the result, so the refresh header stops spinning even
        // when nothing changed.
        coupons_xrv.refreshComplete();
    }
}
