/*
 * Shows a bus information web page in a WebView with JavaScript turned on, and lets that page open
 * a route detail screen. The page calls gjShow on the object registered under the name "elife".
 * gjShow starts BusDetailActivity and passes the given value as the "num" extra, which that screen
 * uses to pick the route page.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;

import qiu.niorgai.StatusBarCompat;

public class BusActivity extends BaseActivty {
    private WebView bus_webView;
    private TextView title_tex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#12b5bf"),1);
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
        title_tex.setText("十堰公交");
        bus_webView= (WebView) findViewById(R.id.bus_webView);
        // JavaScript has to be on before the page loads, or the page could not reach the "elife"
        // bridge.
        bus_webView.getSettings().setJavaScriptEnabled(true);
        JavaScriptInterface JSInterface = new JavaScriptInterface(this);
        // The page reaches this object as elife; only methods marked @JavascriptInterface can be
        // called from its scripts.
        bus_webView.addJavascriptInterface(JSInterface, "elife");
        //加载需要显示的网页
        bus_webView.loadUrl("http://api.example/html/gj.html");
    }
    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }
        /**
         * WebView calls bridge methods on its own background thread, not the UI thread; this one
         * only starts an activity.
         */
        @JavascriptInterface
        public void gjShow(String num) {
            startActivity(new Intent(BusActivity.this,BusDetailActivity.class).putExtra("num",num));
        }
    }
}
