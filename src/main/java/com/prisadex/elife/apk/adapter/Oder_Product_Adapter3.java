/*
 * Supplies the rows of the nested item list inside each order detail row, one per
 * ShowOrderInfo.Order_Item. Oder_Detail_Adapter2 creates a fresh instance for every mall row it
 * binds and sets it on that row's ItemListView. getView inflates order_product_item2 only when no
 * recycled view is given and keeps its five widgets in a ViewHolder tag. It then fills the image,
 * name, spec, price and quantity from the item at that position.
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
import com.prisadex.elife.apk.bean.ShowOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情下商品适配器
 * viewHolder
 * 对AdapterView和Adapter的一个优化。当listview有新的item出现，
 * 需要加载item的layout的时候，首先判断convertView是不是空的，如果不为空，那么就可以直接使用。
 * 不需要再重新加载itemlayout。
 * 其次就是把加载item中所需要的findViewById的结果保存到一个对象里面，再将这个对象保存到item的Tag中。
 * 当convertView非空的时候，直接从convertView中取出Tag中存储的这个对象，直接使用对象中保存的对控件的引用,这样就不用每次需要引用控件的时候都去findViewById了。直接使用保存在viewHolder中的引用
 **/
public class Oder_Product_Adapter3 extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor's list; the adapter shows that list directly and never copies
     * it.
     */
    private List<ShowOrderInfo.Order_Item> buyProducts = new ArrayList<>();

    public Oder_Product_Adapter3(Context context, List<ShowOrderInfo.Order_Item> buyProducts) {
        this.context = context;
        this.buyProducts = buyProducts;
    }

    @Override
    public int getCount() {
        return buyProducts.size();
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
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.order_product_item2, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.product_img = (ImageView)convertView.findViewById(R.id.product_img);
            viewHolder.product_name_tex = (TextView)convertView.findViewById(R.id.product_name_tex);
            viewHolder.guige_tex = (TextView)convertView.findViewById(R.id.guige_tex);
            viewHolder.price_tex = (TextView)convertView.findViewById(R.id.price_tex);
            viewHolder.buyNum = (TextView)convertView.findViewById(R.id.buyNum);
            convertView.setTag(viewHolder);

        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        //展示数据
        Glide.with(context).load(buyProducts.get(position).getPic()).into(viewHolder.product_img);
        viewHolder.product_name_tex.setText(buyProducts.get(position).getName()); //商品名称
        viewHolder.guige_tex.setText(buyProducts.get(position).getGuige());
        // The price string is shown as received, with only the ¥ sign in front; no number
        // formatting happens here.
        viewHolder.price_tex.setText("¥"+buyProducts.get(position).getPrice());
        viewHolder.buyNum.setText(buyProducts.get(position).getNum());
        return convertView;
    }


    /**
     * Swaps in a new list and triggers a full redraw of the nested rows.
     */
    public void setData(List<ShowOrderInfo.Order_Item> buyProducts) {
        this.buyProducts = buyProducts;
        notifyDataSetChanged();
    }

    /**
     * 优化中的一个类，用来保存对View的引用
     * 其中就是所有的findViewById的结果
     */
    class ViewHolder{
        //商品图像
        public ImageView product_img;
        //商品名称
        public TextView product_name_tex;
        //商品规格
        public TextView guige_tex;
        //商品价格
        public TextView price_tex;
        //商品数量
        public TextView buyNum;
    }
}
