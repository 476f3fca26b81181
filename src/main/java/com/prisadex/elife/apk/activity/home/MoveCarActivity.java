/*
 * Move-car screen with two pages, submit application and history list, in a ViewPager labelled by
 * an XViewPagerIndicator. refresh() lets other code switch to the history page and make
 * ShenListFragment reload. It relies on initView having created both fragments.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.adapter.FragmentAdapter;
import com.prisadex.elife.apk.fragment.home.MoveCarFragment;
import com.prisadex.elife.apk.fragment.home.ShenListFragment;
import com.prisadex.elife.apk.widget.XViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * 挪车
 */
public class MoveCarActivity extends FragmentActivity{


    /**
     * Both fragments are kept as fields so refresh() can reach the list fragment directly.
     */
    private MoveCarFragment  moveCarFragment;
    private ShenListFragment shenListFragment;

    private ViewPager          indicator_vp_bao;
    private XViewPagerIndicator indicator_xpi_bao;
    private List<Fragment> fragmentList = new ArrayList<>();
    //设置标题数组
    private String[] titles ={"提交申请","历史列表"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_car);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    public void initView() {

        TextView title_tex = (TextView) findViewById(R.id.title_tex);
        title_tex.setText("挪车");

        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoveCarActivity.this.finish();
            }
        });
        
        //提交申请、历史列表两页
        indicator_xpi_bao = (XViewPagerIndicator) findViewById(R.id.indicator_xpi_bao);
        indicator_vp_bao = (ViewPager) findViewById(R.id.indicator_vp_bao);
        moveCarFragment = MoveCarFragment.newInstance("null", "null");
        shenListFragment = ShenListFragment.newInstance("null", "null");
        // The submit form is page 0 and the history list page 1.
        fragmentList.add(moveCarFragment);
        fragmentList.add(shenListFragment);
        indicator_vp_bao.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        // The indicator is bound to the pager after the adapter is set, labelling each page with
        // titles at the same index.
        indicator_xpi_bao.setTitles(titles, indicator_vp_bao);
        indicator_xpi_bao.setIndicatorColor(Color.parseColor("#3cc48d"));
    }
    public void refresh(){
        // Index 1 is shenListFragment, the second fragment added in initView.
        indicator_vp_bao.setCurrentItem(1);
        shenListFragment.refresh();
    }
}
