/*
 * Connects VotingResultsActivity's annotated fields to the views in its layout and routes taps on
 * the back row to onViewClicked. The one-argument constructor searches under the window's decor
 * view, and the two-argument one searches under any given root. Each lookup throws if the id is
 * missing or the view has the wrong type, and the message names the field. unbind reverses
 * everything and can run only once.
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

import com.prisadex.elife.apk.R;

public class VotingResultsActivity_ViewBinding implements Unbinder {
  private VotingResultsActivity target;

  /**
   * Kept only so unbind can remove the click listener it set on this view.
   */
  private View view2131296374;

  @UiThread
  public VotingResultsActivity_ViewBinding(VotingResultsActivity target) {
    // The window's decor view is the root the lookups search under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VotingResultsActivity_ViewBinding(final VotingResultsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view2131296374 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTex'", TextView.class);
    target.voteTitle = Utils.findRequiredViewAsType(source, R.id.vote_title, "field 'voteTitle'", TextView.class);
    target.voteResultsLv = Utils.findRequiredViewAsType(source, R.id.voteResults_lv, "field 'voteResultsLv'", ListView.class);
    target.startTimeTex = Utils.findRequiredViewAsType(source, R.id.start_time_tex, "field 'startTimeTex'", TextView.class);
    target.endTimeTex = Utils.findRequiredViewAsType(source, R.id.end_time_tex, "field 'endTimeTex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VotingResultsActivity target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.voteTitle = null;
    target.voteResultsLv = null;
    target.startTimeTex = null;
    target.endTimeTex = null;

    // Removing the listener stops the view from keeping a reference to the activity after
    // unbinding.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
