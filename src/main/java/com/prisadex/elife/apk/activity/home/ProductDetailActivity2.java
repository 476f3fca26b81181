/*
 * Shows product details as two fixed pages, goods and shop, in a NoScrollViewPager labelled by an
 * XViewPagerIndicator. initView creates both fragments, wires the pager and indicator, and then
 * requests product data for the "id" extra through Xutils, with this activity as the callback.
 * onResponse parses the "pro" and "mall" parts of the reply and hands them to the fragments. The
 * activity adds itself to MyApplication in onCreate and removes itself in onDestroy.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.adapter.FragmentAdapter;
import com.prisadex.elife.apk.bean.MallInfo;
import com.prisadex.elife.apk.bean.ProInfo;
import com.prisadex.elife.apk.fragment.home.DianPuFragment;
import com.prisadex.elife.apk.fragment.home.GoodsDetailFragment;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.NoScrollViewPager;
import com.prisadex.elife.apk.widget.XViewPagerIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 商品
 */
public class ProductDetailActivity2 extends FragmentActivity implements Xutils.XCallBack {

    /**
     * The order must match fragmentList, because the indicator pairs titles with pages by
     * position: index 0 is the goods fragment and index 1 is the shop fragment.
     */
    private String[] titles = {"商品", "店铺"};
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private XViewPagerIndicator titles_xpi; //指示器
    private NoScrollViewPager nsvp; //viewpager
    private GoodsDetailFragment goodsDetailFragment;
    private DianPuFragment dianPuFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail2);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        MyApplication.getInstance().addActivity(this);
        initView();
    }

    public void initView() {
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.title_tex);
        tv_title.setText("商品详情");
        String id = getIntent().getStringExtra("id");
        // The fragments get only placeholder arguments here; their real content arrives later
        // through setData once the request returns.
        goodsDetailFragment = GoodsDetailFragment.newInstance(id, "null");
        dianPuFragment = DianPuFragment.newInstance("null", "null");

        fragmentList.add(goodsDetailFragment);
        fragmentList.add(dianPuFragment);

        titles_xpi = (XViewPagerIndicator) findViewById(R.id.titles_xpi);
        nsvp = (NoScrollViewPager) findViewById(R.id.nsvp);
        nsvp.setNoScroll(true);
        nsvp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        titles_xpi.setTitles(titles, nsvp);

        // 设置指示器下划线的颜色
        titles_xpi.setIndicatorColor(Color.parseColor("#3cc48d"));

        // The only query parameter is the product id from the intent.
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        // The reply comes back through onResponse. Both fragments are created above, before this
        // request, because onResponse calls setData on them.
        Xutils.getInstance().get("http://shop.example/sys_api/mall/mall_pro_show.php", param, this);
    }

    @Override
    public void onResponse(String result) {
        // A null result is ignored, leaving the pages without data.
        if (result != null) {
            String code = JsonUtil.getTargetString(result, "result");
            // Only "9" (data present) and "101" (product not found) are handled; any other code is
            // ignored without feedback.
            switch (code) {
                case "9":
                    // The anonymous TypeToken subclass keeps the target type so the JSON helper
                    // can build a ProInfo from the "pro" text.
                    ProInfo proInfo = (ProInfo) JsonUtil.fromJson(JsonUtil.getTargetString(result, "pro"), new TypeToken<ProInfo>() {
                    }.getType());
                    MallInfo mallInfo = (MallInfo) JsonUtil.fromJson(JsonUtil.getTargetString(result, "mall"), new TypeToken<MallInfo>() {
                    }.getType());
                    // The same mallInfo goes to both fragments, so the goods page and the shop
                    // page show one parsed shop.
                    goodsDetailFragment.setData(proInfo, mallInfo);
                    dianPuFragment.setData(mallInfo);
                    break;
                case "101":
                    Toast.makeText(this, "没有找到商品！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so the application list does not keep this activity
        // after it is destroyed.
        MyApplication.getInstance().removeActivity(this);
    }
}
