/*
 * Holds remote-control settings such as wind mode, ion level, rock and on/off timer hours and
 * minutes, and builds a command frame in sendBuf. Nearly all settings and sendBuf itself are
 * static, so every instance reads and writes the same values and the same array. Callers set the
 * header from the user number, fill bytes with setFirstData and setFunBit, then take the array
 * from getPack. getPack returns that shared array itself, so a later write changes bytes already
 * handed out.
 */
package com.valsarix.toolcalss;

import android.util.Log;

import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * 类作用说明：该类对发送码做处理。
 * 
 */
public class SendCode {
	private static byte SW;
	private static int ion;
	private static int dangwei;
	private static int rock;
	private static int wind;
	private static int zrWindShu;
	private static int znWindShu;
	private static boolean isCloseOFF=false;
	private static boolean 	OnOrOff;
	private static int currentShutHour = 0;
	private static int currentShutMinute = 0;
	private static int currentTurnHour = 0;
	private static int currentTurnMinute = 0;
	/**
	 * A CRC32 checksum object per instance; unlike the settings, it is not static.
	 */
	Checksum checksum = new CRC32();
	private byte sum;
	private String tag = "SendCode";
	private static int ONstate;
	private static int soff;
	private static int Switch=0x0f;

	/**
	 * Fourteen bytes with valid indices 0 to 13, each starting at 0xFF.
	 */
	public static byte[] sendBuf = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
			(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
			(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
			(byte) 0xFF,

	};

	/**
	 * 设置数据头
	 * 
	 * @param infoCode
	 *            提供用户编号
	 */
	public void setDataHeader(InfoCode infoCode) {
		// The user number is added to 0x50 and truncated to a byte, so user 3 gives 0x53.
		sendBuf[0] = (byte) (infoCode.getUserNum() + 0x50);
		Log.i("RCCode", "" + sendBuf[0]);
	}

	/**
	 * 设置第一个数据字节 负离子档位
	 */

	public void setFirstData() {
		// Shifting left by 7 keeps only the old lowest bit, now as the top bit; from the initial
		// 0xFF this gives 0x80, and adding a dangwei of 2 then yields 0x82.
		sendBuf[1] = (byte) (sendBuf[1] << 7);
		sendBuf[1] = (byte) (sendBuf[1] + dangwei);
	}

	/***
	 * 清除校验码 用于重新计算sum
	 * 
	 */
	public void clearSum() {
		sendBuf[15] = 0x00;
	}

	/**
	 * 根据不同的码填相应的数据。
	 * 
	 * @param src
	 *            要填入的值
	 * @param i
	 *            第几个字节。
	 */
	public void setFunBit(byte src, int i) {
		// There is no range check: i must be 0 to 13, and src replaces the whole byte.
		sendBuf[i] = src;
	}

	/**
	 * 获取打包好的数组
	 * 
	 * @return 响应的数组。
	 */
	public byte[] getPack() {
		return sendBuf;
	}

	public void setSW(int co) {
		this.Switch = co;
		Log.i(tag, "Switch:" + this.Switch);
	}

	public int getSW() {
		return this.Switch;
	}

	public int getIon() {
		return ion;
	}

	public void setIon(int ion) {
		this.ion = ion;
	}

	public void setDangWei(int dangWei) {
		this.dangwei = dangWei;
	}

	public int getDangwei() {
		return dangwei;
	}

	public void setRock(int rock) {
		this.rock = rock;
	}

	public int getRock() {
		return rock;
	}

	public void setWind(int wind) {
		Log.i("setWind","0=标准风,2=自然风,4=睡眠风,5=智能风,10=自定义自然风,12=自定义睡眠风,14=自定义智能风");
		Log.i("setWind","windWind:"+wind);
		this.wind = wind;
	}

	public int getWind() {
		Log.i("setWind","getWind:"+wind);
		return wind;
	}

	public void setScreeOFF(int off) {
		Log.i(tag, "setScreeOFF:" + this.soff);
		this.soff = off;
	}

	public int getScreeOFF() {
		Log.i(tag, "getScreeOFF:" + this.soff);
		return soff;
	}

	public void setZrWindShu(int zrWindShu) {
		this.zrWindShu = zrWindShu;
	}

	public void setZnWindShu(int znWindShu) {
		this.znWindShu = znWindShu;
	}

	public int getZrWindShu() {
		return zrWindShu;
	}

	public int getZnWindShu() {
		return znWindShu;
	}

	/****************************************************************************************************************
	 * 设置关机时间 小时
	 * 
	 * @param hour
	 *            时
	 */
	public void setDshiHour(int hour) {
		Log.i("currentShutHour", "currentShutHour=:" + hour);
		currentShutHour = hour;

	}

	/**
	 * 设置关机时间 分钟
	 * 
	 * @param min
	 *            分钟
	 */
	public static void setDshiMinute(int min) {
		// This setter is static, so it can be called without an instance, unlike the matching hour
		// setter.
		currentShutMinute = min;
		Log.i("currentShutMinute", "currentShutMinute=:" + min);
	}

	/**
	 * 读取关机时间 小时
	 * 
	 * @return 时
	 */
	public int getDshiHour() {

		return currentShutHour;
	}

	/**
	 * 读取关机时间 分钟
	 * 
	 * @return 分钟
	 */
	public int getDshiMinute() {
		Log.i("getDshiMinute", "getDshiMinute=:" + currentShutMinute);
		return currentShutMinute;
	}

	/**
	 * 设置开机时间 小时
	 * 
	 * @param hour
	 *            小时
	 */
	public void setYshiHour(int hour) {
		Log.i("setYshiHour", "==:" + hour);
		currentTurnHour = hour;
	}

	/**
	 * 读取开机时间 小时
	 * 
	 * @return 小时
	 */
	public int getYshiHour() {
		return currentTurnHour;
	}

	/**
	 * 设置开机时间 分钟
	 * 
	 * @param minute
	 *            分钟
	 */
	public void setYshiMinute(int minute) {
		currentTurnMinute = minute;
	}

	/**
	 * 读取开机时间 分钟
	 * 
	 * @return 分钟
	 */
	public int getYshiMinute() {
		return currentTurnMinute;
	}

	/**
	 * 判断机器是否关机 0 关机 1 开机
	 * 
	 * @param mTurnedStatus
	 *            开关机状态
	 * @param mCurrentShutHour
	 *            关机时间小时
	 * @param mCurrentShutMinute
	 *            关机时间 分钟
	 * 
	 * @return 已关机且无关机定时时为 true
	 */
	public boolean Shutdown(int mTurnedStatus, int mCurrentShutHour,
			int mCurrentShutMinute) {
		// Returns true only when the status is 0 and both timer parts are 0; for example, status 0
		// with a 1:00 shutdown timer returns false.
		if (mTurnedStatus == 0 && mCurrentShutHour == 0
				&& mCurrentShutMinute == 0) {
			return true;
		}
		return false;
	}

	/**
	 * isCloseOFF is static and starts false, so this flag is shared by every instance.
	 */
	public void setCloseOFF(boolean state) {
		isCloseOFF = state;
	}

	public boolean getCloseOFF() {
		return isCloseOFF;
	}
}
