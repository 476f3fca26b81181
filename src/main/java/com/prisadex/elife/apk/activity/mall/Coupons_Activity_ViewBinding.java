/*
 * Links Coupons_Activity's view fields to the views with matching ids in a layout tree, and sends
 * back-button clicks to its onClick. unbind reverses all of this. The one-argument constructor
 * looks the views up from the window's decor view. Each lookup is required, so a view missing from
 * the layout fails when binding.
 */
package com.prisadex.elife.apk.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.R;

public class Coupons_Activity_ViewBinding implements Unbinder {
  private Coupons_Activity target;

  /**
   * Keeps the back view so unbind can remove its click listener.
   */
  private View view2131296374;

  @UiThread
  public Coupons_Activity_ViewBinding(Coupons_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Coupons_Activity_ViewBinding(final Coupons_Activity target, View source) {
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
    target.coupons_trl = Utils.findRequiredViewAsType(source, R.id.coupons_trl, "field 'coupons_trl'", TwinklingRefreshLayout.class);
    target.coupons_list = Utils.findRequiredViewAsType(source, R.id.coupons_list, "field 'coupons_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Coupons_Activity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_ll = null;
    target.title_tex = null;
    target.coupons_trl = null;
    target.coupons_list = null;

    // The listener is removed so the view no longer calls into the activity.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
