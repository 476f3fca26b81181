/*
 * Feeds a list view with one row per FealBean and caches each row's five child views in a
 * ViewHolder stored as the row's tag, so the lookups run only when a view is first inflated. Each
 * bind fills the cached views from the bean at that position. It loads the first entry of the
 * bean's comma-separated image field from the picture server, then sets the title, the price with
 * a yuan sign, the address and an elapsed-time text. setData swaps in a whole new list and
 * triggers a redraw.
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
import com.prisadex.elife.apk.bean.FealBean;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FleaRecomAdapter extends BaseAdapter {

    private Context mContex;
    private List<FealBean> fealBeanList = new ArrayList<FealBean>();

    public FleaRecomAdapter(Context mContex, List<FealBean> fealBeanList) {
        this.mContex = mContex;
        this.fealBeanList = fealBeanList;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits to that list show
     * up at the next redraw.
     */
    public void setData(List<FealBean> fealBeanList){
        this.fealBeanList = fealBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fealBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the bean, so callers that need the FealBean must read it from the
        // list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view is inflated; a recycled view already carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContex).inflate(R.layout.feal_recom_item, parent, false);
            holder = new ViewHolder();

            holder.feal_pro_img = (ImageView) convertView.findViewById(R.id.feal_pro_img);
            holder.feal_title_tex = (TextView) convertView.findViewById(R.id.feal_title_tex);
            holder.feal_pro_price = (TextView) convertView.findViewById(R.id.feal_pro_price);
            holder.feal_loction_tex = (TextView) convertView.findViewById(R.id.feal_loction_tex);
            holder.feal_time_tex = (TextView) convertView.findViewById(R.id.feal_time_tex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For "a.jpg,b.jpg" the split yields ["a.jpg","b.jpg"] and only "a.jpg" is appended to the
        // picture server base. A value without commas yields one element, which is the whole
        // string.
        String[] split = fealBeanList.get(position).getImages().split(",");
        String one_img = split[0];
        Glide.with(mContex).load(BaseUrl.getPictureServer()+one_img).into(holder.feal_pro_img);

        holder.feal_title_tex.setText(fealBeanList.get(position).getTitle());
        holder.feal_pro_price.setText("￥"+fealBeanList.get(position).getPrice());
        holder.feal_loction_tex.setText(fealBeanList.get(position).getAddress());

        // The elapsed text comes from Utils.getDisTime, given the creation date and the current
        // time passed through Utils.changeDateStamp3. A fixed suffix is then appended.
        holder.feal_time_tex.setText(Utils.getDisTime(fealBeanList.get(position).getCreate_date(),Utils.changeDateStamp3(System.currentTimeMillis()))+"前来过");
        return convertView;
    }

    class ViewHolder{
        ImageView feal_pro_img; //商品图片
        TextView feal_title_tex;
        TextView feal_pro_price;
        TextView feal_loction_tex;
        TextView feal_time_tex;
    }
}
