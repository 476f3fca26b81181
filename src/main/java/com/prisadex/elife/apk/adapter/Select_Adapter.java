/*
 * Lists product categories as text rows and colours the row whose category id equals the stored
 * index, so one selection stays highlighted across redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.SortBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Select_Adapter
 * @Descrpition: 商品详情分类Select适配器
 */

public class Select_Adapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the constructor's argument; getCount calls size() on it, so that argument must
     * not be null.
     */
    private List<SortBean> srotList=new ArrayList<SortBean>();
    private LayoutInflater mLayoutInflater;
    /**
     * Holds a category id, not a row position; it is compared with each row's parsed category_id.
     */
    private int index=0;

    public Select_Adapter(List<SortBean> srotList, Context mContext,int id) {
        this.srotList = srotList;
        this.mContext = mContext;
        this.index=id;
    }

    public void setData(List<SortBean> srotList){


        this.srotList=srotList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return srotList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    /**
     * Takes a category id and redraws every row so the highlight moves to the matching row.
     */
    public void setSelectIndex(int i) {
        index=i;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }



    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {

            if (mLayoutInflater == null) {
                mLayoutInflater = LayoutInflater.from(viewGroup.getContext());
            }
            convertView = mLayoutInflater.inflate(R.layout.text_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.sort_tex = (TextView) convertView.findViewById(R.id.sort_tex);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // category_id must parse as an int or this throws. With index 5, the row whose category_id
        // is "5" gets light_yellow and all others get the grey #545556; both branches set a
        // colour, so a recycled row never keeps an old highlight.
        if (Integer.parseInt(srotList.get(i).getCategory_id()) == index) {
            viewHolder.sort_tex.setTextColor(mContext.getResources().getColor(R.color.light_yellow));
        }
        else{
            viewHolder.sort_tex.setTextColor(Color.parseColor("#545556"));
        }
        viewHolder.sort_tex.setText(srotList.get(i).getCategory_name());


        return convertView;
    }


    class ViewHolder {

        public TextView sort_tex;
    }
}
