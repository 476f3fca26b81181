/*
 * Shows a product's reviews filtered by rating category, with each category's count on its radio
 * button. initView wires the views, then initData asks for the per-category counts and the first
 * page of the list. Switching the radio group sets type and calls requestData, which reloads page
 * 1 and replaces the list; a load-more in the refresh layout calls loadMore, which appends the
 * next page. These callbacks share three fields: type is the filter sent to the server,
 * currentPage is the next page to fetch, and commentBeanList is the list handed to the adapter.
 */
package com.prisadex.elife.apk.fragment.home;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.adapter.Product_Comment_Adapter;
import com.prisadex.elife.apk.bean.CommentBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.FlowLayout;
import com.prisadex.elife.apk.widget.ItemListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EvaluationFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RadioGroup comment_rg;
    private RadioButton all_star;
    private RadioButton high_star;
    private RadioButton middle_star;
    private RadioButton bad_star;
    private ItemListView comment_itv;
    private TwinklingRefreshLayout comment_trl;
    private Product_Comment_Adapter product_comment_adapter;
    private FlowLayout comment_fl;

    List<String> comments = new ArrayList<>();
    private int currentPage = 1;
    private int type = 0;
    private List<CommentBean> commentBeanList = new ArrayList<>();

    public EvaluationFragment() {
        // Required empty public constructor
    }

    /**
     * Both values go into the arguments Bundle rather than fields, so onCreate can read them back
     * when the framework recreates the fragment. param1 is sent as gid in every request.
     */
    public static EvaluationFragment newInstance(String param1, String param2) {
        EvaluationFragment fragment = new EvaluationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view
                = inflater.inflate(R.layout.fragment_evaluation, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        comment_rg = (RadioGroup) view.findViewById(R.id.comment_rg);
        all_star = (RadioButton) view.findViewById(R.id.all_star);
        high_star = (RadioButton) view.findViewById(R.id.high_star);
        middle_star = (RadioButton) view.findViewById(R.id.middle_star);
        bad_star = (RadioButton) view.findViewById(R.id.bad_star);
        comment_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each button maps to the type code sent as the filter: all is 0, high is 1,
                // middle is 2 and bad is 3. Every case restarts from page 1 through requestData
                // rather than loadMore.
                switch (checkedId) {
                    case R.id.all_star:
                        type = 0;
                        requestData();
                        break;
                    case R.id.high_star:
                        type = 1;
                        requestData();
                        break;
                    case R.id.middle_star:
                        type = 2;
                        requestData();
                        break;
                    case R.id.bad_star:
                        type = 3;
                        requestData();
                        break;
                }
            }
        });
        // The listener is attached first, so if this call changes the checked state, the change
        // goes through the same handler and sets type to 0.
        all_star.setChecked(true);
        comment_trl = (TwinklingRefreshLayout) view.findViewById(R.id.comment_trl);
        comment_itv = (ItemListView) view.findViewById(R.id.comment_itv);
        SinaRefreshView header = new SinaRefreshView(getActivity());
        comment_trl.setHeaderView(header);
        comment_trl.setFloatRefresh(false);
        comment_trl.setOverScrollRefreshShow(false);
        // Pull-down refresh is turned off, so onRefresh only closes the header; only load-more at
        // the bottom sends a request.
        comment_trl.setEnableRefresh(false);
        comment_trl.setOverScrollRefreshShow(true);
        comment_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                comment_trl.finishRefreshing();

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                loadMore();
            }
        });
        product_comment_adapter = new Product_Comment_Adapter(commentBeanList, getActivity());
        comment_itv.setAdapter(product_comment_adapter);
        initData();
    }

    private void loadMore() {
        Map<String, Object> param = new HashMap<>();
        param.put("showCount", 10);
        param.put("currentPage", currentPage);
        param.put("gid", mParam1);
        param.put("type", type);
        // Captures the filter at send time. If the user switches category before the reply
        // arrives, requestType no longer equals type, and the old page is dropped without
        // advancing currentPage.
        final int requestType = type;
        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v1/product/evaluate/list", RequestUtils.getParams(RequestUtils.getRequestHeader(param)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Runs before any check, so the load-more footer stops even when the reply is not
                // a success.
                comment_trl.finishLoadmore();
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s) && requestType == type) {
                    // Example: after requestData succeeds, currentPage is 2, so this request asks
                    // for page 2. On success the counter becomes 3 for the next scroll.
                    currentPage++;
                    addData(s);
                }
            }
        });
    }

    private void addData(String result) {
        List<CommentBean> tempList = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"),
                new TypeToken<List<CommentBean>>() {
                }.getType());
        // Appends to whichever list bindDataList last installed, then hands it back to the adapter
        // so the new rows follow the existing ones.
        commentBeanList.addAll(tempList);
        product_comment_adapter.setData(commentBeanList);
    }


    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gid", mParam1);
        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v1/product/evaluate/number",
                RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        String s = JsonUtil.decrypt(result);
                        if (JsonUtil.isCallBack(s)) {
                            bindData(s);
                        }
                    }
                });
        // The counts and the first page come from two separate requests. Either may finish first,
        // since each writes different views.
        requestData();
    }

    private void requestData() {
        Map<String,Object> param = new HashMap<>();
        param.put("showCount",10);
        // Always page 1, because a first load or a filter change must start over however far
        // loadMore had paged.
        param.put("currentPage",1);
        param.put("gid",mParam1);
        param.put("type",type);
        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v1/product/evaluate/list",
                RequestUtils.getParams(RequestUtils.getRequestHeader(param)), false, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        String s = JsonUtil.decrypt(result);
                        if (JsonUtil.isCallBack(s)) {
                            // page 1 is loaded, so the next page to load is 2
                            currentPage = 2;
                            bindDataList(s);
                        }
                    }
                });
    }

    private void bindDataList(String result) {
        // Replaces the field with a new list instead of clearing the old one, so later addData
        // calls append to this fresh page-1 list.
        commentBeanList = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"),
                new TypeToken<List<CommentBean>>() {
                }.getType());
        product_comment_adapter.setData(commentBeanList);
    }

    private void bindData(String result) {
        // If the data is not a JSON object or lacks a key, the exception is swallowed. Labels set
        // before the failure keep their new text, and the rest keep their old text.
        try {
            JSONObject jsonObject = new JSONObject(JsonUtil.getTargetString(result, "data"));
            high_star.setText("好评(" + jsonObject.getInt("high_star_count") + ")");
            middle_star.setText("中评(" + jsonObject.getInt("middle_star_count") + ")");
            bad_star.setText("差评(" + jsonObject.getInt("bad_star_count") + ")");
            // Example: counts of 5, 2 and 1 put those numbers on the three buttons and 8, their
            // sum, on the all button.
            int all = jsonObject.getInt("high_star_count") + jsonObject.getInt("middle_star_count") + jsonObject.getInt("bad_star_count");
            all_star.setText("全部(" + all + ")");
        } catch (Exception e) {

        }
    }
}
