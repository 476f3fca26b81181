/*
 * Butter Knife binding that fills the ten view fields of one CandidateAdapter.ViewHolder by
 * resource id and clears them on unbind. It binds seven text views and the agree, disagree and
 * waiver check boxes. The row passed as source must contain every id with the listed view class,
 * or the constructor throws at the first failing lookup and leaves the later fields unset.
 */
package com.prisadex.elife.apk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class CandidateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CandidateAdapter.ViewHolder target;

  @UiThread
  public CandidateAdapter$ViewHolder_ViewBinding(CandidateAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when this lookup fails.
    target.candidatesNameTex = Utils.findRequiredViewAsType(source, R.id.candidates_Name_tex, "field 'candidatesNameTex'", TextView.class);
    target.candidatesSexTex = Utils.findRequiredViewAsType(source, R.id.candidates_Sex_tex, "field 'candidatesSexTex'", TextView.class);
    target.candidateAgeTex = Utils.findRequiredViewAsType(source, R.id.candidate_Age_tex, "field 'candidateAgeTex'", TextView.class);
    target.postTex = Utils.findRequiredViewAsType(source, R.id.post_tex, "field 'postTex'", TextView.class);
    target.occupationTex = Utils.findRequiredViewAsType(source, R.id.occupation_tex, "field 'occupationTex'", TextView.class);
    target.workUnitTex = Utils.findRequiredViewAsType(source, R.id.workUnit_tex, "field 'workUnitTex'", TextView.class);
    target.checkDetailTex = Utils.findRequiredViewAsType(source, R.id.check_detail_tex, "field 'checkDetailTex'", TextView.class);
    // The three check boxes are bound like the text views; CandidateAdapter attaches their click
    // listeners on each bind, not this class.
    target.agreeCkb = Utils.findRequiredViewAsType(source, R.id.agree_ckb, "field 'agreeCkb'", CheckBox.class);
    target.disagreeCkb = Utils.findRequiredViewAsType(source, R.id.disagree_ckb, "field 'disagreeCkb'", CheckBox.class);
    target.waiverCkb = Utils.findRequiredViewAsType(source, R.id.waiver_ckb, "field 'waiverCkb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CandidateAdapter.ViewHolder target = this.target;
    // Target is nulled before the fields are cleared, so only the first unbind succeeds and later
    // calls throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.candidatesNameTex = null;
    target.candidatesSexTex = null;
    target.candidateAgeTex = null;
    target.postTex = null;
    target.occupationTex = null;
    target.workUnitTex = null;
    target.checkDetailTex = null;
    target.agreeCkb = null;
    target.disagreeCkb = null;
    target.waiverCkb = null;
  }
}
