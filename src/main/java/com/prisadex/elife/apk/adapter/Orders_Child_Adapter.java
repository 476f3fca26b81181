/*
 * Shows the goods of one paid order as rows with an image, name, unit price, quantity and an
 * optional feature line, read from PayOrderInfo.GoodsOrder entries. It only displays data. Rows
 * are recycled through a ViewHolder kept in the view's tag, and nothing in the adapter changes the
 * list after construction.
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
import com.prisadex.elife.apk.bean.PayOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class Orders_Child_Adapter extends BaseAdapter {
    private Context context;
    private List<PayOrderInfo.GoodsOrder> goodsOrderListList = new ArrayList<PayOrderInfo.GoodsOrder>();

    public Orders_Child_Adapter(Context context, List<PayOrderInfo.GoodsOrder> goodsOrderListList) {
        this.context = context;
        this.goodsOrderListList = goodsOrderListList;
    }

    @Override
    public int getCount() {
        return goodsOrderListList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the GoodsOrder stored at it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Orders_Child_Adapter.ViewHolder viewHolder;
        // Subviews are looked up once per inflated row and reused afterwards through the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.order_item_childen, viewGroup, false);
            viewHolder = new Orders_Child_Adapter.ViewHolder();
            viewHolder.product_img = (ImageView) view.findViewById(R.id.product_img);

            viewHolder.priduct_info = (TextView) view.findViewById(R.id.priduct_info);

            viewHolder.price_text = (TextView) view.findViewById(R.id.price_text);

            viewHolder.info_num_tex = (TextView) view.findViewById(R.id.info_num_tex);

            viewHolder.feature_tex = (TextView) view.findViewById(R.id.feature_tex);
            view.setTag(viewHolder);
        } else {
            viewHolder = (Orders_Child_Adapter.ViewHolder) view.getTag();
        }
        PayOrderInfo.GoodsOrder good = goodsOrderListList.get(position);
        Glide.with(context)
                .load("http://203.0.113.44" + goodsOrderListList.get(position).getGoods_logo_url())//加载具体图片
                .into(viewHolder.product_img);
        viewHolder.priduct_info.setText(good.getProd_name());
        // Price and count are shown by plain string concatenation, so an item count of 2 shows as
        // x2.
        viewHolder.price_text.setText("￥" + good.getPrice());
        viewHolder.info_num_tex.setText("x" + good.getItem_count());
        // A null feature value hides the feature line, and a non-null value shows it. Both
        // branches set the visibility because a recycled row may still have the other state.
        if (good.getFeature_value() != null) {
            viewHolder.feature_tex.setVisibility(View.VISIBLE);
            viewHolder.feature_tex.setText(good.getFeature_value());
        } else {
            viewHolder.feature_tex.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        public ImageView product_img;
        public TextView priduct_info;
        public TextView price_text;
        public TextView info_num_tex;
        public TextView feature_tex;

    }


}
