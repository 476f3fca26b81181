/*
 * Connects KarmaVoteListActivity's annotated fields to views found by id in a source view, routes
 * taps on the back row to onViewClicked, and undoes all of it in unbind. The one-argument
 * constructor uses the activity's decor view as the source. Each lookup is required, so a missing
 * or wrongly typed view fails during binding rather than later.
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

public class KarmaVoteListActivity_ViewBinding implements Unbinder {
  private KarmaVoteListActivity target;

  /**
   * Holds the back row only so that unbind can detach its click listener.
   */
  private View view2131296374;

  @UiThread
  public KarmaVoteListActivity_ViewBinding(KarmaVoteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KarmaVoteListActivity_ViewBinding(final KarmaVoteListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view2131296374 = view;
    // Taps that arrive before the previous one has been released on the main thread are ignored,
    // so a quick burst calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.karmaList = Utils.findRequiredViewAsType(source, R.id.karma_list, "field 'karmaList'", ListView.class);
    target.karmaListTrl = Utils.findRequiredViewAsType(source, R.id.karma_list_trl, "field 'karmaListTrl'", TwinklingRefreshLayout.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KarmaVoteListActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.karmaList = null;
    target.karmaListTrl = null;
    target.emptyLl = null;

    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
