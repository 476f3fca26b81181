/*
 * Wires FealInfoListActivity's search, sort, area and price controls, its grid and refresh layout
 * to its fields. The constructor looks up each view under a root, casts it and stores it on the
 * activity, and attaches listeners that forward to the activity's handlers. The view… fields keep
 * the listened-to views after the activity's own fields are cleared. unbind then nulls the fields
 * first and the listeners second.
 */
package com.prisadex.elife.apk.activity.serve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.R;

/**
 * Binds FealInfoListActivity's views. back_ll, search_tex, sequencing_ll, area_ll and
 * priceOf_screen_ll send their clicks to one onClick, which tells them apart by view id.
 * search_key's editor actions go to onEditorAction and info_mgv cells go to onItemClick.
 * Every lookup is required, so a missing id or a view of the wrong type throws while binding.
 */
public class FealInfoListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks this binding as spent.
   */
  private FealInfoListActivity target;

  /**
   * Each field keeps one view that got a listener, so unbind can detach exactly those listeners.
   */
  private View view2131296374;

  private View view2131297262;

  private View view2131297360;

  private View view2131297363;

  private View view2131297366;

  private View view2131297369;

  private View view2131297371;

  @UiThread
  public FealInfoListActivity_ViewBinding(FealInfoListActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FealInfoListActivity_ViewBinding(final FealInfoListActivity target, View source) {
    // Stored before any lookup, so a failed lookup still leaves the target set.
    this.target = target;

    View view;
    // The description appears only in the exception message if R.id.back_ll is missing.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    view2131296374 = view;
    // Debounced: a second click before clicks are re-enabled on the main thread is dropped, so one
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // search_key must be an EditText; it gets an editor-action listener instead of a click
    // listener.
    view = Utils.findRequiredView(source, R.id.search_key, "field 'search_key' and method 'onEditorAction'");
    target.search_key = Utils.castView(view, R.id.search_key, "field 'search_key'", EditText.class);
    view2131297262 = view;
    // The handler's result is passed back, so returning true consumes the editor action.
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // actionId and event come straight from the keyboard, so the activity decides which
        // actions to handle.
        return target.onEditorAction(textView, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tex, "field 'search_tex' and method 'onClick'");
    target.search_tex = Utils.castView(view, R.id.search_tex, "field 'search_tex'", TextView.class);
    view2131297360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // sequencing_tex and sequencing_img are only looked up; the whole row sequencing_ll takes the
    // click below.
    target.sequencing_tex = Utils.findRequiredViewAsType(source, R.id.sequencing_tex, "field 'sequencing_tex'", TextView.class);
    target.sequencing_img = Utils.findRequiredViewAsType(source, R.id.sequencing_img, "field 'sequencing_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sequencing_ll, "field 'sequencing_ll' and method 'onClick'");
    target.sequencing_ll = Utils.castView(view, R.id.sequencing_ll, "field 'sequencing_ll'", LinearLayout.class);
    view2131297363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The area row follows the same pattern: text and icon are fields, and area_ll receives the
    // click.
    target.area_tex = Utils.findRequiredViewAsType(source, R.id.area_tex, "field 'area_tex'", TextView.class);
    target.area_img = Utils.findRequiredViewAsType(source, R.id.area_img, "field 'area_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.area_ll, "field 'area_ll' and method 'onClick'");
    target.area_ll = Utils.castView(view, R.id.area_ll, "field 'area_ll'", LinearLayout.class);
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The price row does the same, with priceOf_screen_ll as the click target.
    target.priceOf_screen_tex = Utils.findRequiredViewAsType(source, R.id.priceOf_screen_tex, "field 'priceOf_screen_tex'", TextView.class);
    target.priceOf_screen_img = Utils.findRequiredViewAsType(source, R.id.priceOf_screen_img, "field 'priceOf_screen_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.priceOf_screen_ll, "field 'priceOf_screen_ll' and method 'onClick'");
    target.priceOf_screen_ll = Utils.castView(view, R.id.priceOf_screen_ll, "field 'priceOf_screen_ll'", LinearLayout.class);
    view2131297369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // condition_ll is bound as a field only; no listener is attached to it.
    target.condition_ll = Utils.findRequiredViewAsType(source, R.id.condition_ll, "field 'condition_ll'", LinearLayout.class);
    // info_mgv must be a GridView; taps on its cells are not debounced, unlike the clicks above.
    view = Utils.findRequiredView(source, R.id.info_mgv, "field 'info_mgv' and method 'onItemClick'");
    target.info_mgv = Utils.castView(view, R.id.info_mgv, "field 'info_mgv'", GridView.class);
    view2131297371 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Passes parent, cell view, position and row id through unchanged, so the activity reads
        // the item from its own data.
        target.onItemClick(parent, itemView, position, id);
      }
    });
    // info_list_trl must be a TwinklingRefreshLayout; any refresh listener is set outside this
    // binding.
    target.info_list_trl = Utils.findRequiredViewAsType(source, R.id.info_list_trl, "field 'info_list_trl'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FealInfoListActivity target = this.target;
    // Unbinding works only once. A second call throws before it touches anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so an exception while clearing still leaves the binding marked as
    // spent.
    this.target = null;

    // After this, any code in the activity that reaches these fields sees null, so work on views
    // must stop at unbind.
    target.back_ll = null;
    target.search_key = null;
    target.search_tex = null;
    target.sequencing_tex = null;
    target.sequencing_img = null;
    target.sequencing_ll = null;
    target.area_tex = null;
    target.area_img = null;
    target.area_ll = null;
    target.priceOf_screen_tex = null;
    target.priceOf_screen_img = null;
    target.priceOf_screen_ll = null;
    target.condition_ll = null;
    target.info_mgv = null;
    target.info_list_trl = null;

    // Removing the listeners leaves these views with no reference to the activity.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    ((TextView) view2131297262).setOnEditorActionListener(null);
    view2131297262 = null;
    view2131297360.setOnClickListener(null);
    view2131297360 = null;
    view2131297363.setOnClickListener(null);
    view2131297363 = null;
    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131297369.setOnClickListener(null);
    view2131297369 = null;
    ((AdapterView<?>) view2131297371).setOnItemClickListener(null);
    view2131297371 = null;
  }
}
