/*
 * Opens the URL from the intent's url extra in a WebView, under a title from the title extra. The
 * WebView has JavaScript, DOM storage and the app cache enabled. Links tapped inside the page load
 * in the same WebView. A nonzero msg_id triggers a request that marks that message read. Leaving
 * through the back row may first start the main or login screen, and onDestroy detaches the
 * WebView and destroys it.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.activity.LoginActivity;
import com.prisadex.elife.apk.activity.MainActivity;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述:外链
 */

public class WaiLianActivity extends BaseActivty {

    private RelativeLayout title_rl;
    /**
     * Kept as a field so destroyWebView can reach the WebView when the activity is destroyed.
     */
    private WebView wailian_wv;
    private long msg_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wai_lian);
        initView();
    }

    @Override
    public void initView() {
        // 退出
        LinearLayout back = (LinearLayout) findViewById(R.id.back_ll);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // back() runs before finish() so that, when the application reports it is not on
                // the main screen, the next screen is started before this one closes.
                back();
                finish();
            }
        });
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        //long类型的msg_id
        msg_id=getIntent().getLongExtra("msg_id",0);
        TextView titleTex = (TextView) findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra("title");
        // A null or empty title extra shows a blank title.
        if (TextUtils.isEmpty(title)) {
            titleTex.setText("");
        } else {
            titleTex.setText(title);
        }
        wailian_wv = (WebView) findViewById(R.id.wailian_wv);
        String wailian_url = getIntent().getStringExtra("url");
        wailian_wv.getSettings().setJavaScriptEnabled(true);
        wailian_wv.getSettings().setAppCacheEnabled(true);
        // LOAD_DEFAULT lets the WebView use cached pages according to their HTTP cache headers.
        wailian_wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wailian_wv.getSettings().setDomStorageEnabled(true);

        wailian_wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });

        wailian_wv.loadUrl(wailian_url);
        // The read request is sent after the page load starts; the two do not depend on each
        // other.
        alreadyRead();
    }

    private void alreadyRead() {
        if(msg_id==0){
            return;
        }
        // Same read request as the other message screens: only a failed reply is surfaced, as a
        // toast of errorMsg.
        Map<String,Object>map=new HashMap<>();
        map.put("msg_id",msg_id);
        Xutils.getInstance().post(this, Constant.Unread_State, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String str) {
                String result = JsonUtil.decrypt(str);
                if(!JsonUtil.isCallBack(result)){
                    Toast.makeText(WaiLianActivity.this, JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy, while the activity and its view tree
        // still exist.
        destroyWebView();
        super.onDestroy();

    }

    private void destroyWebView() {
        if (wailian_wv != null) {
            // The WebView is detached from its parent before destroy(), because a WebView should
            // not be destroyed while still attached.
            ViewParent parent = wailian_wv.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(wailian_wv);
            }
            wailian_wv.stopLoading();
            // JavaScript is turned off so page scripts stop running during teardown.
            wailian_wv.getSettings().setJavaScriptEnabled(false);
            wailian_wv.clearHistory();
            wailian_wv.clearView();
            wailian_wv.removeAllViews();
            // Any Throwable from destroy() is swallowed, so onDestroy still reaches
            // super.onDestroy.
            try {
                wailian_wv.destroy();
            } catch (Throwable ex) {
            }
        }
    }


    public void back() {
        // The stored islogin flag defaults to false, so a missing value sends the user to the
        // login screen.
        if (!MyApplication.getInstance().isMain()) {
            if(MyApplication.getInstance().sp.getBoolean("islogin",false)) {
                startActivity(new Intent(WaiLianActivity.this, MainActivity.class));
            } else {
                startActivity(new Intent(WaiLianActivity.this, LoginActivity.class));
            }
        }
    }

}
