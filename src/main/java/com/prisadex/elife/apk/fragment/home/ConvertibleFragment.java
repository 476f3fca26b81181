/*
 * Shows a paged list of coupons fetched from the mall server's coupon listing endpoint, five per
 * page. initView wires the list to a CouponListAdapter and a footer-only refresh layout, then
 * calls requestData for page one. Pulling up at the bottom calls loadMore for the next page. Both
 * requests send an encoded parameter map, decrypt the reply, check it and parse its "data" field
 * into CouponsBean objects. couponsBeanList and currentPage are the shared state: requestData
 * replaces them, and loadMore appends to and advances them.
 */
package com.prisadex.elife.apk.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ConvertibleFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ConvertibleFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private ListView convertible_list;
    private TwinklingRefreshLayout convertible_trl;
    /**
     * Number of the last page merged into couponsBeanList; loadMore asks for the one after it.
     */
    private int currentPage=1;
    /**
     * Backing list handed to the adapter; requestData swaps in a new list, and loadMore appends to
     * whichever list is current.
     */
    private List<CouponsBean> couponsBeanList=new ArrayList<>();
    private CouponListAdapter couponListAdapter;

    public ConvertibleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ConvertibleFragment.
     */
    public static ConvertibleFragment newInstance(String param1, String param2) {
        ConvertibleFragment fragment = new ConvertibleFragment();
        // The framework restores arguments kept in a Bundle when it recreates the fragment, which
        // it does not do for constructor fields.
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
        View view = inflater.inflate(R.layout.fragment_convertible, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        convertible_trl= (TwinklingRefreshLayout) view.findViewById(R.id.convertible_trl);
        // Only pull-up loading is used; pull-down refresh is switched off, and its listener below
        // just closes the refresh state at once.
        convertible_trl.setEnableRefresh(false);
        BallPulseView loadingView = new BallPulseView(getActivity());
        convertible_trl.setBottomView(loadingView);
        convertible_list= (ListView) view.findViewById(R.id.convertible_list);
        couponListAdapter=new CouponListAdapter(getActivity(),couponsBeanList);
        convertible_list.setAdapter(couponListAdapter);
        convertible_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // Initial page-one load, which runs each time the view is created.
        requestData();
    }
    /**
     * Requests page currentPage+1 with five items per page; e.g. after the first load currentPage
     * is 1, so this asks for page 2 and, on success, sets currentPage to 2.
     */
    private void loadMore() {
        Map<String,Object> params=new HashMap<>();
        params.put("showCount",5);
        params.put("currentPage",currentPage+1);
        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v1/coup/listAll", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Stops the loading footer before anything else, so it closes whether the reply is
                // accepted, rejected or empty.
                convertible_trl.finishLoadmore();
                String s=JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)){
                    List<CouponsBean> temp=JsonUtil.fromJson(JsonUtil.getTargetString(s,"data"),new TypeToken<List<CouponsBean>>(){}.getType());
                    // currentPage advances only when a list parses, so a rejected or unparsable
                    // reply leaves it unchanged and the next pull asks for the same page again.
                    if (temp!=null){
                        currentPage++;
                        couponsBeanList.addAll(temp);
                        couponListAdapter.setData(couponsBeanList);
                    }
                }else {
                    // A rejected reply shows the server's errorMsg text as a long toast.
                    Toast.makeText(getActivity(),JsonUtil.getTargetString(s,"errorMsg"),Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Loads page one and, on a good reply, discards everything shown so far in favour of it.
     */
    private void requestData() {
        Map<String,Object> params=new HashMap<>();
        params.put("showCount",5);
        params.put("currentPage",1);
        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v1/coup/listAll", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s=JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)){
                    List<CouponsBean> temp=JsonUtil.fromJson(JsonUtil.getTargetString(s,"data"),new TypeToken<List<CouponsBean>>(){}.getType());
                    if (temp!=null){
                        // Resets paging so the next loadMore asks for page 2 again.
                        currentPage=1;
                        couponsBeanList.clear();
                        // The field now points to the parsed list itself, and later loadMore calls
                        // append to this list before passing it to setData.
                        couponsBeanList=temp;
                        couponListAdapter.setData(couponsBeanList);
                    }
                }
            }
        });
    }
}
