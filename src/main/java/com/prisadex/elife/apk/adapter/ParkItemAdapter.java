/*
 * RecyclerView adapter for parking lots, showing name, distance, address, free spaces and price as
 * text from Park. Each row's navigation button starts NavActivity with the host activity's current
 * coordinates as the start and the lot's coordinates as the target. Taps on the whole row go to
 * the listener set through setOnItemClickListener.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.NavActivity;
import com.prisadex.elife.apk.activity.home.ParkListActivity;
import com.prisadex.elife.apk.bean.Park;

import java.util.List;

public class ParkItemAdapter extends RecyclerView.Adapter<ParkItemAdapter.ViewHolder> {
    private List<Park> lists;
    private Context context;
    /**
     * Must be set before any row is tapped, since the row click calls it without a null check.
     */
    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    /**
     * A null list is allowed: getItemCount returns 0 for it.
     */
    public ParkItemAdapter(Context context,List<Park> lists) {
        this.lists = lists;
        this.context=context;
    }
    public void setData(List<Park> lists){
        this.lists=lists;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false keeps the item layout's root layout
        // parameters.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.park_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final Park park=lists.get(i);
        viewHolder.park_location_tex.setText(park.getName());
        viewHolder.park_dis_tex.setText(park.getJuli());
        viewHolder.park_all_location_tex.setText(park.getAddr());
        viewHolder.remaining_car_tex.setText(park.getNow());
        viewHolder.car_price.setText(park.getPrice());
        viewHolder.nav_btn.setOnClickListener(new View.OnClickListener() {
            // Requires the context to be a ParkListActivity. Its AMAP_lat and AMAP_lon strings
            // give the start point, and non-numeric text makes parseDouble throw.
            @Override
            public void onClick(View view) {
                // 输入起始点、目的地
                LatLng start= new LatLng(Double.parseDouble(((ParkListActivity)context).AMAP_lat),Double.parseDouble(((ParkListActivity)context).AMAP_lon));
                // The latitude comes from getY and the longitude from getX, matching LatLng's
                // latitude-first order.
                LatLng target=new LatLng(Double.parseDouble(park.getY()),Double.parseDouble(park.getX()));
                // Both points travel as extras under the keys "start" and "target".
                context.startActivity(new Intent(context, NavActivity.class).putExtra("start",start).putExtra("target",target));
            }
        });
        //为ItemView设置监听器
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                mOnItemClickListener.onItemClick(v, i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists ==null ? 0: lists.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binds only set text and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView park_location_tex;
        private TextView park_dis_tex;
        private TextView park_all_location_tex;
        private TextView remaining_car_tex;
        private TextView car_price;

        private LinearLayout nav_btn;

        public ViewHolder(View view) {
            super(view);
            park_location_tex= (TextView) view.findViewById(R.id.park_location_tex);
            park_dis_tex= (TextView) view.findViewById(R.id.park_dis_tex);
            park_all_location_tex= (TextView) view.findViewById(R.id.park_all_location_tex);
            remaining_car_tex= (TextView) view.findViewById(R.id.remaining_car_tex);
            car_price= (TextView) view.findViewById(R.id.car_price);

            nav_btn= (LinearLayout) view.findViewById(R.id.nav_btn);
        }
    }

}
