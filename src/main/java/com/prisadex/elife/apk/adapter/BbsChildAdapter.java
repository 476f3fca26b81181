/*
 * Shows replies to a forum post (BbsComm) in a RecyclerView, reusing the post layout bbs_item.
 * Each row shows the avatar, the name, getGen_lou in the view-count slot, emoji-converted content,
 * reply and like counts, the date, and a like icon reflecting whether the stored "user" value is
 * in the item's like list. The content picture and the source label are always hidden. Rows have
 * no click of their own: the reply icon and the like icon each report the bound position to a
 * separately set listener. setData swaps the list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hall.emojimap.EmojiMapUtil;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.BbsComm;
import com.prisadex.elife.apk.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：论坛评论列表适配器
 */

public class BbsChildAdapter extends RecyclerView.Adapter<BbsChildAdapter.ViewHolder> {
    private Context context;
    private List<BbsComm> lists;
    private List<BbsComm> shopCart = new ArrayList<>();

    /**
     * Both listeners are optional. A tap is ignored while the matching listener is null, so either
     * one can be left unset.
     */
    private OnPingLunItemClickListener onPingLunItemClickListener;
    private OnZanItemClickListener onZanItemClickListener;

    public BbsChildAdapter(Context context, List<BbsComm> lists) {
        this.lists = lists;
        this.context = context;
    }

    /**
     * Replaces the reference without copying; notifyDataSetChanged rebinds the visible rows from
     * it.
     */
    public void setData(List<BbsComm> lists) {
        this.lists = lists;
        this.notifyDataSetChanged();
    }

    public void setOnPingLunItemClickListener(OnPingLunItemClickListener onPingLunItemClickListener) {
        this.onPingLunItemClickListener = onPingLunItemClickListener;
    }

    public void setOnZanItemClickListener(OnZanItemClickListener onZanItemClickListener) {
        this.onZanItemClickListener = onZanItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //初始化一个view
        View view = LayoutInflater.from(context).inflate(R.layout.bbs_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BbsComm bbsComm = lists.get(position);
        // The avatar URL is the fixed base plus getTou, loaded asynchronously by Glide.
        Glide.with(context).load("http://pics.example/" + bbsComm.getTou()).into(holder.user_civ);
        holder.user_name_tex.setText(bbsComm.getAdd_user());
        // Shows getGen_lou as it stands in the slot that the post list uses for its "人浏览" count,
        // with no suffix added.
        holder.cha_tex.setText(bbsComm.getGen_lou());
        holder.content_tex.setText(EmojiMapUtil.replaceCheatSheetEmojis(bbsComm.getContent()));

        // Hidden on every bind, so no reply row shows a picture even when the item has a pic
        // value.
        holder.content_img.setVisibility(View.GONE);
        holder.from_tex.setVisibility(View.GONE);
        holder.pinlun_tex.setText(bbsComm.getHui());
        holder.best_tex.setText(bbsComm.getZan());
        holder.before_day_tex.setText(bbsComm.getAdd_date());
        //判断当前用户登陆账号是否在点过赞名单中,若存在,则将赞按钮设置为点过赞的样式
        String tel = MyApplication.getInstance().sp.getString("user", "");
        // Set in both branches so a recycled row never keeps the previous reply's like icon.
        if (bbsComm.getZan_list().contains(tel)) {
            holder.best_img.setImageResource(R.drawable.zan_y);
        } else {
            holder.best_img.setImageResource(R.drawable.zan_n);
        }
        // Each bind attaches a new listener with that bind's position, so recycled rows report
        // their own position.
        holder.huifu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPingLunItemClickListener != null) {
                    onPingLunItemClickListener.onItemClick(view, position);
                }
            }
        });

        // A tap here only notifies the listener. The icon and the count change only on a later
        // bind, for example after setData.
        holder.best_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onZanItemClickListener != null) {
                    onZanItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public interface OnPingLunItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnZanItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView user_civ;
        private TextView user_name_tex, cha_tex, content_tex, from_tex, pinlun_tex, best_tex, before_day_tex;
        private ImageView content_img, best_img, huifu_img;

        /**
         * Unlike the post list's holder, this one also looks up huifu_img, because the reply
         * listener is attached to it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            user_civ = (CircleImageView) itemView.findViewById(R.id.user_civ);
            user_name_tex = (TextView) itemView.findViewById(R.id.user_name_tex);
            cha_tex = (TextView) itemView.findViewById(R.id.cha_tex);
            content_tex = (TextView) itemView.findViewById(R.id.content_tex);
            content_img = (ImageView) itemView.findViewById(R.id.content_img);
            from_tex = (TextView) itemView.findViewById(R.id.from_tex);
            pinlun_tex = (TextView) itemView.findViewById(R.id.pinlun_tex);
            best_tex = (TextView) itemView.findViewById(R.id.best_tex);
            best_img = (ImageView) itemView.findViewById(R.id.best_img);
            before_day_tex = (TextView) itemView.findViewById(R.id.before_day_tex);
            huifu_img = (ImageView) itemView.findViewById(R.id.huifu_img);
        }
    }
}
