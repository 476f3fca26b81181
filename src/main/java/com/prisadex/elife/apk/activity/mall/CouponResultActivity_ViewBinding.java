package com.prisadex.elife.apk.activity.mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisadex.elife.apk.R;

/**
 * Binds back_ll and title_tex. findRequiredView throws if either id is missing from
 * activity_coupon_result.
 */
public class CouponResultActivity$$ViewBinder<T extends com.prisadex.elife.apk.activity.mall.CouponResultActivity> implements ButterKnife.ViewBinder<T> {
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
  }

  /**
   * Clears both fields so the activity holds no views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.back_ll = null;
    target.title_tex = null;
  }
}
