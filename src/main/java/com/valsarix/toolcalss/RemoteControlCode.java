/*
 * Reassembles 5-value remote-control frames and decodes their bit fields as binary strings.
 * addData appends short chunks into savabuf, tracking the fill position in length, while a 5-value
 * chunk overwrites the buffer directly. Every getter reads savabuf as it currently stands. Most
 * getters left-pad their result with zeros to the field width, while the one-bit getters return a
 * bare "0" or "1".
 */
package com.valsarix.toolcalss;

/**
 * 类说明：该类根据协议文档对相应的码进行数据提取
 */
public class RemoteControlCode {

	/**
	 * Holds one frame of five ints; length counts how many chunk values have been placed so far.
	 */
	private int[] savabuf = new int[5];
	private int length=0;
	/**
	 * 把传进来的字节数据转化为整数并保存
	 * 
	 * @param readbuf
	 *            数据
	 * 
	 * @param result
	 *            数据长度
	 */
	public void addData(byte[] readbuf, int result) {
		
		int[] th = ComputeTool.bytesToInts(readbuf, result);
		
		// Chunks of 2 and then 3 values fill slots 0-1 and then 2-4 (index 5-3+i), after which
		// length resets to 0. A chunk longer than 5 values is ignored.
		if(th.length < 5){
			
			length+=th.length;
			if(length <= 5){	
				for(int i = 0;i<th.length;i++){
					savabuf[length-th.length + i] = th[i];
				}
				if(length == 5){
					length = 0;
				}
			}else{// 拼不成一包：丢掉，重新开始拼
				// The rejected chunk is not stored, and savabuf keeps whatever earlier chunks
				// wrote.
				length = 0;
			}
			
		}else if(th.length == 5) {
			// A full chunk overwrites the whole frame but leaves length as it was.
			for(int i = 0;i<th.length;i++){
				savabuf[i] = th[i];
			}
		}
		
	}
	/**
	 * 获取起始码
	 * @return 起始码
	 */
	public String getStartCode(){
		
		int StartCode;
		String hh = null;
		
		// Only bit 6 survives. 0x40 becomes 64/16>>1 = 2, which is padded to "010"; any other
		// value gives "000".
		StartCode = savabuf[0]&0x40;
		StartCode /= 16;
		StartCode = StartCode>>1;
		hh = Integer.toBinaryString(StartCode);

		while(hh.length()<3){
			hh = "0" + hh;
		}
		
		return hh;
	}
	
	/**
	 * 获取遥控码
	 * @return 遥控码
	 */
	public String getRemoteCode(){
		
		int RemoteCode;
		String hh = null;
		
		RemoteCode = savabuf[0]&0x10;
		RemoteCode /= 16;
		hh = Integer.toBinaryString(RemoteCode);
		
		return hh;
	}
	
	/**
	 * 获取用户码
	 * @return 用户码
	 */
	public String getUserCode(){
		
		int UserCode;
		String hh = null;
		
		UserCode = savabuf[0]&0x0F;
		hh = Integer.toBinaryString(UserCode);

		while(hh.length()<4){
			hh = "0" + hh;
		}
		
		return hh;
	}
	
	/**
	 * 获取开关控制码
	 * @return 开关控制码
	 */
	public String getSwitchCode(){
		
		int UserCode;
		String hh = null;
		
		// Bit 7 maps to 1: 128/16 = 8, and 8>>3 = 1.
		UserCode = savabuf[1]&0x80;
		UserCode /= 16;
		UserCode = UserCode>>3;
		hh = Integer.toBinaryString(UserCode);
		
		return hh;
	}
	
	/**
	 * 获取挡位设置码
	 * @return 挡位设置码
	 */
	public String getGradeCode(){
		
		int GradeCode;
		String hh = null;
		
		GradeCode = savabuf[1]&0x7C;
		GradeCode =GradeCode>>2;
		hh = Integer.toBinaryString(GradeCode);

		while(hh.length()<5){
			hh = "0" + hh;
		}
		
		return hh;
	}
	
