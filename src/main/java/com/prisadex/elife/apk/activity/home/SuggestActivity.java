package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.fragment.home.HistoryFragment;
import com.prisadex.elife.apk.fragment.home.SuggFragment;

import qiu.niorgai.StatusBarCompat;

/**
 * 投诉建议: two tabs in suggest_content, the form (SuggFragment) and the history list
 * (HistoryFragment). After a submit the form calls refresh(), which shows the history.
 */
public class SuggestActivity extends BaseActivty implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup suggest_rg;
    private SuggFragment suggFragment;
    private HistoryFragment historyFragment;
    /**
     * The fragment shown now; switchContent hides it on the next switch.
     */
    private Fragment lastFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        MyApplication.getInstance().addActivity(this);
        initView();
    }

    /**
     * No fragment state is kept, so a recreated screen starts with only the form added.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tex)).setText("投诉建议");
        ((LinearLayout) findViewById(R.id.back_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout suggest_content = (FrameLayout) findViewById(R.id.suggest_content);

        suggFragment = SuggFragment.newInstance("null", "null");
        historyFragment = HistoryFragment.newInstance("null", "null");
        getSupportFragmentManager().beginTransaction()
                .add(suggest_content.getId(), lastFragment = suggFragment).commit();

        ((RadioButton) findViewById(R.id.sugg_rb)).setText("提交申请");
        ((RadioButton) findViewById(R.id.history_rb)).setText("历史列表");
        suggest_rg = (RadioGroup) findViewById(R.id.suggest_rg);
        suggest_rg.check(R.id.sugg_rb);
        suggest_rg.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.sugg_rb:
                switchContent(suggFragment);
                break;
            case R.id.history_rb:
                switchContent(historyFragment);
                break;
        }
    }

    private void switchContent(Fragment to) {
        if (lastFragment == to) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().hide(lastFragment);
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.suggest_content, to);
        }
        transaction.commit();
        lastFragment = to;
    }

    /**
     * Shows the history tab with the new entry: a history already shown before asks for the
     * newer rows; one not yet added loads its list when it is added.
     */
    public void refresh() {
        boolean loaded = historyFragment.isAdded() && historyFragment.getView() != null;
        suggest_rg.check(R.id.history_rb);
        if (loaded) {
            historyFragment.onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
