/*
 * Draws the whole cart in onDraw from the current view size, so it scales to whatever size the
 * layout gives it and defaults to a 40dp square. The three setters store buyNum, style or the
 * listener, and the first two call invalidate so the next draw uses the new value. The subclass
 * flag round is read on every draw and overrides the style's icon colour. Paints and the path are
 * created once and reconfigured in each draw, so nothing is allocated while drawing.
 */
package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shopping-cart icon drawn in code, with a red badge showing how many goods are in the cart (none
 * at 0, "99+" above 99). Style 1 draws a dark icon for a light header, style 2 a white icon for a
 * coloured header.
 */
public class MyShopCar extends View {

    private int buyNum;
    private int style = 1;
    /**
     * Draws a yellow disc behind a white icon (floating button look), used by MyCart.
     */
    protected boolean round;
    /**
     * iconPaint strokes the cart outline; fillPaint is shared by the disc, the wheels and the
     * badge, so its colour is set again before each use.
     */
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw and reset before it is rebuilt.
     */
    private final Path cartPath = new Path();

    public MyShopCar(Context context) {
        super(context);
        init();
    }

    public MyShopCar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyShopCar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeJoin(Paint.Join.ROUND);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Clickable from the start, so the view takes taps and shows its pressed state.
        setClickable(true);
    }

    /**
     * Any count of 0 or less hides the badge.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
        invalidate();
    }

    /**
     * 1 = dark icon (transparent header), 2 = white icon (yellow header).
     */
    public void setStyle(int style) {
        // Any value other than 2 draws the dark icon.
        this.style = style;
        invalidate();
    }

    public void setOnItemClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40dp rounded to the nearest pixel, e.g. density 2.75 gives 110.5, which becomes 110.
        // resolveSize then lets an exact or smaller limit from the parent win.
        int size = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shorter side scales the icon so it stays square in a non-square view. Before layout
        // the size is 0 and nothing is drawn.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int iconColor = style == 2 ? Color.WHITE : Color.parseColor("#333333");
        if (round) {
            fillPaint.setColor(Color.parseColor("#FFB901"));
            canvas.drawCircle(cx, cy, size / 2f, fillPaint);
            iconColor = Color.WHITE;
        }

        // The cart fills the middle half of the view.
        float box = size * 0.5f;
        // Example: a 40x40 view gives box 20, left 10 and top 10.
        float left = cx - box / 2f;
        float top = cy - box / 2f;
        cartPath.reset();
        // One open stroke: the handle, down the back to the base, along the base, up to the top
        // front corner, then back along the top of the basket.
        cartPath.moveTo(left, top + box * 0.1f);
        cartPath.lineTo(left + box * 0.18f, top + box * 0.1f);
        cartPath.lineTo(left + box * 0.3f, top + box * 0.68f);
        cartPath.lineTo(left + box * 0.88f, top + box * 0.68f);
        cartPath.lineTo(left + box, top + box * 0.28f);
        cartPath.lineTo(left + box * 0.22f, top + box * 0.28f);
        iconPaint.setColor(iconColor);
        // A stroke of one twentieth of the size, but never thinner than 2px, e.g. size 30 gives
        // 1.5, which is raised to 2.
        iconPaint.setStrokeWidth(Math.max(2f, size / 20f));
        canvas.drawPath(cartPath, iconPaint);
        fillPaint.setColor(iconColor);
        // Two wheels just under the base line, each with a radius of 8% of the box.
        canvas.drawCircle(left + box * 0.36f, top + box * 0.88f, box * 0.08f, fillPaint);
        canvas.drawCircle(left + box * 0.8f, top + box * 0.88f, box * 0.08f, fillPaint);

        if (buyNum > 0) {
            String text = buyNum > 99 ? "99+" : String.valueOf(buyNum);
            float radius = size * 0.2f;
            // The badge sits in the top-right corner of the centred square and touches its top and
            // right edges. For size 100 the radius is 20 and the centre is 30 right of and 30
            // above the middle.
            float bx = cx + size / 2f - radius;
            float by = cy - size / 2f + radius;
            fillPaint.setColor(Color.RED);
            canvas.drawCircle(bx, by, radius, fillPaint);
            // "99+" uses smaller text so its three characters fit in the disc.
            textPaint.setTextSize(radius * (text.length() > 2 ? 0.9f : 1.2f));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so shifting the baseline by minus their
            // average centres the glyphs vertically on by.
            canvas.drawText(text, bx, by - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}
