/*
 * Shows a paged list of Notice items for cata_id "2" fetched from info_list.php. Pull-to-refresh
 * puts fetched items at the top and load-more appends them at the bottom. initView sets up the
 * list and adapter, wires taps to open DetialActivity with the item id and type "2", and then
 * calls initData for the first page. Refresh and load-more requests carry fresh_type with the
 * frist_id and prev_id cursors, and callbackFor makes each reply restore its own fresh_type before
 * onResponse merges. After a merge that adds items, the cursors become the ids of the first and
 * last items.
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
 * Use the {@link InfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InfoFragment extends Fragment implements XRecyclerView.LoadingListener,Xutils.XCallBack {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private XRecyclerView info_xrv ;
    private RecomAdapter mAdapter;
    /**
     * Id of the last item in infoList after the latest merge; it is sent as the paging cursor on
     * refresh and load more.
     */
    private String prev_id = "0";
    /**
     * Id of the first item in infoList after the latest merge; it stays "0" until a non-empty page
     * arrives.
     */
    private String frist_id = "0";
    /**
     * Records the kind of the request a reply answers ("0" initial, "1" refresh, "2" load more).
     * onResponse reads it to choose how to merge the page.
     */
    private String fresh_type = "0";
    /**
     * Passed to the adapter at construction and read by the click handler; the first-page branch
     * of onResponse may swap in a new list object.
     */
    private List<Notice> infoList = new ArrayList<>();



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InfoFragment.
     */
    public static InfoFragment newInstance(String param1, String param2) {
        // Arguments are stored in a Bundle so they survive when the framework recreates the
        // fragment with the empty constructor.
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public InfoFragment() {
        // Required empty public constructor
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
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        initView(view);
        return view;
    }

    public void  initView(View view){
        info_xrv = (XRecyclerView) view.findViewById(R.id.info_xrv);
        // This fragment receives both pull-to-refresh and load-more events.
        info_xrv.setLoadingListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        info_xrv.setLayoutManager(mLayoutManager);
        info_xrv.setRefreshProgressStyle(22);
        info_xrv.setLoadingMoreProgressStyle(7);
        info_xrv.setLoadingMoreEnabled(true);
        mAdapter = new RecomAdapter(getContext(),infoList);
        info_xrv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Reads infoList at tap time, so the index must refer to the list last handed to
                // the adapter.
                startActivity(new Intent(getActivity(), DetialActivity.class).putExtra("id",infoList.get(position).getId()).putExtra("type","2"));
            }
        });
        // Called last so that mAdapter and info_xrv exist when the reply arrives.
        initData();
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainActivity"); //统计页面 ("MainActivity"为页面名称，可自定义)
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }
    @Override
    public void onRefresh() {
        // The kind is set before params are built, and callbackFor captures the same value for the
        // reply.
        fresh_type = "1";
        Map<String,String> params = new HashMap<>();
        params.put("cata_id","2");
        params.put("fresh_type",fresh_type);
        params.put("num","10");
        // Cursors from the previous merge; both are "0" if no non-empty page has arrived yet.
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        Xutils.getInstance().post(getActivity(), "http://api.app-server.example/sys_api/app/info_list.php", params, false, callbackFor(fresh_type));
    }

    @Override
    public void onLoadMore() {
        fresh_type = "2";
        Map<String,String> params = new HashMap<>();
        params.put("cata_id","2");
        params.put("fresh_type",fresh_type);
        params.put("num","10");
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        Xutils.getInstance().post(getActivity(), "http://api.app-server.example/sys_api/app/info_list.php", params, false, callbackFor(fresh_type));
    }

    public void initData(){
        fresh_type = "0";
        Map<String,String> params = new HashMap<>();
        params.put("cata_id","2");
        params.put("fresh_type",fresh_type);
        params.put("num","10");
        // The first page always asks with "0" cursors and ignores the stored ones.
        params.put("prev_id","0");
        params.put("frist_id","0");
        Xutils.getInstance().post(getActivity(), "http://api.app-server.example/sys_api/app/info_list.php", params, false, callbackFor(fresh_type));
    }

    /**
     * Captures the type for each request. If a load more ("2") is sent while a refresh ("1") is
     * pending, the refresh reply still merges as "1" because this wrapper sets fresh_type back
     * before delegating.
     */
    private Xutils.XCallBack callbackFor(final String type) {
        return new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                fresh_type = type;
                InfoFragment.this.onResponse(result);
            }
        };
    }

    @Override
    public void onResponse(String result) {
        String status = JsonUtil.getTargetString(result,"result");
        // A reply is parsed only when result is "9"; other replies just close the refresh
        // indicator below.
        if (status.equals("9")){
            String data= JsonUtil.getTargetString(result,"data");
            List<Notice> noticesList=JsonUtil.fromJson(data, new TypeToken<List<Notice>>(){
            }.getType());
            switch (fresh_type) {
                case "0":
                    if (noticesList != null) {
                        // A null parse keeps the existing list; a parsed list, even an empty one,
                        // replaces the field.
                        infoList = noticesList;
                    }
                    mAdapter.setData(infoList);
                    if (infoList.size() > 0) {
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size()-1).getId();
                    }
                    break;
                case "1":
                    if (noticesList != null && noticesList.size() > 0) {
                        // Combined in a fresh list because infoList is cleared before refilling.
                        // For example, old [A(10), B(9)] and new [C(12), D(11)] give [C, D, A, B],
                        // with frist_id 12 and prev_id 9.
                        List<Notice> newList = new ArrayList<>();
                        newList.addAll(noticesList);
                        newList.addAll(infoList);
                        infoList.clear();
                        infoList.addAll(newList);
                        mAdapter.setData(infoList);
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size()-1).getId();
                    }
                    break;
                case "2":
                    if (noticesList!=null&&noticesList.size()>0){
                        // For example, [A(10), B(9)] plus [E(8)] gives [A, B, E]; prev_id becomes
                        // 8 and frist_id stays 10.
                        infoList.addAll(noticesList) ;
                        mAdapter.setData(infoList);
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size()-1).getId();
                    }
                    break;
                default:
                    break;

            }
        }
        // Only the refresh indicator is closed here, after every reply.
        info_xrv.refreshComplete();
    }
}
