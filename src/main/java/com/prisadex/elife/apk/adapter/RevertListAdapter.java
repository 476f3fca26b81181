/*
 * Feeds a RecyclerView with FixThings entries, showing each entry's add time and content text in a
 * row inflated from revert_item. Taps on a row are forwarded to the listener set through
 * setOnItemClickListener, together with the position captured when the row was bound.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.FixThings;

import java.util.List;

/**
 * @ClassName: RevertListAdapter.java
 * @Descrpition: 维修列表的适配器
 */

public class RevertListAdapter extends RecyclerView.Adapter<RevertListAdapter.ViewHolder> {

    private List<FixThings> lists;
    private Context context;

    /**
     * Must be set before any row is tapped; the click handler calls it without a null check.
     */
    private OnItemClickListener mOnItemClickListener;

    public RevertListAdapter(Context context, List<FixThings> lists) {
        this.lists = lists;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Swaps the list reference and rebinds every visible row, which also refreshes the positions
     * captured by the click listeners.
     */
    public void setData(List<FixThings> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public RevertListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.revert_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RevertListAdapter.ViewHolder holder, final int position) {
        FixThings fixThings = lists.get(position);
        holder.date_rever_tex.setText(fixThings.getAddtime());
        holder.rever_title_tex.setText(fixThings.getContent());
        // The listener captures the position from this bind and passes it with the tapped view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView date_rever_tex;
        private TextView rever_state_tex;
        private TextView rever_title_tex;

        public ViewHolder(View itemView) {
            super(itemView);
            date_rever_tex = (TextView) itemView.findViewById(R.id.date_rever_tex);
            rever_state_tex = (TextView) itemView.findViewById(R.id.rever_state_tex);
            rever_title_tex = (TextView) itemView.findViewById(R.id.rever_title_tex);
        }
    }

}
