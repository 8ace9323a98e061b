/*
 * Decodes a received custom-code frame. addData turns the raw bytes into ints kept in one static
 * buffer shared by every instance. Each getter then masks and shifts a bit field out of one fixed
 * entry, stores it in a static field and returns it. Getters do not change the buffer, so they can
 * run in any order, but they always see the latest addData made through any instance. Byte 2 is
 * split differently by several getters, and the buffer itself records nothing about which layout
 * it holds.
 */
package com.valsarix.toolcalss;

import android.util.Log;

/**
 * 该类是接收自定义码的数据处理
 */
public class ReceiveCustomCode {
	private static int UserNum;
	/**
	 * Holds fourteen -1 entries until addData runs. Because -1 has every bit set, getters called
	 * before then return all-ones fields: getUserNum gives 15 and getNatureDengWei1 gives 31.
	 */
	private static int[] readBuf = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	private static int TimeGroup1;
	private static int TimeUnit1;
	private static int TimeCount1;
	private static int TimeGroup2;
	private static int TimeUnit2;
	private static int TimeCount2;
	private static int TimeGroup3;
	private static int TimeUnit3;
	private static int TimeCount3;
	private static int TimeGroup4;
	private static int TimeUnit4;
	private static int TimeCount4;
	private static int DataCode;
	private static int DataGroup;
	private static int NatureDengWei1;
	private static int NatureDoTime1;
	private static int NatureDengWei2;
	private static int NatureDoTime2;
	private static int NatureDengWei3;
	private static int NatureDoTime3;
	private static int NatureDengWei4;
	private static int NatureDoTime4;
	private static int NatureDengWei5;
	private static int NatureDoTime5;
	private static int NatureDengWei6;
	private static int NatureDoTime6;
	private static int NatureDengWei7;
	private static int NatureDoTime7;
	private static int SleepDengWei;
	private static int SleepDoTime;
	private static int YueTimeHour;
	private static int YueTimeMinute;
	private static int DSTimeHour;
	private static int DSTimeMinute;
	private static int ROCKCV;
	private static int ROCKCH;
	private static int SmartDengWei;
			
	/**
	 * 把传进来的字节数据转化为整数
	 * 
	 * @param data
	 *            数据
	 * 
	 * @param result
	 *            数据长度
	 */
	public void addData(byte[] data, int result) {
		 // Replaces the shared buffer for all instances, since readBuf is static. Its length is
		 // whatever bytesToInts returns, and a getter that reads past that end throws
		 // ArrayIndexOutOfBoundsException.
		 this.readBuf = ComputeTool.bytesToInts(data, result);
	}

	/**
	 * 获取用户编号
	 * 
	 * @return 用户编号
	 */
	public int getUserNum() {
		UserNum = readBuf[0] & 0xF;
		return UserNum;
	}

	/**
	 * 获取数据组标记码
	 * 
	 * @return 数据组标记码
	 */
	public int getDataCode() {
		// Byte 1 holds two nibbles: 0x2A gives DataCode 2 here and DataGroup 10 in getDataGroup.
		DataCode = (readBuf[1] & 0xF0);
		DataCode = DataCode >> 4;
		Log.i("DataCode", "DataCode=:" + DataCode);
		return DataCode;
	}

	/**
	 * 获取数据组
	 * 
	 * @return 数据组
	 */
	public int getDataGroup() {
		DataGroup = (readBuf[1] & 0x0F);
		return DataGroup;
	}

	/**
	 * 获取自然按钮的挡位1
	 * 
	 * @return 挡位1
	 */
	public int getNatureDengWei1() {
		// Bytes 2 to 8 each pack a 5-bit level above a 3-bit time, so levels range 0..31 and times
		// 0..7. For example, 0xB5 gives level 0xB0>>3 = 22 and time 5.
		NatureDengWei1 = (readBuf[2] & 0xF8);
		NatureDengWei1 = NatureDengWei1 >> 3;
		return NatureDengWei1;
	}

	/**
	 * 获取自然按钮的时间1
	 * 
	 * @return 时间1
	 */
	public int getNatureDoTime1() {
		NatureDoTime1 = (readBuf[2] & 0x07);
		return NatureDoTime1;
	}

	/**
	 * 获取自然按钮的挡位2
	 * 
	 * @return 挡位2
	 */
	public int getNatureDengWei2() {
		NatureDengWei2 = (readBuf[3] & 0xF8);
		NatureDengWei2 = NatureDengWei2 >> 3;
		return NatureDengWei2;
	}

	/**
	 * 获取自然按钮的时间2
	 * 
	 * @return 时间2
	 */
	public int getNatureDoTime2() {
		NatureDoTime2 = (readBuf[3] & 0x07);
		return NatureDoTime2;
	}

	/***
	 * 获取自然按钮的挡位3
	 * 
	 * @return 挡位3
	 */
	public int getNatureDengWei3() {
		NatureDengWei3 = (readBuf[4] & 0xF8);
		NatureDengWei3 = NatureDengWei3 >> 3;
		return NatureDengWei3;
	}

	/**
	 * 获取自然按钮的时间3
	 * 
	 * @return 时间3
	 */
	public int getNatureDoTime3() {
		NatureDoTime3 = (readBuf[4] & 0x07);
		return NatureDoTime3;
	}

