/*
 * Shows the current user's suggestion list from suggest_list.php in an XRecyclerView, with
 * pull-to-refresh and load-more. onCreateView builds the list, and initData reads the stored role
 * and phone number and sends the first request. onRefresh and onLoadMore send the same query with
 * another request kind. Each request gets its callback from callbackFor, and onResponse merges the
 * returned rows into infoList, the list that both the adapter and the click handler read. After
 * each non-empty merge, the frist_id and prev_id cursors hold the ids of the first and last rows,
 * and they go out with the next request.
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
import com.umeng.analytics.MobclickAgent;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.SuggDetailActivity;
import com.prisadex.elife.apk.adapter.SuggListAdapter;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.bean.SuggBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Suggestion list with pull-to-refresh and load-more. The request kind is kept in fresh_type ("0"
 * first load, "1" refresh, "2" load more). Each reply sets it back to its own request's kind, and
 * onResponse reads that field to decide how to merge.
 */
public class HistoryFragment extends Fragment implements XRecyclerView.LoadingListener, Xutils.XCallBack{
    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private XRecyclerView sugglist_xrv;
    private SuggListAdapter suggListAdapter;
    /**
     * Rows on screen. The adapter is built on this list and the click handler indexes it by
     * position. A first-load reply swaps in the parsed list as the field's new value, while
     * refresh and load-more change it in place.
     */
    private List<SuggBean> infoList = new ArrayList<>();
    private String tel;
    private String fresh_type = "0";
    private String num = "10";
    /**
     * Cursors sent with every request: the ids of the first and last row after the last non-empty
     * merge, both "0" until rows arrive.
     */
    private String prev_id = "0";
    private String frist_id = "0";
    /**
     * Parsed in initData and read by onRefresh and onLoadMore, so initData must run before either
     * of them.
     */
    private RoleBean curreRoleBean;

    /**
     * The arguments set here are kept by the framework when it re-creates the fragment.
     */
    public static HistoryFragment newInstance(String param1, String param2) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the plain constructor and no
        // setArguments call.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    /**友盟页面统计开始**/
    @Override
    public void onResume() {
        // The page name passed here matches the one in onPause, so the start and end calls pair
        // into one page visit.
        super.onResume();
        //友盟在onResume中统计用户行为
        MobclickAgent.onPageStart("SuggestActivity");
    }


    /**
     * 友盟页面统计结束
     **/
    @Override
    public void onPause() {
        super.onPause();
        //友盟在onPause中统计用户行为
        MobclickAgent.onPageEnd("SuggestActivity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // initView also starts the first load, so each new view triggers a request.
        initView(view);

        return view;
    }

    public void initView(View view) {
        sugglist_xrv = (XRecyclerView) view.findViewById(R.id.sugglist_xrv);
        sugglist_xrv.setLoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sugglist_xrv.setLayoutManager(layoutManager);
        sugglist_xrv.setRefreshProgressStyle(22);
        sugglist_xrv.setLoadingMoreProgressStyle(7);
        sugglist_xrv.setLoadingMoreEnabled(true);
        // The adapter starts on the current infoList; later replies hand it the list again through
        // setData.
        suggListAdapter = new SuggListAdapter(getActivity(), infoList);
        sugglist_xrv.setAdapter(suggListAdapter);
        suggListAdapter.setOnItemClickListener(new SuggListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Reads infoList at click time, so the id and zt extras come from the list the
                // adapter last received.
                getActivity().startActivity(new Intent(getActivity(), SuggDetailActivity.class).putExtra("id", infoList.get(position).getId())
                        .putExtra("zt", infoList.get(position).getZt()));
            }
        });

