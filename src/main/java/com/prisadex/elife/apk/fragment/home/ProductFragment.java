/*
 * Shows one product's detail page inside NewProductDetailActivity: the goods id passed as the
 * first argument is posted to a product detail endpoint, and the decrypted response fills the
 * banner, text fields, points row, price labels, spec chips and a list of detail images. Control
 * runs from newInstance to onCreate, which reads the arguments, then onCreateView, then initView,
 * which finds views and wires listeners, then initData, which sends an asynchronous request, and
 * finally bindData on a successful reply. The host activity is cast directly in several places, so
 * the fragment needs NewProductDetailActivity as its host. Spec selections and the service phone
 * are pushed to that host, and sliding the details panel toggles the host's pager and header.
 */
package com.prisadex.elife.apk.fragment.home;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.NewProductDetailActivity;
import com.prisadex.elife.apk.adapter.Images_Adapter;
import com.prisadex.elife.apk.bean.FeatureBean;
import com.prisadex.elife.apk.bean.Product_Entry;
import com.prisadex.elife.apk.onekeyshare.OnekeyShare;
import com.prisadex.elife.apk.utils.DisplayUtil;
import com.prisadex.elife.apk.utils.GlideImageLoader;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.FlowLayout;
import com.prisadex.elife.apk.widget.ItemListView;
import com.prisadex.elife.apk.widget.SlideDetailsLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Handles its own clicks for the share row and the spec row, and the slide-state changes of the
 * details panel. product_entry and imgs are replaced on each successful bindData.
 */
