/*
 * Owns the Bluetooth link for bound clients: onCreate enables the default adapter, creates a
 * BluetoothService that reports through mHandler, and starts it when it is in STATE_NONE. Clients
 * take the instance from StepBinder, set listeners, then call connect, sendCmd or write. mHandler
 * turns state messages into OnMainConnectStateListener callbacks and sorts each received packet by
 * its first value shifted right by four: kinds 6, 7 and 3 go to code, statusCode and custom and
 * add a "1" row to the matching provider. While JackApplication.isKeyDown is set, kind 7 inserts
 * and all kind 3 handling are skipped.
 */
package com.valsarix.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valsarix.CustomUI.ProgressBarItem;
import com.valsarix.JackApplication;
import com.valsarix.OnItonter;
import com.valsarix.customclass.Deviceclass;
import com.valsarix.toolcalss.ComputeTool;
import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.ReceiveCustomCode;
import com.valsarix.toolcalss.StatusCode;

import java.util.List;
import java.util.zip.Adler32;
import java.util.zip.Checksum;

public class StepService extends Service implements OnItonter {

    private static final boolean DEBUG = true;
    private static final String TAG = "name.bagi.levente.pedometer.StepService";

    protected static int count;

    // 默认构造函数
    public StepService() {
    }

    public static final String DEVICE_NAME = "device_name";
    private ArrayAdapter<String> mConversationArrayAdapter;
    protected static boolean revicerData = false;
    protected static int len = 0;
    protected byte[] tmp;
    private TextView textView;
    public static final int MESSAGE_STATE_CHANGE = 21;
    public static final int MESSAGE_READ = 22;
    public static final int MESSAGE_WRITE = 23;
    public static final int MESSAGE_DEVICE_NAME = 24;
    public static final int MESSAGE_TOAST = 25;
    public static final int LQF_LOST = 26;
    public static final int LQF_HISTORY = 27;
    private String mConnectedDeviceName = null;
    private static Button switchButton;
    OnMoreConnectStateListener connectStateListener;
    private static final int REQUEST_ENABLE_BT = 32;
    public static final String TOAST = "toast";
    private BluetoothAdapter mBluetoothAdapter = null;
    protected int buf13;
    public static List<Deviceclass> childData1, childData2, childData3;

    private List<Deviceclass> childD;
    BluetoothDevice device;
    private ProgressBarItem pb;
    private static final int REQUEST_CONNECT_DEVICE = 31;
    private JackApplication mApplication;
    private OnModeConnectStateListener onModeConnectStateListener;
    private SharedPreferences mSettings;
    private BluetoothService bluetoothService = null;

    protected boolean firth;
    protected byte[] save2Buf;


    private Object lock = new Object();

    public int lqf_count = 0;



    public boolean is_start = true;


    Intent intent = new Intent();

    /**
     * mHandler reuses these single decoder instances for every packet of their kind, so anything
     * they keep is shared across packets.
     */
    InfoCode code = new InfoCode();

    StatusCode statusCode = new StatusCode();


    public SharedPreferences mState;


    public SharedPreferences.Editor mStateEditor;





    protected byte[] oldreadBuf = new byte[14];
    protected byte[] custombuf = new byte[14];

    Checksum checksum;

    public static SharedPreferences.Editor mCaloriesEditor;


    private Context context;

