/*
 * Lists waybills requested with status "3" from the express order-list endpoint, three per page.
 * initView sets up a layout that only loads more from the bottom and an adapter over
 * wayBillInfoList, then initData fetches page 1 and replaces the list. Each pull-up calls
 * loadMore, which asks for the page after currentPage. On a successful response it advances
 * currentPage and appends the results through addData. Responses are decrypted with
 * JsonUtil.decrypt and checked with JsonUtil.isCallBack before the "data" array is parsed.
 */
package com.prisadex.elife.apk.fragment.express;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.adapter.Express_Adapter;
import com.prisadex.elife.apk.bean.WayBillInfo;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CompletedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CompletedFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private ListView completedList;
    private Express_Adapter express_adapter;
    private List<WayBillInfo> wayBillInfoList = new ArrayList<>();
    private TwinklingRefreshLayout completed_trl;
    /**
     * Last page merged into wayBillInfoList. It starts at 1 because initData loads page 1, and
     * only loadMore moves it forward, after a successful response.
     */
    private int currentPage = 1;

    public CompletedFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CompletedFragment.
     */
    public static CompletedFragment newInstance(String param1, String param2) {
        CompletedFragment fragment = new CompletedFragment();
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
        View view = inflater.inflate(R.layout.fragment_completed, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        completed_trl = (TwinklingRefreshLayout) view.findViewById(R.id.completed_trl);
        // Pull-down refresh is switched off, and the onRefresh handler below only closes its
        // indicator; paging uses the BallPulseView footer.
        completed_trl.setEnableRefresh(false);
        BallPulseView loadingView = new BallPulseView(getActivity());
        completed_trl.setBottomView(loadingView);
        completed_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMore();
            }
        });
        completedList = (ListView) view.findViewById(R.id.completedList);
        // The adapter also receives this fragment as its third argument.
        express_adapter = new Express_Adapter(getActivity(), wayBillInfoList,CompletedFragment.this);
        completedList.setAdapter(express_adapter);
        initData();
    }

    /**
     * Requests currentPage + 1 and increments currentPage only on success. Example: after the
     * first load currentPage is 1, so a pull-up asks for page 2 and success makes it 2. A failed
     * or rejected response leaves it at 1, so the next pull-up asks for page 2 again.
     */
    public void loadMore() {
        Map<String, Object> params = new HashMap<>();
        params.put("status", "3");
        params.put("currentPage", currentPage + 1);
        params.put("showCount", 3);
        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v1/auth/express/orderlist", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))),
                false, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        // Closes the footer before decoding, so the loading indicator stops even
                        // when the response fails the check.
                        completed_trl.finishLoadmore();
                        String s = JsonUtil.decrypt(result);
                        if (JsonUtil.isCallBack(s)) {
                            currentPage++;
                            addData(s);
                        }
                    }
                });
    }

    /**
     * Expects an already decrypted response. A null parse is ignored, and an empty list appends
     * nothing, though setData still runs.
     */
    public void addData(String result) {
        List<WayBillInfo> temp = (List<WayBillInfo>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<WayBillInfo>>() {
        }.getType());
        if (temp != null) {
            wayBillInfoList.addAll(temp);
            express_adapter.setData(wayBillInfoList);
        }
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("status", "3");
        // Always page 1; the answer replaces the list instead of appending to it.
        params.put("currentPage", 1);
        params.put("showCount", 3);
        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v1/auth/express/orderlist", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                if (JsonUtil.isCallBack(JsonUtil.decrypt(result))) {
                    List<WayBillInfo> temp = (List<WayBillInfo>) JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.decrypt(result), "data"), new TypeToken<List<WayBillInfo>>() {
                    }.getType());
                    if (temp != null) {
                        // Replaces the list reference and hands the new list to the adapter
                        // through setData. Failed or unparsable responses leave the previous list
                        // in place.
                        wayBillInfoList = temp;
                        express_adapter.setData(wayBillInfoList);
                    }
                }
            }
        });
    }
}
