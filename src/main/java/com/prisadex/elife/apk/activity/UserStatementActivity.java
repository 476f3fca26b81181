/*
 * Shows the user agreement and privacy statement: ButterKnife binds the views, initView sets the
 * title and loads a page bundled in the app's assets into the WebView, and the back row closes the
 * screen.
 */
package com.prisadex.elife.apk.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisadex.elife.apk.R;

/**
 * 介绍：用户协议与隐私声明
 */
public class UserStatementActivity extends BaseActivty {

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.statement_content)
    WebView statementContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_statement);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("用户协议与隐私声明");
        statementContent.loadUrl("file:///android_asset/statement.html");

    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }
}
