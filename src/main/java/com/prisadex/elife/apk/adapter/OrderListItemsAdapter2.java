/*
 * Nested RecyclerView adapter for order cards: each BigOrder row shows its id, status, time, total
 * amount, item count and an inner RecyclerView of its products. onBindViewHolder builds a new
 * OrderChildAdapter and a vertical LinearLayoutManager on every bind and attaches them to the
 * card's child_rv. Tapping any product in the inner list opens OrderDetailActivity for the parent
 * order. Tapping the card itself goes to the optional OnItemClickListener. setData replaces the
 * list and redraws every card.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.me.OrderDetailActivity;
import com.prisadex.elife.apk.bean.BigOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 嵌套形式
 */
public class OrderListItemsAdapter2 extends RecyclerView.Adapter<OrderListItemsAdapter2.ViewHolder> {

    private List<BigOrder> lists = new ArrayList<>();
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public OrderListItemsAdapter2(Context context, List<BigOrder> lists) {
        this.lists = lists;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setData(List<BigOrder> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public OrderListItemsAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item2, parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final OrderListItemsAdapter2.ViewHolder holder, final int position) {
        holder.orderId_tex.setText("订单号" + lists.get(position).getId());
        // Same status mapping as the flat adapter. Codes other than 0–4 and 9 leave the previous
        // label in place on a recycled holder.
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
        OrderChildAdapter orderChildAdapter=new OrderChildAdapter(context,lists.get(position).getList());
        // The child listener is set before setAdapter so the inner rows get click handlers when
        // they are first bound. A tap on any product opens the same order, since childPosition is
        // not used.
        orderChildAdapter.setmOnItemClickListener(new OrderChildAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int childPosition) {
                //打开所属订单的详情
                context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("id",lists.get(position).getId()));
            }
        });
        //加载子的RecyclerView
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.child_rv.setLayoutManager(layoutManager);
        holder.child_rv.setAdapter(orderChildAdapter);

        holder.sum_total_tex.setText("共计" + lists.get(position).getTotal() + "元");
        holder.order_time.setText(lists.get(position).getAdd_time());
        // The piece count sums the parsed quantities: products with num "2" and "3" give 5. An
        // empty product list gives 0, and a non-integer num throws NumberFormatException.
        int totalcount=0;
        for (BigOrder.Order_Item itme :lists.get(position).getList()) {
            totalcount+=Integer.parseInt(itme.getNum());
        }
        holder.total_tex.setText("共计"+totalcount+"件");


        // The card click is wired only if a listener was set before this bind, and it reports the
        // position captured here.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView binds no rows.
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView orderId_tex;
        private TextView order_state_tex;
        private TextView order_time;
        private RecyclerView child_rv;
        private TextView total_tex;
        private TextView sum_total_tex;

        public ViewHolder(View itemView) {
            super(itemView);
            orderId_tex = (TextView) itemView.findViewById(R.id.orderId_tex);
            child_rv=(RecyclerView)itemView.findViewById(R.id.child_rv);
            order_state_tex = (TextView) itemView.findViewById(R.id.order_state_tex);
            total_tex=(TextView)itemView.findViewById(R.id.total_tex);
            sum_total_tex=(TextView)itemView.findViewById(R.id.sum_total_tex);

            order_time = (TextView)itemView.findViewById(R.id.order_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
