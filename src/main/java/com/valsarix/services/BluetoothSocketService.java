/*
 * A bound service that takes an already-open BluetoothSocket, sends GBK-encoded strings on it and
 * rebroadcasts what arrives. connect stores the socket and builds a receivethread, which grabs the
 * output stream. It then starts the reader and broadcasts LOSTLINK_CONNECT. The reader loops while
 * the static isRecording flag is true, decoding each chunk as GBK and broadcasting it under
 * DATAKEY in a DATARECEIVE intent. A read failure broadcasts LOSTLINK_FAILURE instead. stop1 or
 * isRecordable(false) clears the flag, and the loop then ends.
 */
package com.valsarix.services;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class BluetoothSocketService extends Service {

	private IBinder binder = new BtJavaBean();
	private Context context;
	public static final int STATE_NONE = 0; // we're doing nothing
	private int mState;
	private BluetoothDevice device;
	private BluetoothSocket btSocket;
	// Constant that indicates the current connection state
	public static final int STATE_CONNECTED = 3; // now connected to a remote
													// device
	public static boolean isRecording = false;
	private OutputStream outStream = null;
	private String encodeType = "GBK";
	private Handler mHandler;
	private receivethread receivethread_2;
	/**
	 * Extra key for the decoded text in DATARECEIVE broadcasts. It is static and not final.
	 */
	public static String DATAKEY = "DATAKEY";
	public String tag = "BtService";

	public class receivethread extends Thread {
		private InputStream inStream = null;
		private long wait = 50; // 延时数据
		/**
		 * receivethread itself is never run as a thread: its start is overridden to launch this
		 * inner thread instead, without calling Thread.start.
		 */
		private Thread thread = new Thread(new ReadRunnable());// 创建的新线程
		// 初始化，收发器
		public receivethread() {
			// The constructor clears the flag so the reader stays idle until start. It needs
			// btSocket already set, which connect does first.
			isRecording = false;
			Log.i(tag, "receivethread");
			try {
				outStream = btSocket.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 开启新的线程
		@Override
		public void start() {
			isRecording = true;
			Thread.State aa = thread.getState();
			// The first start launches the inner thread; any later start calls resume on it
			// instead.
			if (aa == Thread.State.NEW) { // 判断线程状态
				thread.start(); // 执行线程的 run()方法
			} else {
				thread.resume(); // 回复被 suspend 的线程
			}
		}

		public void stop1() {
			isRecording = false;
		}

		private class ReadRunnable implements Runnable {
			@Override
			public void run() { // 线程任务
				// One intent is reused for every broadcast, and each putExtra overwrites the
				// previous payload under DATAKEY.
				Intent intent1 = new Intent(DATARECEIVE);
				int byteCont = 0;
				byte[] btBuf; // 数据缓冲区
				byte[] temp; // 数据缓冲区
				while (isRecording) {
					// 检测数据接口
					try {
						inStream = btSocket.getInputStream();
					} catch (IOException e) {
					}
					// Reads at most 19 bytes into the 20-byte buffer. A 7-byte read copies exactly
					// those 7 bytes into btBuf before decoding, so no trailing zeros reach the
					// string.
					int length = 20;
					temp = new byte[length];
					if (inStream != null) {
						try {
							byteCont = inStream.read(temp, 0, 19); // 开始接收数据
							Log.e("available", String.valueOf(byteCont));
							if (byteCont > 0) {
								btBuf = new byte[byteCont];
								System.arraycopy(temp, 0, btBuf, 0,
										btBuf.length);
								String readStr1 = new String(btBuf, encodeType);// 接收到的数据转换成string型
								intent1.putExtra(DATAKEY, readStr1); // 传送数据
								sendBroadcast(intent1); // 发送
							}
							// Pauses 50 ms after each read, whether or not data arrived.
							Thread.sleep(wait);// 线程睡眠
						} catch (Exception e) {
							// 如果有异常则进行广播发送
							sendBroadcast(new Intent(LOSTLINK_FAILURE)); // 发送
							SystemClock.sleep(wait);// 线程睡眠
						}
					}
				}
			}
		}
	}

	public static final String DATARECEIVE = "DATARECEIVE";                    // 收到数据
	public static final String LOSTLINK_CONNECT = "LOSTLINK_CONNECT";        // 开始连接通信
	public static final String LOSTLINK_FAILURE = "LOSTLINK_FAILURE";        // 连接不成功

	public class BtJavaBean extends Binder {
		public BluetoothSocketService getService() {
			return BluetoothSocketService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public void mythome() {
		Log.i("mythome", "mythome");
	}

	/**
	 * Synchronized so setState and getState see the same value across the reader and caller
	 * threads.
	 */
	public synchronized void setState(int state) {
		mState = state;
	}

	public synchronized int getState() {
		return mState;
	}

	/**
	 * connect
	 * 
	 * @param context
	 * @param device
	 */
	public synchronized void connect(Context context, BluetoothSocket device) {
		// Order matters: btSocket must be set before the receivethread constructor reads its
		// output stream. context is kept for the failure toast in sendMessage.
		this.context = context;
		this.btSocket = device;
		receivethread_2 = new receivethread();
		receivethread_2.start();
		Intent intent = new Intent(LOSTLINK_CONNECT);
		sendBroadcast(intent);
	}

	public void sendMessage(String message) {
		byte[] msgBuffer = null;
		try {
			// Encodes as GBK, the same charset the reader decodes with.
			msgBuffer = message.getBytes(encodeType);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			Log.e("write", "Exception during write encoding GBK ", e1);
		}
		try {
			// outStream exists only after connect. A write failure shows a toast using the context
			// passed to connect.
			outStream.write(msgBuffer);
		} catch (IOException e) {
			Toast.makeText(context, "发送数据失败", Toast.LENGTH_LONG).show();
		}
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	/**
	 * Control the Bluetooth connection close
	 */
	public void close() {
		// Closing the socket makes a blocked read fail, which the reader reports as
		// LOSTLINK_FAILURE. The loop itself ends only when isRecording becomes false.
		if (btSocket != null) {
			try {
				btSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void isRecordable(boolean b) {
		isRecording = b;
	}
}
