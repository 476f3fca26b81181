/*
 * Stand-in for the smart-entry vendor's SDK (not served by any registry): the list adapter of the
 * message centre; each row, built in code, shows a bulletin's title, release time and content.
 */
package com.brirolor.smartentry.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirolor.smartentry.entity.AfficheReleaseView;

import java.util.ArrayList;
import java.util.List;

public class BulletinSummaryAdapter extends BaseAdapter {

    private final Context context;
    private final List<AfficheReleaseView> items = new ArrayList<>();

    public BulletinSummaryAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; null clears them. */
    public void setItems(List<AfficheReleaseView> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AfficheReleaseView getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(30, 20, 30, 20);
            TextView title = new TextView(context);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(title);
            row.addView(new TextView(context));
            TextView content = new TextView(context);
            content.setMaxLines(2);
            row.addView(content);
        }
        AfficheReleaseView item = items.get(position);
        ((TextView) row.getChildAt(0)).setText(item.getAR_Title());
        ((TextView) row.getChildAt(1)).setText(item.getAR_ReleaseTime());
        ((TextView) row.getChildAt(2)).setText(item.getAR_Content());
        return row;
    }
}
