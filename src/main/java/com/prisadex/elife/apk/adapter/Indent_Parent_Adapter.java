/*
 * Binds each order to one row of a list: merchant and promotion header, status, item count,
 * amounts with any integral deduction, gift points, freight, and action buttons whose visibility
 * depends on ord_status. Button taps either open another activity with the order id or post a
 * request through Xutils. Successful confirm, delete and cancel calls make the host activity
 * reload through initData. Payment runs through PayDialog, which writes the shared pay_channe
 * field; payCarshRequest then hands the returned pay parameters either to the host activity
 * (channel 1) or to a WeChat PayReq (channel 2).
 */
package com.prisadex.elife.apk.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.CommentListActivity;
import com.prisadex.elife.apk.activity.home.IndentActivity;
import com.prisadex.elife.apk.activity.home.Order_Detail_Activity;
import com.prisadex.elife.apk.activity.home.SearchOrderActivity;
import com.prisadex.elife.apk.activity.mall.RefundReasonActivity;
import com.prisadex.elife.apk.bean.IndentBean;
import com.prisadex.elife.apk.utils.DensityUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.ItemListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表父项Adapter
 */
public class Indent_Parent_Adapter extends BaseAdapter {
    /**
     * Used both to inflate rows and as the host activity: reload and payCarshRequest cast it to
     * SearchOrderActivity, or otherwise to IndentActivity.
     */
    private Context context;
    /**
     * Held by reference, not copied; the constructor replaces the initial empty list, and setData
     * can replace it later.
     */
    private List<IndentBean> indentBeanList = new ArrayList<>();
    /**
     * Created and registered once per adapter in the constructor; only the channel-2 branch of
     * payCarshRequest uses it.
     */
    private IWXAPI msgApi;
    /**
     * Selected payment channel: 2 takes the WeChat branch and 1 takes the host activity's pay
     * branch. One value is shared by every PayDialog of this adapter and is read again when the
     * pay response arrives, so the last choice made wins. It starts at 2, so the first dialog
     * preselects the WeChat box.
     */
    private int pay_channe = 2;