public class ProductFragment extends Fragment implements View.OnClickListener,SlideDetailsLayout.OnSlideDetailsListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView isCanIntgral,goods_name_tex,discount_price_tex,introduce_tex,price_tex,selas_num_tex,spec_tex,distribution_method_tex,distribution_des;
    private Banner product_detail_banner;
    private FlowLayout product_sort_fl;
    private RelativeLayout spec_rl;//商品规格;
    private LinearLayout share_ll,isCanIntgral_ll;
    private ItemListView goods_imgs;
    private Product_Entry product_entry;
    /**
     * Tracks whether the spec chip area is shown. It is flipped on each tap of spec_rl and applied
     * by setVisibility, and it starts false, so the first tap shows the chips.
     */
    private boolean isVisibility = false;
    private Images_Adapter images_adapter;
    /**
     * Starts empty so the adapter can be built in initView before any data arrives. bindData later
     * swaps in the detail image list.
     */
    private List<String> imgs = new ArrayList<>();
    private SlideDetailsLayout sv_switch;

    public ProductFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ProductFragment.
     */
    public static ProductFragment newInstance(String param1, String param2) {
        // param1 becomes the goods_id sent in initData. Both values travel in the arguments
        // Bundle, so they survive the framework recreating the fragment.
        ProductFragment fragment = new ProductFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so mParam1 is already set when initView calls initData.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        product_detail_banner = (Banner) view.findViewById(R.id.product_detail_banner);
        // The banner fills the parent's width, and its height is the value DisplayUtil.getWidth
        // returns for this context.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getWidth(getContext()));
        product_detail_banner.setLayoutParams(layoutParams);
        product_detail_banner.setImageLoader(new GlideImageLoader());
        product_detail_banner.setBannerAnimation(Transformer.Default);
        product_detail_banner.isAutoPlay(true);
        product_detail_banner.setDelayTime(1500);
        product_detail_banner.setIndicatorGravity(6);
        goods_name_tex = (TextView) view.findViewById(R.id.goods_name_tex);
        discount_price_tex = (TextView) view.findViewById(R.id.discount_price_tex);
        introduce_tex = (TextView) view.findViewById(R.id.introduce_tex);
        product_sort_fl = (FlowLayout) view.findViewById(R.id.product_sort_fl);
        price_tex = (TextView) view.findViewById(R.id.price_tex);
        selas_num_tex = (TextView) view.findViewById(R.id.selas_num_tex);
        spec_rl = (RelativeLayout) view.findViewById(R.id.spec_rl);
        spec_rl.setOnClickListener(this);
        spec_tex = (TextView) view.findViewById(R.id.spec_tex);
        distribution_method_tex = (TextView) view.findViewById(R.id.distribution_method_tex);
        distribution_des = (TextView) view.findViewById(R.id.distribution_des);
        share_ll = (LinearLayout) view.findViewById(R.id.share_ll);
        goods_imgs = (ItemListView) view.findViewById(R.id.goods_imgs);
        // The adapter is created here, before initData, because the response callback calls
        // setData on it.
        images_adapter = new Images_Adapter(getActivity(),imgs);
        isCanIntgral_ll = (LinearLayout) view.findViewById(R.id.isCanIntgral_ll);
        isCanIntgral = (TextView) view.findViewById(R.id.isCanIntgral);
        sv_switch = (SlideDetailsLayout) view.findViewById(R.id.sv_switch);
        sv_switch.setOnSlideDetailsListener(this);

        goods_imgs.setAdapter(images_adapter);
        share_ll.setOnClickListener(this);
        // Called last, after every view field is assigned, because bindData writes to all of them.
        initData();
    }

    private void initData() {
        HashMap<String,Object> params = new HashMap<String, Object>();
        params.put("goods_id",mParam1);
        // The body is the goods_id map passed through RequestUtils.getRequestHeader and then
        // getParams. The reply arrives later in the callback, so nothing here waits for it.
        Xutils.getInstance().post(getActivity(),"http://203.0.113.37/mallserver/v1/product/detail",
                RequestUtils. getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The response is decrypted first and bound only when JsonUtil.isCallBack accepts
                // it and the fragment is still attached. Otherwise the views keep their layout
                // defaults.
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s) && getActivity() != null) {
                    bindData(s);
                }
            }
        });
    }

    public void bindData(String result){
        // Only the "data" member of the decrypted JSON is parsed into Product_Entry.
        product_entry = (Product_Entry) JsonUtil.fromJson(JsonUtil.getTargetString(result,"data"),new
                TypeToken<Product_Entry>(){}.getType());

        List<String> bannerList = new ArrayList<>();
        // The field is replaced rather than filled, and the adapter receives the new list through
        // setData.
        imgs = product_entry.getDetailImgList();
        images_adapter.setData(imgs);

        // Each slide path is prefixed with a fixed host to form an absolute URL. With no slide
        // images, the banner gets an empty list.
        if (product_entry.getSlideImgList()!=null&&product_entry.getSlideImgList().size()>0){
            for (String string:product_entry.getSlideImgList()){
                string = "http://203.0.113.44" + string;
                bannerList.add(string);
            }
        }
        introduce_tex.setText(product_entry.getIntroduce());
        ((NewProductDetailActivity)getActivity()).setKeFU(product_entry.getService_phone());

        // When a feature list exists, its first value, taken before reversal, is registered with
        // the host as the default. The list is then reversed because drawableProductSort inserts
        // each chip at index 0, which restores the original order on screen.
        if (product_entry.getFeaturelist()!=null){
            spec_rl.setVisibility(View.VISIBLE);
            spec_tex.setText(product_entry.getFeaturelist().getFeature_measure_name());
            //设置默认featureValueID
            ((NewProductDetailActivity)getActivity()).setFeatureValue(product_entry.getFeaturelist().getFeature_measure_id(),product_entry.getFeaturelist().getValues().get(0).getFeature_value_id());
            //反转规格列表
            Collections.reverse(product_entry.getFeaturelist().getValues());
            drawableProductSort(product_entry.getFeaturelist().getFeature_measure_id(),product_entry.getFeaturelist().getValues());
        }else {
            spec_rl.setVisibility(View.GONE);
        }
        distribution_method_tex.setText("配送方式:" + product_entry.getDistribution_method());
        distribution_des.setText(product_entry.getDistribution_des());
        // Banner images are set and playback is started only once the data has arrived.
        product_detail_banner .setImages(bannerList);
        product_detail_banner.start();
        goods_name_tex .setText(product_entry.getGoods_name());

        //支持积分支付或购买可获积分时显示积分信息
        if(product_entry.getIs_integral_pay().equals("0") || product_entry.getIntegral_val() > 0){
            isCanIntgral_ll.setVisibility(View.VISIBLE);
            //如果支持积分消费并且支持现金消费
            if(product_entry.getIs_integral_pay().equals("0")&&product_entry.getIntegral_val() > 0){
                isCanIntgral.setText("现金购买可获"+
                        product_entry.getIntegral_val()+ "积分," +
                        "也可用" +
                        product_entry.getIntegral() +
                        "积分支付");
            }
            //如果支持积分消费但不现金消费
            if(product_entry.getIs_integral_pay().equals("0")&&product_entry.getIntegral_val() <= 0){
                isCanIntgral.setText(product_entry.getIntegral() +
                        "积分可支付");
            }
            //如果不支持积分消费但支持现金消费
            if(product_entry.getIs_integral_pay().equals("1")&&product_entry.getIntegral_val() > 0){
                isCanIntgral.setText("现金购买可获"+
                        product_entry.getIntegral_val()+
                        "积分"
                );
            }
        }else {
            isCanIntgral_ll.setVisibility(View.GONE);
        }

        // discount_price_tex displays getPrice, while price_tex displays getDiscount_price struck
        // through. price_tex is shown only when is_discount equals "0".
        discount_price_tex.setText("￥"+product_entry.getPrice()+"元");

        if (product_entry.getIs_discount().equals("0")){
            price_tex.setVisibility(View.VISIBLE);
        }else {
            price_tex.setVisibility(View.GONE);
        }

        // OR-ing in the strike-through flag keeps the paint's existing flags.
        price_tex.getPaint().setFlags(price_tex.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price_tex.setText("价格￥"+product_entry.getDiscount_price());
        selas_num_tex .setText("已售"+product_entry.getSell_count());
    }

    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        // OPEN means the details panel is pulled up. The host's pager then stops swiping, its
        // indicator hides and its title shows, and any other status restores all three.
        if (status == SlideDetailsLayout.Status.OPEN) {
            ((NewProductDetailActivity)getActivity()).detail_vp.setNoScroll(true);
            ((NewProductDetailActivity)getActivity()).product_indicator_xpi.setVisibility(View.GONE);
            ((NewProductDetailActivity)getActivity()).title_tex.setVisibility(View.VISIBLE);
        }else {
            ((NewProductDetailActivity)getActivity()).detail_vp.setNoScroll(false);
            ((NewProductDetailActivity)getActivity()).product_indicator_xpi.setVisibility(View.VISIBLE);
            ((NewProductDetailActivity)getActivity()).title_tex.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share_ll:
                showShare();
                break;

            case R.id.spec_rl:
                // Each tap of the spec row flips the flag, and setVisibility maps it to VISIBLE or
                // GONE.
                isVisibility = !isVisibility;
                setVisibility();
                break;
        }
    }

    public void setVisibility(){
        if (isVisibility){
            product_sort_fl.setVisibility(View.VISIBLE);
        }else {
            product_sort_fl.setVisibility(View.GONE);
        }
    }
    private void showShare() {
        // Title link, content link, site and site URL all read the same "share_url" preference and
        // fall back to the same default when it is absent.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle("宜起来");
        // 标题链接
        oks.setTitleUrl(MyApplication.sp.getString("share_url","http://a.app.qq.com/o/simple.jsp?pkgname=com.prisadex.elife.apk"));
        oks.setImageUrl("http://yiju.example/html/image/share/logo.png");
        // 分享链接
        oks.setUrl(MyApplication.sp.getString("share_url","http://a.app.qq.com/o/simple.jsp?pkgname=com.prisadex.elife.apk"));
        // 评论
        oks.setComment("宜起来");
        // 网站名称
        oks.setSite(MyApplication.sp.getString("share_url","http://a.app.qq.com/o/simple.jsp?pkgname=com.prisadex.elife.apk"));
        // 网站地址
        oks.setSiteUrl(MyApplication.sp.getString("share_url","http://a.app.qq.com/o/simple.jsp?pkgname=com.prisadex.elife.apk"));

        // 启动分享GUI
        oks.show(getActivity());
    }

    //绘制出商品的规格
    private void drawableProductSort(final String feature_measure_id,final List<FeatureBean.FeatureValue> comments){
        // Expects comments already reversed by bindData. Each chip stores its FeatureValue as its
        // tag so the shared click handler can recover it.
        for (int i=0;i<comments.size();i++){
            final TextView textView = new TextView(getActivity());
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setText(comments.get(i).getFeature_value());
            textView.setPadding(25,10,20,10);
            textView.setTextSize(13);
            textView.setSingleLine(true);
            textView.setTag(comments.get(i));

            // Example: values A, B, C are reversed to C, B, A, and inserting each at 0 gives C,
            // then B C, then A B C. The last iteration builds A, the value registered as the
            // default, so it alone is styled as selected.
            if (i == comments.size()-1){
                textView.setBackground(getResources().getDrawable(R.drawable.spec_selected_bg));
                textView.setTextColor(getResources().getColor(R.color.white));
            }else {
                textView.setBackground(getResources().getDrawable(R.drawable.spec_normal_bg));
                textView.setTextColor(Color.parseColor("#60646F"));
                textView.setLayoutParams(params);
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped chip's value id is pushed to the host as the current selection
                    // before the chip styles change.
                    FeatureBean.FeatureValue featureValue = (FeatureBean.FeatureValue)(((TextView)v).getTag());
                    ((NewProductDetailActivity)getActivity()).setFeatureValue(feature_measure_id,featureValue.getFeature_value_id());

                    // Resets the first comments.size() children of product_sort_fl to the normal
                    // style, which relies on those children being exactly the chips added here.
                    // Only the tapped chip is then highlighted.
                    for (int z=0;z<comments.size();z++){
                        View v1 = product_sort_fl.getChildAt(z);
                        ((TextView)v1).setTextColor(Color.parseColor("#60646F"));
                        ((TextView)v1).setBackground(getResources().getDrawable(R.drawable.spec_normal_bg));
                    }

                    ((TextView)v).setBackground(getResources().getDrawable(R.drawable.spec_selected_bg));
                    ((TextView)v).setTextColor(getResources().getColor(R.color.white));
                }
            });

            // Index 0 puts each new chip in front of those already added.
            product_sort_fl.addView(textView,0,params);
        }
    }
}
