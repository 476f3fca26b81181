/*
 * Binds FealCollectionActivity's views by id into its fields. back_ll clicks go to its onClick and
 * collcet_list item taps go to its onItemClick, while title_tex and emptyLl get no listener.
 * unbind nulls those fields and removes both listeners, and it may run only once.
 */
package com.prisadex.elife.apk.activity.serve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.widget.ItemListView;

public class FealCollectionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a repeated call can be detected.
   */
  private FealCollectionActivity target;

  private View view2131296374;

  /**
   * Kept only so unbind can remove the item-click listener from collcet_list.
   */
  private View view2131296445;

  @UiThread
  public FealCollectionActivity_ViewBinding(FealCollectionActivity target) {
    // Uses the window's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FealCollectionActivity_ViewBinding(final FealCollectionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title_tex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'title_tex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collcet_list, "field 'collcet_list' and method 'onItemClick'");
    // castView checks that the found view is an ItemListView and throws, naming the field, if it
    // is not.
    target.collcet_list = Utils.castView(view, R.id.collcet_list, "field 'collcet_list'", ItemListView.class);
    view2131296445 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    // emptyLl is also a required view, so the layout must contain empty_ll even though nothing
    // listens to it.
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FealCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the guard above rejects any later unbind.
    this.target = null;

    target.back_ll = null;
    target.title_tex = null;
    target.collcet_list = null;
    target.emptyLl = null;

    // Listeners are removed through the views kept in this class, because the target's fields were
    // nulled just above.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    ((AdapterView<?>) view2131296445).setOnItemClickListener(null);
    view2131296445 = null;
  }
}
