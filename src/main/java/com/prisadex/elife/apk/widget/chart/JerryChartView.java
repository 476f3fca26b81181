/*
 * setData copies the caller's list and requests a redraw; onDraw recomputes all geometry each
 * time. The ring is sized from the padded content box, so it stays circular and centred in a
 * non-square view. Arc start angles accumulate across segments, and each value is clipped so the
 * running total never passes 100. The centre label is drawn last, in the first segment's colour.
 */
package com.prisadex.elife.apk.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Ring chart: a grey full ring with each ChartData drawn over it as an arc of value percent,
 * starting at 12 o'clock and following one another clockwise. The total of all values is shown
 * in the centre, e.g. 62.5 as "62.5%".
 */
public class JerryChartView extends View {

    /**
     * The view's own copy, so later changes to the list passed to setData do not reach the chart
     * until setData is called again.
     */
    private final List<ChartData> data = new ArrayList<>();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public JerryChartView(Context context) {
        super(context);
        init();
    }

    public JerryChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JerryChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<ChartData> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // With size 400: stroke is 50 and radius 175, so the stroke's outer edge is at 175 + 25 =
        // 200, exactly half the size, and the ring touches the content box.
        float stroke = size / 8f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#eeeeee"));
        canvas.drawCircle(cx, cy, radius, ringPaint);

        // -90 degrees in Canvas angles is 12 o'clock; positive sweeps run clockwise.
        float start = -90;
        float total = 0;
        for (ChartData item : data) {
            // Clamped to the room left under 100: after a running total of 70, an item of 50 draws
            // as 30 and the rest as 0. Negative values also become 0.
            float value = Math.max(0, Math.min(100 - total, item.getValue()));
            // 3.6 degrees per percent, so 100 maps to a full 360.
            float sweep = value * 3.6f;
            ringPaint.setColor(item.getColor());
            canvas.drawArc(oval, start, sweep, false, ringPaint);
            if (item.isShowText() && value > 0) {
                // The label sits on the stroke's centre line at the arc's midpoint angle; adding
                // 0.2 × stroke lowers the baseline so the text looks vertically centred on the
                // ring.
                double middle = Math.toRadians(start + sweep / 2);
                textPaint.setColor(item.getTextColor());
                textPaint.setTextSize(stroke * 0.6f);
                canvas.drawText(format(value), cx + (float) (radius * Math.cos(middle)),
                        cy + (float) (radius * Math.sin(middle)) + stroke * 0.2f, textPaint);
            }
            start += sweep;
            total += value;
        }

        textPaint.setColor(data.isEmpty() ? Color.GRAY : data.get(0).getColor());
        textPaint.setTextSize(size / 6f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their half-sum puts the text's
        // vertical middle on cy.
        canvas.drawText(format(total), cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }

    private String format(float percent) {
        // Whole numbers drop the decimals: 25 gives "25%", while 12.34 gives "12.3%".
        if (percent == (int) percent) {
            return (int) percent + "%";
        }
        return String.format(Locale.CHINA, "%.1f%%", percent);
    }
}
