package com.prisadex.elife.apk.widget.chart;

/**
 * One segment of a JerryChartView ring: its colour, its share in percent (0–100), the colour of
 * its label and whether the label (the percentage) is drawn on the segment.
 */
public class ChartData {

    private int color;
    private float value;
    private int textColor;
    private boolean showText;

    public ChartData(int color, float value, int textColor, boolean showText) {
        this.color = color;
        this.value = value;
        this.textColor = textColor;
        this.showText = showText;
    }

    public int getColor() {
        return color;
    }

    public float getValue() {
        return value;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isShowText() {
        return showText;
    }
}
