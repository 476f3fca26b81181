package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Four-column grid of function tiles. A tap reports the tile. When dragging is allowed, a long
 * press picks a tile up (it turns translucent) and moving the finger over another cell moves the
 * tile to that place; getSortedItems returns the tiles in their current order.
 */
public class DragSortGridLayout extends GridLayout {

    private static final int COLUMNS = 4;

    private boolean allowDrag;
    private View dragged;
    private OnItemClickListener mOnItemClickListener;

    public DragSortGridLayout(Context context) {
        super(context);
        setColumnCount(COLUMNS);
    }

    public DragSortGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMNS);
    }

    public DragSortGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setColumnCount(COLUMNS);
    }

    /**
     * Replaces the tiles; null entries are skipped.
     */
    public void setItems(List<CustomLinearlayout> items) {
        removeAllViews();
        for (CustomLinearlayout item : items) {
            addItem(item);
        }
    }

    public void addItem(CustomLinearlayout item) {
        if (item == null) {
            return;
        }
        // Equal-width columns: every tile takes a weighted share of the row.
        LayoutParams params = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
        params.width = 0;
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });
        item.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!allowDrag) {
                    return false;
                }
                dragged = v;
                v.setAlpha(0.5f);
                return true;
            }
        });
        addView(item, params);
    }

    public List<CustomLinearlayout> getSortedItems() {
        List<CustomLinearlayout> items = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CustomLinearlayout) {
                items.add((CustomLinearlayout) getChildAt(i));
            }
        }
        return items;
    }

    public void setAllowDrag(boolean allowDrag) {
        this.allowDrag = allowDrag;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (dragged != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // Released without moving: the tile is put down where it is.
            endDrag();
            return false;
        }
        // Once a tile is picked up, the rest of the gesture belongs to the grid.
        return dragged != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragged == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = indexAt((int) event.getX(), (int) event.getY());
                if (target >= 0 && target != indexOfChild(dragged)) {
                    View view = dragged;
                    LayoutParams params = (LayoutParams) view.getLayoutParams();
                    removeView(view);
                    addView(view, target, params);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void endDrag() {
        dragged.setAlpha(1f);
        dragged = null;
    }

    private int indexAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    public interface OnItemClickListener {
        void onItemClick(View child);
    }
}
