/*
 * Adapter that turns a list of Appendix objects into list rows, each with one text view holding
 * the entry's origin_name. getView inflates item_file only for new rows and keeps the text view in
 * a ViewHolder stored in the view's tag, so a recycled row only has its text rebound.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.Appendix;

import java.util.ArrayList;

/**
 * One row per attachment, showing its original file name. Opening the file is left to the list's
 * item click.
 */
public class FileItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Appendix> appendixList;

    public FileItemAdapter(Context context, ArrayList<Appendix> appendixList) {
        this.context = context;
        this.appendixList = appendixList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return appendixList == null ? 0 : appendixList.size();
    }

    @Override
    public Object getItem(int position) {
        return appendixList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the holder stored in their tag; only new rows inflate the layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.file_name_tex = (TextView) convertView.findViewById(R.id.file_name_tex);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.file_name_tex.setText(appendixList.get(position).getOrigin_name());
        return convertView;
    }

    class ViewHolder {
        public TextView file_name_tex;
    }
}
