/*
 * Looks up the views of UserStatementActivity and assigns them to its annotated fields, sending
 * clicks on the back row to onViewClicked through a debouncing listener; unbind reverses all of
 * this.
 */
package com.prisadex.elife.apk.activity;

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

public class UserStatementActivity_ViewBinding implements Unbinder {
  private UserStatementActivity target;

  private View view2131296374;

  @UiThread
  public UserStatementActivity_ViewBinding(UserStatementActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserStatementActivity_ViewBinding(final UserStatementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming both the field and the method in its
    // message.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    // Kept so that unbind can remove the click listener from this view.
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.statementContent = Utils.findRequiredViewAsType(source, R.id.statement_content, "field 'statementContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStatementActivity target = this.target;
    // target is cleared after the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.statementContent = null;

    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
