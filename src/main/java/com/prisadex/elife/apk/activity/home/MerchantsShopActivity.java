/*
 * Merchant order screen. Two tabs, latest and history, drive a ViewPager holding
 * LasterOrderFragment and HistoryOrderFragment, and listeners keep tab and page in step both ways.
 * The scan button opens the zxing CaptureActivity with request code 200; on API 23+ it first
 * checks or requests camera and storage permissions. onActivityResult accepts a scan containing
 * "宜商城" and a comma, and opens OrderDetailActivity with the text after the first comma as the
 * order id.
 */
package com.prisadex.elife.apk.activity.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.me.OrderDetailActivity;
import com.prisadex.elife.apk.adapter.FragmentAdapter;
import com.prisadex.elife.apk.fragment.home.HistoryOrderFragment;
import com.prisadex.elife.apk.fragment.home.LasterOrderFragment;
import com.prisadex.elife.apk.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * Extends FragmentActivity so getSupportFragmentManager is available for the pager adapter.
 */
public class MerchantsShopActivity extends FragmentActivity{

    private TabLayout     serve_tl;
    private ViewPager     serve_vp;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ImageView scan_img;//扫一扫
    private TextView shop_name_tex;//商家入驻的名字
    private TextView views_tex;//访问量
    private TextView shop_cate;//店铺类型
    private TextView phone_tex;//电话
    private TextView map_tex;//电子地图
    private CircleImageView shop_logo_civ;//店铺logo
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_shop);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    /*
    初始化组件
     */
    private void initView() {

        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title_tex = (TextView) findViewById(R.id.title_tex);
        title_tex.setText("商家订单");

        //订单管理
        serve_tl = (TabLayout) findViewById(R.id.serve_tl);
        // Tabs are added in the same order as fragmentList, because tab index and page index are
        // matched one to one.
        serve_tl.addTab(serve_tl.newTab().setText("最新"));
        serve_tl.addTab(serve_tl.newTab().setText("历史"));


        serve_vp = (ViewPager) findViewById(R.id.serve_vp);


        LasterOrderFragment publishMerchandiseFragment = LasterOrderFragment.newInstance(null, null);
        HistoryOrderFragment waitSendGoodsFragment = HistoryOrderFragment.newInstance(null, null);

        // Index 0 is the latest orders, index 1 the history.
        fragmentList.add(publishMerchandiseFragment);
        fragmentList.add(waitSendGoodsFragment);

        serve_vp.setAdapter(new FragmentAdapter(getSupportFragmentManager(),fragmentList));

        // Tab taps move the pager; the page-change listener added below moves the tab on swipes,
        // giving two-way sync.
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

        TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(serve_tl);
        serve_vp.addOnPageChangeListener(tabLayoutOnPageChangeListener);


        scan_img = (ImageView) findViewById(R.id.scan_img);

        scan_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //扫一扫。
                sanImage();
            }
        });





    }

    /**
     * Opens the QR scanner, checking runtime permissions only where the platform needs them.
     */
    private void sanImage() {
        //申请相机权限,判断当前系统是否高于Android6.0
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//6.0才用动态权限
            // All three permissions must already be held to skip the request; if any one is
            // missing, all three are requested together.
            if (PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA) && PermissionsUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(this, CaptureActivity.class);
                // Request code 200 is the value onActivityResult checks to recognise a scan
                // result.
                startActivityForResult(intent, 200);
            } else
                //申请相机权限等三个权限
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        Intent intent = new Intent(MerchantsShopActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, 200);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        } else {//6.0以下
            // Below API 23, permissions from the manifest apply, so the scanner starts directly.
            Intent intent = new Intent(MerchantsShopActivity.this, CaptureActivity.class);
            startActivityForResult(intent, 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == 200 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // result_type 1 is a decoded code, 2 a failed decode; any other value is ignored.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    // Example "宜商城,12345" splits to ["宜商城","12345"] and opens order "12345". With
                    // "宜商城,1,2" only "1" is used. A string containing the marker but no comma
                    // shows the not-ours toast.
                    if (result.contains("宜商城") && result.split("\\,").length > 1) {
                        startActivity(new Intent(this, OrderDetailActivity.class).putExtra("id", result.split("\\,")[1]));
                    } else
                        Toast.makeText(this, "不是本系统二维码", Toast.LENGTH_LONG).show();
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
