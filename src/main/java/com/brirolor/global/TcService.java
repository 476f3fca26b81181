/*
 * Runs as a background service that starts the call SDK, registers itself as its listener and
 * holds a partial wake lock until destroyed. Incoming calls open an audio or video call screen.
 * Connection events drive a Handler that polls the connection, broadcasts an exit on some failures
 * and can tear the SDK down later. onDestroy clears pending Handler messages before stopping the
 * SDK, so no queued check runs after shutdown.
 */
package com.brirolor.global;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.brirolor.call.CloudCall;
import com.brirolor.call.CloudCallListener;
import com.brirolor.call.CloudCallService;
import com.brirolor.call.UcsReason;
import com.brirolor.mobileapi.utils.SessionCache;
import com.lanlevio.api.UCSCameraType;

public class TcService extends Service implements CloudCallListener {
	private static final String TAG = "TcService";
	public static final String	KEY_IS_CALL_OUT		= "is_call_out";	//"是否是呼出"
	public static final String	KEY_CALL_CLIENT		= "call_client";

	public static final int		SHOW_MSG			= 10;
	public static final int		DISCONNECT_CLOUNDCALL	= 12;

	/**
	 * 6 × 60 × 60 × 1000 = 21,600,000 ms, well within int range.
	 */
	private static final int	disconnectTime		= 6 * 60 * 60 * 1000;	// 6小时后如果需要断开就断开
	public static final int		CHECK_CALL_CONNECTED	= 11;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private PowerManager.WakeLock	mWakeLock;
	private PowerManager			mPowerManager;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate: ");

		CloudCallService.addCloudCallListener(this);
		CloudCallService.startSDK(this, true);

		mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG + "Run");
		// Acquired without a timeout, so it is released only in onDestroy.
		mWakeLock.acquire();
	}

	/**
	 * Bound to the Looper of the thread that constructs the service, so all message handling runs
	 * there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
				case SHOW_MSG: {
					exitApp();
					break;
				}
				case CHECK_CALL_CONNECTED: {// 定时检查
					try {
						// 没有登录会话时抛出 NullPointerException
						SessionCache.get().getToken();
						boolean isConnected = CloudCall.isConnected();
						Log.d(TAG, "check connected : " + isConnected);
						if (!isConnected) {
							try {
								// Connect errors are caught so that the next check is still
								// scheduled.
								CloudCall.connect();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						checkCallConected(120);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					break;
				}
				case DISCONNECT_CLOUNDCALL: {
					if (isCanUnint()) {
						CloudCall.uninit();
					} else if (!hasMessages(DISCONNECT_CLOUNDCALL)) {
						sendEmptyMessageDelayed(DISCONNECT_CLOUNDCALL, 3000);
					}
					break;
				}
			}
		}
	};

	private void exitApp() {
		Intent i = new Intent();
		i.setAction("com.prisadex.elife.apk.exit");
		sendBroadcast(i);
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy: ");
		mHandler.removeCallbacksAndMessages(null);
		CloudCallService.stopSDK(this);
		if (mWakeLock != null) {
			mWakeLock.release();
		}
		super.onDestroy();
	}

	@Override
	public void onIncomingCall(String callId, String callType, String from, String to, String userData) {
		Log.d(TAG, "onIncomingCall: type=" + callType + " / from=" + from + " / transData=" + userData);
		Intent intent = new Intent();
		intent.putExtra(KEY_IS_CALL_OUT, false);
		intent.putExtra(KEY_CALL_CLIENT, from);
		intent.setPackage(getApplicationInfo().processName);
		// Any callType other than 0 or 1 leaves the intent without an action.
		if ("0".equals(callType)) {// 语音通话
			intent.setAction("com.brirolor.smartentry.activity.CallAudioActivity");
		} else if ("1".equals(callType)) {// 视频通话
			intent.setAction("com.brirolor.smartentry.activity.CallVideoActivity");
		}
		// A service context needs NEW_TASK to start an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void connectionSuccess() {
		Log.d(TAG, "connectionSuccess: ");
		checkCallConected(120);
		// isNeedDic returns false here, so the six hour disconnect is scheduled only by an
		// override; removing the pending message first restarts the countdown on each success.
		if (isNeedDic()) {
			if (mHandler.hasMessages(DISCONNECT_CLOUNDCALL)) {
				mHandler.removeMessages(DISCONNECT_CLOUNDCALL);
			}
			mHandler.sendEmptyMessageDelayed(DISCONNECT_CLOUNDCALL, disconnectTime);
		}
	}

	@Override
	public void connectionFialure(UcsReason reason) {
		Log.d(TAG, "connectionFialure: " + reason.getReason() + " / " + reason.getMsg());

		// The listed reason codes exit the app and open the login screen flagged is_logout; any
		// other reason retries the connection check after 10 seconds.
		if (reason.getReason() == 300207 || reason.getReason() == 300005 || reason.getReason() == 300006
		|| reason.getReason() == 300007 || reason.getReason() == 300009
		|| reason.getReason() == 300014 || reason.getReason() == 300015
		) {// 在不同设备上登录
			// The string resource rides in arg1, but the SHOW_MSG handler only broadcasts the
			// exit.
			mHandler.sendMessage(mHandler.obtainMessage(SHOW_MSG, R.string.your_account_login_in_other_places, -1));
			startActivity(new Intent("com.brirolor.iot.activity.LoginActivity")
					.setPackage(getApplicationInfo().processName)
					.putExtra("is_logout", true)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			checkCallConected(10);
		}
	}

	@Override
	public void onNetWorkState(int reason) {

	}

	/**
	 * 检测呼叫是否连接
	 */
	private void checkCallConected(int time) {
		// Removing first keeps at most one pending check; time is in seconds, so 120 schedules
		// 120,000 ms.
		if (mHandler.hasMessages(CHECK_CALL_CONNECTED)) {
			mHandler.removeMessages(CHECK_CALL_CONNECTED);
		}
		mHandler.sendEmptyMessageDelayed(CHECK_CALL_CONNECTED, time * 1000);
	}

	@Override
	public void onDTMF(int dtmf) {

	}

	@Override
	public void onAlerting(String callid) {

	}

	@Override
	public void onAnswer(String callid) {

	}

	@Override
	public void onDialFailed(String callid, UcsReason reason) {

	}

	@Override
	public void onHangUp(String callid, UcsReason reason) {
	}

	@Override
	public void singlePass(int state) {

	}

	@Override
	public void onCameraCapture(String imagePath) {

	}

	@Override
	public void onRemoteCameraMode(UCSCameraType cameraType) {

	}

	/** 是否可以销毁 */
	protected boolean isCanUnint() {
		// Overridable hook; true here lets a disconnect message uninit at once.
		return true;
	}

	/** 是否需要销毁 */
	protected boolean isNeedDic() {
		return false;
	}
}
