/*
 * ButterKnife binding that fills AllExpertsFragment's list and refresh layout fields from an
 * inflated view and clears them again. The fragment creates it in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.prisadex.elife.apk.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.R;

public class AllExpertsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private AllExpertsFragment target;

  @UiThread
  public AllExpertsFragment_ViewBinding(AllExpertsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so layout
    // mismatches fail at bind time.
    target.allExpertsLv = Utils.findRequiredViewAsType(source, R.id.allExperts_lv, "field 'allExpertsLv'", ListView.class);
    target.allExpertsTrl = Utils.findRequiredViewAsType(source, R.id.allExperts_trl, "field 'allExpertsTrl'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllExpertsFragment target = this.target;
    // A second unbind fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment's onResponse detect that its view is gone.
    target.allExpertsLv = null;
    target.allExpertsTrl = null;
  }
}
