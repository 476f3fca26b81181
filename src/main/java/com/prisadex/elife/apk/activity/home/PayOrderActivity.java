/*
 * Pays for an order through either Alipay or WeChat. The amount, points, order id and trade type
 * arrive as Intent extras. Two checkboxes act as a pair that sets pay to "1" or "2", and the pay
 * button sends everything to the order pay endpoint. The decrypted reply carries pay_params, which
 * go either to Alipay's PayTask on a worker thread, whose result comes back through mHandler, or
 * into a WeChat PayReq. Only the Alipay path reports a result and opens the order list from here.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.PayResult;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class PayOrderActivity extends BaseActivty {
    /**
     * Pay channel sent to the server: "1" sends the reply to the Alipay path, any other value to
     * WeChat; it starts as "2", so WeChat is the default.
     */
    private String pay="2";
    private TextView payCash,pay_money;
    private String amt,integral,orderId,payType;
    /**
     * Bonus points from the pay reply; set only on the Alipay path and read by mHandler for the
     * success message.
     */
    private int give_integral;
    private IWXAPI msgApi;
    /**
     * Message.what value that mHandler matches to recognise an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        MyApplication.getInstance().addActivity(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"),1);
        // The WeChat API is registered with the app id here, before sendReq can be used.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        initView();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tex)).setText("支付订单");
        this.findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        payCash= (TextView) findViewById(R.id.payCash);
        final CheckBox wx_Pay_cb= (CheckBox) findViewById(R.id.wx_Pay_cb);
        final CheckBox ali_Pay_cb= (CheckBox) findViewById(R.id.ali_Pay_cb);
        pay_money= (TextView) findViewById(R.id.pay_money);
        // Each box unchecks the other and forces itself checked, so the pair behaves like radio
        // buttons and a box cannot be cleared by clicking it again.
        wx_Pay_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ali_Pay_cb.setChecked(false);
                wx_Pay_cb.setChecked(true);
                pay="2";
            }
        });
        ali_Pay_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wx_Pay_cb.setChecked(false);
                ali_Pay_cb.setChecked(true);
                pay="1";
            }
        });
        // All four values come from the caller's Intent and are sent unchanged in the pay request.
        amt = getIntent().getStringExtra("amt");
        integral =  getIntent().getStringExtra("integral");
        orderId = getIntent().getStringExtra("orderid");
        payType = getIntent().getStringExtra("payType");
        // The amount is shown in the highlight colour through HTML, so amt "12.50" reads
        // 实付金额:￥12.50.
        payCash.setText(Html.fromHtml("实付金额:"+"<font color=\"#ffb901\">"+"￥"+amt+"</font>"));
        pay_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqeustPay();
            }
        });
    }
    /**
     * 支付接口
     */
    private void reqeustPay(){
        // Values are Objects because coups is a serializable extra, not a string.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("amt",amt);
        params.put("integral",integral);
        params.put("orderid",orderId);
        params.put("trade_type",payType);
        params.put("pay_channel",pay);
        params.put("coups",getIntent().getSerializableExtra("coups"));
        Map<String, String> mParams = new HashMap<>();
        // The parameters are wrapped by RequestUtils.getRequestHeader and then getParams before
        // posting.
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v2/auth/member/order/pay", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false,
                new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        // The reply is decrypted first, because every field below is read from the
                        // decrypted text.
                        result = JsonUtil.decrypt(result);
                        // isCallBack decides success; otherwise the reply's errorMsg is shown and
                        // no payment starts.
                        if (JsonUtil.isCallBack(result)) {
                            if (pay.equals("1")) {
                                // give_integral and pay_params both sit inside the data object, so
                                // data is extracted before each field is read.
                                give_integral= Integer.parseInt(JsonUtil.getTargetString(JsonUtil.getTargetString(result,"data"),"give_integral"));
                                pay(JsonUtil.getTargetString(JsonUtil.getTargetString(result,"data"),"pay_params"));
                            }else{
                                // Without the WeChat app, no request is sent and the user is asked
                                // to pick another method.
                                if (msgApi.isWXAppInstalled()){
                                    PayReq request = new PayReq();
                                    // pay_params is parsed as a map of strings, and each PayReq
                                    // field copies one key; for example, "package" goes to
                                    // packageValue.
                                    Map<String ,String>maps= (Map<String, String>) JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(result,"data"),"pay_params"),
                                            new TypeToken<Map<String, String>>() {}.getType());

                                    request.appId = maps.get("appid");
                                    request.partnerId=maps.get("partnerid");
                                    request.prepayId=maps.get("prepayid");
                                    request.nonceStr= maps.get("noncestr");
                                    request.packageValue = maps.get("package");
                                    request.sign=  maps.get("sign");
                                    request.timeStamp = maps.get("timestamp");
                                    // Hands the request to the WeChat app; this activity does not
                                    // handle a result for it.
                                    msgApi.sendReq(request);
                                }else{
                                    Toast.makeText(PayOrderActivity.this,"未安装微信,请选择其他支付方式!",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else {
                            Toast.makeText(PayOrderActivity.this, JsonUtil.getTargetString(result,"errorMsg"),Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
    /**
     * orderInfo is the pay_params string from the server, passed unchanged to payV2.
     */
    public void pay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayOrderActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // payV2 blocks until the user finishes, which is why it runs on a separate thread;
                // its result map is posted to mHandler so the UI work runs on the main thread.
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * 阿里支付结果处理
     */
    private Handler mHandler = new Handler() {
        // Created during construction on the main thread, so handleMessage runs there and can show
        // toasts and start activities.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the SDK's result map into the status and result fields read
                    // below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A bonus of 50 shows 支付成功,赠送积分50分!; zero or less shows the plain success
                        // message.
                        if(give_integral>0){
                            Toast.makeText(PayOrderActivity.this, "支付成功,赠送积分" + give_integral + "分!", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(PayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        }
                        // Opens the order list with ord_status "2" and close "1", then finishes,
                        // so back does not return to this page.
                        startActivity(new Intent(PayOrderActivity.this,IndentActivity.class).putExtra("ord_status","2").putExtra("close","1"));//进入订单列表页面
                        finish();
                    } else {
                        // Any other status leaves the page open so the user can pay again.
                        Toast.makeText(PayOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

            }
        }
    };
}
