/*
 * Shows one repair request and lets the current user act on it; which sections appear, which
 * fields can be edited and which buttons work all depend on the intent extras id, zt and type,
 * plus the role JSON stored under "curentUser". initView looks up every view and sends one GET
 * request. Its response callback parses the "data" object into fixInfo and, in some wy branches,
 * the "xiu_list" array into weiXiuBeanList, then fills the views. The reply, invalid, repair and
 * evaluation buttons call commit methods that send the edited text back; each successful commit
 * opens BaoFixActivity and passes the server reply to pushJg. The commits rely on state left by
 * earlier steps: fixInfo from the load callback, fen from the rating bar, tempList from chip taps
 * in canvasUI, and tempPath from the photo dialog or onActivityResult.
 */
package com.prisadex.elife.apk.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.prisadex.elife.apk.bean.JpushBean;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.bean.WeiXiuBean;
import com.prisadex.elife.apk.utils.DisplayUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.FlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

//显示报修详情
public class ShowDetailFixActivity extends BaseActivty {

    /**
     * Report fields written from fixInfo in the load callback. Only setText and
     * setBackgroundResource are called on them, so a field that a branch skips keeps whatever the
     * layout gave it. For example, type "2" never writes ld_tex, fw_tex, yz_name_tex, yztel_tex or
     * baoxiu_tel_tex.
     */
    private TextView baoxiu_tiem_tex;
    private TextView baoxiu_state_tex;
    private TextView baoxiu_user_tex;
    private TextView baoxiu_tel_tex;
    private TextView baoxiu_content_tex;
    private ImageView baoxiu_pic_img;
    private TextView baoxiu_title_tex;
    private TextView yz_name_tex;
    private TextView yztel_tex;
    private TextView xiaoqu_name_tex;
    private TextView ld_tex;
    private TextView fw_tex;
    /**
     * Reply text box. It is editable, 600 pixels tall, in the one wy branch that shows huifu_ll;
     * every other branch that fills it disables it and loads fixInfo.getKefu_memo(). handlerwxfix
     * and handlerYzfix refuse to send while it is empty, and pingjiaCommit and weiXiuCommit send
     * its current text as kefu_memo.
     */
    private EditText kefu_repley_edt;
    private TextView repley_time;
    private TextView repley_name;
    private TextView title_tex;

    /**
     * Read from the "id" extra. It is sent as xiu_id by the load request and by every commit
     * method.
     */
    private String xid;
    /**
     * Read from the "zt" extra and compared in every branch of initView. The numeric tests call
     * Integer.parseInt on it, so it must be a decimal integer string wherever those tests are
     * reached; otherwise the callback throws NumberFormatException.
     */
    private String zt;
    /**
     * Read from the "type" extra. initView switches on it and handles only "1" and "2". A null
     * value makes the String switch throw NullPointerException before any request is sent.
     */
    private String type;
    /**
     * Parsed once in initView from the JSON stored under "curentUser". Its getType(), getLx(),
     * getFlag(), getLb() and getName() values pick the branch and fill request parameters, so the
     * preference must hold a valid role before this activity opens.
     */
    private RoleBean curreRoleBean;
    /**
     * Containers resized at run time by giving them new layout params with MATCH_PARENT width and
     * WRAP_CONTENT height. This happens only in branches that have content for them, such as staff
     * chips for paiqian_ll or an editable reply for kefu_repley_ll.
     */
    private LinearLayout kefu_repley_ll;
    private LinearLayout paiqian_ll;
    private LinearLayout huifu_ll;
    private Button huifu_btn;
    private Button wuxiao_btn;
    private LinearLayout wuxiao_ll;
    private LinearLayout weixiuInfo_ll;
    private LinearLayout wxjinge_ll;
    private LinearLayout wxbeizhu_ll;
    private Button weixiu_btn;
    /**
     * Repair amount and repair note boxes. They are disabled and filled from fixInfo in read-only
     * branches. In the repair-entry branches they stay enabled and are sent as wx_jiage and
     * wx_memo, and the note must be non-empty.
     */
    private EditText wxjinge_edt;
    private EditText wxbeizhu_edt;
    private TextView wx_date_tex;
    private TextView wx_name_tex;
    /**
     * Second picture slot. Read-only branches load fixInfo.getPic_2() into it. In the repair-entry
     * branches a tap opens popuDialog, and onActivityResult replaces its image with a 200 by 200
     * thumbnail of the chosen photo.
     */
    private ImageView tupian_img;
    private LinearLayout pingjia_ll;
    private LinearLayout weixiuchuli_ll;
    /**
     * Satisfaction bar. In the yz zt "8" branch its listener writes fen and manyidu_tex. In both
     * zt "9" branches it is set from fixInfo.getFen() and disabled.
     */
    private RatingBar manyidu_rb;
    private TextView manyidu_tex;
    private LinearLayout yzpingjia_ll;
    private EditText yzpingjia_edt;
    private Button pingjia_btn;
    private TextView pingjiadate_tex;
    private LinearLayout yonghou_ll;
    /**
     * tielt_tex, dsfafe_ll, labl_baoxiu_tex, lxfs_ll, tjsj_tex and huifasdf_ll are touched only in
     * the type "2" callback, which renames the header and labels and hides the contact and reply
     * rows.
     */
    private TextView tielt_tex;
    private LinearLayout dsfafe_ll;
    private TextView labl_baoxiu_tex;
    private LinearLayout lxfs_ll;
    private TextView tjsj_tex;
    private LinearLayout huifasdf_ll;
    /**
     * Path of the photo to upload. It is set just before the camera starts and replaced after a
     * gallery pick, and is null until either happens. wuyeweiXiuCommit and weiXiuCommit attach a
     * file part only when it is non-null.
     */
    private String tempPath;
    private LinearLayout repley_time1;

    /**
     * Starts as an empty list and is replaced by the parsed "xiu_list" in the wy branches. Before
     * calling canvasUI or canvasweixiuUI, the callers check it for null and for zero size.
     */
    private List<WeiXiuBean> weiXiuBeanList = new ArrayList<>();
    /**
     * Staff selected by tapping the chips that canvasUI draws. getWeiXiuList turns it into the
     * cho_wx_id parameter. It stays empty, which gives an empty cho_wx_id, in every branch that
     * does not call canvasUI.
     */
    private List<WeiXiuBean> tempList = new ArrayList<>();
    /**
     * Set by the load callback before that callback attaches any button listener. Commits started
     * from those buttons can therefore read its title and phone getters.
     */
    private FixInfo fixInfo;
    /**
     * Flow container that receives chips from canvswxUI, canvasweixiuUI and canvasUI. Each of them
     * inserts at index 0 and none removes earlier chips.
     */
    private FlowLayout weixiu_list_fl;
    /**
     * Score sent by pingjiaCommit. It starts at "0" and becomes "1" to "5" only through the rating
     * listener set in the yz zt "8" branch.
     */
    private String fen = "0";


