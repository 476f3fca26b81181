/*
 * Binds the avatar, nickname and introduction views of a ConsultItemAdapter row holder by resource
 * id and releases them on unbind.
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

public class ConsultItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConsultItemAdapter.ViewHolder target;

  @UiThread
  public ConsultItemAdapter$ViewHolder_ViewBinding(ConsultItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups throw with the quoted field name if online_item lacks an id or a view is not of the
    // stated type.
    target.expertsIcon = Utils.findRequiredViewAsType(source, R.id.experts_icon, "field 'expertsIcon'", CircleImageView.class);
    target.nickNameTex = Utils.findRequiredViewAsType(source, R.id.nick_name_tex, "field 'nickNameTex'", TextView.class);
    target.introduceTex = Utils.findRequiredViewAsType(source, R.id.introduce_tex, "field 'introduceTex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultItemAdapter.ViewHolder target = this.target;
    // Unbinding twice throws because the target is dropped first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expertsIcon = null;
    target.nickNameTex = null;
    target.introduceTex = null;
  }
}
