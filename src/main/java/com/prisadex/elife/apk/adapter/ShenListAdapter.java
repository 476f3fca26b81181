/*
 * Lists FixThings records in a RecyclerView as baoxiu_item rows, showing the add time, the content
 * and a fixed type label. Each row also has a status label whose text and background follow the
 * record's zt. A tap on a row is passed to the OnItemClickListener with its bound position, so
 * that listener must be set before any tap. setData replaces the list and redraws.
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

public class ShenListAdapter extends RecyclerView.Adapter <ShenListAdapter.ViewHolder> {

    private Context context;
    private List<FixThings> lists;
    /**
     * Called from each row's click handler with no null check.
     */
    private OnItemClickListener mOnItemClickListener;

    public ShenListAdapter(Context context, List<FixThings> fixThings) {
        this.lists = fixThings;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setData(List<FixThings> fixThings) {

        this.lists = fixThings;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the Context stored by the constructor, not the parent's, while still
        // passing parent so the row's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.baoxiu_item, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // getZt must not return null, because a switch on a null String throws
        // NullPointerException.
        final FixThings fixThings = lists.get(position);
        holder.datebaoxiu_tex.setText(fixThings.getAddtime());
        holder.baoxiu_title_tex.setText(fixThings.getContent());
        // The same type label is written on every row whatever the record holds.
        holder.baoxiu_type_tex.setText("业主申报");
        // Maps zt to label and background: "1" gives 提交, "3" gives 已查看, "5" gives 已处理. Any other
        // value clears both.
        switch (fixThings.getZt()) {
            case "1":
                holder.baoxiu_state_tex.setText("提交");
                holder.baoxiu_state_tex.setBackgroundResource(R.drawable.tijaoconner_bg);
                break;
            case "3":
                holder.baoxiu_state_tex.setText("已查看");
                holder.baoxiu_state_tex.setBackgroundResource(R.drawable.chakanconner_bg);
                break;
            case "5":
                holder.baoxiu_state_tex.setText("已处理");
                holder.baoxiu_state_tex.setBackgroundResource(R.drawable.chuliconner_bg);
                break;
            default:
                // The reset is needed because holders are recycled: without it, a row with an
                // unknown zt would keep the label and background of the record shown there before.
                holder.baoxiu_state_tex.setText("");
                // Resource id 0 removes the background drawable.
                holder.baoxiu_state_tex.setBackgroundResource(0);
                break;
        }
        // Replaced on each bind, so a recycled row reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero rather than failing when the list is null.
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView datebaoxiu_tex;
        private TextView baoxiu_type_tex;
        private TextView baoxiu_state_tex;
        private TextView baoxiu_title_tex;

        public ViewHolder(View itemView) {
            super(itemView);
            datebaoxiu_tex = ((TextView) itemView.findViewById(R.id.datebaoxiu_tex));
            baoxiu_type_tex = ((TextView) itemView.findViewById(R.id.baoxiu_type_tex));
            baoxiu_state_tex = ((TextView) itemView.findViewById(R.id.baoxiu_state_tex));
            baoxiu_title_tex = ((TextView) itemView.findViewById(R.id.baoxiu_title_tex));
        }
    }
}
