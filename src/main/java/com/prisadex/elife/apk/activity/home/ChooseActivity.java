/*
 * Browses the products of one category: it loads the category strip, then a product grid of 4 per
 * page filtered by category, keyword and sort order, with load-more paging and a cart count badge.
 * RequestData starts a fresh first-page query and replaces the grid, while LoadMore appends the
 * next page. Changing category, sort or search resets currentPage to 1 and goes through
 * RequestData, which bumps requestGeneration so that a load-more reply begun under the old filters
 * is dropped. onCreate runs initView first, because it reads the category id and builds the
 * adapters that the network callbacks write into. onResume refreshes the cart count each time the
 * screen is shown.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.Select_Adapter;
import com.prisadex.elife.apk.adapter.Select_List_Adapter;
import com.prisadex.elife.apk.bean.SortBean;
import com.prisadex.elife.apk.bean.Product_Entry;
import com.prisadex.elife.apk.utils.DensityUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.MyCart;
import com.prisadex.elife.apk.widget.MyGridView;
import com.prisadex.elife.apk.widget.MyShopCar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

public class ChooseActivity extends BaseActivty implements View.OnClickListener {


    private ImageView back_img;

    private MyGridView product_sort_grv;

    private RelativeLayout salesVolume_rl;
    private TextView sealeVolume_tex;

    private RelativeLayout price_rl;
    private TextView price_tex;

    private RelativeLayout new_rl;
    private TextView new_tex;

    private MyGridView select_list_grv;
    private TwinklingRefreshLayout select_list_trl;

    /**
     * Category entries; the getCategory_id string of a tapped entry is parsed to an int and
     * becomes sortId.
     */
    private List<SortBean> pro_sort = new ArrayList<>();
    /**
     * Product rows for the grid. Item clicks index into this list, so every replacement is also
     * handed to select_list_adapter.
     */
    private List<Product_Entry> selectProducts = new ArrayList<>();
    /**
     * Sort mode sent to the server; onClick sets 1, 2 or 4 for the sales, price and newest tabs.
     */
    private int sort = 1;
    /**
     * Page last loaded; LoadMore asks for currentPage + 1 and advances this only on a successful
     * reply.
     */
    private int currentPage = 1;
    /**
     * Counts fresh queries. Each LoadMore captures the value and ignores its reply if RequestData
     * ran since, so a page of the old filter is never appended to a new result.
     */
    private int requestGeneration = 0;

    private Select_Adapter select_adapter;
    private Select_List_Adapter select_list_adapter;

    private MyShopCar shop_Car;
    private MyCart buyNum_cart;

    /**
     * Category filter sent as category_id; it starts from the intent and changes when a category
     * is tapped.
     */
    private int sortId;

    private EditText search_key;
    /**
     * Search text sent as keyword; it is cleared whenever the category or sort changes, so those
     * switches drop the search.
     */
    private String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
        initData();
        RequestData();
    }

    @Override
    public void initView() {
        // The intent must carry the category id as a decimal string under "id"; Integer.parseInt
        // throws on null or non-numeric text, and onCreate does not get past this line.
        sortId = Integer.parseInt(getIntent().getStringExtra("id"));
        product_sort_grv = (MyGridView) findViewById(R.id.product_sort_grv);

        salesVolume_rl = (RelativeLayout) findViewById(R.id.salesVolume_rl);
        salesVolume_rl.setOnClickListener(this);
        sealeVolume_tex = (TextView) findViewById(R.id.sealeVolume_tex);

        price_rl = (RelativeLayout) findViewById(R.id.price_rl);
        price_rl.setOnClickListener(this);
        price_tex = (TextView) findViewById(R.id.price_tex);

        new_rl = (RelativeLayout) findViewById(R.id.new_rl);
        new_rl.setOnClickListener(this);
        buyNum_cart = (MyCart) findViewById(R.id.buyNum_cart);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) buyNum_cart.getLayoutParams();
        // Fixed dp offsets, 297 left and 490 top, are converted to pixels for this screen's
        // density to place the floating cart.
        lp.setMargins(DensityUtil.dip2px(this, 297), DensityUtil.dip2px(this, 490), 0, 0);//4个参数按顺序分别是左上右下
        buyNum_cart.setLayoutParams(lp);
        new_tex = (TextView) findViewById(R.id.new_tex);

        select_list_grv = (MyGridView) findViewById(R.id.select_list_grv);

        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);

        select_list_trl = (TwinklingRefreshLayout) findViewById(R.id.select_list_trl);
        // Pull-down is off and only load-more is used; onRefresh below just finishes at once if it
        // is ever triggered.
        select_list_trl.setEnableRefresh(false);//禁止刷新功能
        shop_Car = (MyShopCar) findViewById(R.id.shop_Car);
        shop_Car.setStyle(2);
        shop_Car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChooseActivity.this, ShopingCarActivity.class));
            }
        });
        buyNum_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChooseActivity.this, ShopingCarActivity.class));
            }
        });
        select_list_trl.setBottomView(new BallPulseView(this));
        select_list_adapter = new Select_List_Adapter(selectProducts, this);
        select_list_grv.setAdapter(select_list_adapter);

        search_key = (EditText) findViewById(R.id.search_key);
        search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. It keeps the current category
                // and sort but restarts at page 1; other actions return false so the default
                // handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = search_key.getText().toString().trim();
                    currentPage = 1;
                    RequestData();
                    return true;
                } else {
                    return false;
                }
            }
        });

        select_list_grv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                startActivity(new Intent(ChooseActivity.this, NewProductDetailActivity.class).putExtra("goods_id", selectProducts.get(position).getId()));
            }
        });
        select_list_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                LoadMore();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                select_list_trl.finishRefreshing();
            }
        });
        // sortId lets the adapter mark the category the screen was opened with.
        select_adapter = new Select_Adapter(pro_sort, this, sortId);
        product_sort_grv.setAdapter(select_adapter);

        product_sort_grv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The selection is keyed by category id rather than by position, matching how
                // sortId was given to the adapter.
                select_adapter.setSelectIndex(Integer.parseInt(pro_sort.get(position).getCategory_id()));
                sortId = Integer.parseInt(pro_sort.get(position).getCategory_id());
                currentPage = 1;
                keyWord = "";
                RequestData();
            }
        });
    }

    public void LoadMore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("showCount", 4);
        params.put("currentPage", currentPage + 1);
        // Captured before posting so the callback can tell whether a newer RequestData has started
        // meanwhile.
        final int generation = requestGeneration;
        params.put("category_id", sortId);
        params.put("keyword", keyWord);
        params.put("sort", sort);
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/product/list", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Finished before the generation check, so the footer stops even when the reply is
                // discarded.
                select_list_trl.finishLoadmore();
                if (generation != requestGeneration) {
                    return;
                }
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    // With currentPage 1 the request asks for 2 and success makes it 2, so the
                    // next load asks for 3; an unsuccessful reply leaves it, and the same page is
                    // asked for again.
                    currentPage++;
                    addData(s);
                }
            }
        });
    }

    private void addData(String result) {
        List<Product_Entry> newData = new ArrayList<>();
        // The empty list made above is replaced by the parsed result before rows are appended.
        newData = (List<Product_Entry>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<Product_Entry>>() {
        }.getType());
        selectProducts.addAll(newData);
        select_list_adapter.setData(selectProducts);
    }

    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/product/cats", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    parseData(s);
                }
            }
        });
    }


    private void RequestData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("showCount", 4);
        params.put("currentPage", currentPage);
        // Every fresh query bumps the generation; its own reply is not checked against it and
        // always replaces the list.
        requestGeneration++;
        params.put("category_id", sortId);
        params.put("sort", sort);
        params.put("keyword", keyWord);
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/product/list", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    bindData(s);
                }
            }
        });
    }

    /**
     * isCallBack is checked again here even though the caller already did; the field is then
     * pointed at the newly parsed list and that list goes to the adapter.
     */
    private void bindData(String result) {
        if (JsonUtil.isCallBack(result)) {
            selectProducts.clear();
            selectProducts = (List<Product_Entry>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<Product_Entry>>() {
            }.getType());
            select_list_adapter.setData(selectProducts);
        }
    }

    public void parseData(String result) {
        // The field is replaced, not filled, and the adapter gets the same object, so category
        // clicks read the entries that are on screen.
        pro_sort = (List<SortBean>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<SortBean>>() {
        }.getType());
        select_adapter.setData(pro_sort);
    }


    @Override
    public void onClick(View v) {
        // Each sort tab puts its own label in the accent colour, greys the other two, clears the
        // keyword and reloads page 1.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.salesVolume_rl://销售量排序
                sealeVolume_tex.setTextColor(Color.parseColor("#ffb901"));
                price_tex.setTextColor(Color.parseColor("#545556"));
                new_tex.setTextColor(Color.parseColor("#545556"));
                sort = 1;
                keyWord = "";
                currentPage = 1;
                RequestData();
                break;
            case R.id.price_rl://价格排序

                sealeVolume_tex.setTextColor(Color.parseColor("#545556"));
                price_tex.setTextColor(Color.parseColor("#ffb901"));
                new_tex.setTextColor(Color.parseColor("#545556"));
                sort = 2;
                keyWord = "";
                currentPage = 1;
                RequestData();
                break;
            case R.id.new_rl://最新排序
                sealeVolume_tex.setTextColor(Color.parseColor("#545556"));
                price_tex.setTextColor(Color.parseColor("#545556"));
                new_tex.setTextColor(Color.parseColor("#ffb901"));
                sort = 4;

                keyWord = "";
                currentPage = 1;
                RequestData();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return to this screen, e.g. back from the
        // cart, so the badge reflects any changes.
        requestCartNum();
    }

    private void requestCartNum() {
        Map<String, Object> params = new HashMap<>();
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/cart/product/num", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    JSONObject jsonObject = null;
                    try {
                        // data is a JSON object whose productNum goes to both badges; if it is
                        // missing or malformed the exception is swallowed and both keep their old
                        // values.
                        jsonObject = new JSONObject(JsonUtil.getTargetString(s, "data"));
                        shop_Car.setBuyNum(jsonObject.getInt("productNum"));
                        buyNum_cart.setBuyNum(jsonObject.getInt("productNum"));
                    } catch (Exception e) {

                    }

                } else {
                    // Only the header cart is reset to 0; the floating badge keeps its last value.
                    shop_Car.setBuyNum(0);
                }
            }
        });
    }
}
