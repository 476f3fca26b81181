/*
 * Shows forum posts (BbsComm) in a RecyclerView using the bbs_item layout. Each row shows the
 * author's avatar and name, a view count, emoji-converted content, an optional first picture,
 * reply and like counts, a date, and a like icon that marks whether the signed-in user liked the
 * post. Image names from each item are appended to a fixed base URL and loaded with Glide. setData
 * swaps the list and redraws, and whole-row clicks go to the listener from setOnItemClickListener.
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
 * 描述：论坛列表适配器
 */

public class BbsAdapter extends RecyclerView.Adapter<BbsAdapter.ViewHolder> {
    private Context context;
    private List<BbsComm> lists;
    private List<BbsComm> shopCart = new ArrayList<>();

    /**
     * The row click calls this without a null check, so it must be set before any row is tapped.
     */
    private OnItemClickListener mOnItemClickListener;

    public BbsAdapter(Context context, List<BbsComm> lists) {
        this.lists = lists;
        this.context = context;
    }

    public void setData(List<BbsComm> lists) {
        this.lists = lists;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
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
        final BbsComm bbsComm = lists.get(position);
        // Glide loads asynchronously into the view, so the avatar can appear after binding has
        // returned.
        Glide.with(context).load("http://pics.example/" + bbsComm.getTou()).into(holder.user_civ);
        holder.user_name_tex.setText(bbsComm.getAdd_user());
        // Appends a fixed suffix to the count; for example a cha of 12 shows "12人浏览".
        holder.cha_tex.setText(bbsComm.getCha() + "人浏览");
        holder.content_tex.setText(EmojiMapUtil.replaceCheatSheetEmojis(bbsComm.getContent()));

        // getPic holds image names separated by "|", and only the first one is shown. The split
        // pattern is escaped because a bare "|" means alternation in a regex. A value made only of
        // separators, such as "||", splits to an empty array because Java drops trailing empty
        // strings, so the length check hides the image in that case. "a.jpg|b.jpg" loads a.jpg.
        // Every branch sets visibility because a recycled row may still have its image shown.
        if (!bbsComm.getPic().trim().isEmpty()) {
            if (bbsComm.getPic().split("\\|").length > 0) {
                holder.content_img.setVisibility(View.VISIBLE);
                Glide.with(context).load("http://pics.example/" + bbsComm.getPic().split("\\|")[0]).into(holder.content_img);
            } else {
                holder.content_img.setVisibility(View.GONE);
            }
        } else {
            holder.content_img.setVisibility(View.GONE);
        }
        // The source label is hidden for every post.
        holder.from_tex.setVisibility(View.GONE);
        holder.pinlun_tex.setText(bbsComm.getHui());
        holder.best_tex.setText(bbsComm.getZan());
        holder.before_day_tex.setText(bbsComm.getAdd_date());

        //判断当前用户登陆账号是否在点过赞名单中,若存在,则将赞按钮设置为点过赞的样式
        String tel = MyApplication.getInstance().sp.getString("user", "");
        // The "user" value defaults to an empty string when none is stored. Both branches set the
        // icon, so a recycled row does not keep the previous post's like state.
        if (bbsComm.getZan_list().contains(tel)) {
            holder.best_img.setImageResource(R.drawable.zan_y);
        } else {
            holder.best_img.setImageResource(R.drawable.zan_n);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound; the listener is replaced
                // on each bind.
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView user_civ;
        private TextView user_name_tex, cha_tex, content_tex, from_tex, pinlun_tex, best_tex, before_day_tex;
        private ImageView content_img, best_img;

        /**
         * Each view is found once per inflated row and reused on every later bind.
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
        }
    }
}
