/*
 * Models one section of a grouped list: a header name followed by its RoleBean items. Items are
 * addressed by a flat position in which 0 is the header.
 */
package com.prisadex.elife.apk.widget;

import com.prisadex.elife.apk.bean.RoleBean;

import java.util.ArrayList;
import java.util.List;

public class Group {

	private String groupName;

	private List<RoleBean> groupItems = new ArrayList<RoleBean>();

	public Group() {
		super();
	}

	public Group(String groupName, List<RoleBean> groupItems) {
		super();
		this.groupName = groupName;
		// The list is kept by reference, so addItem also changes the caller's list.
		this.groupItems = groupItems;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<RoleBean> getAllItems() {
		return groupItems;
	}

	public void setAllItems(List<RoleBean> groupItems) {
		this.groupItems = groupItems;
	}

	public void addItem(RoleBean item) {
		groupItems.add(item);
	}

	// position 0 is the group header, the rest are its items
	public Object getItem(int position) {
		// Position 2 maps to groupItems.get(1). Any position past the item count throws.
		return position == 0 ? groupName : groupItems.get(position - 1);
	}

	public int getCountInGroup() {
		return this.groupItems.size();
	}

	public int getCount() {
		// The + 1 counts the header, so a group of 3 items covers positions 0 to 3.
		return this.getCountInGroup() + 1;
	}
}
