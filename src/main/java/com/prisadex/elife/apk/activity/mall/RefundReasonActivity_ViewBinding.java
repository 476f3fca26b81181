package com.prisadex.elife.apk.activity.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisadex.elife.apk.R;

public class RefundReasonActivity$$ViewBinder<T extends RefundReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = finder.castView(view, R.id.back_ll, "field 'back_ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tex, "field 'title_tex'");
    target.title_tex = finder.castView(view, R.id.title_tex, "field 'title_tex'");
    view = finder.findRequiredView(source, R.id.refund_reason_edt, "field 'refund_reason_edt'");
    target.refund_reason_edt = finder.castView(view, R.id.refund_reason_edt, "field 'refund_reason_edt'");
    view = finder.findRequiredView(source, R.id.refund_Contact, "field 'refund_Contact'");
    target.refund_Contact = finder.castView(view, R.id.refund_Contact, "field 'refund_Contact'");
    view = finder.findRequiredView(source, R.id.contact_Info, "field 'contact_Info'");
    target.contact_Info = finder.castView(view, R.id.contact_Info, "field 'contact_Info'");
    view = finder.findRequiredView(source, R.id.imgs_rv, "field 'imgs_rv'");
    target.imgs_rv = finder.castView(view, R.id.imgs_rv, "field 'imgs_rv'");
    view = finder.findRequiredView(source, R.id.commit_Reason, "field 'commit_Reason' and method 'onClick'");
    target.commit_Reason = finder.castView(view, R.id.commit_Reason, "field 'commit_Reason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.back_ll = null;
    target.title_tex = null;
    target.refund_reason_edt = null;
    target.refund_Contact = null;
    target.contact_Info = null;
    target.imgs_rv = null;
    target.commit_Reason = null;
  }
}
