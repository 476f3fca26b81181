/*
 * Shows one complaint or suggestion record, fetched by the id in the launching intent, and lets
 * the viewer act on it according to the stored role and the record status. onCreate builds the
 * screen, initView binds the views and loads the role from shared preferences, and initData sends
 * the fetch whose reply arrives in onResponse. onResponse parses the record into fixInfo, picks
 * one of four modes in state, and fills the same record fields in each mode, adding an editable
 * rating panel, a read-only rating panel or an editable reply box. The two submit methods post to
 * the same handle endpoint and close the screen when its result field is "9"; they rely on id,
 * fixInfo and curreRoleBean having been set earlier in this flow.
 */
package com.prisadex.elife.apk.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.FixInfo;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * Implements Xutils.XCallBack so the fetch in initData delivers its reply to onResponse on this
 * instance; the two submit calls pass their own anonymous callbacks instead.
 */
public class JpushSuggActivity extends BaseActivty implements Xutils.XCallBack {

    private TextView xiaoqu_name_tex;
    private TextView ld_tex;
    private TextView yz_name_tex;
    private TextView fw_tex;
    private TextView yztel_tex;
    private TextView message_type_tex;
    private TextView baoxiu_title_tex;
    private TextView baoxiu_cotent_tex;
    private TextView baoxiu_user_tex;
    private TextView baoxiu_tel_tex;
    private TextView baoxiu_tiem_tex;
    private TextView baoxiu_state_tex;
    private ImageView baoxiu_pic_img;
    /**
     * Declared as a TextView but serves as the reply input in mode 3, where kefuCommit reads and
     * trims its text; in the other modes it only shows the stored reply memo.
     */
    private TextView kefu_repley_edt;
    private TextView repley_name;
    private TextView repley_time;
    private LinearLayout pingjia_ll;
    private TextView manyidu_tex;
    private RatingBar manyidu_rb;
    private LinearLayout yzpingjia_ll;
    private EditText yzpingjia_edt;
    private LinearLayout yonghou_ll;
    private Button pingjia_btn;
    /**
     * Role parsed in initView from the JSON stored under "curentUser"; its type, flag, name, user
     * and fw fields decide mode 3 and fill the reply name and submit parameters.
     */
    private RoleBean curreRoleBean;
    /**
     * Display mode chosen in onResponse: 1 or 2 when the fetch result is "9" (2 when status is
     * "5"), 3 when status is below 5 and the role qualifies, otherwise 4.
     */
    private int state;
    /**
     * Record parsed from the data field of the fetch reply; both submit methods read its title,
     * phones and kefu_id, so they can only run after a reply has been handled.
     */
    private FixInfo fixInfo;
    private TextView pingjiadate_tex;
    private LinearLayout kefu_repley_ll;
    private LinearLayout repley_ll;
    private EditText kefu_repley_edt1;
    private TextView repley_name1;
    private LinearLayout kefu_ll;
    private LinearLayout huifu_ll;
    private Button huifu_btn;
    /**
     * Chosen rating as text; "0" means no star picked yet and makes pingjiaCommit refuse to send.
     * Only the rating listener wired in mode 2 changes it.
     */
    private String fen="0";
    /**
     * Record id taken from the intent extra "id" in initData, sent as sug_id by the fetch and by
     * both submit methods.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugg_detail);
        // Tints the status bar before the views are bound; initView then binds them and starts the
        // fetch, so the request always goes out after setContentView.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"),
                1);
        initView();
    }

    /**
     * Binds every view that onResponse writes to before calling initData, so the reply is never
     * applied to unbound fields; the role is read here too because onResponse tests it.
     */
    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tex)).setText("投诉建议");
        // The back row only finishes the activity; nothing typed on this screen is kept.
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the role JSON under "curentUser", empty string when absent, and parses it into
        // RoleBean through a TypeToken; onResponse and both submit methods read fields from the
        // result.
        curreRoleBean = (RoleBean) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());

        xiaoqu_name_tex = (TextView) findViewById(R.id.xiaoqu_name_tex);
        ld_tex = (TextView) findViewById(R.id.ld_tex);
        yz_name_tex = (TextView) findViewById(R.id.yz_name_tex);
        fw_tex = (TextView) findViewById(R.id.fw_tex);
        yztel_tex = (TextView) findViewById(R.id.yztel_tex);
        message_type_tex = (TextView) findViewById(R.id.message_type_tex);
        baoxiu_title_tex = (TextView) findViewById(R.id.baoxiu_title_tex);
        baoxiu_cotent_tex = (TextView) findViewById(R.id.baoxiu_cotent_tex);
        baoxiu_user_tex = (TextView) findViewById(R.id.baoxiu_user_tex);
        baoxiu_tel_tex = (TextView) findViewById(R.id.baoxiu_tel_tex);
        baoxiu_tiem_tex = (TextView) findViewById(R.id.baoxiu_tiem_tex);
        baoxiu_state_tex = (TextView) findViewById(R.id.baoxiu_state_tex);
        baoxiu_pic_img = (ImageView) findViewById(R.id.baoxiu_pic_img);
        kefu_repley_edt = (TextView) findViewById(R.id.kefu_repley_edt);
        repley_name = (TextView) findViewById(R.id.repley_name);
        repley_time = (TextView) findViewById(R.id.repley_time);
        pingjia_ll = (LinearLayout) findViewById(R.id.pingjia_ll);
        manyidu_tex = (TextView) findViewById(R.id.manyidu_tex);
        manyidu_rb = (RatingBar) findViewById(R.id.manyidu_rb);
        yzpingjia_ll = (LinearLayout) findViewById(R.id.yzpingjia_ll);
        yzpingjia_edt = (EditText) findViewById(R.id.yzpingjia_edt);
        yonghou_ll = (LinearLayout) findViewById(R.id.yonghou_ll);
        pingjia_btn = (Button) findViewById(R.id.pingjia_btn);
        pingjiadate_tex = (TextView) findViewById(R.id.pingjiadate_tex);

        kefu_repley_ll = (LinearLayout) findViewById(R.id.kefu_repley_ll);
        repley_ll = (LinearLayout) findViewById(R.id.repley_ll);
        kefu_ll = (LinearLayout) findViewById(R.id.kefu_ll);
        huifu_ll = (LinearLayout) findViewById(R.id.huifu_ll);
        huifu_btn= (Button) findViewById(R.id.huifu_btn);
        initData();
    }

    /**
     * Builds the fetch from the phone stored under "user" and the intent's id, with push_id fixed
     * at "0", and passes this activity as callback so the reply lands in onResponse.
     */
    public void initData() {
        //user_tel,sug_id,push_id
        String tel=MyApplication.getInstance().sp.getString("user","");
        id=getIntent().getStringExtra("id");
        Map<String,String> params=new HashMap<String, String>();
        params.put("sug_id",id);
        params.put("user_tel",tel);
        params.put("push_id","0");
        Xutils.getInstance().get("http://api.example/sys_api/push/suggest_show.php",params,this);
    }

    /**
     * Does nothing unless the reply carries a result field. The mode is fixed first, then five
     * display blocks each test mode and status; checked case by case their conditions exclude each
     * other, so at most one runs, and mode 4 with status below 5 runs none.
     */
    @Override
    public void onResponse(String result) {
        if (JsonUtil.getTargetString(result, "result")!=null){
            // Result "9" picks between modes 1 and 2 by status alone; the role is not consulted on
            // this branch.
            if ("9".equals(JsonUtil.getTargetString(result, "result"))){
                fixInfo = (FixInfo) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                }.getType());
                if (fixInfo.getZt().equals("5")){
                    state=2;
                }else{
                    state=1;
                }

            }else {
                fixInfo = (FixInfo) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                }.getType());
                // Mode 3 needs all three conditions: status below 5, role type "5" or "6", and a
                // flag string containing "|5|". Example: status "3", type "6", flag "|2|5|" gives
                // 3; the same role with status "5" gives 4.
                if (Integer.parseInt(fixInfo.getZt())<5&&(curreRoleBean.getLx().equals("5")||curreRoleBean.getLx().equals("6"))&&curreRoleBean.getFlag().indexOf("|5|")>-1){
                    state=3;
                }else{
                    state=4;
                }
            }
            //处理平台显示
            if (state==1&&Integer.parseInt(fixInfo.getZt())<5){
                // Mode 1 with status below 5 shows only the record fields; mode 1 with status 9
                // falls to the read-only block further down.
                xiaoqu_name_tex.setText(fixInfo.getXq());
                ld_tex.setText(fixInfo.getLd());
                // Unit, floor and room are joined with the 单元 and 楼 suffixes, e.g. unit 2, floor
                // 3, room 301 gives 2单元3楼301.
                fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                yz_name_tex.setText(fixInfo.getYz());
                yztel_tex.setText(fixInfo.getYz_tel());
                // Type codes "1", "2" and "3" map to the complaint, suggestion and opinion labels;
                // there is no default, so any other code leaves the label as laid out.
                switch (fixInfo.getLx()) {
                    case "1":
                        message_type_tex.setText("投诉");
                        break;
                    case "2":
                        message_type_tex.setText("建议");
                        break;
                    case "3":
                        message_type_tex.setText("意见");
                        break;
                }
                baoxiu_cotent_tex.setText(fixInfo.getContent());
                baoxiu_title_tex.setText(fixInfo.getTitle());
                baoxiu_user_tex.setText(fixInfo.getAdd_user());
                baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                // Status codes 1, 3, 5 and 9 map to submitted, viewed, replied and rated labels;
                // other codes leave the text unchanged since the switch has no default.
                switch (fixInfo.getZt()) {
                    case "1":
                        baoxiu_state_tex.setText("提交");
                        break;
                    case "3":
                        baoxiu_state_tex.setText("已查看");
                        break;
                    case "5":
                        baoxiu_state_tex.setText("已回复");
                        break;
                    case "9":
                        baoxiu_state_tex.setText("已评价");
                        break;
                }
                // The picture path is appended to the upload base URL and loaded by Glide; a null
                // path leaves the image view as laid out.
                if (fixInfo.getPic()!=null){
                    Glide.with(JpushSuggActivity.this).load("http://api.example//sys_up_sug/"+fixInfo.getPic()).into(baoxiu_pic_img);
                }
            }
            // Mode 2 with status 5 is the only case that makes the rating editable and wires
            // pingjia_btn; the record is parsed again from the same reply before the fields are
            // filled.
            if (state==2&&Integer.parseInt(fixInfo.getZt())==5){
                fixInfo = (FixInfo) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                }.getType());
                xiaoqu_name_tex.setText(fixInfo.getXq());
                ld_tex.setText(fixInfo.getLd());
                fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                yz_name_tex.setText(fixInfo.getYz());
                yztel_tex.setText(fixInfo.getYz_tel());
                switch (fixInfo.getLx()) {
                    case "1":
                        message_type_tex.setText("投诉");
                        break;
                    case "2":
                        message_type_tex.setText("建议");
                        break;
                    case "3":
                        message_type_tex.setText("意见");
                        break;
                }
                baoxiu_cotent_tex.setText(fixInfo.getContent());
                baoxiu_title_tex.setText(fixInfo.getTitle());
                baoxiu_user_tex.setText(fixInfo.getAdd_user());
                baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                switch (fixInfo.getZt()) {
                    case "1":
                        baoxiu_state_tex.setText("提交");
                        break;
                    case "3":
                        baoxiu_state_tex.setText("已查看");
                        break;
                    case "5":
                        baoxiu_state_tex.setText("已回复");
                        break;
                    case "9":
                        baoxiu_state_tex.setText("已评价");
                        break;
                }
                if (fixInfo.getPic()!=null){
                    Glide.with(JpushSuggActivity.this).load("http://api.example//sys_up_sug/"+fixInfo.getPic()).into(baoxiu_pic_img);
                }
                //显示客服回复信息
                kefu_repley_edt.setText(fixInfo.getKefu_memo());
                repley_name.setText(fixInfo.getKefu_id());
                repley_time.setText(fixInfo.getKefu_time());
                //显示可编辑的评价信息
                pingjia_ll.setVisibility(View.VISIBLE);
                //星星点击事件
                manyidu_rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        // The rating float is cast to int before matching, so 3.5 stars gives fen
                        // "3" and the third label; a rating of 0 matches no case and leaves fen
                        // and the label as they were.
                        switch((int)v){
                            case 1:
                                manyidu_tex.setText("不满意");
                                fen="1";
                                break;
                            case 2:
                                fen="2";
                                manyidu_tex.setText("一般");
                                break;
                            case 3:
                                fen="3";
                                manyidu_tex.setText("满意");
                                break;
                            case 4:
                                fen="4";
                                manyidu_tex.setText("很满意");
                                break;
                            case 5:
                                fen="5";
                                manyidu_tex.setText("非常满意");
                                break;

                        }
                    }
                });
                //业主评价可编辑
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Setting the wrapper to full width and content height, then the input to full
                // width and 600 pixels, enlarges the review box only in this editable mode.
                yzpingjia_ll.setLayoutParams(lp);
                yzpingjia_edt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,600));
                yzpingjia_edt.setBackgroundResource(R.drawable.conergray_bg);
                //显示评论时间
                pingjiadate_tex.setText(Utils.changeDateStamp3(System.currentTimeMillis()));
                //点击提交
                pingjia_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks go through pingjiaCommit, which checks that a star was picked
                        // before sending.
                        pingjiaCommit();
                    }
                });
            }
            //显示所有评价后的信息
            if (Integer.parseInt(fixInfo.getZt())==9){
                // Status 9 shows the finished record read-only whatever the mode: stored reply,
                // stored rating and review, stored review date, and the yonghou_ll row hidden.
                fixInfo = (FixInfo) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                }.getType());
                xiaoqu_name_tex.setText(fixInfo.getXq());
                ld_tex.setText(fixInfo.getLd());
                fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                yz_name_tex.setText(fixInfo.getYz());
                yztel_tex.setText(fixInfo.getYz_tel());
                switch (fixInfo.getLx()) {
                    case "1":
                        message_type_tex.setText("投诉");
                        break;
                    case "2":
                        message_type_tex.setText("建议");
                        break;
                    case "3":
                        message_type_tex.setText("意见");
                        break;
                }
                baoxiu_cotent_tex.setText(fixInfo.getContent());
                baoxiu_title_tex.setText(fixInfo.getTitle());
                baoxiu_user_tex.setText(fixInfo.getAdd_user());
                baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                switch (fixInfo.getZt()) {
                    case "1":
                        baoxiu_state_tex.setText("提交");
                        break;
                    case "3":
                        baoxiu_state_tex.setText("已查看");
                        break;
                    case "5":
                        baoxiu_state_tex.setText("已回复");
                        break;
                    case "9":
                        baoxiu_state_tex.setText("已评价");
                        break;
                }
                if (fixInfo.getPic()!=null){
                    Glide.with(JpushSuggActivity.this).load("http://api.example//sys_up_sug/"+fixInfo.getPic()).into(baoxiu_pic_img);
                }
                //显示客服回复信息
                kefu_repley_edt.setText(fixInfo.getKefu_memo());
                repley_name.setText(fixInfo.getKefu_id());
                repley_time.setText(fixInfo.getKefu_time());
                //显示只读的评价信息
                pingjia_ll.setVisibility(View.VISIBLE);
                // Integer.parseInt of fen sets whole stars, and the switch below maps the same
                // text to its label, so "4" gives four stars and the fourth label.
                manyidu_rb.setRating(Integer.parseInt(fixInfo.getFen()));
                // Disabling the bar blocks edits; no rating listener is attached in this mode, so
                // fen stays "0".
                manyidu_rb.setEnabled(false);
               switch (fixInfo.getFen()){
                   case "1":
                   manyidu_tex.setText("不满意");
                   break;
                   case "2":
                   manyidu_tex.setText("一般");
                   break;
                   case "3":
                   manyidu_tex.setText("满意");
                   break;
                   case "4":
                   manyidu_tex.setText("很满意");
                   break;
                   case "5":
                   manyidu_tex.setText("非常满意");
                   break;
               }
                yzpingjia_edt.setText(fixInfo.getPin_memo());
                yzpingjia_edt.setEnabled(false);
                //显示评论时间
                pingjiadate_tex.setText(fixInfo.getPin_date());
                yonghou_ll.setVisibility(View.GONE);
            }
            //处理客服显示
            if (state==3){
                // Mode 3 fills the record, then turns the reply area into an input: huifu_ll is
                // shown, the reply field grows to 600 pixels, and name and time are prefilled with
                // the current role's name and the current clock rather than stored values.
                fixInfo = (FixInfo) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                }.getType());
                xiaoqu_name_tex.setText(fixInfo.getXq());
                ld_tex.setText(fixInfo.getLd());
                fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                yz_name_tex.setText(fixInfo.getYz());
                yztel_tex.setText(fixInfo.getYz_tel());
                switch (fixInfo.getLx()) {
                    case "1":
                        message_type_tex.setText("投诉");
                        break;
                    case "2":
                        message_type_tex.setText("建议");
                        break;
                    case "3":
                        message_type_tex.setText("意见");
                        break;
                }
                baoxiu_cotent_tex.setText(fixInfo.getContent());
                baoxiu_title_tex.setText(fixInfo.getTitle());
                baoxiu_user_tex.setText(fixInfo.getAdd_user());
                baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                switch (fixInfo.getZt()) {
                    case "1":
                        baoxiu_state_tex.setText("提交");
                        break;
                    case "3":
                        baoxiu_state_tex.setText("已查看");
                        break;
                    case "5":
                        baoxiu_state_tex.setText("已回复");
                        break;
                    case "9":
                        baoxiu_state_tex.setText("已评价");
                        break;
                }
                if (fixInfo.getPic()!=null){
                    Glide.with(JpushSuggActivity.this).load("http://api.example//sys_up_sug/"+fixInfo.getPic()).into(baoxiu_pic_img);
                }
               huifu_ll.setVisibility(View.VISIBLE);
                //提交可编辑
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                kefu_repley_ll.setLayoutParams(lp);
                kefu_repley_edt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,600));
               repley_ll.setBackgroundResource(R.drawable.conergray_bg);
                repley_name.setText(curreRoleBean.getName());
                // The clock is formatted by Utils.changeDateStamp3, the same call that stamps the
                // review date in mode 2.
                repley_time.setText(Utils.changeDateStamp3(System.currentTimeMillis()));
                //点击提交
               huifu_btn.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // kefuCommit rejects a blank reply before sending.
                       kefuCommit();
                   }
               });
            }
            //客户只能看到已回复的数据
            if (state==4&&fixInfo.getZt().equals("5")){
                // Mode 4 shows the record with its stored reply, read-only, and only when status
                // is exactly "5".
                fixInfo = (FixInfo) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                }.getType());
                xiaoqu_name_tex.setText(fixInfo.getXq());
                ld_tex.setText(fixInfo.getLd());
                fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                yz_name_tex.setText(fixInfo.getYz());
                yztel_tex.setText(fixInfo.getYz_tel());
                switch (fixInfo.getLx()) {
                    case "1":
                        message_type_tex.setText("投诉");
                        break;
                    case "2":
                        message_type_tex.setText("建议");
                        break;
                    case "3":
                        message_type_tex.setText("意见");
                        break;
                }
                baoxiu_cotent_tex.setText(fixInfo.getContent());
                baoxiu_title_tex.setText(fixInfo.getTitle());
                baoxiu_user_tex.setText(fixInfo.getAdd_user());
                baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                switch (fixInfo.getZt()) {
                    case "1":
                        baoxiu_state_tex.setText("提交");
                        break;
                    case "3":
                        baoxiu_state_tex.setText("已查看");
                        break;
                    case "5":
                        baoxiu_state_tex.setText("已回复");
                        break;
                    case "9":
                        baoxiu_state_tex.setText("已评价");
                        break;
                }
                if (fixInfo.getPic()!=null){
                    Glide.with(JpushSuggActivity.this).load("http://api.example//sys_up_sug/"+fixInfo.getPic()).into(baoxiu_pic_img);
                }
                //显示客服回复信息
                kefu_repley_edt.setText(fixInfo.getKefu_memo());
                repley_name.setText(fixInfo.getKefu_id());
                repley_time.setText(fixInfo.getKefu_time());
            }

        }
    }
    /**
     * Sends the review with sug_zt "5", kefu_memo "0" and an empty pic, plus title, phones and
     * kefu_id from fixInfo; the user name comes from the role's fw object. Example: three stars
     * and the text "ok" send fen "3" and pin_memo "ok".
     */
    public void pingjiaCommit(){
        if (!fen.equals("0")){
      //sug_id,sug_zt,kefu_memo,pin_memo,fen,pic
            Map<String,String> params=new HashMap<String, String>();
            params.put("user_tel",MyApplication.getInstance().sp.getString("user",""));
            params.put("user_name",curreRoleBean.getFw().getYz());
            params.put("sug_id",id);
            params.put("sug_zt","5");
            params.put("kefu_memo","0");
            params.put("pin_memo",yzpingjia_edt.getText().toString());
            params.put("fen",fen);
            params.put("pic","");
            params.put("title",fixInfo.getTitle());
            params.put("add_tel",fixInfo.getAdd_tel());
            params.put("yz_tel",fixInfo.getYz_tel());
            params.put("kefu_id",fixInfo.getKefu_id());
            // The reply closes the screen only when its result field equals "9"; any other value,
            // or no such field, shows a failure toast and keeps the typed review.
            Xutils.getInstance().get("http://api.example/sys_api/app/suggest_handle.php", params, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                        finish();
                    } else {
                        Toast.makeText(JpushSuggActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else{
            // fen is still "0", meaning no star was picked, so no request is made.
            Toast.makeText(this, "你还没有评价！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends the trimmed reply with sug_zt "3", so text of only spaces counts as empty and is
     * refused. The user name is the role's user field; title, phones and kefu_id come from
     * fixInfo.
     */
    public void kefuCommit(){
        if (!kefu_repley_edt.getText().toString().trim().isEmpty()){
        //user_tel,user_name,sug_id,sug_zt,kefu_memo,title,add_tel,yz_tel,kefu_id
        Map<String,String> params=new HashMap<String, String>();
        params.put("user_tel",MyApplication.getInstance().sp.getString("user",""));
        params.put("user_name",curreRoleBean.getUser());
        params.put("sug_id",id);
        params.put("sug_zt","3");
        params.put("kefu_memo",kefu_repley_edt.getText().toString().trim());
        params.put("title",fixInfo.getTitle());
        params.put("add_tel",fixInfo.getAdd_tel());
        params.put("yz_tel",fixInfo.getYz_tel());
        params.put("kefu_id",fixInfo.getKefu_id());
        // Same outcome rule as the review submit: result "9" finishes the activity, anything else
        // leaves it open with a failure toast.
        Xutils.getInstance().get("http://api.example/sys_api/app/suggest_handle.php", params, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                    finish();
                } else {
                    Toast.makeText(JpushSuggActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }else{
           // Reached when the trimmed reply is empty; nothing is sent and the screen stays open.
           Toast.makeText(this, "你还没有回复！", Toast.LENGTH_SHORT).show();
        }

    }

}
