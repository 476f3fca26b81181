package com.prisadex.elife.apk.fragment.serve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.R;

/**
 * Binds NewInfoFragment's list and refresh layout under the fragment's root view, and sends
 * newInfo_list row clicks to onItemClick. Every lookup is required, so a missing id or a
 * view of the wrong type throws while binding.
 */
public class NewInfoFragment_ViewBinding implements Unbinder {
  private NewInfoFragment target;

  /**
   * Keeps the list that got the row listener, so unbind can detach it.
   */
  private View view2131298064;

  @UiThread
  public NewInfoFragment_ViewBinding(final NewInfoFragment target, View source) {
    this.target = target;

    View view;
    target.newInfo_list_trl = Utils.findRequiredViewAsType(source, R.id.newInfo_list_trl, "field 'newInfo_list_trl'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.newInfo_list, "field 'newInfo_list' and method 'onItemClick'");
    target.newInfo_list = Utils.castView(view, R.id.newInfo_list, "field 'newInfo_list'", ListView.class);
    view2131298064 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewInfoFragment target = this.target;
    // Unbinding works only once. A second call throws before it touches anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newInfo_list_trl = null;
    target.newInfo_list = null;

    // Removing the listener leaves the list with no reference to the fragment.
    ((AdapterView<?>) view2131298064).setOnItemClickListener(null);
    view2131298064 = null;
  }
}
