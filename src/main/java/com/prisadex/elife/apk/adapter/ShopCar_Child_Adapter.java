/*
 * Binds a shopping-cart list row by row and sends each user action on a row to the server, with
 * the hosting ShopingCarActivity told afterwards. getView fills a recycled row from one ItemCart
 * and wires its checkbox, quantity stepper, delete link and spec selector to the item at that
 * position. Quantity changes and deletions post to the cart endpoints, and only on a successful
 * response is the shared list changed and the activity notified or refreshed. A spec change goes
 * through the inner FeatureDialog, which builds one chip per spec value and, on commit, posts the
 * new value and has the activity reload the whole cart.
 */
package com.prisadex.elife.apk.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.LoginActivity;
import com.prisadex.elife.apk.activity.home.NewProductDetailActivity;
import com.prisadex.elife.apk.activity.home.ShopingCarActivity;
import com.prisadex.elife.apk.bean.FeatureBean;
import com.prisadex.elife.apk.bean.ItemCart;
import com.prisadex.elife.apk.utils.DensityUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.FlowLayout;
import com.prisadex.elife.apk.widget.NumberButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every cast of context to ShopingCarActivity in this adapter means the adapter must be created
 * with that activity as its Context, otherwise the callbacks throw ClassCastException.
 */
public class ShopCar_Child_Adapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor and setData replace this initial list with the caller's own list object, so
     * setSelect, setGoods_num and remove calls made here change the caller's list as well.
     */
    private List<ItemCart> shopCarList = new ArrayList<ItemCart>();

    public ShopCar_Child_Adapter(Context context, List<ItemCart> shopCarList) {
        this.context = context;
        this.shopCarList = shopCarList;
    }

    @Override
    public int getCount() {
        return shopCarList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the ItemCart, so callers of getItem cannot reach
        // the item through it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when given, finding the child views only once per inflated row and
     * keeping them in a ViewHolder stored as the view's tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chiled_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.isSelect_ckb = (CheckBox) convertView.findViewById(R.id.isSelect_ckb);
            viewHolder.product_img = (ImageView) convertView.findViewById(R.id.product_img);
            viewHolder.buy_info_ll = (LinearLayout) convertView.findViewById(R.id.buy_info_ll);
            viewHolder.priduct_info = (TextView) convertView.findViewById(R.id.priduct_info);
            viewHolder.guige_tex = (TextView) convertView.findViewById(R.id.guige_tex);
            viewHolder.price_text = (TextView) convertView.findViewById(R.id.price_text);
            viewHolder.info_num_tex = (TextView) convertView.findViewById(R.id.info_num_tex);
            viewHolder.del_prouduct_ll = (LinearLayout) convertView.findViewById(R.id.del_prouduct_ll);
            viewHolder.buy_num_nb = (NumberButton) convertView.findViewById(R.id.buy_num_nb);
            viewHolder.del_tex = (TextView) convertView.findViewById(R.id.del_tex);
            viewHolder.feature_rl = (RelativeLayout) convertView.findViewById(R.id.feature_rl);
            viewHolder.featureValue_tex = (TextView) convertView.findViewById(R.id.featureValue_tex);
            viewHolder.feature_edit_rl = (RelativeLayout) convertView.findViewById(R.id.feature_edit_rl);
            viewHolder.featureValue_edit_tex = (TextView) convertView.findViewById(R.id.featureValue_edit_tex);
            viewHolder.limit_img= (ImageView) convertView.findViewById(R.id.limit_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Listeners are set again on every bind because a recycled row must now act on this
        // position, not the one it was first built for.
        viewHolder.product_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, NewProductDetailActivity.class).putExtra("goods_id",shopCarList.get(position).getGid()));
            }
        });
        // The listener is replaced before setChecked below, so the check state written during
        // binding goes to this row's item and not to the item the recycled view showed before.
        viewHolder.isSelect_ckb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                shopCarList.get(position).setSelect(b);
                ((ShopingCarActivity) context).notification();
            }
        });
        viewHolder.isSelect_ckb.setChecked(shopCarList.get(position).isSelect());
        // A positive limit_num marks the goods as purchase-limited and shows the badge; zero or
        // less hides it.
        if(shopCarList.get(position).getLimit_num()>0){
            viewHolder.limit_img.setVisibility(View.VISIBLE);
        }else {
            viewHolder.limit_img.setVisibility(View.GONE);
        }
        // The stored logo value is a path that is prefixed with a fixed host to form the image
        // URL.
        Glide.with(context).load("http://203.0.113.44" + shopCarList.get(position).getGoods_logo_url()).into(viewHolder.product_img);
        // In edit state the row shows the delete panel in place of the price and quantity panel;
        // the two are always shown one at a time.
        if (shopCarList.get(position).isEditState()) {
            viewHolder.del_prouduct_ll.setVisibility(View.VISIBLE);
            viewHolder.buy_info_ll.setVisibility(View.GONE);
        } else {
            viewHolder.del_prouduct_ll.setVisibility(View.GONE);
            viewHolder.buy_info_ll.setVisibility(View.VISIBLE);
        }
        viewHolder.priduct_info.setText(shopCarList.get(position).getGoods_name());
        // A null feature list hides both spec rows, which also leaves feature_edit_rl unclickable,
        // so FeatureDialog is only opened for items that have a feature list.
        if (shopCarList.get(position).getFeaturelist() == null) {
            viewHolder.feature_rl.setVisibility(View.GONE);
            viewHolder.feature_edit_rl.setVisibility(View.GONE);
        } else {
            viewHolder.feature_rl.setVisibility(View.VISIBLE);
            viewHolder.feature_edit_rl.setVisibility(View.VISIBLE);
            // Shows the display text of the value whose id matches the item's chosen
            // feature_value_id.
            for (FeatureBean.FeatureValue featureValue : shopCarList.get(position).getFeaturelist().getValues()) {
                if (featureValue.getFeature_value_id().equals(shopCarList.get(position).getFeature_value_id())) {
                    viewHolder.featureValue_tex.setText(featureValue.getFeature_value());
                    viewHolder.featureValue_edit_tex.setText(featureValue.getFeature_value());
                }
            }
        }
        viewHolder.price_text.setText("￥" + shopCarList.get(position).getPrice());
        viewHolder.info_num_tex.setText("x" + shopCarList.get(position).getGoods_num());
        // The stepper can only be changed with its buttons, from 1 upward; goods_num must be a
        // decimal integer string or parseInt throws NumberFormatException.
        viewHolder.buy_num_nb.setEditable(false);
        viewHolder.buy_num_nb.setRange(1, Integer.MAX_VALUE);
        viewHolder.buy_num_nb.setCurrentNumber(Integer.parseInt(shopCarList.get(position).getGoods_num()));
        // The anonymous listener can only capture an effectively final local, hence this copy of
        // viewHolder.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.buy_num_nb.setOnTextChangedListener(new NumberButton.OnNumChangedListener() {


            @Override
            public void onChangeNum(int orderNum) {
                // Limited goods: refuse increases once the remaining quota is used up
                if(shopCarList.get(position).getLimit_num()>0){
                    // Example: limit_num 5, buy_count 2 leaves 3; with goods_num "3", a step to 4
                    // gives 3<4 and 4>=3, so it is refused and the stepper reset to 3. With
                    // goods_num "5", a step down to 4 fails 4>=5 and is sent, so decreases are
                    // never blocked.
                    if(shopCarList.get(position).getLimit_num()-shopCarList.get(position).getBuy_count()<orderNum && orderNum>=Integer.parseInt(shopCarList.get(position).getGoods_num())){
                        Toast.makeText(context,"超过限购数量",Toast.LENGTH_SHORT).show();
                        finalViewHolder.buy_num_nb.setCurrentNumber(Integer.parseInt(shopCarList.get(position).getGoods_num()));
                    }else {
                        editGoodsNum(position, orderNum);}
                }else{
                    editGoodsNum(position, orderNum);
                }

            }
        });
        // Passes the cart id along with the position so the server call and the local removal act
        // on the same entry.
        viewHolder.del_tex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delGoods(shopCarList.get(position).getCartid(), position);
            }
        });
        viewHolder.feature_edit_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editGoods(position);
            }
        });
        return convertView;
    }

    /**
     * Shows the spec dialog pinned to the screen bottom at full screen width; clearing the decor
     * view padding lets the content reach both edges.
     */
    public void editGoods(int position) {
        FeatureDialog doorDialog = new FeatureDialog(context, R.style.MyDialogStyleBottomFeatrue, position);
        Window dialogWindow = doorDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.gravity = Gravity.BOTTOM;
        lp.width = DensityUtil.getScreenWidth(context);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the edited layout params to the window before show.
        doorDialog.onWindowAttributesChanged(lp);
        doorDialog.show();
    }

    /**
     * Posts the new quantity for one cart entry; the local goods_num is only updated, and the
     * activity notified, after the server reports success.
     */
    public void editGoodsNum(final int position, final int item_num) {
        Map<String, Object> params = new HashMap<>();
        params.put("cartid", shopCarList.get(position).getCartid());
        params.put("goods_num", item_num);
        // Items with a feature list send their current measure and value ids; items without one
        // send empty strings for both.
        if (shopCarList.get(position).getFeaturelist() != null) {
            params.put("feature_measure_id", shopCarList.get(position).getFeature_measure_id());
            params.put("feature_value_id", shopCarList.get(position).getFeature_value_id());
        } else {
            params.put("feature_measure_id","");
            params.put("feature_value_id", "");
        }
        Xutils.getInstance().post(context, "http://203.0.113.37/mallserver/v1/auth/member/cart/edit", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The response is decrypted first, and isCallBack on the decrypted text decides
                // success.
                String decryptResult = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(decryptResult)) {
                    shopCarList.get(position).setGoods_num(item_num+"");
                    ((ShopingCarActivity) context).notification();
                } else {
                    // Error codes 9996 and 0025 both send the user to LoginActivity; any other
                    // code shows the server's errorMsg as a toast.
                    switch (JsonUtil.getTargetString(decryptResult, "errorCode")) {
                        case "9996":
                            context.startActivity(new Intent(context, LoginActivity.class));
                            break;
                        case "0025":
                            context.startActivity(new Intent(context, LoginActivity.class));
                            break;
                        default:
                            Toast.makeText(context,JsonUtil.getTargetString(decryptResult, "errorMsg"),Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Removes one cart entry on the server and, on success, from the local list.
     */
    public void delGoods(final String cartid, final int positon) {
        Map<String, Object> params = new HashMap<>();
        params.put("cartid", cartid);
        Xutils.getInstance().post(context, "http://203.0.113.37/mallserver/v1/auth/member/cart/remove", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decryptResult = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(decryptResult)) {
                    // The merchant name is read before remove, since after removal this index
                    // holds another item or none.
                    String saleName = shopCarList.get(positon).getMerchant_name();
                    shopCarList.remove(positon);
                    // An emptied list asks the activity to drop the whole merchant group by name;
                    // otherwise the activity is only notified to recompute.
                    if (shopCarList.size() == 0){
                        ((ShopingCarActivity)context).remove(saleName);
                    }else {
                        ((ShopingCarActivity) context).notification();
                    }
                }
            }
        });
    }

    /**
     * Swaps in a new list and redraws; the adapter keeps the given list object, not a copy.
     */
    public void setData(List<ItemCart> shopCarList) {
        this.shopCarList = shopCarList;
        notifyDataSetChanged();
    }

    /**
     * Holds a row's child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        public TextView priduct_info, guige_tex, del_tex,info_num_tex,price_text,featureValue_tex,featureValue_edit_tex;
        public CheckBox isSelect_ckb;
        public ImageView product_img,limit_img;
        public NumberButton buy_num_nb;
        public LinearLayout del_prouduct_ll, buy_info_ll;
        public RelativeLayout feature_rl,feature_edit_rl;
    }

    /**
     * Lets the user pick a different spec value for one cart item and commit it to the server.
     */
    public class FeatureDialog extends Dialog {
        private TextView selext_feature_tex,stock_tex;
        private FlowLayout goods_sort_fl;
        private int position;
        private ItemCart itemCart;
        /**
         * Stays null until a chip is tapped, which is how commit tells whether the user chose
         * anything.
         */
        FeatureBean.FeatureValue selectfeatureValue;
        public FeatureDialog(Context context, int themeResId,int position) {
            super(context, themeResId);
            this.position = position;
            // The item is captured when the dialog is built, so the dialog shows that item's
            // price, spec values and current choice.
            itemCart=shopCarList.get(position);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.feature_dialog_layout);
            TextView total_price_tex = ((TextView) findViewById(R.id.total_price_tex));
             stock_tex = (TextView) findViewById(R.id.stock_tex);
             selext_feature_tex = (TextView) findViewById(R.id.selext_feature_tex);
            ImageView cancel_img = (ImageView) findViewById(R.id.cancel_img);
            TextView featureMeasure_tex = (TextView) findViewById(R.id.featureMeasure_tex);
            goods_sort_fl = (FlowLayout) findViewById(R.id.goods_sort_fl);
            ImageView goods_img = (ImageView) findViewById(R.id.goods_img);
            Button commit_btn = (Button) findViewById(R.id.commit_btn);
            total_price_tex.setText("￥"+itemCart.getPrice());
            // Assumes a non-null feature list, which holds because the dialog opens only from the
            // spec row shown for such items.
            featureMeasure_tex.setText(itemCart.getFeaturelist().getFeature_measure_name());
            Glide.with((Context) context).load("http://203.0.113.44" + itemCart.getGoods_logo_url()).into(goods_img);
            // Fills the chosen-value and stock labels from the value matching the item's current
            // feature_value_id.
            for (FeatureBean.FeatureValue featureValue : itemCart.getFeaturelist().getValues()) {
                if (featureValue.getFeature_value_id().equals(itemCart.getFeature_value_id())) {
                    selext_feature_tex.setText("已选:"+featureValue.getFeature_value());
                    stock_tex.setText("库存:"+featureValue.getStock());
                }
            }
            drawableProductSort();
            cancel_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            commit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A request is sent only when a chip was tapped and its id differs from the
                    // current one; tapping the current value or none just closes the dialog.
                    if(selectfeatureValue!=null && !selectfeatureValue.getFeature_value_id().equals(itemCart.getFeature_value_id())){
                        editGoodsNum();
                    }else{
                        dismiss();
                    }
                }
            });
        }
        /**
         * Keeps the item's quantity and measure id and sends only the newly chosen value id.
         */
        public void editGoodsNum() {
            Map<String, Object> params = new HashMap<>();
            params.put("cartid", shopCarList.get(position).getCartid());
            params.put("goods_num", Integer.parseInt(itemCart.getGoods_num()));
            params.put("feature_measure_id", itemCart.getFeature_measure_id());
            params.put("feature_value_id", selectfeatureValue.getFeature_value_id());
            // The dialog closes before the request, so nothing in it waits on the response.
            dismiss();
            Xutils.getInstance().post(context, "http://203.0.113.37/mallserver/v1/auth/member/cart/edit", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    String decryptResult = JsonUtil.decrypt(result);
                    // On success the activity reloads the whole cart through iniData instead of
                    // patching the local item.
                    if (JsonUtil.isCallBack(decryptResult)) {
                        ((ShopingCarActivity) context).iniData();
                    }
                }
            });
        }
        /**
         * Builds one selectable chip per spec value in the flow layout, with the current value
         * highlighted.
         */
        private void drawableProductSort(){
            final List<FeatureBean.FeatureValue> comments=new ArrayList<FeatureBean.FeatureValue>(itemCart.getFeaturelist().getValues());
            // Reversing the copy and then inserting each chip at index 0 restores the original
            // order: values A,B,C become C,B,A, and inserting C, then B, then A at the front gives
            // A,B,C.
            Collections.reverse(comments);
            for (int i=0;i<comments.size();i++){
                TextView textView=new TextView(context);
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setText(comments.get(i).getFeature_value());
                textView.setPadding(25, 10, 20, 10);
                textView.setTextSize(13);
                textView.setSingleLine(true);
                // The tag carries the FeatureValue so the click handler can read the chosen value
                // back from the tapped view.
                textView.setTag(comments.get(i));
                if (comments.get(i).getFeature_value_id().equals(itemCart.getFeature_value_id())) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.spec_selected_bg));
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                }else{
                    textView.setBackground(context.getResources().getDrawable(R.drawable.spec_normal_bg));
                    textView.setTextColor(Color.parseColor("#60646F"));
                    textView.setLayoutParams(layoutParams);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FeatureBean.FeatureValue featureValue= (FeatureBean.FeatureValue) ((TextView)view).getTag();
                        selext_feature_tex.setText("已选:"+featureValue.getFeature_value());
                        stock_tex.setText("库存:"+featureValue.getStock());
                        selectfeatureValue=featureValue;
                        // Resets every chip to the normal style before highlighting the tapped
                        // one; the loop bound matches the child count because every value adds
                        // exactly one chip to a layout filled only here.
                        for (int j = 0; j < comments.size(); j++) {
                            View v = (View) goods_sort_fl.getChildAt(j);
                            ((TextView) v).setTextColor(Color.parseColor("#60646F"));
                            ((TextView) v).setBackground(context.getResources().getDrawable(R.drawable.spec_normal_bg));
                        }
                        ((TextView) view).setBackground(context.getResources().getDrawable(R.drawable.spec_selected_bg));
                        ((TextView) view).setTextColor(context.getResources().getColor(R.color.white));
                    }
                });
                goods_sort_fl.addView(textView,0,layoutParams);
            }

        }
    }

}