    /**
     * The layout must be set before initView, because initView finds every view with findViewById,
     * which returns null without it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_detail_fix);
        // Colors the status bar with the StatusBarCompat library, using a fixed hex color parsed
        // by Color.parseColor.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    /**
     * Reads the extras and the stored role, looks up the views, then sends one GET whose callback
     * fills the screen. The branch depends first on type, then on whether the role's getType() is
     * "yz", then on zt together with the role's getLx() and getFlag(). The callback runs after
     * this method returns, so nothing here reads fixInfo directly.
     */
    @Override
    public void initView() {
        title_tex = (TextView) findViewById(R.id.title_tex);
        title_tex.setText("物业报修");
        // The back row only calls finish; no result is set for the caller.
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        xid = getIntent().getStringExtra("id");
        zt = getIntent().getStringExtra("zt");
        type = getIntent().getStringExtra("type");
        // The anonymous TypeToken subclass gives Gson the RoleBean type. curreRoleBean is
        // dereferenced in every branch below without a null check, so the stored JSON must parse
        // into a role.
        curreRoleBean = JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        // All lookups finish before any request is sent, so the response callback can safely write
        // to any of these fields.
        xiaoqu_name_tex = (TextView) findViewById(R.id.xiaoqu_name_tex);
        ld_tex = (TextView) findViewById(R.id.ld_tex);
        fw_tex = (TextView) findViewById(R.id.fw_tex);
        yz_name_tex = (TextView) findViewById(R.id.yz_name_tex);
        yztel_tex = (TextView) findViewById(R.id.yztel_tex);
        baoxiu_title_tex = (TextView) findViewById(R.id.baoxiu_title_tex);
        baoxiu_content_tex = (TextView) findViewById(R.id.baoxiu_cotent_tex);
        baoxiu_pic_img = (ImageView) findViewById(R.id.baoxiu_pic_img);
        baoxiu_user_tex = (TextView) findViewById(R.id.baoxiu_user_tex);
        baoxiu_tel_tex = (TextView) findViewById(R.id.baoxiu_tel_tex);
        baoxiu_tiem_tex = (TextView) findViewById(R.id.baoxiu_tiem_tex);
        baoxiu_state_tex = (TextView) findViewById(R.id.baoxiu_state_tex);
        kefu_repley_edt = (EditText) findViewById(R.id.kefu_repley_edt);
        repley_name = (TextView) findViewById(R.id.repley_name);
        repley_time = (TextView) findViewById(R.id.repley_time);
        weixiu_list_fl = (FlowLayout) findViewById(R.id.weixiu_list_fl);
        kefu_repley_ll = (LinearLayout) findViewById(R.id.kefu_repley_ll);
        paiqian_ll = (LinearLayout) findViewById(R.id.paiqian_ll);
        huifu_ll = (LinearLayout) findViewById(R.id.huifu_ll);
        huifu_btn = (Button) findViewById(R.id.huifu_btn);
        wuxiao_ll = (LinearLayout) findViewById(R.id.wuxiao_ll);
        wuxiao_btn = (Button) findViewById(R.id.wuxiao_btn);
        weixiuInfo_ll = (LinearLayout) findViewById(R.id.weixiuInfo_ll);
        wxbeizhu_ll = (LinearLayout) findViewById(R.id.wxbeizhu_ll);
        wxbeizhu_edt = (EditText) findViewById(R.id.wxbeizhu_edt);
        wxjinge_edt = (EditText) findViewById(R.id.wxjinge_edt);
        wxjinge_ll = (LinearLayout) findViewById(R.id.wxjinge_ll);
        wx_name_tex = (TextView) findViewById(R.id.wx_name_tex);
        wx_date_tex = (TextView) findViewById(R.id.wx_date_tex);
        tupian_img = (ImageView) findViewById(R.id.tupian_img);
        weixiu_btn = (Button) findViewById(R.id.weixiu_btn);
        pingjia_ll = (LinearLayout) findViewById(R.id.pingjia_ll);
        weixiuchuli_ll = (LinearLayout) findViewById(R.id.weixiuchuli_ll);
        manyidu_rb = (RatingBar) findViewById(R.id.manyidu_rb);
        manyidu_tex = (TextView) findViewById(R.id.manyidu_tex);
        yzpingjia_edt = (EditText) findViewById(R.id.yzpingjia_edt);
        yzpingjia_ll = (LinearLayout) findViewById(R.id.yzpingjia_ll);
        pingjia_btn = (Button) findViewById(R.id.pingjia_btn);
        pingjiadate_tex = (TextView) findViewById(R.id.pingjiadate_tex);
        yonghou_ll = (LinearLayout) findViewById(R.id.yonghou_ll);
        tielt_tex = (TextView) findViewById(R.id.tielt_tex);
        dsfafe_ll = (LinearLayout) findViewById(R.id.dsfafe_ll);
        labl_baoxiu_tex = (TextView) findViewById(R.id.labl_baoxiu_tex);
        lxfs_ll = (LinearLayout) findViewById(R.id.lxfs_ll);
        tjsj_tex = (TextView) findViewById(R.id.tjsj_tex);
        huifasdf_ll = (LinearLayout) findViewById(R.id.huifasdf_ll);
        // Only "1" and "2" have cases. Any other type leaves the screen as the layout defines it,
        // with no request sent.
        switch (type) {
            case "1":
                // A role whose getType() is "yz" takes this branch. Every other role in type "1"
                // falls to the wy branch, which sends group "wy" and its own chuli rule.
                if (curreRoleBean.getType().equals("yz")) {
                    Map<String, String> params = new HashMap<>();
                    params.put("group", "yz");
                    params.put("xiu_id", xid);
                    // wy_lb is fixed at "0" for yz users; the wy branches send the role's getLb()
                    // instead.
                    params.put("wy_lb", "0");
                    // chuli is "1" in this branch only when zt is "8", the one yz case whose
                    // screen accepts new input (the evaluation). "8".equals(zt) is null-safe,
                    // unlike the later zt.equals("9").
                    if ("8".equals(zt)) {
                        params.put("chuli", "1");
                    } else {
                        params.put("chuli", "0");
                    }
                    // The five blocks in this callback are separate if statements, not an else-if
                    // chain. Their zt tests ("8", "9", equal to 4, equal to 5, below 4) cannot
                    // overlap, so at most one fills the views. Values such as "6", "7" or "10"
                    // leave the screen unfilled.
                    Xutils.getInstance().get("http://server.example/sys_api/app/xiu_yz_show.php", params, new Xutils.XCallBack() {
                        @Override
                        public void onResponse(String result) {
                            // Only a response whose "result" member is "9" is treated as success.
                            // Any other value leaves the views untouched and shows nothing to the
                            // user.
                            if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                                if ("8".equals(zt)) {
                                    // Parses the "data" member into fixInfo. Every block repeats
                                    // this parse before using it, so fixInfo holds the latest
                                    // response for the commit methods.
                                    fixInfo = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                                    }.getType());
                                    xiaoqu_name_tex.setText(fixInfo.getXq());
                                    ld_tex.setText(fixInfo.getLd());
                                    // Builds the unit line from four parts with fixed Chinese
                                    // separators. For example, getDy() "2", getCeng() "3" and
                                    // getFw() "301" give "2单元3楼301".
                                    fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                                    yz_name_tex.setText(fixInfo.getYz());
                                    yztel_tex.setText(fixInfo.getYz_tel());
                                    baoxiu_title_tex.setText(fixInfo.getTitle());
                                    baoxiu_content_tex.setText(fixInfo.getContent());
                                    baoxiu_user_tex.setText(fixInfo.getAdd_user());
                                    baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                                    baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                                    // The state badge gets its rounded background first. The
                                    // switch then maps fixInfo.getZt() "1", "3", "4", "5", "8" or
                                    // "9" to a label, and any other value keeps the layout's text.
                                    baoxiu_state_tex.setBackgroundResource(R.drawable.conner_bg);
                                    switch (fixInfo.getZt()) {
                                        case "1":
                                            baoxiu_state_tex.setText("提交");
                                            break;
                                        case "3":
                                            baoxiu_state_tex.setText("已查看");
                                            break;
                                        case "4":
                                            baoxiu_state_tex.setText("无效");
                                            break;
                                        case "5":
                                            baoxiu_state_tex.setText("已派工");
                                            break;
                                        case "8":
                                            baoxiu_state_tex.setText("已处理");
                                            break;
                                        case "9":
                                            baoxiu_state_tex.setText("已评价");
                                            break;
                                    }

                                    // The first picture loads only when pic_1 is non-null, using
                                    // the upload folder address plus the file name. The click
                                    // handler opens ViewsPicActivity with that same address in the
                                    // "url" extra.
                                    if (fixInfo.getPic_1() != null) {
                                        Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_1()).into(baoxiu_pic_img);
                                        baoxiu_pic_img.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startActivity(new Intent(ShowDetailFixActivity.this, ViewsPicActivity.class).putExtra("url", "http://server.example/sys_up_xiu/" + fixInfo.getPic_1()));
                                            }
                                        });
                                    }

                                    // Makes the evaluation and repair-info sections visible, then
                                    // shows the earlier reply as disabled text with the replier
                                    // and reply time from fixInfo.
                                    pingjia_ll.setVisibility(View.VISIBLE);
                                    weixiuInfo_ll.setVisibility(View.VISIBLE);
                                    kefu_repley_edt.setText(fixInfo.getKefu_memo());
                                    kefu_repley_edt.setEnabled(false);
                                    repley_name.setText(fixInfo.getKefu_id());
                                    repley_time.setText(fixInfo.getKefu_time());

                                    // Turns cho_wx_id into display names by splitting on "|" and
                                    // keeping the text before the first comma of each trimmed
                                    // piece. For example, "A,111| B,222" gives ["A", "B"], and a
                                    // piece with no comma is kept whole. A null or blank value
                                    // gives an empty list.
                                    List<String> wxlist = new ArrayList<String>();
                                    if (fixInfo.getCho_wx_id() != null && fixInfo.getCho_wx_id().trim().length() > 0) {
                                        String[] weilist = fixInfo.getCho_wx_id().split("\\|");
                                        if (weilist.length > 0) {
                                            for (String str : weilist) {
                                                wxlist.add(str.trim().split("\\,")[0]);
                                            }
                                        }
                                    }
                                    // paiqian_ll is resized and filled only when at least one name
                                    // was parsed, so an empty list leaves it as the layout defines
                                    // it.
                                    if (wxlist.size() > 0) {
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        paiqian_ll.setLayoutParams(layoutParams);
                                        canvswxUI(wxlist);
                                    }
                                    // Repair note, amount, repairer and time come from fixInfo and
                                    // are disabled, because the yz user only evaluates here.
                                    wxbeizhu_edt.setText(fixInfo.getWx_memo());
                                    wxbeizhu_edt.setEnabled(false);
                                    wxjinge_edt.setText(fixInfo.getWx_jiage());
                                    wxjinge_edt.setEnabled(false);
                                    wx_name_tex.setText(fixInfo.getWx_id());
                                    wx_date_tex.setText(fixInfo.getWx_time());
                                    // Hides weixiuchuli_ll so the repair-entry area does not
                                    // appear to a yz user.
                                    weixiuchuli_ll.setVisibility(View.GONE);
                                    // Casts the rating to int, which truncates: 3.5 becomes case 3
                                    // and sets fen to "3" with the "满意" label. A rating under 1
                                    // matches no case, so fen and the label keep their previous
                                    // values.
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

                                    // Opens up the evaluation area: the container wraps its
                                    // content, and the comment box gets a fixed 600-pixel height
                                    // (LayoutParams sizes are pixels) and a gray rounded
                                    // background.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    yzpingjia_ll.setLayoutParams(layoutParams);
                                    yzpingjia_edt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
                                    yzpingjia_edt.setBackgroundResource(R.drawable.conergray_bg);
                                    // The evaluation date shown is the device's current time,
                                    // formatted by Utils.changeDateStamp3. It is not sent by
                                    // pingjiaCommit.
                                    pingjiadate_tex.setText(Utils.changeDateStamp3(System.currentTimeMillis()));
                                    // This listener is attached only after fixInfo is set above,
                                    // so pingjiaCommit can read fixInfo.getTitle() and the other
                                    // getters.
                                    pingjia_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            pingjiaCommit();
                                        }
                                    });
                                }
                                //评价显示
                                if (curreRoleBean.getType().equals("yz") && zt.equals("9")) {
                                    fixInfo = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                                    }.getType());
                                    xiaoqu_name_tex.setText(fixInfo.getXq());
                                    ld_tex.setText(fixInfo.getLd());
                                    fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                                    yz_name_tex.setText(fixInfo.getYz());
                                    yztel_tex.setText(fixInfo.getYz_tel());
                                    baoxiu_title_tex.setText(fixInfo.getTitle());
                                    baoxiu_content_tex.setText(fixInfo.getContent());
                                    baoxiu_user_tex.setText(fixInfo.getAdd_user());
                                    baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                                    baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                                    baoxiu_state_tex.setBackgroundResource(R.drawable.conner_bg);
                                    switch (fixInfo.getZt()) {
                                        case "1":
                                            baoxiu_state_tex.setText("提交");
                                            break;
                                        case "3":
                                            baoxiu_state_tex.setText("已查看");
                                            break;
                                        case "4":
                                            baoxiu_state_tex.setText("无效");
                                            break;
                                        case "5":
                                            baoxiu_state_tex.setText("已派工");
                                            break;
                                        case "8":
                                            baoxiu_state_tex.setText("已处理");
                                            break;
                                        case "9":
                                            baoxiu_state_tex.setText("已评价");
                                            break;
                                    }

                                    pingjia_ll.setVisibility(View.VISIBLE);
                                    weixiuInfo_ll.setVisibility(View.VISIBLE);
                                    kefu_repley_edt.setText(fixInfo.getKefu_memo());
                                    kefu_repley_edt.setEnabled(false);
                                    repley_name.setText(fixInfo.getKefu_id());
                                    repley_time.setText(fixInfo.getKefu_time());
                                    List<String> wxlist = new ArrayList<String>();
                                    if (fixInfo.getCho_wx_id() != null && fixInfo.getCho_wx_id().trim().length() > 0) {
                                        String[] weilist = fixInfo.getCho_wx_id().split("\\|");
                                        if (weilist.length > 0) {
                                            for (String str : weilist) {
                                                wxlist.add(str.trim().split("\\,")[0]);
                                            }
                                        }
                                    }
                                    if (wxlist.size() > 0) {
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        paiqian_ll.setLayoutParams(layoutParams);
                                        canvswxUI(wxlist);
                                    }
                                    wxbeizhu_edt.setText(fixInfo.getWx_memo());
                                    wxbeizhu_edt.setEnabled(false);
                                    wxjinge_edt.setText(fixInfo.getWx_jiage());
                                    wxjinge_edt.setEnabled(false);
                                    wx_name_tex.setText(fixInfo.getWx_id());
                                    wx_date_tex.setText(fixInfo.getWx_time());
                                    weixiuchuli_ll.setVisibility(View.GONE);
                                    // setRating receives Integer.parseInt(fixInfo.getFen()), so
                                    // getFen() must be a decimal string here. The bar is then
                                    // disabled so the stored score cannot change.
                                    manyidu_rb.setRating(Integer.parseInt(fixInfo.getFen()));
                                    manyidu_rb.setEnabled(false);
                                    // Maps the stored score "1" to "5" to the same five labels the
                                    // rating listener uses. Any other value keeps the layout's
                                    // text.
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
                                    if (fixInfo.getPic_1() != null) {
                                        Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_1()).into(baoxiu_pic_img);
                                        baoxiu_pic_img.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startActivity(new Intent(ShowDetailFixActivity.this, ViewsPicActivity.class).putExtra("url", "http://server.example/sys_up_xiu/" + fixInfo.getPic_1()));
                                            }
                                        });
                                    }
                                    // The second picture, loaded into tupian_img, gets its own
                                    // full-screen viewer on tap in this branch.
                                    if (fixInfo.getPic_2() != null) {
                                        Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_2()).into(tupian_img);
                                        tupian_img.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startActivity(new Intent(ShowDetailFixActivity.this, ViewsPicActivity.class).putExtra("url", "http://server.example/sys_up_xiu/" + fixInfo.getPic_2()));
                                            }
                                        });
                                    }
                                    // The stored evaluation text and its date replace the editable
                                    // defaults, and the comment box is disabled.
                                    yzpingjia_edt.setText(fixInfo.getPin_memo());
                                    yzpingjia_edt.setEnabled(false);
                                    pingjiadate_tex.setText(fixInfo.getPin_date());

                                    // Hides yonghou_ll once the evaluation is already recorded.
                                    yonghou_ll.setVisibility(View.GONE);
                                }
                                //已经不属于物业的处理范围
                                if (curreRoleBean.getType().equals("yz") && Integer.parseInt(zt) == 4) {
                                    fixInfo = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                                    }.getType());
                                    xiaoqu_name_tex.setText(fixInfo.getXq());
                                    ld_tex.setText(fixInfo.getLd());
                                    fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                                    yz_name_tex.setText(fixInfo.getYz());
                                    yztel_tex.setText(fixInfo.getYz_tel());
                                    baoxiu_title_tex.setText(fixInfo.getTitle());
                                    baoxiu_content_tex.setText(fixInfo.getContent());
                                    baoxiu_user_tex.setText(fixInfo.getAdd_user());
                                    baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                                    baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                                    baoxiu_state_tex.setBackgroundResource(R.drawable.conner_bg);
                                    switch (fixInfo.getZt()) {
                                        case "1":
                                            baoxiu_state_tex.setText("提交");
                                            break;
                                        case "3":
                                            baoxiu_state_tex.setText("已查看");
                                            break;
                                        case "4":
                                            baoxiu_state_tex.setText("无效");
                                            break;
                                        case "5":
                                            baoxiu_state_tex.setText("已派工");
                                            break;
                                        case "8":
                                            baoxiu_state_tex.setText("已处理");
                                            break;
                                        case "9":
                                            baoxiu_state_tex.setText("已评价");
                                            break;
                                    }

                                    if (fixInfo.getPic_1() != null) {
                                        Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_1()).into(baoxiu_pic_img);
                                        baoxiu_pic_img.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startActivity(new Intent(ShowDetailFixActivity.this, ViewsPicActivity.class).putExtra("url", "http://server.example/sys_up_xiu/" + fixInfo.getPic_1()));
                                            }
                                        });
                                    }

                                    kefu_repley_edt.setText(fixInfo.getKefu_memo());
                                    kefu_repley_edt.setEnabled(false);
                                    repley_name.setText(fixInfo.getKefu_id());
                                    repley_time.setText(fixInfo.getKefu_time());

                                }
                                // For zt 5, the report, the first picture, the earlier reply and
                                // the assigned staff names are shown read-only, with no repair or
                                // evaluation section.
                                if (curreRoleBean.getType().equals("yz") && Integer.parseInt(zt) == 5) {
                                    fixInfo = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                                    }.getType());
                                    xiaoqu_name_tex.setText(fixInfo.getXq());
                                    ld_tex.setText(fixInfo.getLd());
                                    fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                                    yz_name_tex.setText(fixInfo.getYz());
                                    yztel_tex.setText(fixInfo.getYz_tel());
                                    baoxiu_title_tex.setText(fixInfo.getTitle());
                                    baoxiu_content_tex.setText(fixInfo.getContent());
                                    baoxiu_user_tex.setText(fixInfo.getAdd_user());
                                    baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                                    baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                                    baoxiu_state_tex.setBackgroundResource(R.drawable.conner_bg);
                                    switch (fixInfo.getZt()) {
                                        case "1":
                                            baoxiu_state_tex.setText("提交");
                                            break;
                                        case "3":
                                            baoxiu_state_tex.setText("已查看");
                                            break;
                                        case "4":
                                            baoxiu_state_tex.setText("无效");
                                            break;
                                        case "5":
                                            baoxiu_state_tex.setText("已派工");
                                            break;
                                        case "8":
                                            baoxiu_state_tex.setText("已处理");
                                            break;
                                        case "9":
                                            baoxiu_state_tex.setText("已评价");
                                            break;
                                    }

                                    if (fixInfo.getPic_1() != null) {
                                        Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_1()).into(baoxiu_pic_img);
                                        baoxiu_pic_img.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startActivity(new Intent(ShowDetailFixActivity.this, ViewsPicActivity.class).putExtra("url", "http://server.example/sys_up_xiu/" + fixInfo.getPic_1()));
                                            }
                                        });
                                    }

                                    kefu_repley_edt.setText(fixInfo.getKefu_memo());
                                    kefu_repley_edt.setEnabled(false);
                                    repley_name.setText(fixInfo.getKefu_id());
                                    repley_time.setText(fixInfo.getKefu_time());
                                    List<String> wxlist = new ArrayList<String>();
                                    if (fixInfo.getCho_wx_id() != null && fixInfo.getCho_wx_id().trim().length() > 0) {
                                        String[] weilist = fixInfo.getCho_wx_id().split("\\|");
                                        if (weilist.length > 0) {
                                            for (String str : weilist) {
                                                wxlist.add(str.trim().split("\\,")[0]);
                                            }
                                        }
                                    }
                                    if (wxlist.size() > 0) {
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        paiqian_ll.setLayoutParams(layoutParams);
                                        canvswxUI(wxlist);
                                    }

                                }
                                //当受理时
                                if (curreRoleBean.getType().equals("yz") && Integer.parseInt(zt) < 4) {
                                    fixInfo = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                                    }.getType());
                                    xiaoqu_name_tex.setText(fixInfo.getXq());
                                    ld_tex.setText(fixInfo.getLd());
                                    fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                                    yz_name_tex.setText(fixInfo.getYz());
                                    yztel_tex.setText(fixInfo.getYz_tel());
                                    baoxiu_title_tex.setText(fixInfo.getTitle());
                                    baoxiu_content_tex.setText(fixInfo.getContent());
                                    baoxiu_user_tex.setText(fixInfo.getAdd_user());
                                    baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                                    baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                                    if (fixInfo.getPic_1() != null) {
                                        Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_1()).into(baoxiu_pic_img);
                                        baoxiu_pic_img.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startActivity(new Intent(ShowDetailFixActivity.this, ViewsPicActivity.class).putExtra("url", "http://server.example/sys_up_xiu/" + fixInfo.getPic_1()));
                                            }
                                        });
                                    }
                                    baoxiu_state_tex.setBackgroundResource(R.drawable.conner_bg);
                                    switch (fixInfo.getZt()) {
                                        case "1":
                                            baoxiu_state_tex.setText("提交");
                                            break;
                                        case "3":
                                            baoxiu_state_tex.setText("已查看");
                                            break;
                                        case "4":
                                            baoxiu_state_tex.setText("无效");
                                            break;
                                        case "5":
                                            baoxiu_state_tex.setText("已派工");
                                            break;
                                        case "8":
                                            baoxiu_state_tex.setText("已处理");
                                            break;
                                        case "9":
                                            baoxiu_state_tex.setText("已评价");
                                            break;
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // The wy branch for type "1": the same show script, with group "wy" and the
                    // role's getLb() as wy_lb.
                    Map<String, String> params = new HashMap<>();
                    params.put("group", "wy");
                    params.put("xiu_id", xid);
                    params.put("wy_lb", curreRoleBean.getLb());
                    // chuli is "1" in two cases. The first is zt below 4 with getLx() "5" or "6";
                    // the second is zt equal to 5 with getLx() "7" or "8". Both also need the role
                    // flag to contain the substring "|6|": a flag "|2|6|" matches, while "6"
                    // without pipes does not.
                    if ((Integer.parseInt(zt) < 4 && (curreRoleBean.getLx().equals("5") || curreRoleBean.getLx().equals("6")) && curreRoleBean.getFlag().indexOf("|6|") > -1) || (Integer.parseInt(zt) == 5 && (curreRoleBean.getLx().equals("7") || curreRoleBean.getLx().equals("8")) && curreRoleBean.getFlag().indexOf("|6|") > -1)) {
                        params.put("chuli", "1");
                    } else {
                        params.put("chuli", "0");
                    }
                    // Same show script as the yz branch. The server is told the group through the
                    // "group" parameter.
                    Xutils.getInstance().get("http://server.example/sys_api/app/xiu_yz_show.php", params, new Xutils.XCallBack() {
                        @Override
                        public void onResponse(String result) {
                            if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                                // First editable case, which repeats the first half of the chuli
                                // test. The user can reply, mark the request invalid, and pick
                                // staff chips, which fill tempList.
                                if (Integer.parseInt(zt) < 4 && (curreRoleBean.getLx().equals("5") || curreRoleBean.getLx().equals("6")) && curreRoleBean.getFlag().indexOf("|6|") > -1) {
                                    fixInfo = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                                    }.getType());
                                    // xiu_list is parsed only when present; otherwise
                                    // weiXiuBeanList keeps its previous value, initially an empty
                                    // list.
                                    if (JsonUtil.getTargetString(result, "xiu_list") != null) {
                                        weiXiuBeanList = JsonUtil.fromJson(JsonUtil.getTargetString(result, "xiu_list"), new TypeToken<List<WeiXiuBean>>() {
                                        }.getType());
                                    }
                                    xiaoqu_name_tex.setText(fixInfo.getXq());
                                    ld_tex.setText(fixInfo.getLd());
                                    fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                                    yz_name_tex.setText(fixInfo.getYz());
                                    yztel_tex.setText(fixInfo.getYz_tel());
                                    baoxiu_title_tex.setText(fixInfo.getTitle());
                                    baoxiu_content_tex.setText(fixInfo.getContent());
                                    baoxiu_user_tex.setText(fixInfo.getAdd_user());
                                    baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                                    baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                                    baoxiu_state_tex.setBackgroundResource(R.drawable.conner_bg);
                                    switch (fixInfo.getZt()) {
                                        case "1":
                                            baoxiu_state_tex.setText("提交");
                                            break;
                                        case "3":
                                            baoxiu_state_tex.setText("已查看");
                                            break;
                                        case "4":
                                            baoxiu_state_tex.setText("无效");
                                            break;
                                        case "5":
                                            baoxiu_state_tex.setText("已派工");
                                            break;
                                        case "8":
                                            baoxiu_state_tex.setText("已处理");
                                            break;
                                        case "9":
                                            baoxiu_state_tex.setText("已评价");
                                            break;
                                    }
                                    // Shows the reply buttons. Invalid calls handlerwxfix and
                                    // reply calls handlerYzfix; both send the reply text and the
                                    // staff chosen in tempList.
                                    huifu_ll.setVisibility(View.VISIBLE);
                                    wuxiao_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            handlerwxfix();
                                        }
                                    });
                                    huifu_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            handlerYzfix();
                                        }
                                    });
                                    // Pre-fills the replier with the current user's name and the
                                    // reply time with the device clock.
                                    repley_name.setText(curreRoleBean.getName());
                                    repley_time.setText(Utils.changeDateStamp3(System.currentTimeMillis()));
                                    // Widens the reply container and gives the reply box a
                                    // 600-pixel height. The same layoutParams object is later
                                    // given to paiqian_ll.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    kefu_repley_ll.setLayoutParams(layoutParams);
                                    kefu_repley_edt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
                                    kefu_repley_edt.setBackgroundResource(R.drawable.conergray_bg);

                                    // The first picture is shown here without a tap-to-enlarge
                                    // handler.
                                    if (fixInfo.getPic_1() != null) {
                                        Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_1()).into(baoxiu_pic_img);
                                    }
                                    // Shows the invalid row and sizes the staff container before
                                    // canvasUI adds tappable chips to it.
                                    wuxiao_ll.setVisibility(View.VISIBLE);
                                    paiqian_ll.setLayoutParams(layoutParams);
                                    // canvasUI draws unselected chips. Each tap toggles a chip and
                                    // adds or removes its bean in tempList.
                                    if (weiXiuBeanList != null && weiXiuBeanList.size() > 0) {
                                        canvasUI(weiXiuBeanList);
                                    }
                                } else if (Integer.parseInt(zt) == 5 && (curreRoleBean.getLx().equals("7") || curreRoleBean.getLx().equals("8")) && curreRoleBean.getFlag().indexOf("|6|") > -1) {
                                    fixInfo = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                                    }.getType());
                                    // Unlike the first case, xiu_list is parsed without checking
                                    // that it exists; the null check before canvasweixiuUI guards
                                    // the drawing step.
                                    weiXiuBeanList = JsonUtil.fromJson(JsonUtil.getTargetString(result, "xiu_list"), new TypeToken<List<WeiXiuBean>>() {
                                    }.getType());
                                    xiaoqu_name_tex.setText(fixInfo.getXq());
                                    ld_tex.setText(fixInfo.getLd());
                                    fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                                    yz_name_tex.setText(fixInfo.getYz());
                                    yztel_tex.setText(fixInfo.getYz_tel());
                                    baoxiu_title_tex.setText(fixInfo.getTitle());
                                    baoxiu_content_tex.setText(fixInfo.getContent());
                                    baoxiu_user_tex.setText(fixInfo.getAdd_user());
                                    baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                                    baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                                    baoxiu_state_tex.setBackgroundResource(R.drawable.conner_bg);
                                    switch (fixInfo.getZt()) {
                                        case "1":
                                            baoxiu_state_tex.setText("提交");
                                            break;
                                        case "3":
                                            baoxiu_state_tex.setText("已查看");
                                            break;
                                        case "4":
                                            baoxiu_state_tex.setText("无效");
                                            break;
                                        case "5":
                                            baoxiu_state_tex.setText("已派工");
                                            break;
                                        case "8":
                                            baoxiu_state_tex.setText("已处理");
                                            break;
                                        case "9":
                                            baoxiu_state_tex.setText("已评价");
                                            break;
                                    }

                                    kefu_repley_edt.setText(fixInfo.getKefu_memo());
                                    kefu_repley_edt.setEnabled(false);
                                    repley_name.setText(fixInfo.getKefu_id());
                                    repley_time.setText(fixInfo.getKefu_time());
                                    if (weiXiuBeanList != null && weiXiuBeanList.size() > 0) {
                                        // canvasweixiuUI draws every entry as a selected chip with
                                        // no tap handler, so this branch never changes tempList.
                                        canvasweixiuUI(weiXiuBeanList);
                                    }
                                    // Shows the repair-info section that the note and amount
                                    // inputs below belong to.
                                    weixiuInfo_ll.setVisibility(View.VISIBLE);

                                    if (fixInfo.getPic_1() != null) {
                                        Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_1()).into(baoxiu_pic_img);
                                    }


                                    // Opens the note area with a 600-pixel box and gray
                                    // background. wxjinge_ll only gets the gray background; the
                                    // amount box itself is left enabled as the layout defines it.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    wxbeizhu_ll.setLayoutParams(layoutParams);
                                    wxbeizhu_edt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
                                    wxbeizhu_edt.setBackgroundResource(R.drawable.conergray_bg);
                                    wxjinge_ll.setBackgroundResource(R.drawable.conergray_bg);
                                    // The repairer and repair time shown are the current user and
                                    // the device clock, not values from fixInfo.
                                    wx_name_tex.setText(curreRoleBean.getName());
                                    wx_date_tex.setText(Utils.changeDateStamp3(System.currentTimeMillis()));
                                    // Tapping the picture slot opens the camera or album dialog;
                                    // the chosen file ends up in tempPath for the upload.
                                    tupian_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            popuDialog();
                                        }
                                    });
                                    // The repair button is wired only after fixInfo is parsed,
                                    // because weiXiuCommit reads its title and phone getters.
                                    weixiu_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            weiXiuCommit();
                                        }
                                    });
                                } else if (Integer.parseInt(zt) == 5) {
                                    fixInfo = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                                    }.getType());
                                    weiXiuBeanList = JsonUtil.fromJson(JsonUtil.getTargetString(result, "xiu_list"), new TypeToken<List<WeiXiuBean>>() {
                                    }.getType());
                                    xiaoqu_name_tex.setText(fixInfo.getXq());
                                    ld_tex.setText(fixInfo.getLd());
                                    fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                                    yz_name_tex.setText(fixInfo.getYz());
                                    yztel_tex.setText(fixInfo.getYz_tel());
                                    baoxiu_title_tex.setText(fixInfo.getTitle());
                                    baoxiu_content_tex.setText(fixInfo.getContent());
                                    baoxiu_user_tex.setText(fixInfo.getAdd_user());
                                    baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                                    baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                                    if (fixInfo.getPic_1() != null) {
                                        Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_1()).into(baoxiu_pic_img);
                                    }
                                    baoxiu_state_tex.setBackgroundResource(R.drawable.conner_bg);
                                    switch (fixInfo.getZt()) {
                                        case "1":
                                            baoxiu_state_tex.setText("提交");
                                            break;
                                        case "3":
                                            baoxiu_state_tex.setText("已查看");
                                            break;
                                        case "4":
                                            baoxiu_state_tex.setText("无效");
                                            break;
                                        case "5":
                                            baoxiu_state_tex.setText("已派工");
                                            break;
                                        case "8":
                                            baoxiu_state_tex.setText("已处理");
                                            break;
                                        case "9":
                                            baoxiu_state_tex.setText("已评价");
                                            break;
                                    }
                                    kefu_repley_edt.setText(fixInfo.getKefu_memo());
                                    kefu_repley_edt.setEnabled(false);
                                    repley_name.setText(fixInfo.getKefu_id());
                                    repley_time.setText(fixInfo.getKefu_time());
                                    if (weiXiuBeanList != null && weiXiuBeanList.size() > 0) {
                                        canvasweixiuUI(weiXiuBeanList);
                                    }
                                } else if (Integer.parseInt(zt) == 8) {
                                    fixInfo = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                                    }.getType());
                                    xiaoqu_name_tex.setText(fixInfo.getXq());
                                    ld_tex.setText(fixInfo.getLd());
                                    fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                                    yz_name_tex.setText(fixInfo.getYz());
                                    yztel_tex.setText(fixInfo.getYz_tel());
                                    baoxiu_title_tex.setText(fixInfo.getTitle());
                                    baoxiu_content_tex.setText(fixInfo.getContent());
                                    baoxiu_user_tex.setText(fixInfo.getAdd_user());
                                    baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                                    baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                                    baoxiu_state_tex.setBackgroundResource(R.drawable.conner_bg);
                                    switch (fixInfo.getZt()) {
                                        case "1":
                                            baoxiu_state_tex.setText("提交");
                                            break;
                                        case "3":
                                            baoxiu_state_tex.setText("已查看");
                                            break;
                                        case "4":
                                            baoxiu_state_tex.setText("无效");
                                            break;
                                        case "5":
                                            baoxiu_state_tex.setText("已派工");
                                            break;
                                        case "8":
                                            baoxiu_state_tex.setText("已处理");
                                            break;
                                        case "9":
                                            baoxiu_state_tex.setText("已评价");
                                            break;
                                    }
                                    weixiuInfo_ll.setVisibility(View.VISIBLE);

                                    kefu_repley_edt.setText(fixInfo.getKefu_memo());
                                    kefu_repley_edt.setEnabled(false);
                                    repley_name.setText(fixInfo.getKefu_id());
                                    repley_time.setText(fixInfo.getKefu_time());
                                    List<String> wxlist = new ArrayList<String>();
                                    if (fixInfo.getCho_wx_id() != null && fixInfo.getCho_wx_id().trim().length() > 0) {
                                        String[] weilist = fixInfo.getCho_wx_id().split("\\|");
                                        if (weilist.length > 0) {
                                            for (String str : weilist) {
                                                wxlist.add(str.trim().split("\\,")[0]);
                                            }
                                        }
                                    }
                                    if (wxlist.size() > 0) {
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        paiqian_ll.setLayoutParams(layoutParams);
                                        canvswxUI(wxlist);
                                    }


                                    if (fixInfo.getPic_1() != null) {
                                        Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_1()).into(baoxiu_pic_img);
                                    }
                                    // Loads the second picture into tupian_img. No tap handler is
                                    // set here, so it does not open the upload dialog.
                                    if (fixInfo.getPic_2() != null) {
                                        Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_2()).into(tupian_img);
                                    }
                                    wxbeizhu_edt.setText(fixInfo.getWx_memo());
                                    wxbeizhu_edt.setEnabled(false);
                                    wxjinge_edt.setText(fixInfo.getWx_jiage());
                                    wxjinge_edt.setEnabled(false);
                                    wx_name_tex.setText(fixInfo.getWx_id());
                                    wx_date_tex.setText(fixInfo.getWx_time());
                                    // Hides the repair-entry area because the repair is already
                                    // recorded.
                                    weixiuchuli_ll.setVisibility(View.GONE);
                                } else if (Integer.parseInt(zt) == 9) {

                                    fixInfo = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                                    }.getType());
                                    xiaoqu_name_tex.setText(fixInfo.getXq());
                                    ld_tex.setText(fixInfo.getLd());
                                    fw_tex.setText(fixInfo.getDy() + "单元" + fixInfo.getCeng() + "楼" + fixInfo.getFw());
                                    yz_name_tex.setText(fixInfo.getYz());
                                    yztel_tex.setText(fixInfo.getYz_tel());
                                    baoxiu_title_tex.setText(fixInfo.getTitle());
                                    baoxiu_content_tex.setText(fixInfo.getContent());
                                    baoxiu_user_tex.setText(fixInfo.getAdd_user());
                                    baoxiu_tel_tex.setText(fixInfo.getAdd_tel());
                                    baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                                    baoxiu_state_tex.setBackgroundResource(R.drawable.conner_bg);
                                    switch (fixInfo.getZt()) {
                                        case "1":
                                            baoxiu_state_tex.setText("提交");
                                            break;
                                        case "3":
                                            baoxiu_state_tex.setText("已查看");
                                            break;
                                        case "4":
                                            baoxiu_state_tex.setText("无效");
                                            break;
                                        case "5":
                                            baoxiu_state_tex.setText("已派工");
                                            break;
                                        case "8":
                                            baoxiu_state_tex.setText("已处理");
                                            break;
                                        case "9":
                                            baoxiu_state_tex.setText("已评价");
                                            break;
                                    }

                                    pingjia_ll.setVisibility(View.VISIBLE);
                                    weixiuInfo_ll.setVisibility(View.VISIBLE);
                                    kefu_repley_edt.setText(fixInfo.getKefu_memo());
                                    kefu_repley_edt.setEnabled(false);
                                    repley_name.setText(fixInfo.getKefu_id());
                                    repley_time.setText(fixInfo.getKefu_time());
                                    List<String> wxlist = new ArrayList<String>();
                                    if (fixInfo.getCho_wx_id() != null && fixInfo.getCho_wx_id().trim().length() > 0) {
                                        String[] weilist = fixInfo.getCho_wx_id().split("\\|");
                                        if (weilist.length > 0) {
                                            for (String str : weilist) {
                                                wxlist.add(str.trim().split("\\,")[0]);
                                            }
                                        }
                                    }
                                    if (wxlist.size() > 0) {
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        paiqian_ll.setLayoutParams(layoutParams);
                                        canvswxUI(wxlist);
                                    }
                                    wxbeizhu_edt.setText(fixInfo.getWx_memo());
                                    wxbeizhu_edt.setEnabled(false);
                                    wxjinge_edt.setText(fixInfo.getWx_jiage());
                                    wxjinge_edt.setEnabled(false);
                                    wx_name_tex.setText(fixInfo.getWx_id());
                                    wx_date_tex.setText(fixInfo.getWx_time());
                                    weixiuchuli_ll.setVisibility(View.GONE);
                                    // getFen() must parse as an integer here, just as in the yz
                                    // evaluation view.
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
                                    if (fixInfo.getPic_1() != null) {
                                        Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_1()).into(baoxiu_pic_img);
                                    }
                                    if (fixInfo.getPic_2() != null) {
                                        Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_2()).into(tupian_img);
                                    }
                                    yzpingjia_edt.setText(fixInfo.getPin_memo());
                                    yzpingjia_edt.setEnabled(false);
                                    pingjiadate_tex.setText(fixInfo.getPin_date());

                                    // Hides yonghou_ll, matching the yz evaluated view.
                                    yonghou_ll.setVisibility(View.GONE);

                                }
                            }
                        }
                    });
                }
                break;
            // Type "2" uses a separate show script but the same parameter names and the same chuli
            // rule as the type "1" wy branch.
            case "2":
                Map<String, String> params = new HashMap<>();
                params.put("group", "wy");
                params.put("xiu_id", xid);
                params.put("wy_lb", curreRoleBean.getLb());
                // The same two-case test as above: zt below 4 with getLx() "5" or "6", or zt 5
                // with getLx() "7" or "8". Both need "|6|" inside getFlag().
                if ((Integer.parseInt(zt) < 4 && (curreRoleBean.getLx().equals("5") || curreRoleBean.getLx().equals("6")) && curreRoleBean.getFlag().indexOf("|6|") > -1) || (Integer.parseInt(zt) == 5 && (curreRoleBean.getLx().equals("7") || curreRoleBean.getLx().equals("8")) && curreRoleBean.getFlag().indexOf("|6|") > -1)) {
                    params.put("chuli", "1");
                } else {
                    params.put("chuli", "0");
                }
                // The callback parses fixInfo once before choosing a case, so both cases below
                // share it.
                Xutils.getInstance().get("http://server.example/sys_api/app/xiu_wy_show.php", params, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                            fixInfo = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<FixInfo>() {
                            }.getType());
                            // Only the second half of the chuli test opens repair entry here. A zt
                            // below 4 with getLx() "5" or "6" falls to the read-only else branch
                            // despite sending chuli "1".
                            if (Integer.parseInt(zt) == 5 && (curreRoleBean.getLx().equals("7") || curreRoleBean.getLx().equals("8")) && curreRoleBean.getFlag().indexOf("|6|") > -1){
                                // Retitles the screen and labels, and hides the contact, unit and
                                // reply rows; the yz-specific fields are never written in type
                                // "2".
                                tielt_tex.setText("报修信息");
                                dsfafe_ll.setVisibility(View.GONE);
                                labl_baoxiu_tex.setText("报修人员");
                                lxfs_ll.setVisibility(View.GONE);
                                tjsj_tex.setText("报修日期");
                                huifasdf_ll.setVisibility(View.GONE);

                                // Makes the repair-info section visible so the note, amount and
                                // photo inputs can be used.
                                weixiuInfo_ll.setVisibility(View.VISIBLE);
                                //物业报修

                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Widens the note container and gives the note box a 600-pixel
                                // height. The layoutParams object is reused for paiqian_ll below.
                                wxbeizhu_ll.setLayoutParams(layoutParams);
                                wxbeizhu_edt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
                                wxbeizhu_edt.setBackgroundResource(R.drawable.conergray_bg);
                                wxjinge_ll.setBackgroundResource(R.drawable.conergray_bg);
                                xiaoqu_name_tex.setText(fixInfo.getXq());
                                baoxiu_title_tex.setText(fixInfo.getTitle());
                                baoxiu_content_tex.setText(fixInfo.getContent());
                                baoxiu_user_tex.setText(fixInfo.getAdd_user());
                                baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                                baoxiu_state_tex.setBackgroundResource(R.drawable.conner_bg);
                                switch (fixInfo.getZt()) {
                                    case "1":
                                        baoxiu_state_tex.setText("提交");
                                        break;
                                    case "3":
                                        baoxiu_state_tex.setText("已查看");
                                        break;
                                    case "4":
                                        baoxiu_state_tex.setText("无效");
                                        break;
                                    case "5":
                                        baoxiu_state_tex.setText("已派工");
                                        break;
                                    case "8":
                                        baoxiu_state_tex.setText("已处理");
                                        break;
                                    case "9":
                                        baoxiu_state_tex.setText("已评价");
                                        break;
                                }
                                // Same cho_wx_id parsing as elsewhere: split on "|", trim each
                                // piece, keep the text before its first comma.
                                List<String> wxlist = new ArrayList<String>();
                                if (fixInfo.getCho_wx_id() != null && fixInfo.getCho_wx_id().trim().length() > 0) {
                                    String[] weilist = fixInfo.getCho_wx_id().split("\\|");
                                    if (weilist.length > 0) {
                                        for (String str : weilist) {
                                            wxlist.add(str.trim().split("\\,")[0]);
                                        }
                                    }
                                }
                                // The staff container is resized and filled only when at least one
                                // name was parsed.
                                if (wxlist.size() > 0) {
                                    paiqian_ll.setLayoutParams(layoutParams);
                                    canvswxUI(wxlist);
                                }
                                if (fixInfo.getPic_1() != null) {
                                    Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_1()).into(baoxiu_pic_img);
                                }
                                // The repairer and time are pre-filled with the current user and
                                // the device clock.
                                wx_name_tex.setText(curreRoleBean.getName());
                                wx_date_tex.setText(Utils.changeDateStamp3(System.currentTimeMillis()));
                                tupian_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        popuDialog();
                                    }
                                });
                                // The repair button here calls wuyeweiXiuCommit, which posts to
                                // the wy handle script, not the yz one.
                                weixiu_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        wuyeweiXiuCommit();
                                    }
                                });
                            }else {
                                // Read-only view for every other type "2" request. The same labels
                                // are renamed, but the repair-info section is not made visible and
                                // no listeners are attached.
                                tielt_tex.setText("报修信息");
                                dsfafe_ll.setVisibility(View.GONE);
                                labl_baoxiu_tex.setText("报修人员");
                                lxfs_ll.setVisibility(View.GONE);
                                tjsj_tex.setText("报修日期");
                                huifasdf_ll.setVisibility(View.GONE);
                                // This layoutParams object is only used to resize paiqian_ll when
                                // names exist.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                xiaoqu_name_tex.setText(fixInfo.getXq());
                                baoxiu_title_tex.setText(fixInfo.getTitle());
                                baoxiu_content_tex.setText(fixInfo.getContent());
                                baoxiu_user_tex.setText(fixInfo.getAdd_user());
                                baoxiu_tiem_tex.setText(fixInfo.getAdd_time());
                                baoxiu_state_tex.setBackgroundResource(R.drawable.conner_bg);
                                switch (fixInfo.getZt()) {
                                    case "1":
                                        baoxiu_state_tex.setText("提交");
                                        break;
                                    case "3":
                                        baoxiu_state_tex.setText("已查看");
                                        break;
                                    case "4":
                                        baoxiu_state_tex.setText("无效");
                                        break;
                                    case "5":
                                        baoxiu_state_tex.setText("已派工");
                                        break;
                                    case "8":
                                        baoxiu_state_tex.setText("已处理");
                                        break;
                                    case "9":
                                        baoxiu_state_tex.setText("已评价");
                                        break;
                                }
                                List<String> wxlist = new ArrayList<String>();
                                if (fixInfo.getCho_wx_id() != null && fixInfo.getCho_wx_id().trim().length() > 0) {
                                    String[] weilist = fixInfo.getCho_wx_id().split("\\|");
                                    if (weilist.length > 0) {
                                        for (String str : weilist) {
                                            wxlist.add(str.trim().split("\\,")[0]);
                                        }
                                    }
                                }

                                if (fixInfo.getPic_1() != null) {
                                    Glide.with(ShowDetailFixActivity.this).load("http://server.example/sys_up_xiu/" + fixInfo.getPic_1()).into(baoxiu_pic_img);
                                }
                                if (wxlist.size() > 0) {
                                    paiqian_ll.setLayoutParams(layoutParams);
                                    canvswxUI(wxlist);
                                }
                            }
                        }
                    }
                });
                break;
        }
    }


    /**
     * Sends the repair entry for type "2". It refuses to send while the note is empty and showing
     * a toast, then uploads the form with xiu_zt "5", attaching the photo when tempPath is set. On
     * success it opens the list screen and triggers the push request.
     */
    public void wuyeweiXiuCommit() {
        if (checkeNotNull(wxbeizhu_edt.getText().toString(), "备注不能为空！")) {
            Map<String, String> params = new HashMap<>();
            // The caller's phone is read from the "user" preference, not from curreRoleBean.
            params.put("user_tel", MyApplication.getInstance().sp.getString("user", ""));
            params.put("user_name", curreRoleBean.getName());
            params.put("xiu_id", xid);
            params.put("xiu_zt", "5");
            params.put("wx_memo", wxbeizhu_edt.getText().toString());
            params.put("wx_jiage", wxjinge_edt.getText().toString());
            // The text field pic is always sent empty; any photo goes in the separate file map
            // under the same "pic" key.
            params.put("pic", "");
            params.put("title", fixInfo.getTitle());
            params.put("add_tel", fixInfo.getAdd_tel());
            // The file map stays empty when no photo was chosen, so the upload carries only the
            // text fields.
            Map<String, File> params1 = new HashMap<>();
            if (tempPath != null) {
                params1.put("pic", new File(tempPath));
            }
            // A multipart upload through Xutils. The callback only reacts when "result" is "9";
            // other replies are ignored silently.
            Xutils.getInstance().upLoadFile("http://server.example/sys_api/app/xiu_wy_handle.php", params, params1, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                        // Opens BaoFixActivity with the "detail" extra; this method does not call
                        // finish on the current screen.
                        startActivity(new Intent(ShowDetailFixActivity.this, BaoFixActivity.class).putExtra("detail", "detail"));
                        // Passes the same reply text to pushJg, which reads its notification
                        // fields from it.
                        pushJg(result);
                    }
                }
            });
        }
    }

    /**
     * Sends the yz evaluation with xiu_zt "8". It refuses to send while the comment is empty, and
     * sends fen, the comment and the earlier reply and repair values currently shown in the
     * disabled boxes.
     */
    public void pingjiaCommit() {
        if (checkeNotNull(yzpingjia_edt.getText().toString(), "评价不能！")) {
            Map<String, String> params = new HashMap<>();
            params.put("user_tel", MyApplication.getInstance().sp.getString("user", ""));
            // user_name comes from the role's getFw().getYz(), not getName(), so the role's
            // getFw() must be non-null for yz users.
            params.put("user_name", curreRoleBean.getFw().getYz());
            params.put("xiu_id", xid);
            params.put("xiu_zt", "8");
            params.put("kefu_memo", kefu_repley_edt.getText().toString());
            // canvasUI never runs in the yz branches, so tempList is empty here and cho_wx_id is
            // sent as an empty string.
            params.put("cho_wx_id", getWeiXiuList(tempList));
            params.put("wx_memo", wxbeizhu_edt.getText().toString());
            params.put("wx_jiage", wxjinge_edt.getText().toString());
            params.put("pin_memo", yzpingjia_edt.getText().toString());
            // fen is "0" if the user never moved the rating bar to at least 1.
            params.put("fen", fen);
            params.put("pic", "");
            params.put("title", fixInfo.getTitle());
            params.put("add_tel", fixInfo.getAdd_tel());
            params.put("yz_tel", fixInfo.getYz_tel());
            params.put("kefu_id", fixInfo.getKefu_id());
            params.put("wx_id", fixInfo.getWx_id());
            // A plain GET with no file part. Success opens the list and triggers the push request.
            Xutils.getInstance().get("http://server.example/sys_api/app/xiu_yz_handle.php", params, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                        startActivity(new Intent(ShowDetailFixActivity.this, BaoFixActivity.class).putExtra("detail", "detail"));
                        pushJg(result);
                    }
                }
            });
        }
    }


    /**
     * Adds one non-interactive green chip per name, with no tag or listener. Each chip is inserted
     * at index 0, so ["A", "B"] appears as B before A.
     */
    public void canvswxUI(List<String> stringList) {
        for (int i = 0; i < stringList.size(); i++) {
            final TextView textView = new TextView(this);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setText(stringList.get(i));
            textView.setSelected(false);
            textView.setPadding(25, 10, 20, 10);
            textView.setTextSize(13);
            textView.setSingleLine(true);
            textView.setBackground(getResources().getDrawable(R.drawable.conner_green_bg));
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setLayoutParams(params);
            // Inserting at index 0 puts each new chip ahead of those already present, including
            // chips from earlier calls.
            weixiu_list_fl.addView(textView, 0, params);
        }
    }


    /**
     * Sends the repair entry for the type "1" wy case with xiu_zt "5". It refuses to send while
     * the note is empty and uploads the photo when tempPath is set; kefu_memo comes from the
     * disabled reply box that the callback filled.
     */
    public void weiXiuCommit() {
        if (checkeNotNull(wxbeizhu_edt.getText().toString(), "备注不能为空！")) {
            Map<String, String> params = new HashMap<>();
            params.put("user_tel", MyApplication.getInstance().sp.getString("user", ""));
            params.put("user_name", curreRoleBean.getName());
            params.put("xiu_id", xid);
            params.put("xiu_zt", "5");
            params.put("kefu_memo", kefu_repley_edt.getText().toString());
            // This branch draws chips with canvasweixiuUI, which sets no tap handler, so tempList
            // is empty and cho_wx_id is sent as an empty string.
            params.put("cho_wx_id", getWeiXiuList(tempList));
            params.put("wx_memo", wxbeizhu_edt.getText().toString());
            params.put("wx_jiage", wxjinge_edt.getText().toString());
            params.put("pin_memo", "");
            params.put("fen", "");
            params.put("pic", "");
            params.put("title", fixInfo.getTitle());
            params.put("add_tel", fixInfo.getAdd_tel());
            params.put("yz_tel", fixInfo.getYz_tel());
            params.put("kefu_id", fixInfo.getKefu_id());
            // wx_id is sent empty, while user_name carries the current role's name.
            params.put("wx_id", "");
            Map<String, File> params1 = new HashMap<>();
            if (tempPath != null) {
                params1.put("pic", new File(tempPath));
            }

            // Multipart upload to the yz handle script. Success opens the list and triggers the
            // push request.
            Xutils.getInstance().upLoadFile("http://server.example/sys_api/app/xiu_yz_handle.php", params, params1, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                        startActivity(new Intent(ShowDetailFixActivity.this, BaoFixActivity.class).putExtra("detail", "detail"));
                        pushJg(result);
                    }
                }
            });
        }
    }

    /**
     * Forwards a notification request after a successful commit. msg, lx and id come from the
     * reply parsed as JpushBean, receive is read straight from the reply, and tel comes from the
     * "user" preference. The push response is ignored, so a failed push is not reported to the
     * user.
     */
    public void pushJg(String result) {
        JpushBean jpushBean = JsonUtil.fromJson(result, new TypeToken<JpushBean>() {
        }.getType());
        Map<String, String> params = new HashMap<>();
        params.put("tel", MyApplication.getInstance().sp.getString("user", ""));
        // receive is read with getTargetString, separately from the bean, so it is sent as
        // whatever text that member holds.
        params.put("receive", JsonUtil.getTargetString(result,"receive"));
        params.put("msg", jpushBean.getMsg());
        params.put("lx", jpushBean.getLx());
        params.put("id", jpushBean.getId());
        // The empty callback makes this fire-and-forget; nothing on screen depends on its result.
        Xutils.getInstance().get("http://server.example/sys_api/push/send_jpush.php", params, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
            }
        });
    }


    /**
     * Receives the photo chosen through UpLoadDialog. Request 1 is the camera, which wrote to
     * tempPath; request 2 is the gallery, which returns a content URI. Either way the picture slot
     * shows a 200 by 200 center-cropped thumbnail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Decodes the file the camera wrote. This works because the dialog set tempPath
                // before it started the camera.
                Bitmap bm = BitmapFactory.decodeFile(tempPath);
                tupian_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bm, 200, 200));
            }
        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // A gallery result without data is ignored, leaving tempPath and the slot
                // unchanged.
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        // Reads the full bitmap through the content resolver. An IOException here
                        // skips the tempPath update below and shows the read-failure toast.
                        Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        tupian_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bm, 200, 200));
                        // tempPath is updated only after the bitmap has loaded, so a failed read
                        // keeps the previously chosen file for upload.
                        tempPath = Utils.getThumbnailPath(ShowDetailFixActivity.this, uri);
                    } catch (IOException e) {
                        Toast.makeText(ShowDetailFixActivity.this, "图片读取失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }


    /**
     * Shows the photo source dialog centered horizontally, with lp.y set to a quarter of
     * DisplayUtil.getHeight() using integer division (a height of 1920 gives 480).
     */
    public void popuDialog() {
        UpLoadDialog upLoadDialog = new UpLoadDialog(this, R.style.MyDialogStyleBottom);
        Window dialogWindow = upLoadDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        lp.y = DisplayUtil.getHeight(this) / 4;
        // Applies the edited window attributes to the dialog before show.
        upLoadDialog.onWindowAttributesChanged(lp);
        upLoadDialog.show();
    }

    /**
     * Inner, non-static dialog. Its handlers write the activity's tempPath and call the activity's
     * startActivityForResult, since Dialog has no such method, so results come back to
     * onActivityResult.
     */
    class UpLoadDialog extends Dialog {

        /**
         * Kept only to pass to Utils.getRandomPath when building the camera output path.
         */
        private Context context;

        public UpLoadDialog(Context context, int themeResId) {
            super(context, themeResId);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Inflates the three-option layout; each handler dismisses the dialog after it acts.
            setContentView(R.layout.image_dialog);
            findViewById(R.id.takephoto_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The output path is chosen before the camera starts, so onActivityResult can
                    // decode the same file. Each camera tap creates a new path from
                    // Utils.getRandomPath with ".jpg" appended.
                    tempPath = Utils.getRandomPath(context) + ".jpg";
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPath)));
                    // Request code 1 routes the result to the camera case in onActivityResult.
                    startActivityForResult(intent, 1);
                    dismiss();
                }
            });
            findViewById(R.id.album_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picks from external image storage; request code 2 routes the result to the
                    // gallery case, which derives tempPath from the returned URI.
                    Intent picture = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(picture, 2);
                    dismiss();
                }
            });
            // Cancel only closes the dialog; tempPath keeps any earlier value.
            findViewById(R.id.cancle_dialog_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Returns true when the text is non-null and has at least one character; otherwise it shows
     * the given toast and returns false. A string of only spaces counts as filled, because length
     * is checked without trimming.
     */
    public boolean checkeNotNull(String str, String toastInfo) {
        boolean isTrue = false;
        if (str != null && str.length() > 0) {
            isTrue = true;
        } else {
            Toast.makeText(this, toastInfo, Toast.LENGTH_SHORT).show();
        }
        return isTrue;
    }

    /**
     * Marks the request invalid with xiu_zt "4". It refuses to send while the reply is empty, and
     * sends the reply as kefu_memo and the staff chosen in tempList as cho_wx_id.
     */
    public void handlerwxfix() {
        if (checkeNotNull(kefu_repley_edt.getText().toString(), "回复不能为空！")) {
            Map<String, String> params = new HashMap<>();
            params.put("user_tel", MyApplication.getInstance().sp.getString("user", ""));
            params.put("user_name", curreRoleBean.getName());
            params.put("xiu_id", xid);
            // This value is the only difference from handlerYzfix apart from the log line; both
            // post by GET to the yz handle script.
            params.put("xiu_zt", "4");
            params.put("kefu_memo", kefu_repley_edt.getText().toString());
            params.put("cho_wx_id", getWeiXiuList(tempList));
            params.put("wx_memo", "");
            params.put("wx_jiage", "");
            params.put("pin_memo", "");
            params.put("fen", "");
            params.put("pic", "");
            params.put("title", fixInfo.getTitle());
            params.put("add_tel", fixInfo.getAdd_tel());
            params.put("yz_tel", fixInfo.getYz_tel());
            params.put("kefu_id", "");
            params.put("wx_id", "");
            Xutils.getInstance().get("http://server.example/sys_api/app/xiu_yz_handle.php", params, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                        startActivity(new Intent(ShowDetailFixActivity.this, BaoFixActivity.class).putExtra("detail", "detail"));
                        pushJg(result);
                    }
                }
            });
        }
    }

    /**
     * Sends the reply with xiu_zt "3". It refuses to send while the reply is empty and includes
     * the chips selected in canvasUI as cho_wx_id.
     */
    public void handlerYzfix() {
        if (checkeNotNull(kefu_repley_edt.getText().toString(), "回复不能为空！")) {
            Map<String, String> params = new HashMap<>();
            params.put("user_tel", MyApplication.getInstance().sp.getString("user", ""));
            params.put("user_name", curreRoleBean.getName());
            params.put("xiu_id", xid);
            params.put("xiu_zt", "3");
            params.put("kefu_memo", kefu_repley_edt.getText().toString());
            params.put("cho_wx_id", getWeiXiuList(tempList));
            params.put("wx_memo", "");
            params.put("wx_jiage", "");
            params.put("pin_memo", "");
            params.put("fen", "");
            params.put("pic", "");
            params.put("title", fixInfo.getTitle());
            params.put("add_tel", fixInfo.getAdd_tel());
            params.put("yz_tel", fixInfo.getYz_tel());
            params.put("kefu_id", "");
            params.put("wx_id", "");
            Xutils.getInstance().get("http://server.example/sys_api/app/xiu_yz_handle.php", params, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    // Logs the raw server reply under the tag "lp" before checking it.
                    Log.i("lp", result);
                    if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                        startActivity(new Intent(ShowDetailFixActivity.this, BaoFixActivity.class).putExtra("detail", "detail"));
                        pushJg(result);
                    }
                }
            });
        }
    }


    /**
     * Joins beans as name,tel pairs separated by "|", the same format the screen parses from
     * cho_wx_id. For example, (A,111) and (B,222) build "A,111|B,222|" and the trailing bar is cut
     * off, giving "A,111|B,222". An empty list gives "", and a null list throws
     * NullPointerException.
     */
    public String getWeiXiuList(List<WeiXiuBean> weiXiuBeanList) {
        String weiXiuList = "";
        if (weiXiuBeanList.size() > 0) {
            StringBuilder str = new StringBuilder();
            for (WeiXiuBean bean : weiXiuBeanList) {
                str.append(bean.getName()).append(",").append(bean.getTel()).append("|");
            }
            // Drops everything from the last "|" on; because the loop appends "|" after every
            // pair, that removes only the final separator.
            weiXiuList = str.substring(0, str.lastIndexOf("|"));
        }
        return weiXiuList;
    }



    /**
     * Draws selected green chips tagged with their bean and without tap handlers. The loop reads
     * the activity field weiXiuBeanList, so callers must assign the list to that field first.
     */
    public void canvasweixiuUI(List<WeiXiuBean> weiXiuList) {
        for (int i = 0; i < weiXiuBeanList.size(); i++) {
            final TextView textView = new TextView(this);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setText(weiXiuBeanList.get(i).getName());
            textView.setSelected(false);
            textView.setPadding(25, 10, 20, 10);
            textView.setTextSize(13);
            textView.setSingleLine(true);
            textView.setTag(weiXiuBeanList.get(i));
            textView.setBackground(getResources().getDrawable(R.drawable.conner_green_bg));
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setLayoutParams(params);
            // The chip ends selected even though it was first set unselected, and with no listener
            // it stays that way.
            textView.setSelected(true);
            weixiu_list_fl.addView(textView, 0, params);
        }
    }


    /**
     * Draws unselected chips tagged with their bean, looping over the activity field
     * weiXiuBeanList. Each tap flips the chip's selected state and colors and keeps tempList in
     * step, and the handler commits later read tempList.
     */
    public void canvasUI(List<WeiXiuBean> weiXiuList) {
        for (int i = 0; i < weiXiuBeanList.size(); i++) {
            final TextView textView = new TextView(this);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setText(weiXiuBeanList.get(i).getName());
            textView.setPadding(25, 10, 20, 10);
            textView.setTextSize(13);
            textView.setSingleLine(true);
            textView.setTag(weiXiuBeanList.get(i));
            textView.setBackground(getResources().getDrawable(R.drawable.conner_bg));
            textView.setTextColor(getResources().getColor(R.color.green));
            textView.setLayoutParams(params);
            textView.setSelected(false);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view's selected flag records whether its bean is in tempList, so
                    // toggling both together keeps them consistent.
                    if (((TextView) view).isSelected()) {
                        ((TextView) view).setSelected(false);
                        ((TextView) view).setBackground(getResources().getDrawable(R.drawable.conner_bg));
                        ((TextView) view).setTextColor(getResources().getColor(R.color.green));
                        // Removes the tag bean from tempList using List.remove(Object), which
                        // drops its first equal entry.
                        tempList.remove((WeiXiuBean) ((TextView) view).getTag());
                    } else {
                        ((TextView) view).setSelected(true);
                        ((TextView) view).setBackground(getResources().getDrawable(R.drawable.conner_green_bg));
                        ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                        // Adds the tag bean, so tempList keeps the order in which chips were
                        // tapped, and getWeiXiuList joins them in that order.
                        tempList.add((WeiXiuBean) ((TextView) view).getTag());
                    }

                }
            });
            // Inserting at index 0 reverses the display order relative to weiXiuBeanList.
            weixiu_list_fl.addView(textView, 0, params);
        }
    }
}
