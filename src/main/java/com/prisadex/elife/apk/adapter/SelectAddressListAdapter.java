/*
 * Shows saved delivery addresses with a checkbox per row; checking a box sends that address's
 * receive_id to the server as the new default. On a successful reply the hosting
 * SelecetAddrActivity reloads its data and finishes, so the adapter must be given that activity as
 * its context. The checkbox is reset to unchecked on every bind, so it acts as a one-shot trigger
 * rather than showing which address is the current default.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.SelecetAddrActivity;
import com.prisadex.elife.apk.bean.Address;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: SelectAddressListAdapter.java
 * @Descrpition: 选择收获地址列表适配器
 */

public class SelectAddressListAdapter extends BaseAdapter {
    private Context context;
    /**
     * A null list counts as empty in getCount; getView only runs for positions below that count.
     */
    private List<Address> addressList;

    public SelectAddressListAdapter(Context context, List<Address> addressList) {
        this.context = context;
        this.addressList = addressList;
    }

    @Override
    public int getCount() {
        return addressList == null ? 0 : addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_address_item, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.addr_name_tex_1 = (TextView) convertView.findViewById(R.id.addr_name_tex_1);
            mViewHolder.addr_phone_tex_1 = (TextView) convertView.findViewById(R.id.addr_phone_tex_1);
            mViewHolder.addrees_tex_1 = (TextView) convertView.findViewById(R.id.addrees_tex_1);
            mViewHolder.isdefalut_1 = (CheckBox) convertView.findViewById(R.id.isdefalut_1);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.addr_name_tex_1.setText("收货人:"+addressList.get(position).getContact());
        mViewHolder.addr_phone_tex_1.setText(addressList.get(position).getTel());
        // The four address parts are joined with no separator, in province, city, county, street
        // order.
        mViewHolder.addrees_tex_1.setText(addressList.get(position).getReceive_province()+
                addressList.get(position).getReceive_city()+
                addressList.get(position).getReceive_county()+
                addressList.get(position).getReceive_address());

        // Removing the old listener before unchecking stops the reset from firing the previous
        // row's listener, and so from posting a request, on a recycled view.
        mViewHolder.isdefalut_1.setOnCheckedChangeListener(null);
        mViewHolder.isdefalut_1.setChecked(false);
        mViewHolder.isdefalut_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a change to checked posts a request; unchecking does nothing.
                if(b){

                    setDefaultAddress(addressList.get(position).getReceive_id());
                }
            }
        });

        return convertView;
    }

    /**
     * Wraps receive_id in a parameter map, passes it through RequestUtils.getParams, adds the
     * request header and wraps it once more, then posts it with Xutils.
     */
    public void setDefaultAddress(String details){

        Map<String,Object> map=new HashMap<>();
        map.put("receive_id",details);

        Xutils.getInstance().post(context, "http://203.0.113.37/mallserver/v1/auth/member/address/edit/default", RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(map))), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The reply is decrypted by JsonUtil.decrypt and judged by JsonUtil.isCallBack; on
                // any other outcome the screen stays open and the box stays checked.
                if(JsonUtil.isCallBack(JsonUtil.decrypt(result))){

                    ((SelecetAddrActivity)context).initData();

                    ((SelecetAddrActivity)context).finish();
                }

            }
        });

    }

    /**
     * Replaces the list reference and redraws; a null list shows no rows.
     */
    public void setData(List<Address> addressList){

        this.addressList=addressList;
        notifyDataSetChanged();
    }

    class ViewHolder {


        public CheckBox isdefalut_1;
        public TextView addrees_tex_1;
        public TextView addr_phone_tex_1;
        public TextView addr_name_tex_1;
    }

}
