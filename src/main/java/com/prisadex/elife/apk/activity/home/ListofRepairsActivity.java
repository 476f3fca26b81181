/*
 * Shows a paged, pull-to-refresh list of repair requests that can be filtered by status through a
 * radio group, and opens a repair's detail screen on tap. initView wires the refresh layout, radio
 * group and adapter, then issues the first request. Choosing a filter stores a status code in
 * state, resets to page 1 and reloads. requestData sends that code only for the filtering
 * statuses. onResponse decrypts the reply and, depending on request_state, replaces, refreshes or
 * appends to fixThingsList.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.prisadex.elife.apk.adapter.RepairListAdapter;
import com.prisadex.elife.apk.bean.FixThings;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListofRepairsActivity extends BaseActivty implements Xutils.XCallBack, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.repair_list)
    ListView repairList;
    @BindView(R.id.repair_list_trl)
    TwinklingRefreshLayout repairListTrl;
    @BindView(R.id.default_state_rb)
    RadioButton defaultStateRb;
    @BindView(R.id.end_repair_rb)
    RadioButton endRepairRb;
    @BindView(R.id.already_evaluated_rb)
    RadioButton alreadyEvaluatedRb;
    @BindView(R.id.already_check_rb)
    RadioButton alreadyCheckRb;
    @BindView(R.id.repairs_state_rg)
    RadioGroup repairsStateRg;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    private RepairListAdapter repairListAdapter;
    private int showCount = 10;
    /**
     * Last page shown. Refresh and a filter change both reset it to 1, and only a non-empty
     * load-more reply increments it.
     */
    private int currentPage = 1;
    /**
     * Mode of the latest request: 0 for first load or filter change, 1 for refresh, 2 for load
     * more. onResponse handles each reply according to this value.
     */
    private int request_state = 0;
    /**
     * Status filter code, 0 until a radio button changes it. Only 2, 6 and 5 are sent, so 0 and 7
     * both request without a state parameter.
     */
    private int state = 0;
    /**
     * Backing list given to the adapter; the item click handler indexes it directly by position.
     */
    private List<FixThings> fixThingsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_listof_repairs);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("报修列表");
        BallPulseView ballPulseView = new BallPulseView(this);
        repairListTrl.setBottomView(ballPulseView);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        repairListTrl.setHeaderView(sinaRefreshView);
        // The listener is registered before the first request, but that request does not wait for
        // a check event and runs with state 0.
        repairsStateRg.setOnCheckedChangeListener(this);
        repairListTrl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                LoadMore();
            }
        });
        repairListAdapter = new RepairListAdapter(fixThingsList, this);
        repairList.setAdapter(repairListAdapter);
        repairList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's repair id is passed to the detail screen as the repairId extra.
                startActivity(new Intent(ListofRepairsActivity.this, RepairDetailActivity.class).putExtra("repairId", fixThingsList.get(position).getRepaire_id()));
            }
        });
        requestData(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.already_check_rb://待确认
                state = 2;
                break;
            case R.id.already_evaluated_rb://待评价
                state = 6;
                break;
            case R.id.default_state_rb://全部
                state = 7;
                break;
            case R.id.end_repair_rb://已完成
                state = 5;
                break;
        }
        // A filter change starts from page 1 in mode 0, so the result replaces the list instead of
        // being appended. For example, picking the completed filter sends state 5 with currentPage
        // 1.
        currentPage = 1;
        requestData(0);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void refresh() {
        currentPage = 1;
        requestData(1);
    }

    private void LoadMore() {
        requestData(2);
    }

    /**
     * The argument is the request mode and shadows the state field, so the filter is read as
     * this.state. Load more asks for currentPage + 1 (3 when two pages are shown) and leaves it to
     * onResponse to advance currentPage.
     */
    private void requestData(int state) {
        request_state = state;
        Map<String, Object> params = new HashMap<>();
        if (request_state == 2) {
            params.put("currentPage", currentPage + 1);
        } else {
            params.put("currentPage", currentPage);
        }
        // For any other code the state key is left out of the parameters entirely.
        if (this.state == 2 || this.state == 6 || this.state == 5) {
            params.put("state", this.state);
        }
        params.put("showCount", showCount);
        Xutils.getInstance().post(this, Constant.RepairList, RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, this);
    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResponse(String result) {
        // The reply is decrypted before parsing; the rows sit under data.ownerRepairlist.
        result = JsonUtil.decrypt(result);
        if (JsonUtil.isCallBack(result)) {
            String data = JsonUtil.getTargetString(result, "data");
            String repairlist = JsonUtil.getTargetString(data, "ownerRepairlist");
            List<FixThings> list = (List<FixThings>) JsonUtil.fromJson(repairlist, new TypeToken<List<FixThings>>() {
            }.getType());
            switch (request_state) {
                case 0:
                    if (list != null && list.size() > 0) {
                        // A non-empty first-load or filter reply becomes the new backing list, and
                        // the list is shown.
                        fixThingsList = list;
                        repairListAdapter.setData(fixThingsList);
                        repairListTrl.setVisibility(View.VISIBLE);
                        emptyLl.setVisibility(View.GONE);
                    } else {
                        fixThingsList.clear();//切换状态时，清除缓存数据
                        repairListAdapter.setData(fixThingsList);
                        // With no rows, the empty view replaces the refresh layout. The layout is
                        // shown again only by a later non-empty reply in mode 0 or 1.
                        emptyLl.setVisibility(View.VISIBLE);
                        repairListTrl.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // Refresh clears the old rows first. A non-empty reply then replaces the list
                    // object, while an empty one swaps the refresh layout for the empty view.
                    fixThingsList.clear();
                    if (list != null && list.size() > 0) {
                        fixThingsList = list;
                        repairListAdapter.setData(fixThingsList);
                        emptyLl.setVisibility(View.GONE);
                        repairListTrl.setVisibility(View.VISIBLE);
                    } else {
                        emptyLl.setVisibility(View.VISIBLE);
                        repairListTrl.setVisibility(View.GONE);
                    }
                    // The refresh animation is stopped whether or not rows came back.
                    repairListTrl.finishRefreshing();
                    break;
                case 2:
                    if (list != null && list.size() > 0) {
                        // currentPage advances only when rows arrive, so it matches the last page
                        // appended.
                        currentPage++;
                        fixThingsList.addAll(list);
                        repairListAdapter.setData(fixThingsList);
                    }
                    repairListTrl.finishLoadmore();
                    break;
            }
        } else {
            // On a failed status errorMsg is shown and the indicators stop. The list and currentPage
            // are left as they were.
            repairListTrl.finishRefreshing();
            repairListTrl.finishLoadmore();
            Toast.makeText(this, JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
        }
    }
}
