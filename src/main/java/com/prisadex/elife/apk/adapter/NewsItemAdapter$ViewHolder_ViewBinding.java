/*
 * Fills the four view fields of a NewsItemAdapter.ViewHolder from a row view, reached through
 * ButterKnife.bind in the holder's constructor, and clears them on unbind.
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

public class NewsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsItemAdapter.ViewHolder target;

  @UiThread
  public NewsItemAdapter$ViewHolder_ViewBinding(NewsItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or names a view of another type.
    target.msgTitleMTV = Utils.findRequiredViewAsType(source, R.id.msgTitleMTV, "field 'msgTitleMTV'", TextView.class);
    target.diffTimeTex = Utils.findRequiredViewAsType(source, R.id.diffTime_tex, "field 'diffTimeTex'", TextView.class);
    target.fromTex = Utils.findRequiredViewAsType(source, R.id.fromTex, "field 'fromTex'", TextView.class);
    target.newsImag = Utils.findRequiredViewAsType(source, R.id.newsImag, "field 'newsImag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsItemAdapter.ViewHolder target = this.target;
    // Clearing works once; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder keeps no other state, so nulling these four fields releases every view it held.
    target.msgTitleMTV = null;
    target.diffTimeTex = null;
    target.fromTex = null;
    target.newsImag = null;
  }
}
