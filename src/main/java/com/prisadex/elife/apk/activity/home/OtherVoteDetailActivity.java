/*
 * Shows the details of one vote for one room, lets the user cast a ballot, and marks the related
 * message as read. initView reads the ids from the intent and then starts two posts: one for the
 * details, whose reply comes back to this class's onResponse, and one for the read mark. bindData
 * fills the header and then, by vote state, shows either the user's own ballot or the totals.
 * vote() posts the selected choice and, on success, requests the details again so that the screen
 * redraws from the new reply.
 */
package com.prisadex.elife.apk.activity.home;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.OtherResult;
import com.prisadex.elife.apk.bean.OtherVote;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import crossoverone.statuslib.StatusUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 其他投票详情界面
 */
public class OtherVoteDetailActivity extends BaseActivty implements Xutils.XCallBack {


    @BindView(R.id.submitter_tex)
    TextView submitterTex;
    @BindView(R.id.voteName_ll)
    TextView voteNameLl;
    @BindView(R.id.start_time_tex)
    TextView startTimeTex;
    @BindView(R.id.end_time_tex)
    TextView endTimeTex;
    @BindView(R.id.amount_tex)
    TextView amountTex;
    @BindView(R.id.agree_tex)
    TextView agreeTex;
    @BindView(R.id.disagree_tex)
    TextView disagreeTex;
    @BindView(R.id.waiver_tex)
    TextView waiverTex;
    @BindView(R.id.voteTime_tex)
    TextView voteTimeTex;
    @BindView(R.id.voteResult_tex)
    TextView voteResultTex;
    @BindView(R.id.isTurst_rab)
    RadioButton isTurstRab;
    @BindView(R.id.isFlase_Turst_rab)
    RadioButton isFlaseTurstRab;
    @BindView(R.id.isTrust_rag)
    RadioGroup isTrustRag;
    @BindView(R.id.vote_btn)
    Button voteBtn;
    @BindView(R.id.alreadyVote_ll)
    LinearLayout alreadyVoteLl;
    @BindView(R.id.will_ll)
    LinearLayout willLl;
    @BindView(R.id.vote_ll)
    LinearLayout voteLl;
    @BindView(R.id.voteTime_ll)
    LinearLayout voteTimeLl;
    @BindView(R.id.vote_result_ll)
    LinearLayout voteResultLl;
    @BindView(R.id.vote_state_ll)
    LinearLayout voteStateLl;
    @BindView(R.id.result_ll)
    LinearLayout resultLl;
    @BindView(R.id.epicycleResult_ll)
    LinearLayout epicycleResultLl;
    @BindView(R.id.passsStateTex)
    TextView passsStateTex;
    @BindView(R.id.otherVote_title)
    TextView otherVoteTitle;
    @BindView(R.id.cause_tex)
    TextView causeTex;
    @BindView(2131296374)
    LinearLayout backLl;
    @BindView(2131297118)
    TextView titleTex;

    /**
     * Holds the choice code sent by vote(): "1" agree, "0" disagree, "2" abstain. Only the radio
     * listener changes it; these are the same codes that bindData maps back to text.
     */
    private String agree = "1";//默认投同意

    private Long other_vote_id;//其他投票id

    private String room_id;//业主住房id

    /**
     * A value of 0 means the screen was opened without a message, and alreadyRead then sends
     * nothing.
     */
    private long msg_id;//其他投票消息id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusUtil.setUseStatusBarColor(this, 0xFFFFFFFF);
        StatusUtil.setSystemStatus(this, false, true);//修改状态栏字体颜色

