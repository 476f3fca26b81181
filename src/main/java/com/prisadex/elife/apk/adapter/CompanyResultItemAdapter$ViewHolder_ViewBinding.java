/*
 * Binds the name, description and result-state text views of a CompanyResultItemAdapter row holder
 * by id and clears them on unbind.
 */
package com.prisadex.elife.apk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class CompanyResultItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompanyResultItemAdapter.ViewHolder target;

  @UiThread
  public CompanyResultItemAdapter$ViewHolder_ViewBinding(CompanyResultItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type in item_result_company makes the lookup throw with the
    // quoted field name.
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
    target.companyDes = Utils.findRequiredViewAsType(source, R.id.companyDes, "field 'companyDes'", TextView.class);
    target.resultState = Utils.findRequiredViewAsType(source, R.id.result_state, "field 'resultState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyResultItemAdapter.ViewHolder target = this.target;
    // A second unbind throws because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyName = null;
    target.companyDes = null;
    target.resultState = null;
  }
}
