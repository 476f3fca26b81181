/*
 * Binds the five views of OtherVoteListActivity into its fields and sends back-row clicks to the
 * activity's no-argument onViewClicked. unbind nulls those fields and detaches the listener, and
 * throws if it is called again.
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

public class OtherVoteListActivity_ViewBinding implements Unbinder {
  private OtherVoteListActivity target;

  private View backLlView;

  @UiThread
  public OtherVoteListActivity_ViewBinding(OtherVoteListActivity target) {
    // The window's decor view is the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherVoteListActivity_ViewBinding(final OtherVoteListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, matching the activity's handler, which finishes the
        // screen.
        target.onViewClicked();
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.otherList = Utils.findRequiredViewAsType(source, R.id.other_list, "field 'otherList'", ListView.class);
    target.otherListTrl = Utils.findRequiredViewAsType(source, R.id.other_list_trl, "field 'otherListTrl'", TwinklingRefreshLayout.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherVoteListActivity target = this.target;
    // A second unbind call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.otherList = null;
    target.otherListTrl = null;
    target.emptyLl = null;

    // The listener is removed through the kept view because target.backLl is already null at this
    // point.
    backLlView.setOnClickListener(null);
    backLlView = null;
  }
}
