/*
 * Binds a Context to BluetoothSocketService and hands the caller's Handler to the service once it
 * is connected. bindService uses BIND_AUTO_CREATE. The ServiceConnection callback gets the service
 * from the binder, sets serviceflag and calls setHandler. unbindService releases the binding only
 * while a service is held.
 */
package com.valsarix.toolcalss;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.valsarix.services.BluetoothSocketService;

/**
 * 硬件协议 类
 *
 */
public class JackProtocol {
	/**
	 * 获取主线程传来的信息
	 */
	Handler handler;
	private boolean serviceflag=false;
	private Context context;

	public  JackProtocol(Context context,Handler handler) {

		this.handler=handler;
		this.context=context;
	}

	protected BluetoothSocketService btService;

	/**
	 * onServiceConnected gets the service only while none is held, but sets serviceflag and passes
	 * the handler again on every connection. onServiceDisconnected drops the reference, so a later
	 * connection gets the service again.
	 */
	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (btService != null) {
				btService = null;
			}
			Log.i("onServiceConnected", "y666xp");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			if (btService == null) {

				btService = ((BluetoothSocketService.BtJavaBean) service).getService();

				Log.i("onServiceConnected", "yxp");
				Log.i("onServiceConnected", "=="+serviceflag);
			}

			serviceflag=true;
			Log.i("onServiceConnected", "y44xp");
			btService.setHandler(handler);
		}

	};
	/**
	 * 绑定蓝牙服务
	 */
	private void bindService() {
		Intent intent = new Intent(context, BluetoothSocketService.class);
		context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 解绑蓝牙服务
	 */
	private void unbindService() {
		if (btService != null) {
			context.unbindService(conn);
			serviceflag=false;
		}
	}
}
