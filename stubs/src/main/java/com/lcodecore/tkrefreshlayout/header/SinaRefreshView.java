// Stand-in for the TwinklingRefreshLayout library (not served by any registry): the refresh header,
// a small spinner and a line of text that follows the pull ("下拉刷新", "释放刷新", "正在刷新...").
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class SinaRefreshView extends LinearLayout implements IHeaderView {

    private ProgressBar progressBar;
    private TextView textView;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SinaRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        textView.setTextColor(0xff9b9b9b);
        addView(textView);
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        // Only the text follows the pull here. The library's header also shows an arrow that turns
        // over once the pull passes the threshold.
        progressBar.setVisibility(GONE);
        textView.setText(fraction >= 1f ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshing() {
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在刷新...");
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        textView.setText("下拉刷新");
    }
}
