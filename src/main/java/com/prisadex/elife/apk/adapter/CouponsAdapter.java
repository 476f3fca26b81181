/*
 * Shows vouchers (Coupons) in a RecyclerView using upon_layout. Each row shows the add date, an
 * expiry line, the price as a voucher amount and what the voucher can be used for. Rows have no
 * click handling, and setData swaps the list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.Coupons;

import java.util.List;

/**
 * 描述：代金券列表适配器
 */

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.ViewHolder> {
    private Context context;
    private List<Coupons> lists;

    public CouponsAdapter(Context context, List<Coupons> lists) {
        this.lists = lists;
        this.context = context;
    }

    /**
     * Replaces the reference without copying; notifyDataSetChanged rebinds the visible rows.
     */
    public void setData(List<Coupons> lists) {
        this.lists = lists;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //初始化一个view
        View view = LayoutInflater.from(context).inflate(R.layout.upon_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Coupons coupons = lists.get(position);
        holder.datecoupons_tex.setText(coupons.getAddtime());
        // The labels are built by concatenation with no separator: lastday follows 过期日期, a price
        // of 50 shows "50元代金券", and cata follows 可抵用.
        holder.overdue_date_tex.setText("过期日期" + coupons.getLastday());
        holder.coupons_price_tex.setText(coupons.getPrice() + "元代金券");
        holder.use_type_tex.setText("可抵用" + coupons.getCata());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView datecoupons_tex, overdue_date_tex, coupons_price_tex, use_type_tex;

        public ViewHolder(View itemView) {
            super(itemView);
            datecoupons_tex = (TextView) itemView.findViewById(R.id.datecoupons_tex);
            overdue_date_tex = (TextView) itemView.findViewById(R.id.overdue_date_tex);
            coupons_price_tex = (TextView) itemView.findViewById(R.id.coupons_price_tex);
            use_type_tex = (TextView) itemView.findViewById(R.id.use_type_tex);
        }
    }
}
