package com.prisadex.elife.apk.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisadex.elife.apk.R;

public class AttachmentActivity$$ViewBinder<T extends AttachmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tex, "field 'titleTex'");
    target.titleTex = finder.castView(view, R.id.title_tex, "field 'titleTex'");
    view = finder.findRequiredView(source, R.id.isVoteState_tex, "field 'isVoteStateTex'");
    target.isVoteStateTex = finder.castView(view, R.id.isVoteState_tex, "field 'isVoteStateTex'");
    view = finder.findRequiredView(source, R.id.otherVote_title, "field 'otherVoteTitle'");
    target.otherVoteTitle = finder.castView(view, R.id.otherVote_title, "field 'otherVoteTitle'");
    view = finder.findRequiredView(source, R.id.cause_tex, "field 'causeTex'");
    target.causeTex = finder.castView(view, R.id.cause_tex, "field 'causeTex'");
    view = finder.findRequiredView(source, R.id.submitter_tex, "field 'submitterTex'");
    target.submitterTex = finder.castView(view, R.id.submitter_tex, "field 'submitterTex'");
    view = finder.findRequiredView(source, R.id.party_tex, "field 'partyTex'");
    target.partyTex = finder.castView(view, R.id.party_tex, "field 'partyTex'");
    view = finder.findRequiredView(source, R.id.effective_time_tex, "field 'effectiveTimeTex'");
    target.effectiveTimeTex = finder.castView(view, R.id.effective_time_tex, "field 'effectiveTimeTex'");
    view = finder.findRequiredView(source, R.id.remarks_tex, "field 'remarksTex'");
    target.remarksTex = finder.castView(view, R.id.remarks_tex, "field 'remarksTex'");
    view = finder.findRequiredView(source, R.id.isTurst_rab, "field 'isTurstRab'");
    target.isTurstRab = finder.castView(view, R.id.isTurst_rab, "field 'isTurstRab'");
    view = finder.findRequiredView(source, R.id.isFlase_Turst_rab, "field 'isFlaseTurstRab'");
    target.isFlaseTurstRab = finder.castView(view, R.id.isFlase_Turst_rab, "field 'isFlaseTurstRab'");
    view = finder.findRequiredView(source, R.id.isTrust_rag, "field 'isTrustRag'");
    target.isTrustRag = finder.castView(view, R.id.isTrust_rag, "field 'isTrustRag'");
    view = finder.findRequiredView(source, R.id.trust_ll, "field 'trustLl'");
    target.trustLl = finder.castView(view, R.id.trust_ll, "field 'trustLl'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onViewClicked'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.att_voting_ll, "field 'attVotingLl'");
    target.attVotingLl = finder.castView(view, R.id.att_voting_ll, "field 'attVotingLl'");
    view = finder.findRequiredView(source, R.id.head_tex, "field 'headTex'");
    target.headTex = finder.castView(view, R.id.head_tex, "field 'headTex'");
    view = finder.findRequiredView(source, R.id.blocking_time_tex, "field 'blockingTimeTex'");
    target.blockingTimeTex = finder.castView(view, R.id.blocking_time_tex, "field 'blockingTimeTex'");
    view = finder.findRequiredView(source, R.id.passs_state_tex, "field 'passsStateTex'");
    target.passsStateTex = finder.castView(view, R.id.passs_state_tex, "field 'passsStateTex'");
    view = finder.findRequiredView(source, R.id.agree_tex, "field 'agreeTex'");
    target.agreeTex = finder.castView(view, R.id.agree_tex, "field 'agreeTex'");
    view = finder.findRequiredView(source, R.id.disagree_tex, "field 'disagreeTex'");
    target.disagreeTex = finder.castView(view, R.id.disagree_tex, "field 'disagreeTex'");
    view = finder.findRequiredView(source, R.id.att_result_ll, "field 'attResultLl'");
    target.attResultLl = finder.castView(view, R.id.att_result_ll, "field 'attResultLl'");
  }

  @Override public void unbind(T target) {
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
  }
}
