/*
 * Lists repair requests for the current user in an XRecyclerView, with pull-down refresh and
 * pull-up loading of ten items at a time. initView sets up the list and adapter and calls
 * initData. initData reads the saved role from MyApplication's preferences and sends a GET to one
 * of two endpoints, chosen by the role type "yz" or "wy". onRefresh and onLoadMore send the same
 * parameters with fresh_type "1" or "2"; the cursors frist_id and prev_id mark the newest and
 * oldest items shown. Every reply reaches onResponse, which uses fresh_type to replace, prepend or
 * append the parsed items and then resets both cursors.
 */
package com.prisadex.elife.apk.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.ShowDetailFixActivity;
import com.prisadex.elife.apk.adapter.BaoFixListAdapter;
import com.prisadex.elife.apk.bean.FixThings;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报修列表页面
 */
public class BaoListFragment extends Fragment implements XRecyclerView.LoadingListener, Xutils.XCallBack {

    private XRecyclerView baolist_xrv;
    private BaoFixListAdapter baoFixListAdapter;// 列表适配器
    private String tel;//用户电话
    /**
     * Role parsed from the "curentUser" preference in initData. While it is null, refresh and
     * load-more send no request.
     */
    private RoleBean curreRoleBean = null;
    /**
     * The items shown. Case "0" in onResponse replaces this reference, cases "1" and "2" change it
     * in place, and item clicks index into it by position.
     */
    private List<FixThings> infoList = new ArrayList<>();// 保修对象集合

