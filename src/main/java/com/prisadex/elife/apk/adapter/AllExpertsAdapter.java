/*
 * Fills a list of expert rows from a list of Proficient records, one row per record, showing each
 * record's head picture, real name and introduction. Rows are recycled. A new row gets a
 * ViewHolder bound by Butter Knife and stored as its tag, and a reused row returns that holder
 * from its tag. setData swaps the list and asks the list view to redraw.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.Proficient;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.widget.CircleImageView;

import java.util.List;

/**
 * 所有专家适配器
 */

public class AllExpertsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and must not be null, since getCount reads its size on every layout pass.
     */
    private List<Proficient> proficientList;

    public AllExpertsAdapter(Context context, List<Proficient> proficientList) {
        this.context = context;
        this.proficientList = proficientList;
    }

    @Override
    public int getCount() {
        return proficientList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Proficient stored at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            // Inflated without a parent, so the row root's layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.online_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Proficient proficient = proficientList.get(position);
        // The address is the picture server base joined directly to the record's head_url, so
        // head_url is read as a path relative to that base.
        Glide.with(context)
                .load(BaseUrl.getPictureServer() + proficient.getHead_url())
                .into(holder.expertsIcon);

        holder.nickNameTex.setText(proficient.getReal_name());




        holder.introduceTex.setText(proficient.getIntroduce());

        return convertView;

    }

    /**
     * Replaces the list by reference; the notify call makes the list view call getCount and
     * getView again for the visible rows.
     */
    public void setData(List<Proficient> proficientList){
        this.proficientList = proficientList;
        notifyDataSetChanged();

    }



    class ViewHolder {
        @BindView(R.id.experts_icon)
        CircleImageView expertsIcon;
        @BindView(R.id.nick_name_tex)
        TextView nickNameTex;
        @BindView(R.id.introduce_tex)
        TextView introduceTex;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
