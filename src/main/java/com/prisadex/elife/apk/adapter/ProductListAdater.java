/*
 * Shows Goods entries in a list-style adapter as product_item rows. Each row has a picture loaded
 * by Glide from a fixed upload-path prefix plus the item's pic, a name and a tip. It also shows
 * the current price from getJia_2, a struck-through second price from getJia_1 and a sold-count
 * line. The constructor needs no Context, because the inflater and the Glide request both take
 * theirs from the parent ViewGroup. setData swaps the list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.Goods;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdater extends BaseAdapter {

    private List<Goods> productList = new ArrayList<>();
    /**
     * Created lazily on the first inflation from the parent's Context and then kept for every
     * later row.
     */
    private LayoutInflater mLayoutInflater;

    public ProductListAdater(List<Goods> productList) {
        this.productList = productList;
    }

    public void setData(List<Goods> products) {

        this.productList = products;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return productList.size();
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
        ViewHolder viewHolder = null;
        // Only a fresh view is inflated and has its holder built; a recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {
            if (mLayoutInflater == null) {
                mLayoutInflater = LayoutInflater.from(parent.getContext());
            }
            // Inflates without attaching, so the parent's layout params apply to the row root.
            convertView = mLayoutInflater.inflate(R.layout.product_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.product_img = (ImageView) convertView.findViewById(R.id.product_img);
            viewHolder.product_tip = (TextView) convertView.findViewById(R.id.product_tip);
            viewHolder.product_name = (TextView) convertView.findViewById(R.id.product_name);
            viewHolder.product_price = (TextView) convertView.findViewById(R.id.product_price);
            viewHolder.product_price2 = (TextView) convertView.findViewById(R.id.product_price2);
            viewHolder.product_sell = (TextView) convertView.findViewById(R.id.product_sell);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Uses the parent's Context, so the adapter holds no Context of its own.
        Glide.with(parent.getContext())
                .load("http://img-server.example/sys_upload/pic/" + productList.get(position).getPic())
                .into(viewHolder.product_img);
        viewHolder.product_name.setText(productList.get(position).getName());
        viewHolder.product_tip.setText(productList.get(position).getTip());
        // The current price comes from getJia_2 and the struck second price from getJia_1; for
        // jia_2 "59" and jia_1 "99" the row shows ¥59 beside a struck ¥99.
        viewHolder.product_price.setText("¥" + productList.get(position).getJia_2());
        //给价格添加中划线
        viewHolder.product_price2.getPaint().setFlags(viewHolder.product_price2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.product_price2.setText("¥" + productList.get(position).getJia_1());
        // Shows the sell value after a fixed label.
        viewHolder.product_sell.setText("已售：" + productList.get(position).getSell());

        return convertView;
    }

    class ViewHolder {
        public ImageView product_img;
        public TextView product_tip;
        public TextView product_name;
        public TextView product_price;
        public TextView product_price2;
        public TextView product_sell;
    }
}
