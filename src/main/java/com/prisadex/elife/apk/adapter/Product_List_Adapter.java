/*
 * Adapter for a list or grid of IndexProductList.Flex entries, each drawn as a picture with two
 * text lines. setData swaps the backing list and redraws. getView inflates item_product_list only
 * for new rows and keeps its views in a ViewHolder. On every bind it loads the entry's picture
 * with Glide and sets the main and vice titles.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.IndexProductList;

import java.util.List;

/**
 * Mall home "handpicked" tiles: a picture (its path is put after the mall image host) with a main
 * and a second title. Where a tap leads (goods or special) is decided by the list's item click.
 */
public class Product_List_Adapter extends BaseAdapter {

    private List<IndexProductList.Flex> flexList;
    private Context context;

    public Product_List_Adapter(List<IndexProductList.Flex> flexList, Context context) {
        this.flexList = flexList;
        this.context = context;
    }

    public void setData(List<IndexProductList.Flex> flexList) {
        this.flexList = flexList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return flexList == null ? 0 : flexList.size();
    }

    @Override
    public Object getItem(int position) {
        return flexList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.product_img = (ImageView) convertView.findViewById(R.id.product_img);
            viewHolder.main_title_tex = (TextView) convertView.findViewById(R.id.main_title_tex);
            viewHolder.vice_title_tex = (TextView) convertView.findViewById(R.id.vice_title_tex);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        IndexProductList.Flex flex = flexList.get(position);
        // The entry's url is joined straight onto a fixed host with no slash added. A path such as
        // /img/a.png is requested from that host's /img/a.png, while a path without a leading
        // slash would run into the host name.
        Glide.with(context).load("http://203.0.113.20" + flex.getUrl()).into(viewHolder.product_img);
        viewHolder.main_title_tex.setText(flex.getMain_title());
        viewHolder.vice_title_tex.setText(flex.getVice_title());
        return convertView;
    }

    class ViewHolder {
        public ImageView product_img;
        public TextView main_title_tex, vice_title_tex;
    }
}
