/*
 * Shows one product, identified by the goods_id intent extra, as three pages (product, details,
 * reviews) under a tab indicator, with a bottom bar to dial a phone number, toggle the favourite,
 * add to the cart, or add and then open the cart. Each bar action posts a parameter map through
 * Xutils, and its callback decrypts the reply with JsonUtil before checking for success. Other
 * code feeds state in through the public setters: setKeFU sets the number to dial, setFeatureValue
 * sets the feature ids sent with cart requests, and setCollectStatic keeps collect_state and the
 * favourite icon in step.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.LoginActivity;
import com.prisadex.elife.apk.adapter.FragmentAdapter;
import com.prisadex.elife.apk.fragment.home.DetailFragment;
import com.prisadex.elife.apk.fragment.home.EvaluationFragment;
import com.prisadex.elife.apk.fragment.home.ProductFragment;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.NoScrollViewPager;
import com.prisadex.elife.apk.widget.XViewPagerIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

public class NewProductDetailActivity extends FragmentActivity implements View.OnClickListener {
     public XViewPagerIndicator product_indicator_xpi;
    public NoScrollViewPager detail_vp;
    private ProductFragment productFragment;
    /**
     * Page order follows insertion order in initView, so index 0 is the product page, 1 the detail
     * page and 2 the evaluation page.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * titles[i] labels page i of fragmentList, so the two must keep the same order and length.
     */
    private String[] titles = {"商品", "详情", "评价"};
    public TextView title_tex;
    private ImageView back_img;
    private String goods_id;
    private LinearLayout kefu_ll;
    private LinearLayout shoucang_ll;
    /**
     * Set only by setKeFU; the dial button uses whatever value it holds at click time.
     */
    private String tel_server;
    private ImageView collect_img;
    private TextView collect_tex;
    private LinearLayout add_shopCar;
    private LinearLayout rightnow_shopCar;
    private TextView add_shopCar_tex;
    private TextView tips_tex;
    /**
     * "0" means the product is in the favourites (pressed icon), and any other value means it is
     * not. The field starts as null, so a toggle tapped before requestIsCollect answers takes the
     * add path.
     */
    private String collect_state;
    /**
     * Incremented once per successful goToCart request in this activity instance.
     */
    private int cartNum = 0;
    /**
     * Both feature ids start as empty strings and are sent unchanged in cart requests until
     * setFeatureValue replaces them.
     */
    private String feature_measure_id="";
    private String feature_value_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_detail);
        StatusBarCompat.setStatusBarColor(NewProductDetailActivity.this, Color.parseColor("#ffb901"),1);
        Fresco.initialize(this);
        initView();
    }

    public void initView() {
        // A missing extra leaves goods_id null, and that null is passed on to every fragment and
        // request.
        goods_id = getIntent().getStringExtra("goods_id");
        product_indicator_xpi = (XViewPagerIndicator) findViewById(R.id.product_indicator_xpi);
        detail_vp = (NoScrollViewPager) findViewById(R.id.detail_vp);
        productFragment = ProductFragment.newInstance(goods_id, "");
        fragmentList.add(productFragment);
        DetailFragment detailFragment = DetailFragment.newInstance(goods_id, "");
        fragmentList.add(detailFragment);
        EvaluationFragment evaluationFragment = EvaluationFragment.newInstance(goods_id, "");
        fragmentList.add(evaluationFragment);
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        // The adapter gets the list only after all three fragments are added, so it sees the full
        // page set.
        detail_vp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        product_indicator_xpi.setTitles(titles, detail_vp);
        product_indicator_xpi.setIndicatorColor(Color.parseColor("#ffb901"));
        kefu_ll = (LinearLayout) findViewById(R.id.kefu_ll);
        kefu_ll.setOnClickListener(this);
        shoucang_ll = (LinearLayout) findViewById(R.id.shoucang_ll);
        shoucang_ll.setOnClickListener(this);
        collect_img = (ImageView) findViewById(R.id.collect_img);
        collect_tex = (TextView) findViewById(R.id.collect_tex);
        add_shopCar= (LinearLayout) findViewById(R.id.add_shopCar);
         title_tex= (TextView) findViewById(R.id.title_tex);
        add_shopCar.setOnClickListener(this);
        tips_tex= (TextView) findViewById(R.id.tips_tex);
        add_shopCar_tex= (TextView) findViewById(R.id.add_shopCar_tex);
        rightnow_shopCar= (LinearLayout) findViewById(R.id.rightnow_shopCar);
        rightnow_shopCar.setOnClickListener(this);
        // Called last, after collect_img has been found, because its callback updates that view
        // through setCollectStatic.
        requestIsCollect(goods_id);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views not listed here fall through and are ignored.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.kefu_ll:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + tel_server);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.shoucang_ll:
                collectProduct();
                break;
            // Adds to the cart and stays on this page, while rightnow_shopCar adds and then opens
            // ShopingCarActivity.
            case R.id.add_shopCar:
                    add_shopCar();
                                   break;
            case R.id.rightnow_shopCar:
                goToCart();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
      }

    // 请求该商品是否已经被当前登录用户加入收藏夹
    private void requestIsCollect(String gid) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gid", gid);
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/collection/isexist", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The raw reply is decrypted first; only a reply that JsonUtil.isCallBack accepts
                // is read further.
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    try {
                        // The is_collection string from the data object becomes the new
                        // collect_state. Any parse failure is caught and dropped, which leaves the
                        // icon and state as they were.
                        JSONObject jsonObject = new JSONObject(JsonUtil.getTargetString(s, "data"));
                        setCollectStatic(jsonObject.getString("is_collection"));
                    } catch (Exception e) {
                    }
                }
            }
        });

    }
    /**
     * Disables both cart buttons, greys their backgrounds and shows tips_tex. Nothing in this
     * class re-enables them.
     */
    public void setShopCartStyle(){
        add_shopCar.setEnabled(false);
        rightnow_shopCar.setEnabled(false);
        add_shopCar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        rightnow_shopCar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        add_shopCar_tex.setTextColor(Color.parseColor("#ffffff"));
        tips_tex.setVisibility(View.VISIBLE);
    }
    /**
     * Sends the same request as add_shopCar, with a quantity fixed at 1, but on success it counts
     * the add and opens ShopingCarActivity instead of showing a toast.
     */
    private void goToCart() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gid", goods_id);
        params.put("goods_num", 1);
        params.put("feature_measure_id",feature_measure_id);
        params.put("feature_value_id",feature_value_id);
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/cart/add", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    cartNum++;
                    startActivity(new Intent(NewProductDetailActivity.this,ShopingCarActivity.class));
                } else {
                    // Error codes "0025" and "9996" send the user to LoginActivity; any other code
                    // shows the server's errorMsg as a short toast.
                    switch (JsonUtil.getTargetString(s,"errorCode")){
                        case  "0025":
                        case "9996":
                            startActivity(new Intent(NewProductDetailActivity.this, LoginActivity.class));
                            break;
                        default:
                            Toast.makeText(NewProductDetailActivity.this, JsonUtil.getTargetString(s, "errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }
    // 添加商品到购物车
    private void add_shopCar() {
        // The quantity is always 1; the feature ids are whatever setFeatureValue last stored, or
        // empty strings.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gid", goods_id);
        params.put("goods_num", 1);
        params.put("feature_measure_id",feature_measure_id);
        params.put("feature_value_id",feature_value_id);
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/cart/add", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    Toast.makeText(NewProductDetailActivity.this,"添加购物车成功!",Toast.LENGTH_SHORT).show();
                } else {
                    // Failures are handled as in goToCart: the two listed codes open
                    // LoginActivity, and any other code toasts errorMsg.
                    switch (JsonUtil.getTargetString(s,"errorCode")){
                        case  "0025":
                        case "9996":
                            startActivity(new Intent(NewProductDetailActivity.this, LoginActivity.class));
                            break;
                        default:
                            Toast.makeText(NewProductDetailActivity.this, JsonUtil.getTargetString(s, "errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }
    // 收藏商品
    public void collectProduct() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gid", goods_id);
        // A state of "0" means the product is already a favourite, so this call removes it. Any
        // other state, including null, takes the add branch.
        if ("0".equals(collect_state)) {
            Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/collection/remove", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    String s = JsonUtil.decrypt(result);
                    if (JsonUtil.isCallBack(s)) {
                        // The local state flips only after the server confirms, so a failed
                        // request leaves the icon unchanged.
                        collect_state="1";
                        setCollectStatic(collect_state);
                    } else {
                        // Only the two listed codes get a response, by opening LoginActivity; any
                        // other failure is silent and the state is kept.
                        switch (JsonUtil.getTargetString(s,"errorCode")){
                            case  "0025":
                            case "9996":
                                startActivity(new Intent(NewProductDetailActivity.this, LoginActivity.class));
                                break;
                        }

                    }
                }
            });
        } else {
            Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/collection/add", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    String s = JsonUtil.decrypt(result);
                    if (JsonUtil.isCallBack(s)) {
                        // After a confirmed add, the state becomes "0", which setCollectStatic
                        // shows with the pressed drawable.
                        collect_state="0";
                        setCollectStatic(collect_state);
                    } else {
                        switch (JsonUtil.getTargetString(s,"errorCode")){
                            case  "0025":
                            case "9996":
                                startActivity(new Intent(NewProductDetailActivity.this, LoginActivity.class));
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Stores the number that the kefu_ll button dials; it has no effect until that button is
     * clicked.
     */
    public void setKeFU(String tel) {
        tel_server = tel;
    }
    /**
     * The stored ids go into the next add_shopCar or goToCart request; they are not sent anywhere
     * when set.
     */
    public void setFeatureValue(String feature_measure_id,String feature_value_id) {
        this.feature_measure_id = feature_measure_id;
        this.feature_value_id = feature_value_id;
    }

    /**
     * Stores the state and updates the icon. For example, "0" shows collection_press, while "1" or
     * any other value shows collection_normal.
     */
    public void setCollectStatic(String state) {
        collect_state = state;
        if (state.equals("0")) {
            collect_img.setBackground(getResources().getDrawable(R.drawable.collection_press));
        } else {
            collect_img.setBackground(getResources().getDrawable(R.drawable.collection_normal));
        }
    }
}
