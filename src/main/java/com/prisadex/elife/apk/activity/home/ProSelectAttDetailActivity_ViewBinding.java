/*
 * Binds ProSelectAttDetailActivity's annotated fields to views in its layout with ButterKnife, and
 * wires its two clickable views to onViewClicked. The constructor looks up every view by id in the
 * source root and fails with the given description when one is missing or of the wrong type. Each
 * view is assigned straight into the activity's package-visible field. The views that carry
 * listeners are also kept here so that unbind can detach them; unbind then clears the fields and
 * may run only once.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class ProSelectAttDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private ProSelectAttDetailActivity target;

  /**
   * Holds the back_ll view so unbind can remove its click listener.
   */
  private View view2131296374;

  /**
   * Holds the submit_btn view so unbind can remove its click listener as well.
   */
  private View view2131297078;

  @UiThread
  public ProSelectAttDetailActivity_ViewBinding(ProSelectAttDetailActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole content
    // set by setContentView; the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProSelectAttDetailActivity_ViewBinding(final ProSelectAttDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when back_ll is absent, and the message string names the field and
    // the method that depend on it.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view2131296374 = view;
    // The debouncing listener drops rapid repeat clicks, then forwards the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.startTimeTex = Utils.findRequiredViewAsType(source, R.id.start_time_tex, "field 'startTimeTex'", TextView.class);
    target.endTimeTex = Utils.findRequiredViewAsType(source, R.id.end_time_tex, "field 'endTimeTex'", TextView.class);
    target.villageName = Utils.findRequiredViewAsType(source, R.id.villageName, "field 'villageName'", TextView.class);
    target.approveRb = Utils.findRequiredViewAsType(source, R.id.approve_rb, "field 'approveRb'", RadioButton.class);
    target.opposeRb = Utils.findRequiredViewAsType(source, R.id.oppose_rb, "field 'opposeRb'", RadioButton.class);
    target.attSelectRg = Utils.findRequiredViewAsType(source, R.id.att_select_rg, "field 'attSelectRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131297078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.villageTitleTex = Utils.findRequiredViewAsType(source, R.id.village_title_tex, "field 'villageTitleTex'", TextView.class);
    target.voteName = Utils.findRequiredViewAsType(source, R.id.voteName, "field 'voteName'", TextView.class);
    target.voteResult = Utils.findRequiredViewAsType(source, R.id.vote_result, "field 'voteResult'", LinearLayout.class);
    target.voteLl = Utils.findRequiredViewAsType(source, R.id.vote_ll, "field 'voteLl'", LinearLayout.class);
    target.disagreeNameTex = Utils.findRequiredViewAsType(source, R.id.disagreeName_tex, "field 'disagreeNameTex'", TextView.class);
    target.disagereeLl = Utils.findRequiredViewAsType(source, R.id.disageree_ll, "field 'disagereeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProSelectAttDetailActivity target = this.target;
    // A second call finds target null and throws, so each binding can be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.startTimeTex = null;
    target.endTimeTex = null;
    target.villageName = null;
    target.approveRb = null;
    target.opposeRb = null;
    target.attSelectRg = null;
    target.submitBtn = null;
    target.titleTex = null;
    target.villageTitleTex = null;
    target.voteName = null;
    target.voteResult = null;
    target.voteLl = null;
    target.disagreeNameTex = null;
    target.disagereeLl = null;

    // Removing the listeners drops the references to the activity that the views would otherwise
    // keep.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
  }
}
