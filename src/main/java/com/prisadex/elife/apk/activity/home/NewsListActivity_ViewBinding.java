/*
 * Binds NewsListActivity's annotated view fields and its back-button click for ButterKnife. The
 * constructor looks up each view by id in the source view, assigns it to the activity's field and
 * wires the back layout to onViewClicked. unbind reverses this and may run only once.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.R;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  private View view2131296374;

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain every bound view.
    target.backLl = Utils.castView(view = Utils.findRequiredView(source, R.id.c_head_layout_left_ll_back1, "field 'backLl' and method 'onViewClicked'"), R.id.c_head_layout_left_ll_back1, "field 'backLl'", LinearLayout.class);
    view2131296374 = view;
    // The debounced listener keeps a rapid second tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.newsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsList'", ListView.class);
    target.newsListTrl = Utils.findRequiredViewAsType(source, R.id.news_list_trl, "field 'newsListTrl'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.newsList = null;
    target.newsListTrl = null;

    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
