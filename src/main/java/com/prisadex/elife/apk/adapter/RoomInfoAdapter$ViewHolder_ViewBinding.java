/*
 * Looks up the five views of one room row by id in a source view, stores them in the given
 * RoomInfoAdapter.ViewHolder, and clears them again on unbind. The constructor fills every field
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

public class RoomInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomInfoAdapter.ViewHolder target;

  @UiThread
  public RoomInfoAdapter$ViewHolder_ViewBinding(RoomInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails right away when an id is missing from the source view or has
    // the wrong view class; the quoted text names the field in the error.
    target.roomName = Utils.findRequiredViewAsType(source, R.id.roomName, "field 'roomName'", TextView.class);
    target.votePersionTex = Utils.findRequiredViewAsType(source, R.id.vote_persion_tex, "field 'votePersionTex'", TextView.class);
    target.voteDate = Utils.findRequiredViewAsType(source, R.id.vote_date, "field 'voteDate'", TextView.class);
    target.votePersonLl = Utils.findRequiredViewAsType(source, R.id.votePerson_ll, "field 'votePersonLl'", LinearLayout.class);
    target.voteTiemLl = Utils.findRequiredViewAsType(source, R.id.voteTiem_ll, "field 'voteTiemLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields is what turns a second unbind into an
    // exception.
    this.target = null;

    target.roomName = null;
    target.votePersionTex = null;
    target.voteDate = null;
    target.votePersonLl = null;
    target.voteTiemLl = null;
  }
}
