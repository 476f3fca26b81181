/*
 * Shows one complaint or suggestion record and, depending on the current user's role and the
 * record's zt status, lets a yz user rate a replied record or lets a permitted non-yz user post a
 * reply. initView reads the record id and zt from the launching Intent, loads the stored current
 * user, binds the views and then calls initData. initData picks a numeric state and sends the show
 * request with this activity as the callback. onResponse parses the returned record into fixInfo,
 * fills the shared fields and, for the branch matching state and zt, reveals the rating or reply
 * panel and wires its button. Those buttons call pingjiaCommit or kefuCommit, which post to the
 * handle endpoint using fixInfo fields and close the screen when the result is "9".
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
 * 建议投诉明细
 */
public class SuggDetailActivity extends BaseActivty implements Xutils.XCallBack {
    /**
     * Record fields that every branch of onResponse fills from fixInfo, plus the status label
     * taken from zt.
     */
    private TextView    xiaoqu_name_tex, ld_tex, yz_name_tex, fw_tex, yztel_tex, message_type_tex, baoxiu_title_tex,
                        baoxiu_cotent_tex, baoxiu_user_tex, baoxiu_tel_tex, baoxiu_tiem_tex, baoxiu_state_tex;
    private ImageView   baoxiu_pic_img;
    /**
     * kefu_repley_edt is declared as a TextView, but kefuCommit reads its text as the reply to
     * send, and the reply branch resizes it to full width and 600 pixels high.
     */
    private TextView    kefu_repley_edt, repley_name, repley_time, manyidu_tex, pingjiadate_tex,repley_name1;
    /**
     * Containers that onResponse toggles: pingjia_ll holds the rating section, huifu_ll holds the
     * reply button, and yonghou_ll is hidden once a rating already exists.
     */
    private LinearLayout pingjia_ll, yzpingjia_ll, yonghou_ll, kefu_repley_ll, repley_ll, kefu_ll, huifu_ll;
    private RatingBar   manyidu_rb;
    private EditText    yzpingjia_edt,kefu_repley_edt1;
    private Button      pingjia_btn, huifu_btn;
    /**
     * Record parsed from the show response; it stays null until onResponse succeeds. Both commit
     * methods read its title, phones and kefu_id, so their buttons are wired only after it is
     * assigned.
     */
    private FixInfo fixInfo;
    /**
     * id is sent as sug_id in every request. zt is the status string from the Intent; it is
     * compared as a string and also parsed with Integer.parseInt, so a non-numeric value throws
     * NumberFormatException.
     */
    private String id, zt;
    /**
     * Branch selector that initData sets before the request goes out. 1 is yz viewing, 2 is yz
     * rating a status-5 record, 3 is a non-yz user with reply rights, and 4 is any other non-yz
     * user.
     */
    private int         state;
    /**
     * Chosen score kept as a string. It stays "0" until the rating listener sees a whole value
     * from 1 to 5, and pingjiaCommit refuses to send while it is "0".
     */
    private String      fen = "0";
    /**
     * Current user parsed from shared preferences. Its type, lx, flag and lb decide the branch in
     * initData, and its name fields fill the request parameters.
     */
    private RoleBean    curreRoleBean;

