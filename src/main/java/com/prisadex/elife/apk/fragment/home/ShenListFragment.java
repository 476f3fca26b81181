/*
 * Shows a list of items for the current user in an XRecyclerView with pull-down refresh and
 * pull-up loading; the fragment is both the loading listener and the HTTP callback. initView reads
 * the stored role and then asks for a full load. requestData sends a request only when that role
 * exists and its type is "yz", passing the role id, the mode and the first and last item ids.
 * onResponse uses the stored mode to replace, prepend or append items, updates those ids, and
 * shows empty_tex when a successful reply leaves the list empty. Tapping a row opens a detail
 * screen with the item's id.
 */
package com.prisadex.elife.apk.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.MoveCarDetaliActivity;
import com.prisadex.elife.apk.adapter.ShenListAdapter;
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
 * Use the {@link ShenListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShenListFragment extends Fragment implements XRecyclerView.LoadingListener, Xutils.XCallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Text shown in place of the list when a successful reply leaves no items. It keeps the
     * layout's visibility until the first such reply.
     */
    private TextView empty_tex;

    private String mParam1;
    private String mParam2;

    public ShenListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ShenListFragment.
     */
    public static ShenListFragment newInstance(String param1, String param2) {
        ShenListFragment fragment = new ShenListFragment();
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

    private ShenListAdapter shenListAdapter;
    private XRecyclerView shen_xrv;
    private RoleBean curreRoleBean;
    private List<FixThings> infoList = new ArrayList<>();
    /**
     * Mode of the latest requestData call: "0" full load, "1" refresh, "2" more. onResponse reads
     * it when the reply arrives.
     */
    private String fresh_type = "0";
    private String num = "10";
    /**
     * prev_id and frist_id start at "99999999" before any items exist. After that they hold the
     * ids of the last and first items and go out with every request.
     */
    private String prev_id = "99999999";
    private String frist_id = "99999999";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shen_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The role must be read before requestData runs below, because requestData sends nothing
        // without it.
        curreRoleBean = JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        shen_xrv = (XRecyclerView) view.findViewById(R.id.shen_xrv);
        shen_xrv.setLoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shen_xrv.setLayoutManager(layoutManager);
        shen_xrv.setRefreshProgressStyle(22);
        shen_xrv.setLoadingMoreProgressStyle(7);
        shen_xrv.setLoadingMoreEnabled(true);//打开加载更多功能
        empty_tex = (TextView) view.findViewById(R.id.empty_tex);
        shenListAdapter = new ShenListAdapter(getActivity(), infoList);
        shenListAdapter.setOnItemClickListener(new ShenListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                FixThings fixThings=infoList.get(postion);
                // The position indexes infoList directly, so the rows must match infoList's order.
                startActivity(new Intent(getActivity(), MoveCarDetaliActivity.class).putExtra("id", infoList.get(postion).getId()));
            }
        });
        shen_xrv.setAdapter(shenListAdapter);
        requestData("0");
    }

    private void requestData(final String freshtype) {
        // The mode is stored even when no request goes out, so any later reply is handled with the
        // latest mode.
        fresh_type = freshtype;
        // Without a stored role, or with a role of another type, nothing is requested and no reply
        // arrives for this call.
        if (curreRoleBean != null && curreRoleBean.getType().equals("yz")) {
            Map<String, String> params = new HashMap<>();
            params.put("fw_id", curreRoleBean.getId());
            params.put("fresh_type", freshtype);
            params.put("num", "10");
            params.put("prev_id", prev_id);
            params.put("frist_id", frist_id);
            Xutils.getInstance().get("http://api.example/sys_api/app/movecar_yz_list.php", params, this);
        }
    }

    public void refresh() {
        // The list is emptied before the reload, so it stays empty if the reply is not a success
        // or brings no items. The first and last ids are not reset and keep their previous values.
        infoList.clear();
        requestData("0");
    }

    @Override
    public void onRefresh() {
        requestData("1");
        // The pull-down indicator is stopped right after the request is sent, not when the reply
        // comes back.
        shen_xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        requestData("2");
        // If requestData sent nothing, no reply will end the loading footer, so it is ended here.
        // Otherwise onResponse ends it.
        if (curreRoleBean == null || !"yz".equals(curreRoleBean.getType())) {
            shen_xrv.loadMoreComplete();
        }
    }

    @Override
    public void onResponse(String result) {
        // Ends the loading footer on every reply, including replies to full loads and refreshes.
        shen_xrv.loadMoreComplete();
        if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
            List<FixThings> noticesList = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<FixThings>>() {
            }.getType());
            switch (fresh_type) {
                case "0":
                    if (noticesList != null && noticesList.size() > 0) {
                        // A full load makes the parsed list infoList itself.
                        infoList = noticesList;
                        shenListAdapter.setData(infoList);
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size() - 1).getId();
                    }
                    break;
                case "1":
                    if (noticesList != null && noticesList.size() > 0) {
                        // Refresh puts new items ahead of the old ones, copied first because
                        // infoList is cleared before refilling. Example: old ids 3,2 plus new 5,4
                        // give 5,4,3,2, so frist_id becomes 5 and prev_id 2.
                        List<FixThings> temp = new ArrayList<>();
                        temp.addAll(noticesList);
                        temp.addAll(infoList);
                        infoList.clear();
                        infoList.addAll(temp);
                        shenListAdapter.setData(infoList);
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size() - 1).getId();
                    }
                    break;
                case "2":
                    if (noticesList != null && noticesList.size() > 0) {
                        infoList.addAll(noticesList);
                        shenListAdapter.setData(infoList);
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size() - 1).getId();
                    }
                    break;
            }
            // Checked only after a successful result. If the list is empty, for example after
            // refresh() cleared it and the reply had no items, the empty text is shown.
            if (infoList == null || infoList.size() == 0){
                empty_tex.setVisibility(View.VISIBLE);
            }else {
                empty_tex.setVisibility(View.GONE);
            }
        }
    }
}
