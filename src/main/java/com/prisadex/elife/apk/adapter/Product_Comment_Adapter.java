/*
 * Binds a list of CommentBean entries into comment rows for a ListView, reusing each row's views
 * through a ViewHolder stored as the row's tag. The list is held by reference and swapped by
 * setData, which triggers a redraw. Each row shows phone, text and date, then either an appended
 * comment block with its own image grid or the original image grid, never both. Image paths from
 * the beans become full URLs by prefixing a fixed host, and tapping a grid cell opens
 * ViewsPicActivity with that cell's URL as the "url" extra.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.ViewsPicActivity;
import com.prisadex.elife.apk.bean.CommentBean;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.widget.AutoGridLayout;
import com.prisadex.elife.apk.widget.NormalGridLayout;

import java.util.ArrayList;
import java.util.List;

public class Product_Comment_Adapter extends BaseAdapter {

    private Context mContext;

    /**
     * Held by reference, not copied; getCount calls size() on it, so it must not be null.
     */
    private List<CommentBean> commentBeans;

    /**
     * Created lazily from the parent's context on the first inflate and reused for every later
     * row.
     */
    private LayoutInflater mLayoutInflater;


    public Product_Comment_Adapter(List<CommentBean> commentBeans, Context mContext) {
        this.commentBeans = commentBeans;
        this.mContext = mContext;
    }

    /**
     * Replaces the list reference and asks the attached ListView to rebuild its rows from the new
     * list.
     */
    public void setData(List<CommentBean> srotList) {
        this.commentBeans = srotList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commentBeans.size();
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A row is inflated only when the ListView has no recycled view to hand over; otherwise
        // the holder saved in the tag is reused, so every bound value below must be reset for the
        // current position.
        if (convertView == null) {

            if (mLayoutInflater == null) {
                mLayoutInflater = LayoutInflater.from(viewGroup.getContext());
            }
            // Inflating against the parent with attachToRoot false applies the layout root's
            // params but leaves attaching the row to the ListView.
            convertView = mLayoutInflater.inflate(R.layout.comment_item, viewGroup, false);
            viewHolder = new ViewHolder();

            viewHolder.user_img = (ImageView) convertView.findViewById(R.id.user_img);
            viewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);

            viewHolder.content_tex = (TextView) convertView.findViewById(R.id.content_tex);
            viewHolder.send_time_tex = (TextView) convertView.findViewById(R.id.send_time_tex);
            viewHolder.goods_sort = (TextView) convertView.findViewById(R.id.goods_sort);

            viewHolder.append_time_tex = (TextView) convertView.findViewById(R.id.append_time_tex);
            viewHolder.append_content_tex = (TextView) convertView.findViewById(R.id.append_content_tex);

            viewHolder.autoGridLayout = (NormalGridLayout) convertView.findViewById(R.id.autoGridLayout);
            viewHolder.autoGridLayout_append = (NormalGridLayout) convertView.findViewById(R.id.autoGridLayout_append);
            viewHolder.append_ll= (LinearLayout) convertView.findViewById(R.id.append_ll);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.user_name.setText(commentBeans.get(i).getPhone());
        viewHolder.content_tex.setText(commentBeans.get(i).getDetails());
        viewHolder.send_time_tex.setText(commentBeans.get(i).getDate());

        // A non-empty append id selects the appended layout: the append block is shown and the
        // original image grid is hidden, so only the appended images appear for that row.
        if (!TextUtils.isEmpty(commentBeans.get(i).getAppend_id())) {

            viewHolder.append_ll.setVisibility(View.VISIBLE);
            viewHolder.autoGridLayout.setVisibility(View.GONE);
            // The string "0" marks that the appended comment has images; getAppend_is_image must
            // not be null here because equals is called on it.
            if (commentBeans.get(i).getAppend_is_image().equals("0")) {
                viewHolder.autoGridLayout_append.setVisibility(View.VISIBLE);
                // Built fresh on each bind and captured by the click listener below, whose
                // position indexes into it.
                final List<String> appendImg = new ArrayList<String>();
                for (CommentBean.CommentImage img : commentBeans.get(i).getAppendImageList()) {
                    appendImg.add("http://203.0.113.44" + img.getImg_url());
                }

                viewHolder.autoGridLayout_append.setHowMuchImageView(appendImg, true);
                viewHolder.autoGridLayout_append.setItemClickListener(new AutoGridLayout.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The grid position picks the URL at the same index, so the grid's cell
                        // order must match appendImg's order.
                        mContext.startActivity(new Intent(mContext, ViewsPicActivity.class).putExtra("url",appendImg.get(position)));
                    }
                });
            } else {
                viewHolder.autoGridLayout_append.setVisibility(View.GONE);
            }
            viewHolder.append_content_tex.setText(commentBeans.get(i).getAppend_details());
            // The label is the gap between the original date and the append date as formatted by
            // Utils.getDisTime, followed by a fixed suffix.
            viewHolder.append_time_tex.setText(Utils.getDisTime(commentBeans.get(i).getDate(), commentBeans.get(i).getAppend_date()) + "后追加评论");



        } else {


            // Hiding the append block here matters for recycled rows that last showed an appended
            // comment.
            viewHolder.append_ll.setVisibility(View.GONE);


            // Same rule as the appended case: "0" means the comment has images, and getIs_image
            // must not be null.
            if (commentBeans.get(i).getIs_image().equals("0")) {
                viewHolder.autoGridLayout.setVisibility(View.VISIBLE);

                // Captured by the listener below so a tap reads the URLs built for this bind.
                final List<String> Imgs = new ArrayList<String>();
                for (CommentBean.CommentImage img : commentBeans.get(i).getImageList()) {
                    Imgs.add("http://203.0.113.44" + img.getImg_url());
                }

                viewHolder.autoGridLayout.setHowMuchImageView(Imgs, true);
                viewHolder.autoGridLayout.setItemClickListener(new AutoGridLayout.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        mContext.startActivity(new Intent(mContext, ViewsPicActivity.class).putExtra("url", Imgs.get(position)));
                    }
                });
            } else {
                viewHolder.autoGridLayout.setVisibility(View.GONE);
            }
        }

        return convertView;
    }


    /**
     * Caches the child views found once per inflated row so rebinding avoids repeated findViewById
     * lookups.
     */
    class ViewHolder {

        public ImageView user_img;
        public TextView user_name;
        public TextView content_tex;
        public TextView send_time_tex;
        public TextView goods_sort;
        public TextView append_content_tex;
        public TextView append_time_tex;
        public NormalGridLayout autoGridLayout;
        public NormalGridLayout autoGridLayout_append;
        public LinearLayout append_ll;

    }
}
