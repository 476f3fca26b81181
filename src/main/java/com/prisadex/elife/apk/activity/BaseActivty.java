package com.prisadex.elife.apk.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: each one finds its views in initView().
 */
public abstract class BaseActivty extends FragmentActivity {

    public abstract void initView();
}
