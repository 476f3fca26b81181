/*
 * Binds OftenNumActivity's annotated views for ButterKnife and routes clicks on the back layout
 * and the group bar to onViewClicked. The constructor assigns each field from the source view and
 * keeps the two clickable views so unbind can detach their listeners. unbind clears the fields and
 * may run only once.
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

import com.prisadex.elife.apk.R;

public class OftenNumActivity_ViewBinding implements Unbinder {
  private OftenNumActivity target;

  private View view2131296374;

  private View view2131296619;

  @UiThread
  public OftenNumActivity_ViewBinding(OftenNumActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OftenNumActivity_ViewBinding(final OftenNumActivity target, View source) {
    this.target = target;

    View view;
    target.backLl = Utils.castView(view = Utils.findRequiredView(source, R.id.c_head_layout_left_ll_back1, "field 'backLl' and method 'onViewClicked'"), R.id.c_head_layout_left_ll_back1, "field 'backLl'", LinearLayout.class);
    view2131296374 = view;
    // Both listeners pass the clicked view, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.phoneList = Utils.findRequiredViewAsType(source, R.id.phoneList, "field 'phoneList'", ListView.class);
    target.groupNameTex = Utils.findRequiredViewAsType(source, R.id.groupName_tex, "field 'groupNameTex'", TextView.class);
    // Lookup and cast are separate steps here, and the found view is kept so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.group_ll, "field 'groupLl' and method 'onViewClicked'");
    target.groupLl = Utils.castView(view, R.id.group_ll, "field 'groupLl'", LinearLayout.class);
    view2131296619 = view;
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
    OftenNumActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.phoneList = null;
    target.groupNameTex = null;
    target.groupLl = null;

    // Listeners are removed so these views no longer call into the released activity.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
  }
}
