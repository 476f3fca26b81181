/*
 * Builds the mall home screen: a scroll view with a banner carousel, a category grid, a product
 * list and a header bar whose background fades in as the user scrolls. initView finds the views,
 * sizes the header and wires the click listeners. initData then starts two posts, whose responses
 * are decrypted, checked and parsed by bindData and bindDatalist into the fields the adapters and
 * banner clicks read. The product list is fetched again whenever the fragment is shown after being
 * hidden. The cart count is requested again on every resume and shown on both cart widgets.
 */
package com.prisadex.elife.apk.fragment.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.prisadex.elife.apk.activity.home.ChooseActivity;
import com.prisadex.elife.apk.activity.home.CityActivity;
import com.prisadex.elife.apk.activity.home.NewProductDetailActivity;
import com.prisadex.elife.apk.activity.home.ProjectListActivity;
import com.prisadex.elife.apk.activity.home.SearchActivity;
import com.prisadex.elife.apk.activity.home.ShopingCarActivity;
import com.prisadex.elife.apk.activity.home.WaiLianActivity;
import com.prisadex.elife.apk.activity.mall.Coupons_Activity;
import com.prisadex.elife.apk.adapter.Product_List_Adapter;
import com.prisadex.elife.apk.adapter.Product_Sort_Adapter;
import com.prisadex.elife.apk.bean.HomePageBean;
import com.prisadex.elife.apk.bean.IndexProductList;
import com.prisadex.elife.apk.bean.SortBean;
import com.prisadex.elife.apk.utils.DensityUtil;
import com.prisadex.elife.apk.utils.GlideImageLoader;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.ItemListView;
import com.prisadex.elife.apk.widget.MyCart;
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

/**
 * 商城模块
 */
