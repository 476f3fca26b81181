/*
 * Shows mall orders from mall_order_list.php, requested with type "1" by all three request
 * methods, with pull-to-refresh and load-more. Loading starts in onResume, which resets the
 * request kind to "0" and both cursors before calling initData, so every resume reloads from
 * scratch. Refresh and load-more set the shared fresh_type field to "1" or "2" as they send.
 * onResponse reads that field to decide whether the parsed orders replace infoList, go in front of
 * it or go after it. The frist_id and prev_id cursors then move to the Oid of the first and last
 * row.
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
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.me.OrderDetailActivity;
import com.prisadex.elife.apk.adapter.OrderListItemsAdapter2;
import com.prisadex.elife.apk.bean.BigOrder;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LasterOrderFragment extends Fragment implements Xutils.XCallBack,XRecyclerView.LoadingListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private XRecyclerView lastOrder_xrv;

    private String mParam1;
    private String mParam2;

    private OrderListItemsAdapter2 orderListItemsAdapter;

    /**
     * Backs the adapter and the click handler; a first-load reply replaces the field with the
     * parsed list, and refresh and load-more edit it in place.
     */
    private List<BigOrder> infoList = new ArrayList<>();

    private String fresh_type = "0";
    private String num = "10";
    /**
     * Oid of the first and last shown row after the last non-empty merge, sent with each request
     * and reset to "0" on every resume.
     */
    private String prev_id = "0";
    private String frist_id = "0";

    public static LasterOrderFragment newInstance(String param1, String param2) {
        LasterOrderFragment fragment = new LasterOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public LasterOrderFragment() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_laster_order, container, false);
        initView(view);
        return view;
    }

    /**
     * No request is made here; the list fills once onResume runs, which comes after onCreateView
     * in the fragment lifecycle.
     */
    private void initView(View view) {
        lastOrder_xrv = (XRecyclerView) view.findViewById(R.id.lastOrder_xrv);
        lastOrder_xrv.setLoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lastOrder_xrv.setLayoutManager(layoutManager);
        lastOrder_xrv.setRefreshProgressStyle(22);
        lastOrder_xrv.setLoadingMoreProgressStyle(7);
        lastOrder_xrv.setLoadingMoreEnabled(true);
        orderListItemsAdapter = new OrderListItemsAdapter2(getActivity(), infoList);
        lastOrder_xrv.setAdapter(orderListItemsAdapter);
        orderListItemsAdapter.setOnItemClickListener(new OrderListItemsAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The order's getId value goes to the detail screen, while the cursors track
                // getOid.
                LasterOrderFragment.this.startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("id",infoList.get(position).getId()));
            }
        });

    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type","1");
        // The inline assignment stores "1", so the reply goes through the prepend branch.
        params.put("fresh_type",fresh_type="1");
        params.put("num",num);
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        Xutils.getInstance().get("http://service.example/sys_api/mall/mall_order_list.php", params, this);
    }

    public void initData(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("type","1");
        // Uses the kind already in the field, which onResume has just set to "0".
        params.put("fresh_type",fresh_type);
        params.put("num",num);
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        Xutils.getInstance().get("http://service.example/sys_api/mall/mall_order_list.php", params, this);
    }

    @Override
    public void onLoadMore() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type","1");
        // The inline assignment stores "2", so the reply is appended at the end.
        params.put("fresh_type",fresh_type="2");
        params.put("num",num);
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        Xutils.getInstance().get("http://service.example/sys_api/mall/mall_order_list.php", params, this);
    }

    /**
     * Each resume reloads from fresh_type "0" and reset cursors, including on return from the
     * detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        fresh_type = "0";
        prev_id = "0";
        frist_id = "0";
        initData();
    }
    @Override
    public void onResponse(String result) {
        // Only result "9" is handled. Other results change nothing.
        if("9".equals(JsonUtil.getTargetString(result,"result"))){
            // Each branch skips a null or empty list, leaving the rows and cursors unchanged.
            List<BigOrder> orderList = (List<BigOrder>) JsonUtil.fromJson(JsonUtil.getTargetString(result,"data"),new TypeToken<List<BigOrder>>() {}.getType());
            // The merge depends on the fresh_type field, which holds the value last sent.
            switch (fresh_type){
                case "0":
                    if(orderList != null)
                        if(orderList.size() > 0){
                            // A non-empty first-load reply replaces every row; an empty one leaves
                            // the rows from before the resume on screen.
                            infoList = orderList;
                            orderListItemsAdapter.setData(infoList);
                            frist_id = infoList.get(0).getOid();
                            prev_id = infoList.get(infoList.size() - 1).getOid();
                        }
                    break;
                case "1":
                    if(orderList != null)
                        if(orderList.size() > 0){
                            // The temporary list keeps the old rows while infoList is cleared.
                            // Example: Oids 80..71 plus a reply of 82, 81 give 82, 81, 80..71,
                            // with frist_id 82 and prev_id 71.
                            List<BigOrder> temp = new ArrayList<>();
                            temp.addAll(orderList);
                            temp.addAll(infoList);
                            infoList.clear();
                            infoList.addAll(temp);
                            orderListItemsAdapter.setData(infoList);
                            frist_id = infoList.get(0).getOid();
                            prev_id = infoList.get(infoList.size() - 1).getOid();
                        }
                    break;
                case "2":
                    if(orderList != null)
                        if(orderList.size() > 0){
                            // Appended orders move prev_id to the new last row; frist_id is
                            // unchanged.
                            infoList.addAll(orderList);
                            orderListItemsAdapter.setData(infoList);
                            frist_id = infoList.get(0).getOid();
                            prev_id = infoList.get(infoList.size() - 1).getOid();
                        }
                    break;
            }
        }
        // The pull-to-refresh indicator is stopped after every reply, whether or not it was
        // handled.
        lastOrder_xrv.refreshComplete();
    }
}
