/*
 * Shows one feedback entry and the admin's reply. initView reads the entry "id" from the Intent,
 * binds the text views and sends a GET to feed_show; onResponse later fills those views from the
 * parsed FeedBean. The views must be bound before the request is sent, since the callback writes
 * into them. When the screen was opened from a push notification, a successful load also reports
 * the click to push_hit with a callback that ignores the reply.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.FeedBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 建议反馈詳情
 */
public class FeedDetailActivity extends BaseActivty implements Xutils.XCallBack {

    private String id;//通过Intent传送过来的ID。requestServer时用到。
    private TextView title_tex;//标题
    private TextView username_tex;//用户名
    private TextView usertel_tex;//用户电话
    private TextView usercotent_tex;//用户具体反馈内容
    private TextView commitDate_tex;//用户提交时间
    private TextView commitState_tex;//用户提交状态
    private TextView replaycotent_tex;//管理员回复内容
    private TextView replDate_tex;//管理员回复的时间
    /**
     * Holds the last parsed entry; it is only assigned when the server answers with result "9".
     */
    private FeedBean feedBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up views
        // in it.
        setContentView(R.layout.activity_feed_detail);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {

        id = getIntent().getStringExtra("id");
        title_tex = (TextView) findViewById(R.id.title_tex);
        title_tex.setText("咨询反馈");

        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        username_tex = (TextView) findViewById(R.id.username_tex);
        usertel_tex = (TextView) findViewById(R.id.usertel_tex);
        usercotent_tex = (TextView) findViewById(R.id.usercotent_tex);
        commitDate_tex = (TextView) findViewById(R.id.commitDate_tex);
        commitState_tex = (TextView) findViewById(R.id.commitState_tex);
        replaycotent_tex = (TextView) findViewById(R.id.replaycotent_tex);
        replDate_tex = (TextView) findViewById(R.id.replDate_tex);



        // The request is built only after all views are found, so a fast reply never meets an
        // unbound TextView.
        Map<String, String> prams = new HashMap<String, String>();
        prams.put("id", id);
        // Passing this routes the raw response body to onResponse below.
        Xutils.getInstance().get("http://app.example/sys_api/app/feed_show.php", prams, this);


    }

    @Override
    public void onResponse(String result) {

        // Only result "9" counts as success. Any other value leaves the views empty and also skips
        // the push report, e.g. {"result":"9","data":{...}} loads, {"result":"0"} does nothing.
        if(JsonUtil.getTargetString(result,"result")!=null&&"9".equals(JsonUtil.getTargetString(result,"result"))){
            // The TypeToken carries the FeedBean type to JsonUtil.fromJson for parsing the "data"
            // object.
            Type type = new TypeToken<FeedBean>() {
            }.getType();
            feedBean = (FeedBean) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), type);
            if(feedBean!=null){
                username_tex.setText(feedBean.getUser());
                usertel_tex.setText(feedBean.getTel());
                usercotent_tex.setText(feedBean.getMemo());
                commitDate_tex.setText(feedBean.getAddtime());
                replaycotent_tex.setText(feedBean.getHui_memo());
                replDate_tex.setText(feedBean.getHui_time());

                // The status codes "0", "1" and "2" map to not viewed, viewed and replied. Any
                // other code leaves commitState_tex with its layout text.
                switch (feedBean.getZt()){
                    case "0":
                        commitState_tex.setText("未查看'");
                        break;
                    case "1":
                        commitState_tex.setText("已查看");
                        break;
                    case "2":
                        commitState_tex.setText("已回执");
                        break;
                }
            }




            // The push report runs after a successful response whether or not the entry parsed.
            String from = getIntent().getStringExtra("from");
            if(from!=null&&from.equals("1")){//代表此页面时从push中跳转过来的。
                // The user's phone comes from shared preferences under "user", or "" when none is
                // stored.
                String phone = MyApplication.getInstance().sp.getString("user", "");
                Map<String,String> prarms = new HashMap<>();
                prarms.put("user_tel",phone);
                prarms.put("push_type","4");//点击通知
                prarms.put("push_id",getIntent().getStringExtra("push_id"));//通知ID

                // The reply is ignored, so a failed report has no visible effect.
                Xutils.getInstance().get("http://app.example/sys_api/push/push_hit.php", prarms, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                    }
                });


            }


        }

    }
}
