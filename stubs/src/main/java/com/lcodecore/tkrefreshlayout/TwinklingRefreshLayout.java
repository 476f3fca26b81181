// Stand-in for the TwinklingRefreshLayout library (not served by any registry): a pull-to-refresh
// container around one content child. Pulling down past a threshold while the content is at its top
// starts a refresh, pulling up past it while the content is at its bottom starts a load-more; the
// listener is told and the header or footer stays shown until finishRefreshing()/finishLoadmore().
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;
    // The content moves half as far as the finger.
    private static final float DRAG_RATE = 0.5f;
    private static final long ANIM_MS = 200;

    private final FrameLayout headerHolder;
    private final FrameLayout bottomHolder;
    private final int touchSlop;
    private final int threshold;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;

    private boolean enableRefresh = true;
    /**
     * This stub has no setter for this flag, so load-more always stays enabled; the library has
     * setEnableLoadmore to turn it off.
     */
    private boolean enableLoadmore = true;
    private boolean floatRefresh;
    private boolean overScrollRefreshShow = true;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    private int dragMode = DRAG_NONE;
    private float dragDistance;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Here attrs only reach FrameLayout; the library also reads its tr_ layout attributes from
     * them (such as tr_enable_loadmore or tr_floatRefresh), which this stub ignores, so those
     * settings must be made through the setters.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        headerHolder = new FrameLayout(context);
        headerHolder.setVisibility(GONE);
        addView(headerHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomHolder = new FrameLayout(context);
        bottomHolder.setVisibility(GONE);
        addView(bottomHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setHeaderView(new SinaRefreshView(context));
        setBottomView(new BallPulseView(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content child comes from the layout after the holders; the header and footer draw over it.
        headerHolder.bringToFront();
        bottomHolder.bringToFront();
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setHeaderView(IHeaderView header) {
        if (header == null) {
            return;
        }
        headerView = header;
        headerHolder.removeAllViews();
        headerHolder.addView(header.getView());
    }

    public void setBottomView(IBottomView bottom) {
        if (bottom == null) {
            return;
        }
        bottomView = bottom;
        bottomHolder.removeAllViews();
        bottomHolder.addView(bottom.getView());
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    /** When true the header is laid over the content instead of pushing the content down. */
    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    /**
     * When true a pull down with refresh disabled still lets the content follow the finger and spring
     * back (without header or refresh); when false such a pull does nothing.
     */
    public void setOverScrollRefreshShow(boolean overScrollRefreshShow) {
        this.overScrollRefreshShow = overScrollRefreshShow;
    }

    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerHolder.setVisibility(VISIBLE);
        headerView.onRefreshing();
        moveContent(floatRefresh ? 0 : holderHeight(headerHolder), true);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        bottomHolder.setVisibility(VISIBLE);
        bottomView.onLoading();
        moveContent(-holderHeight(bottomHolder), true);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        headerView.reset();
        headerHolder.setVisibility(GONE);
        if (!loadingMore) {
            moveContent(0, true);
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
        bottomView.reset();
        bottomHolder.setVisibility(GONE);
        if (!refreshing) {
            moveContent(0, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    dragMode = dragModeFor(ev.getY() - downY);
                }
                return dragMode != DRAG_NONE;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragMode == DRAG_NONE) {
                    dragMode = dragModeFor(dy);
                }
                if (dragMode == DRAG_DOWN) {
                    dragDistance = Math.max(0, dy) * DRAG_RATE;
                    showPullDown();
                } else if (dragMode == DRAG_UP) {
                    dragDistance = Math.max(0, -dy) * DRAG_RATE;
                    showPullUp();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (dragMode == DRAG_DOWN) {
                    if (released && enableRefresh && dragDistance >= threshold) {
                        startRefresh();
                    } else {
                        headerView.reset();
                        headerHolder.setVisibility(GONE);
                        moveContent(0, true);
                    }
                } else if (dragMode == DRAG_UP) {
                    if (released && dragDistance >= threshold) {
                        startLoadMore();
                    } else {
                        bottomView.reset();
                        bottomHolder.setVisibility(GONE);
                        moveContent(0, true);
                    }
                }
                dragMode = DRAG_NONE;
                dragDistance = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private int dragModeFor(float dy) {
        if (refreshing || loadingMore) {
            return DRAG_NONE;
        }
        View content = getContentView();
        if (dy > touchSlop && (enableRefresh || overScrollRefreshShow)
                && (content == null || !content.canScrollVertically(-1))) {
            return DRAG_DOWN;
        }
        if (dy < -touchSlop && enableLoadmore && (content == null || !content.canScrollVertically(1))) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    private void showPullDown() {
        if (enableRefresh) {
            headerHolder.setVisibility(VISIBLE);
            headerView.onPullingDown(dragDistance / threshold);
            moveContent(floatRefresh ? 0 : dragDistance, false);
        } else {
            moveContent(dragDistance, false);
        }
    }

    private void showPullUp() {
        bottomHolder.setVisibility(VISIBLE);
        bottomView.onPullingUp(dragDistance / threshold);
        moveContent(-dragDistance, false);
    }

    private void moveContent(float translationY, boolean animate) {
        View content = getContentView();
        if (content == null) {
            return;
        }
        content.animate().cancel();
        if (animate) {
            content.animate().translationY(translationY).setDuration(ANIM_MS).start();
        } else {
            content.setTranslationY(translationY);
        }
    }

    private int holderHeight(View holder) {
        return holder.getHeight() > 0 ? holder.getHeight() : threshold;
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerHolder && child != bottomHolder) {
                return child;
            }
        }
        return null;
    }
}
