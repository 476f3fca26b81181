/*
 * Binds FangKeActivity's annotated fields to views found by id in a source view and forwards
 * clicks on four of them to onViewClicked. Each clicked view is also kept in a field so unbind can
 * detach its listener. unbind clears every bound field and listener, and a second call fails.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class FangKeActivity_ViewBinding implements Unbinder {
  private FangKeActivity target;

  /**
   * These four fields hold the views given click listeners; unbind uses them to remove those
   * listeners.
   */
  private View view2131296374;

  private View view2131297018;

  private View view2131296480;

  private View view2131297033;

  @UiThread
  public FangKeActivity_ViewBinding(FangKeActivity target) {
    // With no source given, the activity's window decor view is used as the root for all id
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FangKeActivity_ViewBinding(final FangKeActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing causes an error that includes the quoted description.
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onViewClicked'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    view2131296374 = view;
    // The debouncing listener drops repeated clicks that arrive too close together, so
    // onViewClicked does not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_equipment_btn, "field 'selectEquipmentBtn' and method 'onViewClicked'");
    target.selectEquipmentBtn = Utils.castView(view, R.id.select_equipment_btn, "field 'selectEquipmentBtn'", Button.class);
    view2131297018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.creat_pwd_btn, "field 'creatPwdBtn' and method 'onViewClicked'");
    target.creatPwdBtn = Utils.castView(view, R.id.creat_pwd_btn, "field 'creatPwdBtn'", Button.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", TextView.class);
    view2131297033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pass_pwd = Utils.findRequiredViewAsType(source, R.id.pass_pwd, "field 'pass_pwd'", TextView.class);
    target.effectiveTv = Utils.findRequiredViewAsType(source, R.id.effective_tv, "field 'effectiveTv'", TextView.class);
    target.visiWv = Utils.findRequiredViewAsType(source, R.id.visi_wv, "field 'visiWv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FangKeActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLl = null;
    target.back_ll = null;
    target.selectEquipmentBtn = null;
    target.creatPwdBtn = null;
    target.shareBtn = null;
    target.pass_pwd = null;
    target.effectiveTv = null;
    target.visiWv = null;

    // Listeners are removed so the views no longer reference the activity through their click
    // handlers.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131297018.setOnClickListener(null);
    view2131297018 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
  }
}
