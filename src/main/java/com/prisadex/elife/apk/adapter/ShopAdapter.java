/*
 * Shows Shop entries in a RecyclerView as item_shop rows. Each row has a picture loaded by Glide
 * from a fixed upload-path prefix plus the shop's pic, along with the name, address, phone number
 * and the distance text as supplied. An open marker is shown only when the shop's open value is
 * "1". Taps are forwarded to the OnItemClickListener with the bound position, which needs a
 * listener set first. setData swaps the list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.Shop;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {

    private Context context;
    private List<Shop> lists;
    /**
     * Called from each row's click handler with no null check.
     */
    private OnItemClickListener mOnItemClickListener;

    public ShopAdapter(Context context, List<Shop> lists) {
        this.lists = lists;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setData(List<Shop> shops) {

        this.lists = shops;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the item_shop root's layout_ attributes apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Every field below is written on each bind, so no data from an earlier shop stays on a
        // recycled holder.
        Shop shop = lists.get(position);
        Glide.with(context)
                .load("http://img-server.example/sys_upload/pic/"+shop.getPic())
                .into(holder.shop_pic);
        holder.shop_name.setText(shop.getName());
        holder.shop_add.setText(shop.getAddr());
        holder.shop_tel.setText(shop.getTel());
        // getJuli is shown as given; no formatting or units are added here.
        holder.distance.setText(shop.getJuli());
        // getOpen must be non-null because equals is called on it; "1" shows the marker, and any
        // other value such as "0" hides it.
        if (shop.getOpen().equals("1")) {
            holder.shop_state.setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, frees the marker's space; both branches set the visibility
            // so a recycled row never keeps the previous shop's state.
            holder.shop_state.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Package-private so onBindViewHolder can write to the views directly; they are looked up
         * once in the constructor.
         */
        ImageView shop_pic;
        TextView shop_name;
        TextView shop_add;
        TextView shop_tel;
        TextView distance;
        TextView shop_state;

        public ViewHolder(View itemView) {
            super(itemView);
            shop_pic = ((ImageView) itemView.findViewById(R.id.shop_pic));
            shop_name = ((TextView) itemView.findViewById(R.id.shop_name));
            shop_add = ((TextView) itemView.findViewById(R.id.shop_add));
            shop_tel = ((TextView) itemView.findViewById(R.id.shop_tel));
            distance = ((TextView) itemView.findViewById(R.id.distance));
            shop_state = ((TextView) itemView.findViewById(R.id.shop_state));
        }
    }
}