        setContentView(R.layout.activity_other_vote_detail);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);

        initView();

    }

    @Override
    public void initView() {

        titleTex.setText("其他投票详情");
        // A missing extra becomes 0, which is still boxed into other_vote_id and sent to the
        // server.
        other_vote_id = getIntent().getLongExtra("other_vote_id", 0);
        room_id = getIntent().getStringExtra("room_id");
        msg_id = getIntent().getLongExtra("msg_id", 0);


        findViewById(R.id.waiver_rab).setVisibility(View.GONE);
        // Maps each radio id to its choice code in agree; any other id leaves the last choice in
        // place.
        isTrustRag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.isTurst_rab:
                        agree = "1";
                        break;
                    case R.id.isFlase_Turst_rab:
                        agree = "0";
                        break;
                    case R.id.waiver_Turst_rab:
                        agree = "2";
                        break;
                    default:
                        break;
                }
            }
        });

        isTrustRag.check(R.id.isTurst_rab);


        // The details reply is handled by this activity's onResponse, while the read mark uses its
        // own callback, so the two replies never share a handler.
        requstData();

        alreadyRead();

    }

    /**
     * Posts msg_id to mark the message read. On success nothing is shown; on failure the server's
     * errorMsg is shown in a toast.
     */
    private void alreadyRead() {

        if (msg_id == 0) {
            return;
        }
        Map<String, Object> requestHeader = new HashMap<>();
        requestHeader.put("msg_id", msg_id);
        Xutils.getInstance().post(this, Constant.Unread_State, RequestUtils.getParams(RequestUtils.getRequestHeader(requestHeader)), false,
                new Xutils.XCallBack() {

                    @Override
                    public void onResponse(String result) {
                        String decrypt = JsonUtil.decrypt(result);
                        if (!JsonUtil.isCallBack(decrypt)) {
                            Toast.makeText(OtherVoteDetailActivity.this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    @OnClick({R.id.back_ll, R.id.vote_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.vote_btn:
                vote();
                break;
            default:
                break;
        }
    }

    /**
     * 请求详情信息
     *
     */

    private void requstData() {

        Map<String, Object> requestHeader = new HashMap<>();
        requestHeader.put("other_vote_id", String.valueOf(other_vote_id));
        requestHeader.put("room_id", room_id);

        Xutils.getInstance().post(this, Constant.OtherVoteDetail, RequestUtils.getParams(RequestUtils.getRequestHeader(requestHeader)), false, this);
    }


    /**
     * Decrypts the reply and, if it is a success, reads the "data" object four ways: its otherVote
     * object, the whole object as a map (for unvoteRoom), its myvoteResult object and its
     * from_null array. Everything is then passed to bindData.
     */
    @Override
    public void onResponse(String result) {
        String decrypt = JsonUtil.decrypt(result);

        if (JsonUtil.isCallBack(decrypt)) {
            bindData((OtherVote) JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(decrypt, "data"), "otherVote"),
                            new TypeToken<OtherVote>() {
                            }.getType()), (Map) JsonUtil.fromJson(JsonUtil.getTargetString(decrypt, "data"),
                            new TypeToken<Map<String, Object>>() {
                            }.getType()),
                    (OtherResult) JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(decrypt, "data"), "myvoteResult"),
                            new TypeToken<OtherResult>() {
                            }.getType()),
                    JsonUtil.getJsonArray(JsonUtil.getTargetString(decrypt, "data"), "from_null"));
        } else {
            Toast.makeText(this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the fields shared by all states, then branches on the vote state. State 1 shows the
     * user's own ballot, state 2 shows the tallies and the outcome, and any other state leaves the
     * layout as inflated.
     */
    private void bindData(final OtherVote otherVote, Map<String, Object> map, OtherResult otherResult, JSONArray jsonArray) {


        otherVoteTitle.setText(otherVote.getTitle());
        causeTex.setText(otherVote.getContent());

        submitterTex.setText(otherVote.getContact_name());
        // Keeps the first 10 characters, which is the date part of a "yyyy-MM-dd HH:mm:ss" string.
        startTimeTex.setText(otherVote.getStart_time().substring(0, 10));
        endTimeTex.setText(" 至 " + otherVote.getEnd_time().substring(0, 10));
        amountTex.setText(otherVote.getRemark());

        // Gson turns every JSON number in a Map<String, Object> into a Double, so the value is
        // cast to Double rather than Integer.
        final Double unvoteRoom = (Double) map.get("unvoteRoom");
        switch (otherVote.getOther_vote_state()) {
            case 1:

                resultLl.setVisibility(View.GONE);
                // For example, unvoteRoom 0.0 means the room has voted and its ballot is shown;
                // 1.0 or more hides the already-voted panel and leaves the voting panel visible.
                if (unvoteRoom < 1) {//已投

                    willLl.setVisibility(View.GONE);
                    alreadyVoteLl.setVisibility(View.VISIBLE);

                    // Without a ballot record (null, or no create time) the panel stays visible
                    // but its fields keep the layout's text.
                    if (otherResult != null && otherResult.getCreate_time() != null) {
                        voteNameLl.setText(otherResult.getVoter_name() + "/" + otherResult.getPhone());
                        voteTimeTex.setText(otherResult.getCreate_time().substring(0, 10));
                        switch (otherResult.getAgree_budg()) {
                            case 1:
                                voteResultTex.setText("同意");
                                break;
                            case 0:
                                voteResultTex.setText("不同意");
                                break;
                            case 2:
                                voteResultTex.setText("弃权");
                                break;
                        }
                    }


                } else {//未投
                    alreadyVoteLl.setVisibility(View.GONE);
                }

                break;
            case 2:

                // Both ballot panels are hidden, so no vote can be cast in this state.
                alreadyVoteLl.setVisibility(View.GONE);
                willLl.setVisibility(View.GONE);
                epicycleResultLl.setVisibility(View.VISIBLE);//显示投票结果

                // When null_to_most is positive, rooms that did not vote are added to the agree
                // count as extra terms; otherwise agree is just online plus offline.
                if (otherVote.getNull_to_most() > 0) {//未投计入

                    // This plain sum is set first, so it remains if the array has the wrong
                    // length, if no entry is positive, or if getInt throws.
                    agreeTex.setText(String.valueOf(otherVote.getAgree_tickets_offline() + otherVote.getAgree_tickets_online()));
                    try {
                        // Only an array of exactly 6 entries is used, and only indices 0, 2 and 4
                        // are read. Any other length shows only the online + offline sum.
                        if (jsonArray != null && jsonArray.length() > 0 && jsonArray.length() == 6) {


                            // Each positive entry is appended after the online + offline sum. For
                            // example, with offline 3 and online 5 the sum is 8. Entries 2, 0, 4
                            // then give "8+2+4(未投计入)". If all three entries are ≤ 0, no branch
                            // matches and agreeTex shows the sum alone.
                            if (jsonArray.getInt(0) > 0 && jsonArray.getInt(2) > 0 && jsonArray.getInt(4) > 0) {

                                agreeTex.setText((otherVote.getAgree_tickets_offline() + otherVote.getAgree_tickets_online()) + "+" + jsonArray.getInt(0) + "+" + jsonArray.getInt(2) + "+" + jsonArray.getInt(4) + "(未投计入)");

                            } else {
                                // The six checks below exclude each other and cover every sign
                                // pattern of entries 0, 2 and 4 that has at least one positive
                                // entry except all three; for example, with entries 0, 3, 1 and a
                                // sum of 8 only this first check matches and the text is
                                // "8+3+1(未投计入)".
                                if (jsonArray.getInt(0) <= 0 && jsonArray.getInt(2) > 0 && jsonArray.getInt(4) > 0) {
                                    agreeTex.setText((otherVote.getAgree_tickets_offline() + otherVote.getAgree_tickets_online()) + "+" + jsonArray.getInt(2) + "+" + jsonArray.getInt(4) + "(未投计入)");

                                }
                                if (jsonArray.getInt(0) > 0 && jsonArray.getInt(2) <= 0 && jsonArray.getInt(4) > 0) {
                                    agreeTex.setText((otherVote.getAgree_tickets_offline() + otherVote.getAgree_tickets_online()) + "+" + jsonArray.getInt(0) + "+" + jsonArray.getInt(4) + "(未投计入)");

                                }
                                if (jsonArray.getInt(0) > 0 && jsonArray.getInt(2) > 0 && jsonArray.getInt(4) <= 0) {
                                    agreeTex.setText((otherVote.getAgree_tickets_offline() + otherVote.getAgree_tickets_online()) + "+" + jsonArray.getInt(0) + "+" + jsonArray.getInt(2) + "(未投计入)");

                                }
                                if (jsonArray.getInt(0) > 0 && jsonArray.getInt(2) <= 0 && jsonArray.getInt(4) <= 0) {
                                    agreeTex.setText((otherVote.getAgree_tickets_offline() + otherVote.getAgree_tickets_online()) + "+" + jsonArray.getInt(0) + "(未投计入)");

                                }
                                if (jsonArray.getInt(0) <= 0 && jsonArray.getInt(2) > 0 && jsonArray.getInt(4) <= 0) {
                                    agreeTex.setText((otherVote.getAgree_tickets_offline() + otherVote.getAgree_tickets_online()) + "+" + jsonArray.getInt(2) + "(未投计入)");

                                }
                                if (jsonArray.getInt(0) <= 0 && jsonArray.getInt(2) <= 0 && jsonArray.getInt(4) > 0) {
                                    agreeTex.setText((otherVote.getAgree_tickets_offline() + otherVote.getAgree_tickets_online()) + "+" + jsonArray.getInt(4) + "(未投计入)");

                                }

                            }
                        }
                    } catch (JSONException e) {

                    }

                } else {
                    agreeTex.setText(String.valueOf(otherVote.getAgree_tickets_offline() + otherVote.getAgree_tickets_online()));

                }

                // Disagree and abstain totals are plain online plus offline sums and are not
                // affected by null_to_most.
                disagreeTex.setText(String.valueOf(otherVote.getDisagree_room() + otherVote.getOffline_disagree_room()));

                waiverTex.setText(String.valueOf(otherVote.getAbstention_room() + otherVote.getOffline_abstention_room()));

                // Only 0 and 1 set a pass text; any other result leaves the layout's text.
                switch (otherVote.getResult()) {
                    case 0:
                        passsStateTex.setText("投票不通过");
                        break;
                    case 1:
                        passsStateTex.setText("投票通过");
                        break;
                }
                break;

            default:
                break;
        }
    }


    /**
     * Sends the current choice code together with the vote and room ids. Whatever radio was last
     * checked is sent, which is agree ("1") unless the user changed it.
     */
    private void vote() {


        Map<String, Object> requestHeader = new HashMap<>();
        requestHeader.put("agree", agree);
        requestHeader.put("other_vote_id", other_vote_id);
        requestHeader.put("room_id", room_id);

        Xutils.getInstance().post(this, Constant.OtherBallot, RequestUtils.getParams(RequestUtils.getRequestHeader(requestHeader)), false, new Xutils.XCallBack() {

            @Override
            public void onResponse(String result) {

                String decrypt = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(decrypt)) {

                    Toast.makeText(OtherVoteDetailActivity.this, "投票成功！", Toast.LENGTH_SHORT).show();
                    // Requesting the details again sends the new reply through onResponse and
                    // bindData, so the panels reflect the ballot just cast.
                    requstData();

                } else {
                    Toast.makeText(OtherVoteDetailActivity.this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_SHORT).show();

                }

            }
        });


    }

}
