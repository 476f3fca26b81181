/*
 * Shows one row per key of a two-level phone map. Each row is titled by the key and holds a nested
 * list fed by a ChildPhoneAdapter over that key's inner map. The keys are copied into
 * phoneTypeList once, in the map's key iteration order.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.widget.ItemListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentPhoneAdapter extends BaseAdapter {
    private Context context;

    private List<String> phoneTypeList = new ArrayList<>();

    private Map<String, Map<String, String>> phoneMap;
    private Map<String, String> childMap = new HashMap<>();

    public ParentPhoneAdapter(Context context, Map<String, Map<String, String>> phoneMap) {
        this.context = context;

        this.phoneMap = phoneMap;

        // Keys are read only here, so keys added to phoneMap later do not change the row count.
        // Inner maps are looked up again on every bind.
        for (String key : phoneMap.keySet()) {
            phoneTypeList.add(key);
        }
    }

    @Override
    public int getCount() {
        return phoneTypeList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the key.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // With a null parent, layout attributes on the item layout's root are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.phone_parent_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.phone_type_name_tex = (TextView) view.findViewById(R.id.phone_type_name_tex);
            viewHolder.child_phone_list = (ItemListView) view.findViewById(R.id.child_phone_list);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.phone_type_name_tex.setText(phoneTypeList.get(i));

        // A new child adapter is made on each bind for the key at this position.
        ChildPhoneAdapter childPhoneAdapter = new ChildPhoneAdapter(context, phoneMap.get(phoneTypeList.get(i)));
        viewHolder.child_phone_list.setAdapter(childPhoneAdapter);
        return view;
    }

    class ViewHolder {
        private TextView phone_type_name_tex;
        private ItemListView child_phone_list;

    }
}
