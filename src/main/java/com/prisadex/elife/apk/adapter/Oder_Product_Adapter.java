/*
 * Lists the products chosen for an order, each row with a select checkbox and a quantity stepper.
 * The user's changes are written straight back into the BuyProduct objects. Checking a row sets
 * its isselect flag. Changing the stepper stores the new count as a string, and a count of zero
 * removes the product from the list and redraws. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.BuyProduct;
import com.prisadex.elife.apk.widget.NumberButton;

import java.util.ArrayList;
import java.util.List;

public class Oder_Product_Adapter extends BaseAdapter {
    private List<BuyProduct> buyProducts = new ArrayList<BuyProduct>();
    private Context context;
    private int positionP;

    public Oder_Product_Adapter(Context context, int position, List<BuyProduct> buyProducts) {
        this.context = context;
        this.buyProducts = buyProducts;
        this.positionP = position;
    }

    @Override
    public int getCount() {
        return buyProducts.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.order_product_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.isSelect_ckb = (CheckBox) view.findViewById(R.id.isSelect_ckb);
            viewHolder.product_img = (ImageView) view.findViewById(R.id.product_img);
            viewHolder.product_name_tex = (TextView) view.findViewById(R.id.product_name_tex);
            viewHolder.guige_tex = (TextView) view.findViewById(R.id.guige_tex);
            viewHolder.price_tex = (TextView) view.findViewById(R.id.price_tex);
            viewHolder.buyNum = (NumberButton) view.findViewById(R.id.buyNum);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The new listener is attached before setChecked below, so the old listener of a recycled
        // row, which is bound to an earlier position, never sees the change. The new listener just
        // writes back the value the item already holds.
        viewHolder.isSelect_ckb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    buyProducts.get(position).setIsselect(true);
                } else {
                    buyProducts.get(position).setIsselect(false);
                }

            }
        });
        // The checked state is set on every bind because a recycled checkbox keeps the state of
        // the row it last showed.
        if (buyProducts.get(position).isselect()) {
            viewHolder.isSelect_ckb.setChecked(true);
        } else {
            viewHolder.isSelect_ckb.setChecked(false);
        }
        Glide.with(context)
                .load(buyProducts.get(position).getPic())//加载具体图片
                .into(viewHolder.product_img);
        viewHolder.product_name_tex.setText(buyProducts.get(position).getProName());
        viewHolder.guige_tex.setText(buyProducts.get(position).getGuige());
        viewHolder.price_tex.setText("¥" + buyProducts.get(position).getPrice());
        // The stored count is text and must parse as an int, otherwise Integer.parseInt throws
        // NumberFormatException.
        viewHolder.buyNum.setCurrentNumber(Integer.parseInt(buyProducts.get(position).getBuyNum()));

        viewHolder.buyNum.setOnTextChangedListener(new NumberButton.OnNumChangedListener() {


            @Override
            public void onChangeNum(int parseInt) {
                // The count is stored back as a string, so 3 becomes "3", matching how getBuyNum
                // is parsed when the row is bound.
                buyProducts.get(position).setBuyNum(parseInt + "");
                // At zero the product is taken out of the list instead of staying with a count of
                // 0. notifyDataSetChanged then rebinds the rows, so later products move up one
                // position and get listeners with their new positions.
                if (parseInt == 0) {
                    buyProducts.remove(buyProducts.get(position));
                    Oder_Product_Adapter.this.notifyDataSetChanged();
                    if (buyProducts.size() == 0) {
                    }
                }
            }
        });
        return view;
    }

    /**
     * Swaps in the caller's list by reference, so later checkbox and stepper changes edit that
     * list's objects directly.
     */
    public void setData(List<BuyProduct> buyProducts) {
        this.buyProducts = buyProducts;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public CheckBox isSelect_ckb;
        public ImageView product_img;
        public TextView product_name_tex;
        public TextView guige_tex;
        public TextView price_tex;
        public NumberButton buyNum;

    }
}
