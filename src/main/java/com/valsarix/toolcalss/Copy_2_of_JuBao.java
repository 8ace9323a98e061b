/*
 * Reassembles split chunks into 13-value packets and decodes them, extending the decoding to value
 * 12. Each getter returns one field of the last packet as a binary string. addData fills savabuf
 * and derives the nbuf, stalls, dst, rock, sw and ds fields. The getters read either those fields
 * or savabuf directly, so they reflect whatever addData last stored.
 */
package com.valsarix.toolcalss;

import android.util.Log;

import java.util.Arrays;

public class Copy_2_of_JuBao {
	private String JizhongName;
	int[] savabuf;
	int length;
	private String tag="JuBao";
	private int[]nbuf=null;
	private int[] sw=null;
	private int[]stalls;//档位
	private int[]dst;//时间
	/**
	 * One-element array holding the low four bits of value 10 doubled, which getTiming adds to
	 * dst[0].
	 */
	private int[]ds;
	private int []rock;
	public Copy_2_of_JuBao(){
		savabuf= new int[13];
		nbuf= new int[2];
		sw=new int[2];
		stalls=new int[2];
		dst=new int[2];
		ds=new int[1];
		rock = new int[2];
	}
	
	public void addData(int [] readbuf, int readlength) {
		if (readlength <13) {
			length += readlength;
			if(length > 13){// 拼不成一包：丢掉，重新开始拼
				length = 0;
				return;
			}
			for(int i =0; i < readlength; i++){
				savabuf[length - readlength + i] = readbuf[i];
			}
			if(length == 13){
				Log.i(tag, "<>:"+Arrays.toString(savabuf));
				String JizhongName = new String(savabuf, 0, 9);

				this.setJiName(JizhongName);
				length = 0;
			}
			
		} 
		else if(readlength == 13){
			for(int i =0; i < readlength; i++){
				savabuf[i]= readbuf[i];
			}
			String JizhongName = new String(savabuf, 0, 9);
			this.setJiName(JizhongName);
		}

		//极波10byte的高四位
		nbuf[0] = (savabuf[9]&  0xF0)/16;
		nbuf[1] = savabuf[9]&0x0F;
		
		stalls[0]=(savabuf[10]&0xC0)/16;
		stalls[1]=savabuf[10]&0x3F;
		
		dst[0]=(savabuf[11]&0x80)/16;
		dst[1]=savabuf[11]&0x7F;
		
		// Scales the top two bits of value 12 to 0, 4, 8 or 12; getRocker divides it back by 4.
		rock[0] = (savabuf[12]&0xC0)/16;
		rock[1] = savabuf[12]&0x7F;
		
		sw[0]=nbuf[1]&8;
		sw[1]=nbuf[1]&7;
		
		// ds[0] and dst[0] together form a 5-bit time. dst[0] was 0 or 8, and the shift below
		// makes it the lowest bit. Example: low nibble 5 with the top bit of value 11 set gives 10
		// + 1 = 11, "1011".
		ds[0]=((savabuf[10])&0x0F)<<1;
		
		dst[0]=dst[0]>>3;
		
		
	}
	/**
	 * 
	 * 设置极波名字
	 */
	private void setJiName( String jizhongName) {
		
		this.JizhongName ="" + jizhongName;
		
		Log.i(tag, "->>>>>>>>>>>>>>>>>>>>>>>>" + jizhongName);
		
		
		
	}
	/***
	 * 获取极波名字
	 */
	public String getJiName() {
		return this.JizhongName;
	}
	/**
	 * 获得用户的数量
	 */
	public String getUserNum() {
		String ss = Integer.toBinaryString(nbuf[0]);
		while (ss.length() <4)
			ss = "0" + ss;
		return ss;
	}
	/**
	 * 获得wifi蓝牙模式
	 */
	public   String getSWMode(){
		// sw[0] is 0 or 8, so this yields "0" or "1".
		String ss = Integer.toBinaryString((sw[0]>>3)&1);
		return ss;
	}
	public  String getStallsNum(){
		String ss = Integer.toBinaryString((sw[1]<<2)  +(stalls[0]>>2));
		System.out.println("---:"+savabuf[10]);
		return ss;
	}
	public String getGovernorNum(){
		// The result is 0 or 0x20, so the string is "0" or "100000", not a single digit.
		int flag = stalls[1]&0x20;
		Log.i(tag,Integer.toBinaryString(savabuf[10])+"--"+Integer.toBinaryString(stalls[1]));
		return  Integer.toBinaryString(flag);
	}
	public String getTimingNum(){
		byte flag = (byte) (stalls[1]&0x10);
		return  Integer.toBinaryString(flag);
	}
	public  String getTiming(){
		String ss = Integer.toBinaryString(dst[0]+ds[0]);	
		return ss;
	}
	public String getReservation(){
		// Bits 6 to 2 of value 11: 0x7C gives 31, "11111".
		int fj = (savabuf[11]&0x7C)>>2;
		String ss=Integer.toBinaryString(fj);
		return ss;
		
	}
	public String getRocker(){
		// The low two bits of value 11 become the high bits and the top two of value 12 the low
		// bits: 0x03 and 0xC0 give 12 + 3 = 15.
		int FF = ((savabuf[11]&0x03)<<2)+(rock[0]>>2);
		String ss=Integer.toBinaryString(FF);
		return ss;
		
	}
	public String getIon(){
		// The masked bits here and in getfun and getScreeoff are returned unshifted, so fan bits
		// 0x18 give "11000".
		int ion = savabuf[12]&0x20;
		String ss=Integer.toBinaryString(ion );
		return ss;
		
	}
	public String getfun(){
		int fun = savabuf[12]&0x18;
		String ss=Integer.toBinaryString(fun);
		return ss;
		
	}
	public String getScreeoff(){
		int off = savabuf[12]&0x04;
		String ss=Integer.toBinaryString(off);
		return ss;
		
		
	}
}
