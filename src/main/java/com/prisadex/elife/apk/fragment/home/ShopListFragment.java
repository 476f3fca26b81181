/*
 * Shows one shop's goods in a vertical list that can be filtered by category with a radio group.
 * After the view is inflated, initView creates empty lists, wires the filter and adapter, and
 * sends a GET carrying the shop id from the first fragment argument. onResponse passes the
 * returned goods array to parserData, which fills the full list and splits it into one list per
 * category. Changing the radio selection swaps the list the adapter shows and records the matching
 * type code. getGoods uses that code to map an adapter position back to an item in the list
 * currently on screen.
 */
package com.prisadex.elife.apk.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.adapter.GoodsAdapter;
import com.prisadex.elife.apk.bean.Goods;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.FullyLinearLayoutManager;
import com.prisadex.elife.apk.widget.MyRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the network callback so the request started in initView delivers its body to
 * onResponse on this fragment.
 */
public class ShopListFragment extends Fragment implements Xutils.XCallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private XRecyclerView goods_xrv;
    private GoodsAdapter goodsAdapter;
    /**
     * Holds every item from the response; the five lists below are subsets of it, one per
     * category, filled only in parserData.
     */
    private List<Goods> goodsList;
    private MyRadioGroup my_radgrop;
    private List<Goods> waiMais;
    private List<Goods> yanjius;
    private List<Goods> guoshus;
    private List<Goods> tangguos;
    private List<Goods> jiudians;

    private String type = "0";//0代表全部，1代表外卖，2代表烟酒，3代表果蔬，4代表糖果，5代表酒店用品
    private TextView peisong_tex;
    private TextView qi_song_tex;
    private TextView accounts_tex;
    private TextView totalPrice_tex;
    private TextView totalNum_tex;
    /**
     * Re-sent to the adapter after each filter change so every list shown works against the same
     * cart object.
     */
    private List<Goods> shopCat = new ArrayList<>();
    private String shopName;
    private String songPrice;
    private String songQi;  //配送起


    public ShopListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ShopListFragment.
     */
    public static ShopListFragment newInstance(String param1, String param2) {
        ShopListFragment fragment = new ShopListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance; mParam1 then stays null and the request sends a null id.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragmeng_shop_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        goodsList = new ArrayList<>();
        waiMais = new ArrayList<>();
        yanjius = new ArrayList<>();
        guoshus = new ArrayList<>();
        tangguos = new ArrayList<>();
        jiudians = new ArrayList<>();
        my_radgrop = (MyRadioGroup) view.findViewById(R.id.my_radgrop);
        // Selected before the listener is registered, so this initial choice runs none of the
        // switch below, whose branches need goodsAdapter, which is only created further down.
        my_radgrop.setCheckWithoutNotif(R.id.all_rad);
        my_radgrop.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // An id outside the six buttons leaves both the adapter data and type unchanged,
                // though the cart is still passed again.
                switch (checkedId) {
                    case R.id.all_rad:
                        goodsAdapter.setData(goodsList);
                        type = "0";
                        break;
                    case R.id.waimai_rad:
                        goodsAdapter.setData(waiMais);
                        type = "1";
                        break;
                    case R.id.yanjiu_rad:
                        goodsAdapter.setData(yanjius);
                        type = "2";
                        break;
                    case R.id.guoshu_rad:
                        goodsAdapter.setData(guoshus);
                        type = "3";
                        break;
                    case R.id.tangguo_rad:
                        goodsAdapter.setData(tangguos);
                        type = "4";
                        break;
                    case R.id.jiudian_rad:
                        goodsAdapter.setData(jiudians);
                        type = "5";
                        break;
                }
                goodsAdapter.setShopCart(shopCat);
            }
        });


        goods_xrv = (XRecyclerView) view.findViewById(R.id.goods_xrv);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        goods_xrv.setLayoutManager(layoutManager);
        goods_xrv.setPullRefreshEnabled(false);
        goodsAdapter = new GoodsAdapter(getActivity(), goodsList);
        goods_xrv.setAdapter(goodsAdapter);

        // The request is sent after the adapter exists because the response path calls
        // goodsAdapter.setData; the id is mParam1, so a shop passed as "abc" is queried with
        // id=abc.
        Map<String, String> pramas = new HashMap<>();
        pramas.put("id", mParam1);
        Xutils.getInstance().get("http://api.example/sys_api/app/sev_2.php", pramas, this);
    }


    /**
     * Resolves a position against the list matching the current type, e.g. type "3" with position
     * 2 returns the third element of guoshus; an unknown type returns null and an out-of-range
     * position throws IndexOutOfBoundsException.
     */
    private Goods getGoods(int position) {
        Goods goods = null;
        switch (type) {
            case "0":
                goods = goodsList.get(position);
                break;
            case "1":
                goods = waiMais.get(position);
                break;
            case "2":
                goods = yanjius.get(position);
                break;
            case "3":
                goods = guoshus.get(position);
                break;
            case "4":
                goods = tangguos.get(position);
                break;
            case "5":
                goods = jiudians.get(position);
                break;
        }
        return goods;
    }


    @Override
    public void onResponse(String result) {
        // Only a result field equal to "9" counts as success; any other value or a missing field
        // drops the response with no feedback.
        if (JsonUtil.getTargetString(result, "result") != null && "9".equals(JsonUtil.getTargetString(result, "result"))) {
            parserData(JsonUtil.getTargetString(result, "data"));
            shopName = JsonUtil.getTargetString(result, "name");
        }
    }

    private void parserData(String data) {
        // Assigns a new list to goodsList, and the filter's "all" branch reads the field at click
        // time, so it picks up this parsed list.
        goodsList = (List<Goods>) JsonUtil.fromJson(data, new TypeToken<List<Goods>>() {
        }.getType());
        // An empty array leaves the adapter on its original empty list and adds nothing to the
        // category lists.
        if (goodsList.size() > 0) {
            goodsAdapter.setData(goodsList);

            for (Goods goods : goodsList) {
                // Items whose category matches none of the five strings appear only under "all"; a
                // null category makes the string switch throw NullPointerException. The adapter
                // keeps showing goodsList until the user picks a category.
                switch (goods.getCata()) {
                    case "外卖":
                        waiMais.add(goods);
                        break;
                    case "烟酒":
                        yanjius.add(goods);
                        break;
                    case "果蔬":
                        guoshus.add(goods);
                        break;
                    case "糖果":
                        tangguos.add(goods);
                        break;
                    case "酒店":
                        jiudians.add(goods);
                        break;
                }
            }
        }

    }
}
