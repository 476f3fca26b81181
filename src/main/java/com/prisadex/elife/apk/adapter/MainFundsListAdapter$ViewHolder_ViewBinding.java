/*
 * Fills the six view fields of a MainFundsListAdapter.ViewHolder from a row view and later clears
 * them. ButterKnife.bind in the holder's constructor reaches this class, and the holder then reads
 * the backgrounds, text and colours of these views, so the fields must be set first.
 */
package com.prisadex.elife.apk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class MainFundsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainFundsListAdapter.ViewHolder target;

  @UiThread
  public MainFundsListAdapter$ViewHolder_ViewBinding(MainFundsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.estateNameTex = Utils.findRequiredViewAsType(source, R.id.estateName_tex, "field 'estateNameTex'", TextView.class);
    target.voteStateTex = Utils.findRequiredViewAsType(source, R.id.voteState_tex, "field 'voteStateTex'", TextView.class);
    // Two lookups expect layout types, LinearLayout and RelativeLayout; a row view whose ids point
    // to other view types makes the lookup throw.
    target.mainfundsBg = Utils.findRequiredViewAsType(source, R.id.mainfunds_bg, "field 'mainfundsBg'", LinearLayout.class);
    target.mainfundsTitle = Utils.findRequiredViewAsType(source, R.id.mainfunds_title, "field 'mainfundsTitle'", TextView.class);
    target.mainfundsTypeBg = Utils.findRequiredViewAsType(source, R.id.mainfunds_type_bg, "field 'mainfundsTypeBg'", RelativeLayout.class);
    target.voteTime = Utils.findRequiredViewAsType(source, R.id.vote_time, "field 'voteTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFundsListAdapter.ViewHolder target = this.target;
    // Bindings can be cleared once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the default look saved in the holder stays.
    target.estateNameTex = null;
    target.voteStateTex = null;
    target.mainfundsBg = null;
    target.mainfundsTitle = null;
    target.mainfundsTypeBg = null;
    target.voteTime = null;
  }
}
