/*
 * Lists the member's coupons from the server in pages of five. onCreateView inflates the layout,
 * and initView wires the adapter and a pull-up loader, then calls requestData to fetch page 1.
 * Each pull-up runs loadMore, which asks for the page after currentPage and appends what comes
 * back. Both requests send type 0 and a show count of 5, decrypt the reply and parse its data
 * field into coupons. couponsBeanList backs the adapter, and currentPage only moves when a reply
 * parses to a non-null list.
 */
package com.prisadex.elife.apk.fragment.home;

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
import com.prisadex.elife.apk.adapter.CouponListAdapter;
import com.prisadex.elife.apk.bean.CouponsBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotUseFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public NotUseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NotUseFragment.
     */
    public static NotUseFragment newInstance(String param1, String param2) {
        NotUseFragment fragment = new NotUseFragment();
        // Arguments go into a Bundle through setArguments rather than into fields, so the system
        // can hand them back to onCreate when it recreates the fragment with the empty
        // constructor.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance made with the empty constructor has no arguments, so both values stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_has_change_coup, container, false);

        // initView needs the inflated view to find the refresh layout and the list, and it also
        // starts the first request.
        initView(view);
        return view;
    }

    private TwinklingRefreshLayout change_trl;
    private ListView change_list;
    private CouponListAdapter couponListAdapter;
    /**
     * Number of the last page loaded. It starts at 1 to match requestData's first page and is
     * raised only in loadMore's reply.
     */
    private int currentPage=1;

    private void initView(View view) {
        change_trl = (TwinklingRefreshLayout) view.findViewById(R.id.change_trl);
        // Only pull-up loading is used, so the top refresh is switched off and onRefresh below
        // just defers to the base adapter.
        change_trl.setEnableRefresh(false);
        BallPulseView loadingView = new BallPulseView(getActivity());
        change_trl.setBottomView(loadingView);
        change_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMore();
            }
        });
        change_list = (ListView) view.findViewById(R.id.change_list);
        // couponsBeanList is declared further down, but field initializers run at construction,
        // before onCreateView, so the adapter gets the list here while it is still empty.
        couponListAdapter=new CouponListAdapter(getActivity(),couponsBeanList);
        change_list.setAdapter(couponListAdapter);
        requestData();
    }
    private void loadMore() {
        Map<String, Object> params = new HashMap<>();
        params.put("showCount", 5);
        // Asks for the page after the last one loaded: with currentPage at 1 this sends 2. Only a
        // parsed reply raises the counter, so a failed load asks for the same page again on the
        // next pull.
        params.put("currentPage", currentPage+1);

        params.put("type", 0);

        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v1/auth/member/coup/list", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Stops the footer animation first, before decrypting or checking the reply, so
                // the loader finishes whether or not the reply brings data.
                change_trl.finishLoadmore();
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)) {
                    String str = JsonUtil.getTargetString(result, "data");
                    List<CouponsBean> temp = JsonUtil.fromJson(str, new TypeToken<List<CouponsBean>>() {
                    }.getType());
                    // A null list leaves both the counter and the shown coupons unchanged. An
                    // empty non-null list still moves the counter on by one.
                    if (temp != null) {
                        currentPage=currentPage+1;
                        couponsBeanList.addAll(temp);
                        couponListAdapter.setData(couponsBeanList);
                    }
                }
            }
        });
    }
    private List<CouponsBean> couponsBeanList=new ArrayList<>();
    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("showCount", 5);
        params.put("currentPage", 1);

        params.put("type", 0);

        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v1/auth/member/coup/list", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)) {
                    String str = JsonUtil.getTargetString(result, "data");
                    List<CouponsBean> temp = JsonUtil.fromJson(str, new TypeToken<List<CouponsBean>>() {
                    }.getType());
                    if (temp != null) {
                        // A successful first page resets the counter to 1 and makes the parsed
                        // list the new backing list before handing it to the adapter. Later
                        // loadMore calls append to this new list.
                        currentPage=1;
                        couponsBeanList.clear();
                        couponsBeanList=temp;
                        couponListAdapter.setData(couponsBeanList);
                    }
                }
            }
        });
    }

}
