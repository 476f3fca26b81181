/*
 * Shows three coupon tabs, titled not used, used and expired, as fragments in a ViewPager with a
 * tab indicator above it. onCreate binds the views, tints the status bar and then calls initView.
 * initView builds the fragment list, attaches it to the pager and gives the indicator its titles
 * and the pager. The back button closes the screen.
 */
package com.prisadex.elife.apk.activity.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.adapter.FragmentAdapter;
import com.prisadex.elife.apk.fragment.mall.CouponAlreadFragment;
import com.prisadex.elife.apk.fragment.mall.CouponNotUseFragment;
import com.prisadex.elife.apk.fragment.mall.CouponValidityFragment;
import com.prisadex.elife.apk.widget.XViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * 消费卡 优惠劵界面
 *
 */

public class MyCouponActivity extends FragmentActivity {
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.title_tex)
    TextView title_tex;
    @BindView(R.id.indicator_xpi_coupon)
    XViewPagerIndicator indicator_xpi_coupon;
    @BindView(R.id.indicator_vp_coupon)
    ViewPager indicator_vp_coupon;
    /**
     * The tab titles are in the same order as the fragments that initView adds.
     */
    private String[] titles = {"未使用", "已使用","已失效"};
    /**
     * The order of fragments here sets the page order. FragmentAdapter reads from this list.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        // Tints the status bar with the same yellow used for the tab indicator.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    public void initView() {
        title_tex.setText("电子券列表");
        CouponNotUseFragment couponNotUseFragment = new CouponNotUseFragment();
        CouponAlreadFragment  couponAlreadFragment = new CouponAlreadFragment();
        CouponValidityFragment  couponValidityFragment = new CouponValidityFragment();
        // The add order must line up with titles: not used, then used, then expired.
        fragmentList.add(couponNotUseFragment);
        fragmentList.add(couponAlreadFragment);
        fragmentList.add(couponValidityFragment);
        // The pager gets its adapter first. Only then is the indicator given the titles and that
        // same pager.
        indicator_vp_coupon.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        indicator_xpi_coupon.setTitles(titles, indicator_vp_coupon);
        indicator_xpi_coupon.setIndicatorColor(Color.parseColor("#FFB901"));
    }

    @OnClick({R.id.back_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }
}
