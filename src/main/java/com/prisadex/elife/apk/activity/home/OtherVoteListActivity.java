/*
 * Shows a paged list of votes for the current user's room, fetched from a server endpoint, with
 * pull-to-refresh and load-more. request_state records which request kind was last started: 0 for
 * the first load, 1 for a refresh, 2 for load-more. onResponse branches on it to replace or append
 * rows and to stop the matching refresh animation. currentPage moves forward only when a load-more
 * response returns rows. Tapping a row opens OtherVoteDetailActivity with the room id and that
 * vote's id.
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
import com.prisadex.elife.apk.adapter.OtherVoteAdapter;
import com.prisadex.elife.apk.bean.OtherVote;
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

public class OtherVoteListActivity extends BaseActivty implements Xutils.XCallBack{
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.other_list)
    ListView otherList;
    @BindView(R.id.other_list_trl)
    TwinklingRefreshLayout otherListTrl;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;

    private OtherVoteAdapter otherVoteAdapter;
    /**
     * Page size sent as showCount with every request.
     */
    private int showCount = 10;
    /**
     * Last page shown on screen; load-more asks for currentPage+1 and increments this only after
     * that page returns rows.
     */
    private int currentPage = 1;
    /**
     * Shared between requestData and onResponse: the response handler reads this field, so it
     * reflects whichever requestData call ran last.
     */
    private int request_state = 0;
    private RoleBean curreRoleBean;
    /**
     * Rows backing the adapter; replaced by the parsed list on a first load or refresh, appended
     * to on load-more.
     */
    private List<OtherVote> otherVoteList = new ArrayList<OtherVote>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this,Color.WHITE);
        StatusUtil.setSystemStatus(this,false,true);
        setContentView(R.layout.activity_other_vote_list);
        MyApplication.getInstance().addActivity(this);
        // Must follow setContentView so the @BindView ids resolve against the inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("其他投票");

        // The current user's role is parsed from JSON stored under "curentUser"; its room id is
        // used in every request and in the detail intent.
        curreRoleBean = JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        BallPulseView ballPulseView = new BallPulseView(this);
        otherListTrl.setBottomView(ballPulseView);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        otherListTrl.setHeaderView(sinaRefreshView);
        // Pulling the header calls refresh(), and pulling the footer calls LoadMore().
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

        otherVoteAdapter = new OtherVoteAdapter(this, otherVoteList);
        otherList.setAdapter(otherVoteAdapter);
        otherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes otherVoteList directly, relying on the adapter having been given this
                // same list in onResponse.
                OtherVote otherVote = otherVoteList.get(position);
                startActivity(new Intent(OtherVoteListActivity.this,OtherVoteDetailActivity.class).putExtra("room_id",curreRoleBean.getRoom_id())
                        .putExtra("other_vote_id",otherVote.getOther_vote_id()));
            }
        });
        // First load uses state 0, which updates only the list and the empty view and stops no
        // animation.
        requestData(request_state);
    }
    private void refresh() {
        // Resetting to 1 makes a refresh fetch the first page again.
        currentPage = 1;
        requestData(1);
    }

    private void LoadMore() {
        // Leaves currentPage unchanged here; onResponse increments it only when the next page has
        // rows.
        requestData(2);
    }

    private void requestData(int state){
        this.request_state =state;
        Map<String,Object> mapHeader = new HashMap<String,Object>();

        // Example: with currentPage 1, load-more sends page 2. If rows come back, currentPage
        // becomes 2; an empty page keeps it at 1, so the next load-more asks for page 2 again.
        if (request_state ==2){
            mapHeader.put("currentPage",currentPage+1);
        }else {
            mapHeader.put("currentPage",currentPage );
        }
        mapHeader.put("user_type", 1);
        mapHeader.put("showCount", showCount);
        mapHeader.put("room_id",curreRoleBean.getRoom_id());
        // This activity is the callback, so the reply arrives in onResponse.
        Xutils.getInstance().post(this, Constant.OtherVote,RequestUtils.getParams(RequestUtils.getRequestHeader(mapHeader)),false,this);
    }
    @Override
    public void onResponse(String response) {
        // The body is decrypted first; isCallBack then decides between the success path and the
        // errorMsg toast.
        String string = JsonUtil.decrypt(response);
        if(JsonUtil.isCallBack(string)){
            String msgStr = JsonUtil.getTargetString(string, "data");
            // Rows sit under data.othervotelist in the decrypted JSON.
            String othervotelist = JsonUtil.getTargetString(msgStr, "othervotelist");
            List<OtherVote> othervotes = JsonUtil.fromJson(othervotelist, new TypeToken<List<OtherVote>>() {
            }.getType());
            switch (request_state){
                case 0:
                    if (othervotes!=null&&othervotes.size()>0){
                        // The list object is replaced, so later appends and item clicks work on
                        // the parsed list.
                        otherVoteList =  othervotes;
                        otherVoteAdapter.setData(otherVoteList);
                        emptyLl.setVisibility(View.GONE);
                    }else{
                        emptyLl.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // The shared list is emptied before the new first page is applied.
                    otherVoteList.clear();
                    if (othervotes!=null&&othervotes.size()>0){
                        otherVoteList =  othervotes;
                        otherVoteAdapter.setData(otherVoteList);
                        emptyLl.setVisibility(View.GONE);
                    }else{
                        emptyLl.setVisibility(View.VISIBLE);
                    }
                    // The header animation is stopped whether or not rows came back.
                    otherListTrl.finishRefreshing();
                    break;
                case 2:
                    if (othervotes!=null&&othervotes.size()>0){
                        currentPage++;
                        // New rows are appended after the existing ones, then the whole list is
                        // handed back to the adapter.
                        otherVoteList.addAll(othervotes);
                        otherVoteAdapter.setData(otherVoteList);
                    }
                    // The footer animation is always stopped, even when the page was empty.
                    otherListTrl.finishLoadmore();
                    break;
            }

        }else{
            // On failure the server's errorMsg is shown and only the animation for the pending
            // kind is stopped; state 0 has none to stop.
            Toast.makeText(this, JsonUtil.getTargetString(string,"errorMsg"), Toast.LENGTH_SHORT).show();
            if (request_state == 1) {
                otherListTrl.finishRefreshing();
            } else if (request_state == 2) {
                otherListTrl.finishLoadmore();
            }
        }
    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }
}
