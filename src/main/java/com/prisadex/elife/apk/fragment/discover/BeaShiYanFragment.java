/*
 * Shows a paged list of Notice items for cata_id "3" from info_list.php. Pull-to-refresh puts
 * fetched items on top and load-more appends them below. initView builds the list, the adapter and
 * the click handler, then initData sends the first request. onRefresh and onLoadMore send the same
 * request with fresh_type and the current frist_id and prev_id cursors. Each reply goes through
 * callbackFor, which restores fresh_type before onResponse merges the page into infoList and
 * recomputes both cursors from the first and last items. Tapping an item opens DetialActivity with
 * the item id and type "3".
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
 * Use the {@link BeaShiYanFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BeaShiYanFragment extends Fragment implements XRecyclerView.LoadingListener,Xutils.XCallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private XRecyclerView beashi_xrv ;
    private RecomAdapter mAdapter;
    /**
     * Shared by the adapter, the click handler and onResponse. The initial-load branch may replace
     * it with a new list; the other branches change it in place.
     */
    private List<Notice> infoList = new ArrayList<>();
    /**
     * Paging cursor sent on refresh and load more. It holds the id of the last item in infoList
     * and is updated after each merge that leaves the list non-empty.
     */
    private String prev_id = "0";
    /**
     * Cursor paired with prev_id; it holds the id of the first item in infoList.
     */
    private String frist_id = "0";
    /**
     * Marks which request a reply answers so onResponse knows how to merge: "0" initial load, "1"
     * refresh, "2" load more. Each reply sets it back to its own request's kind.
     */
    private String fresh_type = "0";


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BeaShiYanFragment.
     */
    public static BeaShiYanFragment newInstance(String param1, String param2) {
        BeaShiYanFragment fragment = new BeaShiYanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public BeaShiYanFragment() {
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
        View view = inflater.inflate(R.layout.fragment_bea_shi_yan, container, false);
        initView(view);

        return view;
    }
    public void  initView(View view){
        beashi_xrv = (XRecyclerView)view.findViewById(R.id.beashi_xrv);
        beashi_xrv.setLoadingListener(this);   //初始化下拉刷新
        beashi_xrv.setArrowImageView(R.drawable.arrow);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        beashi_xrv.setLayoutManager(layoutManager);
        beashi_xrv.setRefreshProgressStyle(22);
        beashi_xrv.setLoadingMoreProgressStyle(7);
        beashi_xrv.setLoadingMoreEnabled(true);
        // The adapter starts with the empty infoList; later content reaches it only through
        // setData in onResponse.
        mAdapter = new RecomAdapter(getContext(),infoList);
        beashi_xrv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The id is read from infoList at click time, so the field must hold the list
                // currently shown.
                startActivity(new Intent(getActivity(), DetialActivity.class).putExtra("id",infoList.get(position).getId()).putExtra("type","3"));
            }
        });
        // The first request goes out only after the adapter exists, because its reply calls
        // mAdapter.setData.
        initData();
    }

    @Override
    public void onRefresh() {
        // Set before params are built so the request carries "1". The reply's callback sets the
        // same value again in case another request changed it in the meantime.
        fresh_type = "1";
        Map<String,String> params = new HashMap<>();
        params.put("cata_id","3");
        params.put("fresh_type",fresh_type);
        params.put("num","10");
        // Both cursors come from the last merge; before any reply they are still "0".
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        Xutils.getInstance().post(getActivity(), "http://api.app-server.example/sys_api/app/info_list.php", params, false, callbackFor(fresh_type));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Using the same page name here and in onPause pairs each start with its end.
        MobclickAgent.onPageStart("MainActivity"); //统计页面("MainActivity"为页面名称，可自定义)
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }
    @Override
    public void onLoadMore() {
        fresh_type = "2";
        Map<String,String> params = new HashMap<>();
        params.put("cata_id","3");
        params.put("fresh_type",fresh_type);
        params.put("num","10");
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        Xutils.getInstance().post(getActivity(), "http://api.app-server.example/sys_api/app/info_list.php", params, false, callbackFor(fresh_type));
    }

    public void initData(){
        fresh_type = "0";
        Map<String,String> params = new HashMap<>();
        params.put("cata_id","3");
        params.put("fresh_type",fresh_type);
        params.put("num","10");
        // The first load sends "0" cursors whatever the fields hold, and its reply replaces the
        // list instead of merging into it.
        params.put("prev_id","0");
        params.put("frist_id","0");
        Xutils.getInstance().post(getActivity(), "http://api.app-server.example/sys_api/app/info_list.php", params, false, callbackFor(fresh_type));
    }

    /**
     * Binds each request kind to its own reply. For example, if a refresh ("1") is followed by a
     * load more ("2") before the refresh answers, the refresh reply sets fresh_type back to "1",
     * so its items are prepended rather than appended.
     */
    private Xutils.XCallBack callbackFor(final String type) {
        return new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                fresh_type = type;
                BeaShiYanFragment.this.onResponse(result);
            }
        };
    }

    @Override
    public void onResponse(String result) {
        String status = JsonUtil.getTargetString(result,"result");
        // Parsing happens only when result is "9"; any other value skips straight to closing the
        // refresh indicator.
        if (status.equals("9")){
            String data= JsonUtil.getTargetString(result,"data");
            List<Notice> noticesList=JsonUtil.fromJson(data, new TypeToken<List<Notice>>(){
            }.getType());
            switch (fresh_type) {
                case "0":
                    if (noticesList != null) {
                        // A null parse keeps the old list; otherwise the parsed list replaces the
                        // field reference, which the click handler then reads.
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
                        // The merged order is built in a separate list first because infoList is
                        // cleared next. For example, infoList [A(5), B(4)] with new [C(7)] becomes
                        // [C, A, B], giving frist_id 7 and prev_id 4.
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
                        // Appended in place. For example, [A(5), B(4)] plus [D(3)] becomes [A, B,
                        // D], so prev_id moves to 3 and frist_id stays 5.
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
        // Runs after every reply, whatever its status or kind.
        beashi_xrv.refreshComplete();

    }
}
