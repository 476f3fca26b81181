/*
 * Adapts the share cells to plain text rows for the platform dialog, one TextView per cell, with a
 * row height in dp given by the subclass. Rows are reused through convertView, and labelOf turns
 * each cell into its visible label.
 */
package com.prisadex.elife.apk.onekeyshare.themes.classic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/** 平台选择页的列表适配器：每个格子一行，显示平台名称 */
public class PlatformPageAdapter extends BaseAdapter {

    private final PlatformPage page;
    private final ArrayList<Object> cells;
    /**
     * Row height in dp; getView multiplies it by screen density and truncates, so 56 at density
     * 2.0 gives 112 px.
     */
    private final int rowHeightDp;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells, int rowHeightDp) {
        this.page = page;
        this.cells = cells;
        this.rowHeightDp = rowHeightDp;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids do not stay with a cell if the cells list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; padding, text size and layout are
        // set only when a row is first built.
        TextView row = convertView instanceof TextView ? (TextView) convertView : null;
        if (row == null) {
            float density = page.getContext().getResources().getDisplayMetrics().density;
            row = new TextView(page.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            // Unitless setTextSize is in sp, so the label follows the user's font scale.
            row.setTextSize(16);
            row.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (rowHeightDp * density)));
        }
        row.setText(labelOf(getItem(position)));
        return row;
    }

    /**
     * Known platform names map to fixed Chinese labels and unknown names are shown as they are; a
     * non-Platform cell shows String.valueOf, which is "null" for a null cell.
     */
    private static String labelOf(Object cell) {
        if (!(cell instanceof Platform)) {
            return String.valueOf(cell);
        }
        String name = ((Platform) cell).getName();
        switch (name) {
            case "Wechat":
                return "微信好友";
            case "WechatMoments":
                return "微信朋友圈";
            case "QQ":
                return "QQ";
            case "QZone":
                return "QQ空间";
            case "SinaWeibo":
                return "新浪微博";
            case "ShortMessage":
                return "短信";
            case "Email":
                return "邮件";
            default:
                return name;
        }
    }
}
