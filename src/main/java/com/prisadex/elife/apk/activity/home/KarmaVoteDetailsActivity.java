/*
 * Shows one committee election to the user and lets them cast a vote or review one already cast.
 * onCreate binds the views and calls initView, which reads election_id, vote_id and msg_id from
 * the Intent, wires the agree/disagree/waiver radio group, and then fires two independent posts:
 * iniData loads the election and passes the decrypted response to bindData, and alreadyRead marks
 * the message read. bindData chooses between a read-only result view and an editable candidate
 * list, and only the editable path creates candidateAdapter, which vote() later reads to check and
 * build the submission. The attachment and picture lists filled by bindData are handed to
 * AppendixDetailActivity when the user taps an attachment link.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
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
import com.prisadex.elife.apk.adapter.CandidateAdapter;
import com.prisadex.elife.apk.adapter.KarmaResultAdapter;
import com.prisadex.elife.apk.adapter.RoomInfoAdapter;
import com.prisadex.elife.apk.bean.Appendix;
import com.prisadex.elife.apk.bean.Candidate;
import com.prisadex.elife.apk.bean.RoomDetail;
import com.prisadex.elife.apk.bean.VoteInfo;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.ItemListView;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业委会投票详情
 */

public class KarmaVoteDetailsActivity extends BaseActivty {


    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.vote_persion_tex)
    TextView votePersionTex;
    @BindView(R.id.vote_date)
    TextView voteDate;
    @BindView(R.id.share_title_tex)
    TextView shareTitleTex;
    @BindView(R.id.share_ll)
    LinearLayout shareLl;
    @BindView(R.id.maninfunds_title)
    TextView maninfundsTitle;
    @BindView(R.id.start_time_tex)
    TextView startTimeTex;
    @BindView(R.id.end_time_tex)
    TextView endTimeTex;
    @BindView(R.id.vote_result_title_ll)
    LinearLayout voteResultTitleLl;
    @BindView(R.id.title_filed_ll)
    LinearLayout titleFiledLl;
    @BindView(R.id.vote_result_info_ll)
    LinearLayout voteResultInfoLl;
    @BindView(R.id.agree_rb)
    RadioButton agreeRb;
    @BindView(R.id.disagree_rb)
    RadioButton disagreeRb;
    @BindView(R.id.waiver_rb)
    RadioButton waiverRb;
    @BindView(R.id.annex_rg)
    RadioGroup annexRg;
    @BindView(R.id.annex_ll)
    LinearLayout annexLl;
    @BindView(R.id.checkAnnex_tex)
    TextView checkAnnexTex;
    @BindView(R.id.candidate_list_vote)
    ItemListView candidateListVote;
    @BindView(R.id.candidate_list)
    ItemListView candidateList;
    @BindView(R.id.checkAnnexed_tex)
    TextView checkAnnexedTex;
    @BindView(R.id.annexed_ll)
    LinearLayout annexedLl;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.roomInfoList)
    ItemListView roomInfoList;
    /**
     * Parsed from the "election" object of the details response and null until bindData runs, so
     * vote() and the header text depend on that response having arrived.
     */
    private VoteInfo voteInfo;
    /**
     * Value sent as agree_status: 1 for agree, 0 for disagree, 2 for waiver, set by the
     * radio-group listener in initView.
     */
    private int agree_status = 0;
    /**
     * Attachment files and pictures from the response start out empty, so opening attachments
     * before the response arrives passes empty lists; bindData replaces both with whatever the
     * parser returns.
     */
    private ArrayList<Appendix> appendixList = new ArrayList<Appendix>();
    private ArrayList<Appendix> picList = new ArrayList<Appendix>();
    /**
     * Read from the Intent with 0 as the default when the extra is missing; election_id goes into
     * both the details request and the vote request.
     */
    private Long election_id, vote_id;
    private String room_id;
    /**
     * Created only by bindData's not-yet-voted branch; vote() reads the user's selections from it.
     */
    private CandidateAdapter candidateAdapter;
    /**
     * Message to mark as read; 0 means none was passed in, and alreadyRead then does nothing.
     */
    private long msg_id;
    /**
     * One entry per room from the response; bindData treats the vote as finished only when every
     * entry has checked candidates.
     */
    private List<RoomDetail> roomDetailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour and icon mode are set before the layout is inflated.
        // setContentView must come before ButterKnife.bind, and binding must come before initView,
        // which uses the bound views.
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_karma_vote_details);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("业委会投票");
        shareTitleTex.setText("提交");
        election_id = getIntent().getLongExtra("election_id", 0);
        vote_id = getIntent().getLongExtra("vote_id", 0);
        msg_id = getIntent().getLongExtra("msg_id", 0);
        // The listener is attached before the default selection below, so that selection also
        // passes through it and sets agree_status.
        annexRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.agree_rb:
                        agree_status = 1;
                        break;
                    case R.id.disagree_rb:
                        agree_status = 0;
                        break;
                    case R.id.waiver_rb:
                        agree_status = 2;
                        break;
                }
            }
        });
        // Starting on disagree keeps agree_status at 0, matching the field's initial value; for
        // example, submitting without touching the group sends 0.
        annexRg.check(R.id.disagree_rb);

        // Both requests are posted without waiting for each other, and each handles its own
        // response.
        iniData();

        alreadyRead();

    }

    private void iniData() {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("election_id", election_id);
        data.put("vote_id", vote_id);
        String body = RequestUtils.getRequestHeader(data);
        Xutils.getInstance().post(this, Constant.KarmaVoteDetails, RequestUtils.getParams(body), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Responses arrive encrypted and isCallBack judges success on the decrypted text;
                // on failure the server's errorMsg is shown as a toast and no view changes.
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)) {
                    bindData(result);
                } else {
                    Toast.makeText(KarmaVoteDetailsActivity.this, JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 此业委会信息已读
     */
    private void alreadyRead() {
        // A zero id means no message was passed in the Intent, so there is nothing to mark.
        if (msg_id == 0) {
            return;
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("msg_id", msg_id);
        String body = RequestUtils.getRequestHeader(data);
        Xutils.getInstance().post(this, Constant.Unread_State, RequestUtils.getParams(body), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                result = JsonUtil.decrypt(result);
                // Success is silent; only a failure surfaces, as a toast showing errorMsg.
                if (!JsonUtil.isCallBack(result)) {
                    Toast.makeText(KarmaVoteDetailsActivity.this, JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void bindData(String result) {
        // Each list and object is pulled from the "data" object by key and parsed with Gson type
        // tokens; keys such as condidateList must stay spelled exactly as the response spells
        // them.
        roomDetailList = (List<RoomDetail>) JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(result, "data"), "roomDetailList"), new TypeToken<List<RoomDetail>>() {
        }.getType());
        voteInfo = (VoteInfo) JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(result, "data"), "election"), new TypeToken<VoteInfo>() {
        }.getType());
        List<Candidate> candidates = (List<Candidate>) JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(result, "data"), "condidateList"), new TypeToken<List<Candidate>>() {
        }.getType());
        appendixList = (ArrayList<Appendix>) JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(result, "data"), "attachList"), new TypeToken<List<Appendix>>() {
        }.getType());
        picList = (ArrayList<Appendix>) JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(result, "data"), "picList"), new TypeToken<List<Appendix>>() {
        }.getType());
        RoomInfoAdapter roomInfoAdapter = new RoomInfoAdapter(roomDetailList,this);
        roomInfoList.setAdapter(roomInfoAdapter);
        // Assumes start_time and end_time each have at least ten characters; only the first ten of
        // each are shown, joined by 至.
        maninfundsTitle.setText(voteInfo.getHouse_estate_name() + "业委会投票");
        startTimeTex.setText(voteInfo.getStart_time().substring(0, 10) + " 至 " + voteInfo.getEnd_time().substring(0, 10));
        // For example, with two rooms where one has an empty checked list, b stays false and the
        // editable list is shown; an empty or null room list also leaves b false.
        boolean b = false;//标记投票是否完成
        if (roomDetailList != null && roomDetailList.size() > 0) {
            b = true;
            for (RoomDetail detail : roomDetailList) {
                if (detail.getCheckedCondidates() == null || detail.getCheckedCondidates().size() == 0) {
                    b = false;
                    break;
                }
            }
        }
        // For a finished vote, the voting controls are hidden and the result headers are shown
        // with the first room's chosen candidates.
        if (b) {
            candidateList.setVisibility(View.GONE);
            annexLl.setVisibility(View.GONE);
            annexedLl.setVisibility(View.VISIBLE);
            voteResultInfoLl.setVisibility(View.GONE);
            voteResultTitleLl.setVisibility(View.VISIBLE);
            titleFiledLl.setVisibility(View.VISIBLE);
            candidateListVote.setVisibility(View.VISIBLE);
            KarmaResultAdapter karmaResultAdapter = new KarmaResultAdapter(this, roomDetailList.get(0).getCheckedCondidates());
            candidateListVote.setAdapter(karmaResultAdapter);
        } else {
            // For an unfinished vote, the submit control is shown along with a candidate list
            // limited by count_post.
            shareLl.setVisibility(View.VISIBLE);
            candidateAdapter = new CandidateAdapter(candidates, this, voteInfo.getCount_post());
            candidateList.setAdapter(candidateAdapter);
        }
    }

    @OnClick({R.id.back_ll, R.id.share_ll, R.id.checkAnnex_tex, R.id.checkAnnexed_tex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.share_ll://提交投票
                vote();
                break;
            case R.id.checkAnnex_tex://查看附件
                // Both attachment links open the same screen with the same two lists; Appendix
                // must be Parcelable for these extras.
                startActivity(new Intent(KarmaVoteDetailsActivity.this, AppendixDetailActivity.class)
                        .putParcelableArrayListExtra("attachList", appendixList)//文件
                        .putParcelableArrayListExtra("picList", picList)//图片
                );
                break;
            case R.id.checkAnnexed_tex://查看附件
                startActivity(new Intent(KarmaVoteDetailsActivity.this, AppendixDetailActivity.class)
                        .putParcelableArrayListExtra("attachList", appendixList)//文件
                        .putParcelableArrayListExtra("picList", picList)//图片
                );
                break;
        }
    }

    /**
     * 投票
     */
    private void vote() {
        // The request data is assembled before validation; if either check fails, nothing is sent.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("vote_id", voteInfo.getVote_id());
        data.put("election_id", election_id);
        data.put("room_id", room_id);
        data.put("agree_status", agree_status);
        // Two checks run in order: at least one candidate must be chosen, then the number of
        // agreed candidates must equal count_post; for example, count_post 3 with two agreed shows
        // the second toast.
        if (candidateAdapter.getVoteCandate().size() == 0) {
            Toast.makeText(this, "您还未投票！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (candidateAdapter.getAgreeVoteCandidate().size() != voteInfo.getCount_post()) {
            Toast.makeText(this, "请为其他候选人投票！", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty list is put in so the encoded body contains "[]"; String.replace substitutes
        // each "[]" found anywhere in the body.
        data.put("candidateList", new ArrayList<>());
        String body = RequestUtils.getRequestHeader(data);
        // the empty list placeholder is replaced by the serialized candidate votes
        String replace = body.replace("[]", JsonUtil.toJson(candidateAdapter.getVoteCandate()));
        Xutils.getInstance().post(this, Constant.Vote, RequestUtils.getParams(replace), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                result = JsonUtil.decrypt(result);
                // On success the screen closes; on failure it stays open with the current
                // selections so the user can submit again.
                if (JsonUtil.isCallBack(result)) {
                    Toast.makeText(KarmaVoteDetailsActivity.this, "投票成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(KarmaVoteDetailsActivity.this, JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Bound to the same view as the checkAnnexed_tex case above; the binding calls
     * onViewClicked(View) first and then this empty method, so a tap opens the attachments once.
     */
    @OnClick(R.id.checkAnnexed_tex)
    public void onViewClicked() {
    }
}
