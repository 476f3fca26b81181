/*
 * Binds BaoFixActivity's header, location text, description field, image RecyclerView and submit
 * button to the layout, and sends taps on back_ll, share_ll and repair_btn to the single handler
 * onViewClicked(View). That handler receives the tapped view, so it has to tell the three apart
 * itself, for example by id. unbind reverses the binding and may be called only once.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class BaoFixActivity_ViewBinding implements Unbinder {
  private BaoFixActivity target;

  private View view7f090076;

  private View view7f09030b;

  private View view7f0902b8;

  @UiThread
  public BaoFixActivity_ViewBinding(BaoFixActivity target) {
    // Delegates with the activity's decor view as the root, so every id below must exist somewhere
    // in the window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoFixActivity_ViewBinding(final BaoFixActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is stored both in the activity field and in a private view field; the
    // private field lets unbind remove the listener after the activity field has been nulled.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view7f090076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.shareTitleTex = Utils.findRequiredViewAsType(source, R.id.share_title_tex, "field 'shareTitleTex'", TextView.class);
    // share_ll follows the same pattern; a missing id fails here, with the quoted field name in
    // the message, instead of later with a NullPointerException.
    view = Utils.findRequiredView(source, R.id.share_ll, "field 'shareLl' and method 'onViewClicked'");
    target.shareLl = Utils.castView(view, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
    view7f09030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cellLocation = Utils.findRequiredViewAsType(source, R.id.cellLocation, "field 'cellLocation'", TextView.class);
    target.commitc_context = Utils.findRequiredViewAsType(source, R.id.commitc_context, "field 'commitc_context'", EditText.class);
    target.repair_rv = Utils.findRequiredViewAsType(source, R.id.repair_rv, "field 'repair_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.repair_btn, "field 'repair_btn' and method 'onViewClicked'");
    target.repair_btn = Utils.castView(view, R.id.repair_btn, "field 'repair_btn'", Button.class);
    view7f0902b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is set to null, which marks the
    // binding as used up.
    BaoFixActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.shareTitleTex = null;
    target.shareLl = null;
    target.cellLocation = null;
    target.commitc_context = null;
    target.repair_rv = null;
    target.repair_btn = null;

    view7f090076.setOnClickListener(null);
    view7f090076 = null;
    view7f09030b.setOnClickListener(null);
    view7f09030b = null;
    view7f0902b8.setOnClickListener(null);
    view7f0902b8 = null;
  }
}
