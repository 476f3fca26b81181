/*
 * Shows one shop's goods as a list filtered by category, with a shopping cart and a checkout
 * button. initView builds the views and empty lists, then requests the shop's goods using the id
 * from the first argument. onResponse fills the full list and five category lists, which share the
 * same Goods objects. The radio group sets the type code and the adapter's list, and addShopCart
 * uses that code to find the tapped item, update shopCat and redraw the totals. Checkout passes
 * the cart as JSON to AccountActivity.
 */
package com.prisadex.elife.apk.fragment.serve;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.serve.AccountActivity;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link GoodsListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GoodsListFragment extends Fragment  implements Xutils.XCallBack{
    private TextView totalNum_tex;
    private TextView totalPrice_tex;
    /**
     * Code of the selected category: "0" for all and "1" to "5" in radio order. getGoods and
     * shownList read it to know which list the adapter positions refer to.
     */
    private String type="0";//当前分类
    private String shopName;
    private TextView accounts_tex;//付款结算TextView
    private GoodsAdapter goodsAdapter;
    private MyRadioGroup my_radgrop;
    private XRecyclerView goods_xrv;
    private List<Goods> goodsList;
    private List<Goods> waiMais;
    private List<Goods> yanjius;
    private List<Goods> guoshus;
    private List<Goods> tangguos;
    private List<Goods> jiudians;
    /**
     * Cart shared by all categories. It holds the listed Goods objects themselves, so setting a
     * buy count here changes that item in every list that contains it.
     */
    private List<Goods> shopCat=new ArrayList<>();
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Shop id, sent as the request id and as shopId at checkout.
     */
    private String mParam1;
    private String mParam2;


    public GoodsListFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static GoodsListFragment newInstance(String param1, String param2) {
        GoodsListFragment fragment = new GoodsListFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_goods_list, container, false);
        initView(view);
        return view;
    }

    //初始化控件
    private void initView(View view) {
        goodsList = new ArrayList<>();
        waiMais = new ArrayList<>();
        yanjius = new ArrayList<>();
        guoshus = new ArrayList<>();
        tangguos = new ArrayList<>();
        jiudians = new ArrayList<>();
        my_radgrop = (MyRadioGroup)view. findViewById(R.id.my_radgrop);
        // Checked before the listener below is attached. That listener calls goodsAdapter, which
        // only exists once the adapter is set up further down.
        my_radgrop.setCheckWithoutNotif(R.id.all_rad);

        //数量
        totalNum_tex = (TextView) view.findViewById(R.id.totalNum_tex);
        accounts_tex = (TextView) view.findViewById(R.id.accounts_tex);
        qi_song_tex = (TextView) view.findViewById(R.id.qi_song_tex);
        peisong_tex = (TextView) view.findViewById(R.id.peisong_tex);
        accounts_tex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checkout only opens with a non-empty cart. The song extras are whatever setSong
                // last set, or null if it was never called.
                if(shopCat.size()>0)
                //结算
                startActivity(new Intent(getActivity(), AccountActivity.class)
                    .putExtra("orderList", JsonUtil.toJson(shopCat))
                    .putExtra("shopId", mParam1)
                    .putExtra("shopName",shopName)
                    .putExtra("song",songPrice)
                    .putExtra("songqi",songQi));
                else
                    Toast.makeText(getContext(),"你还没有选择商品!",Toast.LENGTH_SHORT).show();
            }
        });
        totalPrice_tex = (TextView) view.findViewById(R.id.totalPrice_tex);
        my_radgrop.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup myRadioGroup, int checkedId) {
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
                // Hands the same cart to the adapter after every list switch, whichever category
                // was picked.
                goodsAdapter.setShopCart(shopCat);
            }
        });
        goods_xrv = (XRecyclerView) view.findViewById(R.id.goods_xrv);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        goods_xrv.setLayoutManager(layoutManager);
        goods_xrv.setPullRefreshEnabled(false);
        goodsAdapter = new GoodsAdapter(getActivity(),goodsList);
        goods_xrv.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new GoodsAdapter.OnChangeClickListener() {
            @Override
            public void onChangeClick(int position, int num) {
                addShopCart(position, num);
            }
        });
        Map<String,String> map=new HashMap<>();
        map.put("id",mParam1);
        // The reply arrives in onResponse, since this fragment is passed as the callback.
        Xutils.getInstance().get("http://shop.example/sys_api/app/sev_2.php",map,this);
    }
    private TextView qi_song_tex;
    private TextView peisong_tex;
    private String songPrice;
    private String songQi;
    /**
     * Writes to the delivery text views, so it must be called after onCreateView has run initView.
     */
    public void setSong(String songPrice,String songQi){
        this.songPrice=songPrice;
        this.songQi=songQi;
        qi_song_tex.setText("起送价："+songQi+"元");
        peisong_tex.setText("配送价:"+songPrice+"元");
    }
    //添加购物车
    private void addShopCart(int position,int num) {
        Goods current = getGoods(position);
        // A count of zero drops the cart entry with the same id. The break right after remove
        // stops the for-each from reading the changed list, which would throw
        // ConcurrentModificationException.
        if(num==0){
            for (Goods goods : shopCat) {
                if(current.getId().equals(goods.getId())){
                    shopCat.remove(goods);
                    break;
                }
            }
        }else{
            // contains relies on Goods.equals, while the update loop below matches by id.
            if (shopCat.contains(current)) {
                for (Goods goods : shopCat) {
                    if(current.getId().equals(goods.getId())){
                        goods.setBuyNum(""+num);
                        break;
                    }
                }
            } else {
                // A newly added item always starts at a count of 1, whatever num was passed.
                current.setBuyNum("1");
                shopCat.add(current);
            }
        }
        // Recounts from the whole cart. For example, counts 2 at price 3.5 and 1 at price 10 give
        // totalNum 3 and totalPrice 17.0, shown as 共计:17.0. Counts and prices must parse as
        // numbers, or parseInt and parseDouble throw.
        int totalNum = 0;
        double totalPrice = 0;
        for (Goods goods1 : shopCat) {
            totalNum += Integer.parseInt(goods1.getBuyNum());
            totalPrice += Integer.parseInt(goods1.getBuyNum()) * Double.parseDouble(goods1.getJia_1());
        }
        if (totalNum > 0) {
            totalNum_tex.setVisibility(View.VISIBLE);
            totalNum_tex.setText(""+totalNum);
            totalPrice_tex.setVisibility(View.VISIBLE);
            totalPrice_tex.setText("共计:" + totalPrice);
        } else {
            totalNum_tex.setVisibility(View.GONE);
            totalPrice_tex.setVisibility(View.GONE);
        }
    }
    //当前被选中的列表
    private Goods getGoods(int position) {
        // Maps an adapter position to the item in the list for the current type. An unknown type
        // leaves it null.
        Goods current=null;
        switch (type) {
            case "0":

                current = goodsList.get(position);
                break;
            case "1":

                current = waiMais.get(position);
                break;
            case "2":

                current = yanjius.get(position);
                break;
            case "3":

                current = guoshus.get(position);
                break;
            case "4":

                current = tangguos.get(position);
                break;
            case "5":

                current = jiudians.get(position);
                break;

        }
        return current;
    }

    @Override
    public void onResponse(String data) {
        if (JsonUtil.getTargetString(data, "result") != null) {
            // Only a result of "9" is handled. Any other value, or a missing result, leaves the
            // lists as they are.
            if ("9".equals(JsonUtil.getTargetString(data, "result"))) {
                parserData(JsonUtil.getTargetString(data, "data"));
                shopName=JsonUtil.getTargetString(data,"name");
            }
        }
    }
    private void parserData(String data) {
        // Replaces goodsList with the parsed list, while the category lists below are appended to
        // rather than rebuilt.
        goodsList=JsonUtil.fromJson(data,new TypeToken<List<Goods>>(){}.getType());
        //分类
        if(goodsList.size()>0){
            for (Goods goods : goodsList) {
                // Goods whose category matches none of the five cases stay only in the full list.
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
            // Shows the list for whichever category is already selected. An empty response leaves
            // the adapter unchanged.
            goodsAdapter.setData(shownList());
        }
    }
    //当前分类对应的列表
    private List<Goods> shownList() {
        switch (type) {
            case "1": return waiMais;
            case "2": return yanjius;
            case "3": return guoshus;
            case "4": return tangguos;
            case "5": return jiudians;
            // Type "0" and any unknown code fall back to the full list.
            default: return goodsList;
        }
    }
}
