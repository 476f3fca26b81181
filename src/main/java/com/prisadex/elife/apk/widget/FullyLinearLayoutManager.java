package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a wrap_content RecyclerView placed inside a ScrollView: with
 * auto-measure on, an unbounded parent makes RecyclerView lay out every row, so the list is as
 * tall as its content and the outer view does the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
