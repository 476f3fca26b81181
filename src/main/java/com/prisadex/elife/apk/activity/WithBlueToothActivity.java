/*
 * Shows a paged list of notices from the fixed category "21" in a pull-to-refresh list and opens
 * the detail screen for a tapped item. initView builds the list and adapter, then calls initData
 * for the first page; pull-down calls onRefresh and pull-up calls onLoadMore. All three post to
 * the same list endpoint with this activity as the callback, and each first writes its mode into
 * the shared fresh_type field. onResponse reads that field to decide whether to replace, prepend
 * or append, so a response is handled by the mode of the most recent request. The ids of the first
 * and last notices held are kept as cursors sent with the next request.
 */
package com.prisadex.elife.apk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.discover.DetialActivity;
import com.prisadex.elife.apk.adapter.RecomAdapter;
import com.prisadex.elife.apk.bean.Notice;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class WithBlueToothActivity extends BaseActivty  implements XRecyclerView.LoadingListener, Xutils.XCallBack {
    private XRecyclerView question_xrv;
    private RelativeLayout opendoor_rl, fangke_rl;
    /**
     * Category id, sent as cata_id and also passed to the detail screen as its "type" extra.
     */
    private String type = "21"; //常见问题的栏目id
    private RecomAdapter mAdapter;
    /**
     * frist_id and prev_id hold the ids of the first and last notices in infoList; fresh_type is
     * "0" for the first load, "1" for refresh and "2" for load more.
     */
    private String prev_id = "0", frist_id = "0", fresh_type = "0";
    private List<Notice> infoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_blue_tooth);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#12b5bf"), 1);
        initView();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tex)).setText("常见问题");
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        question_xrv = (XRecyclerView) findViewById(R.id.question_xrv);
        question_xrv.setLoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        question_xrv.setLayoutManager(layoutManager);

        question_xrv.setRefreshProgressStyle(22);
        question_xrv.setLoadingMoreProgressStyle(7);
        question_xrv.setLoadingMoreEnabled(true);

        mAdapter = new RecomAdapter(this, infoList);
        question_xrv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Looks the notice up by position in infoList, which onResponse keeps in step with
                // the adapter through setData.
                startActivity(new Intent(WithBlueToothActivity.this, DetialActivity.class).putExtra("id", infoList.get(position).getId())
                        .putExtra("type", type));
            }
        });
        initData();
    }

    @Override
    public void onRefresh() {
        // Set before sending because onResponse picks its branch from this field.
        fresh_type = "1";
        Map<String, String> params = new HashMap<>();
        params.put("cata_id", type);
        params.put("fresh_type", fresh_type);
        params.put("num", "10");
        params.put("prev_id", prev_id);
        // Sends the stored cursors, which stay "0" until a successful response fills them.
        params.put("frist_id", frist_id);
        Xutils.getInstance().post(this, "http://app-backend.example/sys_api/app/info_list.php", params, false, this);
    }

    @Override
    public void onLoadMore() {
        fresh_type = "2";
        Map<String, String> params = new HashMap<>();
        params.put("cata_id", type);
        params.put("fresh_type", fresh_type);
        params.put("num", "10");
        params.put("prev_id", prev_id);
        params.put("frist_id", frist_id);
        Xutils.getInstance().post(this, "http://app-backend.example/sys_api/app/info_list.php", params, false, this);
    }

    public void initData() {
        fresh_type = "0";
        Map<String, String> params = new HashMap<>();
        params.put("cata_id", type);
        params.put("fresh_type", fresh_type);
        params.put("num", "10");
        // The first load always sends "0" cursors, whatever the fields hold, and does not reset
        // the fields themselves.
        params.put("prev_id", "0");
        params.put("frist_id", "0");
        Xutils.getInstance().post(this, "http://app-backend.example/sys_api/app/info_list.php", params, false, this);
    }

    @Override
    public void onResponse(String result) {
        // Only a result of "9" changes the list; any other response skips straight to
        // refreshComplete.
        if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
            List<Notice> noticesList = (List<Notice>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data")
                    , new TypeToken<List<Notice>>() {
                    }.getType());
            switch (fresh_type) {
                case "0":
                    if (noticesList != null) {
                        // The first load replaces the field with the parsed list object itself, so
                        // later refreshes and appends change that list in place.
                        infoList = noticesList;
                        mAdapter.setData(infoList);
                        if (!infoList.isEmpty()) {
                            frist_id = infoList.get(0).getId();
                            prev_id = infoList.get(infoList.size() - 1).getId();
                        }
                    }
                    break;
                case "1":  //刷新
                    if (noticesList != null) {
                        // A temporary list is needed because infoList is cleared before refilling.
                        // Example: held [C, B] and a refresh returning [E, D] gives [E, D, C, B],
                        // with frist_id E and prev_id B.
                        List<Notice> temp = new ArrayList<>();
                        temp.addAll(noticesList);
                        temp.addAll(infoList);
                        infoList.clear();
                        infoList.addAll(temp);
                        mAdapter.setData(infoList);
                        if (!infoList.isEmpty()) {
                            frist_id = infoList.get(0).getId();
                            prev_id = infoList.get(infoList.size() - 1).getId();
                        }
                    }
                    break;
                case "2":  //加载
                    // An empty or null page leaves the list and both cursors unchanged. Example:
                    // held [A, B] and a page [C, D] gives [A, B, C, D], so prev_id becomes D and
                    // frist_id stays A.
                    if (noticesList != null && noticesList.size() > 0) {
                        infoList.addAll(noticesList);
                        mAdapter.setData(infoList);
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size() - 1).getId();
                    }
                    break;
            }
        }
        // Called for every response, including a non-9 result or a null parse, so the list's
        // loading indicator always stops.
        question_xrv.refreshComplete();
    }
}
