/*
 * Binds one row per ShowOrderInfo on the order detail screen: the mall name, a nested list of that
 * mall's items and a subtotal. It reuses the order_detail_item layout and the same tag-cached
 * ViewHolder scheme as the confirmation adapter, but reads ShowOrderInfo getters. Each bind builds
 * a new Oder_Product_Adapter3 over getMall_pro_list() and sums num × price over every item in that
 * list, with no selection filter. Nothing is written back to the data; the subtotal exists only in
 * the TextView.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.ShowOrderInfo;
import com.prisadex.elife.apk.widget.ItemListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 * viewHolder
 * 对AdapterView和Adapter的一个优化。当listview有新的item出现，
 * 需要加载item的layout的时候，首先判断convertView是不是空的，如果不为空，那么就可以直接使用。
 * 不需要再重新加载itemlayout。
 * 其次就是把加载item中所需要的findViewById的结果保存到一个对象里面，再将这个对象保存到item的Tag中。
 * 当convertView非空的时候，直接从convertView中取出Tag中存储的这个对象，直接使用对象中保存的对控件的引用,这样就不用每次需要引用控件的时候都去findViewById了。直接使用保存在viewHolder中的引用
 **/
public class Oder_Detail_Adapter2 extends BaseAdapter {
    private Context context;
    private List<ShowOrderInfo> shopCarList = new ArrayList<>();

    public Oder_Detail_Adapter2(Context context, List<ShowOrderInfo> shopCarList) {
        this.context = context;
        this.shopCarList = shopCarList;
    }

    @Override
    public int getCount() {
        return shopCarList.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.mall_name = (TextView)convertView.findViewById(R.id.mall_name);
            viewHolder.small_item = (ItemListView)convertView.findViewById(R.id.small_item);
            viewHolder.samll_total_tex = (TextView)convertView.findViewById(R.id.samll_total_tex);
            convertView.setTag(viewHolder);

        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        //展示数据
        viewHolder.mall_name.setText(shopCarList.get(position).getMall_name()); //商场名称
        //商品列表
        Oder_Product_Adapter3 oder_product_adapter = new Oder_Product_Adapter3(context,shopCarList.get(position).getMall_pro_list());
        viewHolder.small_item.setAdapter(oder_product_adapter);
        // Summing in BigDecimal keeps decimal prices exact until the final doubleValue(). An item
        // with num "2" and price "3.50" plus one with num "1" and price "0.25" gives 7.25, shown
        // as ¥7.25.
        BigDecimal sum=BigDecimal.ZERO;
        for (ShowOrderInfo.Order_Item Item:shopCarList.get(position).getMall_pro_list()) {
            // new BigDecimal throws NumberFormatException on non-numeric text and
            // NullPointerException on a null num or price.
            sum=sum.add(new BigDecimal(Item.getNum()).multiply(new BigDecimal(Item.getPrice())));
        }
        //展示小计
        viewHolder.samll_total_tex.setText("¥"+sum.doubleValue());
        return convertView;
    }


    /**
     * Replaces the list reference and asks the ListView to redraw every row; getCount then reads
     * the new list's size.
     */
    public void setData(List<ShowOrderInfo> shopCarList) {
        this.shopCarList = shopCarList;
        notifyDataSetChanged();
    }

    /**
     * 优化中的一个类，用来保存对View的引用
     * 其中就是所有的findViewById的结果
     */
    class ViewHolder{
        //商场名称
        public TextView mall_name;
        //商品列表
        public ItemListView small_item;
        //商场总价格
        public TextView samll_total_tex;
    }
}
