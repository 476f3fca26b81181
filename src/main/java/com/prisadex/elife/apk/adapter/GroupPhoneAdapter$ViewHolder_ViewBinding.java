/*
 * Binds and releases the two views of a GroupPhoneAdapter.ViewHolder. The constructor finds the
 * group name text and the target image in the source view by id and assigns them to the holder,
 * failing at once if either is missing or has another type. unbind clears both fields.
 */
package com.prisadex.elife.apk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class GroupPhoneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupPhoneAdapter.ViewHolder target;

  @UiThread
  public GroupPhoneAdapter$ViewHolder_ViewBinding(GroupPhoneAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.groupNameTex = Utils.findRequiredViewAsType(source, R.id.groupName_tex, "field 'groupNameTex'", TextView.class);
    target.targetImg = Utils.findRequiredViewAsType(source, R.id.target_img, "field 'targetImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPhoneAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameTex = null;
    target.targetImg = null;
  }
}
