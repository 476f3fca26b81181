package com.prisadex.elife.apk.activity.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisadex.elife.apk.R;

public class RefundDetialActivity$$ViewBinder<T extends RefundDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = (LinearLayout) finder.castView(view, R.id.back_ll, "field 'back_ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title_tex, "field 'title_tex'");
    target.title_tex = (TextView) finder.castView(view, R.id.title_tex, "field 'title_tex'");
    view = (View) finder.findRequiredView(source, R.id.refund_img_state, "field 'refund_img_state'");
    target.refund_img_state = (ImageView) finder.castView(view, R.id.refund_img_state, "field 'refund_img_state'");
    view = (View) finder.findRequiredView(source, R.id.refund_tex_state, "field 'refund_tex_state'");
    target.refund_tex_state = (TextView) finder.castView(view, R.id.refund_tex_state, "field 'refund_tex_state'");
    view = (View) finder.findRequiredView(source, R.id.refund_total_tex, "field 'refund_total_tex'");
    target.refund_total_tex = (TextView) finder.castView(view, R.id.refund_total_tex, "field 'refund_total_tex'");
    view = (View) finder.findRequiredView(source, R.id.refund_reason_tex, "field 'refund_reason_tex'");
    target.refund_reason_tex = (TextView) finder.castView(view, R.id.refund_reason_tex, "field 'refund_reason_tex'");
    view = (View) finder.findRequiredView(source, R.id.order_total_tex, "field 'order_total_tex'");
    target.order_total_tex = (TextView) finder.castView(view, R.id.order_total_tex, "field 'order_total_tex'");
    view = (View) finder.findRequiredView(source, R.id.deductions_tex, "field 'deductions_tex'");
    target.deductions_tex = (TextView) finder.castView(view, R.id.deductions_tex, "field 'deductions_tex'");
    view = (View) finder.findRequiredView(source, R.id.reback_pay_intgral, "field 'reback_pay_intgral'");
    target.reback_pay_intgral = (TextView) finder.castView(view, R.id.reback_pay_intgral, "field 'reback_pay_intgral'");
    view = (View) finder.findRequiredView(source, R.id.reback_give_intgral, "field 'reback_give_intgral'");
    target.reback_give_intgral = (TextView) finder.castView(view, R.id.reback_give_intgral, "field 'reback_give_intgral'");
    view = (View) finder.findRequiredView(source, R.id.deductions_reason_tex, "field 'deductions_reason_tex'");
    target.deductions_reason_tex = (TextView) finder.castView(view, R.id.deductions_reason_tex, "field 'deductions_reason_tex'");
    view = (View) finder.findRequiredView(source, R.id.apply_time, "field 'apply_time'");
    target.apply_time = (TextView) finder.castView(view, R.id.apply_time, "field 'apply_time'");
    view = (View) finder.findRequiredView(source, R.id.refund_num, "field 'refund_num'");
    target.refund_num = (TextView) finder.castView(view, R.id.refund_num, "field 'refund_num'");
    view = (View) finder.findRequiredView(source, R.id.contact_sales, "field 'contact_sales' and method 'onClick'");
    target.contact_sales = (TextView) finder.castView(view, R.id.contact_sales, "field 'contact_sales'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.refund_info_1, "field 'refund_info_1'");
    target.refund_info_1 = (TextView) finder.castView(view, R.id.refund_info_1, "field 'refund_info_1'");
    view = (View) finder.findRequiredView(source, R.id.refund_info_2, "field 'refund_info_2'");
    target.refund_info_2 = (TextView) finder.castView(view, R.id.refund_info_2, "field 'refund_info_2'");
    view = (View) finder.findRequiredView(source, R.id.refund_info_ll, "field 'refund_info_ll'");
    target.refund_info_ll = (LinearLayout) finder.castView(view, R.id.refund_info_ll, "field 'refund_info_ll'");
    view = (View) finder.findRequiredView(source, R.id.refund_state_info_tex, "field 'refund_state_info_tex'");
    target.refund_state_info_tex = (TextView) finder.castView(view, R.id.refund_state_info_tex, "field 'refund_state_info_tex'");
    view = (View) finder.findRequiredView(source, R.id.refund_distance_tex, "field 'refund_distance_tex'");
    target.refund_distance_tex = (TextView) finder.castView(view, R.id.refund_distance_tex, "field 'refund_distance_tex'");
  }

  @Override
  public void unbind(T target) {
    target.back_ll = null;
    target.title_tex = null;
    target.refund_img_state = null;
    target.refund_tex_state = null;
    target.refund_total_tex = null;
    target.refund_reason_tex = null;
    target.order_total_tex = null;
    target.deductions_tex = null;
    target.reback_pay_intgral = null;
    target.reback_give_intgral = null;
    target.deductions_reason_tex = null;
    target.apply_time = null;
    target.refund_num = null;
    target.contact_sales = null;
    target.refund_info_1 = null;
    target.refund_info_2 = null;
    target.refund_info_ll = null;
    target.refund_state_info_tex = null;
    target.refund_distance_tex = null;
  }
}
