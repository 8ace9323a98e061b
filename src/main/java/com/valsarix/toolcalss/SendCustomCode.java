package com.valsarix.toolcalss;

import android.util.Log;

/**
 * 
 * 说明：该类是发送自定义码的相关处理
 */
public class SendCustomCode {

	private static int userNum, dataGroup, dengWei, doTime, yuHour, yuMinute,
			dsHour, dsMinute, DangWei1, DangWei2, DangWei3, DangWei4,
			DangWei5, DangWei6, DangWei7,smartdangwei;

	private static byte[] sccbuf = new byte[14];

	public void setData(byte sd, int i) {
		sccbuf[i] = sd;
	}

	public byte[] getData() {
		return sccbuf;
	}

	/***
	 * 设置用户编号
	 * 
	 * @param num
	 *            用户编号
	 */
	public void setUserNum(int num) {
		userNum = num;
	}

	/***
	 * 得到用户编号
	 * 
	 * @return 用户编号
	 */
	public int getUserNum() {
		return userNum;
	}

	/**
	 * 设置数据组
	 * 
	 * @param dataGroup
	 */
	public void setDataGroup(int dataGroup) {
		SendCustomCode.dataGroup = dataGroup;
	}

	/**
	 * 得到数据组
	 * 
	 * @return 数据组
	 */
	public int getDataGroup() {
		return dataGroup;
	}

	/**
	 * 设置睡眠档位
	 * 
	 * @param dengWei
	 *            档位
	 */
	public void setDengWei(int dengWei) {
		SendCustomCode.dengWei = dengWei;
	}

	/**
	 * 得到睡眠档位
	 * 
	 * @return 睡眠档位
	 */
	public int getDengWei() {
		return dengWei;
	}

	/**
	 * 设置睡眠时间
	 * 
	 * @param doTime
	 *            睡眠时间
	 */
	public void setDoTime(int doTime) {
		SendCustomCode.doTime = doTime;
	}

	/**
	 * 得到睡眠时间
	 * 
	 * @return 睡眠时间
	 */
	public int getDoTime() {
		return doTime;
	}

	/**
	 * 设置定时提醒时间 小时
	 * 
	 * @param yuHour
	 *            时间 小时
	 */
	public void setYuHour(int yuHour) {
		SendCustomCode.yuHour = yuHour;
	}

	/**
	 * 获得定时提醒时间 小时
	 * 
	 * @return 时间 小时
	 */
	public int getYuHour() {
		return yuHour;
	}

	/**
	 * 设置定时提醒时间 分钟
	 * 
	 * @param yuMinute
	 *            时间 分钟
	 */
	public void setYuMinute(int yuMinute) {
		Log.i("setYuMinute", "setYuMinute=" + yuMinute);
		SendCustomCode.yuMinute = yuMinute;
	}

	/**
	 * 获得定时提醒时间 分钟
	 * 
	 * @return 时间 分钟
	 */
	public int getYuMinute() {
		return yuMinute;
	}

	/**
	 * 设置定时关机提醒时间 小时
	 * 
	 * @param dsHour
	 *            时间小时
	 */
	public void setDsHour(int dsHour) {
		SendCustomCode.dsHour = dsHour;
	}

	/**
	 * 获得定时关机时间 小时
	 * 
	 * @return 时间 小时
	 */
	public int getDsHour() {
		return dsHour;
	}

	/**
	 * 设置定时关机 分钟
	 * 
	 * @param dsMinute
	 *            时间 分钟
	 */
	public void setDsMinute(int dsMinute) {
		SendCustomCode.dsMinute = dsMinute;
	}

	/**
	 * 获得定时关机 分钟
	 * 
	 * @return 时间 分钟
	 */
	public int getDsMinute() {
		return dsMinute;
	}

	/**
	 * 自然模式按钮的挡位1
	 * 
	 * @param DangWei1
	 */
	public void setNatDangWei1(int DangWei1) {
		Log.i("NatDangWei1", "NatDangWei1=:" + DangWei1);
		SendCustomCode.DangWei1 = DangWei1;

	}

	/**
	 * 获得自然模式按钮的挡位1
	 * 
	 * @return 挡位1
	 */
	public int getNatDangWei1() {
		return DangWei1;
	}

	/**
	 * 自然模式按钮的挡位2
	 * 
	 * @param DangWei2
	 *            挡位2
	 */
	public void setNatDangWei2(int DangWei2) {
		Log.i("NatDangWei1", "NatDangWei2=:" + DangWei2);
		SendCustomCode.DangWei2 = DangWei2;
	}

	/**
	 * 获得自然模式按钮的挡位2
	 * 
	 * @return 挡位2
	 */
	public int getNatDangWei2() {
		return DangWei2;
	}

	/**
	 * 自然模式按钮的挡位3
	 * 
	 * @param DangWei3
	 *            挡位3
	 */
	public void setNatDangWei3(int DangWei3) {
		Log.i("NatDangWei1", "NatDangWei3=:" + DangWei3);
		SendCustomCode.DangWei3 = DangWei3;
	}

	/**
	 * 获得自然模式按钮的挡位3
	 * 
	 * @return 挡位3
	 */
	public int getNatDangWei3() {
		return DangWei3;
	}

	/**
	 * 自然模式按钮的挡位4
	 * 
	 * @param DangWei4
	 *            挡位4
	 */
	public void setNatDangWei4(int DangWei4) {
		Log.i("NatDangWei1", "NatDangWei4=:" + DangWei4);
		SendCustomCode.DangWei4 = DangWei4;
	}

	/**
	 * 获得自然模式按钮的挡位4
	 * 
	 * @return 挡位4
	 */
	public int getNatDangWei4() {
		return DangWei4;
	}

	/**
	 * 自然模式按钮的挡位5
	 * 
	 * @param DangWei5
	 *            挡位5
	 */
	public void setNatDangWei5(int DangWei5) {
		Log.i("NatDangWei1", "NatDangWei5=:" + DangWei5);
		SendCustomCode.DangWei5 = DangWei5;
	}

	/**
	 * 获得自然模式按钮的挡位5
	 * 
	 * @return 挡位5
	 */
	public int getNatDangWei5() {
		return DangWei5;
	}

	/**
	 * 自然模式按钮的挡位6
	 * 
	 * @param DangWei6
	 *            挡位6
	 */
	public void setNatDangWei6(int DangWei6) {
		Log.i("NatDangWei1", "NatDangWei6=:" + DangWei6);
		SendCustomCode.DangWei6 = DangWei6;
	}

	/**
	 * 获得自然模式按钮的挡位6
	 * 
	 * @return 挡位6
	 */
	public int getNatDangWei6() {
		return DangWei6;
	}

	/**
	 * 自然模式按钮的挡位7
	 * 
	 * @param DangWei7
	 *            挡位7
	 */
	public void setNatDangWei7(int DangWei7) {
		Log.i("NatDangWei1", "NatDangWei7=:" + DangWei7);
		SendCustomCode.DangWei7 = DangWei7;
	}

	/**
	 * 获得自然模式按钮的挡位7
	 * 
	 * @return 挡位7
	 */
	public int getNatDangWei7() {
		return DangWei7;
	}

	/**
	 * smart设置挡位
	 */
	public void setSmartDangWei1(int dangwei) {

		smartdangwei = dangwei;
	}

	public static int getSmartdangwei() {
		return smartdangwei;
	}
}
