/*
 * Lists department names with their phone numbers from a name-to-number map and opens the dialer
 * for a tapped row. The constructor copies the map's keys into a list once. That fixes the row
 * order to the map's key iteration order and the row count to the map's size at that moment. There
 * is no setter, so the data can't be replaced afterwards.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisadex.elife.apk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildPhoneAdapter extends BaseAdapter{

    private Context context;
    private Map<String,String> childMap = new HashMap<>();
    /**
     * Maps row index to map key; getView looks the number up in childMap by this key.
     */
    private List<String> phoneKeyList = new ArrayList<>();
    public ChildPhoneAdapter(Context context,Map<String,String> childMap){
        this.context = context;
        this.childMap = childMap;
        // Keys are copied once, so entries added to the map later don't appear, while changed
        // numbers do, because lookups go through the same map object.
        for (String key:childMap.keySet()){
            phoneKeyList.add(key);
        }
    }
    @Override
    public int getCount() {
        return phoneKeyList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {


        ViewHolder viewHolder;
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.phone_child_item_layout,null);
            viewHolder = new ViewHolder();
            viewHolder.department_name_tex = (TextView)view.findViewById(R.id.department_name_tex);
            viewHolder.department_tel_tex = (TextView)view.findViewById(R.id.department_tel_tex);
            viewHolder.call_tel_img = (ImageView)view.findViewById(R.id.call_tel_img);

            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.department_name_tex.setText(phoneKeyList.get(i));
        // The key shows as the name and its value as the number, e.g. entry "Office" to "123"
        // gives name "Office" and number "123".
        viewHolder.department_tel_tex.setText(childMap.get(phoneKeyList.get(i)));
        viewHolder.call_tel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, e.g. "tel:123"; the
                // user still places the call.
                Intent intent  =new Intent(Intent.ACTION_DIAL);
                Uri  data = Uri.parse("tel:"+childMap.get(phoneKeyList.get(i)));
                intent.setData(data);
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder{
        private TextView department_name_tex;
        private TextView department_tel_tex;
        private ImageView call_tel_img;
    }
}
