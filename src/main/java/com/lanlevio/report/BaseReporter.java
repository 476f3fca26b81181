/*
 * Starts the app's background reporting and converts low-level connection failure codes into the
 * codes given to registered connection listeners. sendReports starts an info task on its own
 * thread, sends device info through ReportSender when a stored preference allows it, and uploads a
 * pending crash file on another thread. notifyConnectionFailed maps one reason code and forwards
 * it to each listener from UCSService.
 */
package com.lanlevio.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanlevio.api.UCSService;
import com.lanlevio.info.DeviceInfo;
import com.lanlevio.listenerInterface.ConnectionListener;
import com.lanlevio.tools.ReportSender;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.data.UserData;
import com.yzxtcp.tools.CustomLog;

/**
 * Define application report information
 */
public abstract class BaseReporter {
    
	/**
	 * send app info
	 */
	public final void sendReports(){
		// The info task runs on a new thread, so sendReports returns without waiting for it.
		InfoSendTask task = new InfoSendTask(BaseReporter.this);
		new Thread(task).start();
		
        SharedPreferences sp = AppContext.getContext()
                .getSharedPreferences("yunzhixun_preference", Context.MODE_PRIVATE);
        // The flag defaults to true, so device info is sent when the preference has never been
        // written.
        if (sp.getBoolean("IS_REPORT_INFO", true)) {
            //send device info
            ReportSender.send(
                    AppContext.getContext(),
                    DeviceInfo.getDeviceInfo(AppContext.getContext()),
                    new ReportCallback(BaseReporter.this)
            );
        }
        
        // send crash file info
        final String crashFile = UserData.getCrashFile();
        // Only a non-empty crash path starts an upload; null and "" both skip it.
        if (!TextUtils.isEmpty(crashFile)) {
            new Thread(new CrashUploadTask(this, crashFile)).start();
        }
	}
	
	/**
	 * notify connection failed
	 * @param obj {@link UcsReason}
	 */
	protected final synchronized void notifyConnectionFailed(UcsReason obj) {
	    // Synchronized on this reporter, so concurrent failures reach the listeners one call at a
	    // time.
	    for (ConnectionListener listener : UCSService.getConnectionListener()) {
	        UcsReason build;
	        switch (obj.getReason()) {
                case 300100:
                case 300101:
                    // Example: reason 300100 with message "timeout" becomes code 300001 with
                    // message "timeout[300100]"; a fresh object is built for each listener.
                    build = new UcsReason(300001).setMsg(
                            obj.getMsg() + "[" + obj.getReason() + "]");
                    break;
                    
                case 300103:
                    build = new UcsReason(300017).setMsg(
                            obj.getMsg() + "[" + obj.getReason() + "]");
                    break;
                    
                case 300104:
                    build = new UcsReason(300014).setMsg(
                            obj.getMsg() + "[" + obj.getReason() + "]");
                    break;
                    
                case 300105:
                case 300600:
                    build = new UcsReason(300009).setMsg(
                            obj.getMsg() + "[" + obj.getReason() + "]");
                    break;
                    
                case 300106:
                    CustomLog.v("重新连接服务器");
                    // This code is only logged; no listener is called for it.
                    continue;
                default:
                    // other reasons are not reported to the listeners
                    continue;
                }
	        // Reached only after a mapped case assigns build, since every other path continues the
	        // loop.
	        listener.onConnectionFailed(build);
	    }
	}
}
