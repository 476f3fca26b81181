/*
 * Wires ComplaintHistoryActivity's back button, title, complaint list and its
 * TwinklingRefreshLayout to views found under the given source view. Clicks on back go to the
 * activity's onViewClicked with no arguments. The one-argument constructor uses the window's decor
 * view as the source, and unbind undoes each assignment.
 */
package com.prisadex.elife.apk.activity.home;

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

public class ComplaintHistoryActivity_ViewBinding implements Unbinder {
  private ComplaintHistoryActivity target;

  private View view2131296374;

  @UiThread
  public ComplaintHistoryActivity_ViewBinding(ComplaintHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintHistoryActivity_ViewBinding(final ComplaintHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Back is looked up untyped first, so the same view serves both the field and the click
    // listener; castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.complaintList = Utils.findRequiredViewAsType(source, R.id.complaint_list, "field 'complaintList'", ListView.class);
    target.complaintListTrl = Utils.findRequiredViewAsType(source, R.id.complaint_list_trl, "field 'complaintListTrl'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintHistoryActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.complaintList = null;
    target.complaintListTrl = null;

    // Without this, the listener would keep the activity reachable from the view.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
