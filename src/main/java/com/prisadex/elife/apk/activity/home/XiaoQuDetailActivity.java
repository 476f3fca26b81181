/*
 * Shows one estate item by loading the h5_url extra into a WebView under the title extra; the list
 * screen sets both extras on a row tap. The back row is the only control, and it finishes the
 * activity.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;

import crossoverone.statuslib.StatusUtil;

public class XiaoQuDetailActivity extends BaseActivty {
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.tv_title)
    TextView titleTex;
    @BindView(R.id.general_webView)
    WebView general_webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_xiao_qu_detail);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initView();



    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        titleTex.setText(title);

        String h5_url = getIntent().getStringExtra("h5_url");
        // No settings or WebViewClient are set here, so the page runs with the WebView's defaults,
        // including JavaScript off.
        general_webView.loadUrl(h5_url);
    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }
}
