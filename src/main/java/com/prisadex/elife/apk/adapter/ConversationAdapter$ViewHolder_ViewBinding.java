/*
 * Binds the nine view fields of a conversation row holder to the views found by ID in an inflated
 * row, and releases them again on unbind. The constructor must run before the holder's fields are
 * read, and unbind may run only once per binding.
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
import com.prisadex.elife.apk.widget.CircleImageView;

public class ConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. Unbind sets it to null, which marks the binding as cleared.
   */
  private ConversationAdapter.ViewHolder target;

  @UiThread
  public ConversationAdapter$ViewHolder_ViewBinding(ConversationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source by ID and casts the view to the given class. The quoted field
    // name only appears in the error raised when the view is absent or of another type.
    target.userIconLife = Utils.findRequiredViewAsType(source, R.id.user_icon_life, "field 'userIconLife'", CircleImageView.class);
    target.nameLeft = Utils.findRequiredViewAsType(source, R.id.name_left, "field 'nameLeft'", TextView.class);
    target.timeLeft = Utils.findRequiredViewAsType(source, R.id.time_left, "field 'timeLeft'", TextView.class);
    target.leftLl = Utils.findRequiredViewAsType(source, R.id.left_ll, "field 'leftLl'", LinearLayout.class);
    target.nameRight = Utils.findRequiredViewAsType(source, R.id.name_right, "field 'nameRight'", TextView.class);
    target.timeRight = Utils.findRequiredViewAsType(source, R.id.time_right, "field 'timeRight'", TextView.class);
    target.userIconRight = Utils.findRequiredViewAsType(source, R.id.user_icon_right, "field 'userIconRight'", CircleImageView.class);
    target.rightLl = Utils.findRequiredViewAsType(source, R.id.right_ll, "field 'rightLl'", LinearLayout.class);
    target.recodContentTex = Utils.findRequiredViewAsType(source, R.id.recod_content_tex, "field 'recodContentTex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding counts as released
    // from this point on.
    this.target = null;

    // Setting every field to null drops the holder's references to the row views.
    target.userIconLife = null;
    target.nameLeft = null;
    target.timeLeft = null;
    target.leftLl = null;
    target.nameRight = null;
    target.timeRight = null;
    target.userIconRight = null;
    target.rightLl = null;
    target.recodContentTex = null;
  }
}
