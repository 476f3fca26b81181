/*
 * Shows news items as rows with a title, how long ago each was created, its source and a rounded
 * thumbnail that Glide loads. getView reuses a ButterKnife-bound holder kept in the row's tag.
 * setData swaps the list and asks for a redraw, and a null list counts as empty.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.NewInfo;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.DisplayUtil;
import com.prisadex.elife.apk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewsItemAdapter extends BaseAdapter {

    private List<NewInfo> newInfos = new ArrayList<>();
    private Context context;

    public NewsItemAdapter(List<NewInfo> newInfos, Context context) {
        this.newInfos = newInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return newInfos == null ? 0 : newInfos.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if (view == null) {
            // Inflates with the parent's own context and attach false, so the row gets layout
            // parameters from the parent but the list view does the adding.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_item_adapter_layout, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.msgTitleMTV.setText(newInfos.get(i).getTitle());
        // Utils.getDisTime compares the item's create date with the current time as
        // changeDateStamp3 formats it, and 前 ('ago') is appended.
        holder.diffTimeTex.setText(Utils.getDisTime(newInfos.get(i).getCreate_date(),
                Utils.changeDateStamp3(System.currentTimeMillis())) + "前");
        holder.fromTex.setText(newInfos.get(i).getSource());

        // The radius of 10 is in pixels, while the override below is 95 by 66 dp turned into
        // pixels, so the image is requested at that fixed size.
        RoundedCorners roundedCorners = new RoundedCorners(10);
        RequestOptions requestOptions = new RequestOptions()
                .transform(roundedCorners)
                .override(DisplayUtil.dip2px(context, 95), DisplayUtil.dip2px(context, 66))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // DiskCacheStrategy.ALL keeps both the downloaded image and the resized, rounded result on
        // disk, so a recycled row can reload either one from there. The head_img path is appended
        // to the picture server address.
        Glide.with(context).load(BaseUrl.getPictureServer() + newInfos.get(i).getHead_img()).apply(requestOptions).into(holder.newsImag);
        return view;
    }

    public void setData(List<NewInfo> newInfos) {
        this.newInfos = newInfos;
        notifyDataSetChanged();
    }


    class ViewHolder {
        @BindView(R.id.msgTitleMTV)
        TextView msgTitleMTV;
        @BindView(R.id.diffTime_tex)
        TextView diffTimeTex;
        @BindView(R.id.fromTex)
        TextView fromTex;
        @BindView(R.id.newsImag)
        ImageView newsImag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
