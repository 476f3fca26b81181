/*
 * Hosts the coupon screen as a two-tab pager. initView builds the used and unused coupon
 * fragments, hands them to a FragmentAdapter on the ViewPager, and links the XViewPagerIndicator
 * to that pager with the tab titles.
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
import com.prisadex.elife.apk.fragment.home.AlreadUseFragment;
import com.prisadex.elife.apk.fragment.home.NotUseFragment;
import com.prisadex.elife.apk.widget.XViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class MyTicketActivity extends FragmentActivity {
    private XViewPagerIndicator indicator_xpi_coupon;
    /**
     * Titles are matched to pages by index, so their order must follow fragmentList: index 0 is
     * the used list and index 1 the unused list.
     */
    private String[] titles = {"已使用", "未使用"};
    private ViewPager indicator_vp_coupon;
    private List<Fragment> fragmentList=new ArrayList<Fragment>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ticket);
        StatusBarCompat.setStatusBarColor(MyTicketActivity.this, Color.parseColor("#ffb901"),1);
        initView();
    }
    public void initView(){
        indicator_xpi_coupon = (XViewPagerIndicator) findViewById(R.id.indicator_xpi_coupon);
        indicator_vp_coupon =(ViewPager)findViewById(R.id.indicator_vp_coupon);
        ((TextView)findViewById(R.id.title_tex)).setText("我的电子券");
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AlreadUseFragment alreadUseFragment=AlreadUseFragment.newInstance("","");
        NotUseFragment notUseFragment=NotUseFragment.newInstance("","");
        fragmentList.add(alreadUseFragment);
        fragmentList.add(notUseFragment);
        FragmentAdapter fragmentAdapter=new FragmentAdapter(getSupportFragmentManager(),fragmentList);
        indicator_vp_coupon.setAdapter(fragmentAdapter);
        // The pager is passed after its adapter is set, so the indicator attaches to a pager that
        // already holds both pages.
        indicator_xpi_coupon.setTitles(titles, indicator_vp_coupon);
        indicator_xpi_coupon.setIndicatorColor(Color.parseColor("#ffb901"));

    }
}
