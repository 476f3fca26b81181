/*
 * Shows the detail of one refund. initView reads the order id from the "oid" intent extra and
 * calls requestData, which posts it as "id" through Xutils. On a good response the decrypted
 * "data" object becomes a RefundState in the refundState field, and bindData renders it according
 * to its check status. The same field supplies the phone number for the contact button, so that
 * button does nothing until a response has been parsed.
 */
package com.prisadex.elife.apk.activity.mall;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.RefundState;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class RefundDetialActivity extends BaseActivty {
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.title_tex)
    TextView title_tex;
    @BindView(R.id.refund_img_state)
    ImageView refund_img_state;
    @BindView(R.id.refund_tex_state)
    TextView refund_tex_state;
    @BindView(R.id.refund_total_tex)
    TextView refund_total_tex;
    @BindView(R.id.refund_reason_tex)
    TextView refund_reason_tex;
    @BindView(R.id.order_total_tex)
    TextView order_total_tex;
    @BindView(R.id.deductions_tex)
    TextView deductions_tex;
    @BindView(R.id.reback_pay_intgral)
    TextView reback_pay_intgral;
    @BindView(R.id.reback_give_intgral)
    TextView reback_give_intgral;
    @BindView(R.id.deductions_reason_tex)
    TextView deductions_reason_tex;
    @BindView(R.id.apply_time)
    TextView apply_time;
    @BindView(R.id.refund_num)
    TextView refund_num;
    @BindView(R.id.contact_sales)
    TextView contact_sales;
    @BindView(R.id.refund_info_1)
    TextView refund_info_1;
    @BindView(R.id.refund_info_2)
    TextView refund_info_2;
    @BindView(R.id.refund_info_ll)
    LinearLayout refund_info_ll;
    @BindView(R.id.refund_state_info_tex)
    TextView refund_state_info_tex;
    @BindView(R.id.refund_distance_tex)
    TextView refund_distance_tex;
    /**
     * Null until the first response passes JsonUtil.isCallBack. onClick checks it before building
     * the dial intent.
     */
    private RefundState refundState;
    /**
     * Order id from the "oid" extra. It is 0 when the extra is absent and is sent to the server
     * unchanged.
     */
    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detial);
        // Binding must come after setContentView so the @BindView fields resolve against the
        // inflated layout. initView runs after both because it writes to title_tex.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        title_tex.setText("退款详情");
        id = getIntent().getIntExtra("oid",0);
        requestData();
    }

    @OnClick({R.id.back_ll,R.id.contact_sales})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.contact_sales:
                if (refundState!=null){
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + refundState.getService_phone());
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
        }
    }

    public void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The params map passes through RequestUtils.getRequestHeader and then getParams before
        // posting. Only onResponse is handled here, and a response that fails isCallBack leaves
        // refundState null and every view as laid out.
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v2/auth/order/refundDetail", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String json = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(json)) {
                    // The anonymous TypeToken gives fromJson the RefundState target type. Its
                    // Object result is cast, stored in the field, and passed to bindData.
                    refundState = (RefundState) JsonUtil.fromJson(JsonUtil.getTargetString(json, "data"), new TypeToken<RefundState>() {
                    }.getType());
                    bindData(refundState);
                }
            }
        });
    }

    /**
     * Check status 0 is under review, 1 approved, 2 rejected, 3 succeeded and 4 refund in
     * progress, going by the labels set below. Each case shows or hides different views. Any other
     * value skips the switch, so only the three common lines after it are written.
     */
    public void bindData(RefundState refundState) {
        // Any exception inside jumps to the empty catch. Examples are a null refundState or a
        // non-numeric refund_validity in Integer.parseInt. Views already set keep their text, and
        // the lines after the switch are not written.
        try {
            switch (refundState.getCheck_status()){
                case 0:
                    refund_tex_state.setText("退款审核中");
                    refund_state_info_tex.setText("您已成功发起退款申请,请耐心等待商家处理");
                    // While under review there is no refund amount yet. The total and all four
                    // deduction and integral lines are hidden, and the two info lines describe the
                    // possible outcomes.
                    refund_total_tex.setVisibility(View.GONE);
                    refund_info_1.setText("·如果商家同意，系统将退款给您");
                    refund_info_2.setText("·如果商家拒绝，您的退款将失败");
                    refund_reason_tex.setText("退款原因：" + refundState.getReason());
                    order_total_tex.setText("订单金额：" + refundState.getOrder_fee());
                    deductions_tex.setVisibility(View.GONE);
                    reback_pay_intgral.setVisibility(View.GONE);
                    reback_give_intgral.setVisibility(View.GONE);
                    deductions_reason_tex.setVisibility(View.GONE);
                    // The deadline is create_date, parsed as yyyy-MM-dd HH:mm:ss, advanced by
                    // getDateAfter with refund_validity as an int. For example, "7" is passed as
                    // 7. getDatePoor then measures the gap from now, and the result is shown after
                    // the "remaining" prefix.
                    refund_distance_tex.setText("剩" + Utils.getDatePoor(Utils.getDateAfter(Utils.stringToDate(refundState.getCreate_date(), "yyyy-MM-dd HH:mm:ss"),
                            Integer.parseInt(refundState.getRefund_validity())), new Date()));
                    break;
                case 1:
                    refund_tex_state.setText("退款-审核通过");
                    refund_state_info_tex.setText("退款总金额");
                    refund_total_tex.setText("￥" + refundState.getRefund_fee());
                    // Approved: the explanatory block is hidden, and the refund total, deduction
                    // amount, returned and deducted integral, and deduction reason are filled.
                    // refund_distance_tex is not written, so it keeps its layout text.
                    refund_info_ll.setVisibility(View.GONE);
                    refund_reason_tex.setText("退款原因：" + refundState.getReason());
                    order_total_tex.setText("订单金额：" + refundState.getOrder_fee());
                    deductions_tex.setText("扣款金额：" + refundState.getDeducted_fee());
                    reback_pay_intgral.setText("退还购买积分：" + refundState.getRefund_get_integral());
                    reback_give_intgral.setText("扣除赠送积分：" + refundState.getRefund_give_integral());
                    deductions_reason_tex.setText("扣款原因：" + refundState.getDeducted_desc());
                    break;
                case 2:
                    refund_tex_state.setText("退款-审核不通过");
                    // Rejected: the total and the explanatory block are hidden, and the state line
                    // carries the refusal reason. The deduction and integral lines are not
                    // touched, so they keep whatever the layout gives them.
                    refund_total_tex.setVisibility(View.GONE);
                    refund_info_ll.setVisibility(View.GONE);
                    refund_state_info_tex.setText("审核失败原因:" + refundState.getRefuse_reason());
                    refund_reason_tex.setText("退款原因：" + refundState.getReason());
                    order_total_tex.setText("订单金额：" + refundState.getOrder_fee());
                    break;
                case 3:
                    refund_tex_state.setText("退款-成功");
                    // Success fills the same views as the approved case and likewise leaves the
                    // countdown unwritten.
                    refund_info_ll.setVisibility(View.GONE);
                    refund_state_info_tex.setText("退款总金额");
                    refund_total_tex.setText("￥" + refundState.getRefund_fee());
                    refund_reason_tex.setText("退款原因：" + refundState.getReason());
                    order_total_tex.setText("订单金额：" + refundState.getOrder_fee());
                    deductions_tex.setText("扣款金额：" + refundState.getDeducted_fee());
                    reback_pay_intgral.setText("退还购买积分：" + refundState.getRefund_get_integral());
                    reback_give_intgral.setText("扣除赠送积分：" + refundState.getRefund_give_integral());
                    deductions_reason_tex.setText("扣款原因：" + refundState.getDeducted_desc());
                    break;
                case 4:
                    refund_tex_state.setText("退款中");
                    // In progress: the same amount lines as the approved case, plus the same
                    // countdown as the under-review case.
                    refund_info_ll.setVisibility(View.GONE);
                    refund_state_info_tex.setText("退款总金额");
                    refund_total_tex.setText("￥" + refundState.getRefund_fee());
                    refund_reason_tex.setText("退款原因：" + refundState.getReason());
                    order_total_tex.setText("订单金额：" + refundState.getOrder_fee());
                    deductions_tex.setText("扣款金额：" + refundState.getDeducted_fee());
                    reback_pay_intgral.setText("退还购买积分：" + refundState.getRefund_get_integral());
                    reback_give_intgral.setText("扣除赠送积分：" + refundState.getRefund_give_integral());
                    deductions_reason_tex.setText("扣款原因：" + refundState.getDeducted_desc());
                    refund_distance_tex.setText("剩" + Utils.getDatePoor(Utils.getDateAfter(Utils.stringToDate(refundState.getCreate_date(), "yyyy-MM-dd HH:mm:ss"),
                            Integer.parseInt(refundState.getRefund_validity())), new Date()));
                    break;
            }
            // These are written for every status, but only if nothing in the switch threw.
            apply_time.setText("申请时间：" + refundState.getCreate_date());
            refund_num.setText("退款编号：" + refundState.getRefund_num());
            contact_sales.setText("联系卖家" + refundState.getService_phone());
        } catch (Exception e) {
        }
    }
}
