// Stand-in for the XRecyclerView library (not served by any registry): a RecyclerView that calls
// its LoadingListener's onRefresh() when pulled down past a threshold at the top, and onLoadMore()
// when scrolled up to the bottom, until refreshComplete()/loadMoreComplete() end those states.
// Header views added with addHeaderView() are shown above the adapter's items.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    // The pull needed to refresh, and the content follows the finger at half its pace.
    private static final int PULL_THRESHOLD_DP = 60;
    private static final float DRAG_RATE = 0.5f;

    private final List<View> headerViews = new ArrayList<>();
    private final int touchSlop;
    private final int threshold;
    private LoadingListener loadingListener;
    private Adapter userAdapter;
    private HeaderAdapter headerAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private int arrowImageResource;

    private float downY;
    private boolean pulling;
    private boolean pulledEnough;
    private boolean draggedUp;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
    }

    /** Kept for the caller; this stand-in shows no refresh spinner, so the style picks nothing. */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    /** Kept for the caller; this stand-in shows no load-more spinner, so the style picks nothing. */
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    /** Kept for the caller; this stand-in draws no pull arrow. */
    public void setArrowImageView(int resId) {
        arrowImageResource = resId;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (userAdapter != null) {
            setAdapter(userAdapter);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (headerAdapter != null) {
            headerAdapter.detach();
            headerAdapter = null;
        }
        userAdapter = adapter;
        // The library always wraps the adapter with a refresh-header row and a load-more footer
        // row around the items, whereas this stub wraps it only when header views exist, so with
        // none the items keep their own positions.
        if (adapter != null && !headerViews.isEmpty()) {
            headerAdapter = new HeaderAdapter(adapter);
            super.setAdapter(headerAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    /** Starts a refresh as a pull would: scrolls to the top and calls onRefresh(). */
    public void refresh() {
        if (!pullRefreshEnabled || refreshing || loadingListener == null) {
            return;
        }
        refreshing = true;
        scrollToPosition(0);
        loadingListener.onRefresh();
    }

    /** Ends a refresh, and a load-more too (XRecyclerView 1.5.x: refreshComplete calls setNoMore(false)). */
    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
        setTranslationY(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                pulling = false;
                pulledEnough = false;
                draggedUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                if (dy < -touchSlop) {
                    draggedUp = true;
                }
                if (!pulling && dy > touchSlop && pullRefreshEnabled && !refreshing && !canScrollVertically(-1)) {
                    pulling = true;
                }
                if (pulling) {
                    float distance = Math.max(0, dy) * DRAG_RATE;
                    pulledEnough = distance >= threshold;
                    // Unlike the library, which grows a refresh-header row at the top of the list,
                    // this stub shifts the whole list down by the pull distance and sets it back
                    // to 0 on release or in refreshComplete.
                    setTranslationY(distance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    setTranslationY(0);
                    if (pulledEnough && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        refresh();
                    }
                }
                pulling = false;
                pulledEnough = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The library starts a load-more when the list settles with its last item visible, whereas
        // this stub also needs an upward drag past the touch slop since the last down, and it
        // shows no footer row while loading.
        if (state != SCROLL_STATE_IDLE || !draggedUp || loadingListener == null || !loadingMoreEnabled
                || loadingMore || refreshing) {
            return;
        }
        Adapter adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > headerViews.size() && !canScrollVertically(1)) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    /** Shows the header views first, then the wrapped adapter's items at their own positions. */
    private class HeaderAdapter extends Adapter<ViewHolder> {

        private static final int HEADER_TYPE_BASE = -100000;

        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headerViews.size() + i, toPosition + headerViews.size() + i);
                }
            }
        };

        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void detach() {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return HEADER_TYPE_BASE - position;
            }
            return inner.getItemViewType(position - headerViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int headerIndex = HEADER_TYPE_BASE - viewType;
            if (headerIndex >= 0 && headerIndex < headerViews.size()) {
                View header = headerViews.get(headerIndex);
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                return new ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position >= headerViews.size()) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (position >= headerViews.size()) {
                inner.onBindViewHolder(holder, position - headerViews.size(), payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() > HEADER_TYPE_BASE - headerViews.size()
                    && holder.getItemViewType() <= HEADER_TYPE_BASE) {
                return;
            }
            inner.onViewRecycled(holder);
        }
    }
}
