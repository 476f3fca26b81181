/*
 * Renders the shopping cart grouped by merchant: each row shows one CartBean with a select-all
 * box, a title, an edit toggle and a nested list of its ItemCart entries drawn by
 * ShopCar_Child_Adapter. All state lives on the beans. Each bind derives the group's isSelect from
 * its items and pushes the group's editState down to them. Select-all clicks call notification()
 * on the context cast to ShopingCarActivity, so the adapter must be built with that activity,
 * while edit clicks just redraw this adapter.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.ShopingCarActivity;
import com.prisadex.elife.apk.bean.CartBean;
import com.prisadex.elife.apk.bean.ItemCart;
import com.prisadex.elife.apk.widget.ItemListView;

import java.util.ArrayList;
import java.util.List;

public class ShopCar_Parent_Adapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor argument, and getCount dereferences it, so a
     * null list passed here or to setData fails there.
     */
    private List<CartBean> shopCarList = new ArrayList<CartBean>();

    public ShopCar_Parent_Adapter(Context context, List<CartBean> shopCarList) {
        this.context = context;
        this.shopCarList = shopCarList;
    }

    @Override
    public int getCount() {
        return shopCarList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: the holder is created once per inflated view and stored as its tag,
        // so every value and listener below must be set again on each bind.
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parent_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.isItemAllSelect = (CheckBox) convertView.findViewById(R.id.isItemAllSelect);
            viewHolder.mall_name = (TextView) convertView.findViewById(R.id.mall_name);
            viewHolder.mall_name = (TextView) convertView.findViewById(R.id.mall_name);
            viewHolder.editSate_rb = (CheckBox) convertView.findViewById(R.id.editSate_rb);
            viewHolder.item_child = (ItemListView) convertView.findViewById(R.id.item_child);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The group box applies its state to every item in the group, then lets the activity's
        // notification() refresh the screen.
        viewHolder.isItemAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckBox) v).setChecked(!((CheckBox) v).isChecked());
                for (int i = 0; i < shopCarList.get(position).getItemCartList().size(); i++) {
                    // The line above reverts the box after the click's own toggle, so each item
                    // gets the inverse of the reverted state, which is the state the user clicked
                    // toward.
                    shopCarList.get(position).getItemCartList().get(i).setSelect(!((CheckBox) v).isChecked());
                }
                ((ShopingCarActivity) context).notification();
            }
        });


        // The group box is derived from its items on each bind: with 3 items of which 2 are
        // selected, temp ends at 2, which is not equal to size, so the box and the CartBean's
        // isSelect become false. A null or empty item list skips this block and changes neither.
        if (shopCarList.get(position).getItemCartList() != null && shopCarList.get(position).getItemCartList().size() != 0) {
            int size = shopCarList.get(position).getItemCartList().size();
            int temp = 0;
            for (int i = 0; i < shopCarList.get(position).getItemCartList().size(); i++) {
                if (shopCarList.get(position).getItemCartList().get(i).isSelect())
                    temp = temp + 1;
            }
            if (temp == size) {
                viewHolder.isItemAllSelect.setChecked(true);
                shopCarList.get(position).setSelect(true);
            } else {
                viewHolder.isItemAllSelect.setChecked(false);
                shopCarList.get(position).setSelect(false);
            }
        }

        // An empty or null promotion name shows the merchant name with a fixed note in
        // parentheses; otherwise the promotion name goes in the parentheses.
        if (TextUtils.isEmpty(shopCarList.get(position).getPromotion_name())) {
            viewHolder.mall_name.setText(shopCarList.get(position).getMerchant_name() + "(未参加减免运费活动)");
        } else {
            viewHolder.mall_name.setText(shopCarList.get(position).getMerchant_name() + "(" + shopCarList.get(position).getPromotion_name() + ")");
        }

        // The group's edit state is copied to every item on each bind, so the child rows drawn
        // below follow it.
        viewHolder.editSate_rb.setChecked(shopCarList.get(position).isEditState());
        for (int i = 0; shopCarList.get(position).getItemCartList() != null && i < shopCarList.get(position).getItemCartList().size(); i++) {
            shopCarList.get(position).getItemCartList().get(i).setEditState(shopCarList.get(position).isEditState());
        }
        if (shopCarList.get(position).isEditState()) {
            viewHolder.editSate_rb.setText("完成");
        } else {
            viewHolder.editSate_rb.setText("编辑");
        }
        viewHolder.editSate_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when this runs, so isChecked is the new edit
                // state.
                boolean isEdit = ((CheckBox) v).isChecked();
                shopCarList.get(position).setEditState(isEdit);
                if (isEdit) {
                    ((CheckBox) v).setText("完成");
                } else {
                    ((CheckBox) v).setText("编辑");
                }
                for (int i = 0; i < shopCarList.get(position).getItemCartList().size(); i++) {
                    shopCarList.get(position).getItemCartList().get(i).setEditState(isEdit);
                }
                // Rebinding every row rebuilds each child adapter, so item rows pick up the new
                // edit flag.
                notifyDataSetChanged();
            }
        });
        // A new child adapter is built on every bind; a null item list is replaced by an empty one
        // so the child list still gets an adapter.
        ShopCar_Child_Adapter shopCar_child_adapter = new ShopCar_Child_Adapter(context, shopCarList.get(position).getItemCartList() != null ? shopCarList.get(position).getItemCartList() : new ArrayList<ItemCart>());
        viewHolder.item_child.setAdapter(shopCar_child_adapter);
        return convertView;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show on the next refresh.
     */
    public void setData(List<CartBean> shopCarList) {
        this.shopCarList = shopCarList;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        public CheckBox isItemAllSelect;
        public CheckBox editSate_rb;
        public TextView mall_name;
        public ItemListView item_child;
    }
}
