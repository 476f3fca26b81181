/*
 * Connects RepairDetailActivity's annotated fields and click handler to views in its layout, and
 * later disconnects them. The constructor finds each view by id, fails when a required one is
 * missing, and assigns it to the matching activity field. Clicks on back_ll, detail_evaluate and
 * end_repair are routed to onViewClicked through debouncing listeners. Those three views are kept
 * so that unbind can clear their listeners. unbind nulls every bound field and may be called only
 * once.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class RepairDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private RepairDetailActivity target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View view2131296374;

  private View view2131296501;

  private View view2131296531;

  @UiThread
  public RepairDetailActivity_ViewBinding(RepairDetailActivity target) {
    // With no root given, the activity window's decor view is the root used for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairDetailActivity_ViewBinding(final RepairDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view2131296374 = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.shareTitleTex = Utils.findRequiredViewAsType(source, R.id.share_title_tex, "field 'shareTitleTex'", TextView.class);
    target.shareLl = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.detialSource = Utils.findRequiredViewAsType(source, R.id.detial_source, "field 'detialSource'", TextView.class);
    target.detialRoominfo = Utils.findRequiredViewAsType(source, R.id.detial_roominfo, "field 'detialRoominfo'", TextView.class);
    target.detialUser = Utils.findRequiredViewAsType(source, R.id.detial_user, "field 'detialUser'", TextView.class);
    target.repairGrv = Utils.findRequiredViewAsType(source, R.id.repair_grv, "field 'repairGrv'", GridView.class);
    target.detailContent = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'detailContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_evaluate, "field 'detailEvaluate' and method 'onViewClicked'");
    target.detailEvaluate = Utils.castView(view, R.id.detail_evaluate, "field 'detailEvaluate'", Button.class);
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_repair, "field 'end_repair' and method 'onViewClicked'");
    target.end_repair = Utils.castView(view, R.id.end_repair, "field 'end_repair'", Button.class);
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.repairDateTex = Utils.findRequiredViewAsType(source, R.id.repairDate_tex, "field 'repairDateTex'", TextView.class);
    target.fraction = Utils.findRequiredViewAsType(source, R.id.fraction, "field 'fraction'", TextView.class);
    target.fractionLl = Utils.findRequiredViewAsType(source, R.id.fraction_ll, "field 'fractionLl'", RelativeLayout.class);
    // splidView is declared as a plain View, so no cast to a subtype is needed.
    target.splidView = Utils.findRequiredView(source, R.id.splidView, "field 'splidView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairDetailActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.shareTitleTex = null;
    target.shareLl = null;
    target.titleRl = null;
    target.detialSource = null;
    target.detialRoominfo = null;
    target.detialUser = null;
    target.repairGrv = null;
    target.detailContent = null;
    target.detailEvaluate = null;
    target.end_repair = null;
    target.repairDateTex = null;
    target.fraction = null;
    target.fractionLl = null;
    target.splidView = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding on to
    // the activity after unbind.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
  }
}
