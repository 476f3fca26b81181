/*
 * Shows one maintenance-fund vote for the current user's room and lets the user vote while voting
 * is open. initView reads the vote and message ids from the intent and the current role from
 * shared preferences, sets up the two radio groups, then requests the detail and marks the message
 * as read. The detail reply comes back to this activity's onResponse, which passes it to bindData
 * to fill the screen according to the vote state. The radio groups set agree_budg and agree_auth,
 * voteCommit checks and posts them, and a successful vote reloads the detail.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.prisadex.elife.apk.adapter.Images_Adapter;
import com.prisadex.elife.apk.bean.FinalVoteResult;
import com.prisadex.elife.apk.bean.MainFunds;
import com.prisadex.elife.apk.bean.MfundsVoteDetails;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.chart.ChartData;
import com.prisadex.elife.apk.widget.chart.JerryChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description  维修资金详情
 */


public class MainFundsDetailActivity extends BaseActivty implements Xutils.XCallBack {


    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.maninfunds_title)
    TextView maninfundsTitle;
    @BindView(R.id.reason_tex)
    TextView reasonTex;
    @BindView(R.id.start_time_tex)
    TextView startTimeTex;
    @BindView(R.id.end_time_tex)
    TextView endTimeTex;
    @BindView(R.id.totalNum)
    TextView totalNum;
    @BindView(R.id.effectiveNum)
    TextView effectiveNum;
    @BindView(R.id.vote_state_ll)
    LinearLayout voteStateLl;
    @BindView(R.id.unit_tex)
    TextView unitTex;
    @BindView(R.id.street_tex)
    TextView streetTex;
    @BindView(R.id.amount_tex)
    TextView amountTex;
    @BindView(R.id.shareRang_tex)
    TextView shareRangTex;
    @BindView(R.id.voteName_ll)
    TextView voteNameLl;
    @BindView(R.id.voteTime_tex)
    TextView voteTimeTex;
    @BindView(R.id.voteResult_tex)
    TextView voteResultTex;
    @BindView(R.id.vote_result_ll)
    LinearLayout voteResultLl;
    @BindView(R.id.isTurst_rab)
    RadioButton isTurstRab;
    @BindView(R.id.isFlase_Turst_rab)
    RadioButton isFlaseTurstRab;
    @BindView(R.id.isTrust_rag)
    RadioGroup isTrustRag;
    @BindView(R.id.trust_ll)
    LinearLayout trustLl;
    @BindView(R.id.vote_ll)
    LinearLayout voteLl;
    @BindView(R.id.share_title_tex)
    TextView shareTitleTex;
    @BindView(R.id.share_ll)
    LinearLayout shareLl;
    @BindView(R.id.vote_btn)
    Button voteBtn;
    @BindView(R.id.area_jcv)
    JerryChartView areaJcv;
    @BindView(R.id.count_jcv)
    JerryChartView countJcv;
    @BindView(R.id.isHalf_tex)
    TextView isHalfTex;
    @BindView(R.id.isHalfArea_tex)
    TextView isHalfAreaTex;
    @BindView(R.id.isHalfUnderLineArea)
    TextView isHalfUnderLineArea;
    @BindView(R.id.isHalfDisagree)
    TextView isHalfDisagree;
    @BindView(R.id.vital_ll)
    LinearLayout vitalLl;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.finalResult_tex)
    TextView finalResultTex;
    @BindView(R.id.will_ll)
    LinearLayout willLl;
    @BindView(R.id.onlineAgreeCount)
    TextView onlineAgreeCount;
    @BindView(R.id.onlineAgreeArea)
    TextView onlineAgreeArea;
    @BindView(R.id.underLineArea)
    TextView underLineArea;
    @BindView(R.id.disAgreeArea_tex)
    TextView disAgreeAreaTex;
    @BindView(R.id.personalVote_ll)
    LinearLayout personalVoteLl;
    @BindView(R.id.personalVote_tex)
    TextView personalVoteTex;
    @BindView(R.id.agree_tex)
    TextView agreeTex;
    @BindView(R.id.agree_img)
    ImageView agreeImg;
    @BindView(R.id.voteTime_ll)
    LinearLayout voteTimeLl;
    @BindView(R.id.auth_ll)
    LinearLayout authLl;
    @BindView(R.id.auth_img)
    ImageView authImg;
    @BindView(R.id.auth_tex)
    TextView authTex;

    @BindView(R.id.mainfunds_y_rb)
    RadioButton mainfundsYRb;
    @BindView(R.id.mainfunds_n_rb)
    RadioButton mainfundsNRb;
    @BindView(R.id.mainfunds_rg)
    RadioGroup mainfundsRg;
    @BindView(R.id.result_ll)
    LinearLayout resultLl;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;



    /**
     * Id of the vote being shown, read from the intent with a default of 0 and sent as vote_id in
     * both the detail request and the vote request.
     */
    private long voteId;
    /**
     * Message id from the intent, 0 when the caller passed none; alreadyRead sends no request in
     * that case.
     */
    private Long msg_id;

    private Images_Adapter images_adapter;
    private MainFunds mainFunds;
    private MfundsVoteDetails mfundsVoteDetails;
    private FinalVoteResult mfundsVoteResult;
    /**
     * Label for each vote type, 1 for a budget notice and 2 for a final-accounts notice; bindData
     * adds the label to the end of the title.
     */
    private Map<Integer, String> voteMap = new HashMap<>();
    /**
     * Labels for vote states 0, 1 and 2 (not started, voting, ended), filled in inidata.
     */
    private Map<Integer, String> voteStameMap = new HashMap<>();
    /**
     * Budget answer sent to the server; 2 means nothing has been chosen yet, and voteCommit will
     * not post while a required choice is still 2.
     */
    private int agree_budg = 2; //  0不同意1同意
    /**
     * Authorisation answer, using the same 2 sentinel; both buttons of the budget radio group set
     * it to 1, so any budget answer also counts as authorised.
     */
    private int agree_auth = 2;// 1 授权表决
    /**
     * Copied from the loaded detail in bindData; until the first reply arrives it is 0, and the
     * authorisation radio group ignores checks.
     */
    private int voteType;
    /**
     * Current user, parsed from the curentUser preference; its room id and owner name go into the
     * detail and vote requests.
     */
    private RoleBean currentRoleBean;
    private String room_id;

    /**
     * ButterKnife.bind must run after setContentView and before initView, because initView uses
     * the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainfunds_detail);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("维修资金详情");

        // The intent extras are read before inidata and alreadyRead run, because both requests use
        // them.
        voteId = getIntent().getLongExtra("voteId", 0);
        msg_id = getIntent().getLongExtra("msg_id", 0);
        // Must be set before inidata, which reads the room id from it.
        currentRoleBean = JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());

        // For budget votes (type 1), choosing to authorise hides this group, shows the budget
        // yes/no group and keeps the vote button disabled until a budget answer is picked.
        isTrustRag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                switch (id) {
                    case R.id.isTurst_rab:
                        if (voteType == 1) {
                            agree_auth = 1;
                            authImg.setImageResource(R.drawable.auth);
                            authTex.setTextColor(Color.parseColor("#333333"));
                            voteBtn.setBackground(getResources().getDrawable(R.drawable.enable_selected_bg));
                            voteBtn.setEnabled(false);

                            agreeImg.setImageResource(R.drawable.agree_c);
                            agreeTex.setTextColor(Color.parseColor("#EC8123"));

                            isTrustRag.setVisibility(View.GONE);
                            mainfundsRg.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Declining authorisation on a type 1 vote sets both answers to 0, which
                    // passes voteCommit's check without showing the budget group.
                    case R.id.isFlase_Turst_rab:
                        if (voteType == 1) {
                            agree_auth = 0;
                            agree_budg = 0;
                        }
                        break;
                }

            }
        });
        // Either budget answer also sets agree_auth to 1 and enables the vote button; for
        // final-accounts votes (type 2) this is the only group bindData shows.
        mainfundsRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                switch (id) {
                    case R.id.mainfunds_y_rb:
                        agree_budg = 1;
                        agree_auth = 1;
                        voteBtn.setEnabled(true);
                        voteBtn.setBackground(getResources().getDrawable(R.drawable.login_selected_bg));
                        break;
                    case R.id.mainfunds_n_rb:
                        agree_budg = 0;
                        agree_auth = 1;
                        voteBtn.setEnabled(true);
                        voteBtn.setBackground(getResources().getDrawable(R.drawable.login_selected_bg));
                        break;
                }

            }
        });
        inidata();
        alreadyRead();
    }
    /**
     * 用于处理小区通告显示的未读和已读状态
     */
    private void alreadyRead() {
        if (msg_id == 0) //没有传递则为intent调用者，不报改变公告信息的状态
            return;
        Map<String, Object> key = new HashMap<>();
        key.put("msg_id", msg_id);
        String url = Constant.Unread_State;
        // Posts the message id so the notice is marked as read; only a failed reply is reported,
        // as a toast with the server's errorMsg.
        Xutils.getInstance().post(this, url,
                RequestUtils.getParams(RequestUtils.getRequestHeader(key)),false, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String data) {
                        // Every reply is decrypted before JsonUtil checks its success flag.
                        data = JsonUtil.decrypt(data);
                        if (!JsonUtil.isCallBack(data))
                            Toast.makeText(MainFundsDetailActivity.this, JsonUtil.getTargetString(data, "errorMsg"), Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Fills the label maps and requests the detail, whose reply goes to this activity's
     * onResponse. Calling it again, as voteCommit does after a vote, overwrites the same map keys
     * and reloads the screen.
     */
    private void inidata() {

        voteMap.put(1, "预算公示");
        voteMap.put(2, "决算公示");
        voteStameMap.put(0, "未开始");
        voteStameMap.put(1, "正在投票中");
        voteStameMap.put(2, "投票结束");


        Map<String, Object> key = new HashMap<>();
        key.put("vote_id", voteId);
        key.put("room_id", currentRoleBean.getRoom_id());
        Xutils.getInstance().post(this, Constant.MaintenanceFundsDetail,
                RequestUtils.getParams(RequestUtils.getRequestHeader(key)),false, this);
    }

    @OnClick({R.id.back_ll, R.id.vote_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.vote_btn:
                voteCommit();
                break;
        }
    }

    /**
     * 投票
     */
    private void voteCommit() {
        // The check depends on the vote type. Type 1 needs neither answer to be 2; type 2 checks
        // only the budget answer. For example, a type 1 user who picked authorise but no budget
        // answer still has agree_budg 2 and gets the please-choose toast.
        switch (voteType) {
            case 1:
                if (agree_auth == 2 || agree_budg == 2) {
                    Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 2:
                if (agree_budg == 2) {
                    Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
        Map<String, Object> key = new HashMap<>();
        key.put("room_id", currentRoleBean.getRoom_id());
        key.put("vote_id", voteId);
        key.put("owner_name", currentRoleBean.getOwner_name());
        key.put("agree_budg", agree_budg);
        key.put("agree_auth", agree_auth);
        // On success the detail is fetched again, so the screen switches to the layout for the new
        // state; on failure the server's errorMsg is shown.
        Xutils.getInstance().post(this, Constant.MaintenanceFundsVote,
                RequestUtils.getParams(RequestUtils.getRequestHeader(key)),false, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String data) {
                        data = JsonUtil.decrypt(data);
                        if (JsonUtil.isCallBack(data)) {
                            inidata();
                        } else {
                            Toast.makeText(MainFundsDetailActivity.this, JsonUtil.getTargetString(data, "errorMsg"), Toast.LENGTH_SHORT).show();

                        }
                    }

                });
    }

    /**
     * Handles the reply to the detail request made in inidata; the vote and read-state requests
     * have their own callbacks.
     */
    @Override
    public void onResponse(String data) {
        data = JsonUtil.decrypt(data);
        if (JsonUtil.isCallBack(data)) {
            bindData(data);
        } else {
            Toast.makeText(MainFundsDetailActivity.this, JsonUtil.getTargetString(data, "errorMsg"), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The data object holds three nested JSON strings, parsed one by one into the fund detail, the
     * vote counts and the final result.
     */
    private void bindData(String data) {
        String mainFundsString = JsonUtil.getTargetString(data, "data");
        mainFunds = JsonUtil.fromJson(JsonUtil.getTargetString(mainFundsString, "mfundsDetails"),
                new TypeToken<MainFunds>() {
                }.getType());
        mfundsVoteDetails = JsonUtil.fromJson(JsonUtil.getTargetString(mainFundsString, "mfundsVoteDetails"),
                new TypeToken<MfundsVoteDetails>() {
                }.getType());
        mfundsVoteResult = JsonUtil.fromJson(JsonUtil.getTargetString(mainFundsString, "mfundsVoteResult"),
                new TypeToken<FinalVoteResult>() {
                }.getType());

        maninfundsTitle.setText(mainFunds.getHouse_estate_name() + "维修资金" + voteMap.get(mainFunds.getVote_type()));
        reasonTex.setText("维修原因：" + mainFunds.getTitle());
        // Keeps the first ten characters of each time string, so the period shows only the leading
        // part of the start and end values.
        startTimeTex.setText(mainFunds.getStart_time().substring(0, 10) + " 至 " + mainFunds.getEnd_time().substring(0, 10));
        totalNum.setText(String.valueOf(mfundsVoteDetails.getTotal_room()));
        effectiveNum.setText(String.valueOf(mfundsVoteDetails.getTotal_ticket()));
        unitTex.setText(mainFunds.getApplicant_name());
        streetTex.setText(mainFunds.getStreet_office_name());
        amountTex.setText(Utils.getFormatNumber(mainFunds.getAmount_budgetary()));
        shareRangTex.setText(mainFunds.getBuilding_name());
        // Stored here so the radio listeners and voteCommit apply the rules for this vote type.
        voteType = mainFunds.getVote_type();
        // is_voted is compared as a string; while voting is open, a value of "1" shows the choice
        // controls and any other value shows the user's recorded vote.
        String is_voted = JsonUtil.getTargetString(mainFundsString, "is_voted");
        // State 0 has no case, so a vote that has not started shows only the fields filled above.
        switch (mfundsVoteDetails.getVote_state()) {
            case 1:
                if (is_voted.equals("1")) {
                    // Type 1 shows the authorisation group first and hides the budget group; type
                    // 2 shows only the budget group.
                    switch (mainFunds.getVote_type()) {
                        case 1:
                            authLl.setVisibility(View.VISIBLE);
                            isTrustRag.setVisibility(View.VISIBLE);
                            mainfundsRg.setVisibility(View.GONE);
                            break;
                        case 2:
                            mainfundsRg.setVisibility(View.VISIBLE);
                            isTrustRag.setVisibility(View.GONE);
                            authLl.setVisibility(View.GONE);
                            break;
                    }

                } else {
                    // Hides the choice area and the vote button, and shows the voter, the start
                    // time and the recorded budget answer.
                    willLl.setVisibility(View.GONE);
                    authLl.setVisibility(View.GONE);
                    personalVoteLl.setVisibility(View.VISIBLE);
                    voteLl.setVisibility(View.VISIBLE);
                    voteBtn.setVisibility(View.GONE);
                    voteTimeLl.setVisibility(View.VISIBLE);
                    voteResultLl.setVisibility(View.VISIBLE);
                    voteStateLl.setVisibility(View.VISIBLE);
                    voteNameLl.setText(mainFunds.getVoter_name() + " / " + mainFunds.getPhone());
                    voteTimeTex.setText(mainFunds.getStart_time());

                    // The recorded answer is a string; values other than "0" and "1" leave the
                    // result text unchanged.
                    switch (mainFunds.getAgree_budg()) {
                        case "0":
                            voteResultTex.setText("不同意");
                            break;
                        case "1":
                            voteResultTex.setText("同意");
                            break;
                    }
                }
                break;
            // State 2 is the ended vote: the choice area is hidden and the counts, result lines
            // and charts are shown.
            case 2:
                resultLl.setVisibility(View.VISIBLE);
                willLl.setVisibility(View.GONE);
                authLl.setVisibility(View.GONE);
                voteBtn.setVisibility(View.GONE);
                vitalLl.setVisibility(View.VISIBLE);
                // 投票结果数据展示
                onlineAgreeCount.setText(mfundsVoteDetails.getAgree_room() + "");
                onlineAgreeArea.setText(mfundsVoteDetails.getAgree_area() + "");
                underLineArea.setText(mfundsVoteDetails.getOffline_room() + "");
                disAgreeAreaTex.setText(mfundsVoteDetails.getOffline_area() + "");
                // Html.fromHtml shows each result value in red after its label.
                isHalfTex.setText(Html.fromHtml("线上有效同意户数<font color='red'>" + mfundsVoteResult.getOnlineAgreeRoomRes() + "</font>"));
                isHalfAreaTex.setText(Html.fromHtml("获得同意面积<font color='red'>" + mfundsVoteResult.getOnlineAgreeAreaRes() + "</font>"));
                isHalfUnderLineArea.setText(Html.fromHtml("线下有效同意户数<font color='red'>" + mfundsVoteResult.getOfflineAgreeRoomRes() + "</font>"));
                isHalfDisagree.setText(Html.fromHtml("线下有效同意面积<font color='red'>" + mfundsVoteResult.getOfflineAgreeAreaRes() + "</font>"));

                List<ChartData> list = new ArrayList<>();
                // Each chart gets a single segment whose value is the agreeing-room or
                // agreeing-area scale from the final result, cast to float.
                list.add(new ChartData(0xff3cc39b, (float) (mfundsVoteResult.getTotalAgreeRoomScale()), -1, false));
                countJcv.setData(list);
                List<ChartData> list2 = new ArrayList<>();
                list2.add(new ChartData(0xff2982dc, (float) mfundsVoteResult.getTotalAgreeAreaScale(), -1, false));
                areaJcv.setData(list2);
                // A result of 0 means the vote failed and 1 that it passed; the wording also
                // depends on whether it is a budget (1) or final-accounts (2) vote, and other
                // values leave the text as it was.
                switch (mfundsVoteDetails.getResult()) {
                    case 0:
                        switch (mainFunds.getVote_type()) {
                            case 1:
                                finalResultTex.setText("预算投票不通过");
                                break;
                            case 2:
                                finalResultTex.setText("决算投票不通过");
                                break;
                        }
                        break;
                    case 1:
                        switch (mainFunds.getVote_type()) {
                            case 1:
                                finalResultTex.setText("预算投票通过");
                                break;
                            case 2:
                                finalResultTex.setText("决算投票通过");
                                break;
                        }
                        break;
                }
                break;
        }
    }
}
