/*
 * Shows the details of one order, whose id arrives in the "oid" intent extra. initView finds the
 * views and wires the back and dial handlers, then iniData posts the id to the order-detail
 * endpoint. Its callback decrypts the reply and, if JsonUtil.isCallBack accepts it, bindData fills
 * the views from the reply's "data" object. tel_server is shared between bindData and the dial
 * handler: it starts as a single space and is replaced by service_phone once the details load. For
 * unpaid orders, setInvalid shows how many hours are left before the order closes.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class Order_Detail_Activity extends BaseActivty implements View.OnClickListener {

    private LinearLayout back_ll;

    /**
     * Order id read from the intent in initView and sent as "orderid"; it is null when the extra
     * is absent.
     */
    private String oid;

    private TextView order_state_tex;

    private TextView consignee_tex;

    private TextView telNum_tex;

    private TextView detail_addrees_tex;

    private TextView order_num;

    private TextView trade_num;

    private TextView create_time;

    private TextView pay_time;

    private TextView send_goods_time;

    private LinearLayout contact_sales;

    private TextView extend_the_receiving;

    private TextView remind_the_delivery;

    private TextView check_the_logistics;

    private TextView del_indent;

    private TextView cancel_indent;

    private TextView comment_indent;

    private TextView confirm_tex;

    private TextView payment_tex;

    private LinearLayout pay_time_ll;

    private LinearLayout send_goods_ll;

    private TextView freight_tex;

    private TextView order_tex;

    /**
     * Read by the dial handler when it is tapped, so a tap before bindData runs dials the initial
     * single space.
     */
    String tel_server = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order__detail_);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);

        initView();
    }


    @Override
    public void initView() {
        // Read before iniData runs at the end of initView, because the request body uses it.
        oid = getIntent().getStringExtra("oid");
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        back_ll.setOnClickListener(this);

        order_state_tex = (TextView) findViewById(R.id.order_state_tex);
        consignee_tex = (TextView) findViewById(R.id.consignee_tex);
        telNum_tex = (TextView) findViewById(R.id.telNum_tex);
        detail_addrees_tex = (TextView) findViewById(R.id.detail_addrees_tex);
        order_num = (TextView) findViewById(R.id.order_num);
        trade_num = (TextView) findViewById(R.id.trade_num);
        create_time = (TextView) findViewById(R.id.create_time);
        pay_time = (TextView) findViewById(R.id.pay_time);
        send_goods_time = (TextView) findViewById(R.id.send_goods_time);
        contact_sales = (LinearLayout) findViewById(R.id.contact_sales);
        extend_the_receiving = (TextView) findViewById(R.id.extend_the_receiving);
        remind_the_delivery = (TextView) findViewById(R.id.remind_the_delivery);
        check_the_logistics = (TextView) findViewById(R.id.check_the_logistics);
        del_indent = (TextView) findViewById(R.id.del_indent);
        cancel_indent = (TextView) findViewById(R.id.cancel_indent);
        comment_indent = (TextView) findViewById(R.id.comment_indent);
        confirm_tex = (TextView) findViewById(R.id.confirm_tex);
        payment_tex = (TextView) findViewById(R.id.payment_tex);
        pay_time_ll = (LinearLayout) findViewById(R.id.pay_time_ll);
        send_goods_ll = (LinearLayout) findViewById(R.id.send_goods_ll);
        freight_tex = (TextView) findViewById(R.id.freight_tex);
        order_tex = (TextView) findViewById(R.id.order_tex);

        //跳转电话
        contact_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + tel_server);
                intent.setData(data);
                startActivity(intent);
            }
        });

        // Called last so every view field is already assigned when the response callback writes to
        // them.
        iniData();

    }

    public void iniData(){
        Map<String, Object> params = new HashMap<>();
        params.put("orderid",oid);
        // The params map goes through RequestUtils.getParams, then getRequestHeader, then
        // getParams again before posting; the reply comes back through the XCallBack below.
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/order/detail",
                RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {

                // The reply is decrypted before it is checked; if isCallBack rejects it, nothing
                // is bound and the views keep their layout defaults.
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)){
                    bindData(s);
                }
            }
        });
    }

    //绑定数据
    public void bindData(String result){
        // The "data" object is read as a flat String-to-String map; a null map skips all binding.
        Map<String, String> resultMap = (Map<String, String>) JsonUtil.fromJson(JsonUtil.getTargetString(result,"data"), new TypeToken<HashMap<String,String >>(){}.getType());
        if (resultMap != null) {

            //判断订单状态
            if (resultMap.get("ord_status").equals("1")){
                order_state_tex.setText("待付款");
                order_tex.setVisibility(View.VISIBLE);
                // The timeout is parsed as a double, so fractional days work; 0.5 gives a 12-hour
                // window in setInvalid.
                double day = Double.parseDouble(resultMap.get("order_invalid_day"));
                setInvalid(resultMap.get("order_create_date"),day);
            }
            if (resultMap.get("ord_status").equals("2")){
                order_state_tex.setText("待发货");
                order_tex.setVisibility(View.GONE);
            }
            if (resultMap.get("ord_status").equals("3")){
                order_state_tex.setText("待收货");
                order_tex.setVisibility(View.GONE);
            }
            if (resultMap.get("ord_status").equals("4")){
                order_state_tex.setText("待评价");
                order_tex.setVisibility(View.GONE);
            }
            if (resultMap.get("ord_status").equals("8")){
                order_state_tex.setText("失效");
                order_tex.setVisibility(View.GONE);
            }

            consignee_tex.setText(resultMap.get("receive_name"));
            telNum_tex.setText(resultMap.get("receive_phone"));
            detail_addrees_tex.setText(resultMap.get("address"));
            tel_server = resultMap.get("service_phone");
            order_num.setText(resultMap.get("ord_num"));
            create_time.setText(resultMap.get("order_create_date"));

            // A missing or empty payment date hides the whole row; the setText calls below still
            // run but stay hidden.
            if (TextUtils.isEmpty(resultMap.get("order_payment_date"))){
                pay_time_ll.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(resultMap.get("order_delivery_date"))){
                send_goods_ll.setVisibility(View.GONE);
            }

            pay_time.setText(resultMap.get("order_payment_date"));
            send_goods_time.setText(resultMap.get("order_delivery_date"));

        }

    }

    /**
     * Works in whole seconds: deadline = creation time + day × 86400. For example, with day = 1.5
     * the deadline is creation + 129600 s. If 5400 s remain, hour = 5400 / 3600 = 1 by integer
     * division. If 1800 s remain, the fixed "1 hour" text is used. If the deadline has passed, the
     * order is shown as closed.
     */
    private void setInvalid(String time,double day){
        long curentTime = new Date().getTime()/1000;
        // Utils.getDate parses the order_create_date string that bindData also shows as the
        // creation time.
        long creteTiem = Utils.getDate(time).getTime()/1000;
        long invalideTime = creteTiem+(long)(day*24*60*60);
        if (curentTime<invalideTime){
            long intervalTiem = invalideTime-curentTime;
            if (intervalTiem>0 && intervalTiem<3600){
                order_tex.setText("1小时后订单自动关闭,请尽快付款");
            }
            else {
                int hour = (int) (intervalTiem / 3600);
                order_tex.setText(hour + "小时后订单自动关闭,请尽快付款");
            }
        }else{
            order_tex.setText("该订单已关闭");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; the contact row has its own listener.
        switch (v.getId()) {

            case R.id.back_ll:
                finish();
                break;

        }
    }
}
