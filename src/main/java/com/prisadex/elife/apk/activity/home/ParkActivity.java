/*
 * Shows one parking lot's details. initView reads the park id and the user's coordinates from the
 * Intent, binds the views and posts all three to the park info endpoint. onResponse parses the
 * reply into a Park and fills the views through bindData. The parsed Park is kept in a field so
 * the route and navigation buttons can build start and target LatLng values from it. Until a
 * successful reply arrives, those buttons do nothing.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.Park;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 停车场详情
 */
public class ParkActivity extends BaseActivty implements View.OnClickListener, Xutils.XCallBack {


    private TextView park_name_tex, park_dis_tex, park_addr_tex, shengyu_tex, price_detail_tex;
    private ImageView park_img;
    private LinearLayout online_pay_ll, luxian_ll, nav_ll;
    /**
     * User's coordinates as strings from the Intent; they are sent with the request and reused as
     * the start point of route and navigation.
     */
    private String amap_lon, amap_lat;
    /**
     * Null until a successful reply is parsed; onClick checks it before building any target point.
     */
    private Park park;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"),1);

        initView();
    }

    @Override
    public void initView() {
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.title_tex)).setText("停车场详情");

        park_img = (ImageView) findViewById(R.id.park_img);

        // These keys match the extras ParkListActivity puts when a list item is tapped.
        String parkId = getIntent().getStringExtra("parkId");
        amap_lon = getIntent().getStringExtra("AMAP_lon");
        amap_lat = getIntent().getStringExtra("AMAP_lat");

        park_name_tex = (TextView) findViewById(R.id.park_name_tex);
        park_dis_tex = (TextView) findViewById(R.id.park_dis_tex);
        park_addr_tex = (TextView) findViewById(R.id.park_addr_tex);

        shengyu_tex = (TextView) findViewById(R.id.shengyu_tex);
        price_detail_tex = (TextView) findViewById(R.id.price_detail_tex);

        online_pay_ll = (LinearLayout) findViewById(R.id.online_pay_ll);
        online_pay_ll.setOnClickListener(this);

        luxian_ll = (LinearLayout) findViewById(R.id.luxian_ll);
        luxian_ll.setOnClickListener(this);

        nav_ll = (LinearLayout) findViewById(R.id.nav_ll);
        nav_ll.setOnClickListener(this);

        Map<String, String> params = new HashMap<>();
        params.put("id", parkId);
        params.put("AMAP_lon", amap_lon);
        params.put("AMAP_lat", amap_lat);
        // Passing this activity as the XCallBack makes the reply arrive in onResponse.
        Xutils.getInstance().post(this,
                "http://api.service.example/sys_api/park/park_info_show.php",
                params, true, this);
    }

    @Override
    public void onResponse(String result) {
        if (result != null) {
            String code = JsonUtil.getTargetString(result, "result");
            // Only a result code of "9" fills the views; any other code, or a null reply, leaves
            // them and park unchanged.
            if (code.equals("9")) {
                String data = JsonUtil.getTargetString(result, "data");
                park = (Park) JsonUtil.fromJson(data, new TypeToken<Park>() {
                }.getType());

                if (park != null) {
                    bindData(park);
                }
            }
        }
    }

    private void bindData(Park park) {
        park_name_tex.setText(park.getName());
        park_dis_tex.setText(park.getJuli());
        park_addr_tex.setText(park.getAddr());
        shengyu_tex.setText(park.getNow());
        // The price info separates its parts with semicolons; replacing each with <br/> and
        // parsing as HTML puts every part on its own line, so "a;b" shows a, then b below it.
        String html = park.getPrince_info().replace(";", "<br/>");
        price_detail_tex.setText(Html.fromHtml(html));

        // Glide loads the picture URL asynchronously and ties the load to this activity's
        // lifecycle.
        Glide.with(this)
                .load(park.getPic())
                .into(park_img);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.online_pay_ll: //在线缴费
                // Online payment only shows a notice and starts nothing.
                Toast.makeText(this, "正在开发中,敬请期待！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.luxian_ll: //路线
                if (park == null) {
                    break;
                }
                // LatLng takes latitude first, so the start uses amap_lat then amap_lon, and the
                // park's Y is read as latitude and X as longitude.
                LatLng start = new LatLng(Double.parseDouble(amap_lat), Double.parseDouble(amap_lon));
                LatLng target = new LatLng(Double.parseDouble(park.getY()), Double.parseDouble(park.getX()));
                startActivity(new Intent(ParkActivity.this, RouteCalculateActivity.class)
                        .putExtra("start", start).putExtra("target", target));
                break;
            case R.id.nav_ll: //导航
                if (park == null) {
                    break;
                }
                // Same start and target as the route case, handed to NavActivity instead of
                // RouteCalculateActivity.
                LatLng start1 = new LatLng(Double.parseDouble(amap_lat), Double.parseDouble(amap_lon));
                LatLng target1 = new LatLng(Double.parseDouble(park.getY()), Double.parseDouble(park.getX()));
                startActivity(new Intent(ParkActivity.this, NavActivity.class)
                        .putExtra("start", start1).putExtra("target", target1));
                break;
        }
    }
}
