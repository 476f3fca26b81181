/*
 * Shows a paged list of committee votes for the current user's housing estate, with
 * pull-to-refresh and load-more. initView reads the stored user, wires the refresh layout and
 * list, and makes the first request. refresh and LoadMore call requestData with state 1 or 2,
 * which stores that state in request_state so the single onResponse callback knows whether to
 * replace or append the decrypted reply. Only the most recent request's state is held. Tapping a
 * row opens AttachmentActivity with that vote's extend_vote_id.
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
import com.prisadex.elife.apk.activity.me.AttachmentActivity;
import com.prisadex.elife.apk.adapter.OtherVoteAttachAdapter;
import com.prisadex.elife.apk.bean.OtherVote;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class KarmaAttVoteListActivity extends BaseActivty implements Xutils.XCallBack{

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.other_list)
    ListView otherList;
    @BindView(R.id.other_list_trl)
    TwinklingRefreshLayout otherListTrl;
    /**
     * Page size sent with every request; currentPage is the last page loaded so far, starting at
     * 1.
     */
    private int showCount = 10;
    private int currentPage = 1;
    /**
     * 0 is the first load, 1 a pull-to-refresh, 2 a load-more; written by requestData and read by
     * onResponse to choose a branch.
     */
    private int request_state = 0;
    private List<OtherVote> otherVoteList = new ArrayList<>();
    private OtherVoteAttachAdapter otherVoteAdapter;
    /**
     * Parsed in initView; its house_estate_id goes into every request, so it must be set before
     * requestData runs.
     */
    private RoleBean curreRoleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_vote_list);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("业委会投票");
        curreRoleBean = (RoleBean) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        BallPulseView loadingView = new BallPulseView(this);
        otherListTrl.setBottomView(loadingView);
        otherListTrl.setHeaderView(new SinaRefreshView(this));
        otherListTrl.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                LoadMore();
            }

        });
        // The adapter starts with this same list instance; onResponse hands it the list again
        // through setData because otherVoteList may be replaced by a new list.
        otherVoteAdapter = new OtherVoteAttachAdapter(this,otherVoteList);
        otherList.setAdapter(otherVoteAdapter);
        otherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes otherVoteList, which matches the rows only while the
                // adapter was last given this same list.
                OtherVote otherVote = otherVoteList.get(position);

                startActivity(new Intent(KarmaAttVoteListActivity.this, AttachmentActivity.class).putExtra("extend_vote_id", String.valueOf(otherVote.getExtend_vote_id())));
            }
        });
        // First load with request_state still 0.
        requestData(request_state);
    }
    private void refresh() {
        // Resetting to page 1 first makes the refresh reload from the start.
        currentPage = 1;
        requestData(1);
    }
    private void LoadMore() {
        // The next page is requested without advancing currentPage; onResponse advances it only
        // when that page has rows. After page 1, a load-more asks for 2, and if 10 rows come back
        // currentPage becomes 2, so the next asks for 3.
        requestData(2);
    }
    private void requestData( int state) {
        request_state = state;
        Map<String ,Object> params = new HashMap<>();
        if (state == 2){
            params.put("currentPage", currentPage + 1);
        } else {
            params.put("currentPage", currentPage);
        }
        params.put("showCount", showCount);
        params.put("house_estate_id", curreRoleBean.getHouse_estate_id());
        // The reply is delivered to this activity's onResponse.
        Xutils.getInstance().post(this, "http://property.example:8380/property-appserver/v1/auth/karma/extends/list", RequestUtils.getParams(RequestUtils.getRequestHeader(params)),false , this);
    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResponse(String result) {
        // The reply is decrypted before any field is read.
        result = JsonUtil.decrypt(result);
        if (JsonUtil.isCallBack(result)){
            String data = JsonUtil.getTargetString(result,"data");
            String voteinfo = JsonUtil.getTargetString(data,"voteinfo");
            List<OtherVote> temp = (List<OtherVote>) JsonUtil.fromJson(voteinfo, new TypeToken<List<OtherVote>>() {
            }.getType());
            switch (request_state){
                // On the first load an empty or null reply keeps the current list.
                case 0:
                    if (temp != null && temp.size() > 0){
                        otherVoteList = temp;
                        otherVoteAdapter.setData(otherVoteList);
                    }
                    break;
                case 1:
                    // On refresh the list is emptied first, so a null reply leaves it empty; the
                    // refresh spinner is stopped either way.
                    otherVoteList.clear();
                    if (temp != null){
                        otherVoteList = temp;
                        otherVoteAdapter.setData(otherVoteList);
                    }
                    otherListTrl.finishRefreshing();
                    break;
                case 2:
                    // Rows are appended and the page advanced only when the reply has items, so an
                    // empty page can be requested again.
                    if (temp != null && temp.size() > 0){
                        currentPage ++;
                        otherVoteList.addAll(temp);
                        otherVoteAdapter.setData(otherVoteList);
                    }
                    otherListTrl.finishLoadmore();
                    break;
            }
        }else {
            // On failure the server's errorMsg is shown and the spinner of the running request is
            // stopped; the first load has none.
            Toast.makeText(KarmaAttVoteListActivity.this, JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
            if (request_state == 1) {
                otherListTrl.finishRefreshing();
            } else if (request_state == 2) {
                otherListTrl.finishLoadmore();
            }
        }
    }
}
