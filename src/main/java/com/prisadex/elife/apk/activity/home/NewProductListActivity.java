/*
 * Runs the mall home screen: a banner, four category shortcuts plus a "more" entry, a featured
 * product list, a floating cart badge and a header that fades in on scroll. onCreate calls
 * initView to bind views and adapters, then initData. initData sends two independent requests
 * whose decrypted replies fill the banner and categories (bindData) and the product list and
 * coupon image (bindDatalist). Each return to the foreground refreshes the cart count, and scroll
 * events start only once the banner's first layout gives the fade distance.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.Product_List_Adapter;
import com.prisadex.elife.apk.adapter.Product_Sort_Adapter;
import com.prisadex.elife.apk.bean.HomePageBean;
import com.prisadex.elife.apk.bean.IndexProductList;
import com.prisadex.elife.apk.bean.SortBean;
import com.prisadex.elife.apk.utils.DensityUtil;
import com.prisadex.elife.apk.utils.DisplayUtil;
import com.prisadex.elife.apk.utils.GlideImageLoader;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.ItemListView;
import com.prisadex.elife.apk.widget.MyGridView;
import com.prisadex.elife.apk.widget.MyShopCar;
import com.prisadex.elife.apk.widget.ObservableScrollView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

public class NewProductListActivity extends BaseActivty implements ObservableScrollView.OnObservableScrollViewListener, View.OnClickListener {

    private ObservableScrollView osv_product;
    private Banner product_banner;
    private MyGridView product_sort_mgv;
    private ItemListView handpick_mgv;
    private RelativeLayout header_rl;
    private LinearLayout city_ll;
    private TextView current_city_tex;
    private TextView title_name;
    private ImageView position_img;
    private ImageView coupons_enter_img;
    private LinearLayout coupons_ll;
    private ImageView product_seach_img;
    private ImageView product_back_img;
    private MyShopCar shopingCar;
    /**
     * This is the scroll distance over which the header goes from transparent to opaque: banner
     * height minus header height, set after the first layout.
     */
    private int mHeight;
    private Product_Sort_Adapter product_sort_adapter;
    private Product_List_Adapter product_list_adapter;
    private List<String> bannerList = new ArrayList<>();
    private List<SortBean> product_sortList = new ArrayList<>();
    private List<IndexProductList.Flex> product_entryList = new ArrayList<>();
    /**
     * These are the fallback categories bindData uses when the server sends fewer than four
     * channels; their icon_url values are relative paths.
     */
    private String sortStr = "[{ \"category_id\": 3,\"category_name\": \"粮油调味\", \"icon_url\": \"/static/att/201708190800115235.png\"},{\"category_id\": 2,\"category_name\": \"肉禽蛋类\",\"icon_url\": \"/static/att/201708190817388548.png\"},{\"category_id\": 68,\"category_name\": \"休闲零食\", \"icon_url\": \"/static/att/201708190819138948.png\"},{ \"category_id\": 67,\"category_name\": \"清洁日化\",\"icon_url\": \"/static/att/201708190820454983.png\" }]";
    /**
     * Holds the slide data behind the banner. It stays null until bindData runs, and banner clicks
     * index into it.
     */
    private List<HomePageBean.BannerBean> bannerBeanList;
    private String location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_list);
        StatusBarCompat.translucentStatusBar(this, true);
        initView();
        initData();
    }

    @Override
    public void initView() {
        product_seach_img = (ImageView) findViewById(R.id.product_seach_img);
        product_seach_img.setOnClickListener(this);
        product_back_img = (ImageView) findViewById(R.id.product_back_img);
        product_back_img.setOnClickListener(this);
        osv_product = (ObservableScrollView) findViewById(R.id.osv_product);
        product_banner = (Banner) findViewById(R.id.product_banner);
        header_rl = (RelativeLayout) findViewById(R.id.header_rl);
        product_sort_mgv = (MyGridView) findViewById(R.id.product_sort_mgv);
        handpick_mgv = (ItemListView) findViewById(R.id.handpick_mgv);
        city_ll = (LinearLayout) findViewById(R.id.city_ll);
        city_ll.setOnClickListener(this);
        coupons_ll = (LinearLayout) findViewById(R.id.coupons_ll);
        coupons_ll.setOnClickListener(this);
        current_city_tex = (TextView) findViewById(R.id.current_city_tex);
        position_img = (ImageView) findViewById(R.id.position_img);
        coupons_enter_img = (ImageView) findViewById(R.id.coupons_enter_img);
        title_name = (TextView) findViewById(R.id.title_name);
        // The header is 45dp plus the status bar height and is padded at the top by that height,
        // because the translucent status bar lets content draw beneath it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(this, 45f) + DensityUtil.getStatusBarHeader(this));
        header_rl.setLayoutParams(layoutParams);
        header_rl.setPadding(0, DensityUtil.getStatusBarHeader(this), 0, 0);
        ViewTreeObserver viewTreeObserver = product_banner.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so mHeight is computed once. The scroll listener is
                // attached only here, so no scroll callback sees mHeight before it is set.
                product_banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // With a 600 px banner and a 150 px header, mHeight is 450.
                mHeight = product_banner.getHeight() - header_rl.getHeight();
                osv_product.setOnObservableScrollViewListener(NewProductListActivity.this);
            }
        });
        product_banner.setImageLoader(new GlideImageLoader());
        product_banner.setBannerAnimation(Transformer.Default);
        product_banner.isAutoPlay(true);
        product_banner.setDelayTime(1500);
        product_banner.setIndicatorGravity(6);
        product_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // When no slides come back, the banner shows one entry with no slide behind it,
                // and this check makes taps on it do nothing.
                if (position >= bannerBeanList.size()) {
                    return;
                }
                HomePageBean.BannerBean bannerBean = bannerBeanList.get(position);
                // Type "0" opens the product detail for goods_id; any other type opens href in
                // WaiLianActivity.
                if (bannerBean.getType().equals("0")) {
                    startActivity(new Intent(NewProductListActivity.this, NewProductDetailActivity.class).putExtra("goods_id", bannerBean.getGoods_id()));
                } else {
                    startActivity(new Intent(NewProductListActivity.this, WaiLianActivity.class).putExtra("url", bannerBean.getHref()));
                }
            }
        });
        product_sort_adapter = new Product_Sort_Adapter(product_sortList, this);
        product_sort_mgv.setAdapter(product_sort_adapter);
        product_sort_mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This reads the field at click time, so it follows the list bindData last set,
                // including the appended "更多" entry with id "0".
                startActivity(new Intent(NewProductListActivity.this, ChooseActivity.class).putExtra("id", product_sortList.get(position).getCategory_id()));
            }
        });
        product_list_adapter = new Product_List_Adapter(product_entryList, this);
        handpick_mgv.setAdapter(product_list_adapter);
        handpick_mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // bindDatalist replaces product_entryList, and reading the field here keeps clicks
                // aligned with the adapter's current data.
                startActivity(new Intent(NewProductListActivity.this, NewProductDetailActivity.class).putExtra("goods_id", product_entryList.get(position).getGoods_id()));
            }
        });
        shopingCar = (MyShopCar) findViewById(R.id.shopingCar);
        RelativeLayout.LayoutParams shopCarParams = (RelativeLayout.LayoutParams) shopingCar.getLayoutParams();
        // Left and top margins of screen size minus 100dp place the cart 100dp from the right and
        // bottom edges. On a 1080 px wide screen at density 3, the left margin is 780 px.
        shopCarParams.leftMargin = DisplayUtil.getWidth(this) - DensityUtil.dip2px(this, 100f);
        shopCarParams.topMargin = DisplayUtil.getHeight(this) - DensityUtil.dip2px(this, 100f);
        shopingCar.setLayoutParams(shopCarParams);
        shopingCar.setBuyNum(0);
        shopingCar.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewProductListActivity.this, ShopingCarActivity.class));
            }
        });
    }

    public void initData() {
        String city = MyApplication.sp.getString("City", "十堰");
        location = MyApplication.sp.getString("location", "");
        current_city_tex.setText(city);
        HashMap<String, Object> params = new HashMap<>();
        // Both requests use the same empty body wrapped with the saved location header. They run
        // independently, so the banner and categories and the product list may arrive in either
        // order.
        Xutils.getInstance().post(this, "http://203.0.113.37/mallserver/v1/home/part1", RequestUtils.getParams(RequestUtils.getRequestHeader(location, RequestUtils.getParams(params))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Replies are decrypted before isCallBack checks them, and a reply that fails the
                // check leaves the screen as it was.
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)) {
                    bindData(result);
                }
            }
        });
        Xutils.getInstance().post(this, "http://203.0.113.37/mallserver/v1/home/part2", RequestUtils.getParams(RequestUtils.getRequestHeader(location, RequestUtils.getParams(params))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)) {
                    bindDatalist(result);
                }
            }
        });
    }

    private void bindDatalist(String result) {
        IndexProductList indexProductList = (IndexProductList) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<IndexProductList>() {
        }.getType());
        // This replaces the list rather than changing it, so the item click listener and the
        // adapter both switch to the new list.
        product_entryList = indexProductList.getImageList();
        Glide.with(this).load("http://203.0.113.44" + indexProductList.getCoup_img()).into(coupons_enter_img);
        product_list_adapter.setData(product_entryList);
    }

    private void bindData(String result) {
        HomePageBean homePageBean = (HomePageBean) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<HomePageBean>() {
        }.getType());
        // The list is cleared first so a rerun after a city change does not keep old slide URLs.
        bannerList.clear();
        bannerBeanList = homePageBean.getSlideList();
        // Each relative img_url becomes a full URL on the image host in slide order, so banner
        // positions match bannerBeanList indices.
        for (HomePageBean.BannerBean bannerBean : bannerBeanList) {
            bannerList.add("http://203.0.113.44" + bannerBean.getImg_url());
        }
        if (!bannerList.isEmpty()) {
            product_banner.setVisibility(View.VISIBLE);
            product_banner.setImages(bannerList);
            product_banner.start();
        } else {
            // The banner still gets one entry and starts. Its position lies past the end of
            // bannerBeanList, which the click handler checks.
            bannerList.add("sdfasdf");
            product_banner.setImages(bannerList);
            product_banner.start();
        }
        List<SortBean> sortList = homePageBean.getChannelList();
        // Only the first four channels are kept; with six channels, indices 0 to 3 are copied.
        // Fewer than four, or none, switches to the four defaults parsed from sortStr.
        if (sortList != null && sortList.size() >= 4) {
            if (sortList.size() >= 4) {
                product_sortList.clear();
                for (int i = 0; i < 4; i++) {
                    product_sortList.add(sortList.get(i));
                }
            }
        } else {
            // Fall back to the built-in default categories
            product_sortList = (List<SortBean>) JsonUtil.fromJson(sortStr, new TypeToken<List<SortBean>>() {
            }.getType());
        }
        // Both branches reach this point, so the "更多" entry is appended last and the grid ends up
        // with five items.
        SortBean sortBean = new SortBean();
        sortBean.setCategory_id("0");
        sortBean.setCategory_name("更多");
        product_sortList.add(sortBean);
        product_sort_adapter.setData(product_sortList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupons_ll:
                startActivity(new Intent(NewProductListActivity.this, Coupons_For_Activity.class));
                break;
            case R.id.product_back_img:
                finish();
                break;
            case R.id.city_ll:
                startActivityForResult(new Intent(this, CityActivity.class).putExtra("location", location), 11111);
                break;
            case R.id.product_seach_img:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This dispatches on the result code, so initData reruns only when CityActivity finishes
        // with 11111, reloading the city, location and both data sets.
        switch (resultCode) {
            case 11111:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // At or above the top, the header is fully transparent with black icons and text.
        if (t <= 0) {
            header_rl.setBackgroundColor(Color.argb(0, 255, 185, 1));
            product_back_img.setImageResource(R.mipmap.arrow_black);
            position_img.setImageResource(R.mipmap.position_black);
            current_city_tex.setTextColor(getResources().getColor(R.color.black));
            product_seach_img.setImageResource(R.mipmap.magnifier_black);
            title_name.setTextColor(getResources().getColor(R.color.black));
        } else if (t > 0 && t < mHeight) {
            // Fade the header in while scrolling over the banner
            float scale = (float) t / mHeight;
            // For mHeight 450 and t 225, scale is 0.5 and alpha is 127 after the int cast, giving
            // a half-opaque header in the same colour as the solid one.
            float alpha = (255 * scale);
            header_rl.setBackgroundColor(Color.argb((int) alpha, 255, 185, 1));
        } else {
            // Past the fade distance, the header is solid and icons and text turn white. Between
            // the limits, the icons keep whichever set was last applied.
            header_rl.setBackgroundColor(Color.parseColor("#ffb901"));
            product_back_img.setImageResource(R.mipmap.arrow_white);
            position_img.setImageResource(R.mipmap.position_white);
            current_city_tex.setTextColor(getResources().getColor(R.color.white));
            product_seach_img.setImageResource(R.mipmap.magnifier_white);
            title_name.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is refreshed on every resume, so the badge reflects cart changes made on other
        // screens.
        requestCartNum();
    }

    private void requestCartNum() {
        Map<String, Object> params = new HashMap<>();
        Xutils.getInstance().post(this, "http://203.0.113.37/mallserver/v1/auth/member/cart/product/num", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)) {
                    try {
                        // productNum is read from the data object. Any parse error is swallowed
                        // and the badge keeps its previous count, which is 0 on first show.
                        JSONObject jsonObject = new JSONObject(JsonUtil.getTargetString(result, "data"));
                        shopingCar.setBuyNum(jsonObject.getInt("productNum"));
                    } catch (Exception e) {

                    }
                }
            }
        });
    }
}
