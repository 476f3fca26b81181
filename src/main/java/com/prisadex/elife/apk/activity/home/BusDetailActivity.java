/*
 * Shows the web page for one bus route. It takes the "num" extra set by BusActivity's bridge and
 * appends it to the page address as the id query value, with JavaScript enabled before the load.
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

public class BusDetailActivity extends BaseActivty {
    private WebView busDetail_webView;
    private TextView title_tex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_detail);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"),1);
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
        title_tex= (TextView) findViewById(R.id.title_tex);
        title_tex.setText("公交路线");
        busDetail_webView= (WebView) findViewById(R.id.busDetail_webView);
        String num=getIntent().getStringExtra("num");
        busDetail_webView.getSettings().setJavaScriptEnabled(true);
        // num is appended as given, with no URL encoding; if the extra is absent, Java string
        // concatenation inserts the text null.
        busDetail_webView.loadUrl("http://api.example/html/gj_show.html?id="+num);
    }

}
