package com.prisadex.elife.apk.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;

import qiu.niorgai.StatusBarCompat;

/**
 * 导航: from "start" to "target" (LatLng extras). Shows both points and the straight-line
 * distance; the button hands the destination to a map app through a geo: intent.
 */
public class NavActivity extends BaseActivty {

    private LatLng start;
    private LatLng target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tex)).setText("导航");
        ((LinearLayout) findViewById(R.id.back_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        start = getIntent().getParcelableExtra("start");
        target = getIntent().getParcelableExtra("target");

        ((TextView) findViewById(R.id.start_tex)).setText("起点：" + point(start));
        ((TextView) findViewById(R.id.target_tex)).setText("终点：" + point(target));
        ((TextView) findViewById(R.id.distance_tex)).setText("直线距离：" + distance(start, target));

        Button nav_btn = (Button) findViewById(R.id.nav_btn);
        nav_btn.setEnabled(target != null);
        nav_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMap(NavActivity.this, target);
            }
        });
    }

    /**
     * "lat,lng", or "未知" when the point was not passed.
     */
    static String point(LatLng latLng) {
        return latLng == null ? "未知" : latLng.latitude + "," + latLng.longitude;
    }

    /**
     * Metres under 1 km ("850米"), kilometres with two decimals above ("2.35公里").
     */
    static String distance(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return "未知";
        }
        float metres = AMapUtils.calculateLineDistance(from, to);
        if (metres < 1000) {
            return Math.round(metres) + "米";
        }
        return String.format("%.2f公里", metres / 1000f);
    }

    /**
     * Opens the installed map app at the point; a toast when there is none.
     */
    static void openMap(BaseActivty activity, LatLng latLng) {
        String p = latLng.latitude + "," + latLng.longitude;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + p + "?q=" + p)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
