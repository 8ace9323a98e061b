/*
 * Builds a five-byte remote-control packet: init_send_package writes the defaults, set_romote_code
 * overwrites one byte, and intsTobytes returns that same array.
 */
package com.valsarix.toolcalss;

/**
 * 类说明：5字节遥控发送包的组装
 */
public class ZhuBao {

	public byte[] zhubao = new byte[5];
	public void init_send_package() {
		zhubao[0] = 0x5F;
		zhubao[1] = 0x00;
		zhubao[2] = 0x00;
		zhubao[3] = (byte) 0xFF;
		zhubao[4] = (byte) 0xFF;
		
	}
	
	public void set_romote_code(int data,int i){
		zhubao[i] = (byte) data; 
	}
	
	public byte[] intsTobytes() {

		return zhubao;
	}
}
