/*
 * Paged product grid for brand picks (type "1") or recommendations (type "2"). initView picks the
 * title and endpoint from the Intent type, so it must run before intData. intData posts page 1
 * with 4 items and bindData replaces the list. A pull-up posts currentPage+1 and addData appends
 * the result. Every request is wrapped through RequestUtils, and every response is decrypted
 * before its success check.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
 * 品牌精选、为你推荐的更多商品列表
 */
public class MoreGoodsActivity extends BaseActivty {

    private MyGridView goods_list_grv;
    private TwinklingRefreshLayout goods_list_trl;
    private List<Product_Entry> goodsProducts = new ArrayList<>();
    /**
     * The last page loaded so far. It starts at 1 and rises only after a successful load-more, so
     * a failed load retries the same page. After page 1 the next request is page 2; on success
     * this becomes 2 and the next asks for 3.
     */
    private int currentPage=1;//已加载的页码
    /**
     * Any type other than "1" or "2" leaves requestUrl null and the title unchanged.
     */
    private String type,requestUrl;
    private Select_List_Adapter select_list_adapter;
    private LinearLayout back_ll;
    private TextView title_tex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_goods);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
        intData();
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        title_tex = (TextView) findViewById(R.id.title_tex);
        switch (type){
            case "1":
                title_tex.setText("品牌精选");
                requestUrl="http://203.0.113.10/mallserver/v1/product/recommend/list";
                break;
            case "2":
                title_tex.setText("为你推荐");
                requestUrl="http://203.0.113.10/mallserver/v1/product/hot/list";
                break;

        }
        goods_list_grv = (MyGridView) findViewById(R.id.goods_list_grv);
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               MoreGoodsActivity.this.finish();
            }
        });
        goods_list_trl = (TwinklingRefreshLayout) findViewById(R.id.goods_list_trl);
        // Pull-down refresh is off; only the bottom load-more is used.
        goods_list_trl.setEnableRefresh(false);
        BallPulseView loadingView = new BallPulseView(this);
        goods_list_trl.setBottomView(loadingView);
        //设置Goods的ListView
        select_list_adapter = new Select_List_Adapter(goodsProducts, this);
        goods_list_grv.setAdapter(select_list_adapter);
        goods_list_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                LoadMore();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The refresh callback just ends the animation, since refresh is disabled.
                refreshLayout.finishRefreshing();
            }
        });
    }
    public void intData() {
        // The map goes through getParams, then getRequestHeader, then getParams again before
        // posting; LoadMore uses the same chain.
        HashMap<String,Object> params = new HashMap<>();
        params.put("showCount",4);//一页上显示4条
        params.put("currentPage",1);//第一页
        Xutils.getInstance().post(this, requestUrl, RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))), false,new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Decryption comes before isCallBack, which checks the plain response.
                result = JsonUtil.decrypt(result);
                if(JsonUtil.isCallBack(result)){
                    bindData(result);
                }
            }
        });
    }
    /*
    首次加载的数据。
     */
    private void bindData(String result) {
        if(JsonUtil.isCallBack(result)){
            // goodsProducts is then replaced by the parsed list and handed to the adapter, so
            // later appends in addData act on this new list.
            goodsProducts.clear();
            goodsProducts = (List<Product_Entry>) JsonUtil.fromJson(JsonUtil.getTargetString(result,"data"),new TypeToken<List<Product_Entry>>(){}.getType());
            select_list_adapter.setData(goodsProducts);
        }
    }
    private void addData(String result){
        List<Product_Entry> temp = new ArrayList<>();
        temp = (List<Product_Entry>) JsonUtil.fromJson(JsonUtil.getTargetString(result,"data"),new TypeToken<List<Product_Entry>>(){}.getType());
        // Appends the new page to the shared list and pushes the whole list to the adapter again.
        goodsProducts.addAll(temp);
        select_list_adapter.setData(goodsProducts);
    }
    public void LoadMore() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("showCount",4);
        params.put("currentPage",currentPage+1);
        //此处initData 是假设为1开始的。
        Xutils.getInstance().post(this, requestUrl, RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))), false,new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Called before any check so the loading footer stops even when the request fails.
                goods_list_trl.finishLoadmore();
                result = JsonUtil.decrypt(result);
                if(JsonUtil.isCallBack(result)){
                     // The page counter moves on only when the response passes isCallBack.
                     currentPage++;
                    addData(result);
                }
            }
        });
    }
}
