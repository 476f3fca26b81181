/*
 * Connects KarmaVoteDetailsActivity's annotated fields and click handler to the views of its
 * layout. The constructor looks up each view by id under a root view, casts it to the field's type
 * and stores it on the activity. Four of those views also get debounced click listeners that
 * forward to onViewClicked, and those four are held here so unbind can detach them. unbind clears
 * every field and listener and may be called only once per binding.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.widget.ItemListView;

public class KarmaVoteDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private KarmaVoteDetailsActivity target;

  /**
   * Kept only so unbind can remove the back button's listener; the other three View fields do the
   * same for share_ll, checkAnnex_tex and checkAnnexed_tex.
   */
  private View view2131296374;

  private View view2131297035;

  private View view2131296430;

  private View view2131296431;

  @UiThread
  public KarmaVoteDetailsActivity_ViewBinding(KarmaVoteDetailsActivity target) {
    // Searches from the window's decor view, so it finds the views only after setContentView has
    // installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KarmaVoteDetailsActivity_ViewBinding(final KarmaVoteDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    view2131296374 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled and re-enabled, which limits repeated quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step; a view of the wrong type in
    // the layout fails here with the field's name in the message.
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.votePersionTex = Utils.findRequiredViewAsType(source, R.id.vote_persion_tex, "field 'votePersionTex'", TextView.class);
    target.voteDate = Utils.findRequiredViewAsType(source, R.id.vote_date, "field 'voteDate'", TextView.class);
    target.shareTitleTex = Utils.findRequiredViewAsType(source, R.id.share_title_tex, "field 'shareTitleTex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_ll, "field 'shareLl' and method 'onViewClicked'");
    target.shareLl = Utils.castView(view, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.maninfundsTitle = Utils.findRequiredViewAsType(source, R.id.maninfunds_title, "field 'maninfundsTitle'", TextView.class);
    target.startTimeTex = Utils.findRequiredViewAsType(source, R.id.start_time_tex, "field 'startTimeTex'", TextView.class);
    target.endTimeTex = Utils.findRequiredViewAsType(source, R.id.end_time_tex, "field 'endTimeTex'", TextView.class);
    target.voteResultTitleLl = Utils.findRequiredViewAsType(source, R.id.vote_result_title_ll, "field 'voteResultTitleLl'", LinearLayout.class);
    target.titleFiledLl = Utils.findRequiredViewAsType(source, R.id.title_filed_ll, "field 'titleFiledLl'", LinearLayout.class);
    target.voteResultInfoLl = Utils.findRequiredViewAsType(source, R.id.vote_result_info_ll, "field 'voteResultInfoLl'", LinearLayout.class);
    target.agreeRb = Utils.findRequiredViewAsType(source, R.id.agree_rb, "field 'agreeRb'", RadioButton.class);
    target.disagreeRb = Utils.findRequiredViewAsType(source, R.id.disagree_rb, "field 'disagreeRb'", RadioButton.class);
    target.waiverRb = Utils.findRequiredViewAsType(source, R.id.waiver_rb, "field 'waiverRb'", RadioButton.class);
    target.annexRg = Utils.findRequiredViewAsType(source, R.id.annex_rg, "field 'annexRg'", RadioGroup.class);
    target.annexLl = Utils.findRequiredViewAsType(source, R.id.annex_ll, "field 'annexLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.checkAnnex_tex, "field 'checkAnnexTex' and method 'onViewClicked'");
    target.checkAnnexTex = Utils.castView(view, R.id.checkAnnex_tex, "field 'checkAnnexTex'", TextView.class);
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.candidateListVote = Utils.findRequiredViewAsType(source, R.id.candidate_list_vote, "field 'candidateListVote'", ItemListView.class);
    target.candidateList = Utils.findRequiredViewAsType(source, R.id.candidate_list, "field 'candidateList'", ItemListView.class);
    // This view is bound to two methods, so its listener calls the View-taking handler first and
    // then the no-argument one.
    view = Utils.findRequiredView(source, R.id.checkAnnexed_tex, "field 'checkAnnexedTex', method 'onViewClicked', and method 'onViewClicked'");
    target.checkAnnexedTex = Utils.castView(view, R.id.checkAnnexed_tex, "field 'checkAnnexedTex'", TextView.class);
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    target.annexedLl = Utils.findRequiredViewAsType(source, R.id.annexed_ll, "field 'annexedLl'", LinearLayout.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.roomInfoList = Utils.findRequiredViewAsType(source, R.id.roomInfoList, "field 'roomInfoList'", ItemListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KarmaVoteDetailsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the binding ends.
    target.backLl = null;
    target.titleTex = null;
    target.votePersionTex = null;
    target.voteDate = null;
    target.shareTitleTex = null;
    target.shareLl = null;
    target.maninfundsTitle = null;
    target.startTimeTex = null;
    target.endTimeTex = null;
    target.voteResultTitleLl = null;
    target.titleFiledLl = null;
    target.voteResultInfoLl = null;
    target.agreeRb = null;
    target.disagreeRb = null;
    target.waiverRb = null;
    target.annexRg = null;
    target.annexLl = null;
    target.checkAnnexTex = null;
    target.candidateListVote = null;
    target.candidateList = null;
    target.checkAnnexedTex = null;
    target.annexedLl = null;
    target.titleRl = null;
    target.roomInfoList = null;

    // Removing the listeners breaks their link back to the activity, which each listener holds
    // through target.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
