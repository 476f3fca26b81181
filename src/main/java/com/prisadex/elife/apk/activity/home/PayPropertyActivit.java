/*
 * Hosts a JavaScript-enabled WebView that shows either the life-payment page or a url passed in
 * the intent. It exposes a bridge named "elife" that lets the page close the screen, open another
 * such screen, dial a number, open a URI, or start an Alipay payment. Payment runs PayTask.payV2
 * on a new thread. The result map is posted to mHandler on the main thread, which takes its
 * resultStatus and passes it to the page's alipay_callback function.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.PayResult;
import com.prisadex.elife.apk.utils.Utils;

import crossoverone.statuslib.StatusUtil;

import java.util.HashMap;
import java.util.Map;

public class PayPropertyActivit extends BaseActivty {
    private String tel;
    private WebView payCost_webView;
    /**
     * Message tag that marks a payment result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created during activity construction, so handleMessage runs on the main thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj holds the map returned by payV2 on the payment thread.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                callback(resultStatus);
            }
        }
    };
    private void callback(final String code) {
        payCost_webView.post(new Runnable() {
            @Override
            public void run() {
                // The code is concatenated without quotes, so resultStatus "123" becomes
                // javascript:alipay_callback(123) and reaches the page as a JavaScript literal.
                payCost_webView.loadUrl("javascript:alipay_callback(" + code + ")");
            }
        });
    }

    private TextView title_tex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this,Color.WHITE);
        StatusUtil.setSystemStatus(this,false,true);
        setContentView(R.layout.activity_pay_property);
        initView();
    }

    @Override
    public void initView() {
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stored phone number, appended as the tel parameter when the default payment page loads.
        tel = MyApplication.getInstance().sp.getString("user", "");
        title_tex = (TextView) findViewById(R.id.title_tex);
        payCost_webView = (WebView)findViewById(R.id.payCost_webView);
        payCost_webView.getSettings().setJavaScriptEnabled(true);
        JavaScriptInterface javaScriptInterface = new JavaScriptInterface(this);
        // Page scripts reach the JavaScriptInterface methods through the global name "elife".
        payCost_webView.addJavascriptInterface(javaScriptInterface,"elife");
        payCost_webView.setWebChromeClient(new WebChromeClient());
        String activeUrl = getIntent().getStringExtra("url");
        if (tel!=null){
            // Without a url extra, the fixed payment page is loaded; with one, the given url and
            // title are used.
            if (activeUrl==null){
                if (!MyApplication.getInstance().sp.getBoolean("islogin",false)){
                    // Users who are not logged in are sent to the page with tel=0.
                    tel ="0";
                }
                title_tex.setText("生活缴费");
                payCost_webView.loadUrl("http://life.example/html/h5_life_pay.php?tel="+tel);
            }else {
                // Title comes from the same intent that supplied the url, as set by and_open.
                String activeTitle = getIntent().getStringExtra("title");
                title_tex.setText(activeTitle);
                payCost_webView.loadUrl(activeUrl);
            }

        }else {
            // Without a phone number, nothing is loaded and only this message is shown.
            Toast.makeText(this, "您还未登录或激活！暂不能使用此功能！", Toast.LENGTH_SHORT).show();
        }
    }
    public class JavaScriptInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void tapLuck() {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_tel", tel);
        }
        @JavascriptInterface
        public void and_close(){
            finish();
        }
        @JavascriptInterface
        public void and_open(String url,String title){
            // Opens a new instance of this screen whose url extra sends initView into the branch
            // that loads that url.
            startActivity(new Intent(PayPropertyActivit.this,PayPropertyActivit.class).putExtra("url",url).putExtra("title",title));
        }
        @JavascriptInterface
        public void and_call_tel(String tel){
            Intent intent = new Intent(Intent.ACTION_DIAL);//直接跳转到拨号界面
            // The tel: scheme makes ACTION_DIAL prefill the dialer with the number.
            Uri data = Uri.parse("tel:" + tel);
            intent.setData(data);
            startActivity(intent);

        }
        @JavascriptInterface
        public void app_open(String app_open){
            // The URI is only launched when Utils.checkAliPayInstalled reports Alipay is present;
            // otherwise a toast is shown.
            if(Utils.checkAliPayInstalled(PayPropertyActivit.this)){
                Intent intent = new Intent();
                // The intent carries only data, so the system picks the target app from the URI's
                // scheme.
                intent.setData(Uri.parse(app_open));
                startActivity(intent);
            }else{
                Toast.makeText(PayPropertyActivit.this, "你还未安装支付宝!", Toast.LENGTH_SHORT).show();
            }
        }
        @JavascriptInterface
        public void alipay(final String order_info){
            // payV2 blocks until the payment UI returns, so it runs on its own thread rather than
            // the bridge or main thread.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayPropertyActivit.this);
                    Map<String, String> result = alipay.payV2(order_info, true);
                    Message msg = Message.obtain();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // The result goes through mHandler so callback and the WebView call run on the
                    // main thread.
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

    }
}
