/*
 * Five shared 14-byte buffers, zero-filled at class load, readable and writable by any code.
 */
package com.valsarix;

/**
 * 最后发送的自定义风和智能风数据包
 */
public class swap {
	public static byte[] NATGROUP1 = new byte[14];
	public static byte[] NATGROUP2 = new byte[14];
	public static byte[] NATGROUP3 = new byte[14];
	public static byte[] NATGROUP4 = new byte[14];
	public static byte[] NATGROUP5 = new byte[14];
}
