/*
 * Lists paged news items for the current user's housing estate, in a pull-to-refresh list with
 * load more. The intent's type extra chooses the category. requestData posts the page number, page
 * size, category and estate id, with the activity itself as the callback. request_state tells
 * onResponse whether to replace the rows, append to them or show the empty view. currentPage is
 * the last page shown: refresh resets it to 1, and load more asks for the next page but advances
 * only when that page returns items. Tapping a row opens the detail screen with that item's title
 * and H5 URL.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.HeadLinesAdapter;
import com.prisadex.elife.apk.bean.HeadLines;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing XCallBack lets one onResponse handle first load, refresh and load more, told apart
 * by request_state.
 */
public class XiaoQuActivity extends BaseActivty implements Xutils.XCallBack {
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.tv_title)
    TextView titleTex;
    @BindView(R.id.xiaoqu_list)
    ListView xiaoquList;
    @BindView(R.id.xiaoqu_list_trl)
    TwinklingRefreshLayout xiaoquListTrl;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;


    private int showCount = 10;//每页加载多少条数据
    private int currentPage = 1;//第几页数据
    private int request_state = 0;// 0:第一次请求数据 1:刷新 2:加载更多
    /**
     * Replaced by the parsed list on a non-empty first load or refresh and appended to on load
     * more; the adapter is handed this reference each time.
     */
    private List<HeadLines> headLinesList = new ArrayList<>();
    private String type;
    /**
     * Parsed from the stored curentUser JSON; it supplies the estate id sent with every request.
     */
    private RoleBean curreRoleBean;
    private HeadLinesAdapter headLinesAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_xiao_qu);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");

        String userListJson = MyApplication.getInstance().sp.getString("curentUser", "");
        curreRoleBean = JsonUtil.fromJson(userListJson, new TypeToken<RoleBean>() {
        }.getType());
        // Switching on a String requires type to be non-null; a value other than "1" or "2" leaves
        // the title unset but is still sent as the category.
        switch (type) {
            case "1":
                titleTex.setText("小区头条");

                break;
            case "2":
                titleTex.setText("小区活动");

                break;


        }

        // The footer and header views are set before the refresh listener, which routes pull-down
        // to refresh and pull-up to LoadMore.
        BallPulseView ballPulseView = new BallPulseView(this);
        xiaoquListTrl.setBottomView(ballPulseView);
        SinaRefreshView headView = new SinaRefreshView(this);
        xiaoquListTrl.setHeaderView(headView);
        xiaoquListTrl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                LoadMore();
            }
        });

        headLinesAdapter = new HeadLinesAdapter(headLinesList, this);
        xiaoquList.setAdapter(headLinesAdapter);

        xiaoquList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes headLinesList directly, since the list view has no header
                // rows.
                startActivity(new Intent(XiaoQuActivity.this, XiaoQuDetailActivity.class).putExtra("title", headLinesList.get(i).getNews_title()).putExtra("h5_url",headLinesList.get(i).getH5_url()));

            }
        });
        // State 0 is the first load, which has no refresh or load-more animation to finish
        // afterwards.
        requestData(0);

    }

    /**
     * 刷新数据
     */
    private void refresh() {
        // The page is reset before requesting, so the request body carries page 1.
        currentPage = 1;
        requestData(1);
    }

    /**
     * 加载更多
     */
    private void LoadMore() {
        // currentPage is not changed here; requestData asks for currentPage + 1, and onResponse
        // advances it only if items arrive. For example, with currentPage 1, load more requests
        // page 2; if page 2 is empty, currentPage stays 1 and the next load more asks for page 2
        // again.
        requestData(2);
    }

    private void requestData(int requestState) {
        // Each call overwrites the pending state, and onResponse reads whichever value was set
        // last.
        request_state = requestState;

        Map<String, Object> body = new HashMap<>();
        if (requestState == 2) {
            body.put("currentPage", currentPage + 1);
        } else {
            body.put("currentPage", currentPage);
        }
        body.put("showCount", showCount);
        body.put("news_category", type);
        body.put("house_estate_id", curreRoleBean.getHouse_estate_id());

        String json = RequestUtils.getRequestHeader(body);
        Map<String, String> params = RequestUtils.getParams(json);

        Xutils.getInstance().post(this, Constant.EstateActivitylist, params, false, this);
    }

    @Override
    public void onResponse(String str) {
        String response = JsonUtil.decrypt(str);
        if (JsonUtil.isCallBack(response)) {
            String data = JsonUtil.getTargetString(response, "data");
            String estateListJson = JsonUtil.getTargetString(data, "estatelist");
            List<HeadLines> newEstateList = JsonUtil.fromJson(estateListJson, new TypeToken<List<HeadLines>>() {
            }.getType());
            switch (request_state) {
                case 0:
                    if (newEstateList != null && newEstateList.size() > 0) {
                        // A first load with no items leaves the list untouched and shows the empty
                        // view instead.
                        headLinesList = newEstateList;
                        headLinesAdapter.setData(headLinesList);
                        emptyLl.setVisibility(View.GONE);
                    } else {
                        emptyLl.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // Refresh drops the old rows first; if the new page is empty, the adapter gets
                    // the cleared list and the empty view appears.
                    headLinesList.clear();
                    if (newEstateList != null && newEstateList.size() > 0) {
                        headLinesList = newEstateList;
                        headLinesAdapter.setData(headLinesList);
                        emptyLl.setVisibility(View.GONE);
                    } else {
                        headLinesAdapter.setData(headLinesList);
                        emptyLl.setVisibility(View.VISIBLE);
                    }
                    xiaoquListTrl.finishRefreshing();
                    break;
                case 2:
                    if (newEstateList != null && newEstateList.size() > 0) {
                        // The page advances only when the requested page actually returned items.
                        currentPage++;
                        headLinesList.addAll(newEstateList);
                        headLinesAdapter.setData(headLinesList);
                    }
                    // The footer is released on every successful load more, including one that
                    // returned nothing.
                    xiaoquListTrl.finishLoadmore();
                    break;
            }

        } else {
            // On a server error a toast is shown and any pending refresh or load more is released.
            Toast.makeText(this, JsonUtil.getTargetString(response, "errorMsg"), Toast.LENGTH_SHORT).show();
            // A first load (state 0) has no animation, so nothing needs to be finished for it.
            if (request_state == 1) {
                xiaoquListTrl.finishRefreshing();
            } else if (request_state == 2) {
                xiaoquListTrl.finishLoadmore();
            }
        }
    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }
}
