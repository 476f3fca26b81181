/*
 * Lists the waybills of one courier, whose id comes from the launching intent. initData posts that
 * id through RequestUtils, decrypts the reply and replaces the rows shown by the ListView adapter,
 * and delGrabItme later removes single rows.
 */
package com.prisadex.elife.apk.activity.express;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.Inn_Adapter;
import com.prisadex.elife.apk.bean.WayBillInfo;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class InnListActivity extends BaseActivty {

    /**
     * Starts empty so the adapter can be built before the reply arrives; a successful reply
     * replaces the field with a new list.
     */
    private List<WayBillInfo> wayBillInfoList= new ArrayList<>();
    private ListView inn_list;
    private Inn_Adapter inn_adapter;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inn_list);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#62c0fe"),1);
        initView();
    }

    @Override
    public void initView() {
        id=getIntent().getStringExtra("id");

        inn_list= (ListView) findViewById(R.id.inn_list);
        inn_adapter= new Inn_Adapter(this,wayBillInfoList);
        inn_list.setAdapter(inn_adapter);
        initData();
    }

    /**
     * position must be a valid index into the current list, otherwise remove throws
     * IndexOutOfBoundsException.
     */
    public void delGrabItme(int position){
        wayBillInfoList.remove(position);
        inn_adapter.setData(wayBillInfoList);
    }

    private void initData(){
        Map<String,Object> params=new HashMap<>();
        params.put("courier_id",id);
        Xutils.getInstance().post(InnListActivity.this, "http://203.0.113.37/mallserver/v1/auth/express/getorderByCourier",RequestUtils.getParams(RequestUtils.getRequestHeader(params)),false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The reply is decrypted before any check, because isCallBack and the data lookup
                // both work on the decrypted text.
                result = JsonUtil.decrypt(result);
                if(JsonUtil.isCallBack(result)){
                    List<WayBillInfo> temp= (List) JsonUtil.fromJson(JsonUtil.getTargetString(result,"data"),new TypeToken<List<WayBillInfo>>(){}.getType());
                    // A null parse keeps the current rows, while an empty list clears them.
                    if(temp!=null){
                        wayBillInfoList=temp;
                        inn_adapter.setData(wayBillInfoList);
                    }

                }
            }
        });
    }
}
