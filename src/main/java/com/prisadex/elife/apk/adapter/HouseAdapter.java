/*
 * Displays one row per RoleBean house record: the estate name, a location line built from
 * building, unit, floor and room, and the property company. Row views are inflated once, and their
 * TextViews are kept in a holder set as the view tag. The list is set only through the constructor
 * and is read directly at each bind.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.RoleBean;

import java.util.List;

public class HouseAdapter extends BaseAdapter {
    private Context context;
    private List<RoleBean> houseList;

    public HouseAdapter(Context context, List<RoleBean> houseList) {
        this.context = context;
        this.houseList = houseList;
    }

    @Override
    public int getCount() {
        return houseList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.myhouse_item, null);
            holder = new ViewHolder();
            holder.community_name_tex = (TextView) convertView.findViewById(R.id.community_name_tex);
            holder.community_locatic_tex = (TextView) convertView.findViewById(R.id.community_locatic_tex);
            holder.property_company_tex = (TextView) convertView.findViewById(R.id.property_company_tex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.community_name_tex.setText(houseList.get(position).getHouse_estate_name());
        // For building "A", unit "2", floor "5" and room "501" this gives "楼栋：A2单元5层501". The unit
        // and floor labels follow their numbers, and building and room are joined with no
        // separator.
        holder.community_locatic_tex.setText("楼栋："+houseList.get(position).getBuilding_name() + houseList.get(position).getUnit_name() + "单元" + houseList.get(position).getRoom_floor() + "层" + houseList.get(position).getRoom_num());
        // Java string concatenation turns a null company name into the text "null" after the
        // label.
        holder.property_company_tex.setText("所属物业："+houseList.get(position).getCompany_name());
        return convertView;
    }

    class ViewHolder {
        private TextView community_name_tex;
        private TextView community_locatic_tex;
        private TextView property_company_tex;
    }
}
