package com.prisadex.elife.apk.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisadex.elife.apk.R;

/**
 * Connects ConsultingActivity's fields and click handler to its layout views. ButterKnife.bind
 * calls this one.
 */
@SuppressWarnings("all")
public class ConsultingActivity$$ViewBinder<T extends ConsultingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call fails with its description text if the id is missing from the
    // layout.
    View view;
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
    // The debouncing listener drops a repeated click that arrives before the previous one
    // finishes. This keeps a quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tex, "field 'titleTex'");
    target.titleTex = finder.castView(view, R.id.title_tex, "field 'titleTex'");
    view = finder.findRequiredView(source, R.id.share_title_tex, "field 'shareTitleTex'");
    target.shareTitleTex = finder.castView(view, R.id.share_title_tex, "field 'shareTitleTex'");
    view = finder.findRequiredView(source, R.id.share_ll, "field 'shareLl' and method 'onViewClicked'");
    target.shareLl = finder.castView(view, R.id.share_ll, "field 'shareLl'");
    // Opens the history screen through the same onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.complaint_type, "field 'complaintType'");
    target.complaintType = finder.castView(view, R.id.complaint_type, "field 'complaintType'");
    view = finder.findRequiredView(source, R.id.radGroup, "field 'radGroup'");
    target.radGroup = finder.castView(view, R.id.radGroup, "field 'radGroup'");
    view = finder.findRequiredView(source, R.id.complanit_title_edt, "field 'complanitTitleEdt'");
    target.complanitTitleEdt = finder.castView(view, R.id.complanit_title_edt, "field 'complanitTitleEdt'");
    view = finder.findRequiredView(source, R.id.complanit_content_edt, "field 'complanitContentEdt'");
    target.complanitContentEdt = finder.castView(view, R.id.complanit_content_edt, "field 'complanitContentEdt'");
    view = finder.findRequiredView(source, R.id.repair_rv, "field 'repairRv'");
    target.repairRv = finder.castView(view, R.id.repair_rv, "field 'repairRv'");
    view = finder.findRequiredView(source, R.id.complaint_btn, "field 'complaint_btn' and method 'onViewClicked'");
    target.complaint_btn = finder.castView(view, R.id.complaint_btn, "field 'complaint_btn'");
    // The submit button is debounced the same way, which limits duplicate submissions from fast
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field so the views are no longer referenced. After this the fields are
   * null.
   */
  @Override
  public void unbind(T target) {
    target.backLl = null;
    target.titleTex = null;
    target.shareTitleTex = null;
    target.shareLl = null;
    target.complaintType = null;
    target.radGroup = null;
    target.complanitTitleEdt = null;
    target.complanitContentEdt = null;
    target.repairRv = null;
    target.complaint_btn = null;
  }
}
