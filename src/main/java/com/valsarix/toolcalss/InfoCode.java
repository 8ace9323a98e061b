/*
 * Decodes a status record into separate device settings by masking and shifting bits at offsets 0
 * to 13. addData keeps the raw bytes and an int array built from them by ComputeTool.bytesToInts,
 * both in static fields, so every instance reads the record added last. Each getter extracts its
 * field from the int array, caches it in a matching static field and returns it.
 */
package com.valsarix.toolcalss;

public class InfoCode {
	private String tag = "InfoCode";
	private static byte [] savaBuf = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,0,-1,-1,-1};
	/**
	 * Holds -1 in all 14 slots until addData runs, so getUserNum then returns 15 (-1 & 0x0F).
	 */
	private static int [] readBuf = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	private static int  usernum = 0;
	private static int  WindMode = 0;
	private static int  SWMode = 0;
	private static int  SpeedMode = 0;
	private static int  TimeMode = 0;
	private static int  ScreenOFF = 0;
	private static int  Regular_time = 0;
	private static int  Appointment_time = 0;
	private static int  IonMode = -1;
	private static int  RockerMode = 0;
	private static int  Level = 0;
	private static String ModelName = "";

	public void addData(byte[] readBuf, int result) {
		savaBuf = readBuf;
		// The parameter shadows the static field, so the class name is needed to assign the field.
		InfoCode.readBuf=ComputeTool.bytesToInts(readBuf, result);
	}

	/*0 0 0 0 x x x x 用户数--0x0F*/
	public  int getUserNum() {
		usernum = (readBuf[0] & 0x0F);
		return usernum;
	}

	/*1 0-9x 机器型号*/
	public String  getModelName() {
		try {
			// The String(int[] codePoints, offset, count) constructor reads slots 1 to 9 as
			// Unicode code points; an invalid one such as the initial -1, or too short an array,
			// throws and is caught, and the previous name (empty at first) is returned.
			ModelName = new String(readBuf, 1, 9);
		} catch (Exception e) {
		
	}		
			return ModelName;
	
	

	}
	
	/*10  1 x x x 1-0 蓝牙/WIFI--0x80*/
	public int  getSWMode() {
		// With slot 10 = 0xC5 this gives 1, and getSpeedMode 1, getTimeMode 0, getLevel 5.
		SWMode=(readBuf[10]&0x80)>>7;
		return SWMode;
	}

	/*10  档位高低速--0x40*/
	public int  getSpeedMode() {
		SpeedMode=(readBuf[10]&0x40)>>6;
		return SpeedMode;
	}
	
	/*10  定时模式--0x20*/
	public int getTimeMode() {
		TimeMode=(readBuf[10]&0x20)>>5;
		return TimeMode;
	
	}

	/*10  档位--0x1f*/
	public int getLevel() {
		Level=readBuf[10]&0x1f;
		return Level;
		
	}

	/*11  风模式--0xE0*/
	public int  getWindMode() {
		WindMode=(readBuf[11]&0xE0)>>5;
		return WindMode;
	}
	
	/*11  定时时间--0x1f*/
	public int  getRegular_time() {
		Regular_time=readBuf[11]&0x1f;
		return Regular_time;
	}

	/*12  离子模式--0xC0*/
	public int  getIonMode() {
		IonMode=(readBuf[12]&0xc0)>>6;
		return IonMode;
	}
	
	/*12  屏显灯模式--0x20*/
	public int  getScreenOFF() {
		ScreenOFF=(readBuf[12]&0x20)>>5;
		return ScreenOFF;
	}

	/*12  预约时间--0x1f*/
	public int  getAppointment_time() {	
		Appointment_time=readBuf[12]&0x1f;
	
		return Appointment_time;
	}

	/*13  摇头模式--0xf0*/
	public int  getRockerMode() {
		RockerMode=(readBuf[13]&0xf0)>>4;
		return RockerMode;
	}
}
