/*
 * Runs an owner satisfaction survey for the current user's room. initView attaches a
 * SatisfiedListAdapter to the list, and iniData reads the current role from shared preferences and
 * posts its room id. A successful reply goes to bindData, which shows the survey header, the
 * question list and, once the room has voted, the recorded result. submit posts the adapter's
 * answers with the survey id and reloads on success. It relies on iniData having set
 * currentRoleBean and bindData having set evaluateDetail. setTotal sums the items' scores into the
 * score label.
 */
package com.prisadex.elife.apk.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.SatisfiedListAdapter;
import com.prisadex.elife.apk.bean.EvaluateContent;
import com.prisadex.elife.apk.bean.EvaluateDetail;
import com.prisadex.elife.apk.bean.EvaluateResult;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SatisfiedActivity extends BaseActivty {

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.maninfunds_title)
    TextView maninfundsTitle;
    @BindView(R.id.start_time_tex)
    TextView startTimeTex;
    @BindView(R.id.end_time_tex)
    TextView endTimeTex;
    @BindView(R.id.content_title_layout)
    LinearLayout contentTitelLayout;
    @BindView(R.id.satisfiend_titel_tex)
    TextView satisfiendTitelTex;
    @BindView(R.id.satisfied_list)
    ListView satisfiedList;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.satisfied_result_ll)
    LinearLayout satisfiedResultLl;
    @BindView(R.id.result_tex)
    TextView resultTex;
    @BindView(R.id.resulte_sort_tex)
    TextView resulteSortTex;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.vote_date)
    TextView voteDate;
    @BindView(R.id.vote_persion_tex)
    TextView votePersionTex;
    @BindView(R.id.isVoteLine)
    LinearLayout isVoteLine;
    /**
     * Starts empty so the adapter has a list at creation; bindData later replaces this field with
     * the parsed list and passes it to the adapter through setData.
     */
    private List<EvaluateContent> evaluateContentList = new ArrayList<>();
    private SatisfiedListAdapter satisfiedListAdapter;
    /**
     * Filled by bindData; a result with a create time marks the room as having already voted.
     */
    private EvaluateResult evaluateResult;
    /**
     * Survey header from the last reply; submit takes evaluate_id from it.
     */
    private EvaluateDetail evaluateDetail;
    /**
     * Logged-in role parsed by iniData; its room id is sent with both the load and the vote
     * requests.
     */
    private RoleBean currentRoleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satisfied);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("业主满意度调查");
        satisfiedListAdapter = new SatisfiedListAdapter(this, evaluateContentList);
        satisfiedList.setAdapter(satisfiedListAdapter);
        iniData();
    }

    public void iniData() {
        // The role comes from the "curentUser" string in the application's shared preferences,
        // with "" as the default when the key is absent.
        currentRoleBean = JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        final Map<String, Object> params = new HashMap<>();
        params.put("room_id", currentRoleBean.getRoom_id());
        // Only a successful reply reaches bindData; a failure toasts the server's errorMsg.
        Xutils.getInstance().post(this, Constant.SatisfiedDetail, RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decrypt = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(decrypt)) {
                    bindData(decrypt);
                } else {
                    //code错误提示
                    Toast.makeText(SatisfiedActivity.this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @OnClick({R.id.back_ll, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    /**
     * Reads three members under "data": evaluateDetail, evaluateContentList and evaluateResult.
     * Each step sets visibility on its own, so a later step can override views an earlier one
     * showed.
     */
    public void bindData(String result) {
        evaluateDetail = EvaluateDetail.objectFromData(JsonUtil.getTargetString(JsonUtil.getTargetString(result, "data"), "evaluateDetail"));
        // With a survey present, the header shows the estate name, the first ten characters of the
        // start time followed by " 至 ", and the full end time. Without one, the content and bottom
        // bar are hidden and the empty view is shown.
        if (evaluateDetail != null) {
            maninfundsTitle.setText(evaluateDetail.getHouse_estate_name() + "业主满意度评价");
            startTimeTex.setText(evaluateDetail.getStart_time().substring(0, 10) + " 至 ");
            endTimeTex.setText(evaluateDetail.getEnd_time());
            satisfiendTitelTex.setText(evaluateDetail.getEvaluate_title());
            satisfiedResultLl.setVisibility(View.GONE);
            emptyLl.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            emptyLl.setVisibility(View.VISIBLE);
        }
        // The question list replaces the field; only a non-empty list reaches the adapter, while
        // null or empty hides the title, header row and bottom bar and shows the empty view.
        evaluateContentList = (List<EvaluateContent>) JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(result, "data"), "evaluateContentList"), new TypeToken<List<EvaluateContent>>() {
        }.getType());
        if (evaluateContentList != null && evaluateContentList.size() > 0) {
            satisfiedListAdapter.setData(evaluateContentList);
        } else {
            satisfiendTitelTex.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            contentTitelLayout.setVisibility(View.GONE);
            emptyLl.setVisibility(View.VISIBLE);
        }
        evaluateResult = EvaluateResult.objectFromData(JsonUtil.getTargetString(JsonUtil.getTargetString(result, "data"), "evaluateResult"));
        // A result with a create time means this room has voted. The vote date, voter name and
        // total score are shown, the sort label reads "100分", and the question list and submit
        // button are hidden.
        if (evaluateResult != null && evaluateResult.getCreate_time() != null) {
            isVoteLine.setVisibility(View.VISIBLE);
            voteDate.setText(evaluateResult.getCreate_time());
            votePersionTex.setText(evaluateResult.getVoter_name());
            resultTex.setText(evaluateResult.getTotal_score() + "分");
            satisfiedResultLl.setVisibility(View.VISIBLE);
            resulteSortTex.setText("100分");
            satisfiedList.setVisibility(View.GONE);
            submitBtn.setVisibility(View.GONE);
        } else {
            isVoteLine.setVisibility(View.GONE);
        }
        // The survey title's final visibility depends only on whether any questions were returned.
        if (evaluateContentList != null && evaluateContentList.size() > 0) {
            satisfiendTitelTex.setVisibility(View.VISIBLE);
        } else {
            satisfiendTitelTex.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the room id, the survey id and the adapter's current answers serialized as JSON. On
     * success it toasts and calls iniData again, so the screen is rebuilt from the server's record
     * of the vote.
     */
    public void submit() {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", currentRoleBean.getRoom_id());
        params.put("evaluate_id", evaluateDetail.getEvaluate_id());
        params.put("contents", JsonUtil.toJson(satisfiedListAdapter.getEvaluateContentList()));
        Xutils.getInstance().post(this, Constant.SatisfiedVote, RequestUtils.getParams(RequestUtils.getRequestHeader(params)), true,new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decrypt = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(decrypt)) {
                    Toast.makeText(SatisfiedActivity.this, "您已投票成功", Toast.LENGTH_LONG).show();
                    iniData();
                } else {
                    //code错误提示
                    Toast.makeText(SatisfiedActivity.this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Each item adds its voteScore when selected and its plain score otherwise. For example, a
     * selected item with voteScore 10 plus an unselected item with score 5 gives "15分", which is
     * written to the sort label.
     */
    public void setTotal() {
        int total = 0;
        for (EvaluateContent evaluateContent : satisfiedListAdapter.getData()) {
            total += evaluateContent.isSelected() ? evaluateContent.getVoteScore() : evaluateContent.getScore();
        }
        resulteSortTex.setText(total + "分");
    }
}
