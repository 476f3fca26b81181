/*
 * Shows the member's saved delivery addresses in a list, with buttons to open address management,
 * to add an address, or to go back. initView sets up the title, the buttons and an adapter bound
 * to the empty addressList. onResume then calls initData, which posts a request for all addresses
 * and decrypts the reply. When the reply reports success, initData hands the parsed list to the
 * adapter, so changes made on the manage or add screens appear on return.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.activity.me.AddAddressActivity;
import com.prisadex.elife.apk.activity.me.ManAddaActivity;
import com.prisadex.elife.apk.adapter.SelectAddressListAdapter;
import com.prisadex.elife.apk.bean.Address;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 选择地址
 */
public class SelecetAddrActivity extends BaseActivty {
    private LinearLayout share_ll;
    private SelectAddressListAdapter selectAddressListAdapter;
    /**
     * Starts empty so the adapter has a list before the first response; initData replaces this
     * reference rather than filling it, so the new list reaches the adapter only through setData.
     */
    private List<Address> addressList = new ArrayList<>();
    private ListView addresslist_lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecet_addr);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tex)).setText("请选择收货地址");
        // The share area is made visible and used as the entry to address management.
        share_ll = (LinearLayout) findViewById(R.id.share_ll);
        share_ll.setVisibility(View.VISIBLE);
        share_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelecetAddrActivity.this, ManAddaActivity.class));
            }
        });
        findViewById(R.id.add_tex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelecetAddrActivity.this, AddAddressActivity.class));
            }
        });
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addresslist_lv = (ListView) findViewById(R.id.addresslist_lv);
        // The adapter is built once, here, over the empty list; later data comes only through
        // setData in initData.
        selectAddressListAdapter = new SelectAddressListAdapter(this, addressList);
        addresslist_lv.setAdapter(selectAddressListAdapter);
    }

    /**
     * Reloading here rather than in onCreate refreshes the list each time the user returns from
     * the add or manage screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    public void initData() {
        // The request has no fields of its own; the empty map passes through
        // RequestUtils.getParams, getRequestHeader and getParams again to form the posted
        // parameters.
        Map<String, Object> map = new HashMap<>();
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/address/all", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(map))), false, new Xutils.XCallBack() {

            @Override
            public void onResponse(String result) {
                String s = JsonUtil.decrypt(result);
                // Only a reply that isCallBack accepts is parsed; after any other reply the list
                // on screen stays as it was.
                if (JsonUtil.isCallBack(s)) {
                    List<Address> tempList = JsonUtil.fromJson(JsonUtil.getTargetString(s, "data"), new TypeToken<List<Address>>() {
                    }.getType());
                    // A null parse result keeps the previous addresses rather than clearing the
                    // list.
                    if (tempList != null) {
                        addressList = tempList;
                        selectAddressListAdapter.setData(addressList);
                    }
                }
            }
        });

    }
}
