/*
 * Lists group phone strings one per row and shows a marker image on the row whose text equals the
 * selected phone. Rows reuse recycled views. The holder's fields are filled by ButterKnife in its
 * constructor, and the holder is kept as the view's tag.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisadex.elife.apk.R;

import java.util.ArrayList;
import java.util.List;

public class GroupPhoneAdapter extends BaseAdapter {
    private Context context;
    private List<String> groupPhones = new ArrayList<String>();
    /**
     * Set only in the constructor, so marking a different row needs a new adapter.
     */
    private String selectedPhone;

    public GroupPhoneAdapter(Context context, List<String> groupPhones, String selectedPhone) {
        this.context = context;
        this.groupPhones = groupPhones;
        this.selectedPhone = selectedPhone;
    }

    @Override
    public int getCount() {
        return groupPhones.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.group_phone_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.groupNameTex.setText(groupPhones.get(position));
        // Both branches set visibility because a recycled view may still show the marker from an
        // earlier row. The list entry's equals is used, so a null selectedPhone marks no row, and
        // duplicate entries matching it are all marked.
        if (groupPhones.get(position).equals(selectedPhone)) {
            holder.targetImg.setVisibility(View.VISIBLE);
        } else {
            holder.targetImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.groupName_tex)
        TextView groupNameTex;
        @BindView(R.id.target_img)
        ImageView targetImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
