// Stand-in for the TwinklingRefreshLayout library (not served by any registry): the load-more footer,
// three dots that fill in as the pull grows and blink in turn while loading.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class BallPulseView extends LinearLayout implements IBottomView {

    private static final int DOT_COUNT = 3;
    private static final long BLINK_MS = 300;

    private final View[] dots = new View[DOT_COUNT];
    private boolean loading;
    private int litDot;

    /**
     * Loading shows here as a blink: every 300 ms the next dot goes to full opacity and the others
     * to 0.3. The library's footer instead pulses the balls by scaling them with an animator.
     */
    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            if (!loading) {
                return;
            }
            litDot = (litDot + 1) % DOT_COUNT;
            for (int i = 0; i < DOT_COUNT; i++) {
                dots[i].setAlpha(i == litDot ? 1f : 0.3f);
            }
            postDelayed(this, BLINK_MS);
        }
    };

    public BallPulseView(Context context) {
        this(context, null);
    }

    public BallPulseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallPulseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (8 * density);
        int margin = (int) (4 * density);
        setPadding(0, (int) (16 * density), 0, (int) (16 * density));
        for (int i = 0; i < DOT_COUNT; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xffeeb431);
            View dot = new View(context);
            dot.setBackground(circle);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
            dots[i] = dot;
        }
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction) {
        // Dot i lights once the pull passes (i + 1) thirds of the threshold.
        for (int i = 0; i < DOT_COUNT; i++) {
            dots[i].setAlpha(fraction * DOT_COUNT >= i + 1 ? 1f : 0.3f);
        }
    }

    @Override
    public void onLoading() {
        if (loading) {
            return;
        }
        loading = true;
        litDot = 0;
        post(blink);
    }

    @Override
    public void reset() {
        loading = false;
        removeCallbacks(blink);
        for (View dot : dots) {
            dot.setAlpha(0.3f);
        }
    }
}
