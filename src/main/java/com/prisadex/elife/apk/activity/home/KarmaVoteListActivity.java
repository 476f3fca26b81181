/*
 * Shows a paged, pull-to-refresh list of election votes for the current user's room, and opens a
 * detail or result screen when an entry is tapped. onCreate binds the views and calls initView,
 * which reads the stored user, wires the refresh layout and adapter, and fires the first request.
 * requestData posts the page parameters and records the kind of request in request_state.
 * onResponse decrypts the reply and uses that field to decide whether to replace the list, refresh
 * it or append a page. currentPage advances only once a non-empty next page arrives.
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
import com.prisadex.elife.apk.adapter.KarmaVoteAdapter;
import com.prisadex.elife.apk.bean.KarmaVote;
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

public class KarmaVoteListActivity extends BaseActivty implements Xutils.XCallBack {

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.karma_list)
    ListView karmaList;
    @BindView(R.id.karma_list_trl)
    TwinklingRefreshLayout karmaListTrl;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    private KarmaVoteAdapter karmaVoteAdapter;
    /**
     * Page size, sent as showCount on every request.
     */
    private int showCount = 10;
    /**
     * Last page shown. It starts at 1, refresh resets it, and only a non-empty load-more reply
     * increments it.
     */
    private int currentPage = 1;
    /**
     * Mode of the most recent request: 0 first load, 1 pull-to-refresh, 2 load more. onResponse
     * reads it to choose how to merge results, so each reply is handled as the mode most recently
     * issued.
     */
    private int request_state = 0;
    /**
     * User stored as JSON under the "curentUser" preference; only its room_id is used, as a
     * request parameter.
     */
    private RoleBean curreRoleBean;
    /**
     * Backing list given to the adapter. First load and refresh replace it with the parsed list
     * object, while load more extends it in place.
     */
    private List<KarmaVote> karmaVoteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_karma_vote_list);
        MyApplication.getInstance().addActivity(this);
        // Views must be bound before initView runs, because initView dereferences the bound
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("业委会选举");
        // This must be read before requestData(0) at the end of initView, since every request
        // dereferences it for room_id.
        curreRoleBean = (RoleBean) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        BallPulseView ballPulseView = new BallPulseView(this);
        karmaListTrl.setBottomView(ballPulseView);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        karmaListTrl.setHeaderView(sinaRefreshView);
        karmaListTrl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                LoadMore();
            }
        });
        karmaVoteAdapter = new KarmaVoteAdapter(this, karmaVoteList);
        karmaList.setAdapter(karmaVoteAdapter);
        karmaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes karmaVoteList directly, so the field must stay in step with
                // what the adapter was last given.
                KarmaVote karmaVote = karmaVoteList.get(position);
                // ele_state 1 opens the detail screen and 2 through 10 open the results screen,
                // both with election_id and vote_id extras. Any other value makes the tap do
                // nothing.
                switch (karmaVote.getEle_state()) {
                    case 1:
                        startActivity(new Intent(KarmaVoteListActivity.this, KarmaVoteDetailsActivity.class)
                                .putExtra("election_id", karmaVote.getElection_id())
                                .putExtra("vote_id", karmaVote.getVote_id()));
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        startActivity(new Intent(KarmaVoteListActivity.this, VotingResultsActivity.class)
                                .putExtra("election_id", karmaVote.getElection_id())
                                .putExtra("vote_id", karmaVote.getVote_id()));
                        break;
                }
            }
        });
        // Initial load of page 1 in mode 0. No refresh animation is running, so mode 0 never calls
        // a finish method.
        requestData(0);
    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }

    private void refresh() {
        // Refresh restarts from page 1 before requesting, so the next load more asks for page 2
        // again.
        currentPage = 1;
        requestData(1);
    }

    private void LoadMore() {
        requestData(2);
    }

    /**
     * The argument is the mode, not a page. Load more asks for currentPage + 1 without changing
     * currentPage: with currentPage 1 it sends 2, and only a non-empty reply makes currentPage 2,
     * so an empty or failed load more requests the same page next time.
     */
    private void requestData(int state) {
        request_state = state;
        Map<String, Object> params = new HashMap<>();
        if (request_state == 2) {
            params.put("currentPage", currentPage + 1);
        } else {
            params.put("currentPage", currentPage);
        }
        params.put("showCount", showCount);
        params.put("room_id", curreRoleBean.getRoom_id());
        // The parameter map is wrapped with request headers and turned into request parameters
        // before posting to the vote-list endpoint. This activity is the callback, so the reply
        // arrives in onResponse.
        Xutils.getInstance().post(this, Constant.KarmaVote, RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, this);
    }

    @Override
    public void onResponse(String result) {
        // The reply is decrypted before any field is read; the vote rows sit under
        // data.karmaVotelist.
        result = JsonUtil.decrypt(result);
        if (JsonUtil.isCallBack(result)) {
            String data = JsonUtil.getTargetString(result, "data");
            String karmaVoteStr = JsonUtil.getTargetString(data, "karmaVotelist");
            List<KarmaVote> list = (List<KarmaVote>) JsonUtil.fromJson(karmaVoteStr, new TypeToken<List<KarmaVote>>() {
            }.getType());
            switch (request_state) {
                case 0:
                    if (list != null && list.size() > 0) {
                        // First load adopts the parsed list as the backing list and shows the
                        // refresh layout. An empty or missing list only shows the empty view.
                        karmaVoteList = list;
                        karmaListTrl.setVisibility(View.VISIBLE);
                        karmaVoteAdapter.setData(karmaVoteList);
                        emptyLl.setVisibility(View.GONE);
                    } else {
                        emptyLl.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // The old contents are cleared first, then a non-empty reply replaces the list
                    // object; an empty reply shows the empty view instead.
                    karmaVoteList.clear();
                    if (list != null && list.size() > 0) {
                        karmaVoteList = list;
                        karmaVoteAdapter.setData(karmaVoteList);
                        emptyLl.setVisibility(View.GONE);
                    } else {
                        emptyLl.setVisibility(View.VISIBLE);
                    }
                    karmaListTrl.finishRefreshing();
                    break;
                case 2:
                    if (list != null && list.size() > 0) {
                        // The page counter moves only when new rows arrive, so it stays equal to
                        // the last page actually appended.
                        currentPage++;
                        karmaVoteList.addAll(list);
                        karmaVoteAdapter.setData(karmaVoteList);
                    }
                    karmaListTrl.finishLoadmore();
                    break;
            }
        } else {
            // On a failed status the server's errorMsg is shown and any refresh or load-more
            // animation is stopped. The list and currentPage stay as they were.
            Toast.makeText(this, JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
            if (request_state == 1) {
                karmaListTrl.finishRefreshing();
            } else if (request_state == 2) {
                karmaListTrl.finishLoadmore();
            }
        }
    }
}