    /**
     * Sent to the server and also read back in onResponse to choose how to merge the reply, so the
     * value at reply time decides the merge.
     */
    private String fresh_type = "0";    //  (0默认1下拉 2上拉)
    private String num = "10";    //  默认10条
    /**
     * Starts at "0" and is set only from a non-empty reply, to the id of the last item in
     * infoList.
     */
    private String prev_id = "0";    //  当前获取列表的最后一条消息ID，加载更多时传，获取此ID往前，不含此ID
    /**
     * Starts at "0" and is set only from a non-empty reply, to the id of the first item in
     * infoList.
     */
    private String frist_id = "0";    //  当前获取列表的第一条消息ID，刷新时此ID往后获取，不含此ID

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    public BaoListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BaoListFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static BaoListFragment newInstance(String param1, String param2) {
        BaoListFragment fragment = new BaoListFragment();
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
        View view = inflater.inflate(R.layout.fragment_bao_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is reported under the label "BaoFixActivity", started here and ended in
        // onPause, so each visible stretch counts as one page view.
        MobclickAgent.onPageStart("BaoFixActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaoFixActivity");
    }

    /**
     * 初始化各个控件
     */
    public void initView(View view) {
        baolist_xrv = (XRecyclerView) view.findViewById(R.id.baolist_xrv);
        // 设置上拉加载更多
        baolist_xrv.setLoadingListener(this);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        baolist_xrv.setLayoutManager(layoutManager);

        //设置刷新样式
        baolist_xrv.setRefreshProgressStyle(22);
        //设置加载更多样式
        baolist_xrv.setLoadingMoreProgressStyle(7);
        //设置是否可以加载更多
        baolist_xrv.setLoadingMoreEnabled(true);
        // The adapter is built on infoList, so the positions it reports on click match indexes
        // into that list.
        baoFixListAdapter = new BaoFixListAdapter(getContext(), infoList);
        baolist_xrv.setAdapter(baoFixListAdapter);
        baoFixListAdapter.setOnItemClickListener(new BaoFixListAdapter.OnItemClickListener() {
            // Opens the detail screen for the tapped item with its id, zt and lb as extras; a null
            // lb is sent as "1".
            @Override
            public void onItemClick(View v, int position) {
                // 保修
                getActivity().startActivity(new Intent(getActivity(), ShowDetailFixActivity.class).putExtra("id", infoList.get(position).getId()).putExtra("zt", infoList.get(position).getZt()).putExtra("type", infoList.get(position).getLb() != null ? infoList.get(position).getLb() : "1"));
            }
        });
        // 初始化数据方法
        initData();
    }

    /**
     * 初始化数据方法
     * fresh_type 请求列表方式 (0默认1下拉 2上拉)
     */
    public void initData() {
        // If no role is parsed from the stored string, nothing is requested and the list stays
        // empty.
        curreRoleBean = JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        if (curreRoleBean != null) {
            tel = MyApplication.getInstance().sp.getString("user", "");
            String xq_id = curreRoleBean.getXq_id();
            String gs_id = curreRoleBean.getGs_id();
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_tel", tel);
            // Missing role fields are sent as "0" rather than left out. The same fallbacks are
            // repeated in onRefresh and onLoadMore.
            params.put("gs_id", curreRoleBean.getGs_id() == null ? "0" : curreRoleBean.getGs_id());
            params.put("xq_id", curreRoleBean.getXq_id() == null ? "0" : curreRoleBean.getXq_id());
            params.put("lx", curreRoleBean.getLx() == null ? "0" : curreRoleBean.getLx());
            // On the first call fresh_type is still "0", so the reply is handled as an initial
            // load.
            params.put("fresh_type", fresh_type);
            params.put("num", num);
            params.put("prev_id", prev_id);
            params.put("frist_id", frist_id);
            params.put("fw_id", curreRoleBean.getId() == null ? "0" : curreRoleBean.getId());
            // Only the types "yz" and "wy" send a request, and each goes to its own endpoint; any
            // other type sends nothing. initData passes this fragment as the callback, so its
            // reply uses whatever fresh_type holds when it arrives.
            if (curreRoleBean.getType().equals("yz")) {
                Xutils.getInstance().get("http://yiju.example/sys_api/app/xiu_yz_list.php", params, this);
            }
            if (curreRoleBean.getType().equals("wy")) {
                Xutils.getInstance().get("http://yiju.example/sys_api/app/xiu_list.php", params, this);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The header is closed before the request is sent, so the list does not wait on the
        // network.
        baolist_xrv.refreshComplete();
        // With fresh_type "1" the server is asked for items newer than frist_id, and the reply is
        // prepended.
        fresh_type = "1";
        if (curreRoleBean != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_tel", tel);
            params.put("gs_id", curreRoleBean.getGs_id() == null ? "0" : curreRoleBean.getGs_id());
            params.put("xq_id", curreRoleBean.getXq_id() == null ? "0" : curreRoleBean.getXq_id());
            params.put("lx", curreRoleBean.getLx() == null ? "0" : curreRoleBean.getLx());
            params.put("fresh_type", fresh_type);
            params.put("num", num);
            params.put("prev_id", prev_id);
            params.put("frist_id", frist_id);
            params.put("fw_id", curreRoleBean.getId() == null ? "0" : curreRoleBean.getId());
            if (curreRoleBean.getType().equals("yz")) {
                Xutils.getInstance().get("http://yiju.example/sys_api/app/xiu_yz_list.php", params, callbackFor(fresh_type));
            }
            if (curreRoleBean.getType().equals("wy")) {
                Xutils.getInstance().get("http://yiju.example/sys_api/app/xiu_list.php", params, callbackFor(fresh_type));
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The footer is closed before the request is sent; the reply is added later in onResponse.
        baolist_xrv.loadMoreComplete();
        // With fresh_type "2" the server is asked for items older than prev_id, and the reply is
        // appended.
        fresh_type = "2";
        if (curreRoleBean != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_tel", tel);
            params.put("gs_id", curreRoleBean.getGs_id() == null ? "0" : curreRoleBean.getGs_id());
            params.put("xq_id", curreRoleBean.getXq_id() == null ? "0" : curreRoleBean.getXq_id());
            params.put("lx", curreRoleBean.getLx() == null ? "0" : curreRoleBean.getLx());
            params.put("fresh_type", fresh_type);
            params.put("num", num);
            params.put("prev_id", prev_id);
            params.put("frist_id", frist_id);
            params.put("fw_id", curreRoleBean.getId() == null ? "0" : curreRoleBean.getId());
            if (curreRoleBean.getType().equals("yz")) {
                Xutils.getInstance().get("http://yiju.example/sys_api/app/xiu_yz_list.php", params, callbackFor(fresh_type));
            }
            if (curreRoleBean.getType().equals("wy")) {
                Xutils.getInstance().get("http://yiju.example/sys_api/app/xiu_list.php", params, callbackFor(fresh_type));
            }
        }

    }

    /**
     * Captures the fresh_type each request was sent with and writes it back before onResponse
     * runs, so a late reply is still merged the way it was asked for. Example: a pull-down ("1")
     * and then a pull-up ("2") before the first reply returns; the first reply sets fresh_type
     * back to "1" and is prepended.
     */
    private Xutils.XCallBack callbackFor(final String type) {
        return new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                fresh_type = type;
                BaoListFragment.this.onResponse(result);
            }
        };
    }

    @Override
    public void onResponse(String result) {
        // Only a result field of "9" is handled; any other reply leaves the list and cursors
        // unchanged.
        if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
            List<FixThings> noticesList = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<FixThings>>() {
            }.getType());
            switch (fresh_type) {
                case "0":
                    if (noticesList != null && noticesList.size() > 0) {
                        // Initial load: the parsed list becomes infoList, and the adapter gets
                        // that new reference through setData.
                        infoList = noticesList;
                        baoFixListAdapter.setData(infoList);
                        // Example: if the parsed items have ids "30" down to "21" in that order,
                        // frist_id becomes "30" and prev_id "21".
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size() - 1).getId();
                    }
                    break;
                case "1":
                    if (noticesList != null && noticesList.size() > 0) {
                        // Newer items are placed ahead of the current ones in a temporary list,
                        // then copied back into the same infoList object, so the list the click
                        // handler reads stays the same object.
                        List<FixThings> temp = new ArrayList<>();
                        temp.addAll(noticesList);
                        temp.addAll(infoList);
                        infoList.clear();
                        infoList.addAll(temp);
                        baoFixListAdapter.setData(infoList);
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size() - 1).getId();
                    }
                    break;
                case "2":
                    if (noticesList != null && noticesList.size() > 0) {
                        // Older items go on the end. Both cursors are then recomputed from the
                        // whole list, so frist_id changes only if the list was empty before.
                        infoList.addAll(noticesList);
                        baoFixListAdapter.setData(infoList);
                        frist_id = infoList.get(0).getId();
                        prev_id = infoList.get(infoList.size() - 1).getId();
                    }
                    break;
            }
        }

    }
}
