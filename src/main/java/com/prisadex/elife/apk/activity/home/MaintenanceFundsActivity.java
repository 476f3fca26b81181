/*
 * Shows a paged list of maintenance fund votes for the current user's room and opens a detail
 * screen when an item is tapped. onCreate inflates the layout, binds the views and calls initView,
 * which reads the stored user, sets up the pull-to-refresh layout and adapter, and sends the first
 * request. requestData records which kind of load is in flight in request_state and posts the page
 * parameters. onResponse, called back by Xutils, reads request_state to decide whether to replace
 * or append the list and which refresh animation to stop. currentPage moves forward only after a
 * load-more returns items.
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
import com.prisadex.elife.apk.adapter.MainFundsListAdapter;
import com.prisadex.elife.apk.bean.MainFunds;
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

public class MaintenanceFundsActivity extends BaseActivty implements Xutils.XCallBack {
	/**
	 * Backs the adapter: the list is replaced on initial load and refresh and appended to on load
	 * more, so the reference changes and the adapter is given it again through setData each time.
	 */
	private List<MainFunds> mainFundsList = new ArrayList<>();
	@BindView(R.id.back_ll)
	LinearLayout backLl;
	@BindView(R.id.title_tex)
	TextView titleTex;
	@BindView(R.id.mainfunds_list)
	ListView mainfundsList;
	@BindView(R.id.mainfunds_list_trl)
	TwinklingRefreshLayout mainfundsListTrl;
	@BindView(R.id.empty_ll)
	LinearLayout emptyLl;

	private RoleBean currentRoleBean;

	private MainFundsListAdapter mainFundsListAdapter;

	/**
	 * Page size sent with every request.
	 */
	private int showCount = 10;
	/**
	 * Number of the last page shown, starting at 1. Load more asks for currentPage + 1 and
	 * increments only after a non-empty reply, so an empty or failed page is requested again next
	 * time.
	 */
	private int currentPage = 1;
	/**
	 * Holds the requestState of the latest requestData call; onResponse uses it to pick its
	 * branch.
	 */
	private int request_state=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusUtil.setUseStatusBarColor(this, Color.WHITE);
		StatusUtil.setSystemStatus(this, false, true);
		setContentView(R.layout.activity_maintenance_funds);
		MyApplication.getInstance().addActivity(this);
		// Binding must follow setContentView so the lookups find the inflated layout; initView
		// then relies on the bound fields.
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void initView() {
		titleTex.setText("维修资金");
		// The current user is read as JSON from shared preferences under curentUser; its room_id
		// is sent with every request and passed on to the detail screen.
		currentRoleBean = JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
		}.getType());
		BallPulseView ballPulseView = new BallPulseView(this);
		mainfundsListTrl.setBottomView(ballPulseView);
		mainfundsListTrl.setHeaderView(new SinaRefreshView(this));
		mainfundsListTrl.setOnRefreshListener(new RefreshListenerAdapter() {
			public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
				refresh();
			}

			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				LoadMore();
			}
		});
		mainFundsListAdapter = new MainFundsListAdapter(mainFundsList, this);
		mainfundsList.setAdapter(mainFundsListAdapter);
		mainfundsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the tapped vote's id and the user's room id to the detail screen as the
				// extras voteId and room_id.
				startActivity(new Intent(MaintenanceFundsActivity.this, MainFundsDetailActivity.class).putExtra("voteId", mainFundsList.get(position).getVote_id()).putExtra("room_id", currentRoleBean.getRoom_id()));
			}
		});
		// State 0 marks the first load, which neither appends nor stops a refresh animation.
		requestData(0);
	}

	private void refresh() {
		// Resetting to 1 means a refresh always asks for page 1, however far load more had gone.
		currentPage = 1;
		requestData(1);
	}

	private void LoadMore() {
		requestData(2);
	}

	// requestState: 0 = initial load, 1 = refresh, 2 = load more
	private void requestData(int requestState) {
		request_state = requestState;
		Map<String, Object> map = new HashMap<>();
		// Example: after two successful load-mores currentPage is 3, so the next load more asks
		// for page 4, while a refresh asks for page 1.
		if (requestState == 2) {
			map.put("currentPage", currentPage + 1);
		} else {
			map.put("currentPage", currentPage);
		}
		map.put("showCount", showCount);
		map.put("room_id", currentRoleBean.getRoom_id());
		// The reply arrives in this activity's onResponse, since the activity is passed as the
		// callback.
		Xutils.getInstance().post(this, Constant.MaintenanceFunds, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, this);
	}

	@OnClick(R.id.back_ll)
	public void onViewClicked() {
		finish();
	}

	@Override
	public void onResponse(String s) {
		// The body is decrypted first; isCallBack then picks between the success path and the
		// errorMsg toast.
		String s1 = JsonUtil.decrypt(s);
		if (JsonUtil.isCallBack(s1)) {
			String data = JsonUtil.getTargetString(s1, "data");
			String mfundsVotelist = JsonUtil.getTargetString(data, "mfundsVotelist");
			List<MainFunds> mfundsVotelistTypeList = JsonUtil.fromJson(mfundsVotelist, new TypeToken<List<MainFunds>>() {
			}.getType());
			switch (request_state){
				case 0:
					// An empty or missing list shows the empty view and leaves the earlier list in
					// place.
					if (mfundsVotelistTypeList != null && mfundsVotelistTypeList.size() > 0) {
						mainFundsList = mfundsVotelistTypeList;
						mainFundsListAdapter.setData(mainFundsList);
						emptyLl.setVisibility(View.GONE);
					} else {
						emptyLl.setVisibility(View.VISIBLE);
					}
					break;
				case 1:
					mainFundsList.clear();
					if (mfundsVotelistTypeList != null && mfundsVotelistTypeList.size() > 0) {
						mainFundsList = mfundsVotelistTypeList;
						mainFundsListAdapter.setData(mainFundsList);
						mainfundsListTrl.setVisibility(View.VISIBLE);
						emptyLl.setVisibility(View.GONE);
					}else {
						emptyLl.setVisibility(View.VISIBLE);
					}
					// finishRefreshing runs whether or not rows came back, so the header stops
					// after every successful reply.
					mainfundsListTrl.finishRefreshing();
					break;
				case 2:
					if (mfundsVotelistTypeList != null && mfundsVotelistTypeList.size() > 0) {
						// The page number advances only when rows arrive, and the new rows are
						// appended after the existing ones.
						currentPage++;
						mainFundsList.addAll(mfundsVotelistTypeList);
						mainFundsListAdapter.setData(mainFundsList);
					}
					mainfundsListTrl.finishLoadmore();
					break;
			}
		} else {
			Toast.makeText(this, JsonUtil.getTargetString(s1, "errorMsg"), Toast.LENGTH_SHORT).show();
			// On failure the matching animation is stopped; an initial load (state 0) has no
			// animation to stop.
			if (request_state == 1) {
				mainfundsListTrl.finishRefreshing();
			} else if (request_state == 2) {
				mainfundsListTrl.finishLoadmore();
			}
		}

	}
}
