/*
 * Shows the online expert consultation screen, with a radio group that switches between two
 * fragments in one container. initView adds only the all-experts fragment at first and records it
 * in lastFragment. Each radio change calls switchContent, which hides the fragment in lastFragment
 * and either adds or shows the target. The target then becomes the new lastFragment. The activity
 * registers with MyApplication when created and unregisters when destroyed.
 */
package com.prisadex.elife.apk.activity.home;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.fragment.home.AdvisoryRecordFragment;
import com.prisadex.elife.apk.fragment.home.AllExpertsFragment;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线咨询专家界面
 */
public class OnLineActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.all_rb)
    RadioButton allRb;
    @BindView(R.id.recod_rb)
    RadioButton recodRb;
    @BindView(R.id.online_state_rg)
    RadioGroup onlineStateRg;

    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private AllExpertsFragment mAllExpertsFragment;
    private AdvisoryRecordFragment mAdvisoryRecordFragment;

    /**
     * Holds whichever fragment is currently visible in content_fl, so switchContent knows what to
     * hide; it stays null until initView's first transaction.
     */
    private Fragment lastFragment;//上一个fragment
    @BindView(R.id.back_ll)
    LinearLayout backLl;

    /**
     * Because super is not called, the fragment manager's state never goes into the bundle, so a
     * recreated activity rebuilds its fragments through initView instead of restoring the old
     * ones.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusUtil.setUseStatusBarColor(this, 0xFFFFFFFF);
        StatusUtil.setSystemStatus(this, false, true);//修改状态栏字体颜色

        setContentView(R.layout.activity_on_line);
        MyApplication.getInstance().addActivity(this);
        // Binding must follow setContentView, since the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        initView();

    }


    public void initView() {
        onlineStateRg.setOnCheckedChangeListener(this);
        // The listener is set before this call, so it may fire here; both lastFragment and
        // mAllExpertsFragment are still null then, so switchContent sees from == to and does
        // nothing.
        onlineStateRg.check(R.id.all_rb);

        mAllExpertsFragment = AllExpertsFragment.newInstance(null, null);
        mAdvisoryRecordFragment = AdvisoryRecordFragment.newInstance(null, null);

        mFragmentList.add(mAllExpertsFragment);
        mFragmentList.add(mAdvisoryRecordFragment);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Assigning lastFragment inside the add call keeps it in step with the fragment that is
        // actually added, which later switches rely on.
        transaction.add(R.id.content_fl, lastFragment = mAllExpertsFragment);
        transaction.commit();


    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        switch (checkedId) {
            case R.id.all_rb:
                switchContent(lastFragment, mAllExpertsFragment);
                break;
            case R.id.recod_rb:

                switchContent(lastFragment, mAdvisoryRecordFragment);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * 切换fragment
     *
     * @param from
     * @param to
     */

    private void switchContent(Fragment from, Fragment to) {
        // Re-selecting the tab already shown is a no-op, which prevents a fragment from hiding
        // itself.
        if (from != to) {
            lastFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Adding a fragment that is already attached fails, so each fragment is added only the
            // first time and only shown afterwards, which keeps its view and state alive between
            // switches.
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.content_fl, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }
}
