/*
 * Binds ConversationActivity's ten annotated fields to its layout and installs three click
 * listeners: back_ll and conversation_btn call onViewClicked(View), and conver_btn calls
 * onViewClicked(View) followed by the no-argument onViewClicked(). The three clickable views are
 * also kept in private fields so unbind can detach their listeners after the activity's references
 * are cleared.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.widget.CircleImageView;
import com.prisadex.elife.apk.widget.MyCart;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  private View view7f090076;

  private View view7f0900db;

  private View view7f0900d8;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // The window's decor view is the root to search, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    // A missing required id fails at once, naming the field and handler in the error text.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view7f090076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.expertsImg = Utils.findRequiredViewAsType(source, R.id.experts_img, "field 'expertsImg'", CircleImageView.class);
    target.expertsNameTex = Utils.findRequiredViewAsType(source, R.id.experts_name_tex, "field 'expertsNameTex'", TextView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    target.converLv = Utils.findRequiredViewAsType(source, R.id.conver_lv, "field 'converLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.conversation_btn, "field 'conversationBtn' and method 'onViewClicked'");
    // castView checks that conversation_btn really is a MyCart before the field is assigned; a
    // view of another class fails here.
    target.conversationBtn = Utils.castView(view, R.id.conversation_btn, "field 'conversationBtn'", MyCart.class);
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.converContent = Utils.findRequiredViewAsType(source, R.id.conver_content, "field 'converContent'", EditText.class);
    // Both handler methods are bound to conver_btn, so the description names onViewClicked twice.
    view = Utils.findRequiredView(source, R.id.conver_btn, "field 'converBtn', method 'onViewClicked', and method 'onViewClicked'");
    target.converBtn = Utils.castView(view, R.id.conver_btn, "field 'converBtn'", Button.class);
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The View overload runs first and does the submit work; the no-argument overload follows
        // within the same tap.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    target.leaMessgLl = Utils.findRequiredViewAsType(source, R.id.leaMessg_ll, "field 'leaMessgLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.expertsImg = null;
    target.expertsNameTex = null;
    target.emptyLl = null;
    target.converLv = null;
    target.conversationBtn = null;
    target.converContent = null;
    target.converBtn = null;
    target.leaMessgLl = null;

    // Listeners are removed only after the fields are nulled; the private view references keep the
    // views reachable for this step.
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
  }
}
