/*
 * Drives checkout for the cart items passed in the "cart" intent extra: it posts their cart ids to
 * fetch per-merchant order details, shows them through Orders_Parent_Adapter and computes the
 * payable total, then, once a delivery address is confirmed, posts the order and collects payment
 * by WeChat or Alipay. The steps share state through fields. total holds the formatted amount used
 * for display and in both the order and pay requests. receive_id and city come from the
 * default-address request that runs on every onResume. batch_no is set only after a successful
 * order post. Once batch_no exists, the submit button skips order creation and reopens the payment
 * dialog, so the same batch is paid instead of a new order being posted. Alipay runs on a worker
 * thread and reports back through mHandler on the main thread.
 */
package com.prisadex.elife.apk.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.prisadex.elife.apk.adapter.Orders_Parent_Adapter;
import com.prisadex.elife.apk.bean.CartBean;
import com.prisadex.elife.apk.bean.ItemCart;
import com.prisadex.elife.apk.bean.PayOrderInfo;
import com.prisadex.elife.apk.bean.PayResult;
import com.prisadex.elife.apk.utils.DensityUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.ItemListView;
import com.prisadex.elife.apk.widget.timeselector.Utils.TextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * Checkout screen; the activity is itself the click listener for the address image and the submit
 * button.
 */
public class OrderActivity extends BaseActivty implements OnClickListener {
    private LinearLayout back_ll;
    private TextView consignee_tex;
    private TextView telNum_tex;
    private TextView detail_addrees_tex;
    private ImageView goToAddress_img;
    private ItemListView order_list_ilv;
    private TextView order_num;
    private TextView oder_total;
    private TextView commit_order_tex;
    /**
     * Replaced in initView by the list decoded from the "cart" extra; the ItemCart entries of each
     * CartBean supply the cart ids sent to the server.
     */
    private List<CartBean> cartBeanList = new ArrayList<>();
    private Orders_Parent_Adapter orders_parent_adapter;
    private LinearLayout pselect_ll;
    private LinearLayout recever_ll;
    /**
     * Set from the cart-list response and replaced again whenever setPayInfo runs; commitOrder
     * does nothing while it is null.
     */
    private PayOrderInfo payOrderInfo;
    /**
     * Receiving city of the default address with every 市 character removed, compared in onClick
     * against the stored location city.
     */
    private String city;
    /**
     * Id of the default address; submitting is refused while it is empty.
     */
    private String receive_id;
    int buy = 0;
    private IWXAPI msgApi;
    /**
     * Message code that marks Alipay results sent from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Channel sent as pay_channel: 1 takes the Alipay branch in payCarshRequest and any other
     * value the WeChat branch; starting at 2 makes WeChat the preselected option in PayDialog.
     */
    private int pay_channe = 2;
    /**
     * Batch returned by the order post; while it is empty, submit creates an order, and afterwards
     * submit only reopens the payment dialog.
     */
    private String batch_no;
    /**
     * true表示有异常数据
     */

    private boolean exceptionOrder;

