package com.prisadex.elife.apk.fragment.serve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.R;

/**
 * Binds PublishedFragment's list, refresh layout and empty placeholder under the fragment's root
 * view, and sends published_list row clicks to onItemClick. Every lookup is required, so a
 * missing id or a view of the wrong type throws while binding.
 */
public class PublishedFragment_ViewBinding implements Unbinder {
  private PublishedFragment target;

  /**
   * Keeps the list that got the row listener, so unbind can detach it.
   */
  private View view2131298084;

  @UiThread
  public PublishedFragment_ViewBinding(final PublishedFragment target, View source) {
    this.target = target;

    View view;
    target.published_list_trl = Utils.findRequiredViewAsType(source, R.id.published_list_trl, "field 'published_list_trl'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.published_list, "field 'published_list' and method 'onItemClick'");
    target.published_list = Utils.castView(view, R.id.published_list, "field 'published_list'", ListView.class);
    view2131298084 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishedFragment target = this.target;
    // Unbinding works only once. A second call throws before it touches anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.published_list_trl = null;
    target.published_list = null;
    target.emptyLl = null;

    // Removing the listener leaves the list with no reference to the fragment.
    ((AdapterView<?>) view2131298084).setOnItemClickListener(null);
    view2131298084 = null;
  }
}
