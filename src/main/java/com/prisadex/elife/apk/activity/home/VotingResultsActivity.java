/*
 * Shows the result of an election for one room. initView reads election_id, room_id and msg_id
 * from the launching intent and attaches the adapter to an empty list. It then posts the election
 * and room to the vote-details endpoint, and bindData fills the header and hands the parsed
 * candidates to the adapter. When msg_id is nonzero, a second, independent request marks that
 * message as read; its reply matters only when the server reports an error, which is shown as a
 * toast.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.VoteRessultAdapter;
import com.prisadex.elife.apk.bean.Candidate;
import com.prisadex.elife.apk.bean.VoteInfo;
import com.prisadex.elife.apk.bean.VoteResult;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VotingResultsActivity extends BaseActivty {


    @BindView(R.id.voteResults_lv)
    ListView voteResultsLv;
    @BindView(R.id.vote_title)
    TextView voteTitle;
    @BindView(R.id.start_time_tex)
    TextView startTimeTex;
    @BindView(R.id.end_time_tex)
    TextView endTimeTex;

    /**
     * Created over the empty candidateList in initView; bindData later gives it the parsed
     * candidates and the election's total ticket count.
     */
    private VoteRessultAdapter voteRessultAdapter;
    /**
     * Starts empty so the list has a backing collection before any reply arrives; response data
     * reaches the adapter through setData, not through this list.
     */
    private List<Candidate> candidateList = new ArrayList<>();
    /**
     * These three values come from intent extras in initView; an absent long extra reads as 0, and
     * a msg_id of 0 skips the read request.
     */
    private long election_id;
    private String room_id;
    private long msg_id;

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.tv_title)
    TextView titleTex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled before setContentView; ButterKnife.bind must follow
        // setContentView so the views exist, and initView must follow bind because it writes to
        // the bound fields.
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_voting_results);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initView();

    }


    @Override
    public void initView() {
        titleTex.setText("业委会选举");
        election_id = getIntent().getLongExtra("election_id", 0);
        room_id = getIntent().getStringExtra("room_id");
        msg_id=getIntent().getLongExtra("msg_id", 0);
        // The adapter is attached before either request is sent, so the reply callback always
        // finds it ready.
        voteRessultAdapter = new VoteRessultAdapter(this, candidateList);
        voteResultsLv.setAdapter(voteRessultAdapter);
        // The two requests are independent and neither waits on the other, so their replies can
        // arrive in either order.
        iniData();
        alreadyRead();
    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }

    private void iniData() {
        Map<String, Object> map = new HashMap<>();
        map.put("election_id", election_id);
        map.put("room_id", room_id);
        // The parameter map is wrapped into a request JSON string by getRequestHeader and turned
        // into form parameters by getParams before posting.
        Xutils.getInstance().post(this, Constant.KarmaVoteDetails, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String str) {
                // The raw reply is decrypted first; isCallBack then decides between binding the
                // data and showing the server's errorMsg.
                String result = JsonUtil.decrypt(str);
                if (JsonUtil.isCallBack(result)) {
                    bindData(result);
                } else {
                    Toast.makeText(VotingResultsActivity.this, JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void alreadyRead() {
        // A msg_id of 0 means no message to mark read, so no request is sent.
        if(msg_id==0){
            return;
        }
        Map<String,Object> map=new HashMap<>();
        map.put("msg_id",msg_id);
        Xutils.getInstance().post(this, Constant.Unread_State, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String str) {
                String result = JsonUtil.decrypt(str);
                if(!JsonUtil.isCallBack(result)){
                  Toast.makeText(VotingResultsActivity.this, JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void bindData(String jsonData) {
        // The reply carries a data object with three parts: result, election (header details) and
        // condidateList (the rows); each is read by that exact key.
        String data = JsonUtil.getTargetString(jsonData, "data");
        String voteResultJson = JsonUtil.getTargetString(data, "result");
        VoteResult voteResult = JsonUtil.fromJson(voteResultJson, new TypeToken<VoteResult>() {
        }.getType());

        String voteInfoJson = JsonUtil.getTargetString(data, "election");
        VoteInfo voteInfo = JsonUtil.fromJson(voteInfoJson, new TypeToken<VoteInfo>() {
        }.getType());

        String candidateJson = JsonUtil.getTargetString(data, "condidateList");
        List<Candidate> candidates = JsonUtil.fromJson(candidateJson, new TypeToken<List<Candidate>>() {
        }.getType());
        voteTitle.setText(voteInfo.getHouse_estate_name() + "业委会选举");
        // substring(0, 10) keeps only the first ten characters of each time string, so both times
        // must be at least ten characters long or StringIndexOutOfBoundsException is thrown.
        startTimeTex.setText(voteInfo.getStart_time().substring(0, 10));
        // The separator is prefixed to the end time so the two text views read as one range.
        endTimeTex.setText(" 至 " + voteInfo.getEnd_time().substring(0, 10));
        // The adapter gets the election-wide ticket total together with the candidate rows.
        voteRessultAdapter.setTotalTickes(voteInfo.getTotal_tickets());
        voteRessultAdapter.setData(candidates);

    }

}
