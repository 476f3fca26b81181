/*
 * Shows parking lots on an AMap map and lets the user open details or navigation for one. onCreate
 * sets up the map with location tracking, whose updates store the user's position in
 * currentLocation; initView fetches the park list and adds one marker per park, titled with the
 * park's id. Tapping a marker finds the park in parkList by that id and opens NaviDialog at the
 * bottom of the screen, which shows the counts from the list, then fetches the park's current
 * counts and updates the text, and links on to ParkActivity or NavActivity. The MapView is given
 * each lifecycle call, as the AMap MapView needs.
 */
package com.prisadex.elife.apk.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.Park;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class MapActivity extends BaseActivty implements AMap.OnMarkerClickListener, AMap.OnMyLocationChangeListener {

    private MapView mapView;
    private AMap aMap;
    /**
     * Set only by onMyLocationChange and null until the first fix; marker taps measure distance
     * from it.
     */
    private LatLng currentLocation;
    /**
     * Replaced by the fetched list; onMarkerClick looks parks up in it by id.
     */
    private List<Park> parkList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView gets onCreate with the saved state before getMap is used; the overrides
        // below pass on the other lifecycle calls.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(0);// 定位一次
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Registers the callback that fills currentLocation.
        aMap.setOnMyLocationChangeListener(this);
        initView();
    }

    @Override
    public void onMyLocationChange(Location location) {
        currentLocation = new LatLng(location.getLatitude(),location.getLongitude());
    }


    @Override
    public void initView() {
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title_tex)).setText("宜停车-周边停车场");
        aMap.setOnMarkerClickListener(this);
        Xutils.getInstance().get("http://park.example/sys_api/park/park_list.php",new HashMap(), new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Only a "result" field equal to the string "9" is treated as success; any other
                // reply is ignored and no markers appear.
                if (JsonUtil.getTargetString(result, "result") != null && "9".equals(JsonUtil.getTargetString(result, "result"))) {
                    parkList = (List<Park>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<Park>>() {
                    }.getType());
                    if (parkList != null && parkList.size() > 0) {
                        addMarker(parkList);
                    }
                }
            }
        });

    }

    private void addMarker(List<Park> parkList) {
        ArrayList<MarkerOptions> markerOptionses = new ArrayList<>();
        for (Park park:parkList){
            // One marker per park, all with the same park icon.
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(
                                    getResources(), R.drawable.park)))
                    .position(new LatLng(Double.parseDouble(park.getY()), Double.parseDouble(park.getX())))
                    .title(park.getId())
                    .infoWindowEnable(false);
            markerOptionses.add(markerOption);
        }
       // The true flag asks AMap to move the camera so the added markers are in view.
       aMap.addMarkers(markerOptionses, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
       if (aMap != null){
           // Distance in metres from the marker to the user; the dialog opens only when it is more
           // than 1 m, so a marker at the user's own spot opens nothing.
           float distanceAll = AMapUtils.calculateLineDistance(marker.getPosition(), currentLocation);
           if (distanceAll > 1){
               String id = marker.getTitle();
               Park crrentPark = null;
               // The loop keeps the last park whose id matches, and crrentPark stays null when
               // none does.
               for (Park p : parkList){
                   if (p.getId().equals(id)){
                       crrentPark = p;
                   }
               }
               popuDialog(marker.getPosition(),currentLocation, crrentPark);
           }
       }
        // Returns false, so the click is not reported as consumed.
        return false;
    }

    /**
     * latLng1 is the marker position and latlng2 the user's position, passed on in that order as
     * the dialog's target and start.
     */
    public void popuDialog( LatLng latLng1, LatLng latlng2, Park park) {
        NaviDialog naviDialog = new NaviDialog(this, R.style.MyDialogStyleBottom, latLng1, latlng2, park);
        Window window = naviDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        naviDialog.show();
    }
    /**
     * An inner class, so it can start activities through MapActivity.this.
     */
    class NaviDialog extends Dialog implements Xutils.XCallBack{

        private LatLng target;
        private LatLng start;
        private Park park;
        /**
         * Set in onCreate and rewritten by onResponse; the request is sent from onCreate after
         * this is assigned, so the reply always finds it.
         */
        private TextView park_add;

        public NaviDialog(Context context, int themeResId, LatLng target, LatLng start, Park parks) {
            super(context, themeResId);
            this.target = target;
            this.start = start;
            this.park = parks;
        }

        @Override
        public void onResponse(String result) {
            if (JsonUtil.getTargetString(result, "result") != null && "9".equals(JsonUtil.getTargetString(result, "result"))) {
                Park parkCar = (Park) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<Park>() {
                }.getType());
                // Replaces the counts taken from the list with the ones just fetched for this
                // park.
                park_add.setText("共有车位:"+parkCar.getAll()+"    剩余车位"+parkCar.getNow());
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.navilayout);
            // Makes the dialog fill the screen width.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            //停车场名字
            TextView park_name = (TextView) findViewById(R.id.park_name);
            park_name.setText(park.getName());
            //停车场提示
            park_add = (TextView) findViewById(R.id.park_add);
            park_add.setText("共有车位:" + park.getAll() + "    剩余车位" + park.getNow());
            //停车场类型
            TextView park_type = (TextView) findViewById(R.id.park_type);
            // The straight-line distance from start to target in metres, printed as a float.
            park_type.setText("收费停车场    距离" + AMapUtils.calculateLineDistance(start, target) + "m");
            Map<String,String> params = new HashMap<>();
            params.put("id",park.getId());
            // The dialog itself receives the reply in onResponse.
            Xutils.getInstance().get("http://park.example/sys_api/park/park_show.php",params, this);
            findViewById(R.id.park_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the park page with its id and the user's longitude and latitude as
                    // strings.
                    startActivity(new Intent(MapActivity.this, ParkActivity.class).putExtra("parkId", park.getId()).putExtra("AMAP_lon", start.longitude + "").putExtra("AMAP_lat", start.latitude + ""));
                }
            });
            //导航
            findViewById(R.id.navig_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes both LatLng points as extras, then closes the dialog.
                    startActivity(new Intent(MapActivity.this, NavActivity.class).putExtra("start", start).putExtra("target", target));
                    dismiss();
                }
            });
        }
    }
}
