/*
 * Shows a weather page inside a WebView under a fixed title, with a back button that finishes the
 * activity.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;

import qiu.niorgai.StatusBarCompat;

/**
 * 天气预报
 */
public class WhearActivity extends BaseActivty {
    private WebView whear_webView;
    private TextView title_tex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whear);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    /**
     * Runs once from onCreate, so the page is loaded once per activity instance.
     */
    @Override
    public void initView() {
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_tex = (TextView) findViewById(R.id.title_tex);
        title_tex.setText("天气预报");
        // The settings are applied before loadUrl, so scripts are allowed and the app cache is off
        // from the first load.
        whear_webView = (WebView) findViewById(R.id.whear_webView);
        whear_webView.getSettings().setJavaScriptEnabled(true);// 设置WebView属性，能够执行Javascript脚本
        whear_webView.getSettings().setAppCacheEnabled(false);//设置不缓存
        //加载天气页面
        whear_webView.loadUrl("http://app-host.example/html/weather.html");
    }
}
