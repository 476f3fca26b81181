/*
 * Shows mall orders from mall_order_list.php, requested with type "2" by all three request
 * methods, with pull-to-refresh and load-more. onResume resets the request kind and cursors and
 * calls initData, so the list reloads each time the fragment resumes. onRefresh and onLoadMore
 * send the same query with kind "1" or "2". Every reply reaches this fragment's onResponse, which
 * merges the parsed orders into infoList, the list shared by the adapter and the click handler.
 * After each non-empty merge, the frist_id and prev_id cursors move to the Oid of the first and
 * last row.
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

public class HistoryOrderFragment extends Fragment implements Xutils.XCallBack, XRecyclerView.LoadingListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private XRecyclerView historyOrder_xrv;

    private String mParam1;
    private String mParam2;

    private OrderListItemsAdapter2 orderListItemsAdapter;

    /**
     * Rows on screen. The adapter is built on this list and the click handler indexes it by
     * position. A first-load reply swaps in the parsed list as the field's new value.
     */
    private List<BigOrder> infoList = new ArrayList<>();

    private String fresh_type = "0";
    private String num = "10";
    /**
     * Cursors holding the Oid of the first and last row after the last non-empty merge; they start
     * at "0" and onResume puts them back there.
     */
    private String prev_id = "0";
    private String frist_id = "0";

    public static HistoryOrderFragment newInstance(String param1, String param2) {
        HistoryOrderFragment fragment = new HistoryOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HistoryOrderFragment() {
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
        View view = inflater.inflate(R.layout.fragment_history_order, container, false);
        initView(view);
        return view;
    }

    /**
     * Sets up the list only. The first request comes from onResume, which the fragment lifecycle
     * runs after onCreateView, so the view exists before any reply.
     */
    private void initView(View view) {
        historyOrder_xrv = (XRecyclerView) view.findViewById(R.id.historyOrder_xrv);
        historyOrder_xrv.setLoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyOrder_xrv.setLayoutManager(layoutManager);
        historyOrder_xrv.setRefreshProgressStyle(22);
        historyOrder_xrv.setLoadingMoreProgressStyle(7);
        historyOrder_xrv.setLoadingMoreEnabled(true);
        orderListItemsAdapter = new OrderListItemsAdapter2(getActivity(), infoList);
        historyOrder_xrv.setAdapter(orderListItemsAdapter);
        orderListItemsAdapter.setOnItemClickListener(new OrderListItemsAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen receives the order's getId value, while the cursors use
                // getOid.
                HistoryOrderFragment.this.startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("id",infoList.get(position).getId()));
            }
        });
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type","2");
        // The assignment inside put also stores "1" in the field, which onResponse reads to pick
        // the prepend branch.
        params.put("fresh_type",fresh_type="1");
        params.put("num",num);
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);

        Xutils.getInstance().get("http://service.example/sys_api/mall/mall_order_list.php", params, this);
    }

    /**
     * Reloads on every resume, including on return from the detail screen, starting again from
     * fresh_type "0" and reset cursors.
     */
    @Override
    public void onResume() {
        super.onResume();
        fresh_type = "0";
        prev_id = "0";
        frist_id = "0";
        initData();
    }

    public void initData(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("type","2");
        // Sends whatever fresh_type holds; onResume sets it to "0" just before calling this.
        params.put("fresh_type",fresh_type);
        params.put("num",num);
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);

        Xutils.getInstance().get("http://service.example/sys_api/mall/mall_order_list.php", params, this);
    }

    @Override
    public void onLoadMore() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type","2");
        // Stores "2" in the field, so the reply is appended after the current rows.
        params.put("fresh_type",fresh_type="2");
        params.put("num",num);
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);

        Xutils.getInstance().get("http://service.example/sys_api/mall/mall_order_list.php", params, this);
    }
    @Override
    public void onResponse(String result) {
        // Responses other than result "9" are ignored, but the refresh indicator is still ended.
        if("9".equals(JsonUtil.getTargetString(result,"result"))){
            // A null or empty parsed list leaves the rows and cursors as they were.
            List<BigOrder> orderList = (List<BigOrder>) JsonUtil.fromJson(JsonUtil.getTargetString(result,"data"),new TypeToken<List<BigOrder>>() {}.getType());
            // The branch follows the fresh_type field, which holds the value last sent.
            switch (fresh_type){
                case "0":
                    if(orderList != null)
                        if(orderList.size() > 0){
                            // After a resume the cursors are "0". A non-empty reply replaces every
                            // row, while an empty one keeps the earlier rows on screen.
                            infoList = orderList;
                            orderListItemsAdapter.setData(infoList);
                            frist_id = infoList.get(0).getOid();
                            prev_id = infoList.get(infoList.size() - 1).getOid();
                        }
                    break;
                case "1":
                    if(orderList != null)
                        if(orderList.size() > 0){
                            // New rows are copied ahead of the old ones before the clear, since
                            // clearing first would drop the old rows. Example: Oids 50..41 plus a
                            // reply of 52, 51 give 52, 51, 50..41, with frist_id 52 and prev_id
                            // 41.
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
                            // frist_id stays on the first row, and prev_id moves to the last
                            // appended order.
                            infoList.addAll(orderList);
                            orderListItemsAdapter.setData(infoList);
                            frist_id = infoList.get(0).getOid();
                            prev_id = infoList.get(infoList.size() - 1).getOid();
                        }
                    break;
            }
        }
        historyOrder_xrv.refreshComplete();
    }
}