    private OnMainConnectStateListener onMainConnectStateListener;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "[SERVICE] onCreate");
        super.onCreate();
        mApplication = (JackApplication) getApplicationContext();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        checksum = new Adler32();

        // Without an adapter bluetoothService stays null, so the start check below is skipped, and
        // getState or write, which have no null check, throw NullPointerException.
        if (mBluetoothAdapter == null) {

        } else {

            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            }

            // 打开蓝牙是异步的：不等它打开就建立连接服务
            if (bluetoothService == null) {
                setupConnect();
            }
        }


        if (bluetoothService != null) {

            if (bluetoothService.getState() == BluetoothService.STATE_NONE) {
                bluetoothService.start();
            }
        }
    }


    /**
     * Registers jackreceiver for ISKEYDOWN and VALUECHANGE; priority 1000 only affects ordered
     * broadcasts, and the receiver acts on VALUECHANGE alone.
     */
    private void register() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("ISKEYDOWN");
        filter.addAction("VALUECHANGE");
        filter.setPriority(1000);
        registerReceiver(jackreceiver, filter);
    }

    /**
     * 获取ExpandablelistView 子级数据
     */
    public List<Deviceclass> getChild1() {
        return childData1;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        Log.i(TAG, "[SERVICE] onStartCommand");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i("name.bagi.levente.pedometer.StepService", "[SERVICE] onDestroy");
    }

    /**
     * Every bind returns the same StepBinder, whose getService gives callers this instance so they
     * can call connect, sendCmd and the listener setters directly.
     */
    @Override
    public IBinder onBind(Intent intent) {

        Log.i(TAG, "[SERVICE] onBind");
        return mBinder;
    }

    private final IBinder mBinder = new StepBinder();

    public String tag = "StepService-->";

    /**
     * Each call creates a new BluetoothService wired to mHandler and replaces the previous
     * reference; it does not start it, which onCreate does when the state is STATE_NONE.
     */
    public synchronized void setupConnect() {
        Log.d(TAG, "setupChat()");

        // 开启蓝牙连接
        bluetoothService = new BluetoothService(this, mHandler);

    }

    private final void setStatus(int resId) {
        textView.setText(resId);
    }

    private final void setStatus(CharSequence subTitle) {
        textView.setText(subTitle);
    }

    /**
     * A no-op before setupConnect has run; the log line is written either way.
     */
    public void connect(BluetoothDevice device) {
        if (bluetoothService != null) {
            bluetoothService.connect(device);
        }
        Log.i(TAG, "到了这里啊");
    }

    /**
     * Precondition: setupConnect has run, since unlike connect, stop and sendCmd there is no null
     * check on bluetoothService.
     */
    @Override
    public int getState() throws Exception {
        return bluetoothService.getState();
    }

    /**
     * Stops the link only while it reports STATE_CONNECTED; in any other state, such as
     * connecting, the call does nothing.
     */
    public void stop() {
        if (bluetoothService != null) {
            if (bluetoothService.getState() == BluetoothService.STATE_CONNECTED) {
                bluetoothService.stop();
            }
        }

    }

    /**
     * Drops msg when no BluetoothService exists and discards the value write returns; call write
     * when that value is needed.
     */
    public void sendCmd(byte[] msg) {
        if (bluetoothService != null) {
            bluetoothService.write(msg);
        }

    }

    public void setText(TextView textView) {
        this.textView = textView;

    }

    public void setSw(Button sw) {
        StepService.switchButton = sw;
    }

    public static void setable(boolean revicerData) {
        StepService.revicerData = revicerData;

    }

    /**
     * Acts only on VALUECHANGE: clearing JackApplication.isKeyDown lets mHandler resume kind 7
     * inserts and kind 3 handling, and the log shows time elapsed since JackApplication.shijian.
     */
    BroadcastReceiver jackreceiver = new BroadcastReceiver() {

        @Override
        // 收到VALUECHANGE时清除按键按下标志
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("VALUECHANGE")) {
                if (JackApplication.isKeyDown == true) {
                    JackApplication.isKeyDown = false;

                    Log.i("testshijian", "jackreceiver=" + (System.currentTimeMillis() - JackApplication.shijian));
                }
            }
        }
    };



    // The Handler that gets information back from the BluetoothChatService
    ReceiveCustomCode custom = new ReceiveCustomCode();
    /**
     * Built with the no-argument Handler constructor on the thread that creates the service, the
     * main thread for an Android service, so the decoding, provider inserts and listener calls
     * below run there.
     */
    private final Handler mHandler = new Handler() {

        // The initial 14 ints are never read: each MESSAGE_READ replaces buf with the result of
        // ComputeTool.bytesToInts.
        int buf[] = new int[14];

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    switch (msg.arg1) {

                        case BluetoothService.STATE_CONNECTING:// 正在连接
                            if (onMainConnectStateListener != null) {
                                onMainConnectStateListener.OnMainConnectingState();
                                Log.i("STATE_CONNECTING", "STATE_CONNECTING=" + Thread.currentThread());
                            }
                            break;
                        // Both states are reported as lost; a STATE_CONNECTED change gets no
                        // callback here, as OnMainConnectedState is called only from kind 7
                        // packets in MESSAGE_READ.
                        case BluetoothService.STATE_LISTEN:
                        case BluetoothService.STATE_NONE:// 连接断开
                            if (onMainConnectStateListener != null)
                                onMainConnectStateListener.OnMainLostState();
                            break;
                    }
                    break;
                case MESSAGE_WRITE:

                    byte[] writeBuf = (byte[]) msg.obj;
                    // construct a string from the buffer
                    String writeMessage = new String(writeBuf);
                    mConversationArrayAdapter.add("Me:  " + writeMessage);
                    break;
                case MESSAGE_READ:

                    Log.i("testtime", "time=" + (System.currentTimeMillis() - JackApplication.shijian));
                    // arg1 carries the byte count that goes with the raw buffer in obj; both are
                    // passed on to bytesToInts and to each decoder's addData.
                    int result = msg.arg1;
                    byte[] readBuf = (byte[]) msg.obj;

                    buf = ComputeTool.bytesToInts(readBuf, result);

                    // The first value shifted right by four picks the kind: buf[0] = 0x63 (99)
                    // gives 6, 0x7A (122) gives 7, 0x31 (49) gives 3. This test is a separate if,
                    // apart from the 7/3 chain below.
                    if ((buf[0] >> 4) == 6) {
                        Log.i(TAG, "产信码 :" + ComputeTool.byte2hex(readBuf));
                        code.addData(readBuf, result);
                        Log.i("Appointment", "=" + code.getAppointment_time());
                        ContentValues con = new ContentValues();
                        con.put("name", "1");
                        // The value is always "1", so InfoDataUtils.getChangeName returns "1" once
                        // any such packet has arrived.
                        getContentResolver().insert(InfoChangeProvider.CONTENT_URI, con);

                    }

                    if ((buf[0] >> 4) == 7) {
                        // Requires bytesToInts to return at least 14 values, otherwise index 13
                        // throws ArrayIndexOutOfBoundsException.
                        buf13 = buf[13];
                        Log.i("statusCodeprinter", "状态码=：" + ComputeTool.byte2hex(readBuf));
                        statusCode.addData(readBuf, result);// 能拿到键值时的数据

                        ContentValues con = new ContentValues();
                        con.put("name", "1");
                        Log.i("afankoooo", "55555555 1-开+0-关=" + statusCode.getRockerMode());
                        statusCode.addData(readBuf, result);

                        Log.i("JackApplication.isKeyDown", "server=" + JackApplication.isKeyDown);
                        // statusCode has already taken the packet; only the StateChangeProvider
                        // insert is skipped while JackApplication.isKeyDown is true.
                        if (JackApplication.isKeyDown) {// 模式改变了，键值变了，当键值变化的时候不再接收光敏模式
                        } else {// 没有被广播，模式一直持续下去
                            getContentResolver().insert(StateChangeProvider.CONTENT_URI, con);
                        }

                        // Called for every kind 7 packet, so the listener hears connected
                        // repeatedly, not once per connection.
                        if (onMainConnectStateListener != null)
                            onMainConnectStateListener.OnMainConnectedState();

                    }
                    else if ((buf[0] >> 4) == 3) {
                        Log.i(TAG, "自定码=：" + ComputeTool.byte2hex(readBuf));

                        // Unlike kind 7, kind 3 packets are dropped entirely while isKeyDown is
                        // set: neither custom.addData nor the RCChangeProvider insert runs.
                        if (!JackApplication.isKeyDown) {// 直接接收自定码，不再经过按键判断

                            custom.addData(readBuf, result);
                            ContentValues con = new ContentValues();
                            con.put("name", "1");
                            getContentResolver().insert(RCChangeProvider.CONTENT_URI, con);

                        }

                    }

                    break;

            }
        }
    };

    public interface OnMainConnectStateListener {
        public void OnMainConnectingState();

        public void OnMainConnectedState();

        public void OnMainLostState();

    }


    /**
     * The three overloads are chosen by the argument's static type, so a bare null argument is
     * ambiguous and does not compile; mHandler calls only onMainConnectStateListener.
     */
    public void setOnConnectStateListener(OnMoreConnectStateListener connectStateListener) {
        this.connectStateListener = connectStateListener;
    }

    public void setOnConnectStateListener(OnMainConnectStateListener onMainConnectStateListener) {
        this.onMainConnectStateListener = onMainConnectStateListener;
    }

    public void setOnConnectStateListener(OnModeConnectStateListener onModeConnectStateListener) {
        this.onModeConnectStateListener = onModeConnectStateListener;
    }

    public void setOnConnect(ProgressBarItem pb) {
        if (pb != null) {
            this.pb = pb;
        }
    }

    /**
     * Implements OnItonter.write by returning BluetoothService.write's result; like getState it
     * needs setupConnect to have run.
     */
    @Override
    public int write(byte[] paramArrayOfByte) throws Exception {

        return bluetoothService.write(paramArrayOfByte);
    }
}
