/*
 * Stand-in for the smart-entry vendor's SDK (not served by any registry): the base of its MVP
 * screens. onCreate makes the presenter (createPresenter) and attaches this activity as its view.
 */
package com.brirolor.global.base;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

public abstract class BaseActivity<V, P extends BasePresenter<V>> extends Activity {

    protected P mPresenter;

    private boolean showBack;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    protected abstract P createPresenter();

    /** Finds the views and fills them; called by the subclass after setContentView. */
    public abstract void initViews();

    /** Sets the title and, when showBack, an up arrow in the action bar that closes the screen. */
    protected void initToolBar(boolean showBack, int titleRes) {
        this.showBack = showBack;
        setTitle(titleRes);
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(showBack);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (showBack && item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }
}
