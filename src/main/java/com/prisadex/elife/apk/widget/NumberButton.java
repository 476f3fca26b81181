/*
 * Builds its three child views in code and keeps one number, current, which is always within [min,
 * max]. The buttons, the text watcher, setCurrentNumber and setRange all go through changeTo,
 * which clamps the value, shows it with showNumber and calls the listener only when asked to and
 * when the value really changed. showNumber writes the field back from code, and the settingText
 * flag keeps the text watcher from treating that write as typing.
 */
package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper "−  n  +". The buttons and (when editable) typing change the number within
 * [min, max] (0 and unbounded here) and report each change to the listener. setCurrentNumber only
 * shows a number; it does not report it.
 */
public class NumberButton extends LinearLayout {

    private TextView minusBtn;
    private TextView plusBtn;
    private EditText countEdt;
    private int current = 0;
    private int min = 0;
    private int max = Integer.MAX_VALUE;
    /**
     * Set while the count field is written from code, so its text watcher ignores that change.
     */
    private boolean settingText;
    private OnNumChangedListener mOnNumChangedListener;

    public NumberButton(Context context) {
        super(context);
        init();
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusBtn = createButton("−");
        countEdt = new EditText(getContext());
        countEdt.setGravity(Gravity.CENTER);
        countEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        countEdt.setSingleLine(true);
        countEdt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countEdt.setPadding(0, 0, 0, 0);
        countEdt.setBackground(border());
        plusBtn = createButton("+");
        // The two buttons are 28dp squares around a 40dp-wide field of the same height.
        addView(minusBtn, new LayoutParams(dp(28), dp(28)));
        addView(countEdt, new LayoutParams(dp(40), dp(28)));
        addView(plusBtn, new LayoutParams(dp(28), dp(28)));

        minusBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button is disabled at min, so this only runs while current is above
                // it.
                changeTo(current - 1, true);
            }
        });
        plusBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTo(current + 1, true);
            }
        });
        countEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This write came from showNumber, and parsing it again would loop back into
                // changeTo.
                if (settingText) {
                    return;
                }
                try {
                    // Typed values are clamped, e.g. with range [0, 5] typing 9 stores 5, and
                    // showNumber rewrites the field to "5" while the watcher is muted.
                    changeTo(Integer.parseInt(s.toString()), true);
                } catch (NumberFormatException e) {
                    // An empty or over-long field keeps the last number until the user types one.
                }
            }
        });
        // Fills in "0" and disables minus, since the number starts at min.
        showNumber();
    }

    public void setCurrentNumber(int number) {
        // The number is clamped to the range here as well.
        changeTo(number, false);
    }

    /**
     * Whether the number can also be typed; the buttons work either way.
     */
    public void setEditable(boolean editable) {
        // Without focus the field cannot take typing, but it still shows the number.
        countEdt.setFocusable(editable);
        countEdt.setFocusableInTouchMode(editable);
        countEdt.setCursorVisible(editable);
    }

    public void setOnTextChangedListener(OnNumChangedListener listener) {
        this.mOnNumChangedListener = listener;
    }

    /**
     * Changes the bounds; the current number is pulled into them without being reported.
     */
    public void setRange(int min, int max) {
        this.min = min;
        // A max below min is raised to min, e.g. setRange(5, 3) allows only 5.
        this.max = Math.max(min, max);
        changeTo(current, false);
    }

    private void changeTo(int number, boolean notify) {
        // Example: range [1, 10] with number 0 gives 1, and with 12 gives 10.
        int clamped = Math.max(min, Math.min(max, number));
        // Compared before current is overwritten, so a value clamped back to the same number
        // reports nothing.
        boolean changed = clamped != current;
        current = clamped;
        showNumber();
        if (notify && changed && mOnNumChangedListener != null) {
            mOnNumChangedListener.onChangeNum(current);
        }
    }

    private void showNumber() {
        String text = String.valueOf(current);
        // Skips the write when the field already shows the number, so typing does not reset the
        // caret. After a write, the caret is moved to the end.
        if (!text.equals(countEdt.getText().toString())) {
            settingText = true;
            countEdt.setText(text);
            countEdt.setSelection(text.length());
            settingText = false;
        }
        minusBtn.setEnabled(current > min);
        plusBtn.setEnabled(current < max);
        // Grey marks the end of the range that has been reached.
        minusBtn.setTextColor(current > min ? Color.parseColor("#333333") : Color.parseColor("#cccccc"));
        plusBtn.setTextColor(current < max ? Color.parseColor("#333333") : Color.parseColor("#cccccc"));
    }

    private TextView createButton(String label) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setBackground(border());
        return button;
    }

    private GradientDrawable border() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        // The stroke width is 1 raw pixel, not dp.
        drawable.setStroke(1, Color.parseColor("#dddddd"));
        return drawable;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnNumChangedListener {
        void onChangeNum(int num);
    }
}
