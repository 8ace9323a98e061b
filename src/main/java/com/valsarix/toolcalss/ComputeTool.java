/*
 * Static conversions from bytes or chars to hex text and unsigned ints.
 */
package com.valsarix.toolcalss;

/**
 * 数据转换工具
 */
public class ComputeTool {

	// 字节数组转十六进制字符串
	public static String byte2hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}

	// 字节数组转无符号整数数组
	public static int[] bytesToInts(byte[] b, int length) {
		int[] ints = new int[length];
		for (int i = 0; i < length; i++) {
			// Masking makes -56 read as 200; length must not exceed b.length.
			ints[i] = b[i] & 0xFF;
		}
		return ints;
	}

	// 字符串的每个字符转成整数
	public static int[] stringToInts(String s) {
		int[] ints = new int[s.length()];
		for (int i = 0; i < s.length(); i++) {
			// These are UTF-16 code units, so 'A' gives 65 and an emoji gives two values.
			ints[i] = s.charAt(i);
		}
		return ints;
	}
}
