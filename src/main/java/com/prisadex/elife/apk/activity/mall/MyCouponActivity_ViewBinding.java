/*
 * Links MyCouponActivity's view fields to the views with matching ids, and sends back-button
 * clicks to its onClick. unbind reverses this. The one-argument constructor looks the views up
 * from the window's decor view. Each lookup is required, so a missing view or a wrong view type
 * fails when binding, not later.
 */
package com.prisadex.elife.apk.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.widget.XViewPagerIndicator;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  /**
   * Keeps the back view so unbind can remove its click listener.
   */
  private View view2131296374;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    view2131296374 = view;
    // A debouncing listener ignores quick repeat clicks before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'title_tex'", TextView.class);
    // The custom tab indicator and the ViewPager are found and cast to their exact types.
    target.indicator_xpi_coupon = Utils.findRequiredViewAsType(source, R.id.indicator_xpi_coupon, "field 'indicator_xpi_coupon'", XViewPagerIndicator.class);
    target.indicator_vp_coupon = Utils.findRequiredViewAsType(source, R.id.indicator_vp_coupon, "field 'indicator_vp_coupon'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_ll = null;
    target.title_tex = null;
    target.indicator_xpi_coupon = null;
    target.indicator_vp_coupon = null;

    // Removes the click listener so the view no longer holds a reference to the activity.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
