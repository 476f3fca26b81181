/*
 * Shows an internal notice page in a WebView. The page URL comes from the Intent, and the query
 * adds lb=1, the notice id, the stored user phone and the user name taken from the saved UserInfo
 * JSON. JavaScript is enabled before the page loads.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.utils.JsonUtil;

import qiu.niorgai.StatusBarCompat;

/**
 * 小区通内部通知
 */
public class JInnerNotifiActivit extends BaseActivty {


    private WebView inerNotifi_webView;//webview内容。




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinner_notifi);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {


        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title_tex = (TextView) findViewById(R.id.title_tex);
        title_tex.setText("内部通知");
        inerNotifi_webView = (WebView) findViewById(R.id.inerNotifi_webView);

        // Phone number saved under "user" in shared preferences, or "" if absent.
        String tel = MyApplication.getInstance().sp.getString("user", "");
        // The user name is read from the JSON stored under "userInfo", so that entry must be
        // parsed before the URL can be built.
        UserInfo userInfo = (UserInfo) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("userInfo", ""), new TypeToken<UserInfo>() {
        }.getType());
        String name = userInfo.getUser_name();
        String url = getIntent().getStringExtra("url");
        String id = getIntent().getStringExtra("id");


        // The Intent url is expected to carry no query yet, since "?" is appended directly.
        // Uri.encode escapes each value so characters like "&" or Chinese text stay inside their
        // parameter, e.g. id "a&b" becomes "a%26b".
        url = url + "?lb=1&id=" + Uri.encode(id) + "&user_tel=" + Uri.encode(tel)+"&user_name="+Uri.encode(name);

        // Set before loadUrl so the page's scripts run on first load.
        inerNotifi_webView.getSettings().setJavaScriptEnabled(true);
        inerNotifi_webView.loadUrl(url);

    }
}
