package com.prisadex.elife.apk.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.R;

public class KarmaAttVoteListActivity$$ViewBinder<T extends KarmaAttVoteListActivity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.other_list, "field 'otherList'");
    target.otherList = finder.castView(view, R.id.other_list, "field 'otherList'");
    view = finder.findRequiredView(source, R.id.other_list_trl, "field 'otherListTrl'");
    target.otherListTrl = finder.castView(view, R.id.other_list_trl, "field 'otherListTrl'");
  }

  @Override
  public void unbind(T target) {
    target.backLl = null;
    target.titleTex = null;
    target.otherList = null;
    target.otherListTrl = null;
  }
}
