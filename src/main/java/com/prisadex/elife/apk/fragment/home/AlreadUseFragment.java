/*
 * Shows the member's used coupons (type 1) in a list, five per page, with pull-up paging only.
 * onCreateView inflates the layout, and initView wires the refresh layout, list and adapter, then
 * calls requestData for page 1. Each pull-up calls loadMore, which asks for currentPage + 1. Both
 * requests decrypt the reply with JsonUtil, check it with isCallBack and parse its data field into
 * CouponsBean items. currentPage and couponsBeanList are state shared by the two callbacks, and
 * each change is pushed to the adapter with setData.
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

/**
 * 已使用优惠券页面
 */
public class AlreadUseFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private ListView convertible_list;
    private TwinklingRefreshLayout convertible_trl;//下拉加载
    /**
     * Last page loaded, counted from 1. requestData resets it to 1, and loadMore advances it only
     * after a page parses, so a failed reply makes the next pull-up ask for the same page again.
     */
    private int currentPage=1;// 当前页面
    /**
     * Backing list for the adapter. requestData swaps in the parsed list as a new reference, so
     * the adapter sees that list only through setData.
     */
    private List<CouponsBean> couponsBeanList=new ArrayList<>();// 优惠券对象
    private CouponListAdapter couponListAdapter;// 优惠券适配器

    public AlreadUseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AlreadUseFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static AlreadUseFragment newInstance(String param1, String param2) {
        // The arguments go in a Bundle so they are kept when the fragment is recreated; onCreate
        // reads them back into mParam1 and mParam2.
        AlreadUseFragment fragment = new AlreadUseFragment();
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
        View view =inflater.inflate(R.layout.fragment_convertible, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化布局
     * @param view
     */
    private void initView(View view) {
        convertible_trl=(TwinklingRefreshLayout)view.findViewById(R.id.convertible_trl);
        // Pull-down is turned off, so only the load-more footer set next is used; the onRefresh
        // handler below only closes the header.
        convertible_trl.setEnableRefresh(false);
        BallPulseView loadingView=new BallPulseView(getActivity());
        convertible_trl.setBottomView(loadingView);
        convertible_list=(ListView)view.findViewById(R.id.convertible_list);
        // The adapter starts with the still-empty list, so nothing shows until requestData
        // replies.
        couponListAdapter=new CouponListAdapter(getActivity(),couponsBeanList);
        convertible_list.setAdapter(couponListAdapter);
        convertible_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // 下拉刷新
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMore();// 上拉加载获取更多
            }
        });
        // 获取优惠券列表
        requestData();
    }

    /**
     * 上拉加载数据请求
     */
    private void loadMore() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("showCount", 5);// 每页条数	Int
        // Example: after the first page currentPage is 1, so this asks for page 2; currentPage
        // becomes 2 only when that reply parses to a non-null list.
        params.put("currentPage", currentPage + 1);// 当前页	int	索引值从1开始
        params.put("type", 1);// 优惠券类型  1已使用  2已过期
        Xutils.getInstance().post(getActivity(),"http://203.0.113.10/mallserver/v1/auth/member/coup/list",RequestUtils.getParams(RequestUtils.getRequestHeader(params)),false,new Xutils.XCallBack(){

            @Override
            public void onResponse(String result) {
                // The footer is closed before the reply is checked, so it stops spinning even when
                // decryption or the result check fails.
                convertible_trl.finishLoadmore();// 关闭刷新栏
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)){
                    List<CouponsBean> temp = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<CouponsBean>>() {
                    }.getType());
                    // A null list leaves currentPage and the shown items as they were. An empty
                    // list still advances currentPage and adds nothing.
                    if (temp != null) {
                        currentPage++;
                        couponsBeanList.addAll(temp);
                        couponListAdapter.setData(couponsBeanList);
                    }
                }
            }
        });
    }

    /**
     * 数据请求  获取已使用的优惠券
     */
    private void requestData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("showCount", 5);// 每页条数	Int
        // The first page is always requested here, which is why the success branch sets
        // currentPage back to 1.
        params.put("currentPage", 1);// 当前页	int	索引值从1开始
        params.put("type", 1);// 优惠券类型  1已使用  2已过期
        Xutils.getInstance().post(getActivity(),"http://203.0.113.10/mallserver/v1/auth/member/coup/list",RequestUtils.getParams(RequestUtils.getRequestHeader(params)),false,new Xutils.XCallBack(){

            @Override
            public void onResponse(String result) {
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)){
                    List<CouponsBean> temp = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<CouponsBean>>() {
                    }.getType());
                    if (temp != null) {
                        // The old list is cleared before being replaced, so the object the adapter
                        // held is already empty until setData hands it the new one. Later loadMore
                        // calls append to the parsed list.
                        currentPage=1;
                        couponsBeanList.clear();
                        couponsBeanList = temp;
                        couponListAdapter.setData(couponsBeanList);
                    }
                }
            }
        });
    }
}
