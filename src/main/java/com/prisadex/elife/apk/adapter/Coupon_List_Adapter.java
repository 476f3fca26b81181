/*
 * Backs a ListView of coupons with a checkbox on each row. Each row shows the amount, the coupon
 * name, tname, mfname and an integral value rendered as HTML with the number in red. Rows are
 * inflated from coupon_layout once and then reused through a holder kept in the view's tag. The
 * checkbox state comes from each bean's isSelect. A tap calls addCoupon or delCoupon with the row
 * position on the hosting CouponsListActivity, so the adapter's Context must be that activity.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.CouponsListActivity;
import com.prisadex.elife.apk.bean.CouponsBean;

import java.util.ArrayList;
import java.util.List;

public class Coupon_List_Adapter extends BaseAdapter{
    private Context context;
    private List<CouponsBean> couponsBeanList = new ArrayList<>();
    public Coupon_List_Adapter(Context context, List<CouponsBean> couponsBeanList){
        this.context = context;
        // Replaces the empty default list. getCount calls size on it, so passing null fails on the
        // first layout.
        this.couponsBeanList = couponsBeanList;
    }

    @Override
    public int getCount() {
        return couponsBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the CouponsBean at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A null view means a new row: inflate it and store its holder in the tag. A reused view
        // gets its holder back from the tag without any findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.coupon_layout, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.isSelect = (CheckBox) view.findViewById(R.id.isSelect);
            viewHolder.formal = (TextView) view.findViewById(R.id.formal);
            viewHolder.coupon_name = (TextView) view.findViewById(R.id.coupon_name);
            viewHolder.tname = (TextView) view.findViewById(R.id.tname);
            viewHolder.mfname = (TextView) view.findViewById(R.id.mfname);
            viewHolder.integral = (TextView) view.findViewById(R.id.integral);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }
        // Appending "" makes the argument a String, so setText treats it as text and not through a
        // numeric overload such as a resource id.
        viewHolder.formal.setText(couponsBeanList.get(position).getDist_amt()+"");
        viewHolder.coupon_name.setText(couponsBeanList.get(position).getCoupon_name());
        viewHolder.tname.setText(couponsBeanList.get(position).getTname());
        viewHolder.mfname.setText(couponsBeanList.get(position).getMfname());
        // The number is wrapped in a font tag so that Html.fromHtml colours it red; for example an
        // integral of 200 reads 价值200积分 with 200 in red.
        String integral__str = "价值<font size=\"5\" color = \"red\">" + couponsBeanList.get(position).getIntegral() + "</font>积分";
        viewHolder.integral.setText(Html.fromHtml(integral__str));
        // Set on every bind because a reused view otherwise keeps the checked state of the row it
        // showed before.
        viewHolder.isSelect.setChecked(couponsBeanList.get(position).isSelect());
        // When onClick runs the CheckBox has already toggled, so isChecked gives the new state.
        // The cast throws ClassCastException if the context is any other type.
        viewHolder.isSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //对item状态进行编辑
                if (((CheckBox)view).isChecked()) {
                    ((CouponsListActivity) context).addCoupon(position);
                }else{
                    ((CouponsListActivity) context).delCoupon(position);
                }
            }
        });
        return view;
    }

    class ViewHolder{
        public CheckBox isSelect;
        public TextView formal;
        public TextView coupon_name;
        public TextView tname;
        public TextView mfname;
        public TextView integral;
    }

    public void setData(List<CouponsBean> couponsBeanList) {
        // Swaps the reference; notifyDataSetChanged makes the ListView call getView again for the
        // visible rows.
        this.couponsBeanList = couponsBeanList;
        this.notifyDataSetChanged();
    }
}
