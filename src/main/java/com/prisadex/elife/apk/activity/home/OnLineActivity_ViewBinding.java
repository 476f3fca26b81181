/*
 * Connects OnLineActivity's annotated fields and its back-click handler to views from a given
 * root. The constructor looks up each view by id and casts it before storing it on the activity,
 * and it wires a click listener to the back view. unbind reverses this, and it can run only once.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class OnLineActivity_ViewBinding implements Unbinder {
  private OnLineActivity target;

  private View backView;

  @UiThread
  public OnLineActivity_ViewBinding(OnLineActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnLineActivity_ViewBinding(final OnLineActivity target, View source) {
    this.target = target;

    View view;
    target.allRb = Utils.findRequiredViewAsType(source, R.id.all_rb, "field 'allRb'", RadioButton.class);
    target.recodRb = Utils.findRequiredViewAsType(source, R.id.recod_rb, "field 'recodRb'", RadioButton.class);
    target.onlineStateRg = Utils.findRequiredViewAsType(source, R.id.online_state_rg, "field 'onlineStateRg'", RadioGroup.class);
    // The back view is kept in backView so that unbind can detach its click listener later.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    backView = view;
    // A debouncing listener drops rapid repeat clicks, so a quick double tap does not call
    // finish() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineActivity target = this.target;
    // Clearing target first makes a second unbind call reach this check and throw instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allRb = null;
    target.recodRb = null;
    target.onlineStateRg = null;
    target.backLl = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
