/*
 * Decodes a machine status frame. addData replaces a public static int buffer shared by every
 * instance. Each getter masks and shifts one field out of a fixed entry, keeps it in a static
 * field and returns it. The buffer starts as fourteen zeros, so getters called before addData
 * return 0. getCurrentLevel turns values above 32 into -1.
 */
package com.valsarix.toolcalss;

import android.util.Log;

/**
 * 类作用：获取机器状态码的相应的数据
 * 
 *
 */
public class StatusCode {
	public static int[] readBuf = new int[14];
	private static int UserNum;
	private static int TRUN;
	private static int CurrentLevel;
	private static int ShutHour;
	private static int ShutMinute;
	private static int TurnHour;
	private static int TurnMinute;
	private static int RockerMode;
	private static int IonMode;
	private static int WindMode;
	private static int ScreenOFF;
	private static int temperature;
	private static int ZrWindShu;
	private static int ZnWindShu;
	private static int temFuHao;
	private static int ZFtemperature;

	/**
	 * 把传进来的字节数据转化为整数
	 * 
	 * @param result
	 *            传进来的数据
	 * @param length
	 *            数据的长度
	 */
	public void addData(byte[] result, int length) {
		readBuf = ComputeTool.bytesToInts(result, length);
	}

	/**
	 * 获取用户编号
	 * 
	 * @return 用户编号
	 */
	public int getUserNum() {
		UserNum = (readBuf[0] & 0x0F);
		return UserNum > 15 ? -1 : UserNum;

	}

	/**
	 * 获取开关机状态
	 * 
	 * @return 开关机状态
	 */
	public int getTurnedStatus() {
		TRUN = (readBuf[1] & 0x80);
		TRUN = TRUN >> 7;
		return TRUN > 1 ? -1 : TRUN;
	}

	/**
	 * 获取档位挡次
	 * 
	 * @return 挡次
	 */
	public int getCurrentLevel() {

		// Byte 1 holds the on flag in bit 7 and the level in the low seven bits. For example, 0xA0
		// gives on 1 and level 32, while 0x21 gives 33 and therefore -1.
		CurrentLevel = (readBuf[1] & 0x7F);

		return CurrentLevel > 32 ? -1 : CurrentLevel;
	}

	/**
	 * 获取关机小时
	 * 
	 * @return 关机时间 小时
	 */
	public int getCurrentShutHour() {

		// Bytes 2 to 5 are used whole; & 0xFF keeps each result in 0..255 even if an entry is
		// negative.
		ShutHour = (readBuf[2] & 0xFF);
		Log.i("getCurrentShutHour", "==:" + ShutHour);
		return ShutHour;
	}

	/**
	 * 获取关机分钟
	 * 
	 * @return 关机时钟 分钟
	 */
	public int getCurrentShutMinute() {

		ShutMinute = (readBuf[3] & 0xFF);
		Log.i("getCurrentShutMinute", "getCurrentShutMinute=:" + ShutMinute);
		return ShutMinute;
	}

	/**
	 * 获取开机小时
	 * 
	 * @return 开机 小时
	 */
	public int getCurrentTurnHour() {

		TurnHour = (readBuf[4] & 0xFF);
		return TurnHour;
	}

	/**
	 * 获取开机分钟
	 * 
	 * @return 开机 分钟
	 */
	public int getCurrentTurnMinute() {

		TurnMinute = (readBuf[5] & 0xFF);
		return TurnMinute;
	}

	/**
	 * 获得摇杆状态
	 * 
	 * @return 摇杆状态
	 */
	public int getRockerMode() {

		// Byte 6 packs the rocker in bits 7-5, ion in bit 4, wind in bits 3-1 and screen in bit 0.
		// For example, 0xB5 gives 5, 1, 2 and 1.
		RockerMode = (readBuf[6] & 0xE0);
		RockerMode = RockerMode >> 5;
		return RockerMode;
	}

	/**
	 * 获取离子模式
	 * 
	 * @return 离子模式
	 */
	public int getIonMode() {
		IonMode = (readBuf[6] & 0x10);
		IonMode = IonMode >> 4;
		return IonMode;
	}

	/**
	 * 获取风模式
	 * 
	 * @return 风模式
	 */
	public int getWindMode() {
		WindMode = (readBuf[6] & 0x0E);
		WindMode = WindMode >> 1;
		Log.i("getWindMode", "getWindMode:" + WindMode);
		return WindMode;
	}

	/**
	 * 获得息屏状态
	 * 
	 * @return 息屏状态
	 */
	public int getScreenOFF() {
		ScreenOFF = (readBuf[6] & 0x01);
		return ScreenOFF;
	}

	/**
	 * 获得温度
	 * 
	 * @return 温度
	 */
	public int gettemperature() {
		// Byte 7 is a sign bit plus a 7-bit magnitude. For example, 0x85 gives 5 here, sign 1 in
		// gettemFuHao and the raw 133 in getZFtemperature.
		temperature = (readBuf[7] & 0x7F);
		return temperature;
	}

	/**
	 * 获取温度符号 0 正 1 负
	 * 
	 * @return 温度符号
	 */
	public int gettemFuHao() {
		temFuHao = (readBuf[7] & 0x80);
		temFuHao = temFuHao >> 7;
		return temFuHao;
	}

	/**
	 * 获取正负温度
	 * 
	 * @return 正负温度
	 */
	public int getZFtemperature() {
		ZFtemperature = (readBuf[7] & 0xFF);
		return ZFtemperature;
	}

	/**
	 * 获得自然风的挡数
	 * 
	 * @return 挡数
	 */
	public int getZrWindShu() {
		// Byte 8 splits into two nibbles: 0x37 gives natural 3 here and sleep 7 in
		// getSleepWindShu.
		ZrWindShu = (readBuf[8] & 0xF0);
		ZrWindShu = ZrWindShu >> 4;
		Log.i("WindShu", "ZrWindShu=" + ZrWindShu);
		return ZrWindShu;
	}

	/**
	 * 获睡眠风的挡数
	 * 
	 * @return 挡数
	 */
	public int getSleepWindShu() {
		ZnWindShu = (readBuf[8] & 0x0F);
		Log.i("WindShu", "ZnWindShu=" + ZnWindShu);
		return ZnWindShu;
	}

}
