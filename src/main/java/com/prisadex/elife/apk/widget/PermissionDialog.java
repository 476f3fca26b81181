/*
 * Builds its whole layout in code in onCreate: a rounded white card with a title, the message and
 * a row of two equal buttons. The message comes from the constructor, or a default text when the
 * two-argument constructor is used. Cancel only dismisses. The settings button hands off to
 * PermissionPageUtils and then dismisses, so the dialog is gone when the user returns from
 * settings.
 */
package com.prisadex.elife.apk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisadex.elife.apk.utils.PermissionPageUtils;

/**
 * Tells the user a permission was refused and offers "权限设置", which opens this app's page in
 * the system settings, or "取消".
 */
public class PermissionDialog extends Dialog {

    private final String message;

    public PermissionDialog(Context context, int themeResId) {
        // Default message for callers that pass none.
        this(context, themeResId, "应用需要存储和电话权限，请点击权限设置按钮，设置手机的相关权限");
    }

    public PermissionDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to be requested before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        // 20dp truncated to whole pixels, e.g. density 3 gives 60px.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The card corners are rounded by 8dp.
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        TextView title = new TextView(getContext());
        title.setText("权限申请");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#252525"));
        title.setGravity(Gravity.CENTER);
        title.setPadding(padding, padding, padding, 0);
        root.addView(title);

        TextView messageTex = new TextView(getContext());
        messageTex.setText(message);
        messageTex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageTex.setTextColor(Color.parseColor("#545556"));
        // The top padding is halved because the title already carries full padding above it.
        messageTex.setPadding(padding, padding / 2, padding, padding);
        root.addView(messageTex);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton("取消", Color.parseColor("#999999"));
        TextView settings = createButton("权限设置", Color.parseColor("#3cc48d"));
        // A width of 0 with weight 1 for each button splits the row into equal halves, each 48dp
        // tall.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        buttons.addView(settings, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(buttons);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PermissionPageUtils(getContext()).jumpPermissionPage();
                dismiss();
            }
        });
        // The card is 80% of the screen width, e.g. 864px on a 1080px-wide display, and as tall as
        // its content.
        setContentView(root, new LinearLayout.LayoutParams(
                (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f),
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A plain text label with no background or ripple.
     */
    private TextView createButton(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
