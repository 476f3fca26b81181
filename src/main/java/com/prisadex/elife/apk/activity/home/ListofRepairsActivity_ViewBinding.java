/*
 * Binds ListofRepairsActivity's annotated view fields by id from a source view, sends back-row
 * taps to onViewClicked, and reverses all of that in unbind. The single-argument constructor uses
 * the activity's decor view as the source. Required lookups fail at bind time if a view is missing
 * or has the wrong type, so layout ids and field types must stay in step with the activity's
 * annotations.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.R;

public class ListofRepairsActivity_ViewBinding implements Unbinder {
  private ListofRepairsActivity target;

  /**
   * The back row is kept only so that unbind can remove its click listener.
   */
  private View view2131296374;

  @UiThread
  public ListofRepairsActivity_ViewBinding(ListofRepairsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListofRepairsActivity_ViewBinding(final ListofRepairsActivity target, View source) {
    this.target = target;

    View view;
    // The back row is both a field and a click source, so it is found once and then cast, rather
    // than using the typed lookup the other fields use.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view2131296374 = view;
    // Taps that arrive before the previous one has been released on the main thread are dropped,
    // so a burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.repairList = Utils.findRequiredViewAsType(source, R.id.repair_list, "field 'repairList'", ListView.class);
    target.repairListTrl = Utils.findRequiredViewAsType(source, R.id.repair_list_trl, "field 'repairListTrl'", TwinklingRefreshLayout.class);
    target.defaultStateRb = Utils.findRequiredViewAsType(source, R.id.default_state_rb, "field 'defaultStateRb'", RadioButton.class);
    target.endRepairRb = Utils.findRequiredViewAsType(source, R.id.end_repair_rb, "field 'endRepairRb'", RadioButton.class);
    target.alreadyEvaluatedRb = Utils.findRequiredViewAsType(source, R.id.already_evaluated_rb, "field 'alreadyEvaluatedRb'", RadioButton.class);
    target.alreadyCheckRb = Utils.findRequiredViewAsType(source, R.id.already_check_rb, "field 'alreadyCheckRb'", RadioButton.class);
    // No checked-change handling is wired here; the activity registers itself on the radio group
    // in initView.
    target.repairsStateRg = Utils.findRequiredViewAsType(source, R.id.repairs_state_rg, "field 'repairsStateRg'", RadioGroup.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListofRepairsActivity target = this.target;
    // unbind can run only once; clearing target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.repairList = null;
    target.repairListTrl = null;
    target.defaultStateRb = null;
    target.endRepairRb = null;
    target.alreadyEvaluatedRb = null;
    target.alreadyCheckRb = null;
    target.repairsStateRg = null;
    // Every bound field is cleared so the activity stops referencing the views after unbinding.
    target.emptyLl = null;

    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
