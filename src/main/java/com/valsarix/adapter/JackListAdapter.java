/*
 * Expandable list adapter over a caller-owned list of JackGroupElement groups, held by reference,
 * not copied. Group rows show the group name in the platform one-line layout; child rows show a
 * Deviceclass name and address in the two-line layout. Views are inflated only when no recycled
 * view is passed in.
 */
package com.valsarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valsarix.customclass.Deviceclass;
import com.valsarix.customclass.JackGroupElement;

import java.util.List;

/**
 * 设备列表：分组（iFan、iWarm、iHome）下是设备的名称和地址
 */
public class JackListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<JackGroupElement> groups;

	public JackListAdapter(Context context, List<JackGroupElement> groups) {
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getSize();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	// 返回设备地址
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Callers of getChild get the address string, not the Deviceclass object.
		return groups.get(groupPosition).getchild(childPosition).getAddress();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so the list does not treat them as
		// lasting across data changes; child ids repeat between groups.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the list attaches the row itself; passing parent still
			// applies its layout params.
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(groups.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
		}
		Deviceclass device = groups.get(groupPosition).getchild(childPosition);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(device.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getAddress());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
