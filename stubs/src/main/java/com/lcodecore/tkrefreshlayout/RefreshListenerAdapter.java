// Stand-in for the TwinklingRefreshLayout library (not served by any registry): the listener that
// TwinklingRefreshLayout calls when a refresh or a load-more starts. Both methods do nothing here,
// so a caller overrides only the ones it needs.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
