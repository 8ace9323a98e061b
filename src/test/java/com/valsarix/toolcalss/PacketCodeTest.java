/*
 * Feeds packet assemblers piece by piece and checks the fields they parse. One test checks that a
 * packet is read from its own start once earlier pieces are dropped; the other checks that each
 * field comes from its own bits.
 */
package com.valsarix.toolcalss;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketCodeTest {

	private static int[] ints(String text) {
		int[] codes = new int[text.length()];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = text.charAt(i);
		}
		return codes;
	}

	@Test
	public void piecesThatOverrunAPacketAreDroppedAndTheNextPacketIsRead() {
		CopyOfJuBao copy = new CopyOfJuBao();
		Copy_2_of_JuBao copy2 = new Copy_2_of_JuBao();
		// The expected name is the nine characters from the start of the third piece, so neither
		// of the first two pieces nor the trailing bcde goes into it.
		for (String piece : new String[] { "ABCDEFG", "HIJKLMN", "iFan-F", "12abcde" }) {
			copy.addData(ints(piece), piece.length());
			copy2.addData(ints(piece), piece.length());
		}
		assertEquals("iFan-F12a", copy.getJiName());
		assertEquals("iFan-F12a", copy2.getJiName());

		RemoteControlCode remote = new RemoteControlCode();
		remote.addData(new byte[] { 0x51, 0, 0 }, 3);
		remote.addData(new byte[] { 0x52, 0, 0 }, 3);
		remote.addData(new byte[] { 0x53, 0 }, 2);
		remote.addData(new byte[] { 0, 0, 0 }, 3);
		// 0011 matches the low four bits of 0x53, the first byte of the last piece.
		assertEquals("0011", remote.getUserCode());
	}

	@Test
	public void fieldsAreReadFromTheirOwnBits() {
		ReceiveCustomCode custom = new ReceiveCustomCode();
		byte[] code = new byte[14];
		code[0] = 0x31;
		// Each of indexes 2 to 8 gets 37: level 4 sits above the low three bits, and time 5 is in
		// them.
		Arrays.fill(code, 2, 9, (byte) ((4 << 3) + 5)); // 档位4，时间5
		custom.addData(code, 14);
		assertEquals(4, custom.getNatureDengWei1());
		assertEquals(5, custom.getNatureDoTime1());

		RemoteControlCode remote = new RemoteControlCode();
		remote.addData(new byte[] { 0x51, 0, 0x0F, (byte) 0xC0, 0 }, 5);
		// Six ones: the low four bits of 0x0F and the top two bits of 0xC0.
		assertEquals("111111", remote.getResSetCode());

		Copy_2_of_JuBao info = new Copy_2_of_JuBao();
		int[] packet = new int[13];
		packet[11] = 3 << 2; // 预约3小时
		info.addData(packet, 13);
		assertEquals("11", info.getReservation());
	}
}
