/*
 * Shows one forum post passed in the Intent as a BbsComm above a paged list of its replies, and
 * lets a user whose current role belongs to the same community (xq_id) like or reply to the post
 * or to single replies. initView fills the header from the post, wires the XRecyclerView and
 * BbsChildAdapter, and calls request("0"). Each answer from bbs_show.php arrives in onResponse,
 * which merges the page into bbsCommList according to the fresh_type stored by the last request.
 * Likes go through best, and replies go through HuiTiePopupWindow and send; both reload the first
 * page when answered, and a successful reply also calls pushJg. genTie holds the reply tapped in
 * the list and must be set before best("2") runs or a type "2" popup opens.
 */
package com.prisadex.elife.apk.activity.bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.hall.emojimap.EmojiMapUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.BbsChildAdapter;
import com.prisadex.elife.apk.bean.BbsComm;
import com.prisadex.elife.apk.bean.JpushBean;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class ChildTieActivity extends BaseActivty implements Xutils.XCallBack, XRecyclerView.LoadingListener, View.OnClickListener {
    private TextView cha_tex, content_tex, from_tex, pinlun_tex, best_tex, before_day_tex, user_name_tex;
    private LinearLayout activity_child_tie;
    private CircleImageView user_civ;
    private ImageView content1_img, best_img;
    /**
     * bbsComm is the post from the Intent and is read throughout; genTie is set only by the
     * adapter's like and reply listeners.
     */
    private BbsComm bbsComm, genTie;
    private XRecyclerView huitie_xrv;
    /**
     * frist_id and prev_id hold the tie_ids of the first and last loaded replies and are sent as
     * paging cursors, starting at "0" before any page loads. fresh_type selects the merge in
     * onResponse: "0" replaces, "1" prepends, "2" appends.
     */
    private String frist_id = "0", prev_id = "0", fresh_type = "0", xq_id;
    private BbsChildAdapter bbsChildAdapter;
    private List<BbsComm> bbsCommList = new ArrayList<>();
    private HuiTiePopupWindow huiTiePopupWindow;
    private ImageView pinglun_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_tie);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        activity_child_tie = (LinearLayout) findViewById(R.id.activity_child_tie);
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tex)).setText("原贴详情");
        // Parsed from the stored "curentUser" JSON; it may be null, so every use below checks it
        // first.
        RoleBean curreRoleBean = (RoleBean) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        xq_id = getIntent().getStringExtra("xq_id");
        bbsComm = (BbsComm) getIntent().getSerializableExtra("BbsComm");
        user_civ = (CircleImageView) findViewById(R.id.user_civ);
        user_name_tex = (TextView) findViewById(R.id.user_name_tex);
        cha_tex = (TextView) findViewById(R.id.cha_tex);
        content_tex = (TextView) findViewById(R.id.content_tex);
        content1_img = (ImageView) findViewById(R.id.content1_img);
        from_tex = (TextView) findViewById(R.id.from_tex);
        pinlun_tex = (TextView) findViewById(R.id.pinlun_tex);
        best_tex = (TextView) findViewById(R.id.best_tex);
        best_img = (ImageView) findViewById(R.id.best_img);
        // getPic() is dereferenced, so the post must carry a non-null pic string. Paths are
        // separated by "|" and only the first is shown, e.g. "a.jpg|b.jpg" loads "a.jpg".
        if (!bbsComm.getPic().trim().isEmpty()) {
            if (bbsComm.getPic().split("\\|").length > 0) {
                content1_img.setVisibility(View.VISIBLE);
                Glide.with(this).load("http://app-host.example/" + bbsComm.getPic().split("\\|")[0]).into(content1_img);
            } else content1_img.setVisibility(View.GONE);
        } else {
            content1_img.setVisibility(View.GONE);
        }
        String tel = MyApplication.getInstance().sp.getString("user", "");
        // The like icon starts filled when the stored user phone is found in the post's zan_list.
        if (bbsComm.getZan_list().contains(tel)) {
            best_img.setImageResource(R.drawable.zan_y);
        } else {
            best_img.setImageResource(R.drawable.zan_n);
        }
        before_day_tex = (TextView) findViewById(R.id.before_day_tex);
        pinglun_img = (ImageView) findViewById(R.id.pinglun_img);
        // Like and reply on the post get listeners only when the role's xq_id equals the community
        // id from the Intent; otherwise the icons are shown but do nothing.
        if (curreRoleBean != null && curreRoleBean.getType() != null && curreRoleBean.getXq_id() != null) {
            if (curreRoleBean.getXq_id().equals(xq_id)) {
                pinglun_img.setOnClickListener(this);
                best_img.setOnClickListener(this);
            }
        }
        Glide.with(this).load("http://app-host.example/" + bbsComm.getTou()).into(user_civ);
        user_name_tex.setText(bbsComm.getAdd_user());
        cha_tex.setText(bbsComm.getCha() + "人浏览");
        content_tex.setText(bbsComm.getContent());
        pinlun_tex.setText(bbsComm.getHui());
        best_tex.setText(bbsComm.getZan());
        before_day_tex.setText(bbsComm.getAdd_date());
        huitie_xrv = (XRecyclerView) findViewById(R.id.huitie_xrv);
        huitie_xrv.setLoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        huitie_xrv.setLayoutManager(layoutManager);
        huitie_xrv.setRefreshProgressStyle(22);
        huitie_xrv.setLoadingMoreProgressStyle(7);
        huitie_xrv.setLoadingMoreEnabled(true);
        bbsChildAdapter = new BbsChildAdapter(ChildTieActivity.this, bbsCommList);
        // The same community check gates the per-reply like and reply listeners in the adapter.
        if (curreRoleBean != null && curreRoleBean.getType() != null && curreRoleBean.getXq_id() != null) {
            if (curreRoleBean.getXq_id().equals(xq_id)) {
                bbsChildAdapter.setOnZanItemClickListener(new BbsChildAdapter.OnZanItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // genTie must be set before best("2"), because best reads its tie_id for
                        // any type other than "1".
                        genTie = bbsCommList.get(position);
                        best("2");
                    }
                });
                bbsChildAdapter.setOnPingLunItemClickListener(new BbsChildAdapter.OnPingLunItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        genTie = bbsCommList.get(position);
                        // Type "2" makes the popup read genTie for its hint and for the reply
                        // target.
                        huiTiePopupWindow = new HuiTiePopupWindow(ChildTieActivity.this, "2");
                        huiTiePopupWindow.showAtLocation(activity_child_tie, Gravity.BOTTOM, 0, 0);
                    }
                });
            }
        }
        huitie_xrv.setAdapter(bbsChildAdapter);
        // The first load goes out with both cursors still at "0".
        request("0");
    }

    /**
     * fresh_type is stored in the field before the GET because onResponse reads the field, not the
     * answer, to decide how to merge. Each page asks for 10 replies.
     */
    private void request(String fresh_type) {
        this.fresh_type = fresh_type;
        Map<String, String> params = new HashMap<>();
        params.put("tie_id", bbsComm.getTie_id());
        params.put("fresh_type", fresh_type);
        params.put("num", "10");
        params.put("prev_id", prev_id);
        params.put("frist_id", frist_id);
        Xutils.getInstance().get("http://app-host.example/sys_api/app/bbs_show.php", params, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pinglun_img:
                huiTiePopupWindow = new HuiTiePopupWindow(ChildTieActivity.this, "1");
                huiTiePopupWindow.showAtLocation(activity_child_tie, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.best_img:
                // If the user is already in zan_list, nothing is sent.
                if (bbsComm.getZan_list().contains(MyApplication.getInstance().sp.getString("user", ""))) {
                    break;
                }
                // The listener is removed first, so a second tap cannot send another like. The
                // icon and count update at once without waiting for the server, e.g. zan "4" shows
                // "5"; getZan() must parse as an int.
                best_img.setOnClickListener(null);
                best("1");
                best_img.setImageResource(R.drawable.zan_y);
                best_tex.setText(String.valueOf((Integer.parseInt(bbsComm.getZan()) + 1)));
                break;
        }
    }

    /**
     * Type "1" likes the post itself; any other type likes genTie. The answer's content is ignored
     * and only triggers a reload.
     */
    private void best(String type) {
        Map<String, String> prarms = new HashMap<>();
        if (type.equals("1")) {
            prarms.put("zan_id", bbsComm.getTie_id());
        } else {
            prarms.put("zan_id", genTie.getTie_id());
        }
        prarms.put("type", type);
        prarms.put("user_tel", MyApplication.getInstance().sp.getString("user", ""));
        Xutils.getInstance().get("http://app-host.example/sys_api/app/bbs_zan.php", prarms, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Reloading the first page replaces the list, which brings in the new like counts
                // of replies.
                request("0");
            }
        });
    }

    /**
     * Pull-to-refresh only stops the spinner; no request is sent.
     */
    @Override
    public void onRefresh() {
        huitie_xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Load-more appends an older page, using prev_id as the cursor.
        request("2");
    }

    @Override
    public void onResponse(String result) {
        // A missing result, or any result other than "9", leaves the list unchanged, but the
        // spinner is still stopped below.
        if (JsonUtil.getTargetString(result, "result") != null) {
            if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                List<BbsComm> noticesList = (List<BbsComm>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<BbsComm>>() {
                }.getType());
                switch (fresh_type) {
                    case "0":
                        // An empty or null page keeps both the current list and the cursors.
                        if (noticesList != null && noticesList.size() > 0) {
                            bbsCommList.clear();
                            bbsCommList.addAll(noticesList);
                            bbsChildAdapter.setData(bbsCommList);
                            // Cursors are always taken from the first and last entries of the
                            // merged list, e.g. ids [30, 29, 28] give frist_id 30 and prev_id 28.
                            frist_id = bbsCommList.get(0).getTie_id();
                            prev_id = bbsCommList.get(bbsCommList.size() - 1).getTie_id();
                        }
                        break;
                    case "1":
                        if (noticesList != null && noticesList.size() > 0) {
                            // The new page goes in front of the old entries, e.g. new [32, 31] and
                            // old [30, 29] become [32, 31, 30, 29].
                            List<BbsComm> temp = new ArrayList<>();
                            temp.addAll(noticesList);
                            temp.addAll(bbsCommList);
                            bbsCommList.clear();
                            bbsCommList.addAll(temp);
                            bbsChildAdapter.setData(bbsCommList);
                            frist_id = bbsCommList.get(0).getTie_id();
                            prev_id = bbsCommList.get(bbsCommList.size() - 1).getTie_id();
                        }
                        break;
                    case "2":
                        if (noticesList != null && noticesList.size() > 0) {
                            // The new page is appended after the current entries.
                            bbsCommList.addAll(noticesList);
                            bbsChildAdapter.setData(bbsCommList);
                            frist_id = bbsCommList.get(0).getTie_id();
                            prev_id = bbsCommList.get(bbsCommList.size() - 1).getTie_id();
                        }
                        break;
                }
            }
        }
        huitie_xrv.refreshComplete();
    }

    /**
     * A bottom input popup for a reply. Type "1" answers the post; any other type answers genTie.
     */
    class HuiTiePopupWindow extends PopupWindow {
        private String type;
        private EditText huitie_edt;

        public HuiTiePopupWindow(Context context, String type) {
            this.type = type;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.huitielayout, null);
            setContentView(contentView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable lets the EditText take the keyboard. setOutsideTouchable, together with
            // the transparent background drawable set below, lets a touch outside close the popup.
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            ColorDrawable dw = new ColorDrawable(0x00000000);
            setBackgroundDrawable(dw);
            huitie_edt = (EditText) contentView.findViewById(R.id.huitie_edt);
            if (type.equals("1")) {
                huitie_edt.setHint("回复[楼主]" + bbsComm.getAdd_user());
            } else {
                huitie_edt.setHint("回复[" + genTie.getGen_lou() + "楼]" + genTie.getAdd_user());
            }
            TextView send_tie_tex = (TextView) contentView.findViewById(R.id.send_tie_tex);
            send_tie_tex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text shows a toast and sends nothing. The text is not trimmed, so
                    // whitespace alone passes.
                    if (!huitie_edt.getText().toString().isEmpty()) {
                        if (type.equals("1")) {
                            // A reply to the post is prefixed "@[楼主]" plus the author name and
                            // ":". A reply to a reply is prefixed with only its floor, e.g.
                            // "@[3楼]:".
                            send("@[楼主]" + bbsComm.getAdd_user() + ":" + huitie_edt.getText().toString(), type);
                        } else {
                            send("@[" + genTie.getGen_lou() + "楼]:" + huitie_edt.getText().toString(), type);
                        }
                    } else {
                        Toast.makeText(context, "回帖内容不能为空！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Builds the reply request. Type "1" targets the post with gen_lou "0"; any other type targets
     * genTie's id, floor, phone and name.
     */
    private void send(String content, String type) {
        // getUser_name() is dereferenced below, so a stored "userInfo" JSON must be present.
        UserInfo userInfo = (UserInfo) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("userInfo", ""), new TypeToken<UserInfo>() {
        }.getType());
        Map<String, String> params = new HashMap<>();
        params.put("bbs_id", xq_id);
        params.put("tie_id", bbsComm.getTie_id());
        if (type.equals("1")) {
            params.put("gen_id", bbsComm.getTie_id());
            params.put("gen_lou", "0");
            params.put("gen_tel", bbsComm.getAdd_tel());
            params.put("gen_user", bbsComm.getAdd_user());
        } else {
            params.put("gen_id", genTie.getTie_id());
            params.put("gen_lou", genTie.getGen_lou());
            params.put("gen_tel", genTie.getAdd_tel());
            params.put("gen_user", genTie.getAdd_user());
        }
        // Unicode emojis in the content are replaced through EmojiMapUtil before sending.
        params.put("content", EmojiMapUtil.replaceUnicodeEmojis(content));
        params.put("user_tel", MyApplication.getInstance().sp.getString("user", ""));
        params.put("user_name", userInfo.getUser_name());
        Xutils.getInstance().get("http://app-host.example/sys_api/app/bbs_hui.php", params, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Only a "9" result reloads the first page and forwards the same answer to pushJg.
                if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                    request("0");
                    pushJg(result);
                }
            }
        });
        // The popup closes as soon as the request is queued, whatever the later answer.
        huiTiePopupWindow.dismiss();
    }

    /**
     * Reuses the reply's answer: msg, lx and id come from it parsed as a JpushBean, and receive is
     * read straight from the JSON. These are sent with the sender's phone to send_jpush.php, and
     * the result is ignored.
     */
    public void pushJg(String result) {
        JpushBean jpushBean = (JpushBean) JsonUtil.fromJson(result, new TypeToken<JpushBean>() {
        }.getType());
        Map<String, String> params = new HashMap<>();
        params.put("tel", MyApplication.getInstance().sp.getString("user", ""));
        params.put("receive", JsonUtil.getTargetString(result, "receive"));
        params.put("msg", jpushBean.getMsg());
        params.put("lx", jpushBean.getLx());
        params.put("id", jpushBean.getId());
        Xutils.getInstance().get("http://app-host.example/sys_api/push/send_jpush.php", params, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {

            }
        });
    }
}