	/**
	 * 获取自然按钮的档位4
	 * 
	 * @return 档位4
	 */
	public int getNatureDengWei4() {
		NatureDengWei4 = (readBuf[5] & 0xF8);
		NatureDengWei4 = NatureDengWei4 >> 3;
		return NatureDengWei4;
	}

	/**
	 * 获取自然按钮的时间4
	 * 
	 * @return 时间4
	 */
	public int getNatureDoTime4() {
		NatureDoTime4 = (readBuf[5] & 0x07);
		return NatureDoTime4;
	}

	/**
	 * 获取自然按钮的挡位5
	 * 
	 * @return 挡位5
	 */
	public int getNatureDengWei5() {
		NatureDengWei5 = (readBuf[6] & 0xF8);
		NatureDengWei5 = NatureDengWei5 >> 3;
		return NatureDengWei5;
	}

	/**
	 * 获取自然按钮的时间5
	 * 
	 * @return 时间5
	 */
	public int getNatureDoTime5() {
		NatureDoTime5 = (readBuf[6] & 0x07);
		return NatureDoTime5;
	}

	/**
	 * 获取自然按钮的挡位6
	 * 
	 * @return 挡位6
	 */
	public int getNatureDengWei6() {
		NatureDengWei6 = (readBuf[7] & 0xF8);
		NatureDengWei6 = NatureDengWei6 >> 3;
		return NatureDengWei6;
	}

	/**
	 * 获取自然按钮的时间6
	 * 
	 * @return 时间6
	 */
	public int getNatureDoTime6() {
		NatureDoTime6 = (readBuf[7] & 0x07);
		return NatureDoTime6;
	}

	/**
	 * 获取自然按钮的第7挡位
	 * 
	 * @return 挡位7
	 */
	public int getNatureDengWei7() {
		// Byte 8 is the highest index any getter in this class reads, so this pair needs at least
		// nine entries.
		NatureDengWei7 = (readBuf[8] & 0xF8);
		NatureDengWei7 = NatureDengWei7 >> 3;
		return NatureDengWei7;
	}

	/**
	 * 获取自然按钮的时间7
	 * 
	 * @return 时间7
	 */
	public int getNatureDoTime7() {
		NatureDoTime7 = (readBuf[8] & 0x07);
		return NatureDoTime7;
	}

	/**
	 * 获取睡眠挡位
	 * 
	 * @return 睡眠挡位
	 */
	public int getSleepDengWei() {
		// This reads byte 2 again but splits it 6/2 instead of 5/3. For 0xB5 it gives sleep level
		// 0xB4>>2 = 45 and time 1, where the natural getters read 22 and 5.
		SleepDengWei = (readBuf[2] & 0xFC);

		SleepDengWei = SleepDengWei >> 2;
		return SleepDengWei;
	}

	/**
	 * 获取睡眠的时间
	 * 
	 * @return 睡眠的时间
	 */
	public int getSleepDoTime() {
		SleepDoTime = (readBuf[2] & 0x03);
		return SleepDoTime;
	}


	/**
	 * 定时提醒时间的小时
	 * 
	 * @return 提醒小时
	 */
	public int getYueTimeHour() {
		// The four timer getters keep only the low six bits of bytes 2 to 5, dropping the top two
		// bits. For example, 0xB5 reads as 53.
		YueTimeHour = (readBuf[2] & 0x3F);
		Log.i("YueTimeHour", "YueTimeHour=:" + YueTimeHour);
		return YueTimeHour;
	}

	/***
	 * 定时提醒的分钟
	 * 
	 * @return 提醒的分钟
	 */
	public int getYueTimeMinute() {
		YueTimeMinute = (readBuf[3] & 0x3F);
		Log.i("YueTimeMinute","YueTimeMinute=:"+ YueTimeMinute);
		return YueTimeMinute;
	}

	/**
	 * 定时关机提醒的小时
	 * 
	 * @return 关机的小时
	 */
	public int getDSTimeHour() {
		// The shutdown timer reads bytes 4 and 5, after the reminder pair in bytes 2 and 3.
		DSTimeHour = (readBuf[4] & 0x3F);
		Log.i("DSTimeHour", "DSTimeHour=:" + DSTimeHour);
		return DSTimeHour;
	}

	/**
	 * 定时关机提醒的分钟
	 * 
	 * @return 关机的分钟
	 */
	public int getDSTimeMinute() {
		 DSTimeMinute = (readBuf[5]&0x3F);
		 Log.i("DSTimeMinute","DSTimeMinute=:"+ DSTimeMinute);
		return DSTimeMinute;
	}
	
	 /**
     * 获取摇杆上下角度
     * @return 角度大小
     */
    public int getCROCKCV() {
		// Splits byte 2 into nibbles: 0xB5 gives vertical 11 here and horizontal 5 in getCROCKCH.
		ROCKCV = (readBuf[2] & 0xF0);
		ROCKCV = ROCKCV >> 4;
		return ROCKCV;
	}
	
	/**
	 * 获取摇杆左右角度
	 * @return 角度大小
	 */
	public int getCROCKCH(){
		ROCKCH = (readBuf[2] & 0x0F);
		return ROCKCH;
	}
	
	/**
	 * 获取智能风档位设置等级
	 * @return  智能风
	 */
	public int getSmartDengWei()
	{
		// Uses the same mask and shift as getSleepDengWei, so both return 45 for 0xB5.
		SmartDengWei = (readBuf[2] & 0xFC);
		SmartDengWei = SmartDengWei >> 2;
		return SmartDengWei;
	}
}
