/*
 * Connects a KarmaResultAdapter.ViewHolder to its row view. The constructor finds the name, title
 * and result TextViews and the row LinearLayout by id and assigns them to the holder, failing at
 * once if any is absent or has another type. unbind releases all four references and may run only
 * once; a second call throws because target is already null.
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

public class KarmaResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KarmaResultAdapter.ViewHolder target;

  @UiThread
  public KarmaResultAdapter$ViewHolder_ViewBinding(KarmaResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameTex = Utils.findRequiredViewAsType(source, R.id.name_tex, "field 'nameTex'", TextView.class);
    target.forTitleTex = Utils.findRequiredViewAsType(source, R.id.forTitle_tex, "field 'forTitleTex'", TextView.class);
    target.resultStateTex = Utils.findRequiredViewAsType(source, R.id.result_state_tex, "field 'resultStateTex'", TextView.class);
    target.itmeResult = Utils.findRequiredViewAsType(source, R.id.itme_result, "field 'itmeResult'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KarmaResultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTex = null;
    target.forTitleTex = null;
    target.resultStateTex = null;
    target.itmeResult = null;
  }
}
