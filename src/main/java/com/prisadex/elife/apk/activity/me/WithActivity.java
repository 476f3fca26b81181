/*
 * Shows a fixed about page: the title bar's back row closes the activity, and two text views get
 * the version line and the service description.
 */
package com.prisadex.elife.apk.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.utils.Utils;

/**
 * 关于我们: the "about" page of the courier and parcel-station screens (Me_Inn_Activity,
 * express MineFragment). Plain text: the app's name, its version and what it offers.
 */
public class WithActivity extends BaseActivty {

    private LinearLayout back_ll;
    private TextView title_tex;
    private TextView about_version_tex;
    private TextView about_content_tex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, whose findViewById calls would otherwise
        // return null.
        setContentView(R.layout.activity_with);
        initView();
    }

    @Override
    public void initView() {
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        title_tex = (TextView) findViewById(R.id.title_tex);
        about_version_tex = (TextView) findViewById(R.id.about_version_tex);
        about_content_tex = (TextView) findViewById(R.id.about_content_tex);

        title_tex.setText("关于我们");
        // Back only finishes this activity and returns to whichever screen opened it.
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Prefixes the app name and "V" to whatever Utils.getVersionName reports for this context.
        about_version_tex.setText("e生活 V" + Utils.getVersionName(this));
        // One string, with "\n\n" between paragraphs, so the text view shows the service list, the
        // courier and station note, and the contact hint as separate blocks.
        about_content_tex.setText("e生活是面向社区居民的生活服务平台，提供物业报修、投诉建议、社区投票、"
                + "社区商城、跳蚤市场、社区论坛、快递驿站和智能门禁等服务。\n\n"
                + "快递员可在\"抢单\"中接单、送单并查看已完成的订单；驿站可扫描快递员的二维码签收包裹。\n\n"
                + "如有疑问，请联系所在小区的物业服务中心。");
    }
}
