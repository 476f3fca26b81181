/*
 * Shows the payment summary of one order and lets the user pay in cash, in points, or in points
 * plus cash. initView wires up the views and calls requestData, which loads the item list and
 * OrderInfo; bindData then fills the screen and decides whether the points checkbox can be
 * clicked. The checkbox listener recomputes useCash, useIntegral and payType, and onActivityResult
 * applies the coupons chosen for one item. requestPay either posts a points-only payment directly
 * or hands the amounts to PayOrderActivity. These steps share payInfoList, orderInfo, useCash,
 * useIntegral and payType, and every calculation needs orderInfo, which only requestData sets.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.PaymentAdapter;
import com.prisadex.elife.apk.bean.OrderInfo;
import com.prisadex.elife.apk.bean.PayInfo;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.ItemListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class PaymentActivity extends BaseActivty{

    private TextView businessName ;
    private ItemListView paymentDetail_list ;
    private List<PayInfo> payInfoList = new ArrayList<>();
    private PaymentAdapter paymentAdapter ;
    private Button confirm_btn ;
    private String orderId ;
    private TextView use_integals, total_num_tex , pay_info_tex , pay_price_tex  , freight_tex;
    private CheckBox isCoupon_ckb ;
    private ImageView seller_logo ;
    private OrderInfo orderInfo ;
    private LinearLayout use_integral_ll ;
    /**
     * Freight copied from orderInfo in bindData; it is added to the points needed and subtracted
     * from the remaining cash.
     */
    private float freight_amt ;
    /**
     * Cash still to pay. It starts at the full order amount in bindData, is recomputed by the
     * checkbox and by coupon results, and is sent as "amt" by requestPay.
     */
    private float useCash ;
    /**
     * Null until the checkbox is first toggled; requestPay only reads it when payType is "1" or
     * "3", and the toggle sets that payType at the same time.
     */
    private BigDecimal useIntegral ;
    /**
     * Set by bindData to true only when every item has is_integral_pay 1; setPayCouponState reads
     * it.
     */
    private boolean is_integral_pay = true;
    private String payType = "2"; //1为积分 2为金钱 3为金钱加积分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        StatusBarCompat.setStatusBarColor(this , Color.parseColor("#ffb901") , 1);
        MyApplication.getInstance().addActivity(this);
        initView();
    }

    @Override
    public void initView() {
        TextView title_tex = (TextView) findViewById(R.id.title_tex) ;
        title_tex.setText("确认支付");
        // Order id from the launching intent, used by both server requests.
        orderId = getIntent().getStringExtra("orderId") ;

        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        businessName = (TextView) findViewById(R.id.businessName) ;
        paymentDetail_list = (ItemListView) findViewById(R.id.paymentDetail_list);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        use_integals = (TextView) findViewById(R.id.use_integals);
        isCoupon_ckb = (CheckBox) findViewById(R.id.isCoupon_ckb);
        seller_logo = (ImageView) findViewById(R.id.seller_logo);
        total_num_tex = (TextView) findViewById(R.id.total_num_tex);
        pay_info_tex = (TextView) findViewById(R.id.pay_info_tex);
        pay_price_tex = (TextView) findViewById(R.id.pay_price_tex);
        use_integral_ll = (LinearLayout) findViewById(R.id.use_integral_ll) ;
        freight_tex = (TextView) findViewById(R.id.freight_tex) ;
        isCoupon_ckb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    // When checked, the points needed are (the price of each item with
                    // is_integral_pay 0, plus freight) × the accumulate_points rate. For example,
                    // items of 10 and 5, freight 2 and rate 100 need 1700 points.
                    BigDecimal useIntegnal_temp = new BigDecimal("0");
                    BigDecimal userYuan = new BigDecimal("0");
                    double useIntegnal_UseCash = 0 ;
                    for(PayInfo payInfo : payInfoList){
                        if(payInfo.getIs_integral_pay() == 0){
                            userYuan = new BigDecimal("" + payInfo.getTotal_price()) ;
                            useIntegnal_temp = useIntegnal_temp.add(userYuan.multiply(new BigDecimal(orderInfo.getAccumulate_points()))) ;
                            // Cash value of those point-payable items, subtracted from the amount
                            // further down.
                            useIntegnal_UseCash += payInfo.getTotal_price() ;
                        }else{

                            useCash += payInfo.getTotal_price() ;
                        }
                    }
                    BigDecimal freight_bigDecimal = new BigDecimal("" + freight_amt) ;
                    useIntegnal_temp =  useIntegnal_temp.add(freight_bigDecimal.multiply(new BigDecimal(orderInfo.getAccumulate_points()))) ;
                    // Compared after intValue truncation; in the example above, a balance of 1700
                    // points or more takes this branch.
                    if(orderInfo.getIntegration() >=  useIntegnal_temp.intValue()){//够抵所有的积分就全部用来抵扣
                        // Points only ("1") when amount × rate equals the points needed, that is,
                        // when the point-payable items plus freight make up the whole order;
                        // otherwise part stays in cash ("3"). Example: amount 17 at rate 100 gives
                        // 1700, equal to the points needed, so the result is "1".
                        if(new BigDecimal("" + orderInfo.getAmt()).multiply(new BigDecimal(orderInfo.getAccumulate_points())).intValue() == useIntegnal_temp.intValue() ){
                            payType = "1" ;//全部都用积分抵扣
                        }else{
                            payType = "3" ;
                        }
                        useIntegral = useIntegnal_temp ;
                        // Cash is what remains after the point-covered items, the freight and the
                        // coupon cash are removed, floored at 0. Example: amount 20, point items
                        // 15, freight 2, no coupons → 3.
                        useCash = Math.max(0f, orderInfo.getAmt() - (float)useIntegnal_UseCash - freight_amt - getTotalCash(payInfoList));
                    }else{//不够抵就用积分在来计算
                        // Here the points cover only integration ÷ rate yuan, formatted by
                        // Utils.getFormatNumber; for example, 500 points at rate 100 cover 5.
                        // accumulate_points must parse as an int.
                        double integnal_can_userCash = Double.parseDouble(Utils.getFormatNumber((double) orderInfo.getIntegration() / Integer.parseInt(orderInfo.getAccumulate_points())));
                        useCash = Float.parseFloat(Utils.getFormatNumber(Math.max(0f, orderInfo.getAmt() - (float)integnal_can_userCash - getTotalCash(payInfoList))));
                        // In this case the user's whole point balance is spent.
                        useIntegral = new BigDecimal(orderInfo.getIntegration()  + "") ;

                        payType = "3" ;
                    }
                        pay_info_tex.setText(Html.fromHtml("实付:<font color=\"#ffb901\">￥" + useCash + "</font>"));
                         use_integals.setText(Html.fromHtml("我的总积分" + orderInfo.getIntegration() + "分,<font color=\"#ffb901\">（抵扣积分" + useIntegral + "分)</font>"));
                }else{
                    // When unchecked, cash is the amount minus the coupon total, floored at 0;
                    // points are reset and the mode goes back to cash only.
                    useCash = orderInfo.getAmt() - getTotalCash(payInfoList) > 0 ? Float.parseFloat(Utils.getFormatNumber(orderInfo.getAmt() - getTotalCash(payInfoList))):0 ;
                    useIntegral = new BigDecimal("0") ;
                    use_integals.setText(Html.fromHtml("<font>我的总积分" + orderInfo.getIntegration() + "分</font>"));
                    pay_info_tex.setText(Html.fromHtml("实付:<font color=\"#ffb901\">￥" + useCash + "</font>"));
                    payType = "2" ;
                }
            }
        });

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until requestData has loaded orderInfo.
                if(orderInfo != null){
                    requestPay();
                }
            }
        });

        paymentAdapter = new PaymentAdapter(this , payInfoList) ;
        paymentDetail_list.setAdapter(paymentAdapter);
        requestData(orderId);
    }

    private void requestPay() {
        Map<String,String> coupMap = new HashMap<>() ;
        for(PayInfo temp: payInfoList){
            // Only items with a coupon amount send their coupon id list, keyed by detail id.
            if(temp.getCouponCash() > 0){//选择了优惠券
                coupMap.put(temp.getDetail_id() , temp.getTmc_ids() ) ;
            }
        }
        if(payType.equals("1")){//积分兑换 不需要订单钱币计算
            Map<String,Object>  requestParams = new HashMap<>() ;
            // Posted straight to the pay endpoint. On success it opens IndentActivity with
            // ord_status "2" and closes this screen; otherwise it shows the server's errorMsg.
            requestParams.put("amt" , String.valueOf(useCash))  ;
            requestParams.put("integral" , "" + useIntegral.intValue())  ;
            requestParams.put("orderid" , orderId)  ;
            requestParams.put("trade_type" , payType)  ;
            requestParams.put("pay_channel" , "")  ;

            requestParams.put("coups" , coupMap)  ;

            Xutils.getInstance().post(this, "http://203.0.113.37/mallserver/v1/auth/member/order/pay", RequestUtils.getParams(RequestUtils.getRequestHeader(requestParams)), false, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    String realDataResult = JsonUtil.decrypt(result);
                    if(JsonUtil.isCallBack(realDataResult)){
                        Toast.makeText(PaymentActivity.this , "支付成功" , Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(PaymentActivity.this , IndentActivity.class).putExtra("ord_status" , "2"));
                        finish();
                    }else{
                        Toast.makeText(PaymentActivity.this , JsonUtil.getTargetString(realDataResult , "errorMsg") , Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else{
            // Cash and mixed payments continue in PayOrderActivity with the amounts computed here;
            // cash-only payments send 0 points.
            Intent intent = new Intent(this, PayOrderActivity.class);
            if(payType.equals("2")){
                intent.putExtra("integral" ,"0");
            }else{
                intent.putExtra("integral" ,"" + useIntegral.intValue()) ;
            }
            intent.putExtra("amt" ,String.valueOf(useCash)) ;
            intent.putExtra("orderid" , orderId);
            intent.putExtra("payType",payType);
            // The cast holds because coupMap was created as a HashMap, which is Serializable and
            // so can travel as an extra.
            intent.putExtra("coups", (HashMap<String,String>) coupMap);
            startActivity(intent);
         }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 200 brings back the coupon amount and the chosen coupon ids for the item at
        // "position", which defaults to 0 when missing.
        if(requestCode == 200 && data != null){
            int cash = data.getIntExtra("cash" , 0) ;
            int position = data.getIntExtra("position" , 0) ;
            payInfoList.get(position).setCouponCash(cash) ;//设置优惠金额

            payInfoList.get(position).setTmc_ids(getString(data.getStringArrayListExtra("coupons")));//设置可以的优惠券ID
            paymentAdapter.setData(payInfoList);
            // In the other modes the displayed total stays as it is until the checkbox is toggled
            // again.
            if(payType.equals("2")){//现金支付：实付扣除所选电子券
                useCash = Float.parseFloat(Utils.getFormatNumber(orderInfo.getAmt() - getTotalCash(payInfoList))) ;
                pay_info_tex.setText(Html.fromHtml("实付:<font color=\"#ffb901\">￥" + useCash + "</font>"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Joins the ids with commas, for example ["7","9"] → "7,9"; a null or empty list returns null,
     * which clears the item's tmc_ids.
     */
    private String getString(List<String> coupons) {
        String coupons_temp = null ;
        if(coupons != null && coupons.size() > 0){
            StringBuffer stringBuffer = new StringBuffer() ;
            for(int i = 0 ; i < coupons.size() ; i++){
                stringBuffer.append(coupons.get(i)).append(",") ;
            }
            // Removes the trailing comma left by the loop.
            coupons_temp = stringBuffer.substring(0, stringBuffer.lastIndexOf(",")) ;
        }
        return coupons_temp ;
    }

    private void requestData(String orderId) {
        Map<String,Object> requestParams = new HashMap<>() ;
        requestParams.put("orderid" , orderId) ;
        Xutils.getInstance().post(this, "http://203.0.113.37/mallserver/v1/auth/member/order/paydetail", RequestUtils.getParams(RequestUtils.getRequestHeader(requestParams)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String realDataResult = JsonUtil.decrypt(result);
                if(JsonUtil.isCallBack(realDataResult)){
                    payInfoList.clear();
                    // The field is replaced by a new list parsed from data.detaillist, and the
                    // adapter gets that new list through setData; the order info comes from
                    // data.orderinfo.
                    payInfoList = JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(realDataResult, "data"), "detaillist"),new TypeToken<List<PayInfo>>(){}.getType()) ;
                    orderInfo = JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(realDataResult, "data"), "orderinfo"),new TypeToken<OrderInfo>(){}.getType()) ;
                    paymentAdapter.setMerchant_id(orderInfo.getMerchant_id());
                    paymentAdapter.setData(payInfoList);
                    bindData() ;
                }
            }
        });
    }

    /**
     * Sums the item counts; returns 0 for a null or empty list.
     */
    private int getGoodNum(List<PayInfo> payInfoList){
        int goodNum = 0 ;
        if(payInfoList != null && payInfoList.size() > 0){
            for(PayInfo payInfo : payInfoList){
                goodNum += payInfo.getItem_count() ;
            }
        }
        return goodNum ;
    }

    /**
     * Total coupon cash across items, capped at the order amount minus freight, so coupons never
     * pay for freight. Example: amount 50, freight 5, coupons 60 → 45. orderInfo must already be
     * loaded.
     */
    private float getTotalCash(List<PayInfo> payInfoList){
        float cash = 0f ;
        if(payInfoList != null && payInfoList.size() >= 0){
            for(PayInfo info : payInfoList){
                cash += info.getCouponCash() ;
            }
            if(cash >= (orderInfo.getAmt() - orderInfo.getFreight_amt())){
                cash = orderInfo.getAmt() - orderInfo.getFreight_amt() ;
            }
        }
         return  cash;
    }

    private void bindData() {
        businessName.setText(orderInfo.getName());
        freight_tex.setText("￥" + orderInfo.getFreight_amt());
        freight_amt = orderInfo.getFreight_amt() ;
        Glide.with(this).load("http://203.0.113.44" + orderInfo.getLogo()).into(seller_logo);
        pay_price_tex.setText(Html.fromHtml("原价:<font color=\"#ffb901\">￥" + orderInfo.getAmt() + "</font>"));
        pay_info_tex.setText(Html.fromHtml("实付:<font color=\"#ffb901\">￥" + orderInfo.getAmt() + "</font>"));
        total_num_tex.setText(Html.fromHtml("共计<font color=\"#ffb901\">" + getGoodNum(payInfoList) + "</font>件"));
        use_integals.setText(Html.fromHtml("<font >我的总积分" + orderInfo.getIntegration() + "分</font>"));
        // Cash starts at the full amount until points or coupons change it.
        useCash = orderInfo.getAmt() ;
        int count = 0 ;
        // Any item not flagged 1 sets is_integral_pay to false; if all items are flagged 1 it is
        // set back to true, and an empty list also gives true because 0 == 0.
        for(int i = 0 ;i < payInfoList.size() ;i++){
            if(payInfoList.get(i).getIs_integral_pay() == 1){
                count ++ ;
            }else{
                is_integral_pay = false ;
            }
        }
        if(count == payInfoList.size()){//表示都为积分可以支付
            is_integral_pay = true ;
        }
        setPayCouponState(orderInfo, orderInfo.getAmt());
    }

    // 无运费且全部为积分支付，或没有积分时，积分抵扣不可选
    private void setPayCouponState(OrderInfo orderInfo , float totalPrice) {
         // Because && binds tighter than ||, the checkbox is locked when there is no freight and
         // every item is point-payable, or when the user has zero points.
         if(freight_amt == 0  && is_integral_pay || orderInfo.getIntegration() == 0){
             isCoupon_ckb.setClickable(false);
         }else{
             isCoupon_ckb.setClickable(true);
         }

    }
}
