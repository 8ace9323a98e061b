package com.valsarix;

/**
 * 最后发送的自定义风和智能风数据包
 */
public class swap {
	public static byte[] NATGROUP1;
	public static byte[] NATGROUP2;
	public static byte[] NATGROUP3;
	public static byte[] NATGROUP4;
	public static byte[] NATGROUP5;
}
