/*
 * Shows Notice entries in a RecyclerView as recomitem rows, with the title, date, a labelled hit
 * count and a picture loaded by Glide from a fixed host prefix plus the notice's pic. A tap on a
 * row is passed to the OnItemClickListener with the position that was bound. That listener must be
 * set before the first tap, because it is called without a null check. setData replaces the list
 * and redraws every row.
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
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.Notice;

import java.util.List;

public class RecomAdapter extends RecyclerView.Adapter<RecomAdapter.ViewHolder> {

    private Context context;
    private List<Notice> lists;
    /**
     * Set through setOnItemClickListener and called from each row's click handler.
     */
    private OnItemClickListener mOnItemClickListener;

    public RecomAdapter(Context context, List<Notice> notices) {
        this.lists = notices;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setData(List<Notice> notices) {

        this.lists = notices;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row layout's own layout_
        // attributes apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Assumes position is within the list; RecyclerView only binds positions below
        // getItemCount.
        Notice notice = lists.get(position);
        holder.content_tex.setText(notice.getTitle());
        holder.date_tex.setText(notice.getDate());
        holder.moods_tex.setText("人气:" + notice.getHit());
        Glide.with(context)
                .load("http://img-server.example/" + notice.getPic())
                .into(holder.recom_item_img);
        // Reattached on every bind; the captured position is the one at bind time and is not
        // updated if items move without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built with null and filled later
        // through setData.
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView content_tex;
        private TextView date_tex;
        private TextView moods_tex;
        private ImageView recom_item_img;

        /**
         * Looks up each child view once per holder; bind calls then reuse these references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            content_tex = ((TextView) itemView.findViewById(R.id.content_tex));
            date_tex = ((TextView) itemView.findViewById(R.id.date_tex));
            moods_tex = ((TextView) itemView.findViewById(R.id.moods_tex));
            moods_tex = ((TextView) itemView.findViewById(R.id.moods_tex));
            recom_item_img = (ImageView) itemView.findViewById(R.id.recom_item_img);
        }
    }
}
