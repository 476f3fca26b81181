/*
 * RecyclerView adapter for the products of one BigOrder, used as the inner list of each order card
 * in OrderListItemsAdapter2. The inflater is made once from the constructor's context. Each holder
 * caches the five widgets of ordpro_item, and onBindViewHolder fills them from the
 * BigOrder.Order_Item at that position. An optional OnItemClickListener receives the clicked view
 * and its bound position.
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
import com.prisadex.elife.apk.bean.BigOrder;

import java.util.ArrayList;
import java.util.List;

public class OrderChildAdapter extends RecyclerView.Adapter<OrderChildAdapter.ViewHolder>{

    private List<BigOrder.Order_Item> orderItems = new ArrayList<>();
    private final LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;


    public OrderChildAdapter(Context mContext, List<BigOrder.Order_Item> orderItems) {
        this.mContext = mContext;
        this.orderItems = orderItems;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Must be called before the rows are bound, because onBindViewHolder attaches click handling
     * only when a listener is already set.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.ordpro_item,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //展示数据
        Glide.with(mContext).load(orderItems.get(position).getPic()).into(holder.product_img);

        holder.product_name_tex.setText(orderItems.get(position).getName()); //商品名称
        holder.guige_tex.setText(orderItems.get(position).getGuige());
        holder.price_tex.setText("¥"+orderItems.get(position).getPrice());
        // parseInt normalises the quantity text, so "03" is shown as x3. A blank or decimal
        // quantity such as "1.5" throws NumberFormatException.
        holder.buyNum.setText("x"+Integer.parseInt(orderItems.get(position).getNum()));

        if (mOnItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this holder was bound, not a fresh
                    // lookup at click time.
                    mOnItemClickListener.onItemClick(v,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return orderItems.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        //商品图像
        private ImageView product_img;
        //商品名称
        private TextView product_name_tex;
        //商品规格
        private TextView guige_tex;
        //商品价格
        private TextView price_tex;
        //商品数量
        private TextView buyNum;
        public ViewHolder(View itemView) {
            super(itemView);
            product_img = (ImageView)itemView.findViewById(R.id.product_img);
            product_name_tex = (TextView)itemView.findViewById(R.id.product_name_tex);
            guige_tex = (TextView)itemView.findViewById(R.id.guige_tex);
             buyNum = (TextView)itemView.findViewById(R.id.buyNum);

            price_tex = (TextView) itemView.findViewById(R.id.price_tex);
        }
    }
    /**
     * Package-private, so only code in this package, such as OrderListItemsAdapter2, can implement
     * it.
     */
    interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
}
