/*
 * Shows the member's integral records in a ListView that grows five rows at a time. initView sets
 * up a bottom-only TwinklingRefreshLayout and calls requestData for page 1, and each pull-up calls
 * loadMore for the page after currentPage. Both requests post showCount, currentPage and type 1
 * through RequestUtils and Xutils. The reply is decrypted with JsonUtil, and its data field is
 * parsed as IntegralTurnover rows and handed to the adapter.
 */
package com.prisadex.elife.apk.fragment.me;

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
import com.prisadex.elife.apk.adapter.IntegralAdapter;
import com.prisadex.elife.apk.bean.IntegralTurnover;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支出积分界面
 */
public class ExpendIntegralFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private ListView change_list;
    /**
     * Last page already merged into the list, 1-based; only loadMore advances it, and only after a
     * page parses to a non-null list.
     */
    private int currentPage=1;
    /**
     * Rows shown by the adapter; requestData swaps this reference for the parsed first page, and
     * loadMore appends to whatever it then points at.
     */
    private List<IntegralTurnover> integralTurnoverList=new ArrayList<>();
    private IntegralAdapter couponListAdapter;
    private TwinklingRefreshLayout change_trl;

    public ExpendIntegralFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ExpendIntegralFragment.
     */
    public static ExpendIntegralFragment newInstance(String param1, String param2) {
        ExpendIntegralFragment fragment = new ExpendIntegralFragment();
        // Values go into the arguments Bundle so they are restored when the system recreates the
        // fragment, and onCreate reads them back.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the bare constructor is used instead of newInstance, leaving
        // both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_has_change_coup, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        change_trl= (TwinklingRefreshLayout) view.findViewById(R.id.change_trl);
        // Pull-down is off, so only the bottom load-more gesture triggers a request.
        change_trl.setEnableRefresh(false);
        BallPulseView loadingView = new BallPulseView(getActivity());
        change_trl.setBottomView(loadingView);
        change_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                //加载更多
                loadMore();
            }
        });
        change_list= (ListView) view.findViewById(R.id.change_list);
        couponListAdapter=new IntegralAdapter(getActivity(),integralTurnoverList);
        change_list.setAdapter(couponListAdapter);
        requestData();
    }
    /**
     *加载更多
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Five rows per page.
        map.put("showCount", 5);
        // Asks for the next page without changing currentPage yet: after the first load
        // currentPage is 1, so page 2 is requested, and currentPage becomes 2 only if that reply
        // parses.
        map.put("currentPage", currentPage+1);
        map.put("type", 1);
        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v1/auth/member/integral/list", RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The footer is stopped before decoding, so it ends even when isCallBack rejects
                // the reply or nothing parses.
                change_trl.finishLoadmore();
                String s=JsonUtil.decrypt(result);
                //判断返回和解密是为空是公共方法
                if (JsonUtil.isCallBack(s)) {
                    List<IntegralTurnover> temp= JsonUtil.fromJson(JsonUtil.getTargetString(s, "data"), new TypeToken<List<IntegralTurnover>>() {
                    }.getType());
                    if(temp!=null){
                        // An empty but non-null list still advances the page, while a null parse
                        // keeps currentPage and the next pull-up asks for the same page again.
                        currentPage++;
                        integralTurnoverList.addAll(temp);
                        couponListAdapter.setData(integralTurnoverList);
                    }
                }
            }
        });
    }
    /**
     *第一次加载数据
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("showCount", 5);
        map.put("currentPage", currentPage);
        map.put("type", 1);
        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v1/auth/member/integral/list", RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s=JsonUtil.decrypt(result);
                //判断返回和解密是为空是公共方法
                if (JsonUtil.isCallBack(s)) {
                    List<IntegralTurnover> temp= JsonUtil.fromJson(JsonUtil.getTargetString(s, "data"), new TypeToken<List<IntegralTurnover>>() {
                    }.getType());
                    if(temp!=null){
                        // The old list is emptied and the field then points at the parsed page,
                        // which setData gives to the adapter; later loadMore calls append to this
                        // new list.
                        integralTurnoverList.clear();
                        integralTurnoverList=temp;
                        couponListAdapter.setData(integralTurnoverList);
                    }
                }
            }
        });
    }

}