    /**
     * Sets the layout before initView runs, because initView looks up every view by id and
     * findViewById returns null until a content view is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugg_detail);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    /**
     * Wires the back button, reads the Intent extras and the current user, caches the view
     * references, and only then starts loading through initData. The order matters: initData reads
     * id, zt and curreRoleBean, and onResponse writes to the cached views.
     */
    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tex)).setText("投诉建议");
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id = getIntent().getStringExtra("id");
        zt = getIntent().getStringExtra("zt");

        MyApplication.getInstance();
        // The JSON stored under curentUser is deserialized with a Gson TypeToken. initData calls
        // methods on the result, so this preference is expected to hold a user before the screen
        // opens.
        curreRoleBean = (RoleBean) JsonUtil.fromJson(MyApplication.sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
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
        huifu_btn = (Button) findViewById(R.id.huifu_btn);
        // Called last so that every field the response handler writes to is already bound.
        initData();
    }

    /**
     * Handles the show response and does nothing unless result is "9". The five if blocks are
     * independent rather than else-if, but checked case by case at most one matches. For example,
     * a yz user with zt 9 has state 1 and fails zt < 5, so only the zt == 9 block runs; a non-yz
     * user with zt 9 has state 4 and fails zt < 9.
     */
    @Override
    public void onResponse(String result) {
        if (JsonUtil.getTargetString(result, "result") != null && "9".equals(JsonUtil.getTargetString(result, "result"))) {
            // View-only case for the yz role with a status below 5. It fills only the record and
            // its status label and leaves the reply and rating sections as the layout set them.
            if (state == 1 && Integer.parseInt(zt) < 5) {
                fixInfo = (FixInfo) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                }.getType());
                xiaoqu_name_tex.setText(fixInfo.getXq());
                ld_tex.setText(fixInfo.getLd());
                // Joins unit, floor and room with fixed separators. For example, dy 2, ceng 3 and
                // fw 301 give 2单元3楼301.
                fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                yz_name_tex.setText(fixInfo.getYz());
                yztel_tex.setText(fixInfo.getYz_tel());
                // Only lx values 1, 2 and 3 have a label, so any other value leaves
                // message_type_tex unchanged. A null lx makes the string switch throw
                // NullPointerException.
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

                // Labels exist only for zt 1, 3, 5 and 9; any other status leaves the text as the
                // layout set it.
                switch (zt) {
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
                // The picture name is appended to the upload folder path and loaded with Glide. A
                // null name skips loading, so the ImageView keeps its default content.
                if (fixInfo.getPic() != null) {
                    Glide.with(this).load("http://community-app.example//sys_up_sug/" + fixInfo.getPic()).into(baoxiu_pic_img);
                }
            }
            // Rating case for the yz role when the record is at status 5. It also shows the stored
            // reply text, reply person and reply time, then opens the rating section for input.
            if (state == 2 && Integer.parseInt(zt) == 5) {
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

                switch (zt) {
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
                if (fixInfo.getPic() != null) {
                    Glide.with(this).load("http://community-app.example//sys_up_sug/" + fixInfo.getPic()).into(baoxiu_pic_img);
                }
                kefu_repley_edt.setText(fixInfo.getKefu_memo());
                repley_name.setText(fixInfo.getKefu_id());
                repley_time.setText(fixInfo.getKefu_time());

                pingjia_ll.setVisibility(View.VISIBLE);
                // The listener casts the rating to int, so 3.5 stars becomes 3 and sets fen to
                // "3". A value below 1 matches no case and leaves both fen and the label
                // unchanged.
                manyidu_rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        switch ((int) v) {
                            case 1:
                                manyidu_tex.setText("不满意");
                                fen = "1";
                                break;
                            case 2:
                                fen = "2";
                                manyidu_tex.setText("一般");
                                break;
                            case 3:
                                fen = "3";
                                manyidu_tex.setText("满意");
                                break;
                            case 4:
                                fen = "4";
                                manyidu_tex.setText("很满意");
                                break;
                            case 5:
                                fen = "5";
                                manyidu_tex.setText("非常满意");
                                break;
                        }
                    }
                });
                // Replaces the layout params so the comment area wraps its content, and makes the
                // input full width and 600 pixels tall with the conergray_bg background.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                yzpingjia_ll.setLayoutParams(layoutParams);
                yzpingjia_edt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
                yzpingjia_edt.setBackgroundResource(R.drawable.conergray_bg);

                // The rating date shown is the current device time formatted by
                // Utils.changeDateStamp3, not a value from the server.
                pingjiadate_tex.setText(Utils.changeDateStamp3(System.currentTimeMillis()));
                // The button is wired only here, after fixInfo has been assigned, because
                // pingjiaCommit reads it.
                pingjia_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pingjiaCommit();
                    }
                });
            }
            // Already-rated case. It checks zt alone, so it applies to either role: the stored
            // score and comment are shown read-only, and yonghou_ll is hidden so no new submission
            // can be made.
            if (Integer.parseInt(zt) == 9) {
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

                switch (zt) {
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
                if (fixInfo.getPic() != null) {
                    Glide.with(this).load("http://community-app.example//sys_up_sug/" + fixInfo.getPic()).into(baoxiu_pic_img);
                }
                kefu_repley_edt.setText(fixInfo.getKefu_memo());
                repley_name.setText(fixInfo.getKefu_id());
                repley_time.setText(fixInfo.getKefu_time());

                pingjia_ll.setVisibility(View.VISIBLE);
                // getFen must hold an integer string. For example, "4" sets four stars, while a
                // null or non-numeric value makes parseInt throw.
                manyidu_rb.setRating(Integer.parseInt(fixInfo.getFen()));
                manyidu_rb.setEnabled(false);
                switch (fixInfo.getFen()) {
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
                pingjiadate_tex.setText(fixInfo.getPin_date());
                yonghou_ll.setVisibility(View.GONE);
            }
            // Reply case, reached only when initData saw a non-yz user with status below 5, lx 5
            // or 6, and a flag containing |5|. The record's existing reply is not filled in; the
            // reply person and time come from the current user and the device clock instead.
            if (state == 3) {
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

                switch (zt) {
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
                if (fixInfo.getPic() != null) {
                    Glide.with(this).load("http://community-app.example//sys_up_sug/" + fixInfo.getPic()).into(baoxiu_pic_img);
                }
                // Shows the reply button area and enlarges the reply field, mirroring how the
                // rating branch enlarges its comment field.
                huifu_ll.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                kefu_repley_ll.setLayoutParams(layoutParams);
                kefu_repley_edt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
                repley_ll.setBackgroundResource(R.drawable.conergray_bg);

                repley_name.setText(curreRoleBean.getName());
                repley_time.setText(Utils.changeDateStamp3(System.currentTimeMillis()));
                // Like the rating button, this is wired only after fixInfo is set, because
                // kefuCommit reads it.
                huifu_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        kefuCommit();
                    }
                });
            }
            // Read-only case for a non-yz user without reply rights and a status below 9. It shows
            // the record together with whatever reply fields it already holds.
            if (state == 4 && Integer.parseInt(zt) < 9) {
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

                switch (zt) {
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
                if (fixInfo.getPic() != null) {
                    Glide.with(this).load("http://community-app.example//sys_up_sug/" + fixInfo.getPic()).into(baoxiu_pic_img);
                }
                kefu_repley_edt.setText(fixInfo.getKefu_memo());
                repley_name.setText(fixInfo.getKefu_id());
                repley_time.setText(fixInfo.getKefu_time());
            }
        }
    }

    //处理
    public void kefuCommit() {
        // Sends the reply with sug_zt 3 only when the trimmed text is non-empty; otherwise it
        // shows a toast and sends nothing. user_tel comes from the stored "user" preference and
        // user_name from the current user.
        if (!kefu_repley_edt.getText().toString().trim().isEmpty()) {
            Map<String, String> params = new HashMap<>();
            MyApplication.getInstance();
            params.put("user_tel", MyApplication.sp.getString("user", ""));
            params.put("user_name", curreRoleBean.getUser());
            params.put("sug_id", id);
            params.put("sug_zt", "3");
            params.put("kefu_memo", kefu_repley_edt.getText().toString().trim());
            params.put("title", fixInfo.getTitle());
            params.put("add_tel", fixInfo.getAdd_tel());
            params.put("yz_tel", fixInfo.getYz_tel());
            // kefu_id is taken from the loaded record, while the current user's name is only
            // displayed in repley_name.
            params.put("kefu_id", fixInfo.getKefu_id());
            // The callback is an anonymous XCallBack, so this response does not pass through the
            // activity's onResponse. Result "9" closes the screen; anything else shows a failure
            // toast and keeps it open.
            Xutils.getInstance().get("http://community-app.example/sys_api/app/suggest_handle.php", params, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                        finish();
                    } else {
                        Toast.makeText(SuggDetailActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(this, "你还没有回复！", Toast.LENGTH_SHORT).show();
        }
    }
    //评价
    public void pingjiaCommit() {
        // Submits the rating with sug_zt 5, the chosen fen and the comment text. Unlike the reply,
        // the comment is sent untrimmed and may be empty; kefu_memo is sent as "0" and pic as an
        // empty string.
        if (!fen.equals("0")) {
            Map<String, String> params = new HashMap<>();
            MyApplication.getInstance();
            params.put("user_tel", MyApplication.sp.getString("user", ""));
            // user_name is read through the user's fw object, which is dereferenced here and so
            // must be present for a yz user.
            params.put("user_name", curreRoleBean.getFw().getYz());
            params.put("sug_id", id);
            params.put("sug_zt", "5");
            params.put("kefu_memo", "0");
            params.put("pin_memo", yzpingjia_edt.getText().toString());
            params.put("fen", fen);
            params.put("pic", "");
            params.put("title", fixInfo.getTitle());
            params.put("add_tel", fixInfo.getAdd_tel());
            params.put("yz_tel", fixInfo.getYz_tel());
            params.put("kefu_id", fixInfo.getKefu_id());
            // Uses the same success rule as kefuCommit: result "9" closes the screen, and anything
            // else shows a toast.
            Xutils.getInstance().get("http://community-app.example/sys_api/app/suggest_handle.php", params, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                        finish();
                    } else {
                        Toast.makeText(SuggDetailActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(this, "你还没有评价！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Chooses state from the role and zt, then requests the record with this activity as the
     * callback, so onResponse sees state already set. For example, a yz user with zt "5" sends
     * chuli 1 and gets state 2. A non-yz user with zt "3", lx "6" and flag "|2|5|" sends chuli 1
     * and gets state 3.
     */
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("sug_id", id);
        // wy_lb defaults to "0" when the user has no lb value.
        if (curreRoleBean.getLb() == null) {
            params.put("wy_lb", "0");
        } else {
            params.put("wy_lb", curreRoleBean.getLb());
        }
        // equals is called on getType, so the user record must carry a type.
        if (curreRoleBean.getType().equals("yz")) {
            params.put("group", "yz");
            if (zt.equals("5")) {
                params.put("chuli", "1");
                state = 2;
            } else {
                params.put("chuli", "0");
                state = 1;
            }
        } else {
            params.put("group", "wy");
            // All three conditions must hold for reply rights. Searching for "|5|" with its pipes
            // matches 5 only as a whole segment, so a flag of "|15|" does not count.
            if (Integer.parseInt(zt) < 5 && (curreRoleBean.getLx().equals("5") || curreRoleBean.getLx().equals("6")) && curreRoleBean.getFlag().indexOf("|5|") > -1) {
                params.put("chuli", "1");
                state = 3;
            } else {
                params.put("chuli", "0");
                state = 4;
            }
        }
        // The response comes back to this activity's onResponse, which uses the state set just
        // above.
        Xutils.getInstance().get("http://community-app.example/sys_api/app/suggest_show.php", params, this);
    }
}
