package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Floating round cart button with the goods-count badge; callers place it by the margins of its
 * RelativeLayout.LayoutParams.
 */
public class MyCart extends MyShopCar {

    public MyCart(Context context) {
        super(context);
        round = true;
    }

    public MyCart(Context context, AttributeSet attrs) {
        super(context, attrs);
        round = true;
    }

    public MyCart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        round = true;
    }
}
