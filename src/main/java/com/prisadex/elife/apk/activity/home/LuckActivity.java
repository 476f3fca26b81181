/*
 * Lucky-draw screen: a WebView with JavaScript enabled loads luck_win.html, passing the stored
 * user phone as the tel query parameter.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;

import qiu.niorgai.StatusBarCompat;

/**
 * 幸运抽奖
 */
public class LuckActivity extends BaseActivty{

    private TextView title_tex;//标题
    private WebView luck_webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck);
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

        // Phone saved under "user", or "" when missing, which yields a URL ending in "tel=".
        String tel = MyApplication.getInstance().sp.getString("user","");


        title_tex = (TextView) findViewById(R.id.title_tex);
        title_tex.setText("幸运抽奖");
        luck_webView = (WebView) findViewById(R.id.luck_webView);
        // Enabled before loadUrl so the draw page's scripts run.
        luck_webView.getSettings().setJavaScriptEnabled(true);
        // The phone is appended exactly as stored.
        luck_webView.loadUrl("http://app.example/html/luck_win.html?tel="+tel);
    }
}
