/*
 * Binds the six views of a CompanyItemAdapter row holder by resource id and clears them again on
 * unbind.
 */
package com.prisadex.elife.apk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class CompanyItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompanyItemAdapter.ViewHolder target;

  @UiThread
  public CompanyItemAdapter$ViewHolder_ViewBinding(CompanyItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the row layout or the view
    // has another type, so removing one of these ids from item_company breaks every row.
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
    target.companyDes = Utils.findRequiredViewAsType(source, R.id.companyDes, "field 'companyDes'", TextView.class);
    target.agreeCkb = Utils.findRequiredViewAsType(source, R.id.agree_ckb, "field 'agreeCkb'", CheckBox.class);
    target.disagreeCkb = Utils.findRequiredViewAsType(source, R.id.disagree_ckb, "field 'disagreeCkb'", CheckBox.class);
    target.waiverCkb = Utils.findRequiredViewAsType(source, R.id.waiver_ckb, "field 'waiverCkb'", CheckBox.class);
    target.voteRg = Utils.findRequiredViewAsType(source, R.id.vote_rg, "field 'voteRg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyItemAdapter.ViewHolder target = this.target;
    // Unbinding works only once; the target reference is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row views be garbage-collected while the holder object stays
    // alive.
    target.companyName = null;
    target.companyDes = null;
    target.agreeCkb = null;
    target.disagreeCkb = null;
    target.waiverCkb = null;
    target.voteRg = null;
  }
}
