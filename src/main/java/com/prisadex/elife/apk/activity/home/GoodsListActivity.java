/*
 * Shows product search results for the keyword passed in the "searchKey" extra, in a grid that has
 * load-more but no pull-to-refresh. Three sort tabs set the sort code and restart from page 1
 * through RequestData and bindData. The footer calls LoadMore, which requests the next page with
 * the same keyword and sort, and addData appends it. currentPage holds the last page loaded:
 * bindData resets it to 1, and a successful LoadMore response advances it. Tapping a cell opens
 * the product detail screen with that item's id.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.Select_List_Adapter;
import com.prisadex.elife.apk.bean.Product_Entry;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * Handles clicks for the back button and the three sort tabs.
 */
public class GoodsListActivity extends BaseActivty implements View.OnClickListener {
    private RelativeLayout salesVolume_rl;
    private TextView sealeVolume_tex;
    private RelativeLayout price_rl;
    private TextView price_tex;
    private RelativeLayout new_rl;
    private TextView new_tex;
    private TextView search_key;
    private ImageView back_img;
    private TwinklingRefreshLayout select_list_trl;
    private MyGridView select_list_grv;
    private Select_List_Adapter select_list_adapter;
    /**
     * Keyword from the intent, sent unchanged in every search request; it is null when the extra
     * is absent.
     */
    private String searchKey;
    /**
     * Every request sends the current code, so a later load-more keeps the ordering chosen by the
     * last tab tap.
     */
    private int sort = 1;//1按照销售量，2按照价格，4按照上架时间
    /**
     * Shared with the adapter and the cell click handler. bindData replaces the list object;
     * addData appends to it.
     */
    private List<Product_Entry> selectProducts = new ArrayList<Product_Entry>();//产品列表
    /**
     * Last page held in the grid.
     */
    private int currentPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        searchKey = getIntent().getStringExtra("searchKey");
        salesVolume_rl = (RelativeLayout) findViewById(R.id.salesVolume_rl);
        salesVolume_rl.setOnClickListener(this);
        sealeVolume_tex = (TextView) findViewById(R.id.sealeVolume_tex);
        price_rl = (RelativeLayout) findViewById(R.id.price_rl);
        price_rl.setOnClickListener(this);
        price_tex = (TextView) findViewById(R.id.price_tex);
        new_rl = (RelativeLayout) findViewById(R.id.new_rl);
        new_rl.setOnClickListener(this);
        new_tex = (TextView) findViewById(R.id.new_tex);
        search_key = (TextView) findViewById(R.id.search_key);
        search_key.setText(searchKey);
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        select_list_trl = (TwinklingRefreshLayout) findViewById(R.id.select_list_trl);
        select_list_grv = (MyGridView) findViewById(R.id.select_list_grv);
        select_list_adapter = new Select_List_Adapter(selectProducts, this);
        select_list_grv.setAdapter(select_list_adapter);
        // Pull-down is disabled. The onRefresh handler below only ends the animation in case it
        // fires anyway.
        select_list_trl.setEnableRefresh(false);
        select_list_grv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes selectProducts, which matches the adapter because every change
                // is followed by setData with this same list.
                startActivity(new Intent(GoodsListActivity.this, NewProductDetailActivity.class)
                        .putExtra("goods_id", selectProducts.get(position).getId()));
            }
        });
        //上啦加载

        BallPulseView loadingView = new BallPulseView(this);
        select_list_trl.setBottomView(loadingView);
        select_list_trl.setOnRefreshListener(new RefreshListenerAdapter() {


            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                LoadMore();

            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
               // Nothing is reloaded on pull; the animation is ended at once.
               select_list_trl.finishRefreshing();
            }
        });
        RequestData();
    }

    /**
     * 加载更多
     */
    public void LoadMore() {
        // The page size must equal RequestData's, because both turn currentPage into an offset.
        // Example: after the first page (items 1–4), currentPage is 1, so this asks for page 2
        // (items 5–8); on success currentPage becomes 2.
        HashMap<String, Object> params = new HashMap();
        params.put("showCount", 4);
        params.put("currentPage", currentPage + 1);
        params.put("keyword", searchKey);
        params.put("sort", sort);
        // The parameters are nested exactly as in RequestData: getParams, then the request header,
        // then getParams again.
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/product/search", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The footer is stopped before the result is checked, so it also ends on a
                // rejected response.
                select_list_trl.finishLoadmore();
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    // The page counter advances only when JsonUtil.isCallBack accepts the
                    // response.
                    currentPage++;
                    addData(s);
                }
            }
        });
    }

    /**
     * Parses the "data" array as Product_Entry items and appends them to the current list.
     */
    private void addData(String result) {
        List<Product_Entry> temp = new ArrayList<Product_Entry>();
        temp = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<Product_Entry>>() {
        }.getType());
        selectProducts.addAll(temp);
        select_list_adapter.setData(selectProducts);
    }

    /**
     * 请求数据
     */
    private void RequestData() {
        // Always fetches page 1 with the current keyword and sort code.
        HashMap<String, Object> params = new HashMap<>();
        params.put("showCount", 4);
        params.put("currentPage", 1);
        params.put("keyword", searchKey);
        params.put("sort", sort);
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/product/search", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    bindData(s);
                }
            }
        });
    }

    private void bindData(String result) {
        if (JsonUtil.isCallBack(result)) {
            // Clearing empties the old list object before the field is pointed at the newly parsed
            // list.
            selectProducts.clear();
            selectProducts = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<Product_Entry>>() {
            }.getType());
            // the list now holds the first page again
            currentPage = 1;
            // The adapter is handed the new list object so the grid and the click handler read the
            // same data.
            select_list_adapter.setData(selectProducts);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.salesVolume_rl:
                // Each tab gets the highlight colour on its own label, dims the other two, stores
                // its sort code (1, 2 or 4) and reloads page 1.
                sealeVolume_tex.setTextColor(Color.parseColor("#ffb901"));
                price_tex.setTextColor(Color.parseColor("#9b9b9b"));
                new_tex.setTextColor(Color.parseColor("#9b9b9b"));
                sort = 1;
                RequestData();
                break;
            case R.id.price_rl:
                sealeVolume_tex.setTextColor(Color.parseColor("#9b9b9b"));
                price_tex.setTextColor(Color.parseColor("#ffb901"));
                new_tex.setTextColor(Color.parseColor("#9b9b9b"));
                sort = 2;
                RequestData();
                break;
            case R.id.new_rl:
                sealeVolume_tex.setTextColor(Color.parseColor("#9b9b9b"));
                price_tex.setTextColor(Color.parseColor("#9b9b9b"));
                new_tex.setTextColor(Color.parseColor("#ffb901"));
                sort = 4;
                RequestData();
                break;
        }
    }
}
