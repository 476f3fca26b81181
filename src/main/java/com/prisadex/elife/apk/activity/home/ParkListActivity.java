/*
 * Lists nearby parking lots. initView sets up the recycler view and adapter, then initLocation
 * asks AMap for a single high-accuracy fix. The location listener stores the coordinates in
 * AMAP_lat and AMAP_lon and calls requestData. The reply lands in onResponse, which replaces the
 * adapter's list. Pull-to-refresh repeats the same location-then-request chain, and tapping an
 * item opens ParkActivity with the park id and the stored coordinates.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.ParkItemAdapter;
import com.prisadex.elife.apk.bean.Park;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 找车位
 */
public class ParkListActivity extends BaseActivty implements Xutils.XCallBack, XRecyclerView.LoadingListener {


    private XRecyclerView park_list_xrv;
    private ParkItemAdapter mAdapter;
    /**
     * Created in initLocation during initView, so onRefresh and onDestroy rely on that having run
     * first.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Coordinates as strings, written by the location listener and forwarded to ParkActivity on
     * item taps; null until the first fix arrives.
     */
    public String AMAP_lon, AMAP_lat;
    /**
     * onResponse swaps in a new list and hands it to the adapter, so item clicks index the list
     * that was last set.
     */
    private List<Park> parkList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_list);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"),1);
        initView();
    }

    @Override
    public void initView() {
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.title_tex)).setText("找车位");
        park_list_xrv = (XRecyclerView) findViewById(R.id.park_list_xrv);
        park_list_xrv.setLoadingListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        park_list_xrv.setLayoutManager(layoutManager);
        park_list_xrv.setRefreshProgressStyle(22);
        park_list_xrv.setLoadingMoreProgressStyle(7);
        park_list_xrv.setLoadingMoreEnabled(true);

        mAdapter = new ParkItemAdapter(this, parkList);
        mAdapter.setOnItemClickListener(new ParkItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes parkList, so this field and the adapter's data must stay the
                // same list.
                startActivity(new Intent(ParkListActivity.this, ParkActivity.class)
                        .putExtra("parkId", parkList.get(position).getId())
                        .putExtra("AMAP_lon", AMAP_lon)
                        .putExtra("AMAP_lat", AMAP_lat));
            }
        });
        park_list_xrv.setAdapter(mAdapter);
        initLocation();
    }

    @Override
    public void onRefresh() {
        // A new one-shot fix triggers a fresh requestData through the listener; the refresh
        // indicator is cleared at once, not when the data arrives.
        mLocationClient.startLocation();
        park_list_xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {

        // No further page is requested; the loading indicator is only dismissed.
        park_list_xrv.loadMoreComplete();
    }

    public void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        // With once-location set, the client delivers a single result per startLocation call.
        mLocationClient.setLocationOption(mLocationOption);

        //设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Coordinates become strings by concatenation, so a latitude of 31.2 is stored as
                // "31.2".
                AMAP_lat = aMapLocation.getLatitude() + "";
                AMAP_lon = aMapLocation.getLongitude() + "";


                // The request is skipped only when the two strings are equal, as when both read
                // "0.0".
                if (!AMAP_lat.equals(AMAP_lon)) { //经纬度不为0
                    requestData(AMAP_lat, AMAP_lon);
                }
                // Stopping after each callback leaves the client ready for the next startLocation
                // from onRefresh.
                mLocationClient.stopLocation();
            }
        });
        mLocationClient.startLocation();
    }

    public void requestData(String AMAP_lat, String AMAP_lon) {
        Map<String, String> params = new HashMap<>();
        params.put("AMAP_lat", AMAP_lat);
        params.put("AMAP_lon", AMAP_lon);
        Xutils.getInstance().post(this, "http://api.service.example/sys_api/park/park_index.php",
                params, false, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in initLocation.
        mLocationClient.onDestroy();
    }


    @Override
    public void onResponse(String result) {
        if (result != null) {
            String code = JsonUtil.getTargetString(result, "result");
            if (code.equals("9")) {
                String data = JsonUtil.getTargetString(result, "data");
                List<Park> tempList = (List<Park>) JsonUtil.fromJson(data, new TypeToken
                        <List<Park>>() {
                }.getType());

                // An empty or unparsed list keeps the previous results on screen instead of
                // clearing them.
                if (tempList != null && tempList.size() > 0) {
                    parkList = tempList;
                    mAdapter.setData(parkList);
                }
            }
        }
    }
}
