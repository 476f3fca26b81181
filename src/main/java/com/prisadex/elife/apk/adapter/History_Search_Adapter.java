/*
 * Adapter for the search history list. The text rows come from historyList, which setData can
 * swap, and each row's delete icon calls back into the hosting SearchActivity with that row's
 * position. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.SearchActivity;

import java.util.List;

/**
 * One row per past search: the search text and a delete button that asks SearchActivity to drop
 * that entry. A null list shows nothing.
 */
public class History_Search_Adapter extends BaseAdapter {

    private List<String> historyList;
    private Context context;

    public History_Search_Adapter(List<String> historyList, Context context) {
        this.historyList = historyList;
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws; passing null empties the list.
     */
    public void setData(List<String> historyList) {
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return historyList == null ? 0 : historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_search, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.history_tex = (TextView) convertView.findViewById(R.id.history_tex);
            viewHolder.history_del_img = (ImageView) convertView.findViewById(R.id.history_del_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.history_tex.setText(historyList.get(position));
        // The listener is set again on every bind, so a recycled row deletes the entry it now
        // shows, not the one it first showed.
        viewHolder.history_del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion only happens when the context is a SearchActivity; in any other host
                // the icon does nothing.
                if (context instanceof SearchActivity) {
                    ((SearchActivity) context).delItem(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView history_tex;
        public ImageView history_del_img;
    }
}
