/*
 * Renders the goods lines of one order as indent_item_childen rows, one per IndentBean.IndentItem.
 * Each row shows the image, product name, real price and quantity, and rows are recycled through a
 * ViewHolder tag. setData swaps the list and triggers a redraw.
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
import com.prisadex.elife.apk.bean.IndentBean;

import java.util.ArrayList;
import java.util.List;

public class Indent_Child_Adapter extends BaseAdapter {
    private Context context;
    private List<IndentBean.IndentItem> indentItemList = new ArrayList<>();

    public Indent_Child_Adapter(Context context, List<IndentBean.IndentItem> indentItemList) {
        this.context = context;
        this.indentItemList = indentItemList;
    }

    @Override
    public int getCount() {
        return indentItemList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the IndentItem.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The parent is passed with attachToRoot false so the row's layout parameters apply
            // without attaching it.
            convertView = LayoutInflater.from(context).inflate(R.layout.indent_item_childen, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.product_img = (ImageView) convertView.findViewById(R.id.product_img);
            viewHolder.priduct_info = (TextView) convertView.findViewById(R.id.priduct_info);
            viewHolder.price_text = (TextView) convertView.findViewById(R.id.price_text);
            viewHolder.info_num_tex = (TextView) convertView.findViewById(R.id.info_num_tex);

            // Storing the holder as the tag lets a recycled row skip the findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The logo path is appended directly to a fixed host prefix.
        Glide.with(context).load("http://203.0.113.10"+ indentItemList.get(position).getGoods_logo_url()).into(viewHolder.product_img);
        viewHolder.priduct_info.setText(indentItemList.get(position).getProd_name());
        // Shows real_price behind the currency sign, as plain concatenation with no number
        // formatting.
        viewHolder.price_text.setText("￥" + indentItemList.get(position).getReal_price());
        // Quantity is shown with an x prefix, so an item_count of 3 reads "x3".
        viewHolder.info_num_tex.setText("x"+ indentItemList.get(position).getItem_count());

        return convertView;
    }

    public void setData(List<IndentBean.IndentItem> indentItemList) {
        this.indentItemList = indentItemList;
        // Changes to the passed list made later appear only after another notify.
        notifyDataSetChanged();
    }

    class ViewHolder {
        public ImageView product_img;
        public TextView priduct_info, price_text,info_num_tex;
    }
}
