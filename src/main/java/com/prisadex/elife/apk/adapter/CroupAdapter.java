package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.prisadex.elife.apk.widget.Group;

import java.util.List;

/**
 * Flattens groups into one list: each group gives a header row (its name, view type 0) followed
 * by one row per item (a RoleBean, view type 1). Subclasses draw the rows in getView.
 */
public abstract class CroupAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<Group> groups;

    public CroupAdapter(Context context, List<Group> groups) {
        this.mContext = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (groups != null) {
            for (Group group : groups) {
                count += group.getCount();
            }
        }
        return count;
    }

    /**
     * The group's name for a header row, otherwise the RoleBean.
     */
    @Override
    public Object getItem(int position) {
        for (Group group : groups) {
            if (position < group.getCount()) {
                return group.getItem(position);
            }
            position -= group.getCount();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        for (Group group : groups) {
            if (position < group.getCount()) {
                return position == 0 ? 0 : 1;
            }
            position -= group.getCount();
        }
        return 1;
    }

    /**
     * Header rows are not selectable.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1;
    }
}
