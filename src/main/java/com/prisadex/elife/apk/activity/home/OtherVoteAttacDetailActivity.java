/*
 * Shows one supplementary vote, whose id arrives in the "extend_vote_id" extra. It lets the user
 * cast a choice while the vote is open and shows the tallies once it has closed. onCreate binds
 * the ButterKnife fields before initView, because initView writes to them. initView tracks the
 * checked radio button in agree and requests the detail. The activity is its own XCallBack, so
 * onResponse parses the detail into an OtherVote, and bindData lays the page out by vote_state (1
 * = voting, 2 = result). vote() posts agree with the id and, on success, requests the detail again
 * so the page reflects the cast vote.
 */
package com.prisadex.elife.apk.activity.home;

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

import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class OtherVoteAttacDetailActivity extends BaseActivty implements Xutils.XCallBack {


    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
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
    @BindView(R.id.isVoteState_tex)
    TextView isVoteStateTex;
    @BindView(R.id.waiver_rab)
    RadioButton waiverRab;
    @BindView(R.id.other_voting_ll)
    LinearLayout otherVotingLl;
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
    @BindView(R.id.other_result_ll)
    LinearLayout otherResultLl;

    /**
     * Filled by getLongExtra with 0 when the extra is missing; sent as a string by requstData but
     * as a Long by vote().
     */
    private Long other_vote_id;

    /**
     * Starts at "0", so committing without touching the radios sends the same code as the disagree
     * button: isTurst_rab gives 1, isFlase_Turst_rab gives 0 and waiver_rab gives 2.
     */
    private String agree = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_vote_detail);

        MyApplication.getInstance().addActivity(this);

        // Must run before initView, otherwise the @BindView fields are still null.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);

        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("其他投票附签详情");
        other_vote_id = getIntent().getLongExtra("extend_vote_id",0);
        // These two views are not bound fields, so they are looked up by id and hidden here.
        findViewById(R.id.waiver_Turst_rab).setVisibility(View.GONE);
        findViewById(R.id.vote_btn).setVisibility(View.GONE);

        // The listener also fires for the setChecked calls in bindData, so agree ends up matching
        // a restored earlier vote as well.
        isTrustRag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.isTurst_rab:
                        agree = "1";
                        break;
                    case R.id.isFlase_Turst_rab:
                        agree = "0";
                        break;
                    case R.id.waiver_rab:
                        agree = "2";
                        break;
                }
            }
        });

        requstData();

    }

    @OnClick({R.id.back_ll, R.id.commit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.commit_btn:
                vote();
                break;
        }
    }

    private void requstData(){
        Map<String,Object> params = new HashMap<>();
        params.put("extend_vote_id", String.valueOf(other_vote_id));

        // Passing this routes the detail reply to onResponse, while vote() uses its own callback,
        // so the two replies are handled separately.
        Xutils.getInstance().post(this, "http://vote-server.example:8380/property-appserver/v1/auth/othervote/extends/detail", RequestUtils.getParams(RequestUtils.getRequestHeader(params)),false,this);
    }
    @Override
    public void onResponse(String result) {
        String s = JsonUtil.decrypt(result);

        if (JsonUtil.isCallBack(s)) {
            OtherVote otherVote = (OtherVote) JsonUtil.fromJson(JsonUtil.getTargetString(s,"data"), new TypeToken<OtherVote>(){}.getType());
            bindData(otherVote);

        }else {
            // On a rejected reply the server's errorMsg is shown, and the page keeps its previous
            // state.
            Toast.makeText(this,JsonUtil.getTargetString(s,"errorMsg"),Toast.LENGTH_SHORT).show();
        }
    }

    private void bindData(OtherVote otherVote){
        //投票中
        if (otherVote.getVote_state() == 1){
            if (otherVote.isIfvoted()){
                isVoteStateTex.setVisibility(View.VISIBLE);
                // The stored agree codes 0, 1 and 2 match the codes that the radio listener puts
                // into agree.
                switch (otherVote.getAgree()){
                    case 0:
                        isFlaseTurstRab.setChecked(true);
                        break;
                    case 1:
                        isTurstRab.setChecked(true);
                        break;
                    case 2:
                        waiverRab.setChecked(true);
                        break;
                }
                commitBtn.setVisibility(View.GONE);
                isTurstRab.setEnabled(false);
                isFlaseTurstRab.setEnabled(false);
                waiverRab.setEnabled(false);
            }else {
                isVoteStateTex.setVisibility(View.GONE);
                commitBtn.setVisibility(View.VISIBLE);

            }

            otherVoteTitle.setText(otherVote.getTitle());
            causeTex.setText("内容："+otherVote.getContent());
            submitterTex.setText("提交人："+ otherVote.getContact_name());
            partyTex.setText("关系人：所有业主");
            // substring(0, 10) keeps the first ten characters of each time string, so both strings
            // must be at least ten characters long or an exception is thrown.
            effectiveTimeTex.setText("有效时间："+otherVote.getStart_time().substring(0,10)+"--"+otherVote.getEnd_time().substring(0,10));
            remarksTex.setText("备注：业主投票过半通过有效");

        }

        // Checked on its own rather than as an else, so a state other than 1 or 2 leaves the
        // layout untouched.
        if (otherVote.getVote_state() == 2){
            otherVotingLl.setVisibility(View.GONE);
            otherResultLl.setVisibility(View.VISIBLE);

            headTex.setText(otherVote.getTitle());
            blockingTimeTex.setText("时间："+ otherVote.getStart_time().substring(0,10)+"--"+otherVote.getEnd_time().substring(0,10));
            agreeTex.setText("同意票数："+ otherVote.getAgree_tickets());
            disagreeTex.setText("不同意票数："+ otherVote.getDisagree_tickets());
            // Only result 1 counts as passed; any other value shows the not-passed text.
            if (otherVote.getResult() ==1){
                passsStateTex.setText("投票通过");
            }else{
                passsStateTex.setText("投票不通过");
            }

        }
    }

    /**
     * Posts the current agree code with the vote id; the server's reply decides success.
     */
    private void vote(){
        Map<String,Object> params = new HashMap<>();
        params.put("agree",agree);
        params.put("extend_vote_id",other_vote_id);

        Xutils.getInstance().post(this, "http://vote-server.example:8380/property-appserver/v1/auth/othervote/extends/vote", RequestUtils.getParams(RequestUtils.getRequestHeader(params)),false,new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s = JsonUtil.decrypt(result);

                if (JsonUtil.isCallBack(s)) {
                    Toast.makeText(OtherVoteAttacDetailActivity.this,"投票成功！",Toast.LENGTH_SHORT).show();

                    // Reloading makes bindData see ifvoted, which locks the radios and hides the
                    // commit button.
                    requstData();

                }else {
                    Toast.makeText(OtherVoteAttacDetailActivity.this,JsonUtil.getTargetString(s,"errorMsg"),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
