/*
 * Connects ProSelecActivity's annotated fields and back-button handler to the views of its layout,
 * and unbind undoes that connection. The one-argument constructor searches the window's decor
 * view. The two-argument constructor does the lookups and keeps the back view so that unbind can
 * remove its listener.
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

public class ProSelecActivity_ViewBinding implements Unbinder {
  private ProSelecActivity target;

  private View view2131296374;

  @UiThread
  public ProSelecActivity_ViewBinding(ProSelecActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProSelecActivity_ViewBinding(final ProSelecActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and the
    // method in that message.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view2131296374 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.proSelecLv = Utils.findRequiredViewAsType(source, R.id.pro_selec_lv, "field 'proSelecLv'", ListView.class);
    target.proSelecTrl = Utils.findRequiredViewAsType(source, R.id.pro_selec_trl, "field 'proSelecTrl'", TwinklingRefreshLayout.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProSelecActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.proSelecLv = null;
    target.proSelecTrl = null;
    target.emptyLl = null;

    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
