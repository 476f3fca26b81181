/*
 * Shows a service shop's name, address, phone, distance and delivery prices. onCreateView and
 * setData both end in bindData, which does nothing until the views exist. Distance starts from the
 * juli given to newInstance and is replaced by the shop's own juli when that is non-empty. Every
 * text goes through text or money, which turn an empty value or the literal text "null" into the
 * placeholder.
 */
package com.prisadex.elife.apk.fragment.serve;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.Shop;

/**
 * "商家介绍" tab of ShopDetailActivity: the shop's name, address, phone (tap to dial), distance
 * and delivery terms. ShopDetailActivity hands the shop over with setData once sev_1.php answers,
 * which can be before or after this tab's views exist.
 */
public class BusIntroFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;//shop id
    /**
     * Used for the distance before a shop arrives and whenever the shop's own juli is empty.
     */
    private String mParam2;//distance (juli)

    private TextView intro_name_tex;
    private TextView intro_addr_tex;
    private TextView intro_tel_tex;
    private TextView intro_juli_tex;
    private TextView intro_song_tex;
    /**
     * The latest value given to setData. The dial listener also reads it at tap time, so it sees
     * shops set after the view was built.
     */
    private Shop shop;

    public BusIntroFragment() {
    }

    public static BusIntroFragment newInstance(String id, String juli) {
        BusIntroFragment fragment = new BusIntroFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, id);
        args.putString(ARG_PARAM2, juli);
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
        View view = inflater.inflate(R.layout.fragment_bus_intro, container, false);
        intro_name_tex = (TextView) view.findViewById(R.id.intro_name_tex);
        intro_addr_tex = (TextView) view.findViewById(R.id.intro_addr_tex);
        intro_tel_tex = (TextView) view.findViewById(R.id.intro_tel_tex);
        intro_juli_tex = (TextView) view.findViewById(R.id.intro_juli_tex);
        intro_song_tex = (TextView) view.findViewById(R.id.intro_song_tex);
        // A tap does nothing until a shop with a non-empty phone has been set.
        intro_tel_tex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shop != null && !TextUtils.isEmpty(shop.getTel())) {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call, so no call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shop.getTel())));
                }
            }
        });
        bindData();
        return view;
    }

    public void setData(Shop shop) {
        this.shop = shop;
        bindData();
    }

    private void bindData() {
        if (intro_name_tex == null) {
            return;
        }
        // For example, with "1.2km" as the argument and an empty shop juli the label shows 1.2km.
        // If both are empty it shows the placeholder.
        String juli = mParam2;
        // With no shop, only the distance is written and the other views keep their current text.
        if (shop != null) {
            intro_name_tex.setText(shop.getName());
            intro_addr_tex.setText("地址：" + text(shop.getAddr()));
            intro_tel_tex.setText("电话：" + text(shop.getTel()));
            intro_song_tex.setText("起送价：" + money(shop.getSong_qi()) + "    配送费：" + money(shop.getSong_jia()));
            if (!TextUtils.isEmpty(shop.getJuli())) {
                juli = shop.getJuli();
            }
        }
        intro_juli_tex.setText("距离：" + text(juli));
    }

    private static String money(String value) {
        // "5" gives ￥5. Empty text and the literal text "null" both give the placeholder.
        return TextUtils.isEmpty(value) || "null".equals(value) ? "暂无" : "￥" + value;
    }

    private static String text(String value) {
        // The same rule as money, without the currency sign.
        return TextUtils.isEmpty(value) || "null".equals(value) ? "暂无" : value;
    }
}
