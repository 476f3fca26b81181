/*
 * Shows the message center: `onCreate` inflates the layout, and `initViews` sets up the toolbar,
 * binds the list to a `BulletinSummaryAdapter` and asks the presenter for bulletin summaries. The
 * presenter later hands the result back through `setData`, which replaces the adapter's items.
 */
package com.brirolor.smartentry.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.brirolor.global.base.BaseActivity;
import com.brirolor.smartentry.R;
import com.brirolor.smartentry.adapter.BulletinSummaryAdapter;
import com.brirolor.smartentry.entity.AfficheReleaseView;
import com.brirolor.smartentry.presenter.MsgCenterPresenter;
import com.brirolor.smartentry.viewinterface.MsgCenterInterface;

import java.util.List;

public class MsgCenterActivity extends BaseActivity<MsgCenterInterface, MsgCenterPresenter> implements MsgCenterInterface {

    private ListView mListView;

    private BulletinSummaryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);

        initViews();
    }

    @Override
    public void initViews() {

        initToolBar(true, R.string.message_center);

        mListView = $(R.id.list_msg_center);

        mAdapter = new BulletinSummaryAdapter(this);

        mListView.setAdapter(mAdapter);

        // The adapter is created and attached before this request, so `setData` always has an
        // adapter to fill, even if the presenter answers at once.
        mPresenter.getBulletinSummary();
    }

    @Override
    protected MsgCenterPresenter createPresenter() {
        return new MsgCenterPresenter();
    }

    @Override
    public void setData(List<AfficheReleaseView> data) {

        mAdapter.setItems(data);
    }
}
