/*
 * Binds SuggBean records to RecyclerView rows, showing each record's time and title and turning
 * its type code and status code into fixed labels. Row clicks go to an OnItemClickListener the
 * caller sets, and setData swaps the whole list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.SuggBean;

import java.util.List;

public class SuggListAdapter extends RecyclerView.Adapter<SuggListAdapter.ViewHolder> {

    private List<SuggBean> lists;
    private Context context;

    /**
     * Must be set through setOnItemClickListener before any row is clicked, because the click
     * handler calls it without a null check.
     */
    private OnItemClickListener mOnItemClickListener;

    public SuggListAdapter(Context context, List<SuggBean> lists) {
        this.lists = lists;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Keeps the caller's list by reference; null is allowed because getItemCount treats it as
     * empty.
     */
    public void setData(List<SuggBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.baoxiu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SuggBean suggBean = lists.get(position);
        holder.datebaoxiu_tex.setText(suggBean.getTime());
        holder.baoxiu_title_tex.setText(suggBean.getTitle());
        // Type codes "1" to "3" each map to a label. Any other code leaves the label unchanged,
        // which on a recycled holder is the previous row's text. A null code throws, as any switch
        // on a String does.
        switch (suggBean.getLx()) {
            case "1":
                holder.baoxiu_type_tex.setText("投诉");
                break;
            case "2":
                holder.baoxiu_type_tex.setText("建议");
                break;
            case "3":
                holder.baoxiu_type_tex.setText("意见");
                break;
        }

        // Status codes are sparse: only "1", "3", "5" and "9" are mapped. Other codes clear the
        // label, and a null code throws.
        switch (suggBean.getZt()) {
            case "1":
                holder.baoxiu_state_tex.setText("提交");
                break;
            case "3":
                holder.baoxiu_state_tex.setText("已查看");
                break;
            case "5":
                holder.baoxiu_state_tex.setText("已回复");
                break;
            case "9":
                holder.baoxiu_state_tex.setText("已评价");
                break;
            default:
                holder.baoxiu_state_tex.setText("");
                break;
        }
        // The listener receives the position captured at bind time, not a position looked up at
        // click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        return lists == null ? 0 : lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView datebaoxiu_tex, baoxiu_title_tex, baoxiu_type_tex, baoxiu_state_tex;


        public ViewHolder(View itemView) {
            super(itemView);
            datebaoxiu_tex = (TextView) itemView.findViewById(R.id.datebaoxiu_tex);
            baoxiu_title_tex = (TextView) itemView.findViewById(R.id.baoxiu_title_tex);
            baoxiu_type_tex = (TextView) itemView.findViewById(R.id.baoxiu_type_tex);
            baoxiu_state_tex = (TextView) itemView.findViewById(R.id.baoxiu_state_tex);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
