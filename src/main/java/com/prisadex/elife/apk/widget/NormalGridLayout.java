package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Thumbnail grid (e.g. the pictures of a comment): one centre-cropped image per URL.
 */
public class NormalGridLayout extends AutoGridLayout {

    public NormalGridLayout(Context context) {
        super(context);
    }

    public NormalGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the images with one per URL. With clickable, a tap on an image reports it and its
     * position in urls to the ItemClickListener.
     */
    public void setHowMuchImageView(List<String> urls, boolean clickable) {
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(urls.get(i)).into(imageView);
            if (clickable) {
                final int position = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyItemClick(v, position);
                    }
                });
            }
            addView(imageView);
        }
    }
}
