/*
 * Shows a page given by the "url" intent extra under the title given by "header". It exposes an
 * "elife" bridge that lets page script close this screen, open another page in a new instance of
 * this activity, or open the dialer. Page alerts appear as toasts instead of dialogs. onDestroy
 * detaches and tears down the WebView before removing the activity from MyApplication and calling
 * super.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;

/**
 * 通用webview
 */
public class GeneralWebViewActivity extends BaseActivty {

    private WebView general_webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_web_view);
        initView();
    }

    @Override
    public void initView() {
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralWebViewActivity.this.finish();
            }
        });
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String header = intent.getStringExtra("header");
        general_webView = (WebView) findViewById(R.id.general_webView);
        WebSettings webSettings = general_webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        general_webView.setWebViewClient(new WebViewClient());
        JavaScriptInterface webViewCallback = new JavaScriptInterface(GeneralWebViewActivity.this);
        general_webView.addJavascriptInterface(webViewCallback, "elife");
        general_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Toast.makeText(GeneralWebViewActivity.this, message, Toast.LENGTH_SHORT).show();
                // Confirming and returning true resumes the page's script and stops WebView from
                // showing its own alert dialog.
                result.confirm();
                return true;
            }
        });
        ((TextView)findViewById(R.id.title_tv)).setText(header);
        general_webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down first, then the activity is removed from the application's
        // list, and super.onDestroy runs last.
        destroyWebView();
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private void destroyWebView() {
        if (general_webView != null) {
            // Detaches the WebView from its parent before it is destroyed.
            ViewParent parent = general_webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(general_webView);
            }
            general_webView.stopLoading();
            general_webView.getSettings().setJavaScriptEnabled(false);
            general_webView.clearHistory();
            general_webView.clearView();
            general_webView.removeAllViews();
            // Any throwable from destroy is swallowed so onDestroy still goes on to remove the
            // activity and call super.
            try {
                general_webView.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    //js 接口类
    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void and_close() {
            GeneralWebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void and_open(String url, String title) {
            // Each opened page is a separate activity on the back stack, so the back button
            // returns to the page that opened it.
            startActivity(new Intent(GeneralWebViewActivity.this, GeneralWebViewActivity.class).putExtra("url", url).putExtra("header", title));
        }

        @JavascriptInterface
        public void and_call_tel(String phone) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The number is appended as is, so "12345" becomes tel:12345. ACTION_DIAL only fills
            // in the dialer and does not place the call.
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }

}
