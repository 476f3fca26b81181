/*
 * Fills each TextView field of a KarmaVoteAdapter.ViewHolder from a row view and later clears
 * those fields. ButterKnife.bind in the holder's constructor reaches this class by its name, so
 * the fields are set before getView reads them, and unbind releases them once.
 */
package com.prisadex.elife.apk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class KarmaVoteAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the binding as cleared.
   */
  private KarmaVoteAdapter.ViewHolder target;

  @UiThread
  public KarmaVoteAdapter$ViewHolder_ViewBinding(KarmaVoteAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a TextView, and the
    // quoted field name appears in that error.
    target.estateTex = Utils.findRequiredViewAsType(source, R.id.estate_tex, "field 'estateTex'", TextView.class);
    target.candidateTex = Utils.findRequiredViewAsType(source, R.id.candidate_tex, "field 'candidateTex'", TextView.class);
    target.candidateMemberNum = Utils.findRequiredViewAsType(source, R.id.candidateMemberNum, "field 'candidateMemberNum'", TextView.class);
    target.alternateTex = Utils.findRequiredViewAsType(source, R.id.alternate_tex, "field 'alternateTex'", TextView.class);
    target.karmaState = Utils.findRequiredViewAsType(source, R.id.karma_state, "field 'karmaState'", TextView.class);
    target.houseNum = Utils.findRequiredViewAsType(source, R.id.houseNum, "field 'houseNum'", TextView.class);
    target.karamDateTex = Utils.findRequiredViewAsType(source, R.id.karamDate_tex, "field 'karamDateTex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KarmaVoteAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.estateTex = null;
    target.candidateTex = null;
    target.candidateMemberNum = null;
    target.alternateTex = null;
    target.karmaState = null;
    target.houseNum = null;
    target.karamDateTex = null;
  }
}
