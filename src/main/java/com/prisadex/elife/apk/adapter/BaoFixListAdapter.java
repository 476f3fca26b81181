/*
 * Shows repair requests (FixThings) in a RecyclerView, one baoxiu_item row per item, with the add
 * time, the title, a category badge and a status badge. Every bind reads the list reference passed
 * to the constructor or to setData. setData swaps that reference and redraws. Both badge codes are
 * matched as strings: lb picks the category text and drawable, zt picks the status text and
 * drawable. A row click is passed to the listener from setOnItemClickListener, along with the
 * position that row was bound at.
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
 * 描述：物业报修适配器
 */

public class BaoFixListAdapter extends RecyclerView.Adapter<BaoFixListAdapter.ViewHolder> {
    /**
     * Read on every bind. A null list gives zero rows, so onBindViewHolder never runs against it.
     */
    private List<FixThings> lists;
    private Context context;

    /**
     * The click handler calls this without a null check, so it must be set before any row can be
     * tapped.
     */
    private OnItemClickListener mOnItemClickListener;

    public BaoFixListAdapter(Context context, List<FixThings> lists) {
        this.lists = lists;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Swaps the reference without copying; notifyDataSetChanged then rebinds all visible rows from
     * the new list.
     */
    public void setData(List<FixThings> lists) {
        this.lists = lists;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //初始化一个view
        View view = LayoutInflater.from(context).inflate(R.layout.baoxiu_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // RecyclerView only passes positions below getItemCount, so this index is in range for the
        // current list.
        FixThings fixThings = lists.get(position);
        holder.datebaoxiu_tex.setText(fixThings.getAddtime());
        holder.baoxiu_title_tex.setText(fixThings.getTitle());
        // A null category clears the type label. Only "1" (业主报修) and "2" (物业报修) set its
        // text and background; any other value leaves the label cleared.
        holder.baoxiu_type_tex.setText("");
        holder.baoxiu_type_tex.setBackgroundResource(0);
        // Clearing both badges first matters because holders are recycled: a row whose code
        // matches no case would otherwise keep the badge of the row it last showed. Example: lb
        // "1" with zt "5" gives 业主报修 on yzconner_bg and 已派工 on paigongconner_bg.
        if (fixThings.getLb() != null) {
            switch (fixThings.getLb()) {
                case "1":
                    holder.baoxiu_type_tex.setText("业主报修");
                    holder.baoxiu_type_tex.setBackgroundResource(R.drawable.yzconner_bg);
                    break;
                case "2":
                    holder.baoxiu_type_tex.setText("物业报修");
                    holder.baoxiu_type_tex.setBackgroundResource(R.drawable.duijiaoconner_bg);
                    break;
            }
        }
        // Status codes 1, 3, 4, 5, 8 and 9 each set a label and a background. Other codes leave
        // the state view cleared.
        holder.baoxiu_state_tex.setText("");
        holder.baoxiu_state_tex.setBackgroundResource(0);
        // Unlike lb, zt has no null guard. A switch on a null String throws NullPointerException,
        // so every item needs a status code.
        switch (fixThings.getZt()) {
            case "1":
                holder.baoxiu_state_tex.setText("提交");
                holder.baoxiu_state_tex.setBackgroundResource(R.drawable.tijaoconner_bg);
                break;
            case "3":
                holder.baoxiu_state_tex.setText("已查看");
                holder.baoxiu_state_tex.setBackgroundResource(R.drawable.chakanconner_bg);
                break;
            case "4":
                holder.baoxiu_state_tex.setText("无效");
                holder.baoxiu_state_tex.setBackgroundResource(R.drawable.wuxiaoconner_bg);
                break;
            case "5":
                holder.baoxiu_state_tex.setText("已派工");
                holder.baoxiu_state_tex.setBackgroundResource(R.drawable.paigongconner_bg);
                break;
            case "8":
                holder.baoxiu_state_tex.setText("已处理");
                holder.baoxiu_state_tex.setBackgroundResource(R.drawable.chuliconner_bg);
                break;
            case "9":
                holder.baoxiu_state_tex.setText("已评价");
                holder.baoxiu_state_tex.setBackgroundResource(R.drawable.pinjiaconner_bg);
                break;
        }
        // A new listener is attached on each bind, so a recycled row reports the position it was
        // last bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView datebaoxiu_tex, baoxiu_type_tex, baoxiu_state_tex, baoxiu_title_tex;

        /**
         * Looks up the four labels once per inflated row; onBindViewHolder then only sets their
         * contents.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            datebaoxiu_tex = (TextView) itemView.findViewById(R.id.datebaoxiu_tex);
            baoxiu_type_tex = (TextView) itemView.findViewById(R.id.baoxiu_type_tex);
            baoxiu_state_tex = (TextView) itemView.findViewById(R.id.baoxiu_state_tex);
            baoxiu_title_tex = (TextView) itemView.findViewById(R.id.baoxiu_title_tex);
        }
    }
}
