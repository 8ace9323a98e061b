/*
 * Keeps at most one Bluetooth RFCOMM link to a device and reports on it through the Handler given
 * at construction. connect starts a ConnectThread. Once its socket connects, connected swaps it
 * for a ConnectedThread, which reads the stream in 14-byte packets and posts each one as
 * StepService.MESSAGE_READ; write sends on the same socket. Every state change is posted as
 * StepService.MESSAGE_STATE_CHANGE with the new state in arg1. Both threads lock on the service
 * object before touching the shared fields. When either thread fails, the service goes back to
 * STATE_LISTEN, but only if that thread is still the current one.
 */
package com.valsarix.services;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙串口(SPP)连接：连接设备，按14字节一包收数据，发送数据
 */
public class BluetoothService {

	private static final String TAG = "BluetoothService";
	private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final int PACKET_LENGTH = 14;

	public static final int STATE_NONE = 0; // 什么都没做
	public static final int STATE_LISTEN = 1; // 等待连接
	public static final int STATE_CONNECTING = 2; // 正在连接
	public static final int STATE_CONNECTED = 3; // 已连接

	private final Handler mHandler;
	private ConnectThread mConnectThread;
	private ConnectedThread mConnectedThread;
	private int mState;

	public BluetoothService(StepService service, Handler handler) {
		mState = STATE_NONE;
		mHandler = handler;
	}

	/**
	 * Posting the new state as arg1 lets the Handler see every transition in the order it is made.
	 */
	private synchronized void setState(int state) {
		Log.d(TAG, "setState() " + mState + " -> " + state);
		mState = state;
		mHandler.obtainMessage(StepService.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	public synchronized int getState() {
		return mState;
	}

	// 停掉所有连接，回到等待连接状态
	public synchronized void start() {
		cancelThreads();
		setState(STATE_LISTEN);
	}

	// 连接设备
	public synchronized void connect(BluetoothDevice device) {
		// Cancelling first keeps at most one thread of each kind. The old sockets are closed, and
		// the failures this causes in their threads are ignored by lost, because those threads are
		// no longer current.
		cancelThreads();
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
		// connect holds the lock, so the new thread cannot enter connected until this method
		// returns, and STATE_CONNECTING is always posted before STATE_CONNECTED.
		setState(STATE_CONNECTING);
	}

	private synchronized void connected(BluetoothSocket socket) throws IOException {
		mConnectThread = null;
		mConnectedThread = new ConnectedThread(socket);
		mConnectedThread.start();
		setState(STATE_CONNECTED);
	}

	// 断开连接
	public synchronized void stop() {
		cancelThreads();
		setState(STATE_NONE);
	}

	/**
	 * Not synchronized itself; each caller is a synchronized method, so the thread fields only
	 * change under the lock.
	 */
	private void cancelThreads() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
	}

	// 发送数据，返回发送的字节数
	public int write(byte[] out) {
		ConnectedThread r;
		// Only the thread reference is read under the lock. The send runs outside it, so a slow
		// write does not block state changes. The method returns 0 when the link is not connected.
		synchronized (this) {
			if (mState != STATE_CONNECTED) {
				return 0;
			}
			r = mConnectedThread;
		}
		return r.write(out);
	}

	// 连接失败或断开后回到等待连接状态
	private synchronized void lost(Thread thread) {
		// A thread cancelled by connect, start or stop also ends up here after its socket closes;
		// this check keeps it from resetting a newer connection.
		if (thread == mConnectThread || thread == mConnectedThread) {
			start();
		}
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice mmDevice;
		private BluetoothSocket mmSocket;

		public ConnectThread(BluetoothDevice device) {
			mmDevice = device;
		}

		public void run() {
			try {
				mmSocket = mmDevice.createRfcommSocketToServiceRecord(MY_UUID);
				mmSocket.connect();
				synchronized (BluetoothService.this) {
					// If connect or stop ran while connect() was blocking, this thread is stale:
					// its socket is closed and nothing is handed on.
					if (mConnectThread != this) {
						mmSocket.close();
						return;
					}
					connected(mmSocket);
				}
			} catch (IOException e) {
				Log.e(TAG, "connect failed", e);
				cancel();
				lost(this);
			}
		}

		public void cancel() {
			try {
				if (mmSocket != null) {
					mmSocket.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "close failed", e);
			}
		}
	}

	private class ConnectedThread extends Thread {
		private final BluetoothSocket mmSocket;
		private final InputStream mmInStream;
		private final OutputStream mmOutStream;

		public ConnectedThread(BluetoothSocket socket) throws IOException {
			mmSocket = socket;
			mmInStream = socket.getInputStream();
			mmOutStream = socket.getOutputStream();
		}

		public void run() {
			byte[] packet = new byte[PACKET_LENGTH];
			int len = 0;
			try {
				while (true) {
					// Only the bytes still missing are requested, so a read never crosses a packet
					// boundary. For example, reads of 10 and then 4 bytes fill one packet, and len
					// goes back to 0.
					int n = mmInStream.read(packet, len, PACKET_LENGTH - len);
					// A negative count means the stream has ended, and it is handled like a read
					// error.
					if (n < 0) {
						throw new IOException("stream closed");
					}
					len += n;
					// 凑满14字节才交给StepService
					if (len == PACKET_LENGTH) {
						// The buffer is refilled for the next packet, so the Handler is given a
						// copy.
						mHandler.obtainMessage(StepService.MESSAGE_READ, PACKET_LENGTH, -1, packet.clone()).sendToTarget();
						len = 0;
					}
				}
			} catch (IOException e) {
				Log.e(TAG, "connection lost", e);
				cancel();
				lost(this);
			}
		}

		public int write(byte[] buffer) {
			try {
				mmOutStream.write(buffer);
				mmOutStream.flush();
				// The result is either the whole buffer length or 0 on failure, never a partial
				// count.
				return buffer.length;
			} catch (IOException e) {
				Log.e(TAG, "write failed", e);
				return 0;
			}
		}

		public void cancel() {
			try {
				mmInStream.close();
				mmOutStream.close();
				mmSocket.close();
			} catch (IOException e) {
				Log.e(TAG, "close failed", e);
			}
		}
	}
}
