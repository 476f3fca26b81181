/*
 * Connects a CouponResultActivity to its layout. back_ll is stored and its taps go to the
 * activity's onClick, title_tex is stored, and unbind reverses both once.
 */
package com.prisadex.elife.apk.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

/**
 * Binds back_ll and title_tex. findRequiredView throws if either id is missing from
 * activity_coupon_result.
 */
public class CouponResultActivity_ViewBinding implements Unbinder {
  private CouponResultActivity target;

  /**
   * Holds the back_ll view so unbind can remove its listener after the activity's field has been
   * nulled.
   */
  private View view2131296374;

  @UiThread
  public CouponResultActivity_ViewBinding(CouponResultActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponResultActivity_ViewBinding(final CouponResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    view2131296374 = view;
    // Uses the same debounced listener as the other bindings, so a repeat tap on back that comes
    // too soon is dropped before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'title_tex'", TextView.class);
  }

  /**
   * Clears both fields so the activity holds no views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    CouponResultActivity target = this.target;
    // A second unbind throws here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_ll = null;
    target.title_tex = null;

    // The listener is removed last, through the kept view, because back_ll in the activity is
    // already null at this point.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
