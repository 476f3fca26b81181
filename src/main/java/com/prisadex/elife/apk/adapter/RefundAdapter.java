/*
 * Lists after-sales refund records, one row per AfterSales entry, with merchant name, a status
 * label and a nested list of the order's items. Rows are recycled through a ViewHolder tag, and
 * the whole bind runs inside a try block whose failures are dropped, leaving the row as far as it
 * got. Status codes 0 to 4 map to fixed labels, and the pending (0) and in-progress (4) states add
 * a countdown built by remainingText. Tapping the detail text starts RefundDetialActivity with the
 * record id as the "oid" extra.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.mall.RefundDetialActivity;
import com.prisadex.elife.apk.activity.mall.RefundListActivity;
import com.prisadex.elife.apk.bean.AfterSales;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.widget.ItemListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: RefundAdapter
 * @Descrpition: 退款列表适配器
 */

public class RefundAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The empty list is replaced by the constructor's argument, so passing null there makes
     * getCount throw.
     */
    private List<AfterSales> afterSalesList = new ArrayList<AfterSales>();

    public RefundAdapter(Context context, List<AfterSales> afterSales) {
        this.mContext = context;
        this.afterSalesList = afterSales;
    }

    @Override
    public int getCount() {
        return afterSalesList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Swaps the list reference and redraws; rows read the new list from the next getView onward.
     */
    public void setData(List<AfterSales> afterSales) {
        this.afterSalesList = afterSales;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.refund_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.saleName = (TextView) convertView.findViewById(R.id.saleName);
            viewHolder.order_child_ilv = (ItemListView) convertView.findViewById(R.id.order_child_ilv);
            viewHolder.refund_state = (TextView) convertView.findViewById(R.id.refund_state);
            viewHolder.check_detail_tex = (TextView) convertView.findViewById(R.id.check_detail_tex);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            viewHolder.saleName.setText(afterSalesList.get(position).getMerchant_name());
            // Codes outside 0 to 4 match no case and leave refund_state untouched, so a recycled
            // row keeps the label of the row it showed before.
            switch (afterSalesList.get(position).getCheck_status()) {
                case 0:
                    // The deadline is create_date (parsed as yyyy-MM-dd HH:mm:ss) moved forward by
                    // refund_validity through Utils.getDateAfter. The time left until now is then
                    // formatted by Utils.getDatePoor. If create_date or refund_validity cannot be
                    // read, the label is shown without the time left.
                    viewHolder.refund_state.setText("退款待审核" + remainingText(afterSalesList.get(position)));
                    break;
                case 1:
                    viewHolder.refund_state.setText("退款审核通过");
                    break;
                case 2:
                    viewHolder.refund_state.setText("退款审核不通过");
                    break;
                case 3:
                    viewHolder.refund_state.setText("退款成功");
                    break;
                case 4:
                    viewHolder.refund_state.setText("退款中" + remainingText(afterSalesList.get(position)));
                    break;

            }

            // A new listener per bind reads the current position, so a recycled row opens the
            // record it now shows. When tapped, mContext is cast to RefundListActivity, so the
            // adapter must be created with that activity.
            viewHolder.check_detail_tex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((RefundListActivity) mContext).startActivity(new Intent(mContext, RefundDetialActivity.class).putExtra("oid", afterSalesList.get(position).getId()));
                }
            });

            // A fresh Indent_Child_Adapter is built on each bind for this record's detail items
            // and set on the embedded ItemListView.
            Indent_Child_Adapter refundChildeAdapter = new Indent_Child_Adapter(mContext, afterSalesList.get(position).getDetail());
            viewHolder.order_child_ilv.setAdapter(refundChildeAdapter);
        } catch (Exception e) {

        }
        return convertView;
    }

    /**
     * Returns a suffix that starts with spaces and a fixed word before the duration, so it can be
     * appended straight after the status label; Integer.parseInt requires refund_validity to be a
     * decimal integer string.
     */
    private String remainingText(AfterSales afterSales) {
        try {
            return "   还剩" + Utils.getDatePoor(Utils.getDateAfter(Utils.stringToDate(afterSales.getCreate_date(), "yyyy-MM-dd HH:mm:ss"), Integer.parseInt(afterSales.getRefund_validity())), new Date());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Caches the four child views found once per inflated row.
     */
    class ViewHolder {
        private TextView saleName;
        private ItemListView order_child_ilv;
        private TextView refund_state;
        private TextView check_detail_tex;

    }


}
