package com.prisadex.elife.apk.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisadex.elife.apk.R;

public class ComplaintHistoryActivity$$ViewBinder<T extends com.prisadex.elife.apk.activity.home.ComplaintHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title_tex, "field 'titleTex'");
    target.titleTex = finder.castView(view, R.id.title_tex, "field 'titleTex'");
    view = finder.findRequiredView(source, R.id.complaint_list, "field 'complaintList'");
    target.complaintList = finder.castView(view, R.id.complaint_list, "field 'complaintList'");
    view = finder.findRequiredView(source, R.id.complaint_list_trl, "field 'complaintListTrl'");
    target.complaintListTrl = finder.castView(view, R.id.complaint_list_trl, "field 'complaintListTrl'");
  }

  @Override
  public void unbind(T target) {
    target.backLl = null;
    target.titleTex = null;
    target.complaintList = null;
    target.complaintListTrl = null;
  }
}
