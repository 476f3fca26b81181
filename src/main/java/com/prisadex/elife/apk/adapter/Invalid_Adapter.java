/*
 * Shows cart entries as list rows with an image, name, price and quantity, and lets a row delete
 * its entry on the server. Each entry's edit state decides whether its row shows price and
 * quantity or a delete label. Tapping that label calls delGoods, which posts the entry's cart id.
 * Once the decrypted reply passes JsonUtil.isCallBack, delGoods removes the entry from the local
 * list and redraws. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.ItemCart;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Invalid_Adapter extends BaseAdapter {
    private List<ItemCart> shopCarList = new ArrayList<ItemCart>();
    private Context context;

    public Invalid_Adapter(Context context, List<ItemCart> shopCarList) {
        this.context = context;
        this.shopCarList = shopCarList;
    }

    @Override
    public int getCount() {
        return shopCarList.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The row is inflated, and its subviews looked up, only when there is no row to recycle.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.invalid_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.product_img = (ImageView) view.findViewById(R.id.product_img);

            viewHolder.priduct_info = (TextView) view.findViewById(R.id.priduct_info);

            viewHolder.price_text = (TextView) view.findViewById(R.id.price_text);

            viewHolder.info_num_tex = (TextView) view.findViewById(R.id.info_num_tex);

            viewHolder.del_tex = (TextView) view.findViewById(R.id.del_tex);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // This runs on every bind because a recycled row still holds the image of the entry it
        // showed before.
        Glide.with(context)
                .load("http://203.0.113.44"+shopCarList.get(position).getGoods_logo_url())//加载具体图片
                .into(viewHolder.product_img);
        viewHolder.priduct_info.setText(shopCarList.get(position).getGoods_name());
        viewHolder.price_text.setText("￥" + shopCarList.get(position).getPrice());
        viewHolder.info_num_tex.setText("x" + shopCarList.get(position).getGoods_num());


        // Both branches set all three visibilities, because a recycled row may still carry the
        // opposite edit state from its previous entry.
        if (shopCarList.get(position).isEditState()) {
            viewHolder.price_text.setVisibility(View.GONE);
            viewHolder.info_num_tex.setVisibility(View.GONE);
            viewHolder.del_tex.setVisibility(View.VISIBLE);
        } else {
            viewHolder.price_text.setVisibility(View.VISIBLE);
            viewHolder.info_num_tex.setVisibility(View.VISIBLE);
            viewHolder.del_tex.setVisibility(View.GONE);

        }
        // The listener is replaced on every bind, so the captured position matches the entry this
        // row now shows.
        viewHolder.del_tex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delGoods(shopCarList.get(position).getCartid(),position);
            }
        });

        return view;
    }

    public void setData(List<ItemCart> shopCarList) {
        this.shopCarList = shopCarList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public ImageView product_img;
        public TextView priduct_info;
        public TextView price_text;
        public TextView info_num_tex;
        public TextView del_tex;

    }

    public void delGoods(String cartId, final int position) {
        final Map<String, Object> params = new HashMap<>();
        // The entry is captured before the request and later removed with List.remove(Object)
        // rather than by index, so the removal does not rely on the position still being valid
        // when the reply arrives.
        final ItemCart item = shopCarList.get(position);
        params.put("cartid", cartId);
        Xutils.getInstance().post(context,"http://203.0.113.37/mallserver/v1/auth/member/cart/remove"
                , RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false,
                new Xutils.XCallBack() {

                    @Override
                    public void onResponse(String result) {
                        String data = JsonUtil.decrypt(result);
                        // The local list changes only when the decrypted reply passes
                        // JsonUtil.isCallBack. Any other reply leaves the row in place.
                        if (JsonUtil.isCallBack(data)) {
                            shopCarList.remove(item);
                            notifyDataSetChanged();
                        }
                    }
                });
    }
}
