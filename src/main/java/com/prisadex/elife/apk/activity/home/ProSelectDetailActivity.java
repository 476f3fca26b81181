/*
 * Shows a property-company tender for the current user's room, where the user can submit votes for
 * the listed companies or view recorded votes and results. initView reads tender_id and msg_id
 * from the intent and the current user from shared preferences. iniData then posts the detail
 * request, whose answer reaches onResponse and bindData, and alreadyRead marks the message read.
 * bindData picks one of three displays from vote_state and not_vote: an editable
 * CompanyItemAdapter, the same adapter fed with the user's recorded choices, or a
 * CompanyResultItemAdapter. submit sends the adapter's company list as JSON and reloads the
 * details after success.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
import com.prisadex.elife.apk.adapter.CompanyItemAdapter;
import com.prisadex.elife.apk.adapter.CompanyResultItemAdapter;
import com.prisadex.elife.apk.bean.Company;
import com.prisadex.elife.apk.bean.CompanyTender;
import com.prisadex.elife.apk.bean.CompanyTenderResult;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.bean.TenderResult;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe:物业选聘
 */
public class ProSelectDetailActivity extends BaseActivty implements Xutils.XCallBack {

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.share_title_tex)
    TextView shareTitleTex;
    @BindView(R.id.share_ll)
    LinearLayout shareLl;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.village_title_tex)
    TextView villageTitleTex;
    @BindView(R.id.start_time_tex)
    TextView startTimeTex;
    @BindView(R.id.end_time_tex)
    TextView endTimeTex;
    @BindView(R.id.voteName)
    TextView voteName;
    @BindView(R.id.voteTime)
    TextView voteTime;
    @BindView(R.id.compay_lv)
    ListView compayLv;
    @BindView(R.id.result_ll)
    LinearLayout resultLl;
    /**
     * Tender id from the intent, 0 if absent; both iniData and submit send it.
     */
    private long tender_id;
    /**
     * Parsed companyTender object from the last load; submit reads vote_id from it.
     */
    private CompanyTender mCompanyTender;
    /**
     * Companies from the last load's companyList. bindData replaces this list, and submit compares
     * its size with the size of the adapter's list.
     */
    private List<Company> companyList = new ArrayList<>();
    /**
     * Current user parsed from the 'curentUser' preference. Its room_id goes with every detail and
     * vote request, so it must be read before iniData runs.
     */
    private RoleBean currentRoleBean;
    /**
     * Assigned only while vote_state is 1. It is null before the first load, which makes submit
     * return without doing anything.
     */
    private CompanyItemAdapter mCompanyItemAdapter;
    /**
     * Message id from the intent; 0 means there is no message, and alreadyRead then skips the
     * request.
     */
    private Long msg_id;
    private TenderResult mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_pro_select_detail2);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        tender_id = getIntent().getLongExtra("tender_id", 0);
        titleTex.setText("物业公司选聘");
        shareTitleTex.setText("提交");
        shareLl.setVisibility(View.VISIBLE);
        currentRoleBean = JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        msg_id = getIntent().getLongExtra("msg_id", 0);
        iniData();
        alreadyRead();
    }

    @OnClick({R.id.back_ll, R.id.share_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.share_ll:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Posts msg_id to the read-state endpoint and shows a toast only when the server reports a
     * failure.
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
                    Toast.makeText(ProSelectDetailActivity.this,
                            JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Needs a loaded adapter, and posts only when the adapter's list is as long as companyList.
     * For example, 3 entries for 3 companies are sent, while 2 entries for 3 companies give a
     * toast asking for votes on the other companies instead.
     */
    public void submit() {
        if (mCompanyItemAdapter == null) {
            return;
        }
        if (mCompanyItemAdapter.getCompanyList().size() == companyList.size()) {
            Map<String, Object> mMap = new HashMap<>();
            mMap.put("tender_id", tender_id);
            mMap.put("room_id", currentRoleBean.getRoom_id());
            mMap.put("vote_id", mCompanyTender.getVote_id());
            // The adapter's company list is serialized into one JSON string and sent as the single
            // companys parameter.
            String companyJson = JsonUtil.toJson(mCompanyItemAdapter.getCompanyList());
            mMap.put("companys", companyJson);
            Xutils.getInstance().post(this, Constant.CompanyTenderVote, RequestUtils.getParams(RequestUtils.getRequestHeader(mMap)), false, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    result= JsonUtil.decrypt(result);
                    if (JsonUtil.isCallBack(result)) {
                        Toast.makeText(ProSelectDetailActivity.this,
                                "投票成功！", Toast.LENGTH_SHORT).show();
                        // Reloading after success lets bindData apply the server's new state,
                        // which hides the submit button once not_vote is no longer positive.
                        iniData();
                    } else {
                        Toast.makeText(ProSelectDetailActivity.this,
                                JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(this,
                    "请为其他物业公司投票！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests details for this tender and room; because this activity is the callback, the
     * response goes to onResponse.
     */
    private void iniData() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("tender_id", tender_id);
        mMap.put("room_id", currentRoleBean.getRoom_id());
        Xutils.getInstance().post(this, Constant.CompanyTenderDetails, RequestUtils.getParams(RequestUtils.getRequestHeader(mMap)), false, this);
    }


    @Override
    public void onResponse(String result) {
        result= JsonUtil.decrypt(result);
        if (JsonUtil.isCallBack(result)) {
            bindData(result);
        } else {
            Toast.makeText(ProSelectDetailActivity.this,
                    JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
        }
    }

    public void bindData(String result) {
        // The data object is looked up again for each part: companyTender here, companyList below
        // and, in some branches, companyTenderResult.
        mCompanyTender = CompanyTender.objectFromData(JsonUtil.getTargetString(JsonUtil.getTargetString(result, "data"), "companyTender"));
        villageTitleTex.setText(mCompanyTender.getHouse_estate_name() + "-物业公司选聘");
        startTimeTex.setText(mCompanyTender.getStart_time().substring(0, 10));
        endTimeTex.setText("至" + mCompanyTender.getEnd_time().substring(0, 10));
        companyList = JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(result, "data"), "companyList"), new TypeToken<List<Company>>() {
        }.getType());
        // vote_state 1 means voting is open. A not_vote greater than 0 leaves the list editable;
        // otherwise the user's recorded choices are shown and the submit button is hidden.
        if (mCompanyTender.getVote_state() == 1) {//投票中
            if (mCompanyTender.getNot_vote() > 0) {//投票中 且未投票
                mCompanyItemAdapter = new CompanyItemAdapter(ProSelectDetailActivity.this, companyList);
            } else {//投票中且已投票
                // The recorded choices come from data.companyTenderResult.checkedCompanys.
                List<TenderResult> mList = JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(JsonUtil.getTargetString(result,
                        "data"), "companyTenderResult"), "checkedCompanys"), new TypeToken<List<TenderResult>>() {
                }.getType());
                resultLl.setVisibility(View.VISIBLE);
                // Voter name, phone and date are taken from the first recorded choice only.
                if (mList != null && mList.size() > 0) {
                    voteName.setText(mList.get(0).getVoter_name() + "/" + mList.get(0).getPhone());
                    voteTime.setText(mList.get(0).getCreate_time().substring(0, 10));
                }
                shareLl.setVisibility(View.GONE);
                // A null list is replaced by an empty one, so both loops then do nothing.
                for (TenderResult mTenderResult : mList == null ? new ArrayList<TenderResult>() : mList) {
                    for (Company icompany : companyList) {
                        // Matches each recorded choice to the company whose tender_detail_id
                        // equals its business_id and copies that company's name and content onto
                        // it. For example, business_id 7 takes the name of the company with
                        // tender_detail_id 7, and a choice with no match keeps its own fields.
                        if (mTenderResult.getBusiness_id() == icompany.getTender_detail_id()) {
                            mTenderResult.setCompany_name(icompany.getCompany_name());
                            mTenderResult.setContent(icompany.getContent());
                        }
                    }
                }
                mCompanyItemAdapter = new CompanyItemAdapter(ProSelectDetailActivity.this, companyList, mList);
            }
            compayLv.setAdapter(mCompanyItemAdapter);
        } else {
            // Any vote_state other than 1 shows results: the list uses CompanyResultItemAdapter
            // and the submit button is hidden.
            resultLl.setVisibility(View.VISIBLE);
            compayLv.setVisibility(View.VISIBLE);
            CompanyResultItemAdapter mCompanyResultItemAdapter = new CompanyResultItemAdapter(ProSelectDetailActivity.this, companyList);
            compayLv.setAdapter(mCompanyResultItemAdapter);
            shareLl.setVisibility(View.GONE);
            CompanyTenderResult companyTenderResult = JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(result,
                    "data"), "companyTenderResult"), new TypeToken<CompanyTenderResult>() {
            }.getType());
            // The voter line is filled only when the result carries a voter_name.
            if (companyTenderResult.getVoter_name() != null) {
                voteName.setText(companyTenderResult.getVoter_name() + "/" + companyTenderResult.getPhone());
                voteTime.setText(companyTenderResult.getCreate_time().substring(0, 10));
            }
        }
    }
}
