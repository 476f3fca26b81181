/*
 * Binds the secondHand_wv WebView of a SecondTraceActivity layout to its secondHandWv field, using
 * the window's decor view as the root when none is given. unbind clears that field and may run
 * only once; a second call throws.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.prisadex.elife.apk.R;

public class SecondTraceActivity_ViewBinding implements Unbinder {
  private SecondTraceActivity target;

  @UiThread
  public SecondTraceActivity_ViewBinding(SecondTraceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondTraceActivity_ViewBinding(SecondTraceActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not this WebView class.
    target.secondHandWv = Utils.findRequiredViewAsType(source, R.id.secondHand_wv, "field 'secondHandWv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondTraceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondHandWv = null;
  }
}
