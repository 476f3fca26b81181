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
 * Binds OtherFealFragment's list, refresh layout and empty placeholder under the fragment's root
 * view, and sends otherfeal_list row clicks to onItemClick. Every lookup is required, so a
 * missing id or a view of the wrong type throws while binding.
 */
public class OtherFealFragment_ViewBinding implements Unbinder {
  private OtherFealFragment target;

  /**
   * Keeps the list that got the row listener, so unbind can detach it.
   */
  private View view2131298067;

  @UiThread
  public OtherFealFragment_ViewBinding(final OtherFealFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.otherfeal_list, "field 'otherfeal_list' and method 'onItemClick'");
    target.otherfeal_list = Utils.castView(view, R.id.otherfeal_list, "field 'otherfeal_list'", ListView.class);
    view2131298067 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    target.otherfeal_list_trl = Utils.findRequiredViewAsType(source, R.id.otherfeal_list_trl, "field 'otherfeal_list_trl'", TwinklingRefreshLayout.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherFealFragment target = this.target;
    // Unbinding works only once. A second call throws before it touches anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherfeal_list = null;
    target.otherfeal_list_trl = null;
    target.emptyLl = null;

    // Removing the listener leaves the list with no reference to the fragment.
    ((AdapterView<?>) view2131298067).setOnItemClickListener(null);
    view2131298067 = null;
  }
}
