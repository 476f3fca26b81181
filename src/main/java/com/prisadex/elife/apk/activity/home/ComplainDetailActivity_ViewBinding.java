/*
 * Wires ComplainDetailActivity's fields to its layout: the back button and title, the complaint
 * type, title and content texts, an image grid with its container, and the property reply text
 * with its container. Only back gets a click listener, which calls onViewClicked with no
 * arguments. The constructor that takes only the activity searches its window's whole decor view.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class ComplainDetailActivity_ViewBinding implements Unbinder {
  private ComplainDetailActivity target;

  private View view2131296374;

  @UiThread
  public ComplainDetailActivity_ViewBinding(ComplainDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainDetailActivity_ViewBinding(final ComplainDetailActivity target, View source) {
    // Each findRequired call below throws with its description text if the id is absent, and the
    // typed calls also throw if the view has another class, so a mismatch between layout and
    // fields fails here at bind time.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    // The back view is kept in its own field so that unbind can remove the listener later.
    view2131296374 = view;
    // The debouncing listener turns rapid repeated taps on back into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.complaoinDetialType = Utils.findRequiredViewAsType(source, R.id.complaoin_detial_type, "field 'complaoinDetialType'", TextView.class);
    target.complaoinDetialTitle = Utils.findRequiredViewAsType(source, R.id.complaoin_detial_title, "field 'complaoinDetialTitle'", TextView.class);
    target.complaoinDetialContent = Utils.findRequiredViewAsType(source, R.id.complaoin_detial_content, "field 'complaoinDetialContent'", TextView.class);
    target.complainGrv = Utils.findRequiredViewAsType(source, R.id.complain_grv, "field 'complainGrv'", GridView.class);
    target.images_ll = Utils.findRequiredViewAsType(source, R.id.images_ll, "field 'images_ll'", LinearLayout.class);
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContent'", TextView.class);
    target.propertyReply = Utils.findRequiredViewAsType(source, R.id.property_reply, "field 'propertyReply'", LinearLayout.class);
  }

  /**
   * Clears every bound field so the target no longer holds these views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    ComplainDetailActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.complaoinDetialType = null;
    target.complaoinDetialTitle = null;
    target.complaoinDetialContent = null;
    target.complainGrv = null;
    target.images_ll = null;
    target.replyContent = null;
    target.propertyReply = null;

    // Removing the listener also releases the activity it captured.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
