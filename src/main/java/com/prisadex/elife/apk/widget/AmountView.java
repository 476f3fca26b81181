package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Purchase quantity box: a NumberButton that starts at 1, never goes below 1 and never above the
 * stock set with setGoods_storage. Every change made by the user is reported with this view.
 */
public class AmountView extends NumberButton {

    public AmountView(Context context) {
        super(context);
        setRange(1, Integer.MAX_VALUE);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRange(1, Integer.MAX_VALUE);
    }

    public AmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRange(1, Integer.MAX_VALUE);
    }

    /**
     * Upper bound for the amount; below 1 it is treated as 1.
     */
    public void setGoods_storage(int goodsStorage) {
        setRange(1, goodsStorage);
    }

    public void setOnAmountChangeListener(final OnAmountChangeListener listener) {
        setOnTextChangedListener(new OnNumChangedListener() {
            @Override
            public void onChangeNum(int num) {
                if (listener != null) {
                    listener.onAmountChange(AmountView.this, num);
                }
            }
        });
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
