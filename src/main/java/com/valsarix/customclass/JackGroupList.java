/*
 * Routes group lookups by index into the list given at construction. addChildData gives one device
 * list to the chosen group and also keeps it as the most recent list, which getchild reads. Before
 * any addChildData call, getchild returns null.
 */
package com.valsarix.customclass;

import java.util.List;

/**
 * ArrayList来封装复杂元素，GrouopList就是列表里的一个元素，它是一个复杂元素，在这里封装了对所有复杂元素的操作
 */
public class JackGroupList{
	private List<JackGroupElement> jackgroups;
	private List<Deviceclass> childData;

	public JackGroupList(List<JackGroupElement> data) {
		this.jackgroups = data;
	}

	//取得分组名称
	public String getGroupName(int GroupID) {
		return this.jackgroups.get(GroupID).getName();
	}

	/**
	 * Returns its argument unchanged.
	 */
	public int getGroupID(int GroupID){
		return GroupID ;
	}
	
	public void addChildData(int GroupID, List<Deviceclass> childData ) {
		this.childData = childData;
		this.jackgroups.get(GroupID).getchilDevices(childData);
	}

	public Deviceclass getchild(int groupPosition) {
		
		Deviceclass device = null;
		if (childData != null)
			device = childData.get(groupPosition);
		return device;
	}
	
}
