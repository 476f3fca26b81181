/*
 * Looks up XiaoQuDetailActivity's back row, title and WebView under the given root, assigns them
 * to its fields, and routes back-row taps to onViewClicked. Each lookup throws, naming the field,
 * when the id is missing or the type does not match. unbind clears the fields and the listener,
 * and fails if it runs twice.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class XiaoQuDetailActivity_ViewBinding implements Unbinder {
  private XiaoQuDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View view2131296374;

  @UiThread
  public XiaoQuDetailActivity_ViewBinding(XiaoQuDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiaoQuDetailActivity_ViewBinding(final XiaoQuDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view2131296374 = view;
    // Repeat taps in quick succession are ignored, so the activity is finished once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTex'", TextView.class);
    target.general_webView = Utils.findRequiredViewAsType(source, R.id.general_webView, "field 'general_webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoQuDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so any second unbind hits the IllegalStateException above.
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.general_webView = null;

    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
