/*
 * Binds RefundReasonActivity's views for Butter Knife. back_ll and commit_Reason feed one onClick
 * through debounced listeners, while the three text inputs and imgs_rv are only looked up. unbind
 * clears all of this once.
 */
package com.prisadex.elife.apk.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class RefundReasonActivity_ViewBinding implements Unbinder {
  private RefundReasonActivity target;

  /**
   * These remember the two clickable views, so unbind removes the listeners from the same objects
   * it set them on.
   */
  private View back_llView;
  private View commit_ReasonView;

  @UiThread
  public RefundReasonActivity_ViewBinding(RefundReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundReasonActivity_ViewBinding(final RefundReasonActivity target, View source) {
    this.target = target;

    View view;
    // Required: a missing back_ll throws during binding, with this description in the message.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    back_llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'title_tex'", TextView.class);
    // refund_reason_edt, refund_Contact and contact_Info must all be EditText; no text listener is
    // attached here.
    target.refund_reason_edt = Utils.findRequiredViewAsType(source, R.id.refund_reason_edt, "field 'refund_reason_edt'", EditText.class);
    target.refund_Contact = Utils.findRequiredViewAsType(source, R.id.refund_Contact, "field 'refund_Contact'", EditText.class);
    target.contact_Info = Utils.findRequiredViewAsType(source, R.id.contact_Info, "field 'contact_Info'", EditText.class);
    // imgs_rv must be a support RecyclerView; no adapter or layout manager is set on it here.
    target.imgs_rv = Utils.findRequiredViewAsType(source, R.id.imgs_rv, "field 'imgs_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commit_Reason, "field 'commit_Reason' and method 'onClick'");
    target.commit_Reason = Utils.castView(view, R.id.commit_Reason, "field 'commit_Reason'", Button.class);
    commit_ReasonView = view;
    // Debounced like back_ll, so a quick double tap on commit_Reason reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundReasonActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_ll = null;
    target.title_tex = null;
    target.refund_reason_edt = null;
    target.refund_Contact = null;
    target.contact_Info = null;
    target.imgs_rv = null;
    target.commit_Reason = null;

    // Done after clearing the fields, since these two references are separate from the activity's
    // and still point at the views.
    back_llView.setOnClickListener(null);
    back_llView = null;
    commit_ReasonView.setOnClickListener(null);
    commit_ReasonView = null;
  }
}
