/*
 * Groups Deviceclass entries under an id and name; getchilDevices installs the list, and getchild
 * reads one by position while remembering that position for getchildID.
 */
package com.valsarix.customclass;

import java.util.ArrayList;
import java.util.List;

/**
 * ElementList 复杂元素的获取相关操作
 */
public class JackGroupElement {
	int id;
	String name;
	int childid ;
	List<Deviceclass> devices = new ArrayList<Deviceclass>();

	public JackGroupElement(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getID() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}
	
	// 设备的成员列表
	public List<Deviceclass> getchilDevices( List<Deviceclass> childData ){
		this.devices = childData ;
		return this.devices ;
	}
	
	// 成员列表
	public Deviceclass getchild( int postion ){
		// Stored before the lookup, so an out-of-range position is still recorded even though get
		// then throws.
		this.childid = postion ;
		return this.devices.get(postion);
	}
	
	// 成员列表长度
	public int getSize(){
		return this.devices.size();		
	}
	
	// 成员列表ID
	public int getchildID(){
		return this.childid ;
	}
}
