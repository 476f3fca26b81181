package com.prisadex.elife.apk.activity.home;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisadex.elife.apk.R;

public class ComplainDetailActivity$$ViewBinder<T extends ComplainDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
    // The debouncing listener turns rapid repeated taps on back into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title_tex, "field 'titleTex'");
    target.titleTex = finder.castView(view, R.id.title_tex, "field 'titleTex'");
    view = finder.findRequiredView(source, R.id.complaoin_detial_type, "field 'complaoinDetialType'");
    target.complaoinDetialType = finder.castView(view, R.id.complaoin_detial_type, "field 'complaoinDetialType'");
    view = finder.findRequiredView(source, R.id.complaoin_detial_title, "field 'complaoinDetialTitle'");
    target.complaoinDetialTitle = finder.castView(view, R.id.complaoin_detial_title, "field 'complaoinDetialTitle'");
    view = finder.findRequiredView(source, R.id.complaoin_detial_content, "field 'complaoinDetialContent'");
    target.complaoinDetialContent = finder.castView(view, R.id.complaoin_detial_content, "field 'complaoinDetialContent'");
    view = finder.findRequiredView(source, R.id.complain_grv, "field 'complainGrv'");
    target.complainGrv = finder.castView(view, R.id.complain_grv, "field 'complainGrv'");
    view = finder.findRequiredView(source, R.id.images_ll, "field 'images_ll'");
    target.images_ll = finder.castView(view, R.id.images_ll, "field 'images_ll'");
    view = finder.findRequiredView(source, R.id.reply_content, "field 'replyContent'");
    target.replyContent = finder.castView(view, R.id.reply_content, "field 'replyContent'");
    view = finder.findRequiredView(source, R.id.property_reply, "field 'propertyReply'");
    target.propertyReply = finder.castView(view, R.id.property_reply, "field 'propertyReply'");
  }

  /**
   * Clears every bound field so the target no longer holds these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.backLl = null;
    target.titleTex = null;
    target.complaoinDetialType = null;
    target.complaoinDetialTitle = null;
    target.complaoinDetialContent = null;
    target.complainGrv = null;
    target.images_ll = null;
    target.replyContent = null;
    target.propertyReply = null;
  }
}
