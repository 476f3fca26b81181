/*
 * Builds the submit-order screen from intent extras (shop, delivery fee, minimum amount and a JSON
 * list of goods) and sends the order to the server. initView sums the goods into totalPrice and
 * encodes them into sb. A delivery checkbox, shown only when that sum reaches the minimum, adds or
 * removes the fee and sets ispeisong. Each resume reloads the saved delivery address, and the time
 * picker fills in the delivery time. commitOrder needs both texts to be non-empty, posts the
 * order, and on success closes the screen and sends a push request built from the same reply.
 */
package com.prisadex.elife.apk.activity.serve;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.me.AddAddressActivity;
import com.prisadex.elife.apk.adapter.OrderListAdapter;
import com.prisadex.elife.apk.bean.Address;
import com.prisadex.elife.apk.bean.Goods;
import com.prisadex.elife.apk.bean.JpushBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.ItemListView;
import com.prisadex.elife.apk.widget.timeselector.TimeSelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 提交订单
 */
public class AccountActivity extends Activity implements View.OnClickListener {

    private TextView back_tex, song_time_tex, shouhou_add, sure_orderTotal_tex, shopName_tex, yunfei_tex
            , total_price_tex, qisong_tex, phoneNun_tex, commit_order_tex;
    private ItemListView order_ilv;
    private String user, shopId;
    private EditText beizhu_edt;
    private String shopName;
    private ImageView add_img;
    private Address address;
    private RelativeLayout peisong_rl;
    /**
     * songPrice holds the delivery fee from the "song" extra; ispeisong is sent as order_song and
     * is "1" only while the delivery box is checked.
     */
    private String songPrice, ispeisong = "0";
    private List<Goods> orderList;
    private CheckBox ispeisong_cb;
    /**
     * Starts as the goods total and then moves up or down by the fee each time the checkbox
     * changes.
     */
    private double totalPrice = 0;
    private String songQi;
    private double qisong;
    /**
     * Encoded goods list sent as order_list, one "buyNum|id#" entry per item.
     */
    private StringBuilder sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    public void initView() {
        orderList = new ArrayList<>();
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        songPrice = getIntent().getStringExtra("song");
        songQi = getIntent().getStringExtra("songqi");
        // The "songqi" extra must be a numeric string, because parseDouble throws on null or
        // non-numeric text and initView would stop here.
        qisong = Double.parseDouble(songQi);
        TextView tab_title = (TextView) findViewById(R.id.title_tex);
        tab_title.setText("提交订单");
        shopId = getIntent().getStringExtra("shopId");
        shopName = getIntent().getStringExtra("shopName");
        String goodstrs = getIntent().getStringExtra("orderList");
        // The "orderList" extra is a JSON array of Goods; the loop below expects every item's
        // buyNum to parse as an int and jia_1 as a double.
        orderList = JsonUtil.fromJson(goodstrs, new TypeToken<List<Goods>>() {
        }.getType());
        MyApplication.getInstance();
        user = MyApplication.sp.getString("user", "");
        shopName_tex = (TextView) findViewById(R.id.shopName_tex);
        shopName_tex.setText(shopName);
        add_img = (ImageView) findViewById(R.id.add_img);
        add_img.setOnClickListener(this);
        shouhou_add = (TextView) findViewById(R.id.shouhou_add);
        phoneNun_tex = (TextView) findViewById(R.id.phoneNun_tex);
        phoneNun_tex.setText(user);

        peisong_rl = (RelativeLayout) findViewById(R.id.peisong_rl);
        yunfei_tex = (TextView) findViewById(R.id.yunfei_tex);
        yunfei_tex.setText("+" + songPrice + "元");
        qisong_tex = (TextView) findViewById(R.id.qisong_tex);
        ispeisong_cb = (CheckBox) findViewById(R.id.ispeisong_cb);

        order_ilv = (ItemListView) findViewById(R.id.order_ilv);
        OrderListAdapter orderListAdapter = new OrderListAdapter(AccountActivity.this, orderList);
        order_ilv.setAdapter(orderListAdapter);


        total_price_tex = (TextView) findViewById(R.id.total_price_tex);

        sb = new StringBuilder();
        // Example: goods (buyNum 2, jia_1 3.5, id 7) and (buyNum 1, jia_1 10, id 9) give
        // totalPrice 17.0 and sb "2|7#1|9#".
        for (Goods temp : orderList) {
            totalPrice += Integer.parseInt(temp.getBuyNum()) * Double.parseDouble(temp.getJia_1());
            sb.append(temp.getBuyNum()).append("|").append(temp.getId()).append("#");
        }

        // The fee option is offered only when the goods alone reach the minimum, e.g. 17.0 against
        // a minimum of 20 hides the checkbox.
        if (totalPrice >= qisong) {
            ispeisong_cb.setVisibility(View.VISIBLE);
        } else {
            ispeisong_cb.setVisibility(View.GONE);
        }
        // The listener runs only on user toggles, after initView has finished and assigned
        // sure_orderTotal_tex, so both total labels can be updated here.
        ispeisong_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    peisong_rl.setVisibility(View.VISIBLE);
                    // Checking adds the fee once: a total of 17.0 with fee 5 shows 22.0;
                    // unchecking subtracts it back to 17.0.
                    totalPrice = totalPrice + Double.parseDouble(songPrice);
                    total_price_tex.setText("合计金额：" + totalPrice + "元");
                    sure_orderTotal_tex.setText("合计：" + totalPrice + "元");
                    ispeisong = "1";
                } else {
                    peisong_rl.setVisibility(View.GONE);
                    totalPrice = totalPrice - Double.parseDouble(songPrice);
                    total_price_tex.setText("合计金额：" + totalPrice + "元");
                    sure_orderTotal_tex.setText("合计：" + totalPrice + "元");
                    ispeisong = "0";
                }
            }
        });
        total_price_tex.setText("合计金额：" + totalPrice + "元");

        song_time_tex = (TextView) findViewById(R.id.song_time_tex);
        song_time_tex.setOnClickListener(this);
        beizhu_edt = (EditText) findViewById(R.id.beizhu_edt);
        back_tex = (TextView) findViewById(R.id.back_tex);
        back_tex.setOnClickListener(this);
        sure_orderTotal_tex = (TextView) findViewById(R.id.sure_orderTotal_tex);
        // Shows the same starting goods total as total_price_tex; the checkbox listener keeps the
        // two labels in step afterwards.
        sure_orderTotal_tex.setText("合计：" + totalPrice + "元");
        commit_order_tex = (TextView) findViewById(R.id.commit_order_tex);
        commit_order_tex.setOnClickListener(this);

    }

    /**
     * Asks the server for the user's address. If the reply has a result field and its data parses
     * to an Address, the joined province, city, county and street text fills shouhou_add and the
     * add button is hidden. If the parsed address is null, the add button is shown.
     */
    private void getAddrest() {
        Map<String, String> params = new HashMap<>();
        params.put("user_tel", user);
        Xutils.getInstance().get("http://app-server.example/sys_api/app/sev_url.php", params, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                if (JsonUtil.getTargetString(result, "result") != null) {
                    address = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<Address>() {
                    }.getType());
                    if (address != null) {
                        add_img.setVisibility(View.GONE);
                        shouhou_add.setText(address.getReceive_province() + address.getReceive_city() + address.getReceive_county() + address.getReceive_address());
                    } else {
                        add_img.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    /**
     * 文本非空时返回true，否则提示message
     */
    public boolean checkeNotNull(String text, String message) {
        // Shows the given message as a toast when the text is null or empty, and returns false in
        // that case.
        boolean flag = false;
        if (text != null && text.length() > 0) {
            flag = true;
        } else {
            Toast.makeText(AccountActivity.this, message, Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on each resume picks up an address added in AddAddressActivity once the user
        // comes back to this screen.
        getAddrest();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_img:
                startActivity(new Intent(AccountActivity.this, AddAddressActivity.class));
                break;
            case R.id.song_time_tex:
                showDatePickDialog();
                break;
            case R.id.back_tex:
                finish();
                break;
            case R.id.commit_order_tex:
                commitOrder();
                break;
            default:
                break;
        }

    }

    private void commitOrder() {
        // Address text comes from getAddrest and time text from the picker; the request is sent
        // only when neither is empty, and the first empty one shows its own toast.
        if (checkeNotNull(shouhou_add.getText().toString(), "收货地址不能为空！") && checkeNotNull(song_time_tex.getText().toString(), "收货时间不能为空！")) {
            Map<String, String> params = new HashMap<>();
            params.put("id", shopId);
            params.put("user_tel", user);
            MyApplication.getInstance();
            // user_name is read from the JSON saved under "callbackLogin" in shared preferences.
            params.put("user_name", JsonUtil.getTargetString(MyApplication.sp.getString("callbackLogin", ""), "user_name"));
            params.put("order_time", song_time_tex.getText().toString());
            params.put("order_memo", beizhu_edt.getText().toString() == null ? " " : beizhu_edt.getText().toString());
            params.put("order_song", ispeisong);
            params.put("order_list", sb.toString());
            Xutils.getInstance().get("http://app-server.example/sys_api/app/sev_order.php", params, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                        // The screen is closed first, and then the push request is built from the
                        // same successful reply.
                        finish();
                        pushJg(result);
                    }
                }
            });

        }

    }

    /**
     * @param result 成功提交订单后进行推送
     */
    public void pushJg(String result) {
        // Parses the whole order reply as a JpushBean for msg, lx and id, and reads receive
        // straight from the reply; the push endpoint's answer is not used.
        JpushBean jpushBean = JsonUtil.fromJson(result, new TypeToken<JpushBean>() {
        }.getType());
        Map<String, String> params = new HashMap<>();
        MyApplication.getInstance();
        params.put("tel", MyApplication.sp.getString("user", ""));
        params.put("receive", JsonUtil.getTargetString(result, "receive"));
        params.put("msg", jpushBean.getMsg());
        params.put("lx", jpushBean.getLx());
        params.put("id", jpushBean.getId());
        Xutils.getInstance().get("http://app-server.example/sys_api/push/send_jpush.php", params, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {


            }
        });
    }

    /**
     * Offers a time from the current moment up to the same moment two years later, both formatted
     * as "yyyy-MM-dd HH:mm", with year-to-minute wheels.
     */
    private void showDatePickDialog() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
        Date date = new Date();
        String currentFormat_time = df.format(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currenYear = calendar.get(Calendar.YEAR);
        calendar.set(Calendar.YEAR, (currenYear + 2));
        java.sql.Date newDate = new java.sql.Date(calendar.getTimeInMillis());

        String twoYear_time = df.format(newDate);
        TimeSelector timeSelector = new TimeSelector(AccountActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The chosen time is shown in song_time_tex and later sent as order_time.
                song_time_tex.setText(time);
            }
        }, currentFormat_time, twoYear_time);
        timeSelector.setScrollUnit(TimeSelector.SCROLLTYPE.YEAR,
                TimeSelector.SCROLLTYPE.MONTH, TimeSelector.SCROLLTYPE.DAY,
                TimeSelector.SCROLLTYPE.HOUR, TimeSelector.SCROLLTYPE.MINUTE);
        timeSelector.show();
    }


}
