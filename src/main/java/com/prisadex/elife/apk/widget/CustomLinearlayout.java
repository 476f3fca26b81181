/*
 * A LinearLayout that inflates an icon-and-label layout into itself. Its setters both store the
 * icon and label and show them in the child views. It also carries a type string that the shown
 * code stores but never displays. Every constructor calls init first, so the child views exist
 * before any setter runs.
 */
package com.prisadex.elife.apk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisadex.elife.apk.R;

public class CustomLinearlayout extends LinearLayout {

	private ImageView icon_img;
	private TextView labl_tex;
	private String labl;
	private int icon;
	private String type;

	public CustomLinearlayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomLinearlayout(Context context, int icon, String labl,
			String type) {
		super(context);
		// init must run before setIcon and setLabl, because both use child views that init looks
		// up.
		init();
		setIcon(icon);
		setLabl(labl);
		setType(type);
	}

	public CustomLinearlayout(Context context) {
		super(context);
		init();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	private void init() {
		// Passing this as the root attaches the inflated children to this layout and returns it,
		// so the lookups below search this view's own children.
		View view = View.inflate(getContext(), R.layout.view_customer, this);
		icon_img = (ImageView) view.findViewById(R.id.icon_img);
		labl_tex = (TextView) view.findViewById(R.id.labl_tex);
	}

	public void setLabl(String lab) {
		this.labl = lab;
		labl_tex.setText(lab);
	}

	public void setIcon(int icon) {
		this.icon = icon;
		icon_img.setImageResource(icon);
	}

}
