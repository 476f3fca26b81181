package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.prisadex.elife.apk.bean.DoorKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll wheel listing door devices by title. The selected row is getmCurrentSelected(); every
 * wheel stop on another row is reported with its DoorKey.
 */
public class PickerView extends NumberPicker {

    private List<DoorKey> data = new ArrayList<>();
    private onSelectListener mOnSelectListener;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Rows are chosen by scrolling only, not by typing into the wheel.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mOnSelectListener != null && newVal < data.size()) {
                    mOnSelectListener.onSelect(data.get(newVal));
                }
            }
        });
    }

    /**
     * Shows the devices and selects the first; an empty list shows one blank row.
     */
    public void setData(List<DoorKey> list) {
        data = list == null ? new ArrayList<DoorKey>() : list;
        String[] titles = new String[Math.max(1, data.size())];
        for (int i = 0; i < titles.length; i++) {
            String title = i < data.size() ? data.get(i).getTitle() : null;
            titles[i] = title == null ? "" : title;
        }
        // The old labels must go before the range shrinks, or NumberPicker rejects the range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(titles.length - 1);
        setDisplayedValues(titles);
        setValue(0);
    }

    public int getmCurrentSelected() {
        return getValue();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.mOnSelectListener = listener;
    }

    public interface onSelectListener {
        void onSelect(DoorKey item);
    }
}
