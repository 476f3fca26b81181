/*
 * Shows one shop: a header with logo, name, view count, category, phone and distance, above two
 * tabbed fragments for the goods list and the shop introduction. initView reads the "id" and
 * "juli" extras, builds both fragments from them, links the TabLayout and ViewPager in both
 * directions, and then requests the shop from the server. onResponse parses the shop and sends its
 * delivery fields to the goods fragment. It passes the whole shop to the intro fragment and writes
 * the remaining fields into the header views.
 */
package com.prisadex.elife.apk.activity.serve;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.adapter.FragmentAdapter;
import com.prisadex.elife.apk.bean.Shop;
import com.prisadex.elife.apk.fragment.serve.BusIntroFragment;
import com.prisadex.elife.apk.fragment.serve.GoodsListFragment;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class ShopDetailActivity extends FragmentActivity implements Xutils.XCallBack {


    private CircleImageView shop_logo_civ;
    private TextView shop_name_tex;
    private TextView views_tex;
    private TextView shop_cate;
    private TextView phone_tex;
    private TextView map_tex;
    private GoodsListFragment goodsListFragment;
    private BusIntroFragment busIntroFragment;
    private List<Fragment> fragmentList;
    private TabLayout serve_tl;
    private ViewPager serve_vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();

    }

    public void initView() {
        fragmentList = new ArrayList<>();
        String id = getIntent().getStringExtra("id");
        String juli = getIntent().getStringExtra("juli");
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tex)).setText("商品列表");
        shop_logo_civ = (CircleImageView) findViewById(R.id.shop_logo_civ);
        shop_name_tex = (TextView) findViewById(R.id.shop_name_tex);
        serve_tl = (TabLayout) findViewById(R.id.serve_tl);
        serve_tl.addTab(serve_tl.newTab().setText("商品列表"));
        serve_tl.addTab(serve_tl.newTab().setText("商家介绍"));
        serve_vp = (ViewPager) findViewById(R.id.serve_vp);
        // Both fragments are created before the request is sent because onResponse calls into
        // them; the list order fixes page 0 as goods and page 1 as introduction, matching the tab
        // order.
        goodsListFragment = GoodsListFragment.newInstance(id, null);
        busIntroFragment = BusIntroFragment.newInstance(id, juli);
        fragmentList.add(goodsListFragment);
        fragmentList.add(busIntroFragment);
        serve_vp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        // A tap on a tab moves the pager, and the page-change listener added below moves the tab
        // on a swipe, so both positions stay equal.
        serve_tl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                serve_vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        TabLayout.TabLayoutOnPageChangeListener listener = new TabLayout
                .TabLayoutOnPageChangeListener(serve_tl);
        serve_vp.addOnPageChangeListener(listener);
        views_tex = (TextView) findViewById(R.id.views_tex);
        shop_cate = (TextView) findViewById(R.id.shop_cate);
        phone_tex = (TextView) findViewById(R.id.phone_tex);
        map_tex = (TextView) findViewById(R.id.map_tex);

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("juli", juli);
        // The reply comes back to onResponse through the XCallBack interface.
        Xutils.getInstance().get("http://service-host.example/sys_api/app/sev_1.php", params, this);
    }

    @Override
    public void onResponse(String result) {
        if (JsonUtil.getTargetString(result, "result") != null) {
            // Only result "9" updates the screen; cata_name is read from the top level of the
            // response, outside data.
            if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                shop_cate.setText(JsonUtil.getTargetString(result, "cata_name"));
                Shop shop = (Shop) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"),
                        new TypeToken<Shop>() {
                        }.getType());
                // song_jia and song_qi go to the goods fragment as song and qisong, in that
                // argument order.
                setPeisong(shop.getSong_jia(),shop.getSong_qi());
                busIntroFragment.setData(shop);
                bindData(shop);


            }
        }
    }

    private void setPeisong(String song,String qisong){
        goodsListFragment.setSong(song,qisong);
    }

    /**
     * The logo URL is the upload base path with the shop's pic value appended; the distance shown
     * is the juli field from the response, not the intent extra.
     */
    private void bindData(Shop shop) {
        Glide.with(ShopDetailActivity.this)
                .load("http://service-host.example/sys_upload/pic/" + shop.getPic())
                .into(shop_logo_civ);
        shop_name_tex.setText(shop.getName());
        views_tex.setText("浏览：" + shop.getCha());
        phone_tex.setText(shop.getTel());
        map_tex.setText(shop.getJuli());
    }
}
