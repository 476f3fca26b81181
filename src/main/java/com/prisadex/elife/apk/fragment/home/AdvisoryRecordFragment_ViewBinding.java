/*
 * ButterKnife binding that fills AdvisoryRecordFragment's list, refresh layout and switch fields
 * from an inflated view and clears them again. The fragment creates it through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView.
 */
package com.prisadex.elife.apk.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.R;

public class AdvisoryRecordFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private AdvisoryRecordFragment target;

  @UiThread
  public AdvisoryRecordFragment_ViewBinding(AdvisoryRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change shows up at bind time.
    target.advisoryLv = Utils.findRequiredViewAsType(source, R.id.advisory_lv, "field 'advisoryLv'", ListView.class);
    target.advisoryTrl = Utils.findRequiredViewAsType(source, R.id.advisory_trl, "field 'advisoryTrl'", TwinklingRefreshLayout.class);
    target.onlymeSw = Utils.findRequiredViewAsType(source, R.id.onlyme_sw, "field 'onlymeSw'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvisoryRecordFragment target = this.target;
    // A second unbind fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what lets the fragment's onResponse detect that its view is gone.
    target.advisoryLv = null;
    target.advisoryTrl = null;
    target.onlymeSw = null;
  }
}
