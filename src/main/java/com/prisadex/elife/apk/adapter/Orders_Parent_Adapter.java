/*
 * Shows one row per merchant sub-order of a payment order and, on every bind, rebuilds that
 * merchant's item count, cash total, freight, gift points and point-payable amount from its goods
 * lines. The free-shipping promotion decides whether freight is added. The row checkbox then
 * decides whether the point balance held in payOrderInfo is spent against the total. Every row
 * shares that balance, so each bind first returns what the row took before (ItemIntegtal) and then
 * takes again, and hands the updated payOrderInfo to the host OrderActivity. The message box
 * writes back into the merchant order, and a nested child adapter lists the goods.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.OrderActivity;
import com.prisadex.elife.apk.bean.PayOrderInfo;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.widget.ItemListView;
import com.prisadex.elife.apk.widget.timeselector.Utils.TextUtil;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Orders_Parent_Adapter extends BaseAdapter {

    private Context context;
    private PayOrderInfo payOrderInfo;

    /**
     * Filled from the values of payOrderInfo's carts map in the map's iteration order, and row
     * positions index into it. It holds the map's value objects, so the totals written in getView
     * land on the orders payOrderInfo carries.
     */
    private List<PayOrderInfo.MerchantOrder> merchantOrders = new ArrayList<>();

    /**
     * When true, getView disables the message box and checkbox after everything else is bound, so
     * edit mode wins over the point checks.
     */
    private boolean isEdit;


    /**
     * A null payOrderInfo leaves the list empty, so getCount returns 0 and getView, which
     * dereferences payOrderInfo, is not reached.
     */
    public Orders_Parent_Adapter(Context context, PayOrderInfo payOrderInfo) {
        this.context = context;
        this.payOrderInfo = payOrderInfo;
        if (payOrderInfo != null) {
            Set<Map.Entry<String, PayOrderInfo.MerchantOrder>> merchantorderSet = payOrderInfo.getCartsInfo().entrySet();
            for (Map.Entry<String, PayOrderInfo.MerchantOrder> entry : merchantorderSet) {
                merchantOrders.add(entry.getValue());
            }
        }
    }


    @Override
    public int getCount() {
        return merchantOrders.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the merchant order.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the layout's root layout
            // parameters without adding the row twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.order_item_parent, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.saleName = (TextView) convertView.findViewById(R.id.saleName);
            viewHolder.order_child_ilv = (ItemListView) convertView.findViewById(R.id.order_child_ilv);
            viewHolder.message_edt = (EditText) convertView.findViewById(R.id.message_edt);
            viewHolder.buy_tex = (TextView) convertView.findViewById(R.id.buy_tex);
            viewHolder.toatal_tex = (TextView) convertView.findViewById(R.id.toatal_tex);
            viewHolder.freight_tex = (TextView) convertView.findViewById(R.id.freight_tex);
            viewHolder.user_Intgtal_tex = (TextView) convertView.findViewById(R.id.user_Intgtal_tex);
            viewHolder.allSelect_cb = (CheckBox) convertView.findViewById(R.id.allSelect_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //运算每个子条目商品的购买数量
        merchantOrders.get(position).setBuyCount(0);
        // All five aggregates are zeroed before the loop because the same row is rebound on every
        // checkbox click, so they must be rebuilt rather than added to. Zeroing ItemTotal also
        // drops any point deduction applied on an earlier bind.
        merchantOrders.get(position).setItemTotal(0);
        merchantOrders.get(position).setItem_freight_amt(0);
        merchantOrders.get(position).setGive_Integral(0);
        merchantOrders.get(position).setIntegtal_Pay(0);
        // Example: lines of price 10.5 x 2 and 3 x 1 with freights 6 and 8 give BuyCount 3,
        // ItemTotal 24.0 and freight 8.
        for (PayOrderInfo.GoodsOrder goodsOrder : merchantOrders.get(position).getDetaillist()) {

            //算货品求购买总数量
            merchantOrders.get(position).setBuyCount(merchantOrders.get(position).getBuyCount() + goodsOrder.getItem_count());
            //商户内商品最大的邮费
            if (merchantOrders.get(position).getItem_freight_amt() < goodsOrder.getFreight_amt()) {
                // Freight is the largest single goods freight in the merchant, not their sum.
                merchantOrders.get(position).setItem_freight_amt(goodsOrder.getFreight_amt());
            }

            //计算商户积分赠送总面额
            merchantOrders.get(position).setGive_Integral(merchantOrders.get(position).getGive_Integral()
                    + (goodsOrder.getGive_integral() * goodsOrder.getItem_count()));

            //计算成交总额
            merchantOrders.get(position).setItemTotal(merchantOrders.get(position).getItemTotal()
                    + goodsOrder.getPrice() * goodsOrder.getItem_count());

            //计算商户内支持积分支付多少积分
            if (goodsOrder.getIs_integral_pay() == 0) {
                // Only goods with is_integral_pay equal to 0 count. The unit price times
                // accumulate_points is truncated by intValue before it is multiplied by the count,
                // and accumulate_points must be a numeric string. Example: price 10.5 with rate
                // "100" gives 1050, and a count of 2 gives 2100.
                merchantOrders.get(position).setIntegtal_Pay(merchantOrders.get(position).getIntegtal_Pay()
                        + goodsOrder.getItem_count()
                        * new BigDecimal(String.valueOf(goodsOrder.getPrice())).multiply(new BigDecimal(payOrderInfo.getAccumulate_points())).intValue());
            }
        }

        // With no promotion, the freight always goes into the cash total. Its point value is also
        // added to Integtal_Pay, whether or not the goods allow point payment.
        if (TextUtil.isEmpty(merchantOrders.get(position).getPromotion_name())) {//若无满减活动，直接加上运费
            viewHolder.saleName.setText(merchantOrders.get(position).getName() + "(未参加满减免运费活动)");
            merchantOrders.get(position).setItemTotal(merchantOrders.get(position).getItemTotal()
                    + merchantOrders.get(position).getItem_freight_amt());

            merchantOrders.get(position).setIntegtal_Pay(merchantOrders.get(position).getIntegtal_Pay()
                    + new BigDecimal(String.valueOf(merchantOrders.get(position).getItem_freight_amt())).multiply(new BigDecimal(payOrderInfo.getAccumulate_points())).intValue());
            viewHolder.freight_tex.setText("运费:￥" + merchantOrders.get(position).getItem_freight_amt());
        } else {//若有满减活动,先判断达到满减金额没有，没达到加上运费，达到直接免运费
            viewHolder.saleName.setText(merchantOrders.get(position).getName() + "(" + merchantOrders.get(position).getPromotion_name() + ")");
            // The threshold is compared with the goods total before freight. Example: Full_amt 50
            // against 24.0 fails, so freight 8 is added, giving 32.0.
            if (merchantOrders.get(position).getItemTotal() >= merchantOrders.get(position).getFull_amt()) {
                merchantOrders.get(position).setItem_freight_amt(0.0);
                viewHolder.freight_tex.setText("免运费");
            } else {
                merchantOrders.get(position).setItemTotal(merchantOrders.get(position).getItemTotal()
                        + merchantOrders.get(position).getItem_freight_amt());
                viewHolder.freight_tex.setText("运费:￥" + merchantOrders.get(position).getItem_freight_amt());

                merchantOrders.get(position).setIntegtal_Pay(merchantOrders.get(position).getIntegtal_Pay()
                        + new BigDecimal(String.valueOf(merchantOrders.get(position).getItem_freight_amt())).multiply(new BigDecimal(payOrderInfo.getAccumulate_points())).intValue());
            }
        }

        /**
         * 子订单设置被选中
         */
        if (payOrderInfo.getIntegration() + merchantOrders.get(position).getItemIntegtal() > 0 && merchantOrders.get(position).getIntegtal_Pay() > 0) {
            // The checkbox is usable only when the user has points, counting those this row already
            // took, and this merchant accepts some.
            // Otherwise it is forced unchecked so the deduction branch below cannot run.
            viewHolder.allSelect_cb.setEnabled(true);
        } else {
            // Disabling alone would leave a recycled row checked, so it is also unchecked here.
            viewHolder.allSelect_cb.setEnabled(false);
            if (viewHolder.allSelect_cb.isChecked()) {
                viewHolder.allSelect_cb.setChecked(false);
            }
            viewHolder.user_Intgtal_tex.setText("现金支付赠送" + merchantOrders.get(position).getGive_Integral() + "积分");
        }

        // The CheckBox toggles itself, and this only forces a rebind. The branch below reads the
        // checked state from the view, not from the merchant order.
        viewHolder.allSelect_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
            }
        });
        if (viewHolder.allSelect_cb.isChecked()) {
            // Points taken on an earlier bind go back to the pool first, so a redraw takes them once.
            payOrderInfo.setIntegration(payOrderInfo.getIntegration() + merchantOrders.get(position).getItemIntegtal());
            //计算当前积分可以支付多少
            if (payOrderInfo.getIntegration() >= merchantOrders.get(position).getIntegtal_Pay()) {// 当前积分够抵扣,剩余积分，现金价格
                // Enough points: the whole point-payable amount is taken. Example: Integtal_Pay
                // 2100 + 800 for freight = 2900 against a balance of 5000 leaves 2100.
                payOrderInfo.setIntegration(payOrderInfo.getIntegration() - merchantOrders.get(position).getIntegtal_Pay());
                viewHolder.user_Intgtal_tex.setText("消耗" + merchantOrders.get(position).getIntegtal_Pay() + "积分,剩余" + payOrderInfo.getIntegration() + "积分!");
                // Cash equals ItemTotal minus points divided by accumulate_points. Example: 32.0 -
                // 2900 / 100 = 3.0.
                double totalPrice = new BigDecimal(String.valueOf(merchantOrders.get(position).getItemTotal()))
                        .subtract((new BigDecimal(String.valueOf(merchantOrders.get(position).getIntegtal_Pay()))
                                .divide(new BigDecimal(payOrderInfo.getAccumulate_points()), MathContext.DECIMAL64))).doubleValue();
                viewHolder.toatal_tex.setText("￥" + Utils.getFormatNumber(totalPrice));
                // ItemTotal now holds the net amount that is shown at the end. ItemIntegtal
                // records the points taken so the next bind can return them.
                merchantOrders.get(position).setItemTotal(totalPrice);
                merchantOrders.get(position).setItemIntegtal(merchantOrders.get(position).getIntegtal_Pay());
            } else {//当前积分不够抵扣
                // Not enough points: the whole balance is spent. Example: 1000 points at rate 100
                // cut 32.0 to 22.0, and the balance becomes 0.
                viewHolder.user_Intgtal_tex.setText("消耗" + payOrderInfo.getIntegration() + "积分,剩余0积分!");
                double totalPrice = new BigDecimal(String.valueOf(merchantOrders.get(position).getItemTotal()))
                        .subtract((new BigDecimal(String.valueOf(payOrderInfo.getIntegration())).divide(new BigDecimal(payOrderInfo.getAccumulate_points()), MathContext.DECIMAL64))).doubleValue();
                viewHolder.toatal_tex.setText("￥" + Utils.getFormatNumber(totalPrice));
                merchantOrders.get(position).setItemTotal(totalPrice);
                merchantOrders.get(position).setItemIntegtal(payOrderInfo.getIntegration());
                payOrderInfo.setIntegration(0);
            }
        } else {
            // A non-zero ItemIntegtal means points were taken on an earlier bind. They go back to
            // the pool; the total was rebuilt above without them, so no cash is added back.
            if (merchantOrders.get(position).getItemIntegtal() != 0) {//商家积分不为空，之前以选择过积分，把之前选择的积分还回去，现金也要相应的加回
                payOrderInfo.setIntegration(payOrderInfo.getIntegration() + merchantOrders.get(position).getItemIntegtal());
                double carsh = new BigDecimal(String.valueOf(merchantOrders.get(position).getItemIntegtal())).divide(new BigDecimal(Double.parseDouble(payOrderInfo.getAccumulate_points())), MathContext.DECIMAL64).doubleValue();
                viewHolder.toatal_tex.setText("￥" + Utils.getFormatNumber(merchantOrders.get(position).getItemTotal() + carsh));
                // Cleared so the returned points go back to the pool once only.
                merchantOrders.get(position).setItemIntegtal(0);
                viewHolder.user_Intgtal_tex.setText("总积分:" + payOrderInfo.getIntegration() + ",现金支付赠送" + merchantOrders.get(position).getGive_Integral() + "积分");
            } else {
                viewHolder.user_Intgtal_tex.setText("总积分:" + payOrderInfo.getIntegration() + ",现金支付赠送" + merchantOrders.get(position).getGive_Integral() + "积分");
            }
        }

        viewHolder.buy_tex.setText("共" + merchantOrders.get(position).getBuyCount() + "件商品，合计：");
        // Written last, so the total shown is always the ItemTotal left by the branches above.
        viewHolder.toatal_tex.setText("￥" + Utils.getFormatNumber(merchantOrders.get(position).getItemTotal()));
        ((OrderActivity) context).setPayInfo(payOrderInfo);

        // The old watcher is detached before setText, or filling a recycled row would write this
        // message into the order of the position it showed before.
        if (viewHolder.messageWatcher != null) {
            viewHolder.message_edt.removeTextChangedListener(viewHolder.messageWatcher);
        }
        viewHolder.message_edt.setText(merchantOrders.get(position).getLeavemsg());
        viewHolder.messageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is captured when the row is bound, so typing updates that row's
                // merchant order.
                merchantOrders.get(position).setLeavemsg(s.toString());
            }
        };
        viewHolder.message_edt.addTextChangedListener(viewHolder.messageWatcher);

        // Applied after the point checks that may enable the checkbox, so edit mode always leaves
        // both controls disabled.
        if (isEdit) {
            viewHolder.message_edt.setEnabled(false);
            viewHolder.allSelect_cb.setEnabled(false);
        }

        // A new child adapter is built on every bind, over the current merchant's goods list.
        Orders_Child_Adapter orders_child_adapter = new Orders_Child_Adapter(context, merchantOrders.get(position).getDetaillist());
        viewHolder.order_child_ilv.setAdapter(orders_child_adapter);
        return convertView;
    }

    /**
     * Besides the views, holds the watcher attached on the last bind so the next bind can remove
     * it.
     */
    class ViewHolder {

        public TextView saleName;
        public ItemListView order_child_ilv;//子条目ListView
        public EditText message_edt;
        public TextView buy_tex;
        public TextView freight_tex;
        public TextView user_Intgtal_tex;
        public TextView toatal_tex;//合计
        public CheckBox allSelect_cb;
        public TextWatcher messageWatcher;

    }

    /**
     * Rebinds every row so the disabled state takes effect.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }


}
