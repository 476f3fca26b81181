/*
 * Binds each address to a row with contact, phone, joined address text, a default checkbox and
 * edit and delete buttons. Edit opens the edit screen with the row's Address passed as a
 * Serializable extra. Delete and checking the box post the row's receive_id to the server. On a
 * successful reply either request calls initData on the owning ManAddaActivity, which reloads the
 * full list and returns it here through setData, so rows are never changed locally. The context
 * must therefore be a ManAddaActivity.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.me.EditAddrActivity;
import com.prisadex.elife.apk.activity.me.ManAddaActivity;
import com.prisadex.elife.apk.bean.Address;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced wholesale by setData; the adapter reads it but never adds or removes entries
     * itself.
     */
    private List<Address> addressList;

    public AddressListAdapter(Context context ,List<Address> addressList) {
        this.context = context;
        this.addressList = addressList;

    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row keeps its ViewHolder in the tag, so the findViewById lookups run only
        // once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.address_itme, viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.addr_name_tex = (TextView) convertView.findViewById(R.id.addr_name_tex);
            viewHolder.addr_phone_tex = (TextView) convertView.findViewById(R.id.addr_phone_tex);
            viewHolder.addrees_tex = (TextView) convertView.findViewById(R.id.addrees_tex);
            viewHolder.isdefalut = (CheckBox) convertView.findViewById(R.id.isdefalut);
            viewHolder.edit_btn = (Button) convertView.findViewById(R.id.edit_btn);
            viewHolder.del_btn = (Button) convertView.findViewById(R.id.del_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Listeners are reattached on every bind because a recycled row would otherwise act on the
        // position it showed before.
        viewHolder.edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ManAddaActivity)context).startActivity(new Intent(context,EditAddrActivity.class).putExtra("address",(Serializable)addressList.get(position)));
            }
        });
        viewHolder.del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               delAddr(addressList.get(position).getReceive_id());
            }
        });
        viewHolder.addr_name_tex.setText("收货人:"+addressList.get(position).getContact());
        viewHolder.addr_phone_tex.setText(addressList.get(position).getTel());
        // The four parts are joined with no separator, e.g. province "A", city "B", county "C" and
        // address "D" show as "ABCD".
        viewHolder.addrees_tex.setText(addressList.get(position).getReceive_province()+addressList.get(position).getReceive_city()+addressList.get(position).getReceive_county()+addressList.get(position).getReceive_address());
        // A click listener rather than a checked-change listener, so the setChecked calls below
        // made while binding never send a request; unchecking a box sends nothing.
        viewHolder.isdefalut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((CheckBox)v).isChecked()){
                    setDefaultAddress(addressList.get(position).getReceive_id());
                }

            }
        });
        // Only the exact string "1" marks the default; both branches are needed because a recycled
        // checkbox keeps its previous state.
        if(addressList.get(position).getIs_default().equals("1")){
            viewHolder.isdefalut.setChecked(true);
        }else {
            viewHolder.isdefalut.setChecked(false);
        }

        return convertView;
    }
    class ViewHolder {
        public TextView addr_name_tex;
        public TextView addr_phone_tex;
        public TextView addrees_tex;
        public CheckBox isdefalut;
        public Button edit_btn;
        public Button del_btn;
    }
    /**
     * Posts receive_id to the remove endpoint; when isCallBack accepts the reply the activity
     * reloads the list, otherwise nothing is reloaded.
     */
    public void delAddr(String id){
        MyApplication app = MyApplication.getInstance();
        String mem_num = app.sp.getString("user", "");
        Map<String, Object> parms = new HashMap<String,Object>();
        parms.put("receive_id",id);
        Xutils.getInstance().post(context, "http://203.0.113.1/mallserver/v1/auth/member/address/remove", RequestUtils
                .getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(parms))), false,
                new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        result = JsonUtil.decrypt(result);
                        if (JsonUtil.isCallBack(result)) {
                            ((ManAddaActivity)context).initData();
                        }
                    }
                });
    }
    /**
     * Same request shape as delAddr against the default-address endpoint; if the reply is rejected
     * no reload happens and the checkbox keeps its clicked state until the next rebind.
     */
    public void setDefaultAddress(String id){
        Map<String, Object> parms = new HashMap<String,Object>();
        parms.put("receive_id",id);
        Xutils.getInstance().post(context, "http://203.0.113.1/mallserver/v1/auth/member/address/edit/default", RequestUtils
                .getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(parms))), false,
                new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        result = JsonUtil.decrypt(result);
                        if (JsonUtil.isCallBack(result)) {
                            ((ManAddaActivity)context).initData();
                        }
                    }
                });
    }
    /**
     * Swaps in the list parsed by the activity and redraws all rows.
     */
    public void setData(List<Address> addressList){
        this.addressList = addressList;
        notifyDataSetChanged();
    }
}
