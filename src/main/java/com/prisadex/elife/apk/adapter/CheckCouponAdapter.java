/*
 * Shows coupons in a list, each row with an icon loaded through Glide, name, price, usable
 * location, face value and a count line. The optional fragment only chooses the wording of the
 * count. Rows under a CouponAlreadFragment read as used; all others, including when the
 * two-argument constructor leaves the fragment null, read as expired. setData swaps the list and
 * redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.CouponsBean;
import com.prisadex.elife.apk.fragment.mall.CouponAlreadFragment;

import java.util.List;

public class CheckCouponAdapter extends BaseAdapter {
    private Context context;
    private List<CouponsBean> couponsBeanList;
    /**
     * Null when built with the two-argument constructor; only its type is checked, in getView.
     */
    private Fragment fragment;
    public CheckCouponAdapter(Context context, List<CouponsBean> couponsBeanList) {
        this.context = context;
        this.couponsBeanList = couponsBeanList;
    }
    public CheckCouponAdapter(Context context, List<CouponsBean> couponsBeanList,Fragment fragment) {
        this.context = context;
        this.couponsBeanList = couponsBeanList;
        this.fragment = fragment;
    }
    @Override
    public int getCount() {
        return couponsBeanList.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // Inflated once per new row; later binds reuse the holder kept in the tag.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.check_coupon_item,null);
            viewHolder = new ViewHolder();
            viewHolder.coupon_img =(ImageView)view.findViewById(R.id.coupon_img);
            viewHolder.coupon_pro_name =(TextView)view.findViewById(R.id.coupon_pro_name);
            viewHolder.coupon_add =(TextView)view.findViewById(R.id.coupon_add);
            viewHolder.coupon_price =(TextView)view.findViewById(R.id.coupon_price);
            viewHolder.face_value =(TextView)view.findViewById(R.id.face_value);
            viewHolder.buy_num =(TextView)view.findViewById(R.id.buy_num);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Forced visible on every bind, so the count line never depends on the layout's or a
        // previous bind's visibility.
        viewHolder.buy_num.setVisibility(View.VISIBLE);

        // The bean's icon path is appended to a fixed server prefix, so it has to be a path
        // relative to that server.
        Glide.with(context).load("http://203.0.113.2"+couponsBeanList.get(i).getCoupon_icon_url()).into(viewHolder.coupon_img);
        viewHolder.coupon_pro_name.setText(couponsBeanList.get(i).getCoupon_name());
        // Appending "" turns the price into text; if the price is an int, passing it straight to
        // setText would be read as a resource id.
        viewHolder.coupon_price.setText(couponsBeanList.get(i).getPrice()+"");

        viewHolder.coupon_add.setText(couponsBeanList.get(i).getUse_address());
        // The amount gets a face-value and currency prefix, e.g. an amount of 10 shows as
        // "面值:￥10".
        viewHolder.face_value.setText("面值:￥"+couponsBeanList.get(i).getDist_amt());
        viewHolder.coupon_pro_name.setText(couponsBeanList.get(i).getCoupon_name());

        // instanceof is false for null, so the two-argument constructor always takes the expired
        // branch; e.g. a number of 3 reads "已使用:3张" under CouponAlreadFragment and "已失效:3张"
        // otherwise.
        if(fragment instanceof CouponAlreadFragment){
            viewHolder.buy_num.setText("已使用:"+couponsBeanList.get(i).getNumber()+"张");
        }else {
            viewHolder.buy_num.setText("已失效:"+couponsBeanList.get(i).getNumber()+"张");
        }

        viewHolder.coupon_add.setText(couponsBeanList.get(i).getUse_address());
        return view;
    }
    class ViewHolder{
        private ImageView coupon_img ;
        private TextView coupon_pro_name ;
        private TextView coupon_add ;
        private TextView coupon_price ;
        private TextView face_value ;
        private TextView buy_num ;

    }
    public void setData(List<CouponsBean> couponsBeanList){
        this.couponsBeanList = couponsBeanList;
        notifyDataSetChanged();
    }
}
