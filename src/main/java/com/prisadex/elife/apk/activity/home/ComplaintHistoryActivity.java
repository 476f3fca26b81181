/*
 * Shows a paged list of complaint records fetched from the server, with pull-to-refresh and
 * load-more. Every fetch goes through requestData, which records the request mode in
 * request_state. The single onResponse callback reads that mode to replace, reset or append to
 * complainBeanList, then stops the matching refresh indicator. currentPage is the last page
 * appended; only a non-empty load-more response advances it. Tapping a row opens the detail screen
 * with that row's id.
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
import com.prisadex.elife.apk.adapter.ComplainListAdapter;
import com.prisadex.elife.apk.bean.ComplainBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * The activity itself is the callback for every list request. Responses are interpreted by
 * request_state, so only the mode of the most recent request is honoured.
 */
public class ComplaintHistoryActivity extends BaseActivty implements Xutils.XCallBack {

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.complaint_list)
    ListView complaintList;
    @BindView(R.id.complaint_list_trl)
    TwinklingRefreshLayout complaintListTrl;
    private ComplainListAdapter complainListAdapter;
    /**
     * Page size sent as showCount with every request.
     */
    private int showCount = 10;
    /**
     * Last page held in the list; starts at 1 and refresh resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Mode of the last request: 0 initial load, 1 pull-to-refresh, 2 load-more.
     */
    private int request_state = 0;


    /**
     * Backing list shared by the adapter and the row click handler. onResponse may swap it for the
     * parsed list, so always read the field rather than keeping a reference.
     */
    private List<ComplainBean> complainBeanList = new ArrayList<ComplainBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_history);
        ButterKnife.bind(this);
        // Registers this activity with the application object.
        MyApplication.getInstance().addActivity(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();

    }

    @Override
    public void initView() {

        titleTex.setText("历史列表");
        //下啦刷新头部
        BallPulseView loadingView = new BallPulseView(this);
        complaintListTrl.setBottomView(loadingView);
        complaintListTrl.setHeaderView(new SinaRefreshView(this));
        complaintListTrl.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                refresh();

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                LoadMore();

            }
        });
        // The adapter starts on the initial list. Because the field can be reassigned later, every
        // update hands the current list back through setData.
        complainListAdapter = new ComplainListAdapter(complainBeanList, this);
        complaintList.setAdapter(complainListAdapter);
        complaintList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes complainBeanList directly, which stays in step with the adapter
                // as long as each change is followed by setData with this same list.
                startActivity(new Intent(ComplaintHistoryActivity.this, ComplainDetailActivity.class)
                        .putExtra("complainId", complainBeanList.get(position).getId()));
            }
        });
        // Initial load: mode 0, page 1.
        requestData(0);
    }

    /**
     * Resetting the page before the request means the next load-more asks for page 2 again.
     */
    private void refresh() {
        currentPage =1;
        requestData(1);

    }

    /**
     * currentPage is not changed here. requestData asks for currentPage + 1, and onResponse
     * advances it only when rows arrive, so an empty or failed fetch retries the same page next
     * time. Example: with currentPage 1 this requests page 2, and 10 returned rows make
     * currentPage 2.
     */
    private void LoadMore() {
        requestData(2);
    }

    private void requestData(int state) {
        request_state = state;
        Map<String, Object> params = new HashMap<String, Object>();
        if (state==2){
            params.put("currentPage", currentPage + 1);
        }else {
            params.put("currentPage", currentPage);
        }
        params.put("showCount", showCount);
        params.put("app_type", 1);
        Xutils.getInstance().post(this, "http://property.example:8380/property-appserver/v1/auth/complaintAdviselistPage",
                RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false,
                this);

    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResponse(String result) {
        // The response is decrypted first; the rows are read from data.complaintAdviselist.
        String s = JsonUtil.decrypt(result);
        if (JsonUtil.isCallBack(s)) {
            List<ComplainBean> temp = JsonUtil.fromJson(JsonUtil.getTargetString(
                    JsonUtil.getTargetString(s, "data"), "complaintAdviselist"), new TypeToken<List<ComplainBean>>() {
            }.getType());
            switch (request_state) {
                case 0:
                    if (temp != null) {
                        // A null parse leaves the previously shown list in place.
                        complainBeanList = temp;
                        complainListAdapter.setData(complainBeanList);
                    }
                    break;
                case 1:
                    // Refresh empties the current list first, so a null parse leaves it empty.
                    complainBeanList.clear();
                    if (temp != null) {
                        complainBeanList = temp;
                        complainListAdapter.setData(complainBeanList);
                    }
                    // The header animation is stopped in every refresh case, including when
                    // nothing was parsed.
                    complaintListTrl.finishRefreshing();
                    break;
                case 2:
                    if (temp != null&&temp.size()>0) {
                        currentPage++;
                        complainBeanList.addAll(temp);
                        complainListAdapter.setData(complainBeanList);

                    }
                    complaintListTrl.finishLoadmore();
                    break;
            }

        } else {
            // The failure path does not consult request_state, so it stops both the header and the
            // footer before showing the server's errorMsg.
            complaintListTrl.finishRefreshing();
            complaintListTrl.finishLoadmore();
            Toast.makeText(this, JsonUtil.getTargetString(s, "errorMsg"), Toast.LENGTH_SHORT).show();
        }
    }
}
