/*
 * Decodes a four-value packed status record into bit fields and returns them as binary strings.
 * addData replaces a static array that all instances share. Each getter masks and shifts bits,
 * sometimes across two neighbouring slots, and some results are zero-padded to a fixed width.
 * isIFan also stores the low four bits of slot 0 in a static user number, which isIWarm and
 * isIHome then compare against their own patterns.
 */
package com.valsarix.toolcalss;

public class JieBao {
	public static  boolean isIFan(){
		boolean flag=false;
		userNum=jiebao[0]&0x0F;
		String ss = Integer.toBinaryString(userNum);
		while (ss.length() <4)
			ss = "0" + ss;
		// Accepts user numbers 15, 11, 1 and 9; slot 0 = 0x09 pads to "1001" and passes.
		if (ss.equals("1111")||ss.equals("1011")||ss.equals("0001")||ss.equals("1001"))
			flag=true;
		return flag;
	}
	// 使用 isIFan() 中算出的用户数
	public static boolean isIWarm(){
		String ss = Integer.toBinaryString(userNum);
		while (ss.length() <4)
			ss = "0" + ss;
		return ss.equals("1101")||ss.equals("0111")||ss.equals("0011")||ss.equals("1000");
	}
	public static boolean isIHome(){
		String ss = Integer.toBinaryString(userNum);
		while (ss.length() <4)
			ss = "0" + ss;
		// Same four patterns as isIWarm, so both return the same result for any user number.
		return ss.equals("1101")||ss.equals("0111")||ss.equals("0011")||ss.equals("1000");
	}
	private static  int[] jiebao=new int[4];
	private static  int userNum;
	
	public JieBao(){
	}
	/**
	 * Keeps src itself; getters index slots 0 to 3, so shorter arrays make them throw.
	 */
	public void addData(int [] src ,int len){
		jiebao=src;
	}
	public String getSWMode(){
		int SW=(jiebao[0]&0x08)>>3;
		return Integer.toBinaryString(SW);
	}
	public  String getStallsNum() {
		// Slot 0 bits 0-2 followed by slot 1 bits 6-7: 0x05 and 0x80 give 20 + 2 = 22, "10110".
		int stallnum =((jiebao[0]&0x07)<<2)+((jiebao[1]&0xC0)>>6);
		String ss = Integer.toBinaryString(stallnum);
		while (ss.length() <5)
			ss = "0" + ss;
		return ss;
	}
	public String getGovernorNum() {
		int nornum = (jiebao[1]&0x20)>>5;
		return Integer.toBinaryString(nornum);
	}
	public String getTimingNum() {
		int nornum = (jiebao[1]&0x10)>>4;
		return Integer.toBinaryString(nornum);
	}
	public String getTiming() {
		int time= (jiebao[1]&0x0F)<<1;
		// Yields 1 exactly when slot 2 bit 7 is set, completing a five-bit value: slot 1 = 0x03
		// with it set gives 7, "00111".
		int time2=((jiebao[2]&0x80)/16)>>3;
		time = time + time2;
		String ss = Integer.toBinaryString(time);
		while (ss.length() <5)
		ss = "0" + ss;
		return ss;
	}
	public  String getReservation() {
		int fj = (jiebao[2]&0x7C)>>2;
		// Not zero-padded, so 3 gives "11".
		String ss=Integer.toBinaryString(fj);
		return ss;
		
	}
	public String getRocker() {
		int FF = ((jiebao[2]&0x03)<<2)+((jiebao[3]&0xC0)/16>>2);
		String ss=Integer.toBinaryString(FF);
		while (ss.length() <4)
			ss = "0" + ss;
		return ss;
		
	}
	public String getIon() {
		int ion = (jiebao[3]&0x20)>>5;
		String ss=Integer.toBinaryString(ion );
		return ss;
		
	}
	public String getfun() {
		// Slot 3 bits 3-4, padded to two digits: 0x08 gives "01".
		int fun = (jiebao[3]&0x18)>>3;
		String ss=Integer.toBinaryString(fun);
		while (ss.length() <2)
			ss = "0" + ss;
		
		return ss;
		
	}
	public String getScreeoff() {
		int off = (jiebao[3]&0x04)>>2;
		String ss=Integer.toBinaryString(off);
		return ss;
		
		
	}
	
}
