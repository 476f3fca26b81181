/*
 * init builds a horizontal row of three TextViews: a fixed label, a weighted value view that takes
 * the leftover width, and a trailing arrow. Only the value view is kept in a field, so setItemText
 * is the only way to change the row after construction.
 */
package com.prisadex.elife.apk.widget.addresspicker.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Form row "label  value  >": the label is the layout's android:text (default "所在地区"), the
 * value is set with setItemText. The whole row is clickable.
 */
public class SettingItemView extends LinearLayout {

    /**
     * Namespace used to read the standard android:text attribute straight from the layout XML,
     * without a declared styleable.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private TextView valueTex;

    public SettingItemView(Context context) {
        super(context);
        // Rows created in code have no attributes, so they always get the default label.
        init(null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        String label = "所在地区";
        if (attrs != null) {
            // A reference such as @string/x gives a non-zero id that is resolved through
            // getString. A literal gives 0 and is read as raw text. If the attribute is absent,
            // the result is null and the default label stays.
            int labelRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            String labelText = labelRes != 0 ? getContext().getString(labelRes) : attrs.getAttributeValue(ANDROID_NS, "text");
            if (labelText != null) {
                label = labelText;
            }
        }
        TextView labelTex = createText(label, Color.parseColor("#252525"));
        valueTex = createText("", Color.parseColor("#545556"));
        // Weight 1 plus END gravity push the value against the arrow, and single-line text keeps
        // the row height fixed for long addresses.
        valueTex.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueTex.setSingleLine(true);
        TextView arrowTex = createText(" >", Color.parseColor("#999999"));
        addView(labelTex);
        addView(valueTex, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(arrowTex);
    }

    public void setItemText(String text) {
        valueTex.setText(text);
    }

    private TextView createText(String text, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return textView;
    }
}
