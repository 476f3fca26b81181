/*
 * Lets the user pick a door, get a visitor password for it, show that password both natively and
 * inside a WebView page, and share it. initView sets up the WebView and builds doorKeyList from
 * the "user_door_key" preference JSON plus one title-only entry for each door in SessionCache's
 * mU9Doors. Clicks go through onViewClicked: the DoorDialog picker sets doorKey, and createPwd
 * then takes one of two request paths depending on whether doorKey has a mac. Both response paths
 * write the same shared state (password, pass_pwd and the page's setCode function), and share
 * reads it.
 */
package com.prisadex.elife.apk.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;


import com.google.gson.reflect.TypeToken;
import com.brirolor.http.RequestCall;
import com.brirolor.http.Response;
import com.brirolor.http.ResultObj;
import com.brirolor.mobileapi.utils.SessionCache;
import com.brirolor.smartentry.api.SmartEntryApi;
import com.brirolor.smartentry.entity.Equipment_Mobile;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.DoorKey;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.onekeyshare.OnekeyShare;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.DensityUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.PickerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FangKeActivity extends BaseActivty implements Xutils.XCallBack {

    @BindView(R.id.select_equipment_btn)
    Button selectEquipmentBtn;
    @BindView(R.id.creat_pwd_btn)
    Button creatPwdBtn;
    @BindView(R.id.pass_pwd)
    TextView pass_pwd;
    @BindView(R.id.visi_wv)
    WebView visiWv;
    @BindView(R.id.effective_tv)
    TextView effectiveTv;
    @BindView(R.id.share_btn)
    TextView shareBtn;

    private List<DoorKey> doorKeyList;
    private int mCommunityType = 0;
    private List<Equipment_Mobile> mU9Doors;
    private DoorKey doorKey;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.title_ll)
    LinearLayout titleLl;
    /**
     * Starts empty so the share click at the check below reports no password until one of the two
     * response paths fills it in.
     */
    private String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fang_ke);
        // Full-screen is set after setContentView and before ButterKnife.bind, so bound views
        // exist by the time initView runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void initView() {
        WebSettings webSettings = visiWv.getSettings();
        visiWv.getSettings().setJavaScriptEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启database storage API功能
        webSettings.setDatabaseEnabled(true);
        //开启Application Caches功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setSavePassword(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局

        webSettings.setUseWideViewPort(true); //大视图模式
        // The bridge is registered as "elife", so page script can call elife.and_close() to finish
        // this activity.
        JavaScriptInterface webViewCallback = new JavaScriptInterface(this);
        visiWv.setWebViewClient(new WebViewClient());
        visiWv.addJavascriptInterface(webViewCallback, "elife");
        //加载需要显示的网页
        visiWv.loadUrl(BaseUrl.getVisitorPass());

        // The title bar height is 45 dp in pixels plus the status bar height. For example, 90 px
        // plus a 50 px status bar gives 140 px, so the bar reaches under the status bar in
        // full-screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(FangKeActivity.this, 45) + DensityUtil.getStatusBarHeader(FangKeActivity.this));
        titleLl.setLayoutParams(params);
        shareBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        doorKeyList = new ArrayList<>();
        // The fromJson result replaces the empty list just created, so later code checks
        // doorKeyList for null rather than assuming the list exists.
        doorKeyList = (List<DoorKey>) JsonUtil.fromJson(MyApplication.sp.getString("user_door_key", null), new TypeToken<List<DoorKey>>() {
        }.getType());

        mU9Doors = SessionCache.get().getU9Doors();
        // Each door from the session becomes a DoorKey with only its title set. It is appended
        // after the stored keys, and the list is created first if the stored JSON gave none.
        if (mU9Doors != null && mU9Doors.size() > 0) {
            for (Equipment_Mobile MU9Door : mU9Doors) {
                DoorKey doorKey = new DoorKey();
                doorKey.setTitle(MU9Door.getEQ_Name());
                if (doorKeyList != null) {
                    doorKeyList.add(doorKey);
                } else {
                    doorKeyList = new ArrayList<>();
                    doorKeyList.add(doorKey);
                }
            }
        }

    }



    public void share() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.addHiddenPlatform("QZone");
        oks.addHiddenPlatform("WechatMoments");
        oks.setTitle("宜起来访客密码");
        // With title "Gate A", password "123456" and an effective text of "2小时", this builds "Gate
        // A  访客密码：123456# (2小时内有效)". The comment field gets the same text.
        oks.setText(doorKey.getTitle() + "  访客密码：" + password + "# " + "(" + effectiveTv.getText() + "内有效)");
        oks.setComment(doorKey.getTitle() + "  访客密码：" + password + "# " + "(" + effectiveTv.getText() + "内有效)");
        // 启动分享GUI
        oks.show(this);
    }

    public void createPwd() {
        // There are three cases: no door chosen shows a toast; a key without a mac uses the
        // SmartEntryApi request; a key with a mac posts devKey to Constant.VisitorPass.
        if (doorKey == null) {
            Toast.makeText(FangKeActivity.this, "请选择要打开的门禁!", Toast.LENGTH_SHORT).show();
        } else if (doorKey.getMac() == null) {
            requestBriroLorKey();
            // The validity label is set right away, before the asynchronous request returns, and
            // stays set even if the request fails.
            effectiveTv.setText("1天");
        } else {
            effectiveTv.setText("2小时");
            //访客密码
            Map<String, String> params = new HashMap<>();
            params.put("devKey", doorKey.getDevKey());
            // Only devKey goes into the signed header, and RequestUtils.getParams wraps that
            // header as the post body. Passing this as the callback routes the reply to onResponse
            // below.
            String header = RequestUtils.getRequestHeader(params);
            Map<String, String> mParams = RequestUtils.getParams(header);
            Xutils.getInstance().post(this, Constant.VisitorPass, mParams, false, this);
        }
    }


    /**
     * 获取泰川访客密码
     */
    private void requestBriroLorKey() {
        // Authenticates with the session token. On success, the returned data string becomes the
        // password and is shown the same way as in onResponse.
        SmartEntryApi.getRandomUnlockPwd(SessionCache.get().getToken()).enqueue(new com.brirolor.http.Callback<ResultObj<String>>() {
            @Override
            public void onResponse(RequestCall<ResultObj<String>> call, Response<ResultObj<String>> response) {
                password = response.body().getData();
                pass_pwd.setText(password);
                sendData2Vue(visiWv, "setCode", password);
                Toast.makeText(FangKeActivity.this, "生成密码成功！", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(RequestCall<ResultObj<String>> call, Throwable throwable) {
                Toast.makeText(FangKeActivity.this, "生成密码失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onResponse(String json) {
        // The reply is decrypted first. isCallBack decides between success, where the password is
        // read from data.pwd, and failure, where errorMsg is shown.
        String str = JsonUtil.decrypt(json);
        if (JsonUtil.isCallBack(str)) {
            String data = JsonUtil.getTargetString(str, "data");
            password = JsonUtil.getTargetString(data, "pwd");
            pass_pwd.setText(password);
            sendData2Vue(visiWv, "setCode", password);
            Toast.makeText(FangKeActivity.this, "生成密码成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(FangKeActivity.this, JsonUtil.getTargetString(str, "errorMsg"), Toast.LENGTH_SHORT).show();
        }
    }

    //开门列表
    public void popuDialog() {
        // Uses the bottom dialog style; DoorDialog.onCreate then pins the window to the bottom at
        // full screen width.
        DoorDialog dialog = new DoorDialog(FangKeActivity.this, R.style.MyDialogStyleBottom);
        dialog.show();
    }


    @OnClick({R.id.select_equipment_btn, R.id.creat_pwd_btn, R.id.share_btn,R.id.back_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                FangKeActivity.this.finish();
                break;
            case R.id.select_equipment_btn:
                // Opens the picker only when there is at least one door, so the confirm handler
                // always has an item to index into.
                if (doorKeyList != null && doorKeyList.size() > 0) {
                    popuDialog();
                } else {
                    Toast.makeText(FangKeActivity.this, "您家还没安装智能门禁！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.creat_pwd_btn:
                createPwd();
                break;
            case R.id.share_btn:
                if (!TextUtils.isEmpty(password)) {
                    share();
                } else {
                    Toast.makeText(FangKeActivity.this, "您还未生成密码！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    //js 接口类
    public class JavaScriptInterface {
        /**
         * Stored but unused; and_close finishes the enclosing activity directly.
         */
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void and_close() {
            FangKeActivity.this.finish();
        }


    }

    private void sendData2Vue(final WebView webView, final String key, final String value) {
        // Posting to the WebView queues the script on the UI thread, where WebView calls must be
        // made, whatever thread the caller is on.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // 参数按 JS 字符串字面量转义
                String js = "javascript:" + key + "(" + JSONObject.quote(value) + ")";
                // The value returned by the script is ignored.
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }

    /**
     * Bottom picker listing doorKeyList. Both the live scroll and the confirm text update doorKey
     * and the select button label.
     */
    class DoorDialog extends Dialog {
        private PickerView pickView;

        public DoorDialog(Context context, int themeStyle) {
            super(context, themeStyle);
            View dialog = getLayoutInflater().inflate(R.layout.door_list, null);
            // The no-title feature must be requested before content is set, which is why it comes
            // before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.setContentView(dialog);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pickView = (PickerView) findViewById(R.id.pickView);
            ((TextView) findViewById(R.id.comfim_tex)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker index maps back into doorKeyList, which relies on the same list
                    // having been passed to setData below.
                    DoorKey mKey=doorKeyList.get(pickView.getmCurrentSelected());
                    doorKey = mKey;
                    selectEquipmentBtn.setText(mKey.getTitle());
                    dismiss();
                }
            });
            if (doorKeyList != null) {
                pickView.setData(doorKeyList);
            }
            // Scrolling alone already selects a door, so closing the dialog without confirming
            // still keeps the last item scrolled to.
            pickView.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(DoorKey text) {
                    doorKey = text;
                    selectEquipmentBtn.setText(text.getTitle());
                }
            });
            Window dialogWindow = DoorDialog.this.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // The dialog width is set to the full display width; its height is left unchanged.
            p.width = (int) (d.getWidth()); // 宽度设置为屏幕宽度
            dialogWindow.setAttributes(p); // 设置生效
        }
    }
}
