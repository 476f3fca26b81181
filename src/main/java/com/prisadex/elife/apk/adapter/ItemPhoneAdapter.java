/*
 * Lists department names with their phone numbers and stripes rows with two alternating background
 * colours. Tapping a number opens the dialer. Row views are recycled through a holder tag. Each
 * bind sets the colour, both texts and a new click listener, so all of them follow the current
 * position rather than the row the view first showed. setData replaces the list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.ItemPhone;

import java.util.ArrayList;
import java.util.List;

public class ItemPhoneAdapter extends BaseAdapter {
    private Context context;
    private List<ItemPhone> itemPhones = new ArrayList<ItemPhone>();

    public ItemPhoneAdapter(Context context, List<ItemPhone> itemPhones) {
        this.context = context;
        this.itemPhones = itemPhones;
    }

    @Override
    public int getCount() {
        return itemPhones.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.phone_child_item_layout, null);
            holder = new ViewHolder();
            holder.department_name_tex = (TextView) convertView.findViewById(R.id.department_name_tex);
            holder.department_tel_tex = (TextView) convertView.findViewById(R.id.department_tel_tex);
            holder.item_bg = (RelativeLayout) convertView.findViewById(R.id.item_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions 0, 2, 4 share the first shade and 1, 3, 5 the second. Both branches set a
        // colour because a recycled view keeps its old one.
        if (position%2==0){
            holder.item_bg.setBackgroundColor(Color.parseColor("#f7f7f7"));
        }else {
            holder.item_bg.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.department_name_tex.setText(itemPhones.get(position).getDepartmentName());
        holder.department_tel_tex.setText(itemPhones.get(position).getDepartmentTel());
        // The listener captures the position and reads the list only when clicked. If setData
        // swapped the list in between, the number dialled comes from the new list at that index.
        holder.department_tel_tex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // A number "12345" becomes the URI "tel:12345".
                Uri data = Uri.parse("tel:" + itemPhones.get(position).getDepartmentTel());
                intent.setData(data);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public void setData(List<ItemPhone> itemPhones) {
        this.itemPhones = itemPhones;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView department_name_tex;
        private TextView department_tel_tex;
        private RelativeLayout item_bg;
    }
}
