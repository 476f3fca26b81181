package com.prisadex.elife.apk.activity.mall;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.widget.AmountView;

public class BuyCouponActivity$$ViewBinder<T extends com.prisadex.elife.apk.activity.mall.BuyCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is absent from the inflated layout, so every view listed
    // here must exist in activity_buy_coupon.
    view = (View) finder.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = (LinearLayout) finder.castView(view, R.id.back_ll, "field 'back_ll'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled. This keeps rapid taps on pay_money from sending a second order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title_tex, "field 'title_tex'");
    target.title_tex = (TextView) finder.castView(view, R.id.title_tex, "field 'title_tex'");
    view = (View) finder.findRequiredView(source, R.id.coupon_img, "field 'couponImg'");
    target.couponImg = (ImageView) finder.castView(view, R.id.coupon_img, "field 'couponImg'");
    view = (View) finder.findRequiredView(source, R.id.coupon_pro_name, "field 'couponProName'");
    target.couponProName = (TextView) finder.castView(view, R.id.coupon_pro_name, "field 'couponProName'");
    view = (View) finder.findRequiredView(source, R.id.coupon_add, "field 'couponAdd'");
    target.couponAdd = (TextView) finder.castView(view, R.id.coupon_add, "field 'couponAdd'");
    view = (View) finder.findRequiredView(source, R.id.face_value, "field 'faceValue'");
    target.faceValue = (TextView) finder.castView(view, R.id.face_value, "field 'faceValue'");
    view = (View) finder.findRequiredView(source, R.id.price_value, "field 'priceValue'");
    target.priceValue = (TextView) finder.castView(view, R.id.price_value, "field 'priceValue'");
    view = (View) finder.findRequiredView(source, R.id.limit_num_tex, "field 'limitNumTex'");
    target.limitNumTex = (TextView) finder.castView(view, R.id.limit_num_tex, "field 'limitNumTex'");
    view = (View) finder.findRequiredView(source, R.id.buy_av, "field 'buyAv'");
    target.buyAv = (AmountView) finder.castView(view, R.id.buy_av, "field 'buyAv'");
    view = (View) finder.findRequiredView(source, R.id.ali_Pay_cb, "field 'ali_Pay_cb' and method 'onClick'");
    target.ali_Pay_cb = (CheckBox) finder.castView(view, R.id.ali_Pay_cb, "field 'ali_Pay_cb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.wx_Pay_cb, "field 'wx_Pay_cb' and method 'onClick'");
    target.wx_Pay_cb = (CheckBox) finder.castView(view, R.id.wx_Pay_cb, "field 'wx_Pay_cb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field payMoney is the button view; the request itself is sent by the method of the same
    // name.
    view = (View) finder.findRequiredView(source, R.id.pay_money, "field 'payMoney' and method 'onClick'");
    target.payMoney = (TextView) finder.castView(view, R.id.pay_money, "field 'payMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.total_tex, "field 'total_tex'");
    target.total_tex = (TextView) finder.castView(view, R.id.total_tex, "field 'total_tex'");
    view = (View) finder.findRequiredView(source, R.id.pay_total, "field 'pay_total'");
    target.pay_total = (TextView) finder.castView(view, R.id.pay_total, "field 'pay_total'");
    view = (View) finder.findRequiredView(source, R.id.integral_ll, "field 'integral_ll'");
    target.integral_ll = (RelativeLayout) finder.castView(view, R.id.integral_ll, "field 'integral_ll'");
    // Bound last, but routed to onClick in the same way as the other pay checkboxes.
    view = (View) finder.findRequiredView(source, R.id.integral_Pay_cb, "field 'integral_Pay_cb' and method 'onClick'");
    target.integral_Pay_cb = (CheckBox) finder.castView(view, R.id.integral_Pay_cb, "field 'integral_Pay_cb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.back_ll = null;
    target.title_tex = null;
    target.couponImg = null;
    target.couponProName = null;
    target.couponAdd = null;
    target.faceValue = null;
    target.priceValue = null;
    target.limitNumTex = null;
    target.buyAv = null;
    target.ali_Pay_cb = null;
    target.wx_Pay_cb = null;
    target.payMoney = null;
    target.total_tex = null;
    target.pay_total = null;
    target.integral_ll = null;
    target.integral_Pay_cb = null;
  }
}
