/*
 * Lets the user pick a city from the server's list of open cities, or tap the current-location
 * entry. Either choice writes a city name and id into shared preferences under "City" and
 * "location", sets result code 11111 and closes. The returned intent carries no extras, so the
 * caller has to read the choice from preferences. initView builds the grid with the passed
 * location and then calls initData, whose reply replaces cityBeanList through bindData.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.City_Adapter;
import com.prisadex.elife.apk.bean.CityBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class CityActivity extends BaseActivty implements View.OnClickListener {
    private LinearLayout back_ll;
    private TextView current_tex;
    private MyGridView city_mgv;

    private City_Adapter city_adapter;

    private List<CityBean> cityBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        // Only passed on to the adapter; the stored choice does not depend on it.
        String location = getIntent().getStringExtra("location");
        current_tex = (TextView) findViewById(R.id.current_tex);
        current_tex.setOnClickListener(this);
        city_mgv = (MyGridView) findViewById(R.id.city_mgv);
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        back_ll.setOnClickListener(this);
        // The adapter and the click handler share cityBeanList; bindData hands the adapter each
        // new list so click positions match the grid.
        city_adapter = new City_Adapter(this, cityBeanList,location);
        city_mgv.setAdapter(city_adapter);

        city_mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // commit writes synchronously, so both keys are stored before setResult and finish
                // hand control back.
                MyApplication.getInstance().sp.edit().putString("City", cityBeanList.get(position).getAreaname()).commit();
                MyApplication.getInstance().sp.edit().putString("location", cityBeanList.get(position).getId()).commit();
                setResult(11111, intent);
                finish();
            }
        });
        initData();
    }


    public void initData() {
        Map<String, Object> params = new HashMap<>();
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/home/opencity", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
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
     * Points the field at the newly parsed list instead of filling the old one, then gives that
     * same list to the adapter.
     */
    public void bindData(String result) {

        cityBeanList = (List<CityBean>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<CityBean>>() {
        }.getType());
        city_adapter.setData(cityBeanList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.current_tex:
                // The current-location entry always stores this fixed name and id pair, whatever
                // location extra was passed in.
                MyApplication.getInstance().sp.edit().putString("City", "十堰市").commit();
                MyApplication.getInstance().sp.edit().putString("location", "420300").commit();
                Intent i = new Intent();
                setResult(11111, i);
                finish();
                break;
        }
    }
}
