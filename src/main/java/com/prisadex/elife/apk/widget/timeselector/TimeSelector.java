/*
 * The constructor parses the bounds and starts selected at start; the dialog is built on the first
 * show and reused afterwards. Every wheel change goes through select, which writes into the shared
 * selected Calendar, clamps it to the bounds and calls refreshPickers. refreshPickers recomputes
 * all five ranges from left to right. A wheel is limited by start or end only while every wheel to
 * its left sits at that bound, so months are limited to the start month onward only in the start
 * year. setScrollUnit works before or after show; when called before, it takes effect as the
 * wheels are created.
 */
package com.prisadex.elife.apk.widget.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date-time picker dialog with one wheel each for year, month, day, hour and minute. The choice is
 * kept between startDate and endDate (both "yyyy-MM-dd HH:mm") and starts at startDate; each
 * wheel only offers values that keep it in that range. Wheels whose unit is not passed to
 * setScrollUnit stay at their start value. "确定" hands the choice, formatted
 * "yyyy-MM-dd HH:mm", to the ResultHandler.
 */
public class TimeSelector {

    /**
     * Each constant's ordinal indexes scrollable, pickers, FIELDS and UNITS, so all four must stay
     * in this order.
     */
    public enum SCROLLTYPE {
        YEAR, MONTH, DAY, HOUR, MINUTE
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Calendar fields in wheel order, matching SCROLLTYPE.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    /**
     * Suffix appended by each wheel's formatter, in wheel order.
     */
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    /**
     * Every wheel is enabled until setScrollUnit is called.
     */
    private final boolean[] scrollable = {true, true, true, true, true};
    private final NumberPicker[] pickers = new NumberPicker[5];
    private Dialog dialog;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        // A malformed date string fails here, at construction, as an IllegalArgumentException
        // rather than when the dialog opens.
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        try {
            start.setTime(format.parse(startDate));
            end.setTime(format.parse(endDate));
        } catch (ParseException e) {
            throw new IllegalArgumentException("dates must be " + FORMAT, e);
        }
        // Equal bounds are allowed and leave every wheel fixed at a single value.
        if (end.before(start)) {
            throw new IllegalArgumentException("endDate is before startDate");
        }
        // Copies the instant instead of sharing the Calendar, so moving selected never changes
        // start.
        selected.setTimeInMillis(start.getTimeInMillis());
    }

    /**
     * Only the listed units can be scrolled.
     */
    public void setScrollUnit(SCROLLTYPE... types) {
        // Calling this with no arguments disables every wheel.
        for (int i = 0; i < scrollable.length; i++) {
            scrollable[i] = false;
        }
        for (SCROLLTYPE type : types) {
            scrollable[type.ordinal()] = true;
        }
        // The pickers exist only once createDialog has run; before that, the flags are applied
        // when they are created.
        if (dialog != null) {
            for (int i = 0; i < pickers.length; i++) {
                pickers[i].setEnabled(scrollable[i]);
            }
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        // Refreshed on every show, because selected keeps its value between shows.
        refreshPickers();
        dialog.show();
    }

    private Dialog createDialog() {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = createButton("取消", Color.parseColor("#999999"));
        TextView confirm = createButton("确定", Color.parseColor("#3cc48d"));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(44), 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, dp(44), 1));
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < pickers.length; i++) {
            final int index = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // The year is shown as a plain number with its suffix; the other wheels use
                    // two digits, so month 3 shows as "03" followed by the month suffix.
                    return (index == 0 ? String.valueOf(value) : String.format(Locale.CHINA, "%02d", value)) + UNITS[index];
                }
            });
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    select(index, newVal);
                }
            });
            picker.setEnabled(scrollable[i]);
            pickers[i] = picker;
            // The year wheel gets weight 1.4 because its four-digit value is wider than the
            // others.
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, i == 0 ? 1.4f : 1));
        }
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Output uses the same pattern the constructor parses, so the result can be passed
                // back in as a start or end date.
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
                d.dismiss();
            }
        });
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    /**
     * Applies a wheel's value (months shown 1–12), keeps the day valid for the new month and the
     * whole choice inside [start, end], then updates every wheel.
     */
    private void select(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = selected.get(Calendar.DAY_OF_MONTH);
            // Example: on Jan 31, choosing February first sets day 1, so the month change cannot
            // roll over into March. The day then becomes min(31, 28 or 29).
            selected.set(Calendar.DAY_OF_MONTH, 1);
            // The wheel shows months 1–12, while Calendar.MONTH runs 0–11.
            selected.set(field, field == Calendar.MONTH ? value - 1 : value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        // Clamping replaces every field. For example, scrolling the year below the start year
        // lands exactly on the start date and time.
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        refreshPickers();
    }

    private void refreshPickers() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < pickers.length; i++) {
            int field = FIELDS[i];
            // Shifts Calendar's 0–11 months to the 1–12 shown on the wheel; other fields are
            // unchanged.
            int shift = field == Calendar.MONTH ? 1 : 0;
            int min = atStart ? start.get(field) + shift : selected.getActualMinimum(field) + shift;
            // Example: start 2023-05-10 10:00, end 2025-02-01, selected 2023-05-20. Year runs
            // 2023–2025; atEnd drops because 2023 ≠ 2025. Month runs 5–12. Day runs 10–31, and
            // since 20 ≠ 10, atStart drops, so the hour runs freely from 0.
            int max = atEnd ? end.get(field) + shift : selected.getActualMaximum(field) + shift;
            int value = selected.get(field) + shift;
            NumberPicker picker = pickers[i];
            // Returns without changes when the wheels have not been built yet.
            if (picker == null) {
                return;
            }
            // Widen first so the old value never falls outside the range while it changes.
            picker.setMinValue(Math.min(min, picker.getMinValue()));
            picker.setMaxValue(Math.max(max, picker.getMaxValue()));
            picker.setValue(value);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            // Updated after the wheel is set, so each flag describes only the wheels to the left
            // of the next one.
            atStart = atStart && value == min;
            atEnd = atEnd && value == max;
        }
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel; for example, 44 × 2.75 = 121.0 gives 121.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
