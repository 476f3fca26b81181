/*
 * Connects ProSelectDetailActivity's annotated view fields to its layout with ButterKnife, and
 * sends clicks on back_ll and share_ll to onViewClicked, where share_ll triggers submit. The
 * constructor resolves each id in the source view and fails with a message naming the dependent
 * field when a view is missing or of another type. unbind nulls every field, detaches both click
 * listeners and throws if it is called after the target has already been cleared.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class ProSelectDetailActivity_ViewBinding implements Unbinder {
  private ProSelectDetailActivity target;

  /**
   * Kept so unbind can detach the back_ll click listener.
   */
  private View view2131296374;

  /**
   * Kept so unbind can detach the share_ll listener, which starts submit.
   */
  private View view2131297035;

  @UiThread
  public ProSelectDetailActivity_ViewBinding(ProSelectDetailActivity target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProSelectDetailActivity_ViewBinding(final ProSelectDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.shareTitleTex = Utils.findRequiredViewAsType(source, R.id.share_title_tex, "field 'shareTitleTex'", TextView.class);
    // share_ll is both a field and a click target. It is therefore looked up with findRequiredView
    // and then cast, keeping the raw view for the listener.
    view = Utils.findRequiredView(source, R.id.share_ll, "field 'shareLl' and method 'onViewClicked'");
    target.shareLl = Utils.castView(view, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
    view2131297035 = view;
    // The debouncing listener filters rapid repeat taps on the submit area before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.villageTitleTex = Utils.findRequiredViewAsType(source, R.id.village_title_tex, "field 'villageTitleTex'", TextView.class);
    target.startTimeTex = Utils.findRequiredViewAsType(source, R.id.start_time_tex, "field 'startTimeTex'", TextView.class);
    target.endTimeTex = Utils.findRequiredViewAsType(source, R.id.end_time_tex, "field 'endTimeTex'", TextView.class);
    target.voteName = Utils.findRequiredViewAsType(source, R.id.voteName, "field 'voteName'", TextView.class);
    target.voteTime = Utils.findRequiredViewAsType(source, R.id.voteTime, "field 'voteTime'", TextView.class);
    target.compayLv = Utils.findRequiredViewAsType(source, R.id.compay_lv, "field 'compayLv'", ListView.class);
    target.resultLl = Utils.findRequiredViewAsType(source, R.id.result_ll, "field 'resultLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProSelectDetailActivity target = this.target;
    // Clearing target before the fields makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.shareTitleTex = null;
    target.shareLl = null;
    target.titleRl = null;
    target.villageTitleTex = null;
    target.startTimeTex = null;
    target.endTimeTex = null;
    target.voteName = null;
    target.voteTime = null;
    target.compayLv = null;
    target.resultLl = null;

    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
  }
}
