/*
 * Shows the member's points detail screen: two tabs in a ViewPager, one fragment for points income
 * and one for points spent, plus the total points fetched from the server. onCreate sets the
 * layout and status bar colour, then initView wires the back button, the pager and its indicator.
 * Last, initView calls iniData, which posts the query and writes the total into total_integral
 * when the reply succeeds.
 */
package com.prisadex.elife.apk.fragment.home;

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
import com.prisadex.elife.apk.fragment.me.ExpendIntegralFragment;
import com.prisadex.elife.apk.fragment.me.IncomeIntegalFragment;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.XViewPagerIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class IntegalDetalActivity extends FragmentActivity {
    private XViewPagerIndicator indicator_xpi_integral;
    private ViewPager indicator_vp_integral;
    /**
     * Tab titles match fragmentList by index, so income must stay first and expense second in
     * both.
     */
    private String[] titles = new String[]{"积分收入", "积分支出"};
    private LinearLayout change_coupon_ll;
    private TextView total_integral;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integal_detal);
        // Uses the same colour as the tab indicator set in initView, so the status bar matches the
        // page.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.title_tex);
        tv_title.setText("积分明细");
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();             //返回按钮
            }
        });
        indicator_xpi_integral = (XViewPagerIndicator) findViewById(R.id.indicator_xpi_integral);
        indicator_vp_integral = (ViewPager) findViewById(R.id.indicator_vp_integral);
        change_coupon_ll = (LinearLayout) findViewById(R.id.change_coupon_ll);
        IncomeIntegalFragment incomeIntegalFragment = IncomeIntegalFragment.newInstance("", "");
        ExpendIntegralFragment expendIntegralFragment1 = ExpendIntegralFragment.newInstance("", "");
        fragmentList.add(incomeIntegalFragment);
        fragmentList.add(expendIntegralFragment1);
        // The adapter pages through fragmentList in insertion order: income at position 0, expense
        // at position 1.
        FragmentAdapter homeTabAdapter = new FragmentAdapter(getSupportFragmentManager(),
                fragmentList);
        indicator_vp_integral.setAdapter(homeTabAdapter);
        indicator_xpi_integral.setTitles(titles, indicator_vp_integral);
        indicator_xpi_integral.setIndicatorColor(Color.parseColor("#ffb901"));
        // total_integral is assigned before iniData runs, so the reply callback has a view to
        // write into.
        total_integral = (TextView) findViewById(R.id.total_integral);
        iniData();
    }

    private void iniData() {
        Map<String, Object> params = new HashMap<>();
        // The map stays empty, so this request adds no parameters of its own before RequestUtils
        // builds the header and parameters from it.
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/integral/query",
                RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        String s = JsonUtil.decrypt(result);
                        if (JsonUtil.isCallBack(s)) {
                            // Reads data, then the integration value inside it, and appends the
                            // points unit. On a reply that fails the check, the view keeps its
                            // layout text.
                            total_integral.setText(JsonUtil.getTargetString(JsonUtil.getTargetString(s, "data"), "integration") + "分");
                        }
                    }
                });
    }
}
