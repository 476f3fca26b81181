/*
 * Supplies a list widget with one row per FixThings, showing its content and create date. getView
 * inflates the repair_item layout once per new row and stores the two TextViews, found by
 * findViewById, in a ViewHolder in the view tag for reuse. setData swaps the list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.FixThings;

import java.util.List;

public class RepairListAdapter extends BaseAdapter {
    private List<FixThings> lists;
    private Context context;

    public RepairListAdapter(List<FixThings> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget never calls getView with it; this is the only
        // null check on the list.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the FixThings.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.repair_item, parent, false);
            holder = new ViewHolder();
            holder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
            holder.itemDate = (TextView) convertView.findViewById(R.id.item_date);
            convertView.setTag(holder);
        } else {
            // Recycled views always carry the holder set in the branch above.
            holder = (ViewHolder) convertView.getTag();
        }

        FixThings fixThings = lists.get(position);
        holder.itemTitle.setText(fixThings.getContent());
        holder.itemDate.setText(fixThings.getCreate_date());
        return convertView;
    }

    public void setData(List<FixThings> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Public, non-static holder whose fields are filled by hand in getView rather than by binding.
     */
    public class ViewHolder {
        TextView itemTitle;
        TextView itemDate;
    }
}
