/*
 * Binds the single gridImg view of a FleaGridImageAdapter.ViewHolder from its cell view and sets
 * it back to null on unbind. A second unbind throws, because the first one clears the target
 * reference.
 */
package com.prisadex.elife.apk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class FleaGridImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FleaGridImageAdapter.ViewHolder target;

  @UiThread
  public FleaGridImageAdapter$ViewHolder_ViewBinding(FleaGridImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the cell has no gridImg id or that view is not an ImageView.
    target.gridImg = Utils.findRequiredViewAsType(source, R.id.gridImg, "field 'gridImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FleaGridImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridImg = null;
  }
}
