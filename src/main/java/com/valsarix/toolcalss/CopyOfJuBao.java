/*
 * Reassembles 13-value packets from chunks that may arrive split, keeps the first nine values as a
 * name string, and splits values 9 to 11 into bit fields held in small arrays. addData must run
 * before the getters. Each getter turns one stored field into a binary string, and the last five
 * return the name.
 */
package com.valsarix.toolcalss;

import android.util.Log;

public class CopyOfJuBao {
	private String JizhongName;
	/**
	 * Holds one packet, shared across addData calls, so chunks shorter than 13 are written after
	 * the values already collected.
	 */
	int[]savabuf;

	private String tag="JuBao";
	private int[]nbuf=null;
	private int[] sw=null;
	private int[]stalls;//档位
	private int[]dst;//时间
	private int ds;
	/**
	 * Count of values collected toward the current packet. It goes back to 0 once 13 are reached
	 * or when a chunk would go past 13.
	 */
	int  length;
	/**
	 *	初始化寄存器数组
	 */
	public CopyOfJuBao(){
		savabuf= new int[13];
		nbuf= new int[2];
		sw=new int[2];
		stalls=new int[2];
		dst=new int[2];
	}
	/**
	 * 存抱函数,分包时拼接到13字节
	 * @param readbuf
	 * @param readlength
	 */
	public void addData(int [] readbuf, int readlength) {
		if (readlength <13) {
			length += readlength;
			if(length > 13){// 拼不成一包：丢掉，重新开始拼
				length = 0;
				return;
			}
			for(int i =0; i < readlength; i++){
				// length was already increased, so the chunk starts at length - readlength: chunks
				// of 5 then 8 land at 0-4, then 5-12.
				savabuf[length - readlength + i] = readbuf[i];
			}
			if(length == 13){
				String mStr = new String(savabuf, 0, 9);
                    this.setJiName(mStr);
				length = 0;
			}
		} 
		else if(readlength == 13){
			for(int i =0; i < readlength; i++){
				savabuf[i]= readbuf[i];
			}
			String mStr = new String(savabuf, 0, 9);
			this.setJiName(mStr);
		}
		//极波10byte的高四位
		nbuf[0] = (savabuf[9]&  0xF0)/16;
		nbuf[1] = savabuf[9]&0x0F;
		
		// Keeps the top two bits of value 10 scaled to 0, 4, 8 or 12, which getStallsNum shifts
		// back down by 2.
		stalls[0]=(savabuf[10]&0xC0)/16;
		stalls[1]=savabuf[10]&0x3F;
		
		dst[0]=(savabuf[11]&0x80)/16;
		dst[1]=savabuf[11]&0x7F;
		
		sw[0]=nbuf[1]&8;
		sw[1]=nbuf[1]&7;
		ds=stalls[1]&0x0F;
	}
	/**
	 * 
	 * 设置极波名字
	 */
	private void setJiName( String jizhongName) {
		this.JizhongName =jizhongName;
		Log.i(tag, "->>>>>>>>>>>>>>>>>>>>>>>>" + jizhongName);
		
	}
	/***
	 * 获取极波名字
	 */
	public String getJiName() {
		return this.JizhongName;
	}
	public int isbyte (){
		return savabuf[9]& 0xf0;
	}
	/**
	 * 获得用户的数量
	 */
	public String getUserNum() {
		String ss = Integer.toBinaryString(nbuf[0]);
		// Left-pads to four digits, so 3 becomes "0011".
		while (ss.length() <4)
			ss = "0" + ss;
		return ss;
	}
	/**
	 * 获得wifi蓝牙模式
	 */
	public   String getSWMode(){
		String ss = Integer.toBinaryString(sw[0]);
		while (ss.length() < 4)
			ss = "0" + ss;
		return ss;
	}
	public  String getStallsNum(){
		// Joins the low three bits of value 9 with the top two of value 10: sw[1]=5 and
		// stalls[0]=12 give 20+3=23, "10111".
		String ss = Integer.toBinaryString((sw[1]<<2)  +(stalls[0]>>2));
		return ss;
	}
	public String getGovernorNum(){
		byte flag = (byte) (stalls[1]&0x20);
		if(flag == 1){
			Log.i(tag, "成功");
		}
		return  Integer.toBinaryString(flag);
	}
	public String getTimingNum(){
		byte flag = (byte) (stalls[1]&0x10);
		if(flag == 1){
			Log.i(tag, "成功");
		}
		return  Integer.toBinaryString(flag);
	}
	public  String getTiming(){
		String ss = Integer.toBinaryString(dst[0]);	
		return ss;
	}
	public String getReservation(){
		return JizhongName;
		
	}
	public String getRocker(){
		return JizhongName;
		
	}
	public String getIon(){
		return JizhongName;
		
	}
	public String getfun(){
		return JizhongName;
		
	}
	public String getScreeoff(){
		return JizhongName;
		
	}
}
