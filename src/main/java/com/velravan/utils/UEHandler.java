/*
 * Handles uncaught exceptions for the process: when the message contains the configured keyword it
 * shows a toast, calls AtyManager.getInstance().popAllBottomAty(), optionally schedules an
 * activity restart through AlarmManager, and kills the process. Other exceptions go to whichever
 * default handler existed when the instance was built.
 */
package com.velravan.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/*
    用法：
    在 Application 的 onCreate() 里面，定义：Thread.setDefaultUncaughtExceptionHandler(new UEHandler(this, KEY_WORDS, ATY_ACTION));
    此处 KEY_WORDS 是一个判断可能导致异常的关键词，检查到是这个关键词引起的异常才会到那个函数进行处理
 */
public class UEHandler implements Thread.UncaughtExceptionHandler{

    public static final String TAG = "UEHandler";
    private Context mComtext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private String mKeyWords = "";
    private String mAtyAction = "";//可以为空

    public UEHandler(Context context, String keyWords, String atyAction) {
        // Read at construction, so this is the default that was in place before this instance gets
        // registered.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        mComtext = context;
        mKeyWords = keyWords;
        mAtyAction = atyAction;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // If handleException returns false and there was no earlier handler, control still reaches
        // the else branch and the process is killed without a toast.
        if (!handleException(ex) && mDefaultHandler != null){
            //用户没有处理则让系统默认的异常处理器来处理
            Log.w("UEHandler", "uncaughtException: 用户没有处理则让系统默认的异常处理器来处理");
            mDefaultHandler.uncaughtException(thread,ex);
        }else{
            AtyManager.getInstance().popAllBottomAty();
            // An empty mAtyAction skips both the 2 s pause and the restart and goes straight to
            // killing the process.
            if(!TextUtils.isEmpty(mAtyAction)) {
                try {
                    Log.w(TAG, "uncaughtException: sleep 2s to reboot");
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(mAtyAction);
                // Restricts the intent to the package named by the application's process name,
                // which by default is the package name.
                intent.setPackage(mComtext.getApplicationInfo().processName);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent restartIntent = PendingIntent.getActivity(mComtext.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager mgr = (AlarmManager) mComtext.getSystemService(Context.ALARM_SERVICE);
                // The alarm is set 100 ms ahead on the wall clock; the PendingIntent outlives the
                // killed process and opens the mAtyAction activity in a new task.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
                Log.w(TAG, "uncaughtException: 退出程序，稍后重启应用");
            }
            Process.killProcess(Process.myPid());
        }
    }

    /*
        判断异常信息是否包含关键词，包含则提示即将重启并返回 true
    */
    private boolean handleException(final Throwable ex) {
        if(ex == null){
            Log.i(TAG, "handleException: ex is null");
            return false;
        }
        ex.printStackTrace();
        // A null message never matches, and an empty mKeyWords matches every non-null message
        // because contains("") is true.
        if(ex.getMessage() == null || !ex.getMessage().contains(mKeyWords)) {
            Log.i(TAG, "handleException: " + ex.getMessage());
            return false;
        }else{
            Log.w(TAG, "handleException: " + mKeyWords + " / " + ex.getMessage());
        }
        //退出程序 显示异常提示
        new Thread(){
            @Override
            public void run() {
                // A Toast needs a Looper on the posting thread; loop() then keeps this helper
                // thread alive until the process is killed.
                Looper.prepare();
                Toast.makeText(mComtext.getApplicationContext(), "程序出现异常，即将自动重启",Toast.LENGTH_LONG ).show();
                Looper.loop();
            }
        }.start();
        return true;
    }

}
