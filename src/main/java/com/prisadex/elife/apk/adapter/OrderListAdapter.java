/*
 * Lists Goods rows for an order, each showing the name, the quantity and the line amount in yuan,
 * computed as quantity × unit price. getView inflates orderlist_item_layout only for new views and
 * keeps the three TextViews in a ViewHolder stored as the view's tag.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.Goods;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Goods> orderList;

    public OrderListAdapter(Context context, List<Goods> orderList) {
        this.mContext = context;
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        return orderList.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied; the ListView gives the row default ones.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.orderlist_item_layout,null);
            holder.goods_name_tex = (TextView) convertView.findViewById(R.id.goods_name_tex);
            holder.goods_num_tex = (TextView) convertView.findViewById(R.id.goods_num_tex);
            holder.goods_itemPrice_tex = (TextView) convertView.findViewById(R.id.goods_itemPrice_tex);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.goods_name_tex.setText(orderList.get(position).getName());
        holder.goods_num_tex.setText("x"+orderList.get(position).getBuyNum());
        // getBuyNum must hold a whole number for parseInt. With buyNum "3" and jia_1 "2.5" the
        // amount is 7.5, shown as 7.5元.
        double item_price = Integer.parseInt(orderList.get(position).getBuyNum()) * Double.parseDouble(orderList.get(position).getJia_1());
        holder.goods_itemPrice_tex.setText(item_price+"元");
        return convertView;
    }


    class ViewHolder {
        TextView goods_name_tex,goods_num_tex,goods_itemPrice_tex;
    }
}
