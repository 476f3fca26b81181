package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager for a wrap_content RecyclerView placed inside a ScrollView or a list row:
 * with auto-measure on, an unbounded parent makes RecyclerView lay out every row, so the grid is
 * as tall as its content.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
