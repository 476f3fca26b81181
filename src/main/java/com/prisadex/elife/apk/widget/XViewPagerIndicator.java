/*
 * Builds one clickable TextView per title in setTitles and registers a page-change listener that
 * feeds currentPosition and positionOffset. dispatchDraw then paints the underline from those two
 * fields after the children are drawn. Title colours are set only by highlight, which runs on page
 * selection, on a colour change and once at the end of setTitles. The line and the coloured title
 * are driven by different callbacks: the line moves continuously while the pager scrolls, but the
 * colour changes only when a page is selected.
 */
package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one equal-width title per page, the current title and a short
 * underline in the indicator colour. The underline follows the pager while it is swiped, and
 * tapping a title switches to its page.
 */
public class XViewPagerIndicator extends LinearLayout {

    /**
     * Text colour of every title other than the highlighted one.
     */
    private static final int NORMAL_COLOR = Color.parseColor("#545556");

    /**
     * Paint for the underline; init and setIndicatorColor keep its colour in step with
     * indicatorColor.
     */
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor = Color.parseColor("#3cc48d");
    /**
     * Page the underline is drawn from; together with positionOffset (0 up to just below 1) it
     * gives a fractional tab index.
     */
    private int currentPosition;
    private float positionOffset;

    public XViewPagerIndicator(Context context) {
        super(context);
        init();
    }

    public XViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(indicatorColor);
    }

    public void setTitles(String[] titles, final ViewPager viewPager) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Copied into a final local so each click listener captures its own page index; the
            // loop counter cannot be captured.
            final int page = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 gives each title an equal share of the strip, which
            // dispatchDraw relies on when it divides getWidth() by the child count.
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Start from the pager's current page so the line and the highlight are right before any
        // scroll callback arrives.
        currentPosition = viewPager.getCurrentItem();
        positionOffset = 0;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // While swiping from page 1 to page 2, position stays 1 and offset rises from 0
                // toward 1, so the line slides smoothly between the two tabs.
                currentPosition = position;
                positionOffset = offset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        highlight(currentPosition);
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        indicatorPaint.setColor(color);
        // Reapplies the text colours so the highlighted title takes the new colour at once.
        highlight(currentPosition);
    }

    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? indicatorColor : NORMAL_COLOR);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the underline is painted over them.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / count;
        float lineWidth = tabWidth * 0.4f;
        float lineHeight = 2 * getResources().getDisplayMetrics().density;
        // With width 300 and 3 tabs: tabWidth is 100 and lineWidth is 40. At position 1 and offset
        // 0.5, left = 100 × 1.5 + 30 = 180, so the line spans 180–220, centred halfway between the
        // second and third titles.
        float left = tabWidth * (currentPosition + positionOffset) + (tabWidth - lineWidth) / 2f;
        // The line is 2dp high and sits flush with the strip's bottom edge.
        canvas.drawRect(left, getHeight() - lineHeight, left + lineWidth, getHeight(), indicatorPaint);
    }
}
