/*
 * Runs BluetoothService over a Robolectric socket and records every message it posts to a
 * main-looper handler. Connecting reports state 2 and then 3. Bytes fed in as 20 and then 8 arrive
 * as two whole 14-byte packets. A 14-byte write reaches the socket's output unchanged, stop
 * reports state 0, and no write message is posted in the whole run.
 */
package com.valsarix.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valsarix.ShadowFanDevice;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothServiceTest {

	private final List<Message> messages = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Message.obtain(msg) copies the message, because the looper recycles the original
			// once handleMessage returns.
			messages.add(Message.obtain(msg));
		}
	};

	/**
	 * Runs the main looper and polls up to 500 times at 10 ms, about 5 s, for the first recorded
	 * message with that what. It removes and returns that message, and otherwise fails the test.
	 */
	private Message waitFor(int what) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Message m : messages) {
				if (m.what == what) {
					messages.remove(m);
					return m;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no message " + what);
	}

	@Test
	public void connectsReadsWholePacketsWritesAndStops() throws Exception {
		BluetoothService service = new BluetoothService(null, handler);
		assertEquals(0, service.getState());
		// Before a connection, write sends nothing and returns 0.
		assertEquals(0, service.write(new byte[14]));

		service.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
		assertEquals(2, waitFor(StepService.MESSAGE_STATE_CHANGE).arg1);
		assertEquals(3, waitFor(StepService.MESSAGE_STATE_CHANGE).arg1);
		assertEquals(3, service.getState());

		// 20 bytes then 8: two packets of 14, never a part of one
		OutputStream fan = shadowOf(ShadowFanDevice.lastSocket).getInputStreamFeeder();
		byte[] bytes = new byte[28];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (0x70 + i);
		}
		// After 20 bytes only the first 14 make a message; the other 6 wait for the next 8 to
		// complete the second packet.
		fan.write(bytes, 0, 20);
		fan.flush();
		Message first = waitFor(StepService.MESSAGE_READ);
		fan.write(bytes, 20, 8);
		fan.flush();
		Message second = waitFor(StepService.MESSAGE_READ);
		assertEquals(14, first.arg1);
		assertArrayEquals(java.util.Arrays.copyOfRange(bytes, 0, 14), (byte[]) first.obj);
		assertArrayEquals(java.util.Arrays.copyOfRange(bytes, 14, 28), (byte[]) second.obj);

		byte[] command = { 0x51, (byte) 0x83, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xA0 };
		assertEquals(14, service.write(command));
		byte[] received = new byte[14];
		new DataInputStream(shadowOf(ShadowFanDevice.lastSocket).getOutputStreamSink()).readFully(received);
		assertArrayEquals(command, received);

		service.stop();
		assertEquals(0, waitFor(StepService.MESSAGE_STATE_CHANGE).arg1);
		assertEquals(0, service.getState());
		for (Message m : messages) {
			assertEquals(false, m.what == StepService.MESSAGE_WRITE);
		}
	}
}