	/**
	 * 获取定时设置码设置码
	 * @return 定时设置码设置码
	 */
	public String getTimingSetCode(){
		
		int TimingSetCode;
		String hh = null;
		
		// Joins byte 1's low two bits with byte 2's high nibble. For example, 0b10 and 0x70 give
		// (2<<4)+7 = 39, which is "100111".
		TimingSetCode = (savabuf[1]&0x03)<<4;
		TimingSetCode = TimingSetCode + ((savabuf[2]&0xF0)/16);
		hh = Integer.toBinaryString(TimingSetCode);

		while(hh.length()<6){
			hh = "0" + hh;
		}
		
		return hh;
	}
	
	/**
	 * 获取功能设置码
	 * @return 功能设置码
	 */
	public String getResSetCode(){
		
		int ResSetCode;
		String hh = null;
		
		// Adds byte 2's low nibble to byte 3's top two bits. For example, 0x0B and 0xC0 give 44+3
		// = 47, which is "101111".
		ResSetCode = (savabuf[2]&0x0F)<<2;
		ResSetCode = ResSetCode + ((savabuf[3]&0xC0)>>6);
		hh = Integer.toBinaryString(ResSetCode);
		
		while(hh.length()<6){
			hh = "0" + hh;
		}
		
		return hh;
	}
	
	/**
	 * 获取摇杆码
	 * @return 摇杆码
	 */
	public String getRockerCode(){
		
		int RockerCode;
		String hh = null;
		
		RockerCode = savabuf[3]&0x38;
		RockerCode = RockerCode >> 3;
		hh = Integer.toBinaryString(RockerCode);
		
		while(hh.length()<3){
			hh = "0" + hh;
		}
		
		return hh;
	}
	
	/**
	 * 获取负离子状态码
	 * @return 负离子状态码
	 */
	public String getIonStateCode(){
		
		int IonStateCode;
		String hh = null;
		
		IonStateCode = savabuf[3]&0x04;
		IonStateCode = IonStateCode >> 2;
		hh = Integer.toBinaryString(IonStateCode);
	
		
		return hh;
	}
	
	/**
	 * 获取风种状态码
	 * @return 风种状态码
	 */
	public String getWindSpeciesCode(){
		
		int SpeciesCode;
		String hh = null;
		
		SpeciesCode = ((savabuf[3]&0x03)<<2);
		// Division binds before >>, so this keeps only bits 7 and 6 of byte 4. With byte 3's low
		// bits equal to 1 and byte 4 equal to 0xE0, the result is 4+3 = 7, which is "0111".
		SpeciesCode = SpeciesCode +((savabuf[4]&0xE0)/16>>2);
		hh = Integer.toBinaryString(SpeciesCode);
	
		while(hh.length()<4){
			hh = "0" + hh;
		}
		return hh;
	}
	
	/** 
	 * 获取息屏状态码
	 * @return 息屏状态码
	 */
	public String getScreenOFFCode(){
		
		int SpeciesCode;
		String hh = null;
		
		SpeciesCode = (savabuf[4]&0x20)/16;
		SpeciesCode = SpeciesCode >> 1;
		hh = Integer.toBinaryString(SpeciesCode);
		
		return hh;
	}
	
	/**
	 * 获取结束码
	 * @return 结束码
	 */
	public String getEndCode(){
		
		int SpeciesCode;
		String hh = null;
		
		// Takes bits 4 and 2, so the result is 0, 2, 8 or 10. For example, 0x14 gives 20>>1 = 10,
		// which is "1010".
		SpeciesCode = (savabuf[4]&0x14);

		SpeciesCode = SpeciesCode >> 1;
		hh = Integer.toBinaryString(SpeciesCode);
		
		while(hh.length()<4){
			hh = "0" + hh;
		}
		
		return hh;
	}
	
}
