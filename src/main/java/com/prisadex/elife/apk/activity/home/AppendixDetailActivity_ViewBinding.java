/*
 * Connects AppendixDetailActivity's annotated fields to the views in its layout, sends taps on
 * back_ll to onViewClicked(), and undoes all of this in unbind. The one-argument constructor uses
 * the activity's window decor view as the root to search.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.widget.ItemListView;

public class AppendixDetailActivity_ViewBinding implements Unbinder {
  private AppendixDetailActivity target;

  private View view7f090076;

  @UiThread
  public AppendixDetailActivity_ViewBinding(AppendixDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppendixDetailActivity_ViewBinding(final AppendixDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if back_ll is absent; the view is kept in
    // view7f090076 so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view7f090076 = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has been
    // processed, so a quick double tap reaches finish() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.picRv = Utils.findRequiredViewAsType(source, R.id.pic_rv, "field 'picRv'", RecyclerView.class);
    target.annexLvs = Utils.findRequiredViewAsType(source, R.id.annex_lvs, "field 'annexLvs'", ItemListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppendixDetailActivity target = this.target;
    // A second unbind throws instead of passing silently; the fields are nulled before the
    // listener is removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.picRv = null;
    target.annexLvs = null;

    view7f090076.setOnClickListener(null);
    view7f090076 = null;
  }
}
