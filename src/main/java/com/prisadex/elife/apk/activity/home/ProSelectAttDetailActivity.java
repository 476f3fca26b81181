/*
 * Loads one vote record by extend_vote_id, shows its estate name, date range and any recorded
 * approving or opposing voters, and lets the user post an approve or oppose choice. initView reads
 * extend_vote_id and msg_id from the intent. iniData then posts a detail request whose answer
 * comes back to this activity's onResponse, which decrypts it and hands it to bindData, while
 * alreadyRead separately marks the message read. bindData fills the screen, decides whether the
 * voting panel shows and keeps agree in step with the radio group. submit posts agree and reloads
 * the details on success.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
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

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.ConpanySelect;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import crossoverone.statuslib.StatusUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe:物业公司选聘附签页面
 */

public class ProSelectAttDetailActivity extends BaseActivty implements Xutils.XCallBack {
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.start_time_tex)
    TextView startTimeTex;
    @BindView(R.id.end_time_tex)
    TextView endTimeTex;
    @BindView(R.id.villageName)
    TextView villageName;
    @BindView(R.id.approve_rb)
    RadioButton approveRb;
    @BindView(R.id.oppose_rb)
    RadioButton opposeRb;
    @BindView(R.id.att_select_rg)
    RadioGroup attSelectRg;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.village_title_tex)
    TextView villageTitleTex;
    @BindView(R.id.voteName)
    TextView voteName;
    @BindView(R.id.vote_result)
    LinearLayout voteResult;
    @BindView(R.id.vote_ll)
    LinearLayout voteLl;
    @BindView(R.id.disagreeName_tex)
    TextView disagreeNameTex;
    @BindView(R.id.disageree_ll)
    LinearLayout disagereeLl;
    /**
     * Id of the vote record to load and vote on. It is read from the intent, is 0 when the extra
     * is absent, and is sent unchanged by both iniData and submit.
     */
    private Long extend_vote_id;
    /**
     * Id of the message that opened this screen; 0 means there is none, and alreadyRead then sends
     * no request.
     */
    private long msg_id;
    /**
     * Choice posted by submit: 1 for approve and 0 for oppose. It starts at 1 to match the approve
     * button that bindData checks by default.
     */
    private int agree = 1;
    /**
     * Latest parsed detail record; it is replaced on each successful load, including the reload
     * after a vote.
     */
    private ConpanySelect mConpanySelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_pro_select_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        extend_vote_id = getIntent().getLongExtra("extend_vote_id", 0);
        msg_id=getIntent().getLongExtra("msg_id",0);
        titleTex.setText("物业选聘附签");
        iniData();
    }

    public void iniData() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("extend_vote_id", extend_vote_id);
        // Passing this as the callback routes the detail response to onResponse below. That
        // response must succeed before bindData sets up the panel and the radio listener.
        Xutils.getInstance().post(this, Constant.ExtendsCompanyTenderDetail, RequestUtils.getParams(RequestUtils.getRequestHeader(mMap)), false, this);

        // Because submit calls iniData again after a successful vote, the read-state request is
        // repeated on each reload as well.
        alreadyRead();
    }

    /**
     * Posts the message id to the read-state endpoint. Only a failure is surfaced, as a toast of
     * the server's errorMsg; success changes nothing on screen.
     */
    private void alreadyRead(){
        if(msg_id==0){
            return ;
        }
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("msg_id", msg_id);
        Xutils.getInstance().post(this, Constant.Unread_State, RequestUtils.getParams(RequestUtils.getRequestHeader(mMap)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                result= JsonUtil.decrypt(result);
                if(!JsonUtil.isCallBack(result)){
                    Toast.makeText(ProSelectAttDetailActivity.this,
                            JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public void onResponse(String result) {
        // The response is decrypted before the success check and the errorMsg lookup, both of
        // which work on the decrypted text.
        result= JsonUtil.decrypt(result);
        if (JsonUtil.isCallBack(result)) {
            bindData(result);
        } else {
            Toast.makeText(ProSelectAttDetailActivity.this,
                    JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the data object into mConpanySelect and fills the header, the dates and any voter
     * lines. The approving and opposing rows stay hidden unless their name strings are non-empty,
     * and then show as "names / phone".
     */
    private void bindData(String res) {
        mConpanySelect = ConpanySelect.objectFromData(JsonUtil.getTargetString(res, "data"));
        villageTitleTex.setText(mConpanySelect.getHouse_estate_name() + "-物业公司选聘附签");
        // Keeps only the first ten characters, so a value of the form 'YYYY-MM-DD hh:mm:ss' shows
        // just its date part. The string must be at least ten characters long.
        startTimeTex.setText(mConpanySelect.getStart_time().substring(0, 10));
        endTimeTex.setText("至" + mConpanySelect.getEnd_time().substring(0, 10));
        villageName.setText(mConpanySelect.getHouse_estate_name());

        if (!TextUtils.isEmpty(mConpanySelect.getAgree_names())) {
            voteResult.setVisibility(View.VISIBLE);
            voteName.setText(mConpanySelect.getAgree_names() + " / " + mConpanySelect.getAgree_phone());
        }
        if(!TextUtils.isEmpty(mConpanySelect.getDisagree_names())){
            disagereeLl.setVisibility(View.VISIBLE);
            disagreeNameTex.setText(mConpanySelect.getDisagree_names() + " / " + mConpanySelect.getDisagree_phone());
        }
        if (mConpanySelect.getVote_state() == 2) {
            voteLl.setVisibility(View.GONE);
        }

        // Each load installs a new listener in place of the previous one. It maps the checked
        // button to agree and ignores any other id.
        attSelectRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.approve_rb:
                        agree = 1;
                        break;
                    case R.id.oppose_rb:
                        agree = 0;
                        break;
                    default:
                        break;
                }
            }
        });
        // Checking approve after the listener is attached fires it and sets agree to 1. Each load,
        // including the one after a vote, therefore resets the choice to approve.
        attSelectRg.check(R.id.approve_rb);
     // If ifvoted is true or the vote is closed the panel is hidden; otherwise it is shown.
     if(mConpanySelect.isIfvoted() || mConpanySelect.getVote_state() == 2){//是否投票   false未投票
        voteLl.setVisibility(View.GONE);
     }else
     {
         voteLl.setVisibility(View.VISIBLE);
     }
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
            default:
                break;

        }
    }

    /**
     * Sends extend_vote_id with the current agree value. On success it shows a toast and calls
     * iniData, whose fresh data hides the panel if the server now reports the vote as cast or
     * closed.
     */
    public void submit() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("extend_vote_id", extend_vote_id);
        mMap.put("agree", agree);//0 不同意 1 同意
        Xutils.getInstance().post(this, Constant.ExtendsCompanyTenderVote, RequestUtils.getParams(RequestUtils.getRequestHeader(mMap)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)) {
                    Toast.makeText(ProSelectAttDetailActivity.this,
                            "投票成功！", Toast.LENGTH_SHORT).show();
                    iniData();
                } else {
                    Toast.makeText(ProSelectAttDetailActivity.this,
                            JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
