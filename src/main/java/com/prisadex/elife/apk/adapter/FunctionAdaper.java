/*
 * Serves a list of already-built CustomLinearlayout views to a list widget, returning each stored
 * view itself as its row. Nothing is inflated and convertView is ignored, so a position always
 * shows the same view object. setData replaces the list and triggers a redraw.
 */
package com.prisadex.elife.apk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisadex.elife.apk.widget.CustomLinearlayout;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdaper extends BaseAdapter {
    private List<CustomLinearlayout> customLinearlayoutList = new ArrayList<CustomLinearlayout>();

    public FunctionAdaper(List<CustomLinearlayout> customLinearlayoutList) {
        this.customLinearlayoutList = customLinearlayoutList;
    }

    public void setData(List<CustomLinearlayout> customLinearlayoutList){
        this.customLinearlayoutList = customLinearlayoutList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return customLinearlayoutList.size();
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
        return customLinearlayoutList.get(position);
    }


}