    /**
     * Points the server reports for this payment; it is read only on the Alipay path and appears
     * in the success toast.
     */
    private int give_integral = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
//        要注册微信appid
        msgApi = WXAPIFactory.createWXAPI(this, null);
        //注册appid用于初始化支付类
        msgApi.registerApp("WECHAT_APP_ID");
        initView();
    }

    @Override
    public void initView() {
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        back_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The extra is a JSON array of CartBean, decoded with a Gson TypeToken so the generic list
        // type survives.
        String shopCart = getIntent().getStringExtra("cart");

        cartBeanList = JsonUtil
                .fromJson(shopCart, new TypeToken<List<CartBean>>() {
                }.getType());

        List<String> orderCartIds = new ArrayList<String>();

        // Flattens every merchant's items into one id list; two cart beans holding 2 and 3 items
        // give 5 ids, in cart order.
        for (CartBean cartBean : cartBeanList) {
            for (ItemCart itemCart : cartBean.getItemCartList()) {
                orderCartIds.add(itemCart.getCartid());
            }
        }


        consignee_tex = (TextView) findViewById(R.id.consignee_tex);
        telNum_tex = (TextView) findViewById(R.id.telNum_tex);
        detail_addrees_tex = (TextView) findViewById(R.id.detail_addrees_tex);

        goToAddress_img = (ImageView) findViewById(R.id.goToAddress_img);
        goToAddress_img.setOnClickListener(this);

        order_list_ilv = (ItemListView) findViewById(R.id.order_list_ilv);
        order_num = (TextView) findViewById(R.id.order_num);
        oder_total = (TextView) findViewById(R.id.oder_total);
        commit_order_tex = (TextView) findViewById(R.id.commit_order_tex);
        commit_order_tex.setOnClickListener(this);

        pselect_ll = (LinearLayout) findViewById(R.id.pselect_ll);
        recever_ll = (LinearLayout) findViewById(R.id.recever_ll);

        // The order list and totals stay empty until this asynchronous response arrives.
        requestOrderData(orderCartIds);

    }

    /**
     * 请求购物车中选中商品的订单信息
     */
    private void requestOrderData(List<String> cartIds) {
        // Only the cart id list is sent; RequestUtils adds the request header before the post.
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("carts", cartIds);
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/cart/list",
                RequestUtils.getParams(RequestUtils.getRequestHeader
                (params)), true, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Every response in this class is decrypted before its fields are read, and
                // errorCode "0000" is the success case.
                String s = JsonUtil.decrypt(result);
                String errorCode = JsonUtil.getTargetString(s, "errorCode");
                switch (errorCode) {
                    case "0000":
                        payOrderInfo = JsonUtil.fromJson(JsonUtil.getTargetString(s, "data"), new
                                TypeToken<PayOrderInfo>() {
                                }
                                .getType());

                        // If the data block parses to null, nothing is shown and the activity
                        // stays open with no total, so commitOrder will return early.
                        if (payOrderInfo != null) {
                            orders_parent_adapter = new Orders_Parent_Adapter(OrderActivity.this,
                                    payOrderInfo);
                            order_list_ilv.setAdapter(orders_parent_adapter);
                            initPayInfo(payOrderInfo);
                        }
                        break;
                    default:
                        // Any other code shows the server message and closes checkout, because
                        // there is no order to pay for.
                        Toast.makeText(OrderActivity.this, JsonUtil.getTargetString(s, "errorMsg"),
                                Toast
                                        .LENGTH_SHORT).show();
                        finish();
                        break;
                }


            }


        });

    }

    /**
     * 订单合计费用计算
     **/
    private void initPayInfo(PayOrderInfo payOrderInfo) {

        // Merchant orders are copied out of the map, so they are processed in the map's iteration
        // order.
        List<PayOrderInfo.MerchantOrder> temp = new ArrayList<>();

        for (Map.Entry<String, PayOrderInfo.MerchantOrder> entry : payOrderInfo.getCartsInfo().entrySet()) {
            temp.add(entry.getValue());
        }

        int buyCount = 0;
        double totalPrice = 0;

        for (PayOrderInfo.MerchantOrder merchantOrder : temp) {
            // Per merchant, freight is the largest freight among its goods, not their sum; goods
            // with 6 and 8 freight charge 8 once.
            double freight_Free = 0;
            double itemtotal = 0;
            for (PayOrderInfo.GoodsOrder goodsOrder : merchantOrder.getDetaillist()) {
                buyCount += goodsOrder.getItem_count();
                if (goodsOrder.getFreight_amt() > freight_Free) {
                    freight_Free = goodsOrder.getFreight_amt();
                }

                /**
                 * 判断商品现在价格是否为0，为零表是异常记录
                 */
                if (goodsOrder.getPrice() == 0) {
                    // One zero-priced item flags the whole checkout, and commitOrder then refuses
                    // to post the order.
                    exceptionOrder = true;
                }

                // Sums count × price with BigDecimal built from String.valueOf to avoid binary
                // rounding drift; 2 × 10.5 plus 1 × 5 gives 26.0.
                itemtotal = new BigDecimal(String.valueOf(itemtotal)).add(new BigDecimal(String.valueOf(goodsOrder
                        .getItem_count())).multiply(new BigDecimal
                        (String.valueOf(goodsOrder.getPrice())))).doubleValue();
            }

            /**
             * 满减，促销的商家只有达到一定金额才免邮
             */

            if (TextUtil.isEmpty(merchantOrder.getPromotion_name())) {
                // A merchant with no promotion name always pays freight; a promoted merchant pays
                // it only when its goods total is below getFull_amt. With goods 25, freight 8 and
                // full_amt 30 the merchant costs 33, while goods of exactly 30 cost 30.
                itemtotal = new BigDecimal(String.valueOf(itemtotal)).add(new BigDecimal(String.valueOf(freight_Free)))
                        .doubleValue();
            } else if (!(itemtotal >= merchantOrder.getFull_amt())) {
                //商家促销，未达到免邮金额
                itemtotal = new BigDecimal(String.valueOf(itemtotal)).add(new BigDecimal(String.valueOf
                        (freight_Free))).doubleValue();
            }

            // Grand total across merchants, again through BigDecimal so that the per-merchant sums
            // add exactly.
            totalPrice = new BigDecimal(String.valueOf(totalPrice)).add(new BigDecimal(String.valueOf
                    (itemtotal))).doubleValue();
        }


        order_num.setText("共" + buyCount + "件商品，合计");
        // The formatted string, not the double, is kept in total and reused by the pay dialog and
        // both server requests.
        total = Utils.getFormatNumber(totalPrice);
        oder_total.setText("￥" + Utils.getFormatNumber(totalPrice));
    }


    private void popuWindow() {
        // The payment sheet is pinned to the bottom at full screen width and content height, with
        // the decor padding removed so it reaches the screen edges.
        PayDialog payDialog = new PayDialog(this, R.style.MyDialogStyleBottomFeatrue);
        Window dialogWindow = payDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.gravity = Gravity.BOTTOM;
        lp.width = DensityUtil.getScreenWidth(this);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        payDialog.onWindowAttributesChanged(lp);
        payDialog.show();
    }

    /**
     * Recomputes the total from each merchant's getItemTotal instead of from individual goods,
     * then replaces payOrderInfo and total, so later order and pay requests use these values.
     */
    public void setPayInfo(PayOrderInfo payOrderInfo) {
        List<PayOrderInfo.MerchantOrder> temp = new ArrayList<>();
        for (Map.Entry<String, PayOrderInfo.MerchantOrder> entry : payOrderInfo.getCartsInfo().entrySet()) {
            temp.add(entry.getValue());
        }

        double totalPrice = 0;

        for (PayOrderInfo.MerchantOrder merchantOrder : temp) {
            totalPrice = new BigDecimal(totalPrice).add(new BigDecimal(merchantOrder.getItemTotal())).doubleValue();
        }

        oder_total.setText("￥" + Utils.getFormatNumber(totalPrice));
        this.payOrderInfo = payOrderInfo;
        total = Utils.getFormatNumber(totalPrice);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goToAddress_img:
                startActivity(new Intent(this, SelecetAddrActivity.class));
                break;
            case R.id.commit_order_tex:
                // An empty batch_no means no order has been created yet, so the address checks and
                // confirmation run first.
                if (TextUtils.isEmpty(batch_no)) {

                    if (TextUtils.isEmpty(receive_id)) {
                        Toast.makeText(this, "请填写收货地址!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The stored location city is cut at its first 市, while the address city
                        // had every 市 removed; "A市" on both sides compares as "A" and passes.
                        String city_Loction = MyApplication.sp.getString("City", "十堰");
                        if (city_Loction.contains("市")) {
                            city_Loction = city_Loction.substring(0, city_Loction.indexOf("市"));
                        }
                        if (!city_Loction.equals(city)) {
                            Toast.makeText(this, "请选择你所在城市的地址！", Toast.LENGTH_SHORT).show();
                        } else {
                            // Confirmation dialog whose confirm button calls commitOrder.
                            MakeSuerPopuwindowDialog makeSuerPopuwindowDialog = new MakeSuerPopuwindowDialog(this,
                                    R.style.MyDialogStyleBottom);
                            makeSuerPopuwindowDialog.show();
                        }
                    }
                } else {
                    // An order already exists, so only payment is retried with the stored
                    // batch_no.
                    popuWindow();
                }

                break;
        }
    }

    /**
     * Confirmation sheet: determine_tex posts the order through commitOrder and then dismisses,
     * and cancel_tex only dismisses.
     */
    class MakeSuerPopuwindowDialog extends Dialog {

        public MakeSuerPopuwindowDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.makesurepopuwindow);
            TextView cancel_tex = (TextView) findViewById(R.id.cancel_tex);
            cancel_tex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            TextView determine_tex = (TextView) findViewById(R.id.determine_tex);
            determine_tex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commitOrder();
                    dismiss();
                }
            });
        }
    }

    /**
     * 提交订单
     */
    public void commitOrder() {

        // total stays null until initPayInfo or setPayInfo has run, which happens only after the
        // cart response.
        if (payOrderInfo == null || total == null) {
            return;
        }

        if (exceptionOrder) {
            Toast.makeText(this, "商品信息异常，异常订单!", Toast.LENGTH_SHORT).show();
        } else {
            // Cart ids are collected again from payOrderInfo rather than from the intent, so only
            // goods the server returned are submitted.
            List<String> oderIds = new ArrayList<String>();

            final Map<String, Map<String, String>> messages = new HashMap<String, Map<String, String>>();

            for (Map.Entry<String, PayOrderInfo.MerchantOrder> entry : payOrderInfo.getCartsInfo().entrySet()) {
                Map<String, String> params = new HashMap<>();
                // Each merchant gets an entry keyed by its merchant id holding its message and
                // integral as strings; a repeated merchant id would overwrite the earlier entry.
                params.put("msg", entry.getValue().getLeavemsg());
                params.put("integral" , String.valueOf(entry.getValue().getItemIntegtal()));
                messages.put(entry.getValue().getMerchant_id(), params);

                for (PayOrderInfo.GoodsOrder goodsOrder : entry.getValue().getDetaillist()) {
                    oderIds.add(goodsOrder.getCartid());
                }

            }


            final Map<String, Object> params_2 = new HashMap<>();
            params_2.put("pay_amt", total);
            params_2.put("receive_id", receive_id);
            params_2.put("m_extends", messages);
            params_2.put("detail", oderIds);

            // A positive total sends is_integral_pay "0"; a total of zero or less, such as "0.00",
            // sends "1".
            if(Double.parseDouble(total) > 0){
                params_2.put("is_integral_pay" , "0");
            }else{
                params_2.put("is_integral_pay" , "1");
            }

            Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v2/auth/member/order/post", RequestUtils
                    .getParams
                            (RequestUtils.getRequestHeader
                                    (params_2)), true, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    String s = JsonUtil.decrypt(result);
                    String errorCode = JsonUtil.getTargetString(s, "errorCode");
                    switch (errorCode) {
                        case "0000":

                            /**
                             * 如果支付金额为零，那么就不用走支付了。
                             */
                            if (new BigDecimal(total).compareTo(BigDecimal.ZERO) == 0) {
                                // A zero total needs no payment step, so this opens the order list
                                // with ord_status "2" and closes checkout.
                                startActivity(new Intent(OrderActivity.this, IndentActivity.class).putExtra
                                        ("ord_status", "2"));
                                finish();
                            } else {
                                // batch_no is nested inside data; storing it makes the next submit
                                // click reopen payment for this order.
                                batch_no = JsonUtil.getTargetString(JsonUtil.getTargetString(s, "data"), "batch_no");
                                popuWindow();
                            }

                            break;
                        default:
                            // On failure the message is shown and checkout closes, which also
                            // drops any batch_no.
                            Toast.makeText(OrderActivity.this, JsonUtil.getTargetString(s, "errorMsg"), Toast
                                    .LENGTH_SHORT).show();
                            finish();
                            break;
                    }
                }


            });
        }

    }


    /**
     * Bottom sheet that shows the amount, lets the user pick WeChat or Alipay and starts payment
     * from pay_money.
     */
    class PayDialog extends Dialog {

        TextView pay_money;

        CheckBox wx_Pay_cb;
        CheckBox ali_Pay_cb;

        public PayDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.pay_dialog_layout);
            pay_money = (TextView) findViewById(R.id.pay_money);
            TextView payCash = (TextView) findViewById(R.id.payCash);
            wx_Pay_cb = (CheckBox) findViewById(R.id.wx_Pay_cb);
            ali_Pay_cb = (CheckBox) findViewById(R.id.ali_Pay_cb);

            // Both labels show the formatted total computed earlier, not a value re-read from the
            // server.
            payCash.setText("￥" + total);
            pay_money.setText("确认支付￥" + total);

            // Preselects the channel stored in pay_channe, so reopening the sheet keeps the last
            // choice.
            if (pay_channe == 2) {
                wx_Pay_cb.setChecked(true);
            } else {
                ali_Pay_cb.setChecked(true);
            }

            ImageView cancal_img = (ImageView) findViewById(R.id.cancal_img);
            cancal_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The two checkboxes behave as a radio pair: a click checks one, clears the other and
            // records its channel.
            wx_Pay_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wx_Pay_cb.setChecked(true);
                    ali_Pay_cb.setChecked(false);
                    pay_channe = 2;
                }
            });
            ali_Pay_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wx_Pay_cb.setChecked(false);
                    ali_Pay_cb.setChecked(true);
                    pay_channe = 1;
                }
            });


            pay_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The pay request is asynchronous; the adapter flag is set and the sheet
                    // closed immediately, without waiting for the response.
                    payCarshRequest();

                    orders_parent_adapter.setIsEdit(true);
                    dismiss();
                }
            });
        }
    }

    /**
     * Formatted payable amount shared by the display, the order post, the pay dialog and the pay
     * request; null until the totals are computed.
     */
    String total;

    public void payCarshRequest() {

        final Map<String, Object> params = new HashMap<>();
        // Sends the formatted total, the chosen channel and the batch from the order post; without
        // batch_no the server has no order to charge.
        params.put("amt", total);
        params.put("pay_channel", pay_channe);
        params.put("batch_no", batch_no);
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v2/auth/member/order/pay", RequestUtils
                .getParams
                        (RequestUtils.getRequestHeader
                                (params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    if (pay_channe == 1) {
                        // On the Alipay path the points come from data.give_integral, and
                        // data.pay_params is handed to pay as the order string.
                        give_integral = Integer.parseInt(JsonUtil.getTargetString(JsonUtil.getTargetString(s,
                                "data"),
                                "give_integral"));
                        pay(JsonUtil.getTargetString(JsonUtil.getTargetString(s, "data"), "pay_params"));
                    } else {
                        // The WeChat path needs the app installed; otherwise only a toast appears
                        // and no request is sent.
                        if (msgApi.isWXAppInstalled()) {
                            PayReq payReq = new PayReq();

                            // For WeChat, pay_params is a JSON object of strings whose keys are
                            // copied one by one into PayReq; a missing key leaves that field null.
                            final Map<String, String> map = JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil
                                            .getTargetString(s, "data"), "pay_params"),
                                    new TypeToken<Map<String, String>>() {
                                    }.getType());


                            // 给payReq字符串赋值……
                            payReq.appId = map.get("appid");
                            payReq.partnerId = map.get("partnerid");
                            payReq.prepayId = map.get("prepayid");
                            payReq.nonceStr = map.get("noncestr");
                            payReq.packageValue = map.get("package");
                            payReq.sign = map.get("sign");
                            payReq.timeStamp = map.get("timestamp");
                            // 发起微信支付请求
                            msgApi.sendReq(payReq);
                        } else {
                            Toast.makeText(OrderActivity.this, "未安装微信,请选择其他支付方式!", Toast.LENGTH_SHORT).show();
                        }

                    }

                } else {
                    Toast.makeText(OrderActivity.this, JsonUtil.getTargetString(s, "errorMsg"), Toast
                            .LENGTH_LONG)
                            .show();
                }
            }
        });


    }

    /**
     * 支付宝支付
     */
    public void pay(final String orderInfo) {
        // payV2 blocks until the user finishes in the Alipay flow, so it runs on a new thread and
        // its result map is posted to mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝相关
     */
    private Handler mHandler = new Handler() {
        // This Handler is constructed without a Looper argument while the activity is built on the
        // main thread, so handleMessage runs there and may touch the UI.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The status code returned by the SDK decides between the success and failure
                    // branches below.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (give_integral > 0) {
                            Toast.makeText(OrderActivity.this, "支付成功,赠送积分" + give_integral + "分!", Toast
                                    .LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(OrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        }
                        // Success opens the order list with ord_status "2" and close "1", then
                        // finishes checkout.
                        startActivity(new Intent(OrderActivity.this, IndentActivity.class).putExtra
                                ("ord_status", "2").putExtra("close", "1"));
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(OrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the default address on every resume, so returning from SelecetAddrActivity
        // refreshes receive_id, city and the shown address.
        requestDefaultAdrees();
    }


    /**
     * 请求默认地址信息
     */
    public void requestDefaultAdrees() {
        // No parameters are sent beyond the request header RequestUtils adds.
        Map<String, Object> params = new HashMap<>();
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/address/default/info",
                RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        String s = JsonUtil.decrypt(result);
                        if (JsonUtil.isCallBack(s)) {
                            try {
                                // Each getString throws JSONException on a missing key, which
                                // drops into the catch below.
                                JSONObject jsonObject = new JSONObject(JsonUtil.getTargetString(s, "data"));
                                // receive_id is set before the other fields, so a later failure
                                // still leaves the new id in place.
                                receive_id = jsonObject.getString("receive_id");
                                consignee_tex.setText(jsonObject.getString("contact"));
                                telNum_tex.setText(jsonObject.getString("tel"));
                                // replace removes every 市, unlike the substring cut in onClick, so
                                // both sides end up comparable.
                                city = jsonObject.getString("receive_city").replace("市", "");
                                detail_addrees_tex.setText(jsonObject.getString("receive_province") +
                                        jsonObject.getString("receive_city") + jsonObject.getString("receive_county") +
                                        jsonObject.getString("receive_address"));
                                // A complete address shows the receiver panel and hides the
                                // select-address prompt.
                                pselect_ll.setVisibility(View.GONE);
                                recever_ll.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                // Any parse failure, including a missing or non-object data block,
                                // shows the prompt to pick an address instead; fields already
                                // assigned keep their new values.
                                pselect_ll.setVisibility(View.VISIBLE);
                                recever_ll.setVisibility(View.GONE);
                            }

                        } else {
                            // A failed call only shows the server message; the screen and any
                            // previous address stay as they were.
                            Toast.makeText(OrderActivity.this, JsonUtil.getTargetString(s, "errorMsg"), Toast
                                    .LENGTH_LONG)
                                    .show();
                        }
                    }


                });


    }

}
