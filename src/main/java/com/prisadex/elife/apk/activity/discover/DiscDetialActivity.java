/*
 * Shows a paged list of articles for one category code taken from the intent, with pull-to-refresh
 * and load-more on an XRecyclerView. initData, onRefresh and onLoadMore each set the shared
 * fresh_type field and post the same list request. onResponse reads fresh_type to decide whether
 * to replace, prepend or append the returned items, then records the first and last item ids as
 * frist_id and prev_id for the next request. Tapping an item opens DetialActivity with the item id
 * and the same category code.
 */
package com.prisadex.elife.apk.activity.discover;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.RecomAdapter;
import com.prisadex.elife.apk.bean.Notice;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class DiscDetialActivity extends BaseActivty implements XRecyclerView.LoadingListener, Xutils.XCallBack {

    private XRecyclerView disc_xrv;
    private RecomAdapter mAdapter;

    /**
     * fresh_type is the mode of the latest request (0 initial, 1 refresh, 2 load more); frist_id
     * and prev_id hold the ids of the first and last loaded items, and stay "0" before anything
     * loads.
     */
    private String prev_id="0",frist_id="0",fresh_type="0",type;

    /**
     * Item clicks index into this field, so every response branch passes the current infoList to
     * the adapter to keep positions aligned.
     */
    private List<Notice> infoList= new ArrayList<>();
    private ImageView titel_img;
    private TextView title_tex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disc_detial);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"),1);
        initView();
    }


    @Override
    public void initView() {
        type=getIntent().getStringExtra("type");

        titel_img= (ImageView) findViewById(R.id.titel_img);

        disc_xrv= (XRecyclerView) findViewById(R.id.disc_xrv);
        disc_xrv.setLoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        disc_xrv.setLayoutManager(layoutManager);
        disc_xrv.setRefreshProgressStyle(22);
        disc_xrv.setLoadingMoreProgressStyle(7);
        disc_xrv.setLoadingMoreEnabled(true);
        mAdapter= new RecomAdapter(this,infoList);
        disc_xrv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The category code is forwarded so the detail screen shows the matching title and
                // uses the general show endpoint.
                startActivity(new Intent(DiscDetialActivity.this,DetialActivity.class).putExtra("id",infoList.get(position).getId()).putExtra("type",type));
            }
        });
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_tex= (TextView) findViewById(R.id.title_tex);
        // Only codes 11 to 14 set a title and a header image; any other code leaves both as the
        // layout defines them.
        switch (type){

            case "11":
                title_tex.setText("天下美食");
                titel_img.setBackgroundResource(R.mipmap.like_11);
                break;
            case "12":
                title_tex.setText("运动健身");
                titel_img.setBackgroundResource(R.mipmap.like_12);
                break;
            case "13":
                title_tex.setText("养生保健");
                titel_img.setBackgroundResource(R.mipmap.like_13);
                break;
            case "14":
                title_tex.setText("旅游户外");
                titel_img.setBackgroundResource(R.mipmap.like_14);
                break;
        }

        initData();
    }


    @Override
    public void onRefresh() {
        // Pull-down refresh asks for up to 10 items, sending the current first and last ids;
        // onResponse prepends whatever comes back.
        fresh_type="1";
        Map<String,String> params=new HashMap<>();
        params.put("cata_id",type);
        params.put("fresh_type",fresh_type);
        params.put("num","10");
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        Xutils.getInstance().post(DiscDetialActivity.this, "http://app-server.example/sys_api/app/info_list.php",params,false,this);
    }

    @Override
    public void onLoadMore() {
        // Load-more sends the same parameters as refresh except fresh_type 2, and its reply is
        // appended after the current last item.
        fresh_type="2";
        Map<String,String> params=new HashMap<>();
        params.put("cata_id",type);
        params.put("fresh_type",fresh_type);
        params.put("num","10");
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        Xutils.getInstance().post(DiscDetialActivity.this, "http://app-server.example/sys_api/app/info_list.php",params,false,this);
    }




    public void initData(){
        fresh_type="0";
        Map<String,String> params=new HashMap<>();
        params.put("cata_id",type);
        params.put("fresh_type",fresh_type);
        params.put("num","10");
        // The first request sends "0" for both ids instead of the fields, so it does not depend on
        // any earlier state.
        params.put("prev_id","0");
        params.put("frist_id","0");
        Xutils.getInstance().post(DiscDetialActivity.this, "http://app-server.example/sys_api/app/info_list.php",params,false,this);
    }

    @Override
    public void onResponse(String result) {
        // Only a result of "9" counts as success; any other reply leaves the list untouched but
        // still stops the spinner below.
        if("9".equals(JsonUtil.getTargetString(result,"result"))){
            List<Notice> noticesList= (List) JsonUtil.fromJson(JsonUtil.getTargetString(result,"data"),new TypeToken<List<Notice>>(){}.getType());
            // fresh_type holds whatever the most recent request set, so each reply is handled in
            // that request's mode.
            switch (fresh_type){
                case "0":
                    //初始化数据
                    if(noticesList!=null&&noticesList.size()>0){
                        // The initial load swaps in the parsed list object itself, which later
                        // refreshes then change in place; an empty or missing list keeps the ids
                        // at their previous values.
                        this.infoList=noticesList;
                        mAdapter.setData(infoList);
                        frist_id=infoList.get(0).getId();
                        prev_id=infoList.get(infoList.size()-1).getId();
                    }

                    break;
                case "1":

                    if(noticesList!=null&&noticesList.size()>0){
                        // Prepending puts the new items first and the old ones after. With old ids
                        // [5,4] and new [7,6], the list becomes [7,6,5,4], frist_id becomes 7 and
                        // prev_id becomes 4.
                        List<Notice> temp=new ArrayList<>();
                        temp.addAll(noticesList);
                        temp.addAll(infoList);
                        infoList.clear();
                        infoList.addAll(temp);
                        mAdapter.setData(infoList);
                        frist_id=infoList.get(0).getId();
                        prev_id=infoList.get(infoList.size()-1).getId();
                    }

                    break;
                case "2":
                    if(noticesList!=null&&noticesList.size()>0){
                        // Appending takes old [7,6] plus new [5,4] to give [7,6,5,4], so prev_id
                        // moves to 4 while frist_id stays 7.
                        infoList.addAll(noticesList);
                        mAdapter.setData(infoList);
                        frist_id=infoList.get(0).getId();
                        prev_id=infoList.get(infoList.size()-1).getId();
                    }

                    break;
            }
        }
        // Called on every reply, whether it succeeds or not, so the refresh or load-more indicator
        // always stops.
        disc_xrv.refreshComplete();
    }
}
