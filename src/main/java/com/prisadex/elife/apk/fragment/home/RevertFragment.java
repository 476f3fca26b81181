/*
 * Shows a feed list in an XRecyclerView with pull-down refresh and pull-up loading; the fragment
 * is both the list's loading listener and its HTTP callback. initData, onRefresh and onLoadMore
 * send the same GET with the stored phone number and page size and differ only in fresh_type: "0"
 * for a full load, "1" for refresh, "2" for more. onResponse reads fresh_type to replace, prepend
 * or append the parsed items, then records the ids of the first and last items in frist_id and
 * prev_id, which every later request sends. Tapping a row opens a detail screen for that item's
 * id.
 */
package com.prisadex.elife.apk.fragment.home;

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
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.FeedDetailActivity;
import com.prisadex.elife.apk.adapter.RevertListAdapter;
import com.prisadex.elife.apk.bean.FixThings;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RevertFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RevertFragment extends Fragment implements XRecyclerView.LoadingListener, Xutils.XCallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private XRecyclerView huifulist_xrv;
    private RevertListAdapter revertListAdapter;
    private RoleBean curreRoleBean;
    /**
     * Mode of the latest request. It is a single field, so onResponse applies whichever mode was
     * set most recently when the reply arrives.
     */
    private String fresh_type = "0";
    private String num = "10";
    /**
     * prev_id and frist_id hold the ids of the last and first items shown and are "0" before
     * anything loads. Only non-empty successful replies update them.
     */
    private String prev_id = "0";
    private String frist_id = "0";
    /**
     * Phone number read from shared preferences in initData. onRefresh and onLoadMore send
     * whatever initData last read, so they rely on initData having run first.
     */
    private String tel;
    private List<FixThings> infoList = new ArrayList<>();

    public RevertFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RevertFragment.
     */
    public static RevertFragment newInstance(String param1, String param2) {
        RevertFragment fragment = new RevertFragment();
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
        View view = inflater.inflate(R.layout.fragment_revert, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here matches the one given to onPageEnd in onPause, which pairs the start
        // and end of the visit.
        MobclickAgent.onPageStart("ConsultingActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        //结束页面的统计时长
        MobclickAgent.onPageEnd("ConsultingActivity");
    }

    public void initView(View view) {
        huifulist_xrv = (XRecyclerView) view.findViewById(R.id.huifulist_xrv);
        huifulist_xrv.setLoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        huifulist_xrv.setLayoutManager(layoutManager);
        huifulist_xrv.setRefreshProgressStyle(22);
        huifulist_xrv.setLoadingMoreProgressStyle(7);
        huifulist_xrv.setLoadingMoreEnabled(true);//打开加载更多功能
        // The adapter starts with the fragment's empty list. onResponse passes the current list
        // with setData after each change.
        revertListAdapter = new RevertListAdapter(getContext(), infoList);
        huifulist_xrv.setAdapter(revertListAdapter);
        revertListAdapter.setOnItemClickListener(new RevertListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The click position is used directly as an index into infoList, so the adapter's
                // rows must stay in infoList's order. The item's id goes out under the key "id".
                startActivity(new Intent(getActivity(), FeedDetailActivity.class).putExtra("id", infoList.get(postion).getId()));
            }
        });
        // The first load starts only after the adapter is set, so the reply has an adapter to
        // update.
        initData();
    }

    public void initData() {
        curreRoleBean = JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        // Both values are read again on every call, and a missing phone entry falls back to an
        // empty string.
        tel = MyApplication.getInstance().sp.getString("user", "");
        // Only the mode is reset here. prev_id and frist_id keep the values from earlier replies,
        // so a refresh() after loading sends the current first and last ids while still asking for
        // a full load.
        fresh_type = "0";
        Map<String, String> params = new HashMap<>();
        params.put("user_tel", tel);
        params.put("fresh_type", fresh_type);
        params.put("num", num);
        params.put("prev_id", prev_id);
        params.put("frist_id", frist_id);
        Xutils.getInstance().get("http://api.example/sys_api/app/feed_list.php", params, this);
    }

    /**
     * Public entry point for a full reload, done by running initData again.
     */
    public void refresh() {
        initData();
    }

    @Override
    public void onRefresh() {
        fresh_type = "1";
        Map<String, String> params = new HashMap<>();
        params.put("user_tel", tel);
        params.put("fresh_type", fresh_type);
        params.put("num", num);
        params.put("prev_id", prev_id);
        params.put("frist_id", frist_id);
        Xutils.getInstance().get("http://api.example/sys_api/app/feed_list.php", params, this);
    }

    @Override
    public void onLoadMore() {
        fresh_type = "2";
        Map<String, String> params = new HashMap<>();
        params.put("user_tel", tel);
        params.put("fresh_type", fresh_type);
        params.put("num", num);
        params.put("prev_id", prev_id);
        params.put("frist_id", frist_id);
        Xutils.getInstance().get("http://api.example/sys_api/app/feed_list.php", params, this);
    }

    @Override
    public void onResponse(String result) {
        // The list changes only when the result field is the string "9" and the data parses to a
        // non-empty list. Any other reply still falls through to refreshComplete below.
        if (JsonUtil.getTargetString(result, "result") != null) {
            if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                List<FixThings> noticesList = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<FixThings>>() {
                }.getType());
                switch (fresh_type) {
                    case "0":
                        if (noticesList != null && noticesList.size() > 0) {
                            // Full load: the parsed list becomes infoList itself and replaces the
                            // earlier list object.
                            infoList = noticesList;
                            revertListAdapter.setData(infoList);
                            frist_id = infoList.get(0).getId();
                            prev_id = infoList.get(infoList.size() - 1).getId();
                        }
                        break;
                    case "1":
                        if (noticesList != null && noticesList.size() > 0) {
                            // New items are copied into a separate list ahead of the old ones
                            // before infoList is cleared; clearing first would lose the old items.
                            // Example: shown ids 5,4 and new ids 7,6 give 7,6,5,4, so frist_id
                            // becomes 7 and prev_id 4.
                            List<FixThings> temp = new ArrayList<>();
                            temp.addAll(noticesList);
                            temp.addAll(infoList);
                            infoList.clear();
                            infoList.addAll(temp);
                            revertListAdapter.setData(infoList);
                            frist_id = infoList.get(0).getId();
                            prev_id = infoList.get(infoList.size() - 1).getId();
                        }
                        break;
                    case "2":
                        if (noticesList != null && noticesList.size() > 0) {
                            // Load more appends at the end, so normally only prev_id moves.
                            // frist_id is recomputed but stays the first shown item.
                            infoList.addAll(noticesList);
                            revertListAdapter.setData(infoList);
                            frist_id = infoList.get(0).getId();
                            prev_id = infoList.get(infoList.size() - 1).getId();
                        }
                        break;
                }
            }
        }
        // Runs after every reply, whatever the mode or result, to stop the pull-down indicator.
        huifulist_xrv.refreshComplete();
    }

}
