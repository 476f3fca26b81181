/*
 * Butter Knife binding that fills the three view fields of one AllExpertsAdapter.ViewHolder from
 * an inflated expert row by resource id, and clears them again on unbind.
 */
package com.prisadex.elife.apk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.widget.CircleImageView;

public class AllExpertsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllExpertsAdapter.ViewHolder target;

  @UiThread
  public AllExpertsAdapter$ViewHolder_ViewBinding(AllExpertsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class,
    // so the row layout must hold all three views.
    target.expertsIcon = Utils.findRequiredViewAsType(source, R.id.experts_icon, "field 'expertsIcon'", CircleImageView.class);
    target.nickNameTex = Utils.findRequiredViewAsType(source, R.id.nick_name_tex, "field 'nickNameTex'", TextView.class);
    target.introduceTex = Utils.findRequiredViewAsType(source, R.id.introduce_tex, "field 'introduceTex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllExpertsAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null before clearing the fields, so any second call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expertsIcon = null;
    target.nickNameTex = null;
    target.introduceTex = null;
  }
}
