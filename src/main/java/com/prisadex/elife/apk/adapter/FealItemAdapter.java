/*
 * Feeds a list of FealBean items into a list view, one row per bean, using the feal_item_layout
 * layout. getView inflates a row once and keeps its ViewHolder in the view tag so recycled rows
 * skip the lookup. It then fills the avatar, name, elapsed time, price, title, address and counts
 * from the bean at that index. Each row's images come from splitting the bean's comma-separated
 * image string and go into a nested GridView backed by a fresh FleaGridImageAdapter. Tapping a
 * grid cell opens a preview of that list, starting at the tapped index.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.MainActivity;
import com.prisadex.elife.apk.bean.FealBean;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FealItemAdapter extends BaseAdapter {
    /**
     * Backing list, held by reference. The constructor and setData replace it, and its size is the
     * row count.
     */
    private List<FealBean> fealBeanList = new ArrayList<>();
    private Context mContext;
    private RequestOptions options;

    public FealItemAdapter(List<FealBean> fealBeanList, Context mContext) {
        this.fealBeanList = fealBeanList;
        this.mContext = mContext;
        RoundedCorners roundedCorners = new RoundedCorners(12);
        options = new RequestOptions()
                .bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * The new list is kept by reference and not copied. notifyDataSetChanged makes the list view
     * call getCount and getView again for the visible rows.
     */
    public void setData(List<FealBean> fealBeans) {
        this.fealBeanList = fealBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fealBeanList.size();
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
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of a row: inflate with attachToRoot false so the list view can attach the row
        // itself, bind the holder, and keep it in the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.feal_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled row. Every field below is set on every call so nothing from the previous
            // item stays visible.
            holder = (ViewHolder) convertView.getTag();
        }
        if (fealBeanList.get(i).getHead_url() != null) {
            // The avatar URL is the picture server plus "/" plus head_url. The logo shows while
            // loading and on failure, and the image is cropped to a circle.
            Glide.with(mContext).load(BaseUrl.getPictureServer() + "/" + fealBeanList.get(i).getHead_url()).apply(new RequestOptions()
                    .placeholder(R.mipmap.logo)
                    .error(R.mipmap.logo)
                    .circleCrop()
            ).into(holder.fealUserIcon);
        } else {
            Glide.with(mContext).load(BaseUrl.getPictureServer() + "/" + fealBeanList.get(i).getHead_url()).apply(new RequestOptions()
                    .placeholder(R.mipmap.logo)
                    .error(R.mipmap.logo)
                    .circleCrop()
            ).into(holder.fealUserIcon);

        }
        holder.fealName.setText(fealBeanList.get(i).getUname());

        // getDisTime compares create_date with the current time as formatted by changeDateStamp3,
        // and the fixed suffix is appended to its result.
        holder.timeGoTex.setText(Utils.getDisTime(fealBeanList.get(i).getCreate_date(), Utils.changeDateStamp3(System.currentTimeMillis())) + "前来过");
        // A price_is_show of 0 hides the whole price block. Any other value shows the block and
        // prints the price as plain text.
        if (fealBeanList.get(i).getPrice_is_show() == 0) {
            holder.priceLl.setVisibility(View.GONE);
        } else {

            holder.priceLl.setVisibility(View.VISIBLE);
            holder.goodsPrice.setText(fealBeanList.get(i).getPrice() + "");
        }
        List<LocalMedia> imgs = new ArrayList<>();
        // Each comma-separated piece is appended to the picture server with no "/" added, so
        // "a.jpg,b.jpg" gives two media entries.
        String[] imgsStr = fealBeanList.get(i).getImages().split(",");
        for (String imgstr : imgsStr) {
            // Width and height are passed as 0, and the MIME type is fixed to image/jpeg for every
            // piece.
            LocalMedia lm = new LocalMedia(BaseUrl.getPictureServer() + imgstr, 0, 0, "image/jpeg");
            imgs.add(lm);
        }
        // A new grid adapter is created on every getView, so a recycled row's grid always shows
        // only this item's images.
        FleaGridImageAdapter fleaImageAdapter = new FleaGridImageAdapter(mContext, imgs);
        holder.picGrv.setAdapter(fleaImageAdapter);
        // The listener is replaced on every bind and captures this call's imgs. A tap therefore
        // previews the current item's images, starting at the tapped cell.
        holder.picGrv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//图片预览
                // mContext must be a MainActivity here. The cast throws otherwise.
                PictureSelector.create(((MainActivity) mContext))
                        .externalPicturePreview(position, imgs);
            }
        });
        holder.fealContent.setText(fealBeanList.get(i).getTitle());
        holder.fromLocation.setText(fealBeanList.get(i).getAddress());
        holder.checkNum.setText(String.valueOf(fealBeanList.get(i).getView_count()));
        holder.commentNum.setText(String.valueOf(fealBeanList.get(i).getMsg_count()));
        return convertView;
    }

    /**
     * ButterKnife.bind fills this holder through the matching binding class. The fields are not
     * private so that class can assign them.
     */
    class ViewHolder {
        @BindView(R.id.fealUserIcon)
        ImageView fealUserIcon;
        @BindView(R.id.fealName)
        TextView fealName;
        @BindView(R.id.timeGoTex)
        TextView timeGoTex;
        @BindView(R.id.goods_price)
        TextView goodsPrice;
        @BindView(R.id.price_ll)
        LinearLayout priceLl;
        @BindView(R.id.pic_grv)
        GridView picGrv;
        @BindView(R.id.fealContent)
        TextView fealContent;
        @BindView(R.id.fromLocation)
        TextView fromLocation;
        @BindView(R.id.checkNum)
        TextView checkNum;
        @BindView(R.id.commentNum)
        TextView commentNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
