/*
 * ButterKnife's binder for SendInfoActivity. The two-argument constructor finds each annotated
 * view in the given root and assigns it to the activity's field. For the five clickable views and
 * two checkboxes, it also attaches listeners that forward to onClick, isOnNewChanged or
 * isOnVisiableChanged. Views that received listeners are kept in fields here so unbind can detach
 * them. unbind clears every field it set and may run only once; a second call throws
 * IllegalStateException.
 */
package com.prisadex.elife.apk.activity.serve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;

public class SendInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and uses that null to detect a repeated call.
   */
  private SendInfoActivity target;

  /**
   * Each of these seven fields keeps one view that received a listener, so unbind can remove it;
   * all are set only in the two-argument constructor.
   */
  private View view2131296374;

  private View view2131297035;

  private View view2131296877;

  private View view2131297020;

  private View view2131296804;

  private View view2131297196;

  private View view2131296567;

  /**
   * Binds against the activity's decor view, so ids are looked up in the whole window content.
   */
  @UiThread
  public SendInfoActivity_ViewBinding(SendInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is absent from source, so the
   * layout must contain every id bound here; castView checks the found view against the field's
   * type.
   */
  @UiThread
  public SendInfoActivity_ViewBinding(final SendInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    view2131296374 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // dispatching, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'title_tex'", TextView.class);
    // share_ll forwards to the same onClick, which chooses its action by view id.
    view = Utils.findRequiredView(source, R.id.share_ll, "field 'share_ll' and method 'onClick'");
    target.share_ll = Utils.castView(view, R.id.share_ll, "field 'share_ll'", LinearLayout.class);
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.share_title_tex = Utils.findRequiredViewAsType(source, R.id.share_title_tex, "field 'share_title_tex'", TextView.class);
    target.img_rv = Utils.findRequiredViewAsType(source, R.id.img_rv, "field 'img_rv'", RecyclerView.class);
    target.fealcate_tex = Utils.findRequiredViewAsType(source, R.id.fealcate_tex, "field 'fealcate_tex'", TextView.class);
    target.location_tex = Utils.findRequiredViewAsType(source, R.id.location_tex, "field 'location_tex'", TextView.class);
    target.tie_title = Utils.findRequiredViewAsType(source, R.id.tie_title, "field 'tie_title'", EditText.class);
    target.tie_content = Utils.findRequiredViewAsType(source, R.id.tie_content, "field 'tie_content'", EditText.class);
    // Checkbox listeners pass along both the button and its new state; the activity turns the
    // state into 1 or 0.
    view = Utils.findRequiredView(source, R.id.new_or_old_cb, "field 'new_or_old_cb' and method 'isOnNewChanged'");
    target.new_or_old_cb = Utils.castView(view, R.id.new_or_old_cb, "field 'new_or_old_cb'", CheckBox.class);
    view2131296804 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.isOnNewChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.visiable_cb, "field 'visiable_cb' and method 'isOnVisiableChanged'");
    target.visiable_cb = Utils.castView(view, R.id.visiable_cb, "field 'visiable_cb'", CheckBox.class);
    view2131297196 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.isOnVisiableChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_btn, "field 'preview_btn' and method 'onClick'");
    target.preview_btn = Utils.castView(view, R.id.preview_btn, "field 'preview_btn'", Button.class);
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_info_btn, "field 'send_info_btn' and method 'onClick'");
    target.send_info_btn = Utils.castView(view, R.id.send_info_btn, "field 'send_info_btn'", Button.class);
    view2131297020 = view;
    // Debouncing here keeps a rapid double press of the publish button from calling sendInfo twice
    // and starting two upload rounds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.price_tex = Utils.findRequiredViewAsType(source, R.id.price_tex, "field 'price_tex'", EditText.class);
    // The message names the field fealSortLl, which differs from the id, so a lookup failure
    // reports the Java field name.
    view = Utils.findRequiredView(source, R.id.feal_sort_ll, "field 'fealSortLl' and method 'onClick'");
    target.fealSortLl = Utils.castView(view, R.id.feal_sort_ll, "field 'fealSortLl'", LinearLayout.class);
    view2131296567 = view;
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
    // Reading target into a local and nulling the field first makes any later call reach the
    // exception.
    SendInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer refer to views after unbinding.
    target.back_ll = null;
    target.title_tex = null;
    target.share_ll = null;
    target.share_title_tex = null;
    target.img_rv = null;
    target.fealcate_tex = null;
    target.location_tex = null;
    target.tie_title = null;
    target.tie_content = null;
    target.new_or_old_cb = null;
    target.visiable_cb = null;
    target.preview_btn = null;
    target.send_info_btn = null;
    target.price_tex = null;
    target.fealSortLl = null;

    // Listener removal uses the views kept in this class, because the activity fields were nulled
    // above.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    ((CompoundButton) view2131296804).setOnCheckedChangeListener(null);
    view2131296804 = null;
    ((CompoundButton) view2131297196).setOnCheckedChangeListener(null);
    view2131297196 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
  }
}
