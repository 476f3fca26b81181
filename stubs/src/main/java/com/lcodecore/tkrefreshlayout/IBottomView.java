// Stand-in for the TwinklingRefreshLayout library (not served by any registry): what
// TwinklingRefreshLayout needs from a footer shown below the content while pulling up.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {

    View getView();

    /** fraction is the pull distance over the load threshold: 1 or more means release loads. */
    void onPullingUp(float fraction);

    void onLoading();

    void reset();
}
