/*
 * Binds the views of a SatisfiedActivity layout to that activity's fields and later releases them.
 * The constructor looks up each view id under a root view, casts it to the field's type and stores
 * it on the target. The back row and the submit button also get click listeners, and both forward
 * to target.onViewClicked. unbind may run once, after binding: it clears every field set here and
 * detaches the two listeners it installed.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class SatisfiedActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the bindings as cleared.
   */
  private SatisfiedActivity target;

  /**
   * Kept so unbind can detach the click listener set on back_ll.
   */
  private View view2131296374;

  /**
   * Kept so unbind can detach the click listener set on submit_btn.
   */
  private View view2131297078;

  @UiThread
  public SatisfiedActivity_ViewBinding(SatisfiedActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SatisfiedActivity_ViewBinding(final SatisfiedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout without back_ll fails here rather
    // than later with a null field; the description string feeds that error message.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view2131296374 = view;
    // DebouncingOnClickListener ignores a repeat click until the first has been handled, so a
    // quick double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast; a view of the wrong class throws
    // instead of being stored.
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.maninfundsTitle = Utils.findRequiredViewAsType(source, R.id.maninfunds_title, "field 'maninfundsTitle'", TextView.class);
    target.startTimeTex = Utils.findRequiredViewAsType(source, R.id.start_time_tex, "field 'startTimeTex'", TextView.class);
    target.endTimeTex = Utils.findRequiredViewAsType(source, R.id.end_time_tex, "field 'endTimeTex'", TextView.class);
    target.votePersionTex = Utils.findRequiredViewAsType(source, R.id.vote_persion_tex, "field 'votePersionTex'", TextView.class);
    target.voteDate = Utils.findRequiredViewAsType(source, R.id.vote_date, "field 'voteDate'", TextView.class);
    target.satisfiedResultLl = Utils.findRequiredViewAsType(source, R.id.satisfied_result_ll, "field 'satisfiedResultLl'", LinearLayout.class);
    target.satisfiendTitelTex = Utils.findRequiredViewAsType(source, R.id.satisfiend_titel_tex, "field 'satisfiendTitelTex'", TextView.class);
    target.satisfiedList = Utils.findRequiredViewAsType(source, R.id.satisfied_list, "field 'satisfiedList'", ListView.class);
    target.resulteSortTex = Utils.findRequiredViewAsType(source, R.id.resulte_sort_tex, "field 'resulteSortTex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131297078 = view;
    // Same handler as the back row; onViewClicked must tell the two apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.resultTex = Utils.findRequiredViewAsType(source, R.id.result_tex, "field 'resultTex'", TextView.class);
    target.isVoteLine = Utils.findRequiredViewAsType(source, R.id.isVoteLine, "field 'isVoteLine'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    target.contentTitelLayout = Utils.findRequiredViewAsType(source, R.id.content_title_layout, "field 'contentTitelLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SatisfiedActivity target = this.target;
    // A second unbind throws, since the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.maninfundsTitle = null;
    target.startTimeTex = null;
    target.endTimeTex = null;
    target.votePersionTex = null;
    target.voteDate = null;
    target.satisfiedResultLl = null;
    target.satisfiendTitelTex = null;
    target.satisfiedList = null;
    target.resulteSortTex = null;
    target.submitBtn = null;
    target.resultTex = null;
    target.isVoteLine = null;
    target.contentLayout = null;
    target.bottomLayout = null;
    target.emptyLl = null;
    target.contentTitelLayout = null;

    // Detaching the listeners drops their references to the target, so these views no longer keep
    // the activity reachable.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
  }
}
