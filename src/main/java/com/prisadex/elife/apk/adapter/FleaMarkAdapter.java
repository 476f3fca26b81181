/*
 * Renders FealBean items as list rows from flea_mark_itme. Each row shows an avatar, name, elapsed
 * time, optional price, title, up to three thumbnails, the latest message and reply, location, and
 * counts. getView finds the child views once per inflated row, keeps them in a ViewHolder stored
 * in the tag, and then rebinds every field for the item at that position. Thumbnails come from the
 * comma-separated images string. bindPic shows or hides each of the three slots, and tapping a
 * slot opens ViewsPicActivity with that slot's URL. setData replaces the list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.ViewsPicActivity;
import com.prisadex.elife.apk.bean.FealBean;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FleaMarkAdapter extends BaseAdapter {
    /**
     * Backing list, held by reference. Its size is the row count.
     */
    private List<FealBean> fealtemList = new ArrayList<>();
    private Context mContext;
    private RequestOptions options;

    public FleaMarkAdapter(List<FealBean> fealtemList, Context mContext) {
        this.fealtemList = fealtemList;
        this.mContext = mContext;
        options = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.logo_icon)//在加载网络图片之前会显示这张图片--占位图
                .error(R.mipmap.logo_icon)//加载失败时显示的图片
                .priority(Priority.HIGH)//选择优先级，不能保证优先级
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * Swaps the list reference and makes the list view call getView again for the visible rows.
     */
    public void setData(List<FealBean> fealtemList) {
        this.fealtemList = fealtemList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fealtemList.size();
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
        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflates with the parent's context. attachToRoot is false because the ListView adds
            // the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.flea_mark_itme, parent, false);
            viewHolder = new ViewHolder();
            // Each cast assumes the layout's view type. A mismatch throws ClassCastException on
            // the first inflate.
            viewHolder.user_icom = (CircleImageView) convertView.findViewById(R.id.user_icom);
            viewHolder.user_name_tex = (TextView) convertView.findViewById(R.id.user_name_tex);
            viewHolder.time_tex = (TextView) convertView.findViewById(R.id.time_tex);
            viewHolder.trade_price = (TextView) convertView.findViewById(R.id.trade_price);
            viewHolder.trade_tex = (TextView) convertView.findViewById(R.id.trade_tex);
            viewHolder.ask_trade_tex = (TextView) convertView.findViewById(R.id.ask_trade_tex);
            viewHolder.trade_recever = (TextView) convertView.findViewById(R.id.trade_recever);
            viewHolder.trade_loction = (TextView) convertView.findViewById(R.id.trade_loction);
            viewHolder.views_num = (TextView) convertView.findViewById(R.id.views_num);
            viewHolder.massage_num = (TextView) convertView.findViewById(R.id.massage_num);
            viewHolder.picture1_feal_img = (ImageView) convertView.findViewById(R.id.picture1_feal_img);
            viewHolder.picture2_feal_img = (ImageView) convertView.findViewById(R.id.picture2_feal_img);
            viewHolder.picture3_feal_img = (ImageView) convertView.findViewById(R.id.picture3_feal_img);
            viewHolder.reply_ll = (LinearLayout) convertView.findViewById(R.id.reply_ll);
            // Keeping the holder in the tag lets recycled rows skip all fourteen findViewById
            // calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if (fealtemList.get(position).getHead_url() != null) {
            // The avatar URL is the server plus "/" plus head_url, with the logo as placeholder
            // and error image. No crop is requested here, and the target is a CircleImageView.
            Glide.with(mContext).load(BaseUrl.getPictureServer() + "/" + fealtemList.get(position).getHead_url())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                    ).into(viewHolder.user_icom);
        } else {
            Glide.with(mContext).load(BaseUrl.getPictureServer() + "/" + fealtemList.get(position).getHead_url())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                    ).into(viewHolder.user_icom);
        }
        viewHolder.user_name_tex.setText(fealtemList.get(position).getUname());
        // getDisTime compares create_date with the current time as formatted by changeDateStamp3,
        // and the fixed suffix follows its result.
        viewHolder.time_tex.setText(Utils.getDisTime(fealtemList.get(position).getCreate_date(), Utils.changeDateStamp3(System.currentTimeMillis())) + "前来过");
        // A price_is_show of 0 hides the price. Any other value shows it with a ￥ prefix, so a
        // price of 15 shows as ￥15.
        if (fealtemList.get(position).getPrice_is_show() == 0) {
            viewHolder.trade_price.setVisibility(View.GONE);
        } else {
            viewHolder.trade_price.setVisibility(View.VISIBLE);
            viewHolder.trade_price.setText("￥" + fealtemList.get(position).getPrice());

        }
        // imgs is final so the three click listeners can capture it. Each path is appended to the
        // picture server with no "/" added, so "a.jpg,b.jpg,c.jpg" gives three full URLs. A slot
        // with no matching entry is hidden.
        final List<String> imgs = new ArrayList<>();
        String[] images = fealtemList.get(position).getImages().split(",");
        for (String s : images) {
            imgs.add(BaseUrl.getPictureServer() + s);
        }
        // Only indexes 0 to 2 are shown. With two images, the first two slots load them and the
        // third is cleared and hidden. Entries after the third stay in imgs but never appear.
        bindPic(viewHolder.picture1_feal_img, imgs, 0);
        bindPic(viewHolder.picture2_feal_img, imgs, 1);
        bindPic(viewHolder.picture3_feal_img, imgs, 2);
        viewHolder.trade_tex.setText(fealtemList.get(position).getTitle());
        // The three listeners are set again on every bind so they capture this item's imgs. A
        // hidden slot is GONE and cannot be tapped, so imgs.get(n) runs only for a slot that
        // bindPic filled.
        viewHolder.picture1_feal_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ViewsPicActivity.class).putExtra("url", imgs.get(0)));
            }
        });
        viewHolder.picture2_feal_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ViewsPicActivity.class).putExtra("url", imgs.get(1)));
            }
        });
        viewHolder.picture3_feal_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ViewsPicActivity.class).putExtra("url", imgs.get(2)));
            }
        });


        // The message block shows only when msg exists and has content, as "uname:content".
        // Otherwise the whole reply_ll is hidden. trade_recever is hidden here too, but the next
        // block sets it again, so its final state depends only on msg and r_content.
        if (fealtemList.get(position).getMsg() != null && fealtemList.get(position).getMsg().getContent() != null) {
            viewHolder.ask_trade_tex.setText(fealtemList.get(position).getMsg().getUname() + ":" + fealtemList.get(position).getMsg().getContent());
            viewHolder.ask_trade_tex.setVisibility(View.VISIBLE);
            viewHolder.reply_ll.setVisibility(View.VISIBLE);
        } else {

            viewHolder.reply_ll.setVisibility(View.GONE);
            viewHolder.trade_recever.setVisibility(View.GONE);
        }

        // The reply shows as "r_uname:r_content" whenever msg and r_content are non-null, whatever
        // the block above decided.
        if (fealtemList.get(position).getMsg() != null && fealtemList.get(position).getMsg().getR_content() != null) {
            viewHolder.trade_recever.setVisibility(View.VISIBLE);
            viewHolder.trade_recever.setText(fealtemList.get(position).getMsg().getR_uname() + ":" + fealtemList.get(position).getMsg().getR_content());
        } else {
            viewHolder.trade_recever.setVisibility(View.GONE);

        }


        // Location, view count and message count are written with fixed text prefixes in front of
        // the bean's values.
        viewHolder.trade_loction.setText("来自" + fealtemList.get(position).getAddress());
        viewHolder.views_num.setText("浏览:" + fealtemList.get(position).getView_count());
        viewHolder.massage_num.setText("留言:" + fealtemList.get(position).getMsg_count());
        return convertView;
    }

    /**
     * Shows slot index when imgs has an entry for it and loads that URL. Otherwise it clears any
     * Glide load on the view, so a recycled row does not keep the previous item's picture, and
     * hides the view. With three entries, index 2 loads and index 3 would hide.
     */
    private void bindPic(ImageView view, List<String> imgs, int index) {
        if (index < imgs.size()) {
            view.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imgs.get(index)).into(view);
        } else {
            Glide.with(mContext).clear(view);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Plain holder filled by findViewById in getView and stored in the row's tag.
     */
    class ViewHolder {
        public CircleImageView user_icom;
        public TextView user_name_tex;
        public TextView time_tex;
        public TextView trade_price;
        public TextView trade_tex;
        public TextView ask_trade_tex;
        public TextView trade_recever;
        public TextView trade_loction;
        public TextView views_num;
        public TextView massage_num;
        public ImageView picture1_feal_img;
        public ImageView picture2_feal_img;
        public ImageView picture3_feal_img;
        public LinearLayout reply_ll;

    }
}
