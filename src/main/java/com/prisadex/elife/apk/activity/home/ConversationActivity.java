/*
 * Loads one consultation with an expert, either a new one for an expert_id or a past one for a
 * message_id, and shows the expert's photo and name along with the thread of consult items.
 * initView reads the intent ids, places the floating leave-message button and calls initData,
 * which posts the request; onResponse decrypts the reply and passes it to bindData. bindData fills
 * mProficient and consultInfo, which the submit path needs later. A submitted message is posted
 * separately, and on success initData runs again to reload the thread.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.ConversationAdapter;
import com.prisadex.elife.apk.bean.ConsultItem;
import com.prisadex.elife.apk.bean.Proficient;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.DensityUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.CircleImageView;
import com.prisadex.elife.apk.widget.MyCart;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家在线界面
 */

public class ConversationActivity extends BaseActivty implements Xutils.XCallBack {
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.experts_img)
    CircleImageView expertsImg;
    @BindView(R.id.experts_name_tex)
    TextView expertsNameTex;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.conver_lv)
    ListView converLv;
    @BindView(R.id.conversation_btn)
    MyCart conversationBtn;
    @BindView(R.id.conver_content)
    EditText converContent;
    @BindView(R.id.conver_btn)
    Button converBtn;
    @BindView(R.id.leaMessg_ll)
    LinearLayout leaMessgLl;
    /**
     * Both ids come from the intent with 0 as the default; an expert_id above 0 selects the
     * new-consult request, and any other value selects the history request.
     */
    private Long expert_id, message_id;
    private ConversationAdapter mConversationAdapter;
    private List<ConsultItem> conversationList = new ArrayList<>();
    private UserInfo userInfo;//用户信息
    private Proficient mProficient;
    private Proficient consultInfo;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        expert_id = getIntent().getLongExtra("expert_id", 0L);
        message_id = getIntent().getLongExtra("message_id", 0L);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        titleTex.setText("专家在线");


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) conversationBtn.getLayoutParams();
        // The button is placed from the bottom-right corner: on a 1080×1920 screen where dip2px
        // gives 600 for 200 and 300 for 100, topMargin is 1320 and leftMargin is 780.
        layoutParams.topMargin = DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 200);
        layoutParams.leftMargin = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 100);
        conversationBtn.setLayoutParams(layoutParams);

        initData();
    }

    public void initData() {
        // userInfo is read again from the "userInfo" preference on every load; submit depends on
        // it for the nickname and head_url.
        userInfo= (UserInfo) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("userInfo", ""),new TypeToken<UserInfo>(){}.getType());
        conversationList.clear();
        // Each load starts with a new adapter on the cleared list, so a reload never shows items
        // from the previous response.
        mConversationAdapter = new ConversationAdapter(this, conversationList);
        converLv.setAdapter(mConversationAdapter);
        Map<String, Object> map = new HashMap<String, Object>();
        // Example: opened with expert_id 12, the request carries expert_id 12 and the stored
        // "user" phone; opened with only message_id, expert_id is 0 and only message_id is sent.
        if (expert_id > 0){
            map.put("expert_id", expert_id);
            map.put("phone", MyApplication.getInstance().sp.getString("user", ""));
            Xutils.getInstance().post(this, Constant.ExpertConsult,  RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, this);
        }else {
            map.put("message_id", message_id);
            Xutils.getInstance().post(this, Constant.HistrotyConsultDetail,  RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, this);
        }
    }

    @Override
    public void onResponse(String result) {
        String result1 = JsonUtil.decrypt(result);
        // isCallBack on the decrypted text decides whether the call succeeded; otherwise the
        // server's errorMsg is shown and the screen keeps its current state.
        if (JsonUtil.isCallBack(result1)){
            bindData(result1);
        }else{
            Toast.makeText(ConversationActivity.this, JsonUtil.getTargetString(result1,"errorMsg"), Toast.LENGTH_LONG).show();
        }
    }

    public void bindData(String result1) {
        String d = JsonUtil.getTargetString(result1, "data");
        //专家主讲人信息
        String expertInfo = JsonUtil.getTargetString(d, "expertInfo");
        mProficient = Proficient.objectFromData(expertInfo);
        //咨询信息
        String consultInfoJson = JsonUtil.getTargetString(d, "consultInfo");
        consultInfo = Proficient.objectFromData(consultInfoJson);
        //专家咨询详情列表
        String consultDetails = JsonUtil.getTargetString(d, "consultDetail");

        //绑定专家讲师数据
        if (mProficient.getHead_url() != null){
            Glide.with(this)
                    .load(BaseUrl.getPictureServer() + mProficient.getHead_url())
                    .into(expertsImg);
        }else {
            Glide.with(this)
                    .load(BaseUrl.getPictureServer())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.me_icon)
                            .error(R.drawable.me_icon))
                    .into(expertsImg);
        }
        expertsNameTex.setText(mProficient.getReal_name());
        mConversationAdapter.setDate(mProficient, consultInfo);

        // The field is replaced by a new list, or an empty one when none is returned. The adapter
        // only sees it through setData below.
        conversationList = (List<ConsultItem>) JsonUtil.fromJson(consultDetails, new TypeToken<List<ConsultItem>>(){}.getType());
        if (conversationList == null) conversationList = new ArrayList<>();

        //判断是否由业主向专家留言
        if (expert_id == 0){
            if (!MyApplication.getInstance().sp.getString("user","").equals(consultInfo.getPhone())){
                conversationBtn.setVisibility(View.GONE);//不显示留言按钮
            }
        }
        // An is_del of 0 also hides the button; bindData never sets it back to VISIBLE, so once
        // hidden it stays hidden for the life of the screen.
        if (mProficient.getIs_del() == 0){
            conversationBtn.setVisibility(View.GONE);
        }
        //回填本地数据
        if (conversationList != null && conversationList.size() > 0){
            emptyLl.setVisibility(View.GONE);
            mConversationAdapter.setData(conversationList);
        }else {
            emptyLl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.back_ll, R.id.conver_btn,R.id.conversation_btn})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.back_ll){
            finish();

        }else if (i == R.id.conver_btn && mProficient != null){//提交留言按钮
            // Submitting is ignored until a response has set mProficient, which supplies the
            // expert_id. The text is trimmed, so input made only of spaces counts as empty.
            String converString = converContent.getText().toString().trim();
            if (!TextUtils.isEmpty(converString)){
                submit(converString);

                // The panel and keyboard close as soon as the request is sent, before its outcome
                // is known; the typed text is cleared only on success.
                leaMessgLl.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(converContent.getWindowToken(), 0);
            }else {
                Toast.makeText(this,"请输入留言内容！",Toast.LENGTH_SHORT).show();
            }

        }else if (i == R.id.conversation_btn){//显示留言按钮
            leaMessgLl.setVisibility(View.VISIBLE);
            // SHOW_FORCED opens the keyboard for the now visible input field even when the system
            // would not show it on its own.
            imm.showSoftInput(converContent, InputMethodManager.SHOW_FORCED);

        }

    }

    /**
     * Does nothing; the conver_btn binding calls it right after onViewClicked(View), so all submit
     * handling lives in that overload.
     */
    @OnClick(R.id.conver_btn)
    public void onViewClicked() {

    }

    /**
     * 向专家提交业主留言，成功后刷新列表
     *
     * @param converString 用户留言的内容
     */
    public void submit(String converString) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("expert_id", mProficient.getExpert_id());
        // The request names the expert from mProficient and the sender from stored preferences and
        // userInfo; the head_url sent is the full address, prefix plus the stored relative path.
        map.put("userType", 1);  //1 表示业主留言
        map.put("phone", MyApplication.getInstance().sp.getString("user", ""));
        map.put("nickname", userInfo.getNickname());
        map.put("content", converString);
        map.put("head_url",BaseUrl.getPictureServer()+ userInfo.getHead_url());

        Xutils.getInstance().post(this, Constant.ConsultCommit, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String result1 = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result1)){
                    //重新调用接口刷新回复内容列表
                    initData();
                    Toast.makeText(ConversationActivity.this, "提交成功,待审核后显示！", Toast.LENGTH_SHORT).show();
                    converContent.setText("");

                }else{
                    Toast.makeText(ConversationActivity.this, JsonUtil.getTargetString(result1,"errorMsg"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
