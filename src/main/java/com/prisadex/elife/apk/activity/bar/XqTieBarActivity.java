/*
 * Lists the posts of one community forum, given as an XqTieBar in the Intent extra "bbs", in a
 * paged XRecyclerView whose header shows the forum picture, name and tip. onResume reloads the
 * first page each time the screen shows. Pull-to-refresh asks for newer posts and load-more for
 * older ones, all through requestData to bbs_forum_list.php. callbackFor sets fresh_type when an
 * answer arrives and passes it to onResponse, which merges the page into bbsCommList. Tapping a
 * post opens ChildTieActivity, and the add button, shown only to users whose role matches the
 * forum, opens AddTieBarActivity.
 */
package com.prisadex.elife.apk.activity.bar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.BbsAdapter;
import com.prisadex.elife.apk.bean.BbsComm;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.bean.XqTieBar;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**********
 ** 小区贴吧
 *********/

public class XqTieBarActivity extends BaseActivty implements Xutils.XCallBack, XRecyclerView.LoadingListener {
    private ImageView add_tie;
    private XRecyclerView xiaoqu_xrv;
    private List<BbsComm> bbsCommList = new ArrayList<>();
    private BbsAdapter bbsAdapter;
    /**
     * fresh_type picks the merge in onResponse ("0" replace, "1" prepend, "2" append); frist_id
     * and prev_id are the tie_ids of the first and last loaded posts, sent as paging cursors.
     */
    private String fresh_type = "0", frist_id = "0", prev_id = "0";
    private XqTieBar bbs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xq_tie_bar);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        UserInfo info = (UserInfo) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("userInfo", ""), new TypeToken<UserInfo>() {
        }.getType());
        RoleBean curreRoleBean = (RoleBean) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        // The list is replaced before the adapter is built, so the adapter and onResponse share
        // this same instance.
        bbsCommList = new ArrayList<>();
        bbs = (XqTieBar) getIntent().getSerializableExtra("bbs");
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tex)).setText("小区贴吧");
        xiaoqu_xrv = (XRecyclerView) findViewById(R.id.xiaoqu_xrv);
        View header = LayoutInflater.from(this).inflate(R.layout.xqtiebar_header, null);
        CircleImageView xiaoqu_civ = (CircleImageView) header.findViewById(R.id.xiaoqu_civ);
        TextView xiaoqu_name_tex = (TextView) header.findViewById(R.id.xiaoqu_name_tex);
        TextView server_tex = (TextView) header.findViewById(R.id.server_tex);
        Glide.with(this).load("http://app-host.example/sys_up_bbs/" + bbs.getBbs_pic()).into(xiaoqu_civ);
        xiaoqu_name_tex.setText(bbs.getXq());
        server_tex.setText(bbs.getBbs_tip());
        // The header is added to the recycler view, so it scrolls with the posts.
        xiaoqu_xrv.addHeaderView(header);
        xiaoqu_xrv.setLoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xiaoqu_xrv.setLayoutManager(layoutManager);
        xiaoqu_xrv.setRefreshProgressStyle(22);
        xiaoqu_xrv.setLoadingMoreProgressStyle(7);
        xiaoqu_xrv.setLoadingMoreEnabled(true);
        bbsAdapter = new BbsAdapter(XqTieBarActivity.this, bbsCommList);
        bbsAdapter.setOnItemClickListener(new BbsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The forum's bbs_id goes in as xq_id, which ChildTieActivity compares with the
                // user's role to enable liking and replying.
                startActivity(new Intent(XqTieBarActivity.this, ChildTieActivity.class).putExtra("BbsComm", (Serializable) bbsCommList.get(position)).putExtra("xq_id", bbs.getBbs_id()));
            }
        });
        xiaoqu_xrv.setAdapter(bbsAdapter);
        add_tie = (ImageView) findViewById(R.id.add_tie);
        // The button is only ever made VISIBLE here; otherwise it keeps the layout's own
        // visibility, while the click listener below is attached either way.
        if (curreRoleBean != null && curreRoleBean.getType() != null && curreRoleBean.getXq_id() != null) {
            if (curreRoleBean.getXq_id().equals(bbs.getBbs_id())) {
                add_tie.setVisibility(View.VISIBLE);
            }
        }
        add_tie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(XqTieBarActivity.this, AddTieBarActivity.class).putExtra("xq_id", bbs.getBbs_id()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView sends no request, so this is also the first load, and coming back from
        // AddTieBarActivity or ChildTieActivity reloads the first page.
        requestData("0");
    }

    /**
     * The type is captured per request and written to fresh_type when its answer arrives. This way
     * onResponse merges by the request that answered, even if another request changed the field in
     * between.
     */
    private Xutils.XCallBack callbackFor(final String type) {
        return new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                fresh_type = type;
                XqTieBarActivity.this.onResponse(result);
            }
        };
    }

    @Override
    public void onResponse(String result) {
        // Only a "9" result with a non-empty page changes the list. The cursors are then taken
        // again from the first and last entries; for example, new [12, 11] prepended to old [10,
        // 9] gives frist_id 12 and prev_id 9.
        if (JsonUtil.getTargetString(result, "result") != null) {
            if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                List<BbsComm> noticesList = (List<BbsComm>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<BbsComm>>() {
                }.getType());
                switch (fresh_type) {
                    case "0":
                        if (noticesList != null && noticesList.size() > 0) {
                            bbsCommList.clear();
                            bbsCommList.addAll(noticesList);
                            bbsAdapter.setData(bbsCommList);
                            frist_id = bbsCommList.get(0).getTie_id();
                            prev_id = bbsCommList.get(bbsCommList.size() - 1).getTie_id();
                        }
                        break;
                    case "1":
                        if (noticesList != null && noticesList.size() > 0) {
                            List<BbsComm> temp = new ArrayList<>();
                            temp.addAll(noticesList);
                            temp.addAll(bbsCommList);
                            bbsCommList.clear();
                            bbsCommList.addAll(temp);
                            bbsAdapter.setData(bbsCommList);
                            frist_id = bbsCommList.get(0).getTie_id();
                            prev_id = bbsCommList.get(bbsCommList.size() - 1).getTie_id();
                        }
                        break;
                    case "2":
                        if (noticesList != null && noticesList.size() > 0) {
                            bbsCommList.addAll(noticesList);
                            bbsAdapter.setData(bbsCommList);
                            frist_id = bbsCommList.get(0).getTie_id();
                            prev_id = bbsCommList.get(bbsCommList.size() - 1).getTie_id();
                        }
                        break;
                }
            }
        }
        xiaoqu_xrv.refreshComplete();
    }

    /**
     * On the first call both cursors are still "0". Each request asks for 10 posts.
     */
    private void requestData(String op) {
        fresh_type = op;
        Map<String, String> params = new HashMap<>();
        params.put("bbs_id", bbs.getBbs_id());
        params.put("fresh_type", op);
        params.put("num", "10");
        params.put("frist_id", frist_id);
        params.put("prev_id", prev_id);
        Xutils.getInstance().get("http://app-host.example/sys_api/app/bbs_forum_list.php", params, callbackFor(fresh_type));
    }

    @Override
    public void onRefresh() {
        // Refresh uses type "1", so newer posts are put in front of the loaded ones.
        requestData("1");
    }

    @Override
    public void onLoadMore() {
        // Load-more uses type "2", appending older posts and moving prev_id to the new last entry.
        requestData("2");
    }
}
