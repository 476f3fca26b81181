/*
 * Connects a MainFundsDetailActivity to the views of its layout. The constructor looks up each
 * view by resource id under a root view, casts it to the widget type the field expects and stores
 * it in the activity's field. It also routes clicks on the back view and the vote button to the
 * activity's onViewClicked. unbind reverses this: it clears every stored field and both click
 * listeners, so the activity no longer holds references into the view tree. The constructor must
 * run after the activity's content view is set, and each binding can be released only once.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.widget.chart.JerryChartView;

public class MainFundsDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and nulled first in unbind; a null value marks the binding as already
	 * released.
	 */
	private MainFundsDetailActivity target;

	/**
	 * Kept so unbind can detach the back view's click listener after the activity's own field has
	 * been cleared.
	 */
	private View view7f090076;

	/**
	 * Same role as view7f090076, but for the vote button.
	 */
	private View view7f0903ba;

	@UiThread
	public MainFundsDetailActivity_ViewBinding(MainFundsDetailActivity target) {
		// Uses the window's decor view as the search root, so the activity's layout must already
		// be inflated when this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MainFundsDetailActivity_ViewBinding(final MainFundsDetailActivity target, View source) {
		this.target = target;

		View view;
		// Looked up once as a plain View so the same reference can be cast into the field and also
		// receive the click listener; Utils.findRequiredView throws when the id is absent, and the
		// quoted string names the field and method in the message.
		view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
		target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
		view7f090076 = view;
		// DebouncingOnClickListener ignores further clicks until a runnable it posts to the view
		// re-enables it, and that flag is shared by all such listeners, so a burst of taps yields
		// a single onViewClicked call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Passes the clicked view through, so the activity's one handler tells the back
				// view and the vote button apart by the view it receives.
				target.onViewClicked(p0);
			}
		});
		// The remaining lookups find and cast in one step; each throws if its id is missing or the
		// view is not of the named class, so a layout change that drops or retypes one of these
		// views fails here instead of later.
		target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
		target.maninfundsTitle = Utils.findRequiredViewAsType(source, R.id.maninfunds_title, "field 'maninfundsTitle'", TextView.class);
		target.startTimeTex = Utils.findRequiredViewAsType(source, R.id.start_time_tex, "field 'startTimeTex'", TextView.class);
		target.endTimeTex = Utils.findRequiredViewAsType(source, R.id.end_time_tex, "field 'endTimeTex'", TextView.class);
		target.isTrustRag = Utils.findRequiredViewAsType(source, R.id.isTrust_rag, "field 'isTrustRag'", RadioGroup.class);
		target.trustLl = Utils.findRequiredViewAsType(source, R.id.trust_ll, "field 'trustLl'", LinearLayout.class);
		target.isTurstRab = Utils.findRequiredViewAsType(source, R.id.isTurst_rab, "field 'isTurstRab'", RadioButton.class);
		target.isFlaseTurstRab = Utils.findRequiredViewAsType(source, R.id.isFlase_Turst_rab, "field 'isFlaseTurstRab'", RadioButton.class);
		target.shareTitleTex = Utils.findRequiredViewAsType(source, R.id.share_title_tex, "field 'shareTitleTex'", TextView.class);
		target.shareLl = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
		target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
		target.reasonTex = Utils.findRequiredViewAsType(source, R.id.reason_tex, "field 'reasonTex'", TextView.class);
		target.unitTex = Utils.findRequiredViewAsType(source, R.id.unit_tex, "field 'unitTex'", TextView.class);
		target.streetTex = Utils.findRequiredViewAsType(source, R.id.street_tex, "field 'streetTex'", TextView.class);
		target.amountTex = Utils.findRequiredViewAsType(source, R.id.amount_tex, "field 'amountTex'", TextView.class);
		target.shareRangTex = Utils.findRequiredViewAsType(source, R.id.shareRang_tex, "field 'shareRangTex'", TextView.class);
		target.personalVoteTex = Utils.findRequiredViewAsType(source, R.id.personalVote_tex, "field 'personalVoteTex'", TextView.class);
		target.personalVoteLl = Utils.findRequiredViewAsType(source, R.id.personalVote_ll, "field 'personalVoteLl'", LinearLayout.class);
		// voteNameLl is bound as a TextView, so the layout's view with this id must be a TextView.
		target.voteNameLl = Utils.findRequiredViewAsType(source, R.id.voteName_ll, "field 'voteNameLl'", TextView.class);
		target.voteLl = Utils.findRequiredViewAsType(source, R.id.vote_ll, "field 'voteLl'", LinearLayout.class);
		target.voteTimeTex = Utils.findRequiredViewAsType(source, R.id.voteTime_tex, "field 'voteTimeTex'", TextView.class);
		target.voteTimeLl = Utils.findRequiredViewAsType(source, R.id.voteTime_ll, "field 'voteTimeLl'", LinearLayout.class);
		target.voteResultTex = Utils.findRequiredViewAsType(source, R.id.voteResult_tex, "field 'voteResultTex'", TextView.class);
		target.voteResultLl = Utils.findRequiredViewAsType(source, R.id.vote_result_ll, "field 'voteResultLl'", LinearLayout.class);
		target.voteStateLl = Utils.findRequiredViewAsType(source, R.id.vote_state_ll, "field 'voteStateLl'", LinearLayout.class);
		target.authImg = Utils.findRequiredViewAsType(source, R.id.auth_img, "field 'authImg'", ImageView.class);
		target.authTex = Utils.findRequiredViewAsType(source, R.id.auth_tex, "field 'authTex'", TextView.class);
		target.agreeImg = Utils.findRequiredViewAsType(source, R.id.agree_img, "field 'agreeImg'", ImageView.class);
		target.agreeTex = Utils.findRequiredViewAsType(source, R.id.agree_tex, "field 'agreeTex'", TextView.class);
		target.authLl = Utils.findRequiredViewAsType(source, R.id.auth_ll, "field 'authLl'", LinearLayout.class);
		// Bound the same way as the back view: a plain lookup kept for the listener, then a cast
		// to Button.
		view = Utils.findRequiredView(source, R.id.vote_btn, "field 'voteBtn' and method 'onViewClicked'");
		target.voteBtn = Utils.castView(view, R.id.vote_btn, "field 'voteBtn'", Button.class);
		view7f0903ba = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mainfundsYRb = Utils.findRequiredViewAsType(source, R.id.mainfunds_y_rb, "field 'mainfundsYRb'", RadioButton.class);
		target.mainfundsNRb = Utils.findRequiredViewAsType(source, R.id.mainfunds_n_rb, "field 'mainfundsNRb'", RadioButton.class);
		target.mainfundsRg = Utils.findRequiredViewAsType(source, R.id.mainfunds_rg, "field 'mainfundsRg'", RadioGroup.class);
		target.willLl = Utils.findRequiredViewAsType(source, R.id.will_ll, "field 'willLl'", LinearLayout.class);
		target.onlineAgreeCount = Utils.findRequiredViewAsType(source, R.id.onlineAgreeCount, "field 'onlineAgreeCount'", TextView.class);
		target.isHalfTex = Utils.findRequiredViewAsType(source, R.id.isHalf_tex, "field 'isHalfTex'", TextView.class);
		target.onlineAgreeArea = Utils.findRequiredViewAsType(source, R.id.onlineAgreeArea, "field 'onlineAgreeArea'", TextView.class);
		target.isHalfAreaTex = Utils.findRequiredViewAsType(source, R.id.isHalfArea_tex, "field 'isHalfAreaTex'", TextView.class);
		target.underLineArea = Utils.findRequiredViewAsType(source, R.id.underLineArea, "field 'underLineArea'", TextView.class);
		target.isHalfUnderLineArea = Utils.findRequiredViewAsType(source, R.id.isHalfUnderLineArea, "field 'isHalfUnderLineArea'", TextView.class);
		target.disAgreeAreaTex = Utils.findRequiredViewAsType(source, R.id.disAgreeArea_tex, "field 'disAgreeAreaTex'", TextView.class);
		target.isHalfDisagree = Utils.findRequiredViewAsType(source, R.id.isHalfDisagree, "field 'isHalfDisagree'", TextView.class);
		target.vitalLl = Utils.findRequiredViewAsType(source, R.id.vital_ll, "field 'vitalLl'", LinearLayout.class);
		target.finalResultTex = Utils.findRequiredViewAsType(source, R.id.finalResult_tex, "field 'finalResultTex'", TextView.class);
		target.resultLl = Utils.findRequiredViewAsType(source, R.id.result_ll, "field 'resultLl'", LinearLayout.class);
		// Both chart fields use the app's JerryChartView, so the cast fails unless the layout
		// declares that class for these ids.
		target.countJcv = Utils.findRequiredViewAsType(source, R.id.count_jcv, "field 'countJcv'", JerryChartView.class);
		target.areaJcv = Utils.findRequiredViewAsType(source, R.id.area_jcv, "field 'areaJcv'", JerryChartView.class);
		target.totalNum = Utils.findRequiredViewAsType(source, R.id.totalNum, "field 'totalNum'", TextView.class);
		target.effectiveNum = Utils.findRequiredViewAsType(source, R.id.effectiveNum, "field 'effectiveNum'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MainFundsDetailActivity target = this.target;
		// A second call finds target already null and throws, which makes unbind a one-shot
		// operation.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The binding drops its own reference before the fields are reset; the fields are cleared
		// through the local copy.
		this.target = null;

		// Once these fields are nulled, any code in the activity that runs after unbind sees null
		// for every one of them.
		target.backLl = null;
		target.titleTex = null;
		target.maninfundsTitle = null;
		target.startTimeTex = null;
		target.endTimeTex = null;
		target.isTrustRag = null;
		target.trustLl = null;
		target.isTurstRab = null;
		target.isFlaseTurstRab = null;
		target.shareTitleTex = null;
		target.shareLl = null;
		target.titleRl = null;
		target.reasonTex = null;
		target.unitTex = null;
		target.streetTex = null;
		target.amountTex = null;
		target.shareRangTex = null;
		target.personalVoteTex = null;
		target.personalVoteLl = null;
		target.voteNameLl = null;
		target.voteLl = null;
		target.voteTimeTex = null;
		target.voteTimeLl = null;
		target.voteResultTex = null;
		target.voteResultLl = null;
		target.voteStateLl = null;
		target.authImg = null;
		target.authTex = null;
		target.agreeImg = null;
		target.agreeTex = null;
		target.authLl = null;
		target.voteBtn = null;
		target.mainfundsYRb = null;
		target.mainfundsNRb = null;
		target.mainfundsRg = null;
		target.willLl = null;
		target.onlineAgreeCount = null;
		target.isHalfTex = null;
		target.onlineAgreeArea = null;
		target.isHalfAreaTex = null;
		target.underLineArea = null;
		target.isHalfUnderLineArea = null;
		target.disAgreeAreaTex = null;
		target.isHalfDisagree = null;
		target.vitalLl = null;
		target.finalResultTex = null;
		target.resultLl = null;
		target.countJcv = null;
		target.areaJcv = null;
		target.totalNum = null;
		target.effectiveNum = null;

		// Listeners are removed through the stored views, because the activity's fields were
		// already nulled above.
		view7f090076.setOnClickListener(null);
		view7f090076 = null;
		view7f0903ba.setOnClickListener(null);
		view7f0903ba = null;
	}
}
