// Stand-in for the TwinklingRefreshLayout library (not served by any registry): what
// TwinklingRefreshLayout needs from a header shown above the content while pulling down.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    View getView();

    /** fraction is the pull distance over the refresh threshold: 1 or more means release refreshes. */
    void onPullingDown(float fraction);

    void onRefreshing();

    void reset();
}
