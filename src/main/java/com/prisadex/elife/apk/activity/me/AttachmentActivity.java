/*
 * Shows the detail of one extension vote, lets the user cast an agree or disagree choice, and
 * shows the final tally once voting has closed. initView reads extend_vote_id and msg_id from the
 * intent. requestData then posts the id, and the shared onResponse decodes the reply into an
 * OtherVote that bindData renders. The radio group keeps the agree field current, and the commit
 * button posts it with the id through attVote, which on success calls requestData again so the
 * screen redraws in its voted state. alreadyRead separately marks the originating message as read
 * when a message id was passed.
 */
package com.prisadex.elife.apk.activity.me;

import android.graphics.Color;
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
import com.prisadex.elife.apk.bean.OtherVote;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * Implements Xutils.XCallBack so the detail request can pass this as its callback; the mark-read
 * and vote requests use their own anonymous callbacks, so their replies never reach bindData.
 */
public class AttachmentActivity extends BaseActivty implements Xutils.XCallBack {

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.isVoteState_tex)
    TextView isVoteStateTex;
    @BindView(R.id.otherVote_title)
    TextView otherVoteTitle;
    @BindView(R.id.cause_tex)
    TextView causeTex;
    @BindView(R.id.submitter_tex)
    TextView submitterTex;
    @BindView(R.id.party_tex)
    TextView partyTex;
    @BindView(R.id.effective_time_tex)
    TextView effectiveTimeTex;
    @BindView(R.id.remarks_tex)
    TextView remarksTex;
    @BindView(R.id.isTurst_rab)
    RadioButton isTurstRab;
    @BindView(R.id.isFlase_Turst_rab)
    RadioButton isFlaseTurstRab;
    @BindView(R.id.isTrust_rag)
    RadioGroup isTrustRag;
    @BindView(R.id.trust_ll)
    LinearLayout trustLl;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.att_voting_ll)
    LinearLayout attVotingLl;
    @BindView(R.id.head_tex)
    TextView headTex;
    @BindView(R.id.blocking_time_tex)
    TextView blockingTimeTex;
    @BindView(R.id.passs_state_tex)
    TextView passsStateTex;
    @BindView(R.id.agree_tex)
    TextView agreeTex;
    @BindView(R.id.disagree_tex)
    TextView disagreeTex;
    @BindView(R.id.att_result_ll)
    LinearLayout attResultLl;

    /**
     * Identifies the vote in both the detail and the vote requests; it is null if the intent lacks
     * the extra.
     */
    private String extend_vote_id;
    /**
     * Zero means there is no message to mark read, because getLongExtra returns the default 0 when
     * the extra is absent.
     */
    private long msg_id;
    /**
     * This is the value sent as the vote; it stays "0" if the user submits without touching the
     * radio group, since only a checked change updates it.
     */
    private String agree = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment);
        MyApplication.getInstance().addActivity(this);
        // Binding must come after setContentView so the @BindView fields resolve, and before
        // initView, which uses them.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("附签详情");
        extend_vote_id = getIntent().getStringExtra("extend_vote_id");
        msg_id = getIntent().getLongExtra("msg_id", 0);
        isTrustRag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps the checked button to the string sent to the server: the agree button gives
                // "1" and the other gives "0"; any other id leaves the value unchanged.
                switch (checkedId) {
                    case R.id.isTurst_rab:
                        agree = "1";
                        break;
                    case R.id.isFlase_Turst_rab:
                        agree = "0";
                        break;
                }
            }
        });
        // The two requests are fired independently, so their replies can arrive in either order.
        requestData();
        alreadyRead();

    }

    private void alreadyRead() {
        // Skips the call when no message id came with the intent.
        if (msg_id != 0) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("msg_id", msg_id);
            Xutils.getInstance().post(this, "http://property.example:8380/property-appserver/v1/auth/updatehomePageMessage", RequestUtils.getParams(RequestUtils.getRequestHeader(param)), false, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    // Replies arrive encrypted; after decryption isCallBack decides success, and
                    // only a failure is reported, using the server's errorMsg.
                    String json = JsonUtil.decrypt(result);
                    if (!JsonUtil.isCallBack(json)) {
                        Toast.makeText(AttachmentActivity.this, JsonUtil.getTargetString(json, "errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @OnClick({R.id.back_ll, R.id.commit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.commit_btn:
                attVote();
                break;
        }
    }

    private void requestData() {
        Map<String, Object> param = new HashMap<>();
        param.put("extend_vote_id", extend_vote_id);
        // Passing this routes the reply to onResponse below.
        Xutils.getInstance().post(this, "http://property.example:8380/property-appserver/v1/auth/karma/extends/detail", RequestUtils.getParams(RequestUtils.getRequestHeader(param)), false, this);
    }

    @Override
    public void onResponse(String result) {
        String json = JsonUtil.decrypt(result);
        if (JsonUtil.isCallBack(json)) {
            // The data member holds the OtherVote JSON; the TypeToken supplies the target type to
            // the parser.
            String data = JsonUtil.getTargetString(json, "data");
            Type type = new TypeToken<OtherVote>() {
            }.getType();
            OtherVote otherVote = (OtherVote) JsonUtil.fromJson(data, type);
            bindData(otherVote);
        } else {
            Toast.makeText(AttachmentActivity.this, JsonUtil.getTargetString(json, "errorMsg"), Toast.LENGTH_SHORT).show();

        }

    }

    private void bindData(OtherVote otherVote) {
        // vote_state 1 selects the open-voting layout and 2 the result layout; any other state
        // leaves the layout as inflated.
        if (otherVote.getVote_state() == 1) {
            // Already voted: check the radio matching the stored choice (0 disagree, 1 agree, any
            // other value checks neither), hide the submit button and disable both radios so the
            // choice cannot change.
            if (otherVote.isIfvoted()) {
               isVoteStateTex.setVisibility(View.VISIBLE);
                switch (otherVote.getAgree()) {
                    case 0:
                        isFlaseTurstRab.setChecked(true);
                        break;
                    case 1:
                        isTurstRab.setChecked(true);
                        break;
                }
                commitBtn.setVisibility(View.GONE);
                isTurstRab.setEnabled(false);
                isFlaseTurstRab.setEnabled(false);
            } else {
                // Not yet voted: the radios stay enabled and the submit button is shown.
                isVoteStateTex.setVisibility(View.GONE);
                commitBtn.setVisibility(View.VISIBLE);
            }
            otherVoteTitle.setText(otherVote.getHouse_estate_name()+"业委会投票附签");
            causeTex.setText("事件："+otherVote.getHouse_estate_name()+"-第"+otherVote.getElection_grade()+"届-业委会选举投票");
            submitterTex.setVisibility(View.GONE);
            partyTex.setText("关系人：所有业委会成员");
            remarksTex.setText("备注：业主投票过半通过有效");

        }
        // The result view replaces the voting panel; start_time and end_time must each be at least
        // ten characters, because substring(0,10) keeps only their leading part, e.g. a
        // 19-character timestamp is cut to its first ten.
        if (otherVote.getVote_state() == 2) {
            attResultLl.setVisibility(View.VISIBLE);
            attVotingLl.setVisibility(View.GONE);
            headTex.setText(otherVote.getHouse_estate_name()+"业委会投票附签");
            blockingTimeTex.setText("时间："+otherVote.getStart_time().substring(0,10)+"--"+otherVote.getEnd_time().substring(0,10));
            agreeTex.setText("同意票数："+otherVote.getAgree_tickets());
            disagreeTex.setText("不同意票数："+otherVote.getDisagree_tickets());
            // A result of 1 shows the passed text; any other value shows the not-passed text.
            if (otherVote.getResult()==1){
                passsStateTex.setText("投票通过");
            }else {
                passsStateTex.setText("投票不通过");
            }
        }
    }

    /**
     * Posts the current agree value; on success it re-requests the detail so bindData sees ifvoted
     * set and locks the choice.
     */
    private void attVote() {
        Map<String, Object> param = new HashMap<>();
        param.put("extend_vote_id", extend_vote_id);
        param.put("agree",agree);
        Xutils.getInstance().post(this, "http://property.example:8380/property-appserver/v1/auth/othervote/extends/vote", RequestUtils.getParams(RequestUtils.getRequestHeader(param)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String json=JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(json)) {
                    Toast.makeText(AttachmentActivity.this, "投票成功！", Toast.LENGTH_SHORT).show();
                    requestData();
                } else {
                    Toast.makeText(AttachmentActivity.this, JsonUtil.getTargetString(json, "errorMsg"), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
}
