/*
 * Connects ConsultingActivity's annotated fields and click handler to its layout: each view is
 * looked up by id, checked for its type, and stored in the activity's field. The back, history and
 * submit views get click listeners that forward to onViewClicked. unbind clears those fields and
 * listeners and can run only once.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class ConsultingActivity_ViewBinding implements Unbinder {
  private ConsultingActivity target;

  /**
   * The three clickable views are kept here so that unbind can detach their listeners.
   */
  private View backLlView;
  private View shareLlView;
  private View complaint_btnView;

  @UiThread
  public ConsultingActivity_ViewBinding(ConsultingActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultingActivity_ViewBinding(final ConsultingActivity target, View source) {
    this.target = target;

    View view;
    // Looks up the view with the given id, failing with the quoted description if it is absent,
    // and castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onViewClicked, so
    // one tap on submit does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.shareTitleTex = Utils.findRequiredViewAsType(source, R.id.share_title_tex, "field 'shareTitleTex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_ll, "field 'shareLl' and method 'onViewClicked'");
    target.shareLl = Utils.castView(view, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
    shareLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.complaintType = Utils.findRequiredViewAsType(source, R.id.complaint_type, "field 'complaintType'", TextView.class);
    target.radGroup = Utils.findRequiredViewAsType(source, R.id.radGroup, "field 'radGroup'", RadioGroup.class);
    target.complanitTitleEdt = Utils.findRequiredViewAsType(source, R.id.complanit_title_edt, "field 'complanitTitleEdt'", EditText.class);
    target.complanitContentEdt = Utils.findRequiredViewAsType(source, R.id.complanit_content_edt, "field 'complanitContentEdt'", EditText.class);
    target.repairRv = Utils.findRequiredViewAsType(source, R.id.repair_rv, "field 'repairRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.complaint_btn, "field 'complaint_btn' and method 'onViewClicked'");
    target.complaint_btn = Utils.castView(view, R.id.complaint_btn, "field 'complaint_btn'", Button.class);
    complaint_btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultingActivity target = this.target;
    // target is set to null after the first unbind, so a second call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.shareTitleTex = null;
    target.shareLl = null;
    target.complaintType = null;
    target.radGroup = null;
    target.complanitTitleEdt = null;
    target.complanitContentEdt = null;
    target.repairRv = null;
    target.complaint_btn = null;

    // The listeners are removed so that the views no longer hold references back to the activity.
    backLlView.setOnClickListener(null);
    backLlView = null;
    shareLlView.setOnClickListener(null);
    shareLlView = null;
    complaint_btnView.setOnClickListener(null);
    complaint_btnView = null;
  }
}
