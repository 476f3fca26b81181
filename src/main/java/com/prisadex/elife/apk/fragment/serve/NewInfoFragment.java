/*
 * Shows a paged list of FealBean items from Constant.FLEA_NEWLIST, four per page, in a
 * pull-to-refresh ListView. Tapping a row opens FealDetalsActivity with that item's id. initData,
 * changeRefresh and refresh each request page 1 and, on a non-empty successful reply, replace
 * fealItemList. LoadMore requests the next page and appends it. Every reply goes through
 * JsonUtil.decrypt and then JsonUtil.isCallBack, and its "data" field is parsed into FealBean
 * objects. The list and currentPage are shared by all these callbacks, and the click handler
 * indexes the same list the adapter was last given.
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
import android.widget.ListView;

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
import com.prisadex.elife.apk.adapter.FleaMarkAdapter;
import com.prisadex.elife.apk.bean.FealBean;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewInfoFragment extends Fragment {
    @BindView(R.id.newInfo_list_trl)
    TwinklingRefreshLayout newInfo_list_trl;
    @BindView(R.id.newInfo_list)
    ListView newInfo_list;
    private int showCount = 4;//每页展示数量
    /**
     * 1-based index of the last page merged into the list. Refresh paths reset it to 1. LoadMore
     * raises it by one only when the reply arrives, so while page 3 is in flight it still reads 2.
     */
    private int currentPage = 1;
    /**
     * Backs the click handler's position lookup. It is replaced outright on refresh and appended
     * to on load-more, and each change is followed by fleaMarkAdapter.setData so the adapter rows
     * line up with these positions.
     */
    private List<FealBean> fealItemList = new ArrayList<>();
    private FleaMarkAdapter fleaMarkAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_info, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @OnItemClick(R.id.newInfo_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(getActivity(), FealDetalsActivity.class)
                .putExtra("feal_id", fealItemList.get(position).getId()));
    }

    private void initData() {
        // The adapter is created around the initial empty list before any request is sent, so
        // every reply below finds fleaMarkAdapter already set.
        fleaMarkAdapter = new FleaMarkAdapter(fealItemList, getActivity());
        newInfo_list.setAdapter(fleaMarkAdapter);
        BallPulseView pullfooterView = new BallPulseView(getContext());
        newInfo_list_trl.setHeaderView(new SinaRefreshView(getActivity()));
        newInfo_list_trl.setBottomView(pullfooterView);
        // Pull-down goes to refresh (page 1 again) and pull-up to LoadMore (next page). The
        // matching finishRefreshing or finishLoadmore call in each reply ends the header or footer
        // animation.
        newInfo_list_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                LoadMore();
            }
        });

        // The first load sends currentPage while it is still 1, together with the page size of 4.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("showCount", showCount);
        paramsMap.put("currentPage", currentPage);
        Map<String, String> params = RequestUtils.getParams(RequestUtils
                .getRequestHeader(paramsMap));
        Xutils.getInstance().post(getContext(), Constant.FLEA_NEWLIST, params, false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String json = JsonUtil.decrypt(result);
                boolean isOK = JsonUtil.isCallBack(json);
                if (isOK) {
                    String dataJson = JsonUtil.getTargetString(json, "data");
                    List<FealBean> newFealItemList = JsonUtil.fromJson(dataJson, new TypeToken<List<FealBean>>() {
                    }.getType());
                    // A null or empty result leaves the current list and adapter untouched, so the
                    // screen is not blanked.
                    if (newFealItemList != null && newFealItemList.size() > 0) {
                        fealItemList = newFealItemList;
                        fleaMarkAdapter.setData(fealItemList);
                    }
                }
            }
        });
    }

    /**
     * Public reload of page 1 for callers outside the pull gesture. It resets currentPage like
     * refresh does but never touches the refresh header.
     */
    public void changeRefresh() {
        currentPage = 1;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("showCount", showCount);
        paramsMap.put("currentPage", currentPage);
        Map<String, String> params = RequestUtils.getParams(RequestUtils
                .getRequestHeader(paramsMap));
        Xutils.getInstance().post(getContext(), Constant.FLEA_NEWLIST, params, false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String json = JsonUtil.decrypt(result);
                boolean isOK = JsonUtil.isCallBack(json);
                if (isOK) {
                    String dataJson = JsonUtil.getTargetString(json, "data");
                    List<FealBean> newFealItemList = JsonUtil.fromJson(dataJson, new TypeToken<List<FealBean>>() {
                    }.getType());
                    if (newFealItemList != null && newFealItemList.size() > 0) {
                        fealItemList = newFealItemList;
                        fleaMarkAdapter.setData(fealItemList);
                    }
                }
            }
        });
    }

    private void refresh() {
        // Resetting the page first means a later LoadMore asks for page 2 again. For example,
        // after pages 1 to 3 are loaded, a pull-down followed by a pull-up fetches page 2.
        currentPage = 1;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("showCount", showCount);
        paramsMap.put("currentPage", currentPage);
        Map<String, String> params = RequestUtils.getParams(RequestUtils
                .getRequestHeader(paramsMap));
        Xutils.getInstance().post(getContext(), Constant.FLEA_NEWLIST, params, false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The header is finished before the success check, so it stops even when the
                // server reports failure.
                newInfo_list_trl.finishRefreshing();
                String json = JsonUtil.decrypt(result);
                boolean isOK = JsonUtil.isCallBack(json);
                if (isOK) {
                    String dataJson = JsonUtil.getTargetString(json, "data");
                    List<FealBean> newFealItemList = JsonUtil.fromJson(dataJson, new TypeToken<List<FealBean>>() {
                    }.getType());
                    if (newFealItemList != null && newFealItemList.size() > 0) {
                        fealItemList = newFealItemList;
                        fleaMarkAdapter.setData(fealItemList);
                    }
                }
            }
        });

    }

    private void LoadMore() {
        // Asks for the page after currentPage without storing it yet; with currentPage 2 it sends
        // 3.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("showCount", showCount);
        paramsMap.put("currentPage", currentPage + 1);
        Map<String, String> params = RequestUtils.getParams(RequestUtils
                .getRequestHeader(paramsMap));
        Xutils.getInstance().post(getContext(), Constant.FLEA_NEWLIST, params, false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String json = JsonUtil.decrypt(result);
                // The footer is finished before the success check, so a failed reply still ends
                // the load-more animation.
                newInfo_list_trl.finishLoadmore();
                boolean isOK = JsonUtil.isCallBack(json);
                if (isOK) {
                    // The counter advances on any successful reply, including one whose data is
                    // empty, so the next pull-up asks for the page after that.
                    currentPage = currentPage + 1;
                    String dataJson = JsonUtil.getTargetString(json, "data");
                    List<FealBean> loadMoreFealItemList = JsonUtil.fromJson(dataJson, new TypeToken<List<FealBean>>() {
                    }.getType());
                    if (loadMoreFealItemList != null && loadMoreFealItemList.size() > 0) {
                        // Appends to whatever list object the field currently holds, which after a
                        // refresh is the list parsed from that reply.
                        fealItemList.addAll(loadMoreFealItemList);
                        fleaMarkAdapter.setData(fealItemList);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
