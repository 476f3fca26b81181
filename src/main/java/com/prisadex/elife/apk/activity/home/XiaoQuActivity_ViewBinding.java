/*
 * Binds XiaoQuActivity's back row, title, list, refresh layout and empty view from the given root
 * and sends back-row taps to onViewClicked. Lookups throw, naming the field, if a view is missing
 * or has the wrong type. unbind nulls every bound field and detaches the listener, and a second
 * call throws.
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

public class XiaoQuActivity_ViewBinding implements Unbinder {
  private XiaoQuActivity target;

  /**
   * Holds the back row only so unbind can clear its listener later.
   */
  private View view2131296374;

  @UiThread
  public XiaoQuActivity_ViewBinding(XiaoQuActivity target) {
    // Delegates to the two-argument constructor, using the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiaoQuActivity_ViewBinding(final XiaoQuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view2131296374 = view;
    // The debouncing listener ignores rapid repeat taps on the back row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTex'", TextView.class);
    target.xiaoquList = Utils.findRequiredViewAsType(source, R.id.xiaoqu_list, "field 'xiaoquList'", ListView.class);
    target.xiaoquListTrl = Utils.findRequiredViewAsType(source, R.id.xiaoqu_list_trl, "field 'xiaoquListTrl'", TwinklingRefreshLayout.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoQuActivity target = this.target;
    // Clearing target before the fields makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.xiaoquList = null;
    target.xiaoquListTrl = null;
    target.emptyLl = null;

    // Removing the listener releases the view's reference to the activity.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
