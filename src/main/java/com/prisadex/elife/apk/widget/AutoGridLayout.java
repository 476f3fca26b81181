/*
 * Lays out children as equal square cells in rows of three, reading left to right and top to
 * bottom. onMeasure and onLayout both size each cell with cellSize, so a measured cell and its
 * placed slot agree. The view's height grows with the number of rows, and children sent to
 * notifyItemClick reach the one listener, if any is set.
 */
package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid of square cells, three per row and 4dp apart, as tall as its rows. Subclasses fill it and
 * report taps with notifyItemClick.
 */
public class AutoGridLayout extends ViewGroup {

    private static final int COLUMNS = 3;

    private final int spacing;
    private ItemClickListener mItemClickListener;

    public AutoGridLayout(Context context) {
        this(context, null);
    }

    public AutoGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4dp converted to whole pixels, rounded to nearest; density 3.0 gives 12.5, which
        // truncates to 12px.
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    protected void notifyItemClick(View view, int position) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(view, position);
        }
    }

    private int cellSize(int width) {
        // Width left after padding and the two gaps, split three ways. At width 1080 with no
        // padding and 12px spacing, the cell is (1080 - 24) / 3 = 352. Math.max keeps a very
        // narrow view from producing a negative size.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec's size is used whatever its mode, so an UNSPECIFIED width of 0 yields 0-sized
        // cells.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Ceiling division: 7 children need (7 + 2) / 3 = 3 rows, and 0 children need 0 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // Gaps come only between rows. For 3 rows of 352 with 12px spacing the content height is 3
        // * 352 + 2 * 12 = 1080.
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(0, rows - 1) * spacing;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width from the parent, which can differ from the width seen during
        // measure.
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Child i goes to column i % 3 and row i / 3. Child 4 lands in column 1, row 1, at
            // left = paddingLeft + 364 with 352px cells and 12px spacing.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
