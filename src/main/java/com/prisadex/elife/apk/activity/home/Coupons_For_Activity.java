/*
 * Hosts two coupon tabs in a ViewPager with a title indicator above it. The first tab is the
 * coupons that can still be exchanged, and the second is those already exchanged. titles and
 * fragmentList are index-aligned, so title i labels page i. The activity extends FragmentActivity
 * directly and wires its own back button, title and status bar colour.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.adapter.FragmentAdapter;
import com.prisadex.elife.apk.fragment.home.ConvertibleFragment;
import com.prisadex.elife.apk.fragment.home.HasChangeCoupFragment;
import com.prisadex.elife.apk.widget.XViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class Coupons_For_Activity extends FragmentActivity{
    private XViewPagerIndicator indicator_xpi_coupon;
    private ViewPager indicator_vp_coupon;
    /**
     * The order here must match the order in which fragments are added to fragmentList below.
     */
    private String []titles = {"可兑换","已兑换"};
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"),1);
        initView();
    }

    private void initView() {
        indicator_xpi_coupon = (XViewPagerIndicator) findViewById(R.id.indicator_xpi_coupon);
        indicator_vp_coupon = (ViewPager) findViewById(R.id.indicator_vp_coupon);
        TextView textView = (TextView) findViewById(R.id.title_tex);
        textView.setText("电子券兑换");
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both fragments are created with two empty-string arguments.
        ConvertibleFragment convertibleFragment = ConvertibleFragment.newInstance("","");
        HasChangeCoupFragment hasChangeCoupFragment = HasChangeCoupFragment.newInstance("","");
        fragmentList.add(convertibleFragment);
        fragmentList.add(hasChangeCoupFragment);
        // The pager is given its adapter before the indicator is bound to it with setTitles.
        indicator_vp_coupon.setAdapter(new FragmentAdapter(getSupportFragmentManager(),fragmentList));
        indicator_xpi_coupon.setTitles(titles,indicator_vp_coupon);
        // The indicator uses the same colour as the status bar set in onCreate.
        indicator_xpi_coupon.setIndicatorColor(Color.parseColor("#ffb901"));
    }
}
