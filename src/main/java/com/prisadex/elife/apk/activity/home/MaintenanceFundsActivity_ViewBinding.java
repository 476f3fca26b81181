/*
 * Connects a MaintenanceFundsActivity to its layout. The constructor finds five views by id under
 * a root view and stores them in the activity's fields. It also routes clicks on the back view,
 * through a debouncing listener, to the activity's no-argument onViewClicked. unbind releases the
 * fields and that listener, and throws if it is called a second time.
 */
package com.prisadex.elife.apk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.R;

public class MaintenanceFundsActivity_ViewBinding implements Unbinder {
	private MaintenanceFundsActivity target;

	/**
	 * Held so unbind can remove the back view's click listener after the activity's field has been
	 * nulled.
	 */
	private View view7f090076;

	@UiThread
	public MaintenanceFundsActivity_ViewBinding(MaintenanceFundsActivity target) {
		// The decor view is the search root, so setContentView must already have run, as onCreate
		// does before binding.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MaintenanceFundsActivity_ViewBinding(final MaintenanceFundsActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
		target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
		view7f090076 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Calls the no-argument handler, so the clicked view is not passed on.
				target.onViewClicked();
			}
		});
		target.titleTex = Utils.findRequiredViewAsType(source, R.id.title_tex, "field 'titleTex'", TextView.class);
		target.mainfundsList = Utils.findRequiredViewAsType(source, R.id.mainfunds_list, "field 'mainfundsList'", ListView.class);
		target.mainfundsListTrl = Utils.findRequiredViewAsType(source, R.id.mainfunds_list_trl, "field 'mainfundsListTrl'", TwinklingRefreshLayout.class);
		target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MaintenanceFundsActivity target = this.target;
		// A null target means unbind already ran, and the binding refuses to release twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.backLl = null;
		target.titleTex = null;
		target.mainfundsList = null;
		target.mainfundsListTrl = null;
		target.emptyLl = null;

		view7f090076.setOnClickListener(null);
		view7f090076 = null;
	}
}
