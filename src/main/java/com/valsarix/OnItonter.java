/*
 * Connection abstraction whose state query and buffer write both return an int and may throw.
 */
package com.valsarix;

public interface OnItonter {
	//获取链接状态
	public int getState() throws Exception;
	//发送蓝牙数据
	public int write(byte[] buffer) throws Exception;

}
