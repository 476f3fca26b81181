/*
 * Shows the sign-in reward web page in a WebView, under a fixed title and with a back button that
 * finishes the activity. The page address carries the stored "user" value from MyApplication's
 * preferences as its tel parameter, which is empty when no user is stored.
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

public class SignInActivity extends BaseActivty {

    private WebView singin_wv;
    private TextView title_tex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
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
        String tel = MyApplication.getInstance().sp.getString("user","");
        title_tex = (TextView) findViewById(R.id.title_tex);
        title_tex.setText("签到有礼");
        singin_wv = (WebView) findViewById(R.id.singin_wv);
        // The page's scripts need JavaScript enabled. No bridge object is added here, so the page
        // cannot call back into the app the way product detail pages can.
        singin_wv.getSettings().setJavaScriptEnabled(true);
        String url = "http://shop.example/html/qiandao.html?tel="+tel;
        singin_wv.loadUrl(url);
    }
}
