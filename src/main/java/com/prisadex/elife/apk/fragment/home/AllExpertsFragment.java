/*
 * Shows a paged list of experts with pull-to-refresh and load-more, and opens a conversation with
 * the tapped expert. Every fetch goes through requestData, which sends the page number and page
 * size with Xutils and routes the reply into the fragment's own onResponse. That method decrypts
 * the reply, parses expertList and, depending on request_state, replaces the list, refreshes it or
 * appends a page, then stops the matching indicator. currentPage and request_state are shared
 * between the refresh listener and the network callback, and the views exist only between
 * ButterKnife binding and unbinding.
 */
package com.prisadex.elife.apk.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.ConversationActivity;
import com.prisadex.elife.apk.adapter.AllExpertsAdapter;
import com.prisadex.elife.apk.bean.Proficient;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllExpertsFragment extends Fragment implements Xutils.XCallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.allExperts_lv)
    ListView allExpertsLv;
    @BindView(R.id.allExperts_trl)
    TwinklingRefreshLayout allExpertsTrl;

    Unbinder unbinder;
    private String mParam1;
    private String mParam2;
    /**
     * Page size sent as showCount with every request.
     */
    private int showCount = 10;
    /**
     * 1-based number of the last page merged into the list; load-more asks for the next one and
     * advances it only when items come back.
     */
    private int currentPage = 1;
    /**
     * Backing list for the adapter and item clicks; first load and refresh replace this reference
     * with the parsed list, so later appends go into that new list.
     */
    private List<Proficient> proficientList = new ArrayList<>();
    /**
     * 0 means first load, 1 means pull refresh and 2 means load more. Each reply is handled with
     * its own request's state; a load-more reply that arrives after a later refresh is dropped.
     */
    private int request_state = 0;
    private AllExpertsAdapter allExpertsAdapter;

    public AllExpertsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AllExpertsFragment.
     */
    public static AllExpertsFragment newInstance(String param1, String param2) {
        // Values travel in the arguments Bundle so onCreate can read them back when the framework
        // recreates the fragment through the empty constructor.
        AllExpertsFragment fragment = new AllExpertsFragment();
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
        View view = inflater.inflate(R.layout.fragment_all_experts, container, false);
        // Binding must come before initView, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        allExpertsAdapter = new AllExpertsAdapter(getActivity(), proficientList);
        allExpertsLv.setAdapter(allExpertsAdapter);
        allExpertsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is looked up in proficientList, the same list last passed to
                // setData, and its expert_id starts the conversation.
                startActivity(new Intent(getActivity(), ConversationActivity.class).putExtra("expert_id", proficientList.get(position).getExpert_id()));
            }
        });
        BallPulseView ballPulseView = new BallPulseView(getActivity());
        allExpertsTrl.setBottomView(ballPulseView);
        allExpertsTrl.setHeaderView(new SinaRefreshView(getActivity()));
        allExpertsTrl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                LoadMore();
            }
        });
        // Initial fetch of page 1 in state 0.
        requestData(0);

    }

    private void requestData(final int requestState) {
        // Written before posting so that a reply to an earlier request can see what was issued
        // since.
        request_state = requestState;
        Map map = new HashMap();
        // Example: with currentPage 2 a load-more asks for page 3, while first load and refresh
        // send the current value, which refresh has already reset to 1.
        if (request_state == 2) {
            map.put("currentPage", currentPage + 1);
        } else {
            map.put("currentPage", currentPage);
        }
        map.put("showCount", showCount);
        Xutils.getInstance().post(getActivity(), Constant.ExpertList, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Only a newer refresh makes a load-more reply be dropped; if the latest request
                // was a first load or another load-more, this reply still goes on and is merged as
                // a page.
                if (requestState == 2 && request_state == 1) {
                    if (allExpertsTrl != null) {
                        allExpertsTrl.finishLoadmore();
                    }
                    return;
                }
                // onResponse switches on the field, so it is set back to this request's state
                // before delegating.
                request_state = requestState;
                AllExpertsFragment.this.onResponse(result);
            }
        });
    }

    private void refresh() {
        // Pull refresh starts over from page 1.
        currentPage = 1;
        requestData(1);
    }

    private void LoadMore() {
        // currentPage changes only when the reply brings items.
        requestData(2);
    }

    /**
     * 请求回调
     *
     * @param result
     */
    @Override
    public void onResponse(String result) {
        // Unbinding nulls the view fields, so a reply after onDestroyView is ignored.
        if (allExpertsTrl == null) {
            return;
        }
        // The body is decrypted before isCallBack checks it for success.
        String jiemiResult = JsonUtil.decrypt(result);
        if (JsonUtil.isCallBack(jiemiResult)) {
            String data = JsonUtil.getTargetString(jiemiResult, "data");
            String expertList = JsonUtil.getTargetString(data, "expertList");
            List<Proficient> proficients = (List<Proficient>) JsonUtil.fromJson(expertList, new TypeToken<List<Proficient>>() {
            }.getType());
            switch (request_state) {
                case 0:
                    // With no parsed list the current one is emptied and shown as an empty list.
                    if (proficients != null) {
                        proficientList = proficients;
                        allExpertsAdapter.setData(proficientList);
                    } else {
                        proficientList.clear();
                        allExpertsAdapter.setData(proficientList);
                    }
                    break;
                case 1:
                    proficientList.clear();
                    if (proficients != null) {
                        proficientList = proficients;
                        allExpertsAdapter.setData(proficientList);
                    }
                    // The refresh header stops whether or not a list came back.
                    allExpertsTrl.finishRefreshing();
                    break;
                case 2:
                    if (proficients != null) {
                        // Example: on page 1 a load-more returning 10 experts sets currentPage to
                        // 2 and appends them; an empty page keeps it at 1, so the next load-more
                        // asks for page 2 again.
                        if (proficients.size() > 0) {
                            currentPage++;
                            proficientList.addAll(proficients);
                            allExpertsAdapter.setData(proficientList);
                        }
                    }
                    // The footer stops in every success case, including an empty page.
                    allExpertsTrl.finishLoadmore();
                    break;
            }
        } else {
            // On failure the server's errorMsg is shown, the indicators stop and paging state stays
            // unchanged.
            allExpertsTrl.finishRefreshing();
            // Both indicators are stopped because the failed request may have been either kind.
            allExpertsTrl.finishLoadmore();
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
