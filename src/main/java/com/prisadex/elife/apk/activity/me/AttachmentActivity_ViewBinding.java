/*
 * Binds AttachmentActivity's views for Butter Knife. The constructor fills the activity's fields
 * from a root view and routes clicks on back_ll and commit_btn to onViewClicked. The vote, trust
 * and result groups are only looked up here. unbind, allowed once, nulls every field and then the
 * two click listeners.
 */
package com.prisadex.elife.apk.activity.me;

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

public class AttachmentActivity_ViewBinding implements Unbinder {
  private AttachmentActivity target;

  /**
   * Separate from the activity's fields, so the listeners can still be removed after unbind has
   * nulled backLl and commitBtn.
   */
  private View backLlView;
  private View commitBtnView;

  @UiThread
  public AttachmentActivity_ViewBinding(AttachmentActivity target) {
    // The decor-view root requires the activity's layout to be inflated before construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttachmentActivity_ViewBinding(final AttachmentActivity target, View source) {
    this.target = target;

    View view;
    // Layout ids use underscores while the field names are camel case; the description string
    // names the field, and shows up only when the lookup fails.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back and commit share this handler and pass the clicked view, so onViewClicked has to
        // branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
    // These text fields only get looked up; their content is set by the activity.
    target.isVoteStateTex = Utils.findRequiredViewAsType(source, R.id.isVoteState_tex, "field 'isVoteStateTex'", TextView.class);
    target.otherVoteTitle = Utils.findRequiredViewAsType(source, R.id.otherVote_title, "field 'otherVoteTitle'", TextView.class);
    target.causeTex = Utils.findRequiredViewAsType(source, R.id.cause_tex, "field 'causeTex'", TextView.class);
    target.submitterTex = Utils.findRequiredViewAsType(source, R.id.submitter_tex, "field 'submitterTex'", TextView.class);
    target.partyTex = Utils.findRequiredViewAsType(source, R.id.party_tex, "field 'partyTex'", TextView.class);
    target.effectiveTimeTex = Utils.findRequiredViewAsType(source, R.id.effective_time_tex, "field 'effectiveTimeTex'", TextView.class);
    target.remarksTex = Utils.findRequiredViewAsType(source, R.id.remarks_tex, "field 'remarksTex'", TextView.class);
    // Both radio buttons and their group are bound as separate fields with no change listener, so
    // reading the checked state is up to the activity.
    target.isTurstRab = Utils.findRequiredViewAsType(source, R.id.isTurst_rab, "field 'isTurstRab'", RadioButton.class);
    target.isFlaseTurstRab = Utils.findRequiredViewAsType(source, R.id.isFlase_Turst_rab, "field 'isFlaseTurstRab'", RadioButton.class);
    target.isTrustRag = Utils.findRequiredViewAsType(source, R.id.isTrust_rag, "field 'isTrustRag'", RadioGroup.class);
    // trustLl is a LinearLayout container; a different view class at this id makes the cast throw.
    target.trustLl = Utils.findRequiredViewAsType(source, R.id.trust_ll, "field 'trustLl'", LinearLayout.class);
    // commit_btn must be a Button; its clicks are debounced, so a rapid double tap calls
    // onViewClicked once.
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onViewClicked'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", Button.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // attVotingLl and attResultLl are the two container layouts bound here; the text fields
    // between them are only looked up.
    target.attVotingLl = Utils.findRequiredViewAsType(source, R.id.att_voting_ll, "field 'attVotingLl'", LinearLayout.class);
    target.headTex = Utils.findRequiredViewAsType(source, R.id.head_tex, "field 'headTex'", TextView.class);
    target.blockingTimeTex = Utils.findRequiredViewAsType(source, R.id.blocking_time_tex, "field 'blockingTimeTex'", TextView.class);
    target.passsStateTex = Utils.findRequiredViewAsType(source, R.id.passs_state_tex, "field 'passsStateTex'", TextView.class);
    target.agreeTex = Utils.findRequiredViewAsType(source, R.id.agree_tex, "field 'agreeTex'", TextView.class);
    target.disagreeTex = Utils.findRequiredViewAsType(source, R.id.disagree_tex, "field 'disagreeTex'", TextView.class);
    target.attResultLl = Utils.findRequiredViewAsType(source, R.id.att_result_ll, "field 'attResultLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentActivity target = this.target;
    // Throws on a repeated call before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound; the order does not matter, as each
    // assignment stands alone.
    target.backLl = null;
    target.titleTex = null;
    target.isVoteStateTex = null;
    target.otherVoteTitle = null;
    target.causeTex = null;
    target.submitterTex = null;
    target.partyTex = null;
    target.effectiveTimeTex = null;
    target.remarksTex = null;
    target.isTurstRab = null;
    target.isFlaseTurstRab = null;
    target.isTrustRag = null;
    target.trustLl = null;
    target.commitBtn = null;
    target.attVotingLl = null;
    target.headTex = null;
    target.blockingTimeTex = null;
    target.passsStateTex = null;
    target.agreeTex = null;
    target.disagreeTex = null;
    target.attResultLl = null;

    // Listeners are removed last, through the saved views, because the activity's fields for these
    // views are already null.
    backLlView.setOnClickListener(null);
    backLlView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
