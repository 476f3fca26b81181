/*
 * Shows a pull-to-refresh article list and pages through it with two id cursors. initView builds
 * the list and adapter, then initData sends the first request; onRefresh and onLoadMore send the
 * later ones. Each request goes through Xutils with a callback that restores its own fresh_type
 * before onResponse merges the answer into infoList, moves the cursors and stops the matching
 * spinner. infoList, the cursors and fresh_type are shared by all these steps.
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
 * "今日推荐", the first tab of DiscoverFragment: news of category 1 from info_list.php, paged
 * the same way as InfoFragment (2), BeaShiYanFragment (3) and LeiSureFragment (4). A tap opens
 * DetialActivity with type "1", whose title for that type is 今日推荐.
 */
public class RecommendFragment extends Fragment implements XRecyclerView.LoadingListener, Xutils.XCallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String CATA_ID = "1";
    /**
     * This address is not built from Constant's HOST, so changing that prefix does not move this
     * list.
     */
    private static final String URL = "http://api.app-server.example/sys_api/app/info_list.php";

    private String mParam1;
    private String mParam2;

    private XRecyclerView recommend_xrv;
    private RecomAdapter mAdapter;
    /**
     * Paging cursors: ids of the first and the last item shown, "0" before the first page.
     */
    private String prev_id = "0";
    private String frist_id = "0";
    /**
     * "0" initial load, "1" pull to refresh (newer items), "2" load more (older items).
     */
    private String fresh_type = "0";
    /**
     * The same list is passed to RecomAdapter and indexed by the click handler by position, so its
     * order must match what the adapter shows.
     */
    private List<Notice> infoList = new ArrayList<>();

    /**
     * Puts both values in the arguments Bundle rather than in fields, because the framework
     * recreates a fragment with the empty constructor and gives back only its arguments.
     */
    public static RecommendFragment newInstance(String param1, String param2) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RecommendFragment() {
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
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        initView(view);
        return view;
    }

    public void initView(View view) {
        recommend_xrv = (XRecyclerView) view.findViewById(R.id.recommend_xrv);
        recommend_xrv.setLoadingListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommend_xrv.setLayoutManager(mLayoutManager);
        recommend_xrv.setRefreshProgressStyle(22);
        recommend_xrv.setLoadingMoreProgressStyle(7);
        recommend_xrv.setLoadingMoreEnabled(true);
        mAdapter = new RecomAdapter(getContext(), infoList);
        recommend_xrv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes infoList directly; the item's id and CATA_ID travel as the
                // extras "id" and "type".
                startActivity(new Intent(getActivity(), DetialActivity.class).putExtra("id", infoList.get(position).getId()).putExtra("type", CATA_ID));
            }
        });
        // Runs each time the view is created, so coming back to this tab reloads the first page
        // and, with fresh_type "0", replaces the old list.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }

    public void initData() {
        request("0", "0", "0");
    }

    @Override
    public void onRefresh() {
        // Every request sends both cursors; fresh_type tells which direction the page comes from.
        request("1", prev_id, frist_id);
    }

    @Override
    public void onLoadMore() {
        request("2", prev_id, frist_id);
    }

    private void request(String type, String prev, String frist) {
        fresh_type = type;
        Map<String, String> params = new HashMap<>();
        params.put("cata_id", CATA_ID);
        params.put("fresh_type", fresh_type);
        params.put("num", "10");
        params.put("prev_id", prev);
        params.put("frist_id", frist);
        // Passes a per-request callback instead of this, so each answer knows which kind of
        // request it belongs to.
        Xutils.getInstance().post(getActivity(), URL, params, false, callbackFor(fresh_type));
    }

    private Xutils.XCallBack callbackFor(final String type) {
        return new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Restores this request's type before handling, because a later request may have
                // overwritten fresh_type. E.g. a refresh ("1") and then a quick load more ("2"):
                // without this, the refresh answer would be appended at the bottom and would stop
                // the load-more spinner.
                fresh_type = type;
                RecommendFragment.this.onResponse(result);
            }
        };
    }

    @Override
    public void onResponse(String result) {
        // Only a "result" of "9" changes the list; any other answer leaves infoList and the
        // cursors as they were but still stops the spinner below.
        if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
            List<Notice> noticesList = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<Notice>>() {
            }.getType());
            // On "0" the list is cleared even when nothing came back, leaving it empty; on "1" and
            // "2" an empty or missing page leaves it untouched.
            switch (fresh_type) {
                case "0":
                    infoList.clear();
                    if (noticesList != null) {
                        infoList.addAll(noticesList);
                    }
                    break;
                case "1":
                    // Newer items go on top.
                    if (noticesList != null && noticesList.size() > 0) {
                        infoList.addAll(0, noticesList);
                    }
                    break;
                case "2":
                    // Older items go below.
                    if (noticesList != null && noticesList.size() > 0) {
                        infoList.addAll(noticesList);
                    }
                    break;
                default:
                    break;
            }
            mAdapter.setData(infoList);
            // Cursors come from the ends of the merged list, and an empty list keeps the old ones.
            // E.g. ids 30 down to 21 give frist_id "30" and prev_id "21"; a load more adding 20
            // down to 11 moves prev_id to "11".
            if (infoList.size() > 0) {
                frist_id = infoList.get(0).getId();
                prev_id = infoList.get(infoList.size() - 1).getId();
            }
        }
        // The spinner of whichever request this was stops, whatever the answer.
        if ("2".equals(fresh_type)) {
            recommend_xrv.loadMoreComplete();
        } else {
            recommend_xrv.refreshComplete();
        }
    }
}