    public Indent_Parent_Adapter(Context context, List<IndentBean> indentBeanList) {
        this.context = context;
        this.indentBeanList = indentBeanList;
        // Registration happens here, before any PayReq can be sent from payCarshRequest.
        msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public int getCount() {
        return indentBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the IndentBean, so a caller that needs the order
        // must index the list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row views are looked up once when a row is inflated and kept in the tag for recycled
        // rows. A recycled row still carries the previous order's texts and visibilities, so every
        // view below is set explicitly on each bind.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.indent_item_parent, parent, false);
            holder = new ViewHolder();
            holder.saleName = (TextView) convertView.findViewById(R.id.saleName);
            holder.indent_state = (TextView) convertView.findViewById(R.id.indent_state);
            holder.order_child_ilv = (ItemListView) convertView.findViewById(R.id.order_child_ilv);
            holder.message_edt = (EditText) convertView.findViewById(R.id.message_edt);
            holder.buy_tex = (TextView) convertView.findViewById(R.id.buy_tex);
            holder.toatal_tex = (TextView) convertView.findViewById(R.id.toatal_tex);
            holder.gift_intgral = (TextView) convertView.findViewById(R.id.gift_intgral);
            holder.create_time = (TextView) convertView.findViewById(R.id.create_time);
            holder.extend_the_receiving = (TextView) convertView.findViewById(R.id.extend_the_receiving);
            holder.remind_the_delivery = (TextView) convertView.findViewById(R.id.remind_the_delivery);
            holder.check_the_logistics = (TextView) convertView.findViewById(R.id.check_the_logistics);
            holder.del_indent = (TextView) convertView.findViewById(R.id.del_indent);
            holder.cancel_indent = (TextView) convertView.findViewById(R.id.cancel_indent);
            holder.comment_indent = (TextView) convertView.findViewById(R.id.comment_indent);
            holder.confirm_tex = (TextView) convertView.findViewById(R.id.confirm_tex);
            holder.payment_tex = (TextView) convertView.findViewById(R.id.payment_tex);
            holder.freight_tex = (TextView) convertView.findViewById(R.id.freight_tex);
            holder.amt_tex = (TextView) convertView.findViewById(R.id.amt_tex);
            holder.dis_integral_tex = (TextView) convertView.findViewById(R.id.dis_integral_tex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty promotion name shows a fixed note after the merchant name instead of the
        // name in brackets.
        if (TextUtils.isEmpty(indentBeanList.get(position).getPromotion_name())) {
            holder.saleName.setText(indentBeanList.get(position).getMerchant_name() + "(未参加减免运费活动)");
        } else {
            holder.saleName.setText(indentBeanList.get(position).getMerchant_name() + "(" + indentBeanList.get(position).getPromotion_name() + ")");
        }
        holder.create_time.setText("创建时间:" + indentBeanList.get(position).getOrder_create_date());
        // Utils.getValue turns the status code into display text, which Html.fromHtml renders
        // inside a coloured font tag.
        holder.indent_state.setText(Html.fromHtml("订单状态:<font color =\"#fffb901\">" + Utils.getValue(indentBeanList.get(position).getOrd_status()) + "</font>"));
        // Adds up item_count over the detail items: counts "2" and "3" give 共5件商品. Each count is
        // parsed with Integer.parseInt, so a non-numeric count throws here.
        int buy_num = 0;
        for (IndentBean.IndentItem indentItem : indentBeanList.get(position).getDetail()) {
            buy_num = buy_num + Integer.parseInt(indentItem.getItem_count());
        }
        holder.buy_tex.setText("共" + buy_num + "件商品");
        // When integral is present and above zero, the row shows the original amt struck through,
        // pay_amt as the total and a deduction note. For example, integral "100" shows
        // "(抵扣积分100)". A null or non-positive integral hides amt and the note and shows only
        // pay_amt.
        if (indentBeanList.get(position).getIntegral() != null) {
            if (Integer.parseInt(indentBeanList.get(position).getIntegral()) > 0) {
                holder.amt_tex.setVisibility(View.VISIBLE);
                holder.dis_integral_tex.setVisibility(View.VISIBLE);
                // ORs the strike-through flag into the existing paint flags so the other flags of
                // the view are kept.
                holder.amt_tex.getPaint().setFlags(holder.amt_tex.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.amt_tex.setText("￥" + indentBeanList.get(position).getAmt());
                holder.toatal_tex.setText("￥" + indentBeanList.get(position).getPay_amt());
                holder.dis_integral_tex.setText("(抵扣积分" + indentBeanList.get(position).getIntegral() + ")");
            } else {
                holder.amt_tex.setVisibility(View.GONE);
                holder.dis_integral_tex.setVisibility(View.GONE);
                holder.toatal_tex.setText("￥" + indentBeanList.get(position).getPay_amt());
            }
        } else {
            holder.amt_tex.setVisibility(View.GONE);
            holder.dis_integral_tex.setVisibility(View.GONE);
            holder.toatal_tex.setText("￥" + indentBeanList.get(position).getPay_amt());
        }
        // Gift points are parsed as an int; a positive value shows the gift line, otherwise the
        // text is cleared and the view hidden.
        if (Integer.parseInt(indentBeanList.get(position).getGift_points()) > 0) {
            holder.gift_intgral.setVisibility(View.VISIBLE);
            holder.gift_intgral.setText("现金支付赠送" + indentBeanList.get(position).getGift_points() + "个积分");
        } else {
            holder.gift_intgral.setText("");
            holder.gift_intgral.setVisibility(View.GONE);
        }
        // 剩余可退款时间（毫秒），解析失败时为0
        Date end_Time;
        long delay_time = 0;
        // The end of the window is the payment date moved by refund_validity through
        // Utils.getDateAfter, minus the current time. For example, an end two hours from now gives
        // 7,200,000. Any exception, such as an unparsable date or a non-numeric validity, leaves
        // delay_time at 0, which keeps the refund entry hidden in cases 2 to 4.
        try {
            Date date = Utils.stringToDate(indentBeanList.get(position).getOrder_payment_date(), "yyyy-MM-dd HH:mm:ss");
            end_Time = Utils.getDateAfter(date, Integer.parseInt(indentBeanList.get(position).getRefund_validity()));
            delay_time = end_Time.getTime() - (new Date()).getTime();
        } catch (Exception e) {
        }
        holder.freight_tex.setText("运费:￥" + indentBeanList.get(position).getFreight_amt());
        // Status "1" shows cancel and pay, "2" shows remind delivery, "3" shows confirm receipt
        // and "4" shows comment. "5", "6", "8" and any other value hide every action.
        // extend_the_receiving and del_indent are hidden in every case.
        switch (indentBeanList.get(position).getOrd_status()) {
            case "1":
                holder.extend_the_receiving.setVisibility(View.GONE);
                holder.remind_the_delivery.setVisibility(View.GONE);
                holder.check_the_logistics.setVisibility(View.GONE);
                holder.del_indent.setVisibility(View.GONE);
                holder.cancel_indent.setVisibility(View.VISIBLE);
                holder.comment_indent.setVisibility(View.GONE);
                holder.confirm_tex.setVisibility(View.GONE);
                holder.payment_tex.setVisibility(View.VISIBLE);
                break;
            case "2":
                // Hidden first so that a recycled row never keeps the button visible; it reappears
                // only while delay_time is positive and v_no is 2.
                holder.check_the_logistics.setVisibility(View.GONE);
                if (delay_time > 0) {
                    if (indentBeanList.get(position).getV_no() == 2) {
                        holder.check_the_logistics.setVisibility(View.VISIBLE);
                    }
                }
                holder.extend_the_receiving.setVisibility(View.GONE);
                holder.remind_the_delivery.setVisibility(View.VISIBLE);
                holder.del_indent.setVisibility(View.GONE);
                holder.cancel_indent.setVisibility(View.GONE);
                holder.comment_indent.setVisibility(View.GONE);
                holder.confirm_tex.setVisibility(View.GONE);
                holder.payment_tex.setVisibility(View.GONE);
                break;
            case "3":
                holder.extend_the_receiving.setVisibility(View.GONE);
                holder.remind_the_delivery.setVisibility(View.GONE);
                holder.check_the_logistics.setVisibility(View.GONE);
                if (delay_time > 0) {
                    if (indentBeanList.get(position).getV_no() == 2) {
                        holder.check_the_logistics.setVisibility(View.VISIBLE);
                    }
                }
                holder.del_indent.setVisibility(View.GONE);
                holder.cancel_indent.setVisibility(View.GONE);
                holder.comment_indent.setVisibility(View.GONE);
                holder.confirm_tex.setVisibility(View.VISIBLE);
                holder.payment_tex.setVisibility(View.GONE);
                break;
            case "4":
                holder.extend_the_receiving.setVisibility(View.GONE);
                holder.remind_the_delivery.setVisibility(View.GONE);
                holder.check_the_logistics.setVisibility(View.GONE);
                if (delay_time > 0) {
                    if (indentBeanList.get(position).getV_no() == 2) {
                        holder.check_the_logistics.setVisibility(View.VISIBLE);
                    }
                }
                holder.del_indent.setVisibility(View.GONE);
                holder.cancel_indent.setVisibility(View.GONE);
                holder.comment_indent.setVisibility(View.VISIBLE);
                holder.confirm_tex.setVisibility(View.GONE);
                holder.payment_tex.setVisibility(View.GONE);
                break;
            case "5":
                holder.extend_the_receiving.setVisibility(View.GONE);
                holder.remind_the_delivery.setVisibility(View.GONE);
                holder.check_the_logistics.setVisibility(View.GONE);
                holder.del_indent.setVisibility(View.GONE);
                holder.cancel_indent.setVisibility(View.GONE);
                holder.comment_indent.setVisibility(View.GONE);
                holder.confirm_tex.setVisibility(View.GONE);
                holder.payment_tex.setVisibility(View.GONE);
                break;
            case "6":
                holder.extend_the_receiving.setVisibility(View.GONE);
                holder.remind_the_delivery.setVisibility(View.GONE);
                holder.check_the_logistics.setVisibility(View.GONE);
                holder.del_indent.setVisibility(View.GONE);
                holder.cancel_indent.setVisibility(View.GONE);
                holder.comment_indent.setVisibility(View.GONE);
                holder.confirm_tex.setVisibility(View.GONE);
                holder.payment_tex.setVisibility(View.GONE);
                break;
            case "8":
            default:
                holder.extend_the_receiving.setVisibility(View.GONE);
                holder.remind_the_delivery.setVisibility(View.GONE);
                holder.check_the_logistics.setVisibility(View.GONE);
                holder.del_indent.setVisibility(View.GONE);
                holder.cancel_indent.setVisibility(View.GONE);
                holder.comment_indent.setVisibility(View.GONE);
                holder.confirm_tex.setVisibility(View.GONE);
                holder.payment_tex.setVisibility(View.GONE);
                break;
        }
        // Listeners are set again on every bind so they capture this row's position, replacing
        // those from the recycled row's previous order. Each one reads the list at tap time, so it
        // sees whatever list setData last installed.
        holder.cancel_indent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelIndent(indentBeanList.get(position).getId());
            }
        });
        holder.confirm_tex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmIndent(indentBeanList.get(position).getId());
            }
        });
        holder.comment_indent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order id under the extra key "orderId", while the refund and detail
                // screens use "oid".
                context.startActivity(new Intent(context, CommentListActivity.class).putExtra("orderId", indentBeanList.get(position).getId()));
            }
        });
        holder.remind_the_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                informDelivery(indentBeanList.get(position).getId());
            }
        });
        holder.payment_tex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuWindow(indentBeanList.get(position));
            }
        });
        holder.del_indent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delIndent(indentBeanList.get(position).getId());
            }
        });
        holder.check_the_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the view's name, this opens RefundReasonActivity with the order id under
                // "oid".
                context.startActivity(new Intent(context, RefundReasonActivity.class).putExtra("oid", indentBeanList.get(position).getId()));
            }
        });
        // A new child adapter is built on each bind from this order's detail items.
        final Indent_Child_Adapter orders_child_adapter = new Indent_Child_Adapter(context, indentBeanList.get(position).getDetail());
        holder.order_child_ilv.setAdapter(orders_child_adapter);
        holder.order_child_ilv.setFocusable(false);
        // A tap on any child item opens the detail screen of the whole order; the child's own
        // position1 is ignored and the outer position is used.
        holder.order_child_ilv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                context.startActivity(new Intent(context, Order_Detail_Activity.class).putExtra("oid", indentBeanList.get(position).getId()));
            }
        });
        return convertView;
    }

    //确认收货接口
    public void confirmIndent(String orderid) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderid", orderid);
        // Parameters are built in the same three steps as in delIndent, informDelivery and
        // cancelRequest: the body goes through getParams, is wrapped by getRequestHeader, then
        // goes through getParams again.
        Map<String, String> params = RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(body)));
        Xutils.getInstance().post(context, "http://203.0.113.10/mallserver/v1/auth/member/confirm/recipient", params, false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The response is decrypted before checking; on failure nothing is shown and the
                // list is not reloaded.
                if (JsonUtil.isCallBack(JsonUtil.decrypt(result))) {
                    reload();
                }
            }
        });
    }

    //删除订单
    public void delIndent(String orderid) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderid", orderid);
        Map<String, String> params = RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(body)));
        Xutils.getInstance().post(context, "http://203.0.113.10/mallserver/v1/auth/member/order/delete", params, false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Only a successful delete refreshes the list from the host activity.
                if (JsonUtil.isCallBack(JsonUtil.decrypt(result))) {
                    reload();
                }
            }
        });
    }

    //刷新列表：所在页面为订单列表或订单搜索结果
    private void reload() {
        // Any context that is not a SearchOrderActivity is cast to IndentActivity, so this adapter
        // expects one of those two hosts.
        if (context instanceof SearchOrderActivity) {
            ((SearchOrderActivity) context).initData();
        } else {
            ((IndentActivity) context).initData();
        }
    }

    //提醒发货
    public void informDelivery(String orderid) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderid", orderid);
        Map<String, String> params = RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(body)));
        Xutils.getInstance().post(context, "http://203.0.113.10/mallserver/v1/auth/member/order/remind", params, false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Decrypted once and reused, so the failure branch can read errorMsg from the same
                // text.
                String src = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(src)) {
                    Toast.makeText(context, "已通知卖家发货！", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, JsonUtil.getTargetString(src, "errorMsg"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //取消订单
    public void cancelIndent(String orderid) {
        // Only opens the reason dialog; the request is sent by cancelRequest once a reason is
        // tapped.
        CancelOrderDialog pay_dialog = new CancelOrderDialog(context, R.style.MyDialogStyleBottom, orderid);
        pay_dialog.show();
    }

    /**
     * Posts the order id together with the reason text chosen in CancelOrderDialog and reloads the
     * host list on success.
     */
    public void cancelRequest(String orderid, String reson) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderid", orderid);
        body.put("reason", reson);
        Map<String, String> params = RequestUtils.getParams(RequestUtils.getRequestHeader(RequestUtils.getParams(body)));
        Xutils.getInstance().post(context, "http://203.0.113.10/mallserver/v1/auth/member/order/cancel", params, false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                if (JsonUtil.isCallBack(JsonUtil.decrypt(result))) {
                    reload();
                }
            }
        });
    }

    /**
     * Pay dialog showing the order's pay_amt, two checkboxes for the channel and a pay button. The
     * checkbox handlers write the outer pay_channe, and the pay button calls payCarshRequest
     * before dismissing.
     */
    class PayDialog extends Dialog {
        CheckBox wx_Pay_cb;
        CheckBox ali_Pay_cb;
        TextView pay_money;
        private IndentBean indentBean;

        public PayDialog(Context context, int theme, IndentBean indentBean) {
            super(context, theme);
            this.indentBean = indentBean;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.pay_dialog_layout);
            wx_Pay_cb = (CheckBox) this.findViewById(R.id.wx_Pay_cb);
            ali_Pay_cb = (CheckBox) this.findViewById(R.id.ali_Pay_cb);
            pay_money = (TextView) this.findViewById(R.id.pay_money);
            TextView payCash = (TextView) this.findViewById(R.id.payCash);
            // The preselected box follows the current pay_channe, so a later dialog shows the
            // choice made in the previous one.
            if (pay_channe == 2) {
                wx_Pay_cb.setChecked(true);
            } else {
                ali_Pay_cb.setChecked(true);
            }
            payCash.setText("￥" + indentBean.getPay_amt());

            ImageView cancal_img = (ImageView) this.findViewById(R.id.cancal_img);
            //取消点击事件
            cancal_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            //微信选择
            wx_Pay_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both boxes are set explicitly on each tap, so the pair acts as a single
                    // choice even when the tapped box was already checked.
                    wx_Pay_cb.setChecked(true);
                    ali_Pay_cb.setChecked(false);
                    pay_channe = 2;
                }
            });

            //支付宝选择
            ali_Pay_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wx_Pay_cb.setChecked(false);
                    ali_Pay_cb.setChecked(true);
                    pay_channe = 1;
                }
            });

            //支付点击事件
            pay_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is sent before dismissing; its response arrives later and reads
                    // pay_channe at that moment.
                    payCarshRequest(indentBean);
                    PayDialog.this.dismiss();
                }
            });
        }
    }

    //支付请求
    public void payCarshRequest(IndentBean indentBean) {
        // Unlike the other requests, this map goes straight into getRequestHeader without the
        // first getParams step.
        Map<String, Object> map = new HashMap<>();
        map.put("amt", indentBean.getPay_amt());
        // The channel is sent only when pay_amt parses above zero, so for "0.00" the request
        // carries just amt and orderid.
        if (Double.parseDouble(indentBean.getPay_amt()) > 0) {
            map.put("pay_channel", pay_channe);
        }
        map.put("orderid", indentBean.getId());
        Xutils.getInstance().post(context, "http://203.0.113.10/mallserver/v1/auth/member/order/pay", RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String src = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(src)) {
                    // Channel 1 reads data.give_integral and data.pay_params.
                    // SearchOrderActivity.pay receives only the params, while IndentActivity.pay
                    // also receives the integral.
                    if (pay_channe == 1) {
                        // give_integral is parsed on both host paths, even though only the
                        // IndentActivity call uses it.
                        int integral = Integer.parseInt(JsonUtil.getTargetString(JsonUtil.getTargetString(src, "data"), "give_integral"));
                        if (context instanceof SearchOrderActivity) {
                            ((SearchOrderActivity) context).pay(JsonUtil.getTargetString(JsonUtil.getTargetString(src, "data"), "pay_params"));
                        } else {
                            ((IndentActivity) context).pay(JsonUtil.getTargetString(JsonUtil.getTargetString(src, "data"), "pay_params"), integral);
                        }
                    } else {
                        // 判断是否安装了微信
                        if (msgApi.isWXAppInstalled()) {
                            // 发起微信支付
                            PayReq req = new PayReq();
                            // pay_params is parsed by Gson into a string map through a TypeToken.
                            // Its keys appid, partnerid, prepayid, noncestr, package, sign and
                            // timestamp are copied into the matching PayReq fields.
                            Map<String, String> wxModel = JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(src, "data"), "pay_params"), new TypeToken<Map<String, String>>() {
                            }.getType());
                            req.appId = wxModel.get("appid");
                            req.partnerId = wxModel.get("partnerid");
                            req.prepayId = wxModel.get("prepayid");
                            req.nonceStr = wxModel.get("noncestr");
                            req.packageValue = wxModel.get("package");
                            req.sign = wxModel.get("sign");
                            req.timeStamp = wxModel.get("timestamp");
                            // Hands the request to the WeChat app; no payment result is handled in
                            // this adapter.
                            msgApi.sendReq(req);
                        } else {
                            Toast.makeText(context, "未安装微信,请选择其他支付方式!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A failed pay call shows the server's errorMsg for either channel.
                    Toast.makeText(context, JsonUtil.getTargetString(src, "errorMsg"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 自定义弹框
     */
    private void popuWindow(IndentBean indentBean) {
        // The window attributes are set on the dialog's window before show: bottom gravity, full
        // screen width from DensityUtil and wrap-content height.
        PayDialog pay_dialog = new PayDialog(context, R.style.MyDialogStyleBottomFeatrue, indentBean);
        Window dialogWindow = pay_dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero decor padding lets the dialog reach both screen edges at the width set below.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.gravity = Gravity.BOTTOM;

        lp.width = DensityUtil.getScreenWidth(context); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        // Pushes the edited layout params to the window before the dialog is shown.
        pay_dialog.onWindowAttributesChanged(lp);
        pay_dialog.show();
    }

    /**
     * Holds the views of one inflated row and is stored as that row's tag.
     */
    class ViewHolder {
        public TextView saleName;
        private TextView indent_state;
        public ItemListView order_child_ilv;
        public EditText message_edt;
        public TextView buy_tex;
        public TextView toatal_tex;
        public TextView gift_intgral;
        public TextView create_time, extend_the_receiving, remind_the_delivery, check_the_logistics, del_indent, cancel_indent, comment_indent, confirm_tex, payment_tex;
        public TextView freight_tex, amt_tex, dis_integral_tex;
    }

    /**
     * Reason dialog: four reason views each call cancelRequest with a fixed reason text and then
     * dismiss. cancel_tex only dismisses and sends nothing.
     */
    class CancelOrderDialog extends Dialog {
        private String orderId;

        public CancelOrderDialog(Context context, int theme, String orderId) {
            super(context, theme);
            this.orderId = orderId;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.cancel_order_dialog);
            TextView gvieUp_tex = (TextView) findViewById(R.id.gvieUp_tex);
            TextView error_tex = (TextView) findViewById(R.id.error_tex);
            TextView noGoods_tex = (TextView) findViewById(R.id.noGoods_tex);
            TextView otherReason_tex = (TextView) findViewById(R.id.otherReason_tex);
            TextView cancel_tex = (TextView) findViewById(R.id.cancel_tex);
            cancel_tex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CancelOrderDialog.this.dismiss();
                }
            });
            gvieUp_tex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is sent before the dialog closes; the list reload happens later,
                    // in the response callback.
                    cancelRequest(orderId, "我不想买了");
                    CancelOrderDialog.this.dismiss();
                }
            });
            error_tex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelRequest(orderId, "信息填写错误，我要重拍");
                    CancelOrderDialog.this.dismiss();
                }
            });
            noGoods_tex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelRequest(orderId, "卖家缺货");
                    CancelOrderDialog.this.dismiss();
                }
            });
            otherReason_tex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelRequest(orderId, "其他原因");
                    CancelOrderDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * Replaces the list reference and redraws the rows; existing click listeners look up the new
     * list by position when tapped.
     */
    public void setData(List<IndentBean> indentBeanList) {
        this.indentBeanList = indentBeanList;
        notifyDataSetChanged();
    }
}