        // Runs after the adapter exists, because the reply is passed to it through setData.
        initData();
    }

    public void initData(){
        MyApplication.getInstance();
        // The stored role JSON is parsed again on each call, and the group, ids and category sent
        // below all come from it.
        curreRoleBean = (RoleBean) JsonUtil.fromJson(MyApplication.sp.getString("curentUser",""),new TypeToken<RoleBean>() {}.getType());
        MyApplication.getInstance();
        tel = MyApplication.sp.getString("user", "");
        curreRoleBean.getXq_id();
        curreRoleBean.getGs_id();
        // Marks this request as a first load, so its reply replaces the list. The cursors go out
        // as they stand, which is "0" on the very first call.
        fresh_type = "0";

        Map<String, String> params = new HashMap<String, String>();
        // Only the exact type "yz" gives group yz; every other type is sent as wy.
        if(curreRoleBean.getType().equals("yz")){
            params.put("group","yz");
        }else {
            params.put("group","wy");
        }
        params.put("user_tel",tel);
        // Role values that are null are sent as "0"; fw_id carries the role's own id.
        params.put("gs_id",curreRoleBean.getGs_id() == null ? "0" : curreRoleBean.getGs_id());
        params.put("xq_id",curreRoleBean.getXq_id() == null ? "0" : curreRoleBean.getXq_id());
        params.put("wy_lb",curreRoleBean.getLb() == null ? "0" : curreRoleBean.getLb());
        params.put("fresh_type",fresh_type);
        params.put("num",num);
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        params.put("fw_id",curreRoleBean.getId() == null ? "0" : curreRoleBean.getId());

        Xutils.getInstance().get("http://service.example/sys_api/app/suggest_list.php", params, callbackFor(fresh_type));
    }

    @Override
    public void onRefresh() {
        // Same query as initData, with kind "1", so the reply is put ahead of the current rows.
        fresh_type = "1";
        Map<String, String> params = new HashMap<String, String>();
        if(curreRoleBean.getType().equals("yz")){
            params.put("group","yz");
        }else {
            params.put("group","wy");
        }
        params.put("user_tel",tel);
        params.put("gs_id",curreRoleBean.getGs_id() == null ? "0" : curreRoleBean.getGs_id());
        params.put("xq_id",curreRoleBean.getXq_id() == null ? "0" : curreRoleBean.getXq_id());
        params.put("wy_lb",curreRoleBean.getLb() == null ? "0" : curreRoleBean.getLb());
        params.put("fresh_type",fresh_type);
        params.put("num",num);
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        params.put("fw_id",curreRoleBean.getId() == null ? "0" : curreRoleBean.getId());

        Xutils.getInstance().get("http://service.example/sys_api/app/suggest_list.php", params, callbackFor(fresh_type));
    }

    @Override
    public void onLoadMore() {
        // Kind "2": the reply is appended after the current rows.
        fresh_type = "2";
        Map<String, String> params = new HashMap<String, String>();
        if(curreRoleBean.getType().equals("yz")){
            params.put("group","yz");
        }else {
            params.put("group","wy");
        }
        params.put("user_tel",tel);
        params.put("gs_id",curreRoleBean.getGs_id() == null ? "0" : curreRoleBean.getGs_id());
        params.put("xq_id",curreRoleBean.getXq_id() == null ? "0" : curreRoleBean.getXq_id());
        params.put("wy_lb",curreRoleBean.getLb() == null ? "0" : curreRoleBean.getLb());
        params.put("fresh_type",fresh_type);
        params.put("num",num);
        params.put("prev_id",prev_id);
        params.put("frist_id",frist_id);
        params.put("fw_id",curreRoleBean.getId() == null ? "0" : curreRoleBean.getId());

        Xutils.getInstance().get("http://service.example/sys_api/app/suggest_list.php", params, callbackFor(fresh_type));
    }

    /**
     * type is captured when the request is sent. Writing it back right before delegating makes
     * onResponse's switch see this request's kind. For example, a refresh sent as "1" whose reply
     * comes after a load-more has set "2" is still prepended.
     */
    private Xutils.XCallBack callbackFor(final String type) {
        return new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                fresh_type = type;
                HistoryFragment.this.onResponse(result);
            }
        };
    }

    @Override
    public void onResponse(String result) {
        // Only result "9" is handled. Any other result leaves the list and the cursors as they
        // were; the refresh indicator stops either way.
        if("9".equals(JsonUtil.getTargetString(result,"result"))){
            // A null or empty parsed list leaves the rows and both cursors untouched in every
            // branch below.
            List<SuggBean> noticesList = (List<SuggBean>) JsonUtil.fromJson(JsonUtil.getTargetString(result,"data"),new TypeToken<List<SuggBean>>() {}.getType());
            switch (fresh_type){
                case "0":
                    if(noticesList != null)
                        if(noticesList.size() > 0){
                            // Replaces the list object itself; the click handler reads the field,
                            // so it follows.
                            infoList = noticesList;
                            suggListAdapter.setData(infoList);
                            frist_id = infoList.get(0).getId();
                            prev_id = infoList.get(infoList.size() - 1).getId();
                        }
                    break;
                case "1":
                    if(noticesList != null)
                        if(noticesList.size() > 0){
                            // New rows are gathered ahead of the old ones before the clear, since
                            // clearing first would lose the old rows. Example: ids 30..21 plus a
                            // reply of 32, 31 give 32, 31, 30..21, with frist_id 32 and prev_id
                            // 21.
                            List<SuggBean> temp = new ArrayList<>();
                            temp.addAll(noticesList);
                            temp.addAll(infoList);
                            infoList.clear();
                            infoList.addAll(temp);
                            suggListAdapter.setData(infoList);
                            frist_id = infoList.get(0).getId();
                            prev_id = infoList.get(infoList.size() - 1).getId();
                        }
                    break;
                case "2":
                    if(noticesList != null)
                        if(noticesList.size() > 0){
                            // frist_id keeps the first row's id, and prev_id moves to the last
                            // appended row.
                            infoList.addAll(noticesList);
                            suggListAdapter.setData(infoList);
                            frist_id = infoList.get(0).getId();
                            prev_id = infoList.get(infoList.size() - 1).getId();
                        }
                    break;
            }
        }
        // Both indicators are stopped, so whichever gesture started the request ends its spinner.
        sugglist_xrv.refreshComplete();
        sugglist_xrv.loadMoreComplete();
    }
}
