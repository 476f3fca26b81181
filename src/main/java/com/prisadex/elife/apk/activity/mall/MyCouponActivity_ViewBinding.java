package com.prisadex.elife.apk.activity.mall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisadex.elife.apk.R;

/**
 * Finds each view by id and stores it in the activity. Binding fails with an error if any id is
 * missing from the layout.
 */
public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = finder.castView(view, R.id.back_ll, "field 'back_ll'");
    // The debouncing listener drops a repeat click that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tex, "field 'title_tex'");
    target.title_tex = finder.castView(view, R.id.title_tex, "field 'title_tex'");
    view = finder.findRequiredView(source, R.id.indicator_xpi_coupon, "field 'indicator_xpi_coupon'");
    target.indicator_xpi_coupon = finder.castView(view, R.id.indicator_xpi_coupon, "field 'indicator_xpi_coupon'");
    view = finder.findRequiredView(source, R.id.indicator_vp_coupon, "field 'indicator_vp_coupon'");
    target.indicator_vp_coupon = finder.castView(view, R.id.indicator_vp_coupon, "field 'indicator_vp_coupon'");
  }

  /**
   * Clears the view references so the activity no longer holds them.
   */
  @Override public void unbind(T target) {
    target.back_ll = null;
    target.title_tex = null;
    target.indicator_xpi_coupon = null;
    target.indicator_vp_coupon = null;
  }
}
