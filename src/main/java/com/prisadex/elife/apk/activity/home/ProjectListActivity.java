/*
 * Shows a paged grid of products for the id passed in the "goods_id" extra, optionally filtered by
 * a keyword typed into the search box. The first page loads when the view is set up, and each new
 * search resets to page 1, bumps a generation counter and loads page 1 again. Pull-up load-more
 * asks for the next page and appends it only if no new search started while it was pending. The
 * cart badge is re-fetched on every resume, and tapping a product opens its detail page with that
 * product's id.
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
import com.prisadex.elife.apk.widget.MyShopCar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

public class ProjectListActivity extends BaseActivty implements View.OnClickListener{

    private TwinklingRefreshLayout select_list_trl;
    private MyGridView select_list_grv;

    /**
     * List shared by the adapter and the item-click handler; bindData swaps in a new list, and
     * addData appends to the current one.
     */
    private List<Product_Entry> selectProducts = new ArrayList<>();
    private Select_List_Adapter select_list_adapter;
    /**
     * Last page loaded successfully; LoadMore asks for currentPage + 1 and advances this only when
     * that page arrives.
     */
    private int currentPage = 1;
    /**
     * Incremented on each search so LoadMore can drop replies issued under an older keyword.
     * Example: load-more for page 2 goes out at generation 0, then the user searches (generation
     * 1, page 1). When the old reply arrives, 0 != 1, so it is ignored and currentPage stays 1.
     */
    private int searchGeneration = 0;
    /**
     * Starts empty, so the first page is requested with no keyword filter.
     */
    private String keyWord = "";
    private String goods_id;
    private ImageView back_img;
    private EditText search_key;
    private MyShopCar shop_Car;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);

        // Sent as the "id" request parameter; stays null if the extra is absent.
        goods_id = getIntent().getStringExtra("goods_id");
        //购物车数量
        shop_Car = (MyShopCar) findViewById(R.id.shop_Car);
        shop_Car.setStyle(2);
        shop_Car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProjectListActivity.this,ShopingCarActivity.class));
            }
        });
        //搜索商品
        search_key = (EditText)findViewById(R.id.search_key);
        search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean did = false;
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = search_key.getText().toString().trim();
                    currentPage = 1;
                    // Must happen before initData so that any load-more still in flight for the
                    // previous keyword is discarded.
                    searchGeneration++;
                    initData();
                    did = true;
                }
                return did;
            }
        });


        select_list_trl = (TwinklingRefreshLayout)findViewById(R.id.select_list_trl);
        // Pull-down refresh is off, so only the load-more footer is used; onRefresh below just
        // closes the header.
        select_list_trl.setEnableRefresh(false);
        BallPulseView loadingView = new BallPulseView(this);
        select_list_trl.setBottomView(loadingView);

        select_list_grv = (MyGridView)findViewById(R.id.select_list_grv);
        select_list_grv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same list that was last handed to the adapter, so it
                // matches the tapped cell.
                startActivity(new Intent(ProjectListActivity.this,NewProductDetailActivity.class).putExtra("goods_id",selectProducts.get(position).getId()));
            }
        });

        select_list_adapter = new Select_List_Adapter(selectProducts,this);
        select_list_grv.setAdapter(select_list_adapter);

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

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        HashMap<String,Object> params = new HashMap<>();
        // Four products per page, with sort fixed at 0; LoadMore builds the same map and differs
        // only in currentPage.
        params.put("showCount",4);
        params.put("currentPage",currentPage);
        params.put("keyWord",keyWord);
        params.put("id",goods_id);
        params.put("sort",0);
        Xutils.getInstance().post(this,"http://203.0.113.10/mallserver/v1/special/detail", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))), false,
                new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Closes the load-more footer whatever the reply, so it cannot stay spinning after
                // a search.
                select_list_trl.finishLoadmore();
                String data = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(data)){
                    bindData(data);
                }
            }
        });

    }

    /**
     * 绑定数据
     */
    private void bindData(String result){
        if(JsonUtil.isCallBack(result)){
            // Empties the list the adapter held before the newly parsed page replaces it.
            selectProducts.clear();
            selectProducts = (List<Product_Entry>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<Product_Entry>>() {}.getType());
            select_list_adapter.setData(selectProducts);
        }
    }



    //上拉加载更多
    public void LoadMore(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("showCount",4);
        // Requests the next page without advancing the counter, so a failed reply lets the next
        // pull retry the same page.
        params.put("currentPage",currentPage + 1);
        // Captured now and compared in the callback against the field, which a later search may
        // have changed.
        final int requestGeneration = searchGeneration;
        params.put("keyWord",keyWord);
        params.put("id",goods_id);
        params.put("sort",0);
        Xutils.getInstance().post(this,"http://203.0.113.10/mallserver/v1/special/detail", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))), false,
                new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        // Called before the checks so the footer stops even when the reply fails
                        // or is stale.
                        select_list_trl.finishLoadmore();
                        String data = JsonUtil.decrypt(result);
                        if (JsonUtil.isCallBack(data) && requestGeneration == searchGeneration){
                            currentPage ++;
                            addData(data);
                        }
                    }
                });
    }

    /**
     * 追加加载的数据
     *
     * @param result
     */
    private void addData(String result) {
        List<Product_Entry> temp = new ArrayList<>();
        temp = (List<Product_Entry>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<Product_Entry>>() {
        }.getType());
        // Appends to the existing list, so page 1 items stay above the newly loaded ones.
        selectProducts.addAll(temp);
        select_list_adapter.setData(selectProducts);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume makes the badge reflect changes made in the cart screen or on
        // a detail page.
        requestCartNum();
    }


    /**
     * 购物车数量
     */
    private void requestCartNum(){
        Map<String,Object> params = new HashMap<String,Object>();
        Xutils.getInstance().post(this,"http://203.0.113.10/mallserver/v1/auth/member/cart/product/num",RequestUtils.getParams(RequestUtils.getRequestHeader(params)),false,new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String data = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(data)){
                    try {
                        // A missing or malformed "productNum" throws and leaves the badge at its
                        // previous value; a non-success reply sets it to 0.
                        JSONObject jsonObject = new JSONObject(JsonUtil.getTargetString(data,"data"));
                        shop_Car.setBuyNum(jsonObject.getInt("productNum"));
                    }catch (Exception e){

                    }
                }else{
                    shop_Car.setBuyNum(0);
                }
            }
        });
    }
}
