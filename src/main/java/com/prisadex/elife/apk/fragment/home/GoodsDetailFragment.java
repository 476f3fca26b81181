/*
 * Shows one product: a picture banner, an HTML detail page in a WebView, and buttons to add to the
 * cart, buy now and open the cart. The product id arrives as the first argument and selects the
 * detail page. setData is called from outside with the product and mall records; it fills the
 * banner and builds the BuyProduct the buttons use. Every button first checks the stored login
 * flag and opens LoginActivity when it is unset, and the cart buttons do nothing until setData has
 * run. The cart badge is kept in step through Order_Shop in onClick and onResume.
 */
package com.prisadex.elife.apk.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.LoginActivity;
import com.prisadex.elife.apk.bean.BuyProduct;
import com.prisadex.elife.apk.bean.MallInfo;
import com.prisadex.elife.apk.bean.Order_Shop;
import com.prisadex.elife.apk.bean.ProInfo;
import com.prisadex.elife.apk.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GoodsDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GoodsDetailFragment extends Fragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Banner product_banner;
    private WebView product_wv;
    private TextView totalNum_tex,now_buy_tex,add_shopCar_tex;
    private FrameLayout shopCar_fl;
    private List<String> images=new ArrayList<>();

    private String mParam1;
    private String mParam2;
    /**
     * Set by setData; null until then.
     */
    private ProInfo proInfo;
    /**
     * Cart entry built by setData with a quantity of one; while it is null, every cart button does
     * nothing after the login check.
     */
    private BuyProduct buyProduct;
    private MallInfo mallInfo;

    public GoodsDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GoodsDetailFragment.
     */
    public static GoodsDetailFragment newInstance(String param1, String param2) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_goods_detail, container, false);
        initView(view);
        return view;
    }

    /**
     * Copies the ids, spec, price, first picture and names into a new BuyProduct, so pro.getPic()
     * must hold at least one entry. Each call replaces the previous BuyProduct.
     */
    public void setData(ProInfo pro,MallInfo mall){
        buyProduct=new BuyProduct();
        buyProduct.setBuyNum("1");
        buyProduct.setMallId(mall.getMall_id());
        buyProduct.setProId(getArguments().getString(ARG_PARAM1));// the reply can come before onCreate has read the arguments
        buyProduct.setGuige(pro.getGuige());
        buyProduct.setPrice(pro.getPrice());
        buyProduct.setPic(pro.getPic().get(0));
        buyProduct.setMallName(mall.getMall_name());
        buyProduct.setProName(pro.getName());

        this.proInfo=pro;
        this.mallInfo=mall;
        if (proInfo!=null && product_banner!=null){// the reply can come before this page's views exist
            product_banner.setImages(proInfo.getPic());
            product_banner.start();
        }
    }
    private void initView(View view) {
        product_banner= (Banner) view.findViewById(R.id.product_banner);
        product_wv= (WebView) view.findViewById(R.id.product_wv);
        // Banner pictures are loaded through GlideImageLoader.
        product_banner.setImageLoader(new GlideImageLoader());
        product_banner.setBannerAnimation(Transformer.Default);
        product_wv.setWebViewClient(new WebViewClient());
        // The detail page is chosen by mParam1, which onCreate has already read from the arguments
        // by the time the view is created.
        product_wv.loadUrl("http://service.example/html/h5_ymall_pro_show.php?id="+mParam1);
        // DOM storage and JavaScript are turned on for the loaded page.
        product_wv.getSettings().setDomStorageEnabled(true);
        product_wv.getSettings().setJavaScriptEnabled(true);
        totalNum_tex= (TextView) view.findViewById(R.id.totalNum_tex);
        add_shopCar_tex= (TextView) view.findViewById(R.id.add_shopCar_tex);
        // This fragment handles clicks for all three controls; onClick tells them apart by view
        // id.
        add_shopCar_tex.setOnClickListener(this);
        now_buy_tex= (TextView) view.findViewById(R.id.now_buy_tex);
        now_buy_tex.setOnClickListener(this);
        shopCar_fl= (FrameLayout) view.findViewById(R.id.shopCar_fl);
        shopCar_fl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch builds its own Order_Shop rather than keeping one in a field.
        switch (view.getId()){
            case R.id.add_shopCar_tex:
                if (chcekIsLogo()){
                    if (buyProduct!=null){
                        Order_Shop order_shop=new Order_Shop();
                        // Adds the product, then shows the badge with getShopCarNum2 as its text.
                        order_shop.addProduct(buyProduct);
                        totalNum_tex.setVisibility(View.VISIBLE);
                        totalNum_tex.setText(""+order_shop.getShopCarNum2());
                    }
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.shopCar_fl:
                if (chcekIsLogo()){
                    if (buyProduct!=null){
                        Order_Shop order_shop=new Order_Shop();
                        // Opening the cart with a count of zero shows a toast asking the user to
                        // add goods.
                        int num=order_shop.getShopCarNum();
                        if (num>0){

                        }else {
                            Toast.makeText(getActivity(),"请添加商品！",Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.now_buy_tex:
                if (chcekIsLogo()){
                    if (buyProduct!=null){
                        // Only add the product to the cart if it is not in it yet
                        Order_Shop order_shop=new Order_Shop();
                        // If the product id is already in the cart, buying now leaves the cart and
                        // the badge unchanged.
                        if (!order_shop.isContantProduct(buyProduct.getProId())){
                            Order_Shop order_shop1=new Order_Shop();
                            order_shop1.addProduct(buyProduct);
                            totalNum_tex.setVisibility(View.VISIBLE);
                            totalNum_tex.setText(""+order_shop.getShopCarNum2());
                        }
                    }
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the page resumes: visibility follows getShopCarNum, while
        // the text shows getShopCarNum2.
        Order_Shop order_shop=new Order_Shop();
        if (order_shop.getShopCarNum()>0){
            totalNum_tex.setVisibility(View.VISIBLE);
            totalNum_tex.setText(""+order_shop.getShopCarNum2());
        }else {
            totalNum_tex.setVisibility(View.GONE);
        }
    }
    /**
     * Returns the "islogin" preference, which is false when never set; when it is false, also
     * shows a toast asking the user to log in first.
     */
    private boolean chcekIsLogo() {
        if (MyApplication.getInstance().sp.getBoolean("islogin",false)){
            return true;
        }else {
            Toast.makeText(getActivity(),"请先登录！",Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
