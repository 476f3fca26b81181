package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.activity.home.ViewsPicActivity;
import com.prisadex.elife.apk.utils.BaseUrl;

import java.util.List;

/**
 * One image per row or grid cell, as wide as the row and as tall as its aspect ratio needs. Paths
 * not starting with "http" are put after the picture server. Tapping an image opens it in
 * ViewsPicActivity. Used for detail pictures in lists and thumbnails in grids.
 */
public class Images_Adapter extends BaseAdapter {

    private Context context;
    private List<String> urls;

    public Images_Adapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setData(List<String> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            imageView.setMinimumHeight((int) (40 * context.getResources().getDisplayMetrics().density)); // tappable before its picture arrives
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        String path = urls.get(position);
        final String url = path != null && path.startsWith("http") ? path : BaseUrl.getPictureServer() + path;
        Glide.with(context).load(url).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ViewsPicActivity.class).putExtra("url", url));
            }
        });
        return imageView;
    }
}
