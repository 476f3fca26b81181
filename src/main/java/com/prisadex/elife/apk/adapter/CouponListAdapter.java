/*
 * Binds a list of CouponsBean to coupon_item rows for sale. Each row shows the coupon's image,
 * name, price, face value, address, sale window and buyer count. getView reuses rows through a
 * ViewHolder stored as the view's tag, then rebinds every field for the given position, so any
 * visibility change made for one coupon must be undone for the next. The buy button either shows
 * the per-person limit or opens BuyCouponActivity with the whole bean. setData swaps the backing
 * list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.mall.BuyCouponActivity;
import com.prisadex.elife.apk.bean.CouponsBean;

import java.io.Serializable;
import java.util.List;

public class CouponListAdapter extends BaseAdapter{
    private Context context;
    private List<CouponsBean> couponsBeanList;

    public CouponListAdapter(Context context, List<CouponsBean> couponsBeanList) {
        this.context = context;
        this.couponsBeanList = couponsBeanList;
    }

    @Override
    public int getCount() {
        return couponsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the CouponsBean, so callers of getItem get an
        // Integer and must look the coupon up in the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            // Inflating with a null root means layout parameters declared on the item's root
            // element are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.coupon_item,null);
            viewHolder = new ViewHolder();

            viewHolder.coupon_img = (ImageView) convertView.findViewById(R.id.coupon_img);
            viewHolder.coupon_pro_name = (TextView) convertView.findViewById(R.id.coupon_pro_name);
            viewHolder.coupon_add = (TextView) convertView.findViewById(R.id.coupon_add);
            viewHolder.validity_tex = (TextView) convertView.findViewById(R.id.validity_tex);
            viewHolder.coupon_price = (TextView) convertView.findViewById(R.id.coupon_price);
            viewHolder.face_value = (TextView) convertView.findViewById(R.id.face_value);
            viewHolder.right_now = (TextView) convertView.findViewById(R.id.right_now);
            viewHolder.buyNum_tex = (TextView) convertView.findViewById(R.id.buyNum_tex);
            viewHolder.coupon_item_ll = (LinearLayout) convertView.findViewById(R.id.coupon_item_ll);

            // Keeping the holder as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The anonymous Glide target below can capture only a final variable, so onLoadFailed
        // reaches the row through this copy.
        final ViewHolder holder = viewHolder;
        // A recycled row may have been set to GONE by an earlier failed image load, so it is made
        // visible again before the new load starts.
        viewHolder.coupon_item_ll.setVisibility(View.VISIBLE);
        // Hide the whole item when the coupon icon cannot be loaded
        Glide.with(context).load("http://203.0.113.10"+couponsBeanList.get(position).getCoupon_icon_url()).into(new DrawableImageViewTarget(viewHolder.coupon_img){
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                holder.coupon_item_ll.setVisibility(View.GONE);
            }
        });
        viewHolder.coupon_pro_name.setText(couponsBeanList.get(position).getCoupon_name());
        viewHolder.coupon_price.setText(""+couponsBeanList.get(position).getPrice());
        viewHolder.face_value.setText("面值:￥"+couponsBeanList.get(position).getDist_amt());

        viewHolder.coupon_add.setText(couponsBeanList.get(position).getUse_address());
        viewHolder.validity_tex.setVisibility(View.VISIBLE);
        viewHolder.buyNum_tex.setVisibility(View.VISIBLE);
        viewHolder.validity_tex.setVisibility(View.VISIBLE);
        // The sale window is shown as begin and end joined by a dash through plain concatenation,
        // with no date formatting.
        viewHolder.validity_tex.setText(couponsBeanList.get(position).getSale_begin_time()+"-"+couponsBeanList.get(position).getSale_end_time());
        viewHolder.buyNum_tex.setText(couponsBeanList.get(position).getSale_people_num()+"人已购买");

        // A new listener is attached on every bind and replaces the one from the row's previous
        // position, so a click always acts on the coupon now shown.
        viewHolder.right_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remaining quota is limit_num minus sale_num. With limit 2 and sale 2 the result
                // is 0, so only the limit toast shows. With limit 3 and sale 1 it is 2, so the
                // purchase screen opens.
                if (couponsBeanList.get(position).getLimit_num()-couponsBeanList.get(position).getSale_num() <= 0){
                    Toast.makeText(context,"每人限购"+couponsBeanList.get(position).getLimit_num()+"张",Toast.LENGTH_SHORT).show();
                }else {
                    // The bean travels under the "couponbean" extra, and the cast requires
                    // CouponsBean to be Serializable.
                    context.startActivity(new Intent(context,BuyCouponActivity.class).putExtra("couponbean",(Serializable)couponsBeanList.get(position)));
                }
            }
        });

        return convertView;
    }

    public void setData(List<CouponsBean> couponsBeanList) {
        this.couponsBeanList = couponsBeanList;
        // The list is kept by reference, so later changes to it appear only after another
        // notifyDataSetChanged.
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so they are looked up once per inflated row.
     */
    class ViewHolder {
        private ImageView coupon_img;
        private TextView coupon_pro_name;
        private TextView coupon_add;
        private TextView validity_tex;
        private TextView coupon_price;
        private TextView face_value;
        private TextView right_now;
        private TextView buyNum_tex;
        private LinearLayout coupon_item_ll;
    }
}
