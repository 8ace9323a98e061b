/*
 * Decodes a 13-value product information packet that arrives in one piece. Each field is returned
 * as an int shifted down to start at bit 0. The packet array is static, so addData on any instance
 * replaces the array that every instance's getters read. Most getters decode straight from that
 * array, while getRocker also uses rock[0], set by the same instance's addData.
 */
package com.valsarix.toolcalss;

import android.util.Log;

import java.util.Arrays;

public class ProductInformationCode {
	int  length;
	private String JizhongName;
	/**
	 * Starts as fourteen zeros, so numeric getters called before any addData return 0.
	 */
	private static int[] savabuf = new int[14];
	private String tag="JuBao";
	private int[]nbuf=null;
	private int[] sw=null;
	private int[]stalls;//档位
	private int[]dst;//时间
	private int[]ds;
	private int []rock;
	public ProductInformationCode(){
		nbuf= new int[2];
		sw=new int[2];
		stalls=new int[2];
		dst=new int[2];
		ds=new int[1];
		rock = new int[2];
	}
	
	public void addData(int [] savabuf, int readlength) {
		// Keeps the caller's array itself, so later writes by the caller change what the getters
		// return.
		ProductInformationCode.savabuf=savabuf;		
		//极波10byte的高四位
		nbuf[0] = (savabuf[9]&  0xF0)/16;
		nbuf[1] = savabuf[9]&0x0F;
		
		stalls[0]=(savabuf[10]&0xC0)/16;
		stalls[1]=savabuf[10]&0x3F;
		
		dst[0]=(savabuf[11]&0x80)/16;
		dst[1]=savabuf[11]&0x7F;
		
		rock[0] = (savabuf[12]&0xC0)/16;
		rock[1] = savabuf[12]&0x7F;
		
		sw[0]=nbuf[1]&8;
		sw[1]=nbuf[1]&7;
		
		ds[0]=((savabuf[10])&0x0F)<<1;
		
		dst[0]=dst[0]>>3;	
	}
	/***
	 * 获取极波名字
	 */
	public String getJiName() {
		Log.i(tag, Arrays.toString(savabuf));
		// The first nine values are taken as code points, and trim drops leading and trailing
		// spaces and control characters.
		String JizhongName = new String(savabuf, 0, 9).trim();
		return JizhongName;
	}
	/**
	 * 获得用户的数量
	 */
	public int getUserNum() {
		int usernum = (savabuf[9]&0xF0)>>4;
		return usernum;
	}
	/**
	 * 获得wifi蓝牙模式
	 */
	public   int getSWMode(){
		int SW=(savabuf[9]&0x08)>>3;
		return SW;
	}
	public  int getStallsNum(){
		// Low three bits of value 9 above the top two of value 10: 5 and 3 give 20 + 3 = 23.
		int stallnum =((savabuf[9]&0x07)<<2)+((savabuf[10]&0xC0)>>6);
		return stallnum;
	}
	public int getGovernorNum(){
		Log.i(tag,"1000::::" +savabuf[10]);
		int nornum = (savabuf[10]&0x20)>>5;
		return nornum;
	}
	public int getTimingNum(){
		int timer= (savabuf[10]&0x10)>>4;
		return timer;
	}
	public  int getTiming(){
		int time= (savabuf[10]&0x0F)<<1;
		// This is 1 when bit 7 of value 11 is set and 0 otherwise, and it becomes the lowest bit
		// of the time.
		int time2=((savabuf[11]&0x80)/16)>>3;
		int timec = time+time2;
		return timec;
	}
	public int getReservation(){
		int fj = (savabuf[11]&0x7C)>>2;
		return fj;
		
	}
	public int getRocker(){
		int FF = ((savabuf[11]&0x03)<<2)+(rock[0]>>2);
		return FF;
		
	}
	public int getIon(){
		int ion = (savabuf[12]&0x20)>>5;
		return ion;
		
	}
	public String getfun(){
		int fun = (savabuf[12]&0x18)>>3;
		String ss=Integer.toBinaryString(fun);
		// Padded to two digits, so 1 becomes "01".
		while (ss.length() <2)
			ss = "0" + ss;
		
		return ss;
		
	}
	public int getScreeoff(){
		int off = (savabuf[12]&0x04)>>2;
		return off;

		
	}
}
