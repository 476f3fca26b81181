/*
 * Lays text around a block of child views placed side by side at the top left. onMeasure sums the
 * children's widths and takes their tallest height to get that block, breaks the text into lines,
 * and stores each line's range and position in lines. onDraw only replays those stored lines, so
 * any text or size change must trigger a new measure, as setText and setTextSize do. Lines whose
 * top lies within the children's height start after the children, and later lines start at the
 * left padding.
 */
package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Text that flows around the child views: the children (e.g. a "头条" tag) sit in a row at the
 * top left, text lines beside them start right of them, and lines below them use the full width.
 */
public class MixtureTextView extends ViewGroup {

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null: setText maps null to the empty string.
     */
    private String text = "";
    /**
     * Per laid-out line: start index, end index, x, baseline y.
     */
    private final List<float[]> lines = new ArrayList<>();

    public MixtureTextView(Context context) {
        this(context, null);
    }

    public MixtureTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MixtureTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; without this call, no text would appear.
        setWillNotDraw(false);
        textPaint.setColor(Color.BLACK);
        // 14sp: the size scales with the user's font setting.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * Size in pixels.
     */
    public void setTextSize(int px) {
        textPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childrenWidth = 0;
        int childrenHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            childrenWidth += child.getMeasuredWidth();
            childrenHeight = Math.max(childrenHeight, child.getMeasuredHeight());
        }

        int width;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit, the view is as wide as the children plus all the text on one
            // line, so the text fits on a single line.
            width = getPaddingLeft() + childrenWidth + (int) Math.ceil(textPaint.measureText(text)) + getPaddingRight();
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Each row is one line of text tall, with no extra leading.
        float lineHeight = fm.descent - fm.ascent;
        float right = width - getPaddingRight();
        float y = getPaddingTop();
        lines.clear();
        int index = 0;
        // Each pass does one of three things: consumes a newline, moves y below the children, or
        // stores one line and advances index. The loop therefore always makes progress.
        while (index < text.length()) {
            // A newline found at the start of a row, such as a blank line or a leading newline,
            // only moves down one line.
            if (text.charAt(index) == '\n') {
                index++;
                y += lineHeight;
                continue;
            }
            float x = getPaddingLeft() + (y < getPaddingTop() + childrenHeight ? childrenWidth : 0);
            // Applies only while x is indented, so the jump happens once; below the children x
            // falls back to the left padding.
            if (right - x <= 0 && x > getPaddingLeft()) {
                // No room beside the children: continue below them.
                y = Math.max(y + lineHeight, getPaddingTop() + childrenHeight);
                continue;
            }
            int end = text.indexOf('\n', index);
            if (end < 0) {
                end = text.length();
            }
            // breakText counts how many characters up to the next newline fit in the space left.
            // Math.max forces at least one character, so a glyph wider than the space still moves
            // the loop forward.
            int count = Math.max(1, textPaint.breakText(text, index, end, true, right - x, null));
            // ascent is negative, so y - ascent turns the line's top into its baseline.
            lines.add(new float[]{index, index + count, x, y - fm.ascent});
            index += count;
            // Skips the newline that ended this segment so it does not also produce an empty line.
            if (index < text.length() && text.charAt(index) == '\n') {
                index++;
            }
            y += lineHeight;
        }
        // The view is at least as tall as the children, even when the text is shorter or empty.
        int height = (int) Math.ceil(Math.max(y, getPaddingTop() + childrenHeight)) + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed in the same order and at the same widths that onMeasure summed,
            // so the text indent matches their right edge.
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (float[] line : lines) {
            // Draws each stored slice of text at its own x and baseline, using no measuring of its
            // own.
            canvas.drawText(text, (int) line[0], (int) line[1], line[2], line[3], textPaint);
        }
    }
}
