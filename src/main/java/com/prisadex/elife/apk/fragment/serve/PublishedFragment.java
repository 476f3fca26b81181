/*
 * Shows FealBean items from Constant.FLEA_MYLIST with statu fixed at 1, eight per page, in a
 * pull-to-refresh ListView that gives way to an empty-state layout when nothing comes back.
 * initData, refresh and LoadMore each call requestData, which records the mode in request_state
 * and posts with this fragment as the callback. onResponse branches on that field to load, reload
 * or append to fealBeanList. Tapping a row opens FealDetalsActivity with that item's id.
 */
package com.prisadex.elife.apk.fragment.serve;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.serve.FealDetalsActivity;
import com.prisadex.elife.apk.adapter.MyFealAdapter;
import com.prisadex.elife.apk.bean.FealBean;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishedFragment extends Fragment implements Xutils.XCallBack {
    @BindView(R.id.published_list_trl)
    TwinklingRefreshLayout published_list_trl;
    @BindView(R.id.published_list)
    ListView published_list;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    private int showCount = 8;
    /**
     * Last page merged into the list. Only a non-empty load-more reply advances it, so an empty
     * page keeps it and the next pull-up requests the same page number.
     */
    private int currentPage = 1;
    private MyFealAdapter myFealAdapter;
    /**
     * onResponse reads this shared field, so it reflects the last request sent.
     */
    private int request_state = 0;//请求方式 0第一次请求 1下拉刷新 2上啦列表
    /**
     * Reassigned on first load and refresh, with setData called after each reassignment, so
     * onItemClick's positions stay aligned with the adapter.
     */
    private List<FealBean> fealBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_published, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        BallPulseView pullfooterView = new BallPulseView(getContext());
        published_list_trl.setHeaderView(new SinaRefreshView(getActivity()));
        published_list_trl.setBottomView(pullfooterView);
        published_list_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                LoadMore();
            }
        });
        // The adapter also receives this fragment. It is attached before the first request goes
        // out with mode 0.
        myFealAdapter = new MyFealAdapter(getActivity(), fealBeanList,this);
        published_list.setAdapter(myFealAdapter);
        requestData(0);
    }

    @OnItemClick(R.id.published_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fealBeanList directly, which is correct only while the adapter shows
        // that same list.
        startActivity(new Intent(getActivity(), FealDetalsActivity.class)
                .putExtra("feal_id", fealBeanList.get(position).getId()));
    }

    private void refresh() {
        // Starts over from page 1 so a later load-more continues from page 2.
        currentPage = 1;
        requestData(1);
    }

    private void LoadMore() {
        requestData(2);
    }

    private void requestData(int request_state) {
        this.request_state = request_state;
        Map<String, Object> paramsMap = new HashMap<>();
        // Mode 2 sends currentPage + 1 without storing it, so currentPage 2 sends 3. Modes 0 and 1
        // send currentPage itself.
        if (request_state == 2) {
            paramsMap.put("currentPage", currentPage + 1);
        } else {
            paramsMap.put("currentPage", currentPage);
        }
        paramsMap.put("showCount", showCount);
        paramsMap.put("statu", 1);
        Map<String, String> params = RequestUtils.getParams(RequestUtils
                .getRequestHeader(paramsMap));
        Xutils.getInstance().post(getActivity(), Constant.FLEA_MYLIST, params, false, this);
    }


    @Override
    public void onResponse(String result) {
        String json = JsonUtil.decrypt(result);
        boolean isOK = JsonUtil.isCallBack(json);
        if (isOK) {
            String dataJson = JsonUtil.getTargetString(json, "data");
            List<FealBean> dataBeanList = JsonUtil.fromJson(dataJson, new TypeToken<List<FealBean>>() {
            }.getType());
            switch (request_state) {
                // First load: a non-empty page replaces the list. Otherwise the empty layout shows
                // and the refresh layout is set to GONE, with no indicator to finish.
                case 0:
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        fealBeanList = dataBeanList;
                        myFealAdapter.setData(fealBeanList);
                        emptyLl.setVisibility(View.GONE);
                    } else {
                        emptyLl.setVisibility(View.VISIBLE);
                        published_list_trl.setVisibility(View.GONE);
                    }
                    break;
                // Refresh clears the old list, then swaps in the new page. It shows the refresh
                // layout again in case an earlier empty reply hid it.
                case 1:
                    fealBeanList.clear();
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        fealBeanList = dataBeanList;
                        myFealAdapter.setData(fealBeanList);
                        published_list_trl.setVisibility(View.VISIBLE);
                        emptyLl.setVisibility(View.GONE);
                    } else {
                        emptyLl.setVisibility(View.VISIBLE);
                        published_list_trl.setVisibility(View.GONE);
                    }
                    published_list_trl.finishRefreshing();
                    break;
                case 2:
                    // Only a non-empty page is appended and advances currentPage. The footer is
                    // finished either way.
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        currentPage = currentPage + 1;
                        fealBeanList.addAll(dataBeanList);
                        myFealAdapter.setData(fealBeanList);
                    }
                    published_list_trl.finishLoadmore();
                    break;
            }
        } else {
            // On failure the server's errorMsg is toasted and the running header or footer is
            // stopped; mode 0 has none to stop.
            Toast.makeText(getActivity(), JsonUtil.getTargetString(json, "errorMsg"),
                    Toast.LENGTH_SHORT).show();
            if (request_state == 1) {
                published_list_trl.finishRefreshing();
            } else if (request_state == 2) {
                published_list_trl.finishLoadmore();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
