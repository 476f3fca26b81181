/*
 * Binds FealDetalsActivity's detail layout by id into twenty-six of its fields. Six views
 * (back_ll, check_more_tex, message_btn, focus_btn, want_buy_btn and send_message_btn) share the
 * target's single onClick, so that method receives the clicked view and must tell them apart by
 * id. mess_List item taps go to onItemClick and recom_flea_mgv taps go to onItemGridViewClick. The
 * eight views with listeners are also kept in fields of this class, so unbind can detach them
 * after it nulls every target field.
 */
package com.prisadex.elife.apk.activity.serve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.widget.CircleImageView;
import com.prisadex.elife.apk.widget.ItemListView;
import com.prisadex.elife.apk.widget.MyGridView;

public class FealDetalsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null as its already-cleared marker.
   */
  private FealDetalsActivity target;

  /**
   * Each of these eight fields holds one view that received a listener. The target's fields are
   * nulled on unbind, so unbind uses these references to remove the listeners.
   */
  private View view2131296374;

  private View view2131296435;

  private View view2131296775;

  private View view2131296945;

  private View view2131296778;

  private View view2131296596;

  private View view2131297229;

  private View view2131297022;

  @UiThread
  public FealDetalsActivity_ViewBinding(FealDetalsActivity target) {
    // With no root given, every id is searched from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FealDetalsActivity_ViewBinding(final FealDetalsActivity target, View source) {
    this.target = target;

    View view;
    // A view with no listener is found and type-checked in one call, which throws if the id is
    // missing or the view has a different type.
    target.feal_detail_root = Utils.findRequiredViewAsType(source, R.id.feal_detail_root, "field 'feal_detail_root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    view2131296374 = view;
    // Debounced, so a quick repeated tap on back_ll does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.user_icom = Utils.findRequiredViewAsType(source, R.id.user_icom, "field 'user_icom'", CircleImageView.class);
    target.user_name_tex = Utils.findRequiredViewAsType(source, R.id.user_name_tex, "field 'user_name_tex'", TextView.class);
    target.time_tex = Utils.findRequiredViewAsType(source, R.id.time_tex, "field 'time_tex'", TextView.class);
    target.detial_price_tex = Utils.findRequiredViewAsType(source, R.id.detial_price_tex, "field 'detial_price_tex'", TextView.class);
    target.detail_content = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'detail_content'", TextView.class);
    target.picture_lists = Utils.findRequiredViewAsType(source, R.id.picture_lists, "field 'picture_lists'", ItemListView.class);
    target.user_picture_civ = Utils.findRequiredViewAsType(source, R.id.user_picture_civ, "field 'user_picture_civ'", CircleImageView.class);
    target.name_tex = Utils.findRequiredViewAsType(source, R.id.name_tex, "field 'name_tex'", TextView.class);
    target.userinfo_tex = Utils.findRequiredViewAsType(source, R.id.userinfo_tex, "field 'userinfo_tex'", TextView.class);
    target.message_count_tex = Utils.findRequiredViewAsType(source, R.id.message_count_tex, "field 'message_count_tex'", TextView.class);
    // check_more_tex is a TextView, but it is still routed to the same onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.check_more_tex, "field 'check_more_tex' and method 'onClick'");
    target.check_more_tex = Utils.castView(view, R.id.check_more_tex, "field 'check_more_tex'", TextView.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mess_title_rl = Utils.findRequiredViewAsType(source, R.id.mess_title_rl, "field 'mess_title_rl'", RelativeLayout.class);
    // mess_List taps pass unchanged to onItemClick, with the position included.
    view = Utils.findRequiredView(source, R.id.mess_List, "field 'mess_List' and method 'onItemClick'");
    target.mess_List = Utils.castView(view, R.id.mess_List, "field 'mess_List'", ItemListView.class);
    view2131296775 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    // The grid has its own target method, onItemGridViewClick, so its positions are handled apart
    // from the message list's positions.
    view = Utils.findRequiredView(source, R.id.recom_flea_mgv, "field 'recom_flea_mgv' and method 'onItemGridViewClick'");
    target.recom_flea_mgv = Utils.castView(view, R.id.recom_flea_mgv, "field 'recom_flea_mgv'", MyGridView.class);
    view2131296945 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemGridViewClick(parent, itemView, position, id);
      }
    });
    // message_btn, focus_btn, want_buy_btn and send_message_btn all reach the same onClick as
    // back_ll, and only the clicked view's id tells them apart.
    view = Utils.findRequiredView(source, R.id.message_btn, "field 'message_btn' and method 'onClick'");
    target.message_btn = Utils.castView(view, R.id.message_btn, "field 'message_btn'", Button.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_btn, "field 'focus_btn' and method 'onClick'");
    target.focus_btn = Utils.castView(view, R.id.focus_btn, "field 'focus_btn'", Button.class);
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.feal_buy_rl = Utils.findRequiredViewAsType(source, R.id.feal_buy_rl, "field 'feal_buy_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.want_buy_btn, "field 'want_buy_btn' and method 'onClick'");
    target.want_buy_btn = Utils.castView(view, R.id.want_buy_btn, "field 'want_buy_btn'", Button.class);
    view2131297229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.leave_message_ll = Utils.findRequiredViewAsType(source, R.id.leave_message_ll, "field 'leave_message_ll'", LinearLayout.class);
    // leave_message_content is an EditText that this class binds without any listener.
    target.leave_message_content = Utils.findRequiredViewAsType(source, R.id.leave_message_content, "field 'leave_message_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_message_btn, "field 'send_message_btn' and method 'onClick'");
    target.send_message_btn = Utils.castView(view, R.id.send_message_btn, "field 'send_message_btn'", Button.class);
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The last three views are plain lookups, but a missing id still stops the whole binding with
    // an exception.
    target.views_num = Utils.findRequiredViewAsType(source, R.id.views_num, "field 'views_num'", TextView.class);
    target.feal_detail_sv = Utils.findRequiredViewAsType(source, R.id.feal_detail_sv, "field 'feal_detail_sv'", ScrollView.class);
    target.feal_state_img = Utils.findRequiredViewAsType(source, R.id.feal_state_img, "field 'feal_state_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FealDetalsActivity target = this.target;
    // Calling unbind twice throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-six target fields are nulled, so the activity keeps no view references after
    // unbinding.
    target.feal_detail_root = null;
    target.back_ll = null;
    target.user_icom = null;
    target.user_name_tex = null;
    target.time_tex = null;
    target.detial_price_tex = null;
    target.detail_content = null;
    target.picture_lists = null;
    target.user_picture_civ = null;
    target.name_tex = null;
    target.userinfo_tex = null;
    target.message_count_tex = null;
    target.check_more_tex = null;
    target.mess_title_rl = null;
    target.mess_List = null;
    target.recom_flea_mgv = null;
    target.message_btn = null;
    target.focus_btn = null;
    target.feal_buy_rl = null;
    target.want_buy_btn = null;
    target.leave_message_ll = null;
    target.leave_message_content = null;
    target.send_message_btn = null;
    target.views_num = null;
    target.feal_detail_sv = null;
    target.feal_state_img = null;

    // Click listeners are cleared with setOnClickListener(null) and the two list views with
    // setOnItemClickListener(null), and each is followed by dropping this class's reference.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    ((AdapterView<?>) view2131296775).setOnItemClickListener(null);
    view2131296775 = null;
    ((AdapterView<?>) view2131296945).setOnItemClickListener(null);
    view2131296945 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131297229.setOnClickListener(null);
    view2131297229 = null;
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
  }
}
