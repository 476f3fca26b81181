/*
 * Shows a paged list of consultation records with pull-to-refresh, load-more and a switch that
 * limits results to the phone value kept under "user" in the app's shared preferences. Every fetch
 * goes through requestData, which builds the page and filter parameters, posts them with Xutils
 * and routes the reply into the fragment's own onResponse. That method decrypts the reply, parses
 * consultList and, depending on request_state, replaces the list, refreshes it or appends a page,
 * then stops the matching indicator. currentPage and request_state are shared between the UI
 * listeners and the network callback, and the views exist only between ButterKnife binding in
 * onCreateView and unbinding in onDestroyView.
 */
package com.prisadex.elife.apk.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.ConversationActivity;
import com.prisadex.elife.apk.adapter.ConsultItemAdapter;
import com.prisadex.elife.apk.bean.ConsultItem;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvisoryRecordFragment extends Fragment implements Xutils.XCallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.advisory_lv)
    ListView advisoryLv;
    @BindView(R.id.advisory_trl)
    TwinklingRefreshLayout advisoryTrl;
    @BindView(R.id.onlyme_sw)
    Switch onlymeSw;

    Unbinder unbinder;
    private String mParam1;
    private String mParam2;
    /**
     * Page size sent as showCount with every request.
     */
    private int showCount = 10;
    /**
     * 1-based number of the last page merged into the list; a load-more asks for currentPage + 1
     * and moves it forward only when that page comes back with items.
     */
    private int currentPage = 1;
    /**
     * 0 means first load or filter change, 1 means pull refresh and 2 means load more. Each reply is
     * handled with its own request's state; a load-more reply that arrives after a later refresh or
     * filter change is dropped.
     */
    private int request_state = 0;
    private ConsultItemAdapter mConsultItemAdapter;
    /**
     * Backing list for the adapter and for item click lookups; first load and refresh replace this
     * reference with the parsed list, so later appends go into that new list.
     */
    private List<ConsultItem> consultItemList = new ArrayList<>();
    /**
     * When true, requests carry the phone filter; only the switch sets it.
     */
    private boolean isOnly;

    public AdvisoryRecordFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AdvisoryRecordFragment.
     */
    public static AdvisoryRecordFragment newInstance(String param1, String param2) {
        // Values travel in the arguments Bundle so onCreate can read them back when the framework
        // recreates the fragment through the empty constructor.
        AdvisoryRecordFragment fragment = new AdvisoryRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_advisory_record, container, false);
        // Binding must come before initView, which uses the bound views; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The adapter starts on the empty list; data arrives later through setData.
        mConsultItemAdapter = new ConsultItemAdapter(getActivity(), consultItemList);
        advisoryLv.setAdapter(mConsultItemAdapter);
        BallPulseView ballPulseView = new BallPulseView(getActivity());
        advisoryTrl.setBottomView(ballPulseView);
        advisoryTrl.setHeaderView(new SinaRefreshView(getActivity()));
        // Toggling the filter restarts paging at page 1 and reloads in state 0, so the list is
        // replaced rather than appended to.
        onlymeSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOnly = isChecked;
                currentPage = 1;
                requestData(0);
            }
        });
        advisoryTrl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                LoadMore();
            }
        });
        // The tapped row is looked up in consultItemList, the same list last passed to setData,
        // and its message_id opens the conversation.
        advisoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), ConversationActivity.class).putExtra("message_id", consultItemList.get(position).getMessage_id()));
            }
        });
        // Initial fetch of page 1 in state 0.
        requestData(0);
    }

    private void requestData(final int requestState) {
        // Written before posting so that a reply to an earlier request can tell a newer one has
        // been issued since.
        request_state = requestState;
        Map map = new HashMap();
        // Example: with currentPage 3 a load-more asks for page 4, while first load and refresh
        // send the current value, which refresh and the switch have already reset to 1.
        if (request_state == 2) {
            map.put("currentPage", currentPage + 1);
        } else {
            map.put("currentPage", currentPage);
        }
        if (isOnly) {
            // The filter value falls back to an empty string when nothing is stored under "user".
            map.put("phone", MyApplication.getInstance().sp.getString("user", ""));
        }
        map.put("showCount", showCount);
        Xutils.getInstance().post(getActivity(), Constant.HistrotyConsult, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // requestState is the value captured for this request and request_state the latest
                // one issued; a newer state 0 or 1 means the list has been replaced, so this page
                // is not appended, though the footer is still stopped.
                if (requestState == 2 && request_state != 2) {
                    if (advisoryTrl != null) {
                        advisoryTrl.finishLoadmore();
                    }
                    return;
                }
                // onResponse switches on the field, not on a parameter, so the field is set back
                // to this request's state before delegating.
                request_state = requestState;
                AdvisoryRecordFragment.this.onResponse(result);
            }
        });
    }

    private void refresh() {
        // Pull refresh starts over from page 1.
        currentPage = 1;
        requestData(1);
    }

    private void LoadMore() {
        // currentPage is left alone here; it advances only when the reply brings items.
        requestData(2);
    }

    /**
     * 请求回调
     *
     * @param result
     */
    @Override
    public void onResponse(String result) {
        // Unbinding nulls the view fields in onDestroyView, so a reply that lands after the view
        // is gone is ignored.
        if (advisoryTrl == null) {
            return;
        }
        // The body is decrypted before isCallBack checks it for success.
        String jiemiResult = JsonUtil.decrypt(result);
        if (JsonUtil.isCallBack(jiemiResult)) {
            String data = JsonUtil.getTargetString(jiemiResult, "data");
            String consultList = JsonUtil.getTargetString(data, "consultList");
            List<ConsultItem> consultItems = (List<ConsultItem>) JsonUtil.fromJson(consultList, new TypeToken<List<ConsultItem>>() {
            }.getType());
            switch (request_state) {
                case 0:
                    // With no parsed list the current one is emptied, so a filter with no results
                    // shows an empty list.
                    if (consultItems != null) {
                        consultItemList = consultItems;
                        mConsultItemAdapter.setData(consultItemList);
                    } else {
                        consultItemList.clear();
                        mConsultItemAdapter.setData(consultItemList);
                    }
                    break;
                case 1:
                    consultItemList.clear();
                    if (consultItems != null) {
                        consultItemList = consultItems;
                        mConsultItemAdapter.setData(consultItemList);
                    }
                    // The refresh header stops whether or not a list came back.
                    advisoryTrl.finishRefreshing();
                    break;
                case 2:
                    if (consultItems != null) {
                        // Example: on page 1 a load-more returning 10 items sets currentPage to 2
                        // and appends them; an empty page leaves it at 1, so the next load-more
                        // asks for page 2 again.
                        if (consultItems.size() > 0) {
                            currentPage++;
                            consultItemList.addAll(consultItems);
                            mConsultItemAdapter.setData(consultItemList);
                        }
                    }
                    // The load-more footer stops in every success case, including an empty page.
                    advisoryTrl.finishLoadmore();
                    break;
            }
        } else {
            // A non-success reply shows the server's errorMsg, stops the indicators and leaves the
            // list and paging state as they were.
            advisoryTrl.finishRefreshing();
            // Both indicators are stopped because the failed request may have been either kind.
            advisoryTrl.finishLoadmore();
            Toast.makeText(getActivity(), JsonUtil.getTargetString(jiemiResult, "errorMsg"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind would throw.
        unbinder.unbind();
    }
}
