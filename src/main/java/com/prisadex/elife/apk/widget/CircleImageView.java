/*
 * Draws the image through a circular clip: the circle's diameter is the shorter side of the area
 * inside the padding, and it is centred in that area.
 */
package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: whatever drawable is set (Glide target, bitmap, resource) is drawn clipped to the
 * largest circle centred in the view's content area.
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        // Nothing is drawn while the padded area is empty, which avoids a zero or negative radius.
        if (width <= 0 || height <= 0) {
            return;
        }
        clipPath.reset();
        // A 200x120 content area gets a radius of 60, so the sides of a wide image are cut off.
        clipPath.addCircle(left + width / 2f, top + height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        // save and restore limit the clip to this drawing, so the circle does not affect anything
        // drawn later on this canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
