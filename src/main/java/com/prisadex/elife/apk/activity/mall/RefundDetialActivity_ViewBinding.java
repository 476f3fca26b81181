/*
 * Connects RefundDetialActivity's layout to its fields for Butter Knife. The constructor finds
 * each required view under a root view, casts it to the field's type and stores it on the
 * activity. It also hooks back_ll and contact_sales to the activity's single onClick. unbind
 * reverses this once: it clears the activity's fields, then the two click listeners. The content
 * view must be set before binding, and a second unbind throws.
 */
package com.prisadex.elife.apk.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class RefundDetialActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private RefundDetialActivity target;

  /**
   * Kept so unbind can remove the listener from the exact view it was set on, even though the
   * activity's back_ll field is already null by then.
   */
  private View back_llView;
  private View contact_salesView;

  @UiThread
  public RefundDetialActivity_ViewBinding(RefundDetialActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window; if the layout
    // is not inflated yet, the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetialActivity_ViewBinding(final RefundDetialActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when R.id.back_ll is absent,
    // naming the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    back_llView = view;
    // The debouncing listener drops a click that follows another before clicks are re-enabled on
    // the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views forward the clicked view itself, so the activity must tell back_ll
        // from contact_sales by its id.
        target.onClick(p0);
      }
    });
    // Plain required lookups with a type check and no listener; a view whose class is not TextView
    // makes the cast fail while binding.
    target.title_tex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'title_tex'", TextView.class);
    target.refund_img_state = Utils.findRequiredViewAsType(source, R.id.refund_img_state, "field 'refund_img_state'", ImageView.class);
    target.refund_tex_state = Utils.findRequiredViewAsType(source, R.id.refund_tex_state, "field 'refund_tex_state'", TextView.class);
    target.refund_total_tex = Utils.findRequiredViewAsType(source, R.id.refund_total_tex, "field 'refund_total_tex'", TextView.class);
    target.refund_reason_tex = Utils.findRequiredViewAsType(source, R.id.refund_reason_tex, "field 'refund_reason_tex'", TextView.class);
    target.order_total_tex = Utils.findRequiredViewAsType(source, R.id.order_total_tex, "field 'order_total_tex'", TextView.class);
    target.deductions_tex = Utils.findRequiredViewAsType(source, R.id.deductions_tex, "field 'deductions_tex'", TextView.class);
    target.reback_pay_intgral = Utils.findRequiredViewAsType(source, R.id.reback_pay_intgral, "field 'reback_pay_intgral'", TextView.class);
    target.reback_give_intgral = Utils.findRequiredViewAsType(source, R.id.reback_give_intgral, "field 'reback_give_intgral'", TextView.class);
    target.deductions_reason_tex = Utils.findRequiredViewAsType(source, R.id.deductions_reason_tex, "field 'deductions_reason_tex'", TextView.class);
    target.apply_time = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'apply_time'", TextView.class);
    target.refund_num = Utils.findRequiredViewAsType(source, R.id.refund_num, "field 'refund_num'", TextView.class);
    // Same pattern as back_ll, because contact_sales is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.contact_sales, "field 'contact_sales' and method 'onClick'");
    target.contact_sales = Utils.castView(view, R.id.contact_sales, "field 'contact_sales'", TextView.class);
    contact_salesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refund_info_1 = Utils.findRequiredViewAsType(source, R.id.refund_info_1, "field 'refund_info_1'", TextView.class);
    target.refund_info_2 = Utils.findRequiredViewAsType(source, R.id.refund_info_2, "field 'refund_info_2'", TextView.class);
    target.refund_info_ll = Utils.findRequiredViewAsType(source, R.id.refund_info_ll, "field 'refund_info_ll'", LinearLayout.class);
    target.refund_state_info_tex = Utils.findRequiredViewAsType(source, R.id.refund_state_info_tex, "field 'refund_state_info_tex'", TextView.class);
    target.refund_distance_tex = Utils.findRequiredViewAsType(source, R.id.refund_distance_tex, "field 'refund_distance_tex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so the activity's fields can still be cleared after this.target is
    // set to null.
    RefundDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that touches these fields sees null, so view access
    // must not outlive unbind.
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

    // The anonymous listeners capture the activity, so detaching them keeps these views from
    // holding the activity after unbind.
    back_llView.setOnClickListener(null);
    back_llView = null;
    contact_salesView.setOnClickListener(null);
    contact_salesView = null;
  }
}
