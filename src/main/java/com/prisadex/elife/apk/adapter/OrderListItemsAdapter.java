/*
 * Flat RecyclerView adapter for a list of BigOrder cards, each showing the order id, a status
 * label and the total. onCreateViewHolder inflates order_item, and the holder looks up its
 * TextViews once. onBindViewHolder maps the s_zt code to a label and wires the optional click
 * listener. setData swaps the whole list, and getItemCount treats a null list as empty, so no rows
 * are bound for it.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.BigOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通形式
 */
public class OrderListItemsAdapter extends RecyclerView.Adapter<OrderListItemsAdapter.ViewHolder> {

    private List<BigOrder> lists = new ArrayList<>();
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public OrderListItemsAdapter(Context context, List<BigOrder> lists) {
        this.lists = lists;
        this.context = context;
    }

    /**
     * Set this before binding, because rows bound while the listener is null get no click handler.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setData(List<BigOrder> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public OrderListItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final OrderListItemsAdapter.ViewHolder holder, final int position) {
        holder.orderId_tex.setText("订单号" + lists.get(position).getId());
        // Only the codes 0, 1, 2, 3, 4 and 9 have labels. For any other code the label is left
        // untouched, so a recycled holder keeps the state text of the order it showed before.
        switch (lists.get(position).getS_zt()) {
            case "0":
                holder.order_state_tex.setText("订单状态:待交易");
                break;
            case "1":
                holder.order_state_tex.setText("订单状态:业主取消");
                break;
            case "2":
                holder.order_state_tex.setText("订单状态:商家取消");
                break;
            case "3":
                holder.order_state_tex.setText("订单状态:正在备货");
                break;
            case "4":
                holder.order_state_tex.setText("订单状态:已发货");
                break;
            case "9":
                holder.order_state_tex.setText("订单状态:已完成");
                break;
        }
        // getTotal is shown as given between the prefix and the yuan suffix, with no formatting.
        holder.sum_total_tex.setText("共计" + lists.get(position).getTotal() + "元");
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time; the listener has to look the
                    // order up itself.
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView orderId_tex;
        private TextView order_state_tex;
        private RecyclerView child_rv;
        private TextView total_tex;
        private TextView sum_total_tex;

        public ViewHolder(View itemView) {
            super(itemView);
            orderId_tex = (TextView) itemView.findViewById(R.id.orderId_tex);
            order_state_tex = (TextView) itemView.findViewById(R.id.order_state_tex);
            total_tex=(TextView)itemView.findViewById(R.id.total_tex);
            sum_total_tex=(TextView)itemView.findViewById(R.id.sum_total_tex);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
