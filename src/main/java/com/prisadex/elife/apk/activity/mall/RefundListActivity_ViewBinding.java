/*
 * Binds RefundListActivity's back_ll, title_tex, refund_trl and refund_list for Butter Knife, and
 * sends back_ll clicks to the activity's onClick. unbind may run only once; it nulls those fields
 * and detaches the one click listener.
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

public class RefundListActivity_ViewBinding implements Unbinder {
  private RefundListActivity target;

  /**
   * Holds back_ll's view so unbind can detach its click listener after the activity's field is
   * cleared.
   */
  private View view2131296374;

  @UiThread
  public RefundListActivity_ViewBinding(RefundListActivity target) {
    // The decor-view root means the content view has to be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundListActivity_ViewBinding(final RefundListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'title_tex'", TextView.class);
    // refund_trl must be a TwinklingRefreshLayout and refund_list a ListView, or the cast fails
    // while binding.
    target.refund_trl = Utils.findRequiredViewAsType(source, R.id.refund_trl, "field 'refund_trl'", TwinklingRefreshLayout.class);
    target.refund_list = Utils.findRequiredViewAsType(source, R.id.refund_list, "field 'refund_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundListActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_ll = null;
    target.title_tex = null;
    target.refund_trl = null;
    target.refund_list = null;

    // The listener captures the activity, so removing it keeps back_ll from holding the activity.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
