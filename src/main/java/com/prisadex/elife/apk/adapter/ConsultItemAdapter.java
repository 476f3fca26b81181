/*
 * Shows consulting entries, each with an avatar loaded by Glide from the item's head URL, a
 * nickname and an introduction text. Row views are inflated once and reused through a holder kept
 * in the view tag. setData replaces the backing list and notifies the list view to redraw.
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
import com.prisadex.elife.apk.bean.ConsultItem;
import com.prisadex.elife.apk.widget.CircleImageView;

import java.util.List;

public class ConsultItemAdapter extends BaseAdapter {
    private Context context;
    private List<ConsultItem> consultItemList;

    public ConsultItemAdapter(Context context, List<ConsultItem> consultItemList) {
        this.context = context;
        this.consultItemList = consultItemList;
    }
    @Override
    public int getCount() {
        return consultItemList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the ConsultItem.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.online_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        ConsultItem consultItem = consultItemList.get(i);
        // Glide loads the image asynchronously into the reused image view, replacing any earlier
        // request tied to that view, so a recycled row ends up with the current avatar.
        Glide.with(context).load(consultItem.getHead_url()).into(viewHolder.expertsIcon);
        // A null nickname is written as empty text so a recycled row does not keep another entry's
        // name.
        if(consultItem.getWechat_name()!=null){
            viewHolder.nickNameTex.setText(consultItem.getWechat_name());
        }else{
            viewHolder.nickNameTex.setText("");
        }
         viewHolder.introduceTex.setText(consultItem.getContent());
        return view;
    }

    public void setData(List<ConsultItem> consultItemList) {
        // The given list reference is kept as is and used for later counts and binds.
        this.consultItemList = consultItemList;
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
