/*
 * Shows a list of LocalMedia images as grid cells, each an ImageView inflated from
 * fealimagelayout. getView reuses the holder kept in a recycled cell's tag, then loads the item's
 * path with Glide, resized and with rounded corners. FealItemAdapter builds one of these per row
 * from that row's image list, and setData swaps the list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class FleaGridImageAdapter extends BaseAdapter {
    private Context mContex;
    /**
     * Holds the caller's list by reference, not a copy. Its size is the cell count.
     */
    private List<LocalMedia> imageList = new ArrayList<>();

    public FleaGridImageAdapter(Context mContex, List<LocalMedia> strings) {
        this.mContex = mContex;
        this.imageList = strings;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    public void setData(List<LocalMedia> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the GridView adds the cell itself. The holder is kept
            // in the tag so recycled cells skip the view lookup.
            convertView = LayoutInflater.from(mContex).inflate(R.layout.fealimagelayout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These options are rebuilt for every cell: 10-pixel rounded corners, decoding sized to 95
        // by 66 dp after conversion through dip2px, and DiskCacheStrategy.ALL, which keeps both
        // the source image and the transformed result on disk.
        RoundedCorners roundedCorners = new RoundedCorners(10);
        //通过RequestOptions扩展功能
        RequestOptions options = new RequestOptions()
                .transform(roundedCorners)
                .override(DisplayUtil.dip2px(mContex, 95), DisplayUtil.dip2px(mContex, 66))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Loading into a recycled ImageView makes Glide cancel that view's earlier request first,
        // so a cell never ends up with the previous item's image.
        Glide.with(mContex).load(imageList.get(position).getPath()).apply(options).into(holder.gridImg);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.gridImg)
         ImageView gridImg;

        ViewHolder(View view) {

            ButterKnife.bind(this,view);
        }
    }
}
