package com.prisadex.elife.apk.activity.mall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisadex.elife.apk.R;

/**
 * Finds each view by id and stores it in the activity. findRequiredView throws if the layout lacks
 * the id.
 */
public class Coupons_Activity$$ViewBinder<T extends Coupons_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = finder.castView(view, R.id.back_ll, "field 'back_ll'");
    // The debouncing listener drops a repeat click that arrives before the first is handled, so
    // finish() is not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tex, "field 'title_tex'");
    target.title_tex = finder.castView(view, R.id.title_tex, "field 'title_tex'");
    view = finder.findRequiredView(source, R.id.coupons_trl, "field 'coupons_trl'");
    target.coupons_trl = finder.castView(view, R.id.coupons_trl, "field 'coupons_trl'");
    view = finder.findRequiredView(source, R.id.coupons_list, "field 'coupons_list'");
    target.coupons_list = finder.castView(view, R.id.coupons_list, "field 'coupons_list'");
  }

  /**
   * Clears the view references so the activity no longer holds them.
   */
  @Override public void unbind(T target) {
    target.back_ll = null;
    target.title_tex = null;
    target.coupons_trl = null;
    target.coupons_list = null;
  }
}
