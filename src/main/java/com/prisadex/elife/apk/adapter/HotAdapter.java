/*
 * Shows Product_Entry items in hot_mall rows with image, name, price and sold count. Each row is
 * reused through a ViewHolder kept in the view's tag and rebound per position. setData replaces
 * the list and asks the view to redraw.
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
import com.prisadex.elife.apk.bean.Product_Entry;

import java.util.ArrayList;
import java.util.List;

public class HotAdapter extends BaseAdapter{
    private Context context;
    private List<Product_Entry> product_entryList = new ArrayList<>();

    public HotAdapter(Context context, List<Product_Entry> product_entryList) {
        this.context = context;
        this.product_entryList = product_entryList;
    }

    @Override
    public int getCount() {
        return product_entryList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the Product_Entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            // Passing the parent with attachToRoot false keeps the row's layout parameters without
            // attaching it.
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_mall,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
            viewHolder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            viewHolder.price_tex = (TextView) convertView.findViewById(R.id.price_tex);
            viewHolder.sold_tex = (TextView) convertView.findViewById(R.id.sold_tex);

            // The tag carries the holder so recycled rows skip the view lookups.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The logo value is appended directly to a fixed host prefix, with no separator added.
        Glide.with(context).load("http://203.0.113.10"+product_entryList.get(position).getGoods_logo_url()).into(viewHolder.goods_img);
        viewHolder.goods_name.setText(product_entryList.get(position).getGoods_name());
        // Price text is the currency sign joined to the getter's string form, so a price of 9.9
        // shows as "￥9.9".
        viewHolder.price_tex.setText("￥"+product_entryList.get(position).getPrice());
        viewHolder.sold_tex.setText("已售"+product_entryList.get(position).getSell_count());

        return convertView;
    }

    public void setData(List<Product_Entry> product_entryList) {
        this.product_entryList = product_entryList;
        // The list is held by reference, so later edits to it need another notify to appear.
        notifyDataSetChanged();
    }

    class ViewHolder {
        public ImageView goods_img;
        public TextView goods_name,price_tex;
        private TextView sold_tex;
    }

}
