/*
 * Shows a coupon passed in the launching intent, lets the user pick a quantity and one of three
 * payment channels, and submits a purchase order. initView fills the views from the CouponsBean,
 * caps the quantity picker and asks the server for the user's point balance. onAmountChange then
 * recomputes the total and the points deduction for each new quantity. payMoney posts the order,
 * and its reply starts Alipay on a background thread, sends a WeChat PayReq, or closes the screen
 * for points. Alipay results come back to the UI thread through mHandler, which shows a toast and
 * finishes on success.
 */
package com.prisadex.elife.apk.activity.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.CouponsBean;
import com.prisadex.elife.apk.bean.PayResult;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.AmountView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * Registered as the AmountView listener in initView, so quantity changes arrive in onAmountChange.
 */
public class BuyCouponActivity extends BaseActivty implements AmountView.OnAmountChangeListener {

    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.title_tex)
    TextView title_tex;
    @BindView(R.id.coupon_img)
    ImageView couponImg;
    @BindView(R.id.coupon_pro_name)
    TextView couponProName;
    @BindView(R.id.coupon_add)
    TextView couponAdd;
    @BindView(R.id.face_value)
    TextView faceValue;
    @BindView(R.id.price_value)
    TextView priceValue;
    @BindView(R.id.limit_num_tex)
    TextView limitNumTex;
    @BindView(R.id.buy_av)
    AmountView buyAv;
    @BindView(R.id.ali_Pay_cb)
    CheckBox ali_Pay_cb;
    @BindView(R.id.wx_Pay_cb)
    CheckBox wx_Pay_cb;
    @BindView(R.id.pay_money)
    TextView payMoney;

    private CouponsBean couponsBean;

    /**
     * Starts at 1 so the first points check in requestCurrentIntegral compares against a single
     * coupon's points before any quantity change.
     */
    int buyNum = 1;//购买数量

    /**
     * Message code that the pay worker thread sets and mHandler matches to recognise an Alipay
     * result.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Unit price times buyNum, set in initView and onAmountChange; payMoney sends its double value
     * as pay_amt, so a price of 5 and quantity 3 send 15.0.
     */
    private BigDecimal totalPrice;
    /**
     * Stays 0 until requestCurrentIntegral replies, so the points option stays hidden for any
     * quantity change made before then.
     */
    private int userIntegral;
    /**
     * Set to coupon points times quantity when the balance exceeds that amount, and reset to 0 by
     * onAmountChange when it does not; payMoney sends it as integral whatever the channel.
     */
    private int deductible_Amount;


    @BindView(R.id.total_tex)
    TextView total_tex;
    @BindView(R.id.pay_total)
    TextView pay_total;
    @BindView(R.id.integral_Pay_cb)
    CheckBox integral_Pay_cb;
    @BindView(R.id.integral_ll)
    RelativeLayout integral_ll;

    private String paySort = "1";//1支付宝 2微信 3积分
    /**
     * Created and registered in initView; payMoney's reply uses it to check that the app is
     * installed and to send the PayReq.
     */
    private IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_coupon);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        title_tex.setText("确认支付");

        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        buyAv.setOnAmountChangeListener(this);


        // Precondition: the launching code must supply a CouponsBean under couponbean, because
        // initView and every later handler dereference it.
        couponsBean = (CouponsBean) getIntent().getSerializableExtra("couponbean");

        // Circular crop with the logo as placeholder and error image; disk caching is off, so the
        // icon is fetched again on each load.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.logo_icon)
                .error(R.mipmap.logo_icon)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // The coupon's icon URL is treated as a path and appended to a fixed host.
        Glide.with(this)
                .load("http://203.0.113.44" + couponsBean.getCoupon_icon_url())
                .apply(options)
                .into(couponImg);

        couponProName.setText(couponsBean.getCoupon_name());
        couponAdd.setText(couponsBean.getUse_address());
        priceValue.setText("￥" + couponsBean.getPrice());
        faceValue.setText("面值:￥" + couponsBean.getDist_amt());

        total_tex.setText("￥" + couponsBean.getPrice());


        pay_total.setText("￥" + couponsBean.getPrice());

        // Seeds totalPrice for quantity 1, so pressing pay before touching the picker sends the
        // unit price.
        totalPrice = new BigDecimal(couponsBean.getPrice());

        limitNumTex.setText("每人限购"+couponsBean.getLimit_num()+"张");
        // The picker's upper bound is the per-person limit minus getSale_num; for example, limit 5
        // and 2 sold allow at most 3.
        buyAv.setGoods_storage(couponsBean.getLimit_num()-couponsBean.getSale_num());

        // Runs after couponsBean and buyNum are ready, because the reply compares the balance
        // against both.
        requestCurrentIntegral();


    }

    /**
     * Loads the user's point balance. The points option is shown only when the balance is strictly
     * greater than the points for the current quantity. A reply that fails isCallBack leaves the option
     * unchanged.
     */
    private void requestCurrentIntegral() {
        Map<String, Object> dataMap = new HashMap<>();
        Xutils.getInstance().post(BuyCouponActivity.this, "http://203.0.113.37/mallserver/v1/auth/member/integral/query",
                RequestUtils.getParams(RequestUtils.getRequestHeader(dataMap)), false, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        String response = JsonUtil.decrypt(result);
                        if (JsonUtil.isCallBack(response)) {
                            String dataJson = JsonUtil.getTargetString(response, "data");
                            // Integer.parseInt throws if the integration field is missing or not
                            // numeric.
                            userIntegral = Integer.parseInt(JsonUtil.getTargetString(dataJson, "integration"));
                            // Example: with 100 points and a coupon worth 50, quantity 2 needs
                            // 100, and 100 > 100 is false, so the option is hidden.
                            if(userIntegral > couponsBean.getIntegral() * buyNum){
                                integral_ll.setVisibility(View.VISIBLE);
                                deductible_Amount = couponsBean.getIntegral() * buyNum;
                            }else{
                                integral_ll.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * The three payment checkboxes act as a radio group: each case clears the other two and
     * re-checks its own box, since a click on an already checked box would otherwise uncheck it,
     * then records the channel in paySort.
     */
    @OnClick({R.id.back_ll, R.id.ali_Pay_cb, R.id.wx_Pay_cb,R.id.integral_Pay_cb,R.id.pay_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.ali_Pay_cb:
                wx_Pay_cb.setChecked(false);
                integral_Pay_cb.setChecked(false);
                ali_Pay_cb.setChecked(true);
                paySort = "1";
                break;
            case R.id.wx_Pay_cb:
                ali_Pay_cb.setChecked(false);
                integral_Pay_cb.setChecked(false);
                wx_Pay_cb.setChecked(true);
                paySort = "2";
                break;
            case R.id.integral_Pay_cb:
                ali_Pay_cb.setChecked(false);
                wx_Pay_cb.setChecked(false);
                integral_Pay_cb.setChecked(true);
                paySort = "3";
                break;
            case R.id.pay_money:
                payMoney();
                break;
        }
    }

    @Override
    public void onAmountChange(View view, int amount) {
        buyNum = amount;
        // Example: unit price 5 and amount 3 give 15, printed as 15.0 on both labels because
        // doubleValue is shown.
        totalPrice = new BigDecimal(couponsBean.getPrice()).multiply(new BigDecimal(amount));
        total_tex.setText("￥" + totalPrice.doubleValue());
        pay_total.setText("￥" + totalPrice.doubleValue());
        int i = couponsBean.getIntegral() * amount;
        // Uses the same strict test as requestCurrentIntegral; when the balance no longer exceeds
        // the points needed, a points selection falls back to Alipay so a hidden option does not
        // stay selected.
        if(userIntegral > i){
            integral_ll.setVisibility(View.VISIBLE);
            deductible_Amount = i;
        }else{
            integral_ll.setVisibility(View.GONE);
            deductible_Amount = 0;
            if ("3".equals(paySort)) {
                integral_Pay_cb.setChecked(false);
                ali_Pay_cb.setChecked(true);
                paySort = "1";
            }
        }
    }

    /**
     * Submits the order. The reply branch uses the paySort value captured when the request was
     * sent.
     */
    private void payMoney() {
        // The reply arrives later, and the user may tap another channel while the request is in
        // flight.
        final String sentPaySort = paySort;
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("num", buyNum);
        dataMap.put("coupon_id", couponsBean.getCoupon_id());
        // pay_amt is the full price total even for points payment; the points go separately as
        // integral.
        dataMap.put("pay_amt", totalPrice.doubleValue());
        dataMap.put("pay_channel", paySort);
        dataMap.put("integral",deductible_Amount);

        Xutils.getInstance().post(BuyCouponActivity.this, "http://203.0.113.37/mallserver/v1/auth/member/coup/receive",
                RequestUtils.getParams(RequestUtils.getRequestHeader(dataMap)), false, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        String response = JsonUtil.decrypt(result);
                        if (JsonUtil.isCallBack(response)) {
                            // A reply that fails isCallBack gives no feedback here, and a channel
                            // value outside 1 to 3 matches no case.
                            switch (sentPaySort) {
                                case "1":
                                    String dataJson = JsonUtil.getTargetString(response, "data");
                                    String pay_params = JsonUtil.getTargetString(dataJson, "pay_params");
                                    pay(pay_params);
                                    break;
                                case "2":
                                    if (msgApi.isWXAppInstalled()) {
                                        PayReq request = new PayReq();
                                        String dataJson2 = JsonUtil.getTargetString(response, "data");
                                        String pay_params2 = JsonUtil.getTargetString(dataJson2, "pay_params");
                                        // The server's pay_params string is parsed into a string
                                        // map whose keys fill the PayReq fields; a missing key
                                        // leaves that field null.
                                        Map<String, String> map1=(Map<String, String>) JsonUtil.fromJson(pay_params2,new TypeToken<Map<String, String>>(){}.getType());
                                        request.appId = map1.get("appid");
                                        request.partnerId = map1.get("partnerid");
                                        request.prepayId = map1.get("prepayid");
                                        request.nonceStr = map1.get("noncestr");
                                        request.packageValue = map1.get("package");
                                        request.sign = map1.get("sign");
                                        request.timeStamp = map1.get("timestamp");
                                        // sendReq only hands the request to WeChat; no result from
                                        // it is handled in this class.
                                        msgApi.sendReq(request);
                                    } else {
                                        Toast.makeText(BuyCouponActivity.this, "未安装微信,请选择其他支付方式!", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                // For points, the server reply itself completes the purchase, so
                                // the screen closes without any payment SDK.
                                case "3":
                                    Toast.makeText(BuyCouponActivity.this, "支付成功!", Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                            }
                        }
                    }
                });
    }


    /**
     * Built during activity construction on the main thread with the no-argument constructor, so
     * it binds to the main looper and handleMessage can touch the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(BuyCouponActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only success closes the screen; on failure the user stays and can submit
                        // again.
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(BuyCouponActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * payV2 blocks until the Alipay flow returns, so it runs on a new thread and posts its result
     * map to mHandler under SDK_PAY_FLAG; true asks the SDK to show its loading indicator.
     */
    public void pay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyCouponActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
