/*
 * Feeds a grid from a list of SortBean. getCount reports zero while the list is null. getView
 * inflates item_product_sort only when no view is recycled and caches its image and text views in
 * a ViewHolder tag. setData swaps the list and asks the grid to redraw.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.SortBean;

import java.util.List;

/**
 * Mall home category grid: each category's icon (path put after the mall image host) and name.
 * The "更多" entry (category_id "0") has no icon and shows the system "more" symbol.
 */
public class Product_Sort_Adapter extends BaseAdapter {

    private List<SortBean> sortList;
    private Context context;

    public Product_Sort_Adapter(List<SortBean> sortList, Context context) {
        this.sortList = sortList;
        this.context = context;
    }

    public void setData(List<SortBean> sortList) {
        this.sortList = sortList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sortList == null ? 0 : sortList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null guard, so a null list or an out-of-range position
        // throws.
        return sortList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_sort, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.sort_img = (ImageView) convertView.findViewById(R.id.sort_img);
            viewHolder.sort_name_tex = (TextView) convertView.findViewById(R.id.sort_name_tex);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row brings back its own holder, so findViewById runs only once per
            // inflated view.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SortBean sortBean = sortList.get(position);
        viewHolder.sort_name_tex.setText(sortBean.getCategory_name());
        // The choice depends only on the icon path, not on the category id. Glide is cleared first
        // so that a load still pending for the earlier item of a reused row cannot later replace
        // the symbol.
        if (sortBean.getIcon_url() == null || sortBean.getIcon_url().isEmpty()) {
            Glide.with(context).clear(viewHolder.sort_img);
            viewHolder.sort_img.setImageResource(android.R.drawable.ic_menu_more);
        } else {
            // The path is appended to the host as it stands, with no separator added. It must
            // therefore start with a slash: "/img/a.png" gives the host followed by /img/a.png.
            Glide.with(context).load("http://203.0.113.20" + sortBean.getIcon_url()).into(viewHolder.sort_img);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView sort_img;
        public TextView sort_name_tex;
    }
}
