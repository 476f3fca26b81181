/*
 * Shows a vertically scrolling list of notices from a paged info-list endpoint, with pull-down
 * refresh and pull-up paging. Creating the view runs initView, which wires the adapter to infoList
 * and sends the first request. onRefresh and onLoadMore send the same request with a different
 * fresh_type, and every response ends up in onResponse. The ids of the first and last loaded
 * notices are kept in frist_id and prev_id and sent back as boundaries on the next refresh or
 * page. fresh_type is shared state that decides whether a response replaces, prepends to or
 * appends to the list.
 */
package com.prisadex.elife.apk.fragment.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LeiSureFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LeiSureFragment extends Fragment implements XRecyclerView.LoadingListener,Xutils.XCallBack{
    private XRecyclerView leisure_xrv;
    private RecomAdapter mAdapter;
    /**
     * Backing list handed to the adapter. The first load replaces the reference, while refresh and
     * load-more merge into it.
     */
    private List<Notice> infoList = new ArrayList<>();
    /**
     * Id of the last notice in infoList after each non-empty response; stays "0" until the first
     * one arrives.
     */
    private String prev_id = "0";
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Mode of the response being handled: "0" for the initial load, "1" for pull-down refresh, "2"
     * for load-more. Each request sets it, and callbackFor restores it before the response is
     * processed.
     */
    private String fresh_type = "0";
    /**
     * Id of the first notice in infoList, sent with every refresh and load-more alongside prev_id.
     */
    private String frist_id = "0";

    public LeiSureFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LeiSureFragment.
     */
    public static LeiSureFragment newInstance(String param1, String param2) {
        LeiSureFragment fragment = new LeiSureFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lei_sure, container, false);
        initView(view);
        return view;
    }

    /**
     * Page start here and page end in onPause are reported under the same page name, so the two
     * calls must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("MainActivity"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("MainActivity");
    }

    /**
     * Builds the adapter on the same infoList reference and only then calls initData, so the
     * adapter exists before any response reaches onResponse.
     */
    public void initView(View view){
        leisure_xrv = (XRecyclerView) view.findViewById(R.id.leisure_xrv);
        leisure_xrv.setLoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置RecyclerView 布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leisure_xrv.setLayoutManager(layoutManager);
        leisure_xrv.setRefreshProgressStyle(22);
        leisure_xrv.setLoadingMoreProgressStyle(7);
        leisure_xrv.setLoadingMoreEnabled(true);
        mAdapter = new RecomAdapter(getContext(),infoList);
        leisure_xrv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes infoList, which is also the list last given to the adapter
                // through setData. The detail screen receives the notice id and the fixed type
                // "4".
                startActivity(new Intent(getActivity(),DetialActivity.class).putExtra("id",infoList.get(position).getId()).putExtra("type","4"));
            }
        });
        initData();
    }

    /*下拉刷新*/
    @Override
    public void onRefresh() {
        // Sends the current frist_id and prev_id; a non-empty answer is prepended to the list.
        fresh_type = "1";
        Map<String,String> params = new HashMap<>();
        params.put("cata_id","4");
        params.put("fresh_type",fresh_type);
        params.put("num","10");
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        // Passes callbackFor("1") instead of this, so the answer is handled as a refresh even if a
        // load-more changed fresh_type in the meantime.
        Xutils.getInstance().post(getActivity(), "http://api.example/sys_api/app/info_list.php",params,false,callbackFor(fresh_type));
    }

    /*上拉加载*/
    @Override
    public void onLoadMore() {
        // Same request as onRefresh, but marked "2" so a non-empty answer is appended.
        fresh_type = "2";
        Map<String,String> params = new HashMap<>();
        params.put("cata_id","4");
        params.put("fresh_type",fresh_type);
        params.put("num","10");
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        Xutils.getInstance().post(getActivity(), "http://api.example/sys_api/app/info_list.php",params,false,callbackFor(fresh_type));
    }

    /**
     * Sends "0" for both ids whatever the current state, so it always asks for the first batch,
     * and a non-empty answer replaces the list.
     */
    public void initData(){
        fresh_type = "0";
        Map<String,String> params = new HashMap<>();
        params.put("cata_id","4");
        params.put("fresh_type",fresh_type);
        params.put("num","10");
        params.put("prev_id","0");
        params.put("frist_id","0");
        Xutils.getInstance().post(getActivity(), "http://api.example/sys_api/app/info_list.php",params,false,callbackFor(fresh_type));
    }


    /**
     * Wraps the shared onResponse so fresh_type is set back to the mode of the request that
     * produced the response. Example: a refresh sets fresh_type to "1", then a load-more sets it
     * to "2". When the refresh answer arrives, this wrapper writes "1" back first, so those
     * notices are prepended rather than appended.
     */
    private Xutils.XCallBack callbackFor(final String type) {
        return new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                fresh_type = type;
                LeiSureFragment.this.onResponse(result);
            }
        };
    }

    @Override
    public void onResponse(String result) {
        // Only a response whose "result" field equals "9" is parsed. Any other answer leaves the
        // list and both ids untouched, but refreshComplete still runs below.
        if("9".equals(JsonUtil.getTargetString(result, "result"))){
            List<Notice> noticesList = (List<Notice>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<Notice>>() {}.getType());
            switch (fresh_type){
                case "0":
                    // A null or empty parse keeps the current list and ids.
                    if(noticesList != null&&noticesList.size()>0) {
                        // Replaces the list reference with the parsed list and gives it to the
                        // adapter, then takes frist_id and prev_id from its first and last
                        // entries.
                        infoList = noticesList;
                        mAdapter.setData(infoList);
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size()-1).getId();
                    }
                    break;
                case "1":
                    if(noticesList != null&&noticesList.size()>0) {
                        // Builds the merge in temp because infoList is cleared before it is
                        // refilled. Example: old [c,d] with new [a,b] gives [a,b,c,d], frist_id=a,
                        // prev_id=d.
                        List<Notice> temp = new ArrayList<>();
                        temp.addAll(noticesList);
                        temp.addAll(infoList);
                        infoList.clear();
                        infoList.addAll(temp);
                        mAdapter.setData(infoList);
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size()-1).getId();
                    }
                    break;
                case "2":
                    if(noticesList != null&&noticesList.size()>0) {
                        // Example: [a,b] with new [c] gives [a,b,c]; frist_id stays a and prev_id
                        // becomes c.
                        infoList.addAll(noticesList);
                        mAdapter.setData(infoList);
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size()-1).getId();
                    }
                    break;
            }
        }
        // Runs for every response, including failed or empty ones, so the XRecyclerView refresh
        // state is always reset.
        leisure_xrv.refreshComplete();
    }
}
