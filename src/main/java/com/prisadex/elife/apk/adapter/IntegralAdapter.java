/*
 * Binds a list of IntegralTurnover records to list rows, one row per record, showing its creation
 * date, detail text and count. Rows are inflated once and then reused through a ViewHolder kept in
 * the view's tag. setData swaps in a new list and triggers a redraw.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.IntegralTurnover;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends BaseAdapter {
    /**
     * The constructor and setData replace this list with the caller's reference, so later changes
     * to that list show up on the next redraw.
     */
    private List<IntegralTurnover> intergarlList = new ArrayList<IntegralTurnover>();
    private Context context;

    public IntegralAdapter(Context context, List<IntegralTurnover> intergarlList) {
        this.context = context;
        this.intergarlList = intergarlList;
    }

    @Override
    public int getCount() {
        return intergarlList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the IntegralTurnover stored at it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row, so one is inflated and its subviews are
        // looked up once. Otherwise the holder saved in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.integral_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.coupon_date = (TextView) view.findViewById(R.id.coupon_date);

            viewHolder.behavior_tex = (TextView) view.findViewById(R.id.behavior_tex);

            viewHolder.pl_minus_integral = (TextView) view.findViewById(R.id.pl_minus_integral);


            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Keeps only the first 11 characters of create_date, so the value must be at least 11
        // characters long or substring throws StringIndexOutOfBoundsException.
        viewHolder.coupon_date.setText(intergarlList.get(position).getCreate_date().substring(0,11));
        viewHolder.behavior_tex.setText(intergarlList.get(position).getDetail());
        viewHolder.pl_minus_integral.setText(intergarlList.get(position).getCount());
        return view;
    }

    public void setData(List<IntegralTurnover> intergarlList) {
        // Takes the new list by reference and asks the list view to rebind the visible rows.
        this.intergarlList = intergarlList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView coupon_date;
        public TextView behavior_tex;
        public TextView pl_minus_integral;

    }
}
