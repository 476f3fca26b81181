/*
 * Renders product entries as grid cells with a square image, name, prices and sales count, reusing
 * cells through a ViewHolder. Images load with Glide from a fixed host prefix plus each entry's
 * logo path. The discount and integral-pay flags decide whether the struck-through price and the
 * payment label are shown. Every bind runs in a try block whose exceptions are discarded, so a
 * failing entry leaves its cell partly filled.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.Product_Entry;
import com.prisadex.elife.apk.utils.DisplayUtil;

import java.util.List;

/**
 * @ClassName: Select_List_Adapter
 * @Descrpition: 商品详情分类List的适配器
 */

public class Select_List_Adapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * Held by reference; getCount calls size() on it, so it must not be null.
     */
    private List<Product_Entry> product_list;


    public Select_List_Adapter(List<Product_Entry> product_lsit, Context mContext) {

        this.product_list = product_lsit;
        this.mContext = mContext;

    }

    @Override
    public int getCount() {
        return product_list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Replaces the list reference and redraws every visible cell from the new list.
     */
    public void setData(List<Product_Entry> product_lsit) {

        this.product_list = product_lsit;
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {

            if (mLayoutInflater == null) {
                mLayoutInflater = LayoutInflater.from(viewGroup.getContext());
            }
            convertView = mLayoutInflater.inflate(R.layout.select_product_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.product_url = (ImageView) convertView.findViewById(R.id.product_url);
            viewHolder.product_tip = (TextView) convertView.findViewById(R.id.product_tip);
            viewHolder.discont_price = (TextView) convertView.findViewById(R.id.discont_price);
            viewHolder.saleNum = (TextView) convertView.findViewById(R.id.saleNum);
            viewHolder.price_tex = (TextView) convertView.findViewById(R.id.price_tex);

            viewHolder.isPay_Coupon = (TextView) convertView.findViewById(R.id.isPay_Coupon);
            viewHolder.isPay_integral = (TextView) convertView.findViewById(R.id.isPay_integral);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            // The side is half of the screen width minus 43dp of spacing and is used for both
            // width and height. For a 1080px screen where 43dp comes to 129px, (1080 - 129) / 2
            // gives 475px after integer division.
            int imageWith = (DisplayUtil.getWidth(mContext) - DisplayUtil.dip2px(mContext, 43.0F)) / 2;
            // These are LinearLayout params, so the image's parent in select_product_item is
            // expected to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWith, imageWith);
            viewHolder.product_url.setLayoutParams(layoutParams);


            Glide.with(viewGroup.getContext()).load("http://203.0.113.44" + product_list.get(i).getGoods_logo_url()).into(viewHolder.product_url);

            viewHolder.product_tip.setText(product_list.get(i).getGoods_name());



            // "1".equals tolerates a null flag, which falls to the struck-through branch; under
            // "1" the second price is blanked.
            if("1".equals(product_list.get(i).getIs_discount())){

                viewHolder.price_tex.setText("");

            }else{

                // The strike flag is added to the existing paint flags. The strike flag is
                // never cleared, so a recycled row shown under "1" keeps it with empty text.
                viewHolder.price_tex.getPaint().setFlags(viewHolder.price_tex.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG );
                viewHolder.price_tex.setText("￥" + product_list.get(i).getDiscount_price());
            }
            // "0" shows the integral payment label; any other value, null included, clears it, so
            // a recycled cell drops an old label.
            if("0".equals(product_list.get(i).getIs_integral_pay())){

                viewHolder.isPay_integral.setText("积分支付");

            }else{

                viewHolder.isPay_integral.setText("");

            }
            // discont_price carries getPrice, while the struck-through price_tex above carries
            // getDiscount_price.
            viewHolder.discont_price.setText("￥" +  product_list.get(i).getPrice());
            viewHolder.saleNum.setText("已售" + product_list.get(i).getSell_count());

        }catch (Exception e){

        }

        return convertView;
    }


    class ViewHolder {

        public ImageView product_url;
        public TextView product_tip;
        public TextView discont_price;
        public TextView saleNum;
        public TextView price_tex;

        public TextView isPay_Coupon;
        public TextView isPay_integral;

    }
}
