/*
 * Shows a static coupon result screen with the shared title bar, and its only behaviour is the
 * back row finishing the activity.
 */
package com.prisadex.elife.apk.activity.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;

import qiu.niorgai.StatusBarCompat;

public class CouponResultActivity extends BaseActivty {
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.title_tex)
    TextView title_tex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_result);
        ButterKnife.bind(this);
        // The status bar takes the same colour as the purchase screen.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);

        initView();
    }

    /**
     * Called from onCreate after binding but sets nothing, so the screen shows the layout as
     * inflated.
     */
    @Override
    public void initView() {
    }

    @OnClick(R.id.back_ll)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }
}
