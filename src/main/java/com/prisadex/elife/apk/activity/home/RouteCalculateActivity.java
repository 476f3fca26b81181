/*
 * Shows a route screen for two LatLng points passed in the starting Intent. It prints both points
 * and their straight-line distance using NavActivity's static helpers. Its button opens the target
 * in a map app through NavActivity.openMap. Only target is kept as a field, because the click
 * handler needs it after initView returns.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;

import qiu.niorgai.StatusBarCompat;

/**
 * 路线: the route from "start" to "target" (LatLng extras). Route planning is left to a map
 * app: the screen shows both points and the straight-line distance, and the button opens the
 * destination through a geo: intent.
 */
public class RouteCalculateActivity extends BaseActivty {

    /**
     * Set in initView from the "target" extra. It may be null, and then the button is disabled.
     */
    private LatLng target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_calculate);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tex)).setText("路线");
        ((LinearLayout) findViewById(R.id.back_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // start is used only for the labels, so it stays local. A missing extra gives null, and
        // point and distance then show 未知.
        LatLng start = getIntent().getParcelableExtra("start");
        target = getIntent().getParcelableExtra("target");

        ((TextView) findViewById(R.id.start_tex)).setText("起点：" + NavActivity.point(start));
        ((TextView) findViewById(R.id.target_tex)).setText("终点：" + NavActivity.point(target));
        ((TextView) findViewById(R.id.distance_tex)).setText("直线距离：" + NavActivity.distance(start, target));

        Button route_btn = (Button) findViewById(R.id.route_btn);
        // Disabling the button for a null target keeps openMap, which reads latitude without a
        // check, from ever receiving null.
        route_btn.setEnabled(target != null);
        route_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavActivity.openMap(RouteCalculateActivity.this, target);
            }
        });
    }
}
