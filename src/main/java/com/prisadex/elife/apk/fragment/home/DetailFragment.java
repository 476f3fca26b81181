/*
 * Shows a product's introduction text above a list of its detail pictures, loaded once each time
 * the view is created. onCreate reads the goods id from the arguments, onCreateView builds the
 * list with the introduction as its header and an adapter over an empty list, then initData posts
 * the id. A response that decrypts and passes JsonUtil.isCallBack goes to bindData, which parses
 * its "data" part into a Product_Entry, fills the header and hands the picture list to the
 * adapter. Build it with newInstance so onCreate finds the id.
 */
package com.prisadex.elife.apk.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.adapter.Images_Adapter;
import com.prisadex.elife.apk.bean.Product_Entry;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "详情" tab of NewProductDetailActivity: the product's introduction and its detail pictures
 * (detailImgList), read from the same product/detail call as ProductFragment with param1 as the
 * goods id.
 */
public class DetailFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Sent as goods_id. It stays null when the fragment has no arguments, and the request then
     * carries a null id.
     */
    private String mParam1;//goods id
    private String mParam2;

    private ListView detail_img_lv;
    private TextView detail_intro_tex;
    private Images_Adapter images_adapter;
    /**
     * Starts empty so the adapter has a list before the response arrives. bindData replaces it
     * with the server's list.
     */
    private List<String> imgs = new ArrayList<>();

    public DetailFragment() {
    }

    /**
     * The arguments bundle is kept by the framework when the fragment is recreated, so onCreate
     * can read both values back then too.
     */
    public static DetailFragment newInstance(String param1, String param2) {
        DetailFragment fragment = new DetailFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        detail_img_lv = (ListView) view.findViewById(R.id.detail_img_lv);
        // The introduction scrolls with the pictures, as the list's header.
        detail_intro_tex = new TextView(getActivity());
        // Converts 12dp to pixels: a density of 2.0 gives 24 and 1.5 gives 18. The cast drops any
        // fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        detail_intro_tex.setPadding(padding, padding, padding, padding);
        // Not selectable, so a tap on the introduction does not act as a row click. It is added
        // before setAdapter, which older platform versions require of header views.
        detail_img_lv.addHeaderView(detail_intro_tex, null, false);
        images_adapter = new Images_Adapter(getActivity(), imgs);
        detail_img_lv.setAdapter(images_adapter);
        // Runs on every onCreateView, so a recreated view asks the server again.
        initData();
        return view;
    }

    private void initData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("goods_id", mParam1);
        Xutils.getInstance().post(getActivity(), "http://203.0.113.37/mallserver/v1/product/detail",
                RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        String s = JsonUtil.decrypt(result);
                        // Any other answer leaves the header empty and the list unchanged.
                        if (JsonUtil.isCallBack(s)) {
                            bindData(s);
                        }
                    }
                });
    }

    private void bindData(String result) {
        Product_Entry product_entry = (Product_Entry) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<Product_Entry>() {
        }.getType());
        // Returns and keeps the current contents when the "data" part does not parse into a
        // product.
        if (product_entry == null || detail_intro_tex == null) {
            return;
        }
        // A null or empty introduction shows the placeholder text instead.
        detail_intro_tex.setText(TextUtils.isEmpty(product_entry.getIntroduce()) ? "暂无商品介绍" : product_entry.getIntroduce());
        // A null picture list becomes a new empty list, so the adapter always gets a non-null
        // list.
        imgs = product_entry.getDetailImgList() == null ? new ArrayList<String>() : product_entry.getDetailImgList();
        images_adapter.setData(imgs);
    }
}
