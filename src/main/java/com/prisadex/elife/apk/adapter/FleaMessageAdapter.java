/*
 * Lists QueAns messages, each row inflated from meassage_item with a circular avatar, name,
 * content, time, and an optional reply line and reply time. getView looks up the child views once
 * per inflated row and keeps them in a ViewHolder in the tag. It rebinds every field on each call,
 * so recycled rows show only the current item. The reply text and the reply time are shown or
 * hidden separately, by r_content and r_create_date. setData replaces the list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.QueAns;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FleaMessageAdapter extends BaseAdapter {

    private Context mContex;
    private List<QueAns> queAnsList = new ArrayList<>();
    /**
     * Built once and applied to every avatar. DiskCacheStrategy.NONE keeps nothing on disk, so an
     * avatar that is not in memory is downloaded again.
     */
    private final RequestOptions options;


    public FleaMessageAdapter(Context mContex, List<QueAns> queAnsList) {
        this.mContex = mContex;
        this.queAnsList = queAnsList;
        options = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.logo_icon)//在加载网络图片之前会显示这张图片--占位图
                .error(R.mipmap.logo_icon)//加载失败时显示的图片
                .priority(Priority.HIGH)//选择优先级，不能保证优先级
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @Override
    public int getCount() {
        return queAnsList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the list reference, not a copy, and makes the list view call getView again for the
     * visible rows.
     */
    public void setData(List<QueAns> queAns) {
        this.queAnsList = queAns;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself. The holder goes into
            // the tag so recycled rows skip the six lookups.
            convertView = LayoutInflater.from(mContex).inflate(R.layout.meassage_item, parent, false);
            holder = new ViewHolder();
            holder.message_civ = (CircleImageView) convertView.findViewById(R.id.message_civ);
            holder.message_name = (TextView) convertView.findViewById(R.id.message_name);
            holder.message_content = (TextView) convertView.findViewById(R.id.message_content);
            holder.message_time = (TextView) convertView.findViewById(R.id.message_time);
            holder.r_message_tex = (TextView) convertView.findViewById(R.id.r_message_tex);
            holder.r_message_time = (TextView) convertView.findViewById(R.id.r_message_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (queAnsList.get(position).getHead_url() != null) {
            // The avatar URL is the server plus "/" plus head_url, loaded with the shared options.
            Glide.with(mContex).load(BaseUrl.getPictureServer() + "/" + queAnsList.get(position).getHead_url()).apply(options).into(holder.message_civ);
        } else {
            Glide.with(mContex).load(BaseUrl.getPictureServer() + "/" + queAnsList.get(position).getHead_url()).apply(options).into(holder.message_civ);
        }

        // The name is set when uname is non-null. On a recycled row, a null uname clears the
        // text from the previous row.
        if (queAnsList.get(position).getUname() != null) {
            holder.message_name.setText(queAnsList.get(position).getUname());
        } else {
            holder.message_name.setText("");
        }
        // The reply line shows only when r_content is non-null, as r_uname + "回复@" + uname + ":" +
        // r_content. For example, r_uname "B", uname "A" and r_content "ok" give "B回复@A:ok".
        if (queAnsList.get(position).getR_content() != null) {
            holder.r_message_tex.setVisibility(View.VISIBLE);
            holder.r_message_tex.setText(queAnsList.get(position).getR_uname() + "回复@" + queAnsList.get(position).getUname() + ":" + queAnsList.get(position).getR_content());
        } else {
            holder.r_message_tex.setVisibility(View.GONE);
        }
        // Checked on its own, so a reply time can show without reply text and the other way round.
        if (queAnsList.get(position).getR_create_date() != null) {
            holder.r_message_time.setVisibility(View.VISIBLE);
            holder.r_message_time.setText(queAnsList.get(position).getR_create_date());
        } else {
            holder.r_message_time.setVisibility(View.GONE);
        }
        // Content and creation time are always set, overwriting whatever the recycled row held.
        holder.message_content.setText(queAnsList.get(position).getContent());
        holder.message_time.setText(queAnsList.get(position).getCreate_date());
        return convertView;
    }

    /**
     * Plain holder filled by findViewById in getView and stored in the row's tag.
     */
    class ViewHolder {
        CircleImageView message_civ;
        TextView message_name;
        TextView r_message_tex;
        TextView message_content;
        TextView r_message_time;
        TextView message_time;

    }
}
