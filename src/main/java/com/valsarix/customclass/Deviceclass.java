/*
 * Wraps a scanned Bluetooth device as a name, an address and a function code. The constructor
 * splits the advertised name only when it is exactly 13 characters long; otherwise name stays
 * null. Equality and hashing use only the address.
 */
package com.valsarix.customclass;

import android.bluetooth.BluetoothDevice;

import com.valsarix.toolcalss.ComputeTool;
import com.valsarix.toolcalss.JieBao;
import com.valsarix.toolcalss.ToolUtil;

/**
 * 扫描到设备后的设备对象信息
 */
public class Deviceclass {
    String name ;
	
	String address;
    ToolUtil mToolUtil ;
	String funCode ;
	JieBao jieBao = new JieBao();
	public Deviceclass(  BluetoothDevice device ) {
		// Characters 0 to 8 (trimmed) become the name and characters 10 to 12 become the code fed
		// to jieBao, so the character at index 9 is skipped.
		if( device.getName() != null && device.getName().length() == 13 ){
			funCode = device.getName().substring(10, 13);
			int[] funCodeInts = ComputeTool.stringToInts( funCode ) ;
			jieBao.addData(funCodeInts, funCodeInts.length );
			String name = device.getName().substring(0, 9).trim();
			setName( name );
		}
		setAddress( device.getAddress() );
	}

	private void setName(String name) {
		this.name = name;
	}
	
	public String getName(){
		return name ;
	}
	public String getAddress(){
		return address;
	}

	public void setAddress(String address ) {
		this.address = address ;
	}

	// 同一地址就是同一设备
	@Override
	public boolean equals(Object o) {
		// Two objects scanned from the same address compare equal, so a set or list lookup treats
		// them as one device.
		return o instanceof Deviceclass && address.equals(((Deviceclass) o).address);
	}

	@Override
	public int hashCode() {
		return address.hashCode();
	}
	
}
