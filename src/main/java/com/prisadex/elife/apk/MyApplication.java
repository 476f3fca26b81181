/*
 * Holds app-wide state for the whole process: a static preferences handle set once in onCreate, a
 * reference to itself, and a list of open screens. Activities such as BaoFixActivity add
 * themselves to that list in onCreate and remove themselves in onDestroy. isMain uses the list to
 * ask whether the main screen is open, and exitAll uses it to close every registered screen.
 * onCreate also starts the xUtils, JPush and KeepLiveApp setup and installs the default uncaught
 * exception handler.
 */
package com.prisadex.elife.apk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import com.prisadex.elife.apk.activity.MainActivity;
import com.prisadex.elife.apk.utils.KeepLiveApp;
import com.prisadex.elife.apk.utils.ServerUrlLoader;
import com.velravan.utils.UEHandler;

import org.xutils.x;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    /** The app's one preferences file: login state, cached replies, server addresses. */
    public static SharedPreferences sp;
    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static MyApplication instance;

    public List<Activity> activityLists = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // sp is static and stays null until this line runs, so every screen that reads
        // MyApplication.sp depends on the application having been created first.
        sp = getSharedPreferences("elife", Context.MODE_PRIVATE);
        x.Ext.init(this);
        JPushInterface.init(this);
        new KeepLiveApp(this).start();
        Thread.setDefaultUncaughtExceptionHandler(new UEHandler(this, "com.brirolor", ""));
        if (System.getProperty("elife.server") != null) {
            // Pictures at any host come from the server that the setting names, as requests do.
            Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new ServerUrlLoader.Factory());
        }
    }

    public void addActivity(Activity activity) {
        activityLists.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityLists.remove(activity);
    }

    /** True while the main screen is open. */
    public boolean isMain() {
        for (Activity activity : activityLists) {
            if (activity instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }

    public void exitAll() {
        // The loop runs over a copy, so a screen that removes itself from activityLists while
        // being finished does not disturb it. The clear afterwards empties the list even for
        // screens that are not yet destroyed.
        for (Activity activity : new ArrayList<>(activityLists)) {
            activity.finish();
        }
        activityLists.clear();
    }
}
