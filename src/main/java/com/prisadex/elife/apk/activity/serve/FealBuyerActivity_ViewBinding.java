/*
 * Binds FealBuyerActivity's four views by id into its fields. It sends back_ll clicks to onClick
 * and buyer_list item taps to onItemClick, and unbind undoes both. The constructor needs the
 * layout to be set already, and unbind may run only once.
 */
package com.prisadex.elife.apk.activity.serve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.R;

public class FealBuyerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already released.
   */
  private FealBuyerActivity target;

  /**
   * Views that received listeners are kept here so unbind can detach them after the target's
   * fields are nulled.
   */
  private View view2131296374;

  private View view2131296398;

  @UiThread
  public FealBuyerActivity_ViewBinding(FealBuyerActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FealBuyerActivity_ViewBinding(final FealBuyerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its message names the field and method
    // that needed the view.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    view2131296374 = view;
    // The debouncing listener ignores a click that follows too quickly on the previous one before
    // calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title_tex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'title_tex'", TextView.class);
    target.buyer_trl = Utils.findRequiredViewAsType(source, R.id.buyer_trl, "field 'buyer_trl'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.buyer_list, "field 'buyer_list' and method 'onItemClick'");
    target.buyer_list = Utils.castView(view, R.id.buyer_list, "field 'buyer_list'", ListView.class);
    view2131296398 = view;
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
    FealBuyerActivity target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_ll = null;
    target.title_tex = null;
    target.buyer_trl = null;
    target.buyer_list = null;

    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    ((AdapterView<?>) view2131296398).setOnItemClickListener(null);
    view2131296398 = null;
  }
}
