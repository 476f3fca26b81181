/*
 * Binds and releases the ten view fields of a FealItemAdapter.ViewHolder. The constructor looks up
 * each view by id in the inflated row and writes it into the holder, and unbind sets them back to
 * null. The target reference is cleared on unbind, so it also records whether the bindings are
 * still live.
 */
package com.prisadex.elife.apk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class FealItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and a null here marks the bindings as already
   * cleared.
   */
  private FealItemAdapter.ViewHolder target;

  @UiThread
  public FealItemAdapter$ViewHolder_ViewBinding(FealItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.fealUserIcon = Utils.findRequiredViewAsType(source, R.id.fealUserIcon, "field 'fealUserIcon'", ImageView.class);
    target.fealName = Utils.findRequiredViewAsType(source, R.id.fealName, "field 'fealName'", TextView.class);
    target.timeGoTex = Utils.findRequiredViewAsType(source, R.id.timeGoTex, "field 'timeGoTex'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.priceLl = Utils.findRequiredViewAsType(source, R.id.price_ll, "field 'priceLl'", LinearLayout.class);
    target.picGrv = Utils.findRequiredViewAsType(source, R.id.pic_grv, "field 'picGrv'", GridView.class);
    target.fealContent = Utils.findRequiredViewAsType(source, R.id.fealContent, "field 'fealContent'", TextView.class);
    target.fromLocation = Utils.findRequiredViewAsType(source, R.id.fromLocation, "field 'fromLocation'", TextView.class);
    target.checkNum = Utils.findRequiredViewAsType(source, R.id.checkNum, "field 'checkNum'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FealItemAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the holder stop pointing at this row's views.
    target.fealUserIcon = null;
    target.fealName = null;
    target.timeGoTex = null;
    target.goodsPrice = null;
    target.priceLl = null;
    target.picGrv = null;
    target.fealContent = null;
    target.fromLocation = null;
    target.checkNum = null;
    target.commentNum = null;
  }
}
