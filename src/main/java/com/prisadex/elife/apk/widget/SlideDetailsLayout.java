/*
 * Measures every child to its own full size and lays out the first two one above the other,
 * starting at offset. A gesture passes through onInterceptTouchEvent, or onTouchEvent when no
 * child takes it, and shouldDrag claims it once it passes the touch slop in the allowed direction.
 * Each move then shifts offset and re-lays the pages. On release, finishDrag picks the target
 * status and animateTo animates offset there. Status changes only when that animation ends, and
 * the listener is called at that point.
 */
package com.prisadex.elife.apk.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-size pages stacked vertically: the first (goods) is shown while CLOSE, the second
 * (details) while OPEN. Pulling up past the end of the first page slides the second one in;
 * pulling down at the top of the second page slides back. A pull beyond a fifth of the height
 * switches page, a shorter one springs back. Each switch is reported to the listener.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        OPEN, CLOSE
    }

    /**
     * Example: at a height of 1000px, a pull of more than 200px switches page.
     */
    private static final float SWITCH_FRACTION = 0.2f;

    private Status status = Status.CLOSE;
    /**
     * Top of the first page: 0 while CLOSE, minus the height while OPEN.
     */
    private float offset;
    /**
     * downY is where the gesture started, for the slop test. lastY is the previous move, so each
     * move adds only its own delta.
     */
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator animator;
    private OnSlideDetailsListener mOnSlideDetailsListener;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.mOnSlideDetailsListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers, and each child is then forced to exactly that size.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // While open and idle, the offset is pinned to minus the current height, so a size change
        // keeps the second page aligned. During a drag or animation the offset is left alone.
        if (status == Status.OPEN && (animator == null || !animator.isRunning()) && !dragging) {
            offset = -getHeight();
        }
        layoutPages();
    }

    private void layoutPages() {
        int top = (int) offset;
        // Children beyond the first two are measured but never laid out.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.layout(0, top, getWidth(), top + getHeight());
            top += getHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only records the start and returns false, so children still receive the down
                // event.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes over the rest of the gesture, and the child that had it
                // receives a cancel.
                if (shouldDrag(ev.getY() - downY)) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down that reaches here was taken by no child. Returning true keeps the
                // following moves coming here.
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once this view holds the gesture, moves skip onInterceptTouchEvent, so the drag
                // has to be started here too.
                if (!dragging && shouldDrag(ev.getY() - downY)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                if (dragging) {
                    // The offset stays in [-height, 0], e.g. at a height of 1000 a 50px upward
                    // move from 0 gives -50, and no move goes past either page.
                    offset = Math.max(-getHeight(), Math.min(0, offset + ev.getY() - lastY));
                    lastY = ev.getY();
                    layoutPages();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    finishDrag();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Up past the end of the first page while closed, or down past the top of the second while
     * open.
     */
    private boolean shouldDrag(float dy) {
        // With fewer than two children there is nothing to slide to.
        if (Math.abs(dy) < touchSlop || getChildCount() < 2) {
            return false;
        }
        if (status == Status.CLOSE) {
            // canScrollVertically(1) is false once the first page is scrolled to its end.
            return dy < 0 && !getChildAt(0).canScrollVertically(1);
        }
        // canScrollVertically(-1) is false once the second page is at its top.
        return dy > 0 && !getChildAt(1).canScrollVertically(-1);
    }

    private void finishDrag() {
        // How far the pull moved from the current page, e.g. height 1000: CLOSE at offset -300
        // gives 300, and OPEN at offset -700 also gives 300.
        float pulled = status == Status.CLOSE ? -offset : getHeight() + offset;
        boolean switchPage = pulled > getHeight() * SWITCH_FRACTION;
        Status target = switchPage ? (status == Status.CLOSE ? Status.OPEN : Status.CLOSE) : status;
        animateTo(target);
    }

    private void animateTo(final Status target) {
        // A running slide is stopped first, so only one animator writes offset.
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so a release continues smoothly from where the finger
        // left off.
        animator = ValueAnimator.ofFloat(offset, target == Status.OPEN ? -getHeight() : 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                layoutPages();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A spring-back ends on the same status and reports nothing.
                if (status != target) {
                    status = target;
                    if (mOnSlideDetailsListener != null) {
                        mOnSlideDetailsListener.onStatucChanged(status);
                    }
                }
            }
        });
        animator.start();
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }
}
