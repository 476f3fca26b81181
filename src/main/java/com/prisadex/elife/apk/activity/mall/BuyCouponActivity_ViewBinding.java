/*
 * Connects a BuyCouponActivity to its layout. The constructor finds each view by id under a source
 * view, casts it and stores it in the activity's field. Taps on back_ll, the three pay checkboxes
 * and pay_money all go to the activity's single onClick. The five clickable views are also kept in
 * this binding so unbind can remove their listeners after the activity's fields are nulled. unbind
 * may run once; a second call throws.
 */
package com.prisadex.elife.apk.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.widget.AmountView;

public class BuyCouponActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what the guard in unbind checks.
   */
  private BuyCouponActivity target;

  /**
   * One kept view per view with a listener. unbind uses these after it has already cleared the
   * activity's own fields.
   */
  private View back_llView;
  private View ali_Pay_cbView;
  private View wx_Pay_cbView;
  private View payMoneyView;
  private View integral_Pay_cbView;

  @UiThread
  public BuyCouponActivity_ViewBinding(BuyCouponActivity target) {
    // Looks ids up across the whole window, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCouponActivity_ViewBinding(final BuyCouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is absent from the inflated layout, so every view listed
    // here must exist in activity_buy_coupon.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout, so the field type and the layout
    // must agree.
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    back_llView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled. This keeps rapid taps on pay_money from sending a second order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls the same onClick. The activity must branch on the
        // view passed in, for example its id, to know which one was tapped.
        target.onClick(p0);
      }
    });
    // The plain fields use findRequiredViewAsType, which finds and casts together. These views get
    // no listener.
    target.title_tex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'title_tex'", TextView.class);
    target.couponImg = Utils.findRequiredViewAsType(source, R.id.coupon_img, "field 'couponImg'", ImageView.class);
    target.couponProName = Utils.findRequiredViewAsType(source, R.id.coupon_pro_name, "field 'couponProName'", TextView.class);
    target.couponAdd = Utils.findRequiredViewAsType(source, R.id.coupon_add, "field 'couponAdd'", TextView.class);
    target.faceValue = Utils.findRequiredViewAsType(source, R.id.face_value, "field 'faceValue'", TextView.class);
    target.priceValue = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'priceValue'", TextView.class);
    target.limitNumTex = Utils.findRequiredViewAsType(source, R.id.limit_num_tex, "field 'limitNumTex'", TextView.class);
    // buyAv is the app's own AmountView. No listener is attached to it here.
    target.buyAv = Utils.findRequiredViewAsType(source, R.id.buy_av, "field 'buyAv'", AmountView.class);
    // These are click listeners, not check-change listeners. A CheckBox toggles before it calls
    // its click listener, so onClick already sees the new checked state.
    view = Utils.findRequiredView(source, R.id.ali_Pay_cb, "field 'ali_Pay_cb' and method 'onClick'");
    target.ali_Pay_cb = Utils.castView(view, R.id.ali_Pay_cb, "field 'ali_Pay_cb'", CheckBox.class);
    ali_Pay_cbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_Pay_cb, "field 'wx_Pay_cb' and method 'onClick'");
    target.wx_Pay_cb = Utils.castView(view, R.id.wx_Pay_cb, "field 'wx_Pay_cb'", CheckBox.class);
    wx_Pay_cbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field payMoney is the button view; the request itself is sent by the method of the same
    // name.
    view = Utils.findRequiredView(source, R.id.pay_money, "field 'payMoney' and method 'onClick'");
    target.payMoney = Utils.castView(view, R.id.pay_money, "field 'payMoney'", TextView.class);
    payMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // total_tex, pay_total and integral_ll are only stored here and get no listener.
    target.total_tex = Utils.findRequiredViewAsType(source, R.id.total_tex, "field 'total_tex'", TextView.class);
    target.pay_total = Utils.findRequiredViewAsType(source, R.id.pay_total, "field 'pay_total'", TextView.class);
    target.integral_ll = Utils.findRequiredViewAsType(source, R.id.integral_ll, "field 'integral_ll'", RelativeLayout.class);
    // Bound last, but routed to onClick in the same way as the other pay checkboxes.
    view = Utils.findRequiredView(source, R.id.integral_Pay_cb, "field 'integral_Pay_cb' and method 'onClick'");
    target.integral_Pay_cb = Utils.castView(view, R.id.integral_Pay_cb, "field 'integral_Pay_cb'", CheckBox.class);
    integral_Pay_cbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCouponActivity target = this.target;
    // Guards against a second unbind. target is cleared on the next line, so the guard trips on
    // any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds its views. The activity must not read
    // these fields afterwards.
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

    // The listeners are removed through the kept views, because the activity's fields are already
    // null. Each listener reaches the activity through the captured target.
    back_llView.setOnClickListener(null);
    back_llView = null;
    ali_Pay_cbView.setOnClickListener(null);
    ali_Pay_cbView = null;
    wx_Pay_cbView.setOnClickListener(null);
    wx_Pay_cbView = null;
    payMoneyView.setOnClickListener(null);
    payMoneyView = null;
    integral_Pay_cbView.setOnClickListener(null);
    integral_Pay_cbView = null;
  }
}
