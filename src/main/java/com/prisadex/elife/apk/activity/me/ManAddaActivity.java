/*
 * Shows the member's shipping addresses in a list and lets the user open the add-address screen.
 * The list adapter is created once over an empty list. Each time the screen resumes, initData
 * posts to the server for all addresses, decrypts and parses the reply, and hands the new list to
 * the adapter through setData. The adapter's delete and set-default actions call back into
 * initData after a successful request, so the rows are redrawn from a fresh server copy. Returning
 * from the add or edit screens also triggers a reload through onResume.
 */
package com.prisadex.elife.apk.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.adapter.AddressListAdapter;
import com.prisadex.elife.apk.bean.Address;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class ManAddaActivity extends Activity {
    private TextView add_tex;
    private ListView addresslist_lv;
    public String tel;
    /**
     * Starts empty and is shared with the adapter until the first successful load replaces both
     * references.
     */
    private List<Address> addressList = new ArrayList<>();
    private AddressListAdapter addressListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_man_add);
        //*设置状态栏的方法
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"),1);

        initView();
    }
    public void initView(){
        TextView  title_tex = (TextView)findViewById(R.id.title_tex);
        title_tex.setText("管理收货地址");
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        add_tex = (TextView)findViewById(R.id.add_tex);
        addresslist_lv =(ListView)findViewById(R.id.addresslist_lv);
        // The adapter casts its context back to this activity to trigger reloads, so it has to be
        // built with this activity.
        addressListAdapter = new AddressListAdapter(ManAddaActivity.this,addressList);
        addresslist_lv.setAdapter(addressListAdapter);

        //跳转到添加收货地址页面
        add_tex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(new Intent(ManAddaActivity.this,AddAddressActivity.class));
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Loading here rather than in onCreate refreshes the list whenever the user comes back
        // from adding or editing an address.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    public void initData(){
        // No body fields are sent; the empty map is still wrapped by the RequestUtils helpers to
        // build the posted parameters.
        Map<String, Object> parms = new HashMap<String,Object>();
        Xutils.getInstance().post(ManAddaActivity.this, "http://203.0.113.1/mallserver/v1/auth/member/address/all", RequestUtils
                .getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(parms))), false,
                new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        // The reply is decrypted first, isCallBack then gates on success, and only
                        // the "data" member is parsed as a list of Address.
                        result = JsonUtil.decrypt(result);
                        if (JsonUtil.isCallBack(result)) {
                            String response = JsonUtil.getTargetString(result,"data");
                            List<Address> addresss = (List<Address>) JsonUtil.fromJson(response,
                                    new TypeToken<List<Address>>(){}.getType());
                            // A null parse leaves the list already on screen untouched.
                            if (addresss != null){
                                addressList= addresss;
                                addressListAdapter.setData(addressList);
                            }

                        }
                    }
                });
    }
}
