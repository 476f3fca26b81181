/*
 * Shows city names in a list and highlights the one whose id matches the id given at construction,
 * using a highlighted background and yellow text. Every other row gets a gray background and gray
 * text. setData replaces the list, but the selected id stays fixed for the adapter's life.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.CityBean;
import com.prisadex.elife.apk.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class City_Adapter extends BaseAdapter {
    private Context context;
    private List<CityBean> cityBeanList  = new ArrayList<>();
    /**
     * Selected city id, compared with each CityBean id by equals; a null here highlights no row.
     */
    private String id;
    public City_Adapter(Context context, List<CityBean> cityBeanList,String id){
        this.context = context;
        this.cityBeanList = cityBeanList;
        this.id = id;
    }

    @Override
    public int getCount() {
        return cityBeanList.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.city_item, viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.city_tex =(TextView)convertView.findViewById(R.id.city_tex);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.city_tex.setText(cityBeanList.get(position).getAreaname());
        // Both branches set background, text color and padding, since a recycled row keeps
        // whatever style it had for its last position.
        if(cityBeanList.get(position).getId().equals(id)){
            viewHolder.city_tex.setBackgroundResource(R.drawable.city_bg);
            viewHolder.city_tex.setTextColor(Color.parseColor("#FFB901"));
            // Padding is set after the background because setting a background resource can
            // replace the view's padding with the drawable's own; 15 horizontal and 5 vertical are
            // passed through DisplayUtil.dip2px.
            viewHolder.city_tex.setPadding(DisplayUtil.dip2px(context,15),DisplayUtil.dip2px(context,5),DisplayUtil.dip2px(context,15),DisplayUtil.dip2px(context,5));
        }else {
            viewHolder.city_tex.setBackgroundResource(R.drawable.city_bg_gray);
            viewHolder.city_tex.setTextColor(Color.parseColor("#9b9b9b"));
            viewHolder.city_tex.setPadding(DisplayUtil.dip2px(context,15),DisplayUtil.dip2px(context,5),DisplayUtil.dip2px(context,15),DisplayUtil.dip2px(context,5));
        }
        return convertView;
    }
    class ViewHolder {
        public TextView city_tex;
    }
    /**
     * Only the list changes; highlighting still uses the id from the constructor.
     */
    public void setData(List<CityBean> cityBeanList){
        this.cityBeanList  = cityBeanList;
        notifyDataSetChanged();
    }
}
