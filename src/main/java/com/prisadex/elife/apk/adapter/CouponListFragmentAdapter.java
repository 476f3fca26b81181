/*
 * Lists coupons the user already holds, reusing the coupon_item layout in a "use now" mode. In
 * this mode a row shows the available count and the days left to expiry, and hides the sale window
 * and buyer count. Rows are recycled through a ViewHolder tag and fully rebound per position.
 * Pressing the button reads the stored login token. When a token is present it opens InviteDialog,
 * whose onCreate turns a string of coupon id, token and count into a QR image. setData swaps the
 * backing list.
 */
package com.prisadex.elife.apk.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.CouponsBean;
import com.prisadex.elife.apk.utils.DensityUtil;
import com.prisadex.elife.apk.utils.Utils;

import java.util.Date;
import java.util.List;

public class CouponListFragmentAdapter extends BaseAdapter {
    private Context context;
    private List<CouponsBean> couponsBeanList;

    public CouponListFragmentAdapter(Context context, List<CouponsBean> couponsBeanList) {
        this.context = context;
        this.couponsBeanList = couponsBeanList;
    }

    @Override
    public int getCount() {
        return couponsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the CouponsBean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            // A null root drops the layout parameters of the item's root element.
            convertView = LayoutInflater.from(context).inflate(R.layout.coupon_item,null);
            viewHolder = new ViewHolder();

            viewHolder.coupon_img = (ImageView) convertView.findViewById(R.id.coupon_img);
            viewHolder.coupon_pro_name = (TextView) convertView.findViewById(R.id.coupon_pro_name);
            viewHolder.coupon_add = (TextView) convertView.findViewById(R.id.coupon_add);
            viewHolder.validity_tex = (TextView) convertView.findViewById(R.id.validity_tex);
            viewHolder.coupon_price = (TextView) convertView.findViewById(R.id.coupon_price);
            viewHolder.face_value = (TextView) convertView.findViewById(R.id.face_value);
            viewHolder.validity_date = (TextView) convertView.findViewById(R.id.validity_date);
            viewHolder.right_now = (TextView) convertView.findViewById(R.id.right_now);
            viewHolder.buyNum_tex = (TextView) convertView.findViewById(R.id.buyNum_tex);
            viewHolder.buy_num = (TextView) convertView.findViewById(R.id.buy_num);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind, together with the GONE calls further down, so a
        // recycled row always shows this mode's fields.
        viewHolder.buy_num.setVisibility(View.VISIBLE);
        viewHolder.buy_num.setText("可用电子券:"+couponsBeanList.get(position).getNumber()+"张");

        // No failure callback is attached here, so a failed image load leaves the row visible.
        Glide.with(context).load("http://203.0.113.10"+couponsBeanList.get(position).getCoupon_icon_url()).into(viewHolder.coupon_img);
        viewHolder.coupon_pro_name.setText(couponsBeanList.get(position).getCoupon_name());
        viewHolder.coupon_price.setText(""+couponsBeanList.get(position).getPrice());
        viewHolder.face_value.setText("面值:￥"+couponsBeanList.get(position).getDist_amt());
        viewHolder.coupon_add.setText(couponsBeanList.get(position).getUse_address());
        viewHolder.right_now.setText("立即使用");
        viewHolder.validity_date.setVisibility(View.VISIBLE);
        try {
            // The overtime string gets a midnight time appended to match the full pattern, so a
            // yyyy-MM-dd value is parsed as the start of that day. Utils.differentDays, measured
            // from now, is placed between the two label parts.
            viewHolder.validity_date.setText("还剩"+Utils.differentDays(new Date(),Utils.stringToDate(couponsBeanList.get(position).getOvertime()+" 00:00:00","yyyy-MM-dd HH:mm:ss"))+"天到期");
        }catch (Exception e){
            viewHolder.validity_date.setText("");
        }
        // The sale window and buyer count belong to the purchase list and are hidden in this mode.
        viewHolder.validity_tex.setVisibility(View.GONE);
        viewHolder.buyNum_tex.setVisibility(View.GONE);
        viewHolder.right_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing "token" entry yields null, which is handled as not logged in.
                String tokenStr = MyApplication.sp.getString("token", null);
                if (tokenStr == null){
                    Toast.makeText(context,"请重新登录！",Toast.LENGTH_SHORT).show();
                }else {
                    // Joins id, token and count with commas. For example, id 12, token abc and
                    // number 3 give "12,abc,3", and this whole string becomes the dialog's
                    // couponId.
                    String s = couponsBeanList.get(position).getCoupon_id()+","+tokenStr+","+couponsBeanList.get(position).getNumber();
                    InviteDialog inviteDialog = new InviteDialog(context, R.style.MyDialogStyleBottom,s);
                    inviteDialog.show();
                    // The window attributes are changed after show(), which has already run the
                    // dialog's onCreate. Width and height both use DensityUtil.dip2px for 200.
                    Window dialogWindow = inviteDialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = DensityUtil.dip2px(context,200);
                    lp.height = DensityUtil.dip2px(context,200);
                    dialogWindow.setAttributes(lp);
                }
            }
        });

        return convertView;
    }

    public void setData(List<CouponsBean> couponsBeanList) {
        this.couponsBeanList = couponsBeanList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ImageView coupon_img;
        private TextView coupon_pro_name;
        private TextView coupon_add;
        private TextView validity_tex;
        private TextView coupon_price;
        private TextView face_value;
        private TextView validity_date;
        private TextView right_now;
        private TextView buyNum_tex;
        private TextView buy_num;
    }


    /**
     * Non-static inner dialog that encodes its couponId string, behind a fixed label, as a 600 by
     * 600 bitmap shown in invite_layout's invite_img.
     */
    public class InviteDialog extends Dialog {
        /**
         * Holds the full comma-joined string built in the click handler, not just an id.
         */
        String couponId;

        public InviteDialog(Context context, int themeResId,String couponId) {
            super(context, themeResId);
            this.couponId = couponId;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.invite_layout);
            ImageView invite_img = (ImageView) findViewById(R.id.invite_img);
            // The label prefix is part of the encoded content, so a scanner reads the label
            // followed by the comma-joined values.
            String s = "宜居电子券:"+couponId;
            //生成二维码
            Bitmap bmp = CodeUtils.createImage(s, 600, 600, null);
            invite_img.setImageBitmap(bmp);
        }
    }
}
