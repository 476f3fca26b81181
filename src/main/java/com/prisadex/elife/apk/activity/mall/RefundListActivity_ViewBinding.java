package com.prisadex.elife.apk.activity.mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.R;

public class RefundListActivity$$ViewBinder<T extends RefundListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = (LinearLayout) finder.castView(view, R.id.back_ll, "field 'back_ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title_tex, "field 'title_tex'");
    target.title_tex = (TextView) finder.castView(view, R.id.title_tex, "field 'title_tex'");
    view = (View) finder.findRequiredView(source, R.id.refund_trl, "field 'refund_trl'");
    target.refund_trl = (TwinklingRefreshLayout) finder.castView(view, R.id.refund_trl, "field 'refund_trl'");
    view = (View) finder.findRequiredView(source, R.id.refund_list, "field 'refund_list'");
    target.refund_list = (ListView) finder.castView(view, R.id.refund_list, "field 'refund_list'");
  }

  @Override
  public void unbind(T target) {
    target.back_ll = null;
    target.title_tex = null;
    target.refund_trl = null;
    target.refund_list = null;
  }
}
