/*
 * Shows a paged list of shops for the service category passed in the "type" intent extra, and
 * opens ShopDetailActivity with the tapped shop's id and juli. initView reads the stored location
 * and the current user, sets up the XRecyclerView with ShopAdapter, and requests the first page.
 * Each Xutils reply lands in onResponse, which either replaces or extends shopList. The count
 * field carries the paging offset from onResponse to onLoadMore, so scrolling to the end asks the
 * server for the rows after those already held.
 */
package com.prisadex.elife.apk.activity.serve;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.ShopAdapter;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.bean.Shop;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class BusinessListActivity extends BaseActivty implements Xutils.XCallBack,
        XRecyclerView.LoadingListener {


    /**
     * Coordinates read from shared preferences in initView and sent with every list request; they
     * are empty strings when nothing was stored.
     */
    private String amap_lat;
    private String amap_lon;

    private XRecyclerView servelist_xrv;

    private List<Shop> shopList;
    private ShopAdapter mAdapter;
    /**
     * Category code from the intent, used for the title and sent as the sev_cata request
     * parameter.
     */
    private String type;
    private TextView title_tex;
    private String sev_cata;
    /**
     * Number of shops currently held. A value of zero marks the first page, and any other value is
     * the list_count offset that onLoadMore sends.
     */
    private int count;
    private RoleBean roleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();

    }

    @Override
    public void initView() {
        shopList = new ArrayList<>();
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        servelist_xrv = (XRecyclerView) findViewById(R.id.servelist_xrv);
        // setTitle switches on this string, so a missing "type" extra makes the switch throw a
        // NullPointerException; an unknown code leaves the title unchanged.
        type = getIntent().getStringExtra("type");
        title_tex = (TextView) findViewById(R.id.title_tex);
        setTitle(type);
        amap_lon = MyApplication.getInstance().sp.getString("Longitude", "");
        amap_lat = MyApplication.getInstance().sp.getString("Latitude", "");
        // The current user is stored as JSON under "curentUser"; loadData sends xq_id "0" when
        // this parses to null.
        roleBean = (RoleBean) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""),
                new TypeToken<RoleBean>() {
                }.getType());
        //下拉刷新
        servelist_xrv.setLoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        servelist_xrv.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, 2, Color.parseColor("#f5f5f5")));
        servelist_xrv.setLayoutManager(layoutManager);
        servelist_xrv.setRefreshProgressStyle(22);
        servelist_xrv.setLoadingMoreProgressStyle(7);
        servelist_xrv.setLoadingMoreEnabled(true);

        mAdapter = new ShopAdapter(this, shopList);
        servelist_xrv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ShopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Reads from shopList, so the field must stay the same list the adapter shows;
                // onResponse passes it back through setData after every change.
                startActivity(new Intent(BusinessListActivity.this, ShopDetailActivity.class)
                        .putExtra("id", shopList.get(position).getId())
                        .putExtra("juli", shopList.get(position).getJuli()));
            }
        });
        // The first page uses offset "0" while count is still zero, so onResponse takes the
        // replace branch.
        loadData("0");
    }

    /**
     * The count argument is the string offset sent as list_count and shadows the field; num fixes
     * the page size at 10 rows.
     */
    public void loadData(String count) {
        Map<String, String> params = new HashMap<>();
        params.put("sev_cata", type);
        params.put("xq_id", roleBean == null ? "0" : roleBean.getXq_id());
        params.put("num", "10");
        params.put("AMAP_lon", amap_lon);
        params.put("list_count", count);
        params.put("AMAP_lat", amap_lat);
        Xutils.getInstance().get("http://service-host.example/sys_api/app/sev_list.php", params, this);
    }

    @Override
    public void onResponse(String result) {
        // Called first so the load-more footer stops on every response, including failures and
        // empty pages.
        servelist_xrv.loadMoreComplete();
        if (JsonUtil.getTargetString(result, "result") != null) {
            // Only the result code "9" counts as success; any other code leaves the list, count
            // and refresh state untouched.
            if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                List<Shop> tempList = new ArrayList<>();
                tempList = (List<Shop>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"),
                        new TypeToken<List<Shop>>() {
                        }.getType());
                // An empty or unparsable page changes nothing, so count stays where it was and the
                // next load-more asks for the same offset again.
                if (tempList != null && tempList.size() > 0) {
                    // Example: a first page of 10 rows sets count to 10; the next onLoadMore sends
                    // list_count "10", and 10 more rows are appended, making count 20.
                    if (count == 0) {
                        // The old list is emptied before the field is pointed at the parsed list,
                        // which setData then hands to the adapter.
                        shopList.clear();
                        shopList = tempList;
                        count = shopList.size();
                        mAdapter.setData(shopList);
                        servelist_xrv.refreshComplete();
                    } else {
                        shopList.addAll(tempList);
                        count = shopList.size();
                        mAdapter.setData(shopList);
                        servelist_xrv.refreshComplete();
                    }

                }
            }
        } else {
            // Reached only when the response has no result key at all.
            servelist_xrv.refreshComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only closes the indicator; it neither re-requests the first page nor
        // resets count.
        servelist_xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        loadData(count + "");
    }

    /**
     * Maps the category codes "4" to "19" to a title and copies the code into sev_cata; loadData
     * sends type, not sev_cata.
     */
    private void setTitle(String type) {

        switch (type) {

            case "4":
                title_tex.setText("周边商家");
                sev_cata = "4";
                break;
            case "5":
                title_tex.setText("家政保洁");
                sev_cata = "5";
                break;
            case "6":
                title_tex.setText("快递帮送");
                sev_cata = "6";
                break;
            case "7":
                title_tex.setText("餐饮外卖");
                sev_cata = "7";
                break;
            case "8":
                title_tex.setText("管道疏通");
                sev_cata = "8";
                break;
            case "9":
                title_tex.setText("药店医院");
                sev_cata = "9";
                break;
            case "10":
                title_tex.setText("房屋维修");
                sev_cata = "10";
                break;
            case "11":
                title_tex.setText("家电维修");
                sev_cata = "11";
                break;
            case "12":
                title_tex.setText("家具装修");
                sev_cata = "12";
                break;
            case "13":
                title_tex.setText("二手闲置");
                sev_cata = "13";

                break;
            case "14":
                title_tex.setText("搬家服务");
                sev_cata = "14";

                break;
            case "15":
                title_tex.setText("婚庆摄影");
                sev_cata = "15";

                break;
            case "16":
                title_tex.setText("周边旅游");
                sev_cata = "16";

                break;
            case "17":
                sev_cata = "17";
                title_tex.setText("汽车服务");

                break;
            case "18":
                sev_cata = "18";
                title_tex.setText("宠物服务");
                break;
            case "19":
                sev_cata = "19";
                title_tex.setText("健身运动");
                break;
        }

    }
}
