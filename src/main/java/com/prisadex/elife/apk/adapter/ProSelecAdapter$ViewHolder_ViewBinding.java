/*
 * Looks up the four views of one tender row by id in a source view, stores them in the given
 * ProSelecAdapter.ViewHolder, and clears them again on unbind. The constructor fills every field
 * at once. unbind may run only once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.prisadex.elife.apk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class ProSelecAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProSelecAdapter.ViewHolder target;

  @UiThread
  public ProSelecAdapter$ViewHolder_ViewBinding(ProSelecAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails right away if the id is missing from the source view or the
    // view is not of the given class; the quoted text names the field in that error.
    target.voteTitleTex = Utils.findRequiredViewAsType(source, R.id.vote_title_tex, "field 'voteTitleTex'", TextView.class);
    target.voteStateTex = Utils.findRequiredViewAsType(source, R.id.vote_state_tex, "field 'voteStateTex'", TextView.class);
    target.proSelecBg = Utils.findRequiredViewAsType(source, R.id.pro_selec_bg, "field 'proSelecBg'", LinearLayout.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProSelecAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields is what makes a repeated unbind throw.
    this.target = null;

    target.voteTitleTex = null;
    target.voteStateTex = null;
    target.proSelecBg = null;
    target.itemDate = null;
  }
}
