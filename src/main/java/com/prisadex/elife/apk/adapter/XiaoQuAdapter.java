/*
 * Shows XiaoQu records in a list, one text row per record, each displaying that record's getXq()
 * value.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.XiaoQu;

import java.util.ArrayList;
import java.util.List;

public class XiaoQuAdapter extends BaseAdapter {
    private Context context;
    private List<XiaoQu> xiaoQuList = new ArrayList<XiaoQu>();

    public XiaoQuAdapter(Context context, List<XiaoQu> xiaoQuList) {
        this.context = context;
        this.xiaoQuList = xiaoQuList;
    }

    @Override
    public int getCount() {
        // The list is used as given, so a null list passed to the constructor fails here.
        return xiaoQuList.size();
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
    public View getView(int position, View viwe, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view argument is ignored; because
        // the parent is null, the layout's root layout parameters are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.xiaoqu_item, null);
        TextView xiaoname_tex = (TextView) view.findViewById(R.id.xiaoname_tex);
        xiaoname_tex.setText(xiaoQuList.get(position).getXq());
        return view;
    }


}
