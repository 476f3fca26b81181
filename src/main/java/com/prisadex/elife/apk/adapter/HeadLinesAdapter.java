/*
 * Shows headline items as rows holding a title and a creation-time text, with the two TextViews
 * cached in a holder set as the view tag. The list may be null. getCount then reports zero, so no
 * rows are requested and getView never touches the list. setData replaces the list, possibly with
 * null, and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.HeadLines;

import java.util.List;

public class HeadLinesAdapter extends BaseAdapter {

    private List<HeadLines> lists;
    private Context context;


    public HeadLinesAdapter(List<HeadLines> lists, Context context){
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflates against the parent without attaching to it, so the row gets layout params
            // from the list. The context field is not used here.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.headlines_item_layout, parent, false);
            holder = new ViewHolder();
            holder.headlines_title = (TextView) convertView.findViewById(R.id.headlines_title);
            holder.headlies_dates = (TextView) convertView.findViewById(R.id.headlies_dates);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HeadLines headLines = lists.get(position);
        holder.headlines_title.setText(headLines.getNews_title());
        holder.headlies_dates.setText(headLines.getCreate_time());
        return convertView;
    }

    public void setData(List<HeadLines> headList) {
        this.lists = headList;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView headlines_title;
        TextView headlies_dates;
    }
}
