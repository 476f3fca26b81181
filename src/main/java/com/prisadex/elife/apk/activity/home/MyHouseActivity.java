/*
 * Shows the signed-in user's houses as one list built from the saved login response. initView
 * reads the string stored under "callbackLogin" in the application's shared preferences and
 * extracts its "ownerlist", "familylist" and "tenantlist" arrays as RoleBean lists. It joins them
 * in that order and hands the result to a HouseAdapter on the houseList view. The back area in the
 * header finishes the activity.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.HouseAdapter;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.utils.JsonUtil;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class MyHouseActivity extends BaseActivty {


    private TextView title_tex;
    private LinearLayout back_ll;
    private ListView houseLists;
    private List<RoleBean> yeZhuList = new ArrayList<RoleBean>();
    private HouseAdapter houseAdapter;
    private List<RoleBean> yeZhuList_2 = new ArrayList<RoleBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is tinted white before the content view is inflated.
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_my_house);
        initView();
    }

    @Override
    public void initView() {
        title_tex = (TextView)findViewById(R.id.title_tex);
        title_tex.setText("我的房屋");
        back_ll = (LinearLayout)findViewById(R.id.c_head_layout_left_ll_back1);
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The empty default means a missing login record reaches getTargetString as an empty
        // string. The owner list becomes the base list that the other two lists are appended to.
        String roleList = JsonUtil.getTargetString(MyApplication.getInstance().sp.getString("callbackLogin",""), "ownerlist");
        List<RoleBean> yezhuRole = JsonUtil.fromJson(roleList, new TypeToken<List<RoleBean>>() {}.getType());
        // The owner list must be non-null because the family and tenant entries are added into it
        // below, so a null parse result starts it empty.
        if (yezhuRole == null) yezhuRole = new ArrayList<RoleBean>();

        String family = JsonUtil.getTargetString(MyApplication.getInstance().sp.getString("callbackLogin",""), "familylist");

        List<RoleBean> family_list = JsonUtil.fromJson(family, new TypeToken<List<RoleBean>>() {}.getType());

        String tenant = JsonUtil.getTargetString(MyApplication.getInstance().sp.getString("callbackLogin",""), "tenantlist");

        List<RoleBean> tenant_list = JsonUtil.fromJson(tenant, new TypeToken<List<RoleBean>>() {}.getType());
        houseLists = (ListView)findViewById(R.id.houseList);
        // Rows appear as owners, then family, then tenants. A null family or tenant list is
        // skipped, so a missing login record shows an empty list.
        if (family_list != null) yezhuRole.addAll(family_list);
        if (tenant_list != null) yezhuRole.addAll(tenant_list);
        houseAdapter = new HouseAdapter(MyHouseActivity.this,yezhuRole);
        houseLists.setAdapter(houseAdapter);

    }
}
