/*
 * Binds a list of PayInfo entries to payment_item rows, showing each row's logo image, product
 * name, ￥-prefixed total price and x-prefixed item count. Every row's change_conpon view opens
 * CouponsListActivity for a result, under request code 200, from the hosting PaymentActivity. It
 * passes the row's manufactor_id, the merchantId set through setMerchant_id, the row position,
 * that row's tmc_ids and the comma-joined tmc_ids of every row from getAlltmc_ids. The Context
 * given to the constructor must be a PaymentActivity, because the click handler casts it to one.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.CouponsListActivity;
import com.prisadex.elife.apk.activity.home.PaymentActivity;
import com.prisadex.elife.apk.bean.PayInfo;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends BaseAdapter {

    private Context context;

    /**
     * The constructor replaces this empty list with its argument, so the list in use is always the
     * caller's list.
     */
    private List<PayInfo> payInfoList = new ArrayList<>();

    /**
     * Stays null until setMerchant_id is called; a click before that sends a null merchant_id
     * extra.
     */
    private String merchantId;


    public PaymentAdapter(Context context, List<PayInfo> payInfoList) {
        this.context = context;
        this.payInfoList = payInfoList;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because size() is called on it directly.
        return payInfoList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view gets a new holder stored in its tag, and a recycled view reads its holder
        // back from that tag, so findViewById runs once per inflated row.
        ViewHolder viewHolder = null;
        if(convertView == null){
            // Inflates against parent without attaching it, so the row root's layout_ attributes
            // are applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.payment_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
            viewHolder.goods_discr = (TextView) convertView.findViewById(R.id.goods_discr);
            viewHolder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
            viewHolder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
            viewHolder.change_conpon = (TextView) convertView.findViewById(R.id.change_conpon);
            viewHolder.cash = (TextView)convertView.findViewById(R.id.cash);
            viewHolder.conpon_rl = (RelativeLayout) convertView.findViewById(R.id.conpon_rl);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The logo path is appended to a fixed host prefix; Glide replaces any earlier load
        // pending on this recycled ImageView.
        Glide.with(context)
                .load("http://203.0.113.10" + payInfoList.get(position).getGoods_logo_url())
                .into(viewHolder.goods_img);
        viewHolder.goods_discr.setText(payInfoList.get(position).getProd_name());
        viewHolder.goods_price.setText("￥" + payInfoList.get(position).getTotal_price());
        viewHolder.goods_num.setText("x" + payInfoList.get(position).getItem_count());
        // The listener is set again on every bind, so the captured position always matches the row
        // now shown rather than the row this view last held.
        viewHolder.change_conpon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((PaymentActivity)context).startActivityForResult(new Intent(context,
                                CouponsListActivity.class).putExtra("manufactor_id", payInfoList.get(position).getManufactor_id()).putExtra("merchant_id",
                                merchantId).putExtra("position", position).putExtra("tmc_ids", payInfoList.get(position).getTmc_ids()).putExtra("all_tmc", getAlltmc_ids()),
                        200);
            }
        });
        return convertView;
    }

    class ViewHolder{

        public ImageView goods_img;
        public TextView goods_discr;
        public TextView goods_price;
        public TextView goods_num;
        public TextView change_conpon;
        public TextView cash;
        public RelativeLayout conpon_rl;
    }

    /**
     * Skips rows whose tmc_ids are null or empty and joins the rest with commas; for rows "3", ""
     * and "5,6" the buffer becomes "3,5,6," and the result is "3,5,6".
     */
    public String getAlltmc_ids(){
        StringBuffer sb = new StringBuffer();
        if(payInfoList.size() > 0){
            for(PayInfo payInfo : payInfoList){
                if(!TextUtils.isEmpty(payInfo.getTmc_ids())){
                    sb.append(payInfo.getTmc_ids()).append(",");// 将优惠券ID拼接上
                }
            }
            if(!TextUtils.isEmpty(sb.toString())){
                // Cuts at the last comma to drop the separator appended after the final id.
                return sb.substring(0, sb.lastIndexOf(","));
            }else{
                // Reached when no row had any tmc_ids, so the result is an empty string rather
                // than a lone comma.
                return "";
            }

        }else{
            return "";
        }
    }

    public void setMerchant_id(String merchant_id){

        this.merchantId = merchant_id;
    }

    /**
     * Swaps in the new list reference and redraws the rows; the list must not be null, because
     * getCount reads its size.
     */
    public void setData(List<PayInfo> payInfos){

        this.payInfoList = payInfos;
        notifyDataSetChanged();
    }
}
