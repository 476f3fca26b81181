/*
 * Binds the views of the vote detail layout into fields of OtherVoteDetailActivity and sends
 * clicks on the back row and the vote button to the activity's onViewClicked(View). The
 * one-argument constructor searches the whole window. The two-argument one looks up each required
 * view by id, casts it to the field's type, and keeps the two clickable views so their listeners
 * can be removed later. unbind is valid once per binding: it drops the stored target, nulls every
 * bound field on the activity, then detaches both click listeners.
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

public class OtherVoteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, and a null here is how a second
   * unbind call is detected.
   */
  private OtherVoteDetailActivity target;

  /**
   * The back row's view is held here so unbind can still reach it after target.backLl has been
   * nulled.
   */
  private View backLlView;
  /**
   * The vote button's view, held for the same reason as backLlView.
   */
  private View voteBtnView;

  @UiThread
  public OtherVoteDetailActivity_ViewBinding(OtherVoteDetailActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run or the
    // required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherVoteDetailActivity_ViewBinding(final OtherVoteDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs, so one tap
    // cannot fire onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so one handler can tell the back row from the vote button by its
        // id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast, so a view of the wrong class fails
    // here rather than later in the activity.
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    target.startTimeTex = Utils.findRequiredViewAsType(source, R.id.start_time_tex, "field 'startTimeTex'", TextView.class);
    target.endTimeTex = Utils.findRequiredViewAsType(source, R.id.end_time_tex, "field 'endTimeTex'", TextView.class);
    target.causeTex = Utils.findRequiredViewAsType(source, R.id.cause_tex, "field 'causeTex'", TextView.class);
    target.submitterTex = Utils.findRequiredViewAsType(source, R.id.submitter_tex, "field 'submitterTex'", TextView.class);
    target.amountTex = Utils.findRequiredViewAsType(source, R.id.amount_tex, "field 'amountTex'", TextView.class);
    // The view with id voteName_ll is bound as a TextView, so the layout must declare a TextView
    // for that id.
    target.voteNameLl = Utils.findRequiredViewAsType(source, R.id.voteName_ll, "field 'voteNameLl'", TextView.class);
    target.voteLl = Utils.findRequiredViewAsType(source, R.id.vote_ll, "field 'voteLl'", LinearLayout.class);
    target.voteTimeTex = Utils.findRequiredViewAsType(source, R.id.voteTime_tex, "field 'voteTimeTex'", TextView.class);
    target.voteTimeLl = Utils.findRequiredViewAsType(source, R.id.voteTime_ll, "field 'voteTimeLl'", LinearLayout.class);
    target.voteResultTex = Utils.findRequiredViewAsType(source, R.id.voteResult_tex, "field 'voteResultTex'", TextView.class);
    target.voteResultLl = Utils.findRequiredViewAsType(source, R.id.vote_result_ll, "field 'voteResultLl'", LinearLayout.class);
    target.voteStateLl = Utils.findRequiredViewAsType(source, R.id.vote_state_ll, "field 'voteStateLl'", LinearLayout.class);
    target.alreadyVoteLl = Utils.findRequiredViewAsType(source, R.id.alreadyVote_ll, "field 'alreadyVoteLl'", LinearLayout.class);
    target.isTurstRab = Utils.findRequiredViewAsType(source, R.id.isTurst_rab, "field 'isTurstRab'", RadioButton.class);
    target.isFlaseTurstRab = Utils.findRequiredViewAsType(source, R.id.isFlase_Turst_rab, "field 'isFlaseTurstRab'", RadioButton.class);
    target.isTrustRag = Utils.findRequiredViewAsType(source, R.id.isTrust_rag, "field 'isTrustRag'", RadioGroup.class);
    // The local view is reused for the second clickable view; backLlView already keeps the first.
    view = Utils.findRequiredView(source, R.id.vote_btn, "field 'voteBtn' and method 'onViewClicked'");
    target.voteBtn = Utils.castView(view, R.id.vote_btn, "field 'voteBtn'", Button.class);
    voteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.willLl = Utils.findRequiredViewAsType(source, R.id.will_ll, "field 'willLl'", LinearLayout.class);
    target.agreeTex = Utils.findRequiredViewAsType(source, R.id.agree_tex, "field 'agreeTex'", TextView.class);
    target.disagreeTex = Utils.findRequiredViewAsType(source, R.id.disagree_tex, "field 'disagreeTex'", TextView.class);
    target.passsStateTex = Utils.findRequiredViewAsType(source, R.id.passsStateTex, "field 'passsStateTex'", TextView.class);
    target.resultLl = Utils.findRequiredViewAsType(source, R.id.result_ll, "field 'resultLl'", LinearLayout.class);
    target.otherVoteTitle = Utils.findRequiredViewAsType(source, R.id.otherVote_title, "field 'otherVoteTitle'", TextView.class);
    target.waiverTex = Utils.findRequiredViewAsType(source, R.id.waiver_tex, "field 'waiverTex'", TextView.class);
    target.epicycleResultLl = Utils.findRequiredViewAsType(source, R.id.epicycleResult_ll, "field 'epicycleResultLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherVoteDetailActivity target = this.target;
    // A second unbind call throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so this binding no longer points at the activity.
    this.target = null;

    target.backLl = null;
    target.titleTex = null;
    target.startTimeTex = null;
    target.endTimeTex = null;
    target.causeTex = null;
    target.submitterTex = null;
    target.amountTex = null;
    target.voteNameLl = null;
    target.voteLl = null;
    target.voteTimeTex = null;
    target.voteTimeLl = null;
    target.voteResultTex = null;
    target.voteResultLl = null;
    target.voteStateLl = null;
    target.alreadyVoteLl = null;
    target.isTurstRab = null;
    target.isFlaseTurstRab = null;
    target.isTrustRag = null;
    target.voteBtn = null;
    target.willLl = null;
    target.agreeTex = null;
    target.disagreeTex = null;
    target.passsStateTex = null;
    target.resultLl = null;
    target.otherVoteTitle = null;
    target.waiverTex = null;
    target.epicycleResultLl = null;

    // Removing the anonymous listeners drops their captured reference to the activity.
    backLlView.setOnClickListener(null);
    backLlView = null;
    voteBtnView.setOnClickListener(null);
    voteBtnView = null;
  }
}