public class MallFragment extends Fragment implements ObservableScrollView.OnObservableScrollViewListener, View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private Banner product_banner;
    private ObservableScrollView osv_product;
    /**
     * Scroll distance over which the header fades from transparent to opaque. It is set once after
     * the first layout and stays 0 until then.
     */
    private int mHeight;
    private RelativeLayout header_rl;
    /**
     * Image URLs passed to the banner, kept in the same order as bannerBeanList so a click
     * position indexes both lists alike.
     */
    private List<String> bannerList = new ArrayList<>();
    /**
     * Stays null until bindData runs; it is replaced with each new slide list.
     */
    private List<HomePageBean.BannerBean> bannerBeanList;

    private MyGridView product_sort_mgv;
    private ItemListView handpick_mgv;
    /**
     * Shared with product_sort_adapter and read by the grid click listener; bindData either
     * refills it in place or swaps in a new list.
     */
    private List<SortBean> product_sortList = new ArrayList<>();
    /**
     * bindDatalist replaces this reference, so the list click listener always reads the latest
     * rows, and the adapter is told through setData.
     */
    private List<IndexProductList.Flex> product_entryList = new ArrayList<>();
    private Product_Sort_Adapter product_sort_adapter;
    private Product_List_Adapter product_list_adapter;

    private LinearLayout city_ll;
    private TextView current_city_tex;
    private ImageView position_img;
    private MyShopCar shopingCar;
    private LinearLayout coupons_ll;
    private ImageView coupons_enter_img;
    private TextView title_name;
    private MyCart buyNum_myCart;
    private ImageView product_seach_img;

    /**
     * Fallback JSON list of four categories, used when neither the server nor the stored "sorts"
     * preference supplies them.
     */
    private String sortStr = "[{\"category_id\": 74,\"category_name\": \"农副产品\",\"icon_url\": \"/category/201711061446554837.jpg\"},{\"category_id\": 77,\"category_name\": \"休闲零食\",\"icon_url\": \"/category/201709200049288397.png\"},{\"category_id\": 80,\"category_name\": \"酒水茶饮\",\"icon_url\": \"/category/201711071805541912.jpg\"},{\"category_id\": 78,\"category_name\": \"特价分类\",\"icon_url\": \"/category/201711061448445739.jpg\"}]";
    /**
     * Stored location value, sent in the request headers and passed to the city picker.
     */
    private String location;

    /**
     * Stores both strings in the argument bundle so that onCreate can read them back after the
     * fragment is recreated.
     */
    public static MallFragment newInstance(String param1, String param2) {
        MallFragment fragment = new MallFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before initData, because the response handlers write into views and
        // adapters that initView creates.
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        initView(view);
        initData();
        return view;
    }


    public void initView(View view) {
        product_seach_img = (ImageView) view.findViewById(R.id.product_seach_img);
        product_seach_img.setOnClickListener(this);
        osv_product = (ObservableScrollView) view.findViewById(R.id.osv_product);
        product_banner = (Banner) view.findViewById(R.id.product_banner);
        header_rl = (RelativeLayout) view.findViewById(R.id.header_rl);
        product_sort_mgv = (MyGridView) view.findViewById(R.id.product_sort_mgv);
        handpick_mgv = (ItemListView) view.findViewById(R.id.handpick_mgv);
        city_ll = (LinearLayout) view.findViewById(R.id.city_ll);
        city_ll.setOnClickListener(this);
        shopingCar = (MyShopCar) view.findViewById(R.id.shop_Car);
        current_city_tex = (TextView) view.findViewById(R.id.current_city_tex);
        position_img = (ImageView) view.findViewById(R.id.position_img);
        coupons_enter_img = (ImageView) view.findViewById(R.id.coupons_enter_img);

        title_name = (TextView) view.findViewById(R.id.title_name);

        // Header height is 45dp plus the status bar height, so the bar extends under a translucent
        // status bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 45) + DensityUtil.getStatusBarHeader(getActivity()));
        header_rl.setLayoutParams(layoutParams);

        buyNum_myCart = (MyCart) view.findViewById(R.id.buyNum_myCart);
        // Reuses the existing RelativeLayout params and changes only the margins, placing the
        // floating cart 297dp from the left and 490dp from the top.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) buyNum_myCart.getLayoutParams();
        lp.setMargins(DensityUtil.dip2px(getActivity(), 297), DensityUtil.dip2px(getActivity(), 490), 0, 0);
        buyNum_myCart.setLayoutParams(lp);

        coupons_ll = (LinearLayout) view.findViewById(R.id.coupons_ll);
        coupons_ll.setOnClickListener(this);
        // Top padding equal to the status bar height keeps the header's content below the status
        // bar.
        header_rl.setPadding(0, DensityUtil.getStatusBarHeader(getActivity()), 0, 0);
        ViewTreeObserver viewTreeObserver = product_banner.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the height is measured only on the first
                // layout pass.
                product_banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // For example, a 400px banner under a 150px header gives mHeight 250. The header
                // turns fully opaque at the point where the banner's bottom edge meets the header.
                mHeight = product_banner.getHeight() - header_rl.getHeight();
                // The scroll listener is attached only here, so onObservableScrollViewListener
                // never runs with mHeight still at 0.
                osv_product.setOnObservableScrollViewListener(MallFragment.this);
            }
        });

        //设置图片加载器
        product_banner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        product_banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        product_banner.isAutoPlay(true);
        //设置轮播时间
        product_banner.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        product_banner.setIndicatorGravity(6);

        product_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes bannerBeanList directly, which matches because
                // bindData builds bannerList from it in the same order.
                if (!bannerBeanList.isEmpty()) {
                    HomePageBean.BannerBean bannerBean = bannerBeanList.get(position);
                    // Type "0" opens the product detail with the banner's goods id. Any other type
                    // opens a web view with the banner's href and title.
                    if (bannerBean.getType().equals("0")) {
                        startActivity(new Intent(getActivity(), NewProductDetailActivity.class).putExtra("goods_id", bannerBean.getGoods_id()));
                    } else {
                        startActivity(new Intent(getActivity(), WaiLianActivity.class).putExtra("url", bannerBean.getHref()).putExtra("title", bannerBean.getTitle()));
                    }
                }
            }
        });

        //商品分类GridView
        product_sort_adapter = new Product_Sort_Adapter(product_sortList, getActivity());
        product_sort_mgv.setAdapter(product_sort_adapter);
        //商品分类GridView的item点击事件
        product_sort_mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight onto product_sortList, so the appended entry with id
                // "0" is passed on like any other category.
                startActivity(new Intent(getActivity(), ChooseActivity.class).putExtra("id", product_sortList.get(position).getCategory_id()));
            }
        });

        //普通商品ListView
        product_list_adapter = new Product_List_Adapter(product_entryList, getActivity());
        handpick_mgv.setAdapter(product_list_adapter);
        //普通商品ListView的item点击事件
        handpick_mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ad type 1 opens a single product detail. Any other value opens the project list,
                // and both receive the same id under "goods_id".
                if (product_entryList.get(position).getAd_type() == 1) {
                    startActivity(new Intent(getActivity(), NewProductDetailActivity.class).putExtra("goods_id", product_entryList.get(position).getGood_or_special_id()));
                } else {
                    startActivity(new Intent(getActivity(), ProjectListActivity.class).putExtra("goods_id", product_entryList.get(position).getGood_or_special_id()));
                }
            }
        });

        shopingCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShopingCarActivity.class));
            }
        });

        buyNum_myCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShopingCarActivity.class));
            }
        });
    }


    public void initData() {
        // The city label falls back to a default name when none is stored, and the location falls
        // back to an empty string.
        String city = MyApplication.sp.getString("City", "十堰");
        location = MyApplication.sp.getString("location", "");
        current_city_tex.setText(city);


        HashMap<String, Object> params = new HashMap<>();
        // The home header part and the product list part are fetched as two independent posts.
        // Each callback decrypts the body and binds it only if JsonUtil.isCallBack accepts it, so
        // a failed response leaves the current screen untouched.
        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v1/home/part1", RequestUtils.getParams(RequestUtils.getRequestHeader(location, RequestUtils.getParams(params))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)) {
                    bindData(result);
                }
            }
        });

        // Uses the same params map and location header as the first request; the two responses may
        // arrive in either order.
        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v2/home/part2", RequestUtils.getParams(RequestUtils.getRequestHeader(location, RequestUtils.getParams(params))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)) {
                    bindDatalist(result);
                }
            }
        });

    }


    /**
     * 解析数据
     *
     * @param result
     */
    private void bindDatalist(String result) {
        // Parses the "data" member of the response as an IndexProductList.
        IndexProductList indexProductList = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<IndexProductList>() {
        }.getType());
        product_entryList = indexProductList.getImageList();

        // The coupon image path from the response is appended to a fixed host and loaded into the
        // coupon entry image.
        Glide.with(this).load("http://203.0.113.20" + indexProductList.getCoup_img()).into(coupons_enter_img);

        product_list_adapter.setData(product_entryList);
    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void bindData(String result) {
        HomePageBean homePageBean = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<HomePageBean>() {
        }.getType());
        // The URL list is cleared before it is rebuilt, so a reload does not add images to the
        // ones from earlier calls.
        bannerList.clear();
        bannerBeanList = homePageBean.getSlideList();
        for (HomePageBean.BannerBean bannerBean : bannerBeanList) {
            bannerList.add("http://203.0.113.20" + bannerBean.getImg_url());
        }

        // With no slides, one dummy string is still passed so the banner gets a non-empty list.
        // Visibility is set only in the non-empty branch.
        if (bannerList.isEmpty()) {
            bannerList.add("sdfasdf");
            product_banner.setImages(bannerList);
            product_banner.start();
        } else {
            product_banner.setVisibility(View.VISIBLE);
            product_banner.setImages(bannerList);
            product_banner.start();
        }

        List<SortBean> sortList = homePageBean.getChannelList();
        // If the server returns fewer than 4 channels (or none), the list saved earlier under
        // "sorts" is loaded instead, or sortStr when nothing was saved. That replaces the
        // product_sortList reference rather than clearing it.
        if ((sortList == null) || (sortList.size() < 4)) {
            product_sortList = JsonUtil.fromJson(MyApplication.sp.getString("sorts", sortStr), new TypeToken<List<SortBean>>() {
            }.getType());
        } else if (sortList.size() >= 4) {
            product_sortList.clear();
            // Only the first 4 channels are kept. For example, 6 channels become 4 entries, which
            // are then saved for later fallbacks.
            for (int i = 0; i < 4; i++) {
                product_sortList.add(sortList.get(i));
            }
            // The trimmed list is stored before the extra entry is appended, so the saved JSON
            // never contains that entry.
            MyApplication.sp.edit().putString("sorts", JsonUtil.toJson(product_sortList)).apply();
        }

        // The grid always ends with one extra entry with id "0", giving 5 cells in either branch
        // when 4 categories are loaded.
        SortBean sortBean = new SortBean();
        sortBean.setCategory_id("0");
        sortBean.setCategory_name("更多");
        product_sortList.add(sortBean);

        // The adapter receives the list reference explicitly, because the fallback branch may have
        // replaced it.
        product_sort_adapter.setData(product_sortList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupons_ll:
                startActivity(new Intent(getActivity(), Coupons_Activity.class));
                break;
            case R.id.city_ll:
                // Opens the city picker with request code 11111 and passes along the current
                // location.
                startActivityForResult(new Intent(getActivity(), CityActivity.class).putExtra("location", location), 11111);
                break;
            case R.id.product_seach_img:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload is chosen by resultCode: only a result code of 11111 reruns initData, which
        // rereads the city and location from preferences and fetches both parts again.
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
        // At the top of the scroll the header is transparent, with black icons and text.
        if (t <= 0) {
            header_rl.setBackgroundColor(Color.argb((int) 0, 0xff, 0xb9, 0x01));
            shopingCar.setStyle(1);
            position_img.setImageResource(R.mipmap.position_black);
            current_city_tex.setTextColor(getResources().getColor(R.color.black));
            product_seach_img.setImageResource(R.mipmap.magnifier_black);
            title_name.setTextColor(getResources().getColor(R.color.black));
        } else if (t > 0 && t < mHeight) {
            // The alpha grows linearly with the scroll offset. With mHeight 250 and t 125, the
            // scale is 0.5 and the alpha is 127, truncated from 127.5.
            float scale = (float) ((float) t / mHeight);
            float alpha = (255 * scale);
            header_rl.setBackgroundColor(Color.argb((int) alpha, 0xff, 0xb9, 0x01));
        } else {
            // Past mHeight the header is solid and switches to white icons, the light cart style
            // and white text. The in-between range changes only the background, so icon colors
            // switch at the two ends.
            header_rl.setBackgroundColor(Color.parseColor("#ffb901"));
            shopingCar.setStyle(2);
            position_img.setImageResource(R.mipmap.position_white);
            current_city_tex.setTextColor(getResources().getColor(R.color.white));
            product_seach_img.setImageResource(R.mipmap.magnifier_white);
            title_name.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart badge every time the fragment comes back to the foreground.
        requestCartNum();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again after being hidden, only the product list part is
        // refetched; the banner and categories stay as they are.
        if (!hidden) {
            HashMap<String, Object> params = new HashMap<>();
            Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v2/home/part2", RequestUtils.getParams(RequestUtils.getRequestHeader(location, RequestUtils.getParams(params))), false, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    result = JsonUtil.decrypt(result);
                    if (JsonUtil.isCallBack(result)) {
                        bindDatalist(result);
                    }
                }
            });
        }
    }

    /**
     * 获取购物车商品数量
     */
    private void requestCartNum() {
        Map<String, Object> params = new HashMap<>();
        // This request builds its header without the location and uses only the empty params map.
        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v1/auth/member/cart/product/num", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)) {
                    // Sets the same product count on both the header cart and the floating cart.
                    // Any parse error is caught and ignored, which leaves the old counts in place.
                    try {
                        JSONObject jsonObject = new JSONObject(JsonUtil.getTargetString(result, "data"));
                        shopingCar.setBuyNum(jsonObject.getInt("productNum"));
                        buyNum_myCart.setBuyNum(jsonObject.getInt("productNum"));
                    } catch (Exception e) {

                    }
                } else {
                    // On a rejected response the error code is matched against "0025" and "9996",
                    // and neither case changes the view.
                    switch (JsonUtil.getTargetString(result, "errorCode")) {
                        case "0025":

                            break;
                        case "9996":
                            break;
                    }
                }
            }
        });
    }
}
