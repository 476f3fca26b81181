/*
 * Shows a grid of picked media files, plus one trailing add cell when an add-picture listener was
 * given and the list holds fewer than selectMax files. Item count and view type both follow the
 * list size: the position equal to list.size() is the add cell, and every other position is a
 * picture. Picture cells load the compressed file if there is one, else the original path, through
 * Glide. A cell's delete badge removes its entry from the shared list and redraws. Item clicks go
 * to an optional OnItemClickListener with the adapter position.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisadex.elife.apk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CheckImageAdapter extends RecyclerView.Adapter<CheckImageAdapter.ViewHolder> {
    private List<LocalMedia> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private CheckImageAdapter.onAddPicClickListener mOnAddPicClickListener;
    private Context context;

    public CheckImageAdapter(Context context, CheckImageAdapter.onAddPicClickListener mOnAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Default cap of 9 pictures; once the list holds that many, the add cell goes away.
     */
    private int selectMax = 9;

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list object, which delete clicks then shrink in place; the view is not
     * notified here.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /**
     * The add cell and the delete badges are for the screens that pick pictures; a grid built
     * without an add-picture listener only shows its pictures.
     */
    @Override
    public int getItemCount() {
        // Example with selectMax 9: 4 pictures give 5 items, the fifth being the add cell; 9
        // pictures give 9 items and no add cell.
        return mOnAddPicClickListener != null && list.size() < selectMax ? list.size() + 1 : list.size();
    }

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;


    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public CheckImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_check_layout, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Without an add-picture listener the count equals list.size(), so no bound position reaches
     * this and every cell is a picture.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final CheckImageAdapter.ViewHolder viewHolder, final int position) {
        // The add cell shows the add drawable, hides the badge and sends clicks to the add-picture
        // listener; it returns early because no list entry exists at this position.
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.add_pic);
            viewHolder.mDel.setVisibility(View.INVISIBLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        viewHolder.mDel.setVisibility(mOnAddPicClickListener != null ? View.VISIBLE : View.INVISIBLE);
        viewHolder.mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because earlier deletions shift entries after binding; the
                // check ignores a holder no longer in the adapter or past the list's end.
                int pos = viewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && pos < list.size()) {
                    list.remove(pos);
                    notifyDataSetChanged();
                }
            }
        });
        LocalMedia media = list.get(position);
        int mimeType = media.getMimeType();
        String path = "";
        // The logged size is the compressed file length in whole kilobytes, from integer division
        // by 1024.
        if (media.isCompressed()) {
            path = media.getCompressPath();
            Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
            Log.i("压缩地址::", media.getCompressPath());
        } else {
            path = media.getPath();
        }
        Log.i("原图地址::", media.getPath());
        PictureMimeType.isPictureType(media.getPictureType());
        media.getDuration();

        if (mimeType == PictureMimeType.ofAudio()) {

            ContextCompat.getDrawable(context, R.drawable.picture_audio);

        } else {
            ContextCompat.getDrawable(context, R.drawable.video_icon);
        }
        if (mimeType == PictureMimeType.ofAudio()) {
            // Audio entries get a fixed placeholder and skip the Glide load.
            viewHolder.mImg.setImageResource(R.drawable.audio_placeholder);
        } else {
            RoundedCorners roundedCorners = new RoundedCorners(12);
            RequestOptions options = new RequestOptions();
            options = RequestOptions.bitmapTransform(roundedCorners);
            // The request keeps the 12-pixel corner transform, scales to 150 by 150 and caches
            // both source and transformed data on disk.
            options = options
                    .override(150, 150)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(viewHolder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(viewHolder.mImg);
        }
        //itemView的点击事件
        if (mItemClickListener != null) {
            // Attached only if a listener was set before this bind; a listener set later reaches
            // each cell on its next bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemClick(pos, v);
                }
            });
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        View mDel;

        public ViewHolder(View view) {
            super(view);

            mImg = (ImageView) view.findViewById(R.id.fiv);
            mDel = view.findViewById(R.id.iv_del);
        }
    }


    protected OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    //  define interface
    public interface OnItemClickListener {
        void onItemClick(int pos, View v);
    }


    public interface onAddPicClickListener {
        void onAddPicClick();
    }


}
