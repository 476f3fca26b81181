package com.prisadex.elife.apk;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.server.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/** Test support: the backend stand-in on a free port, waiting for a reply or a condition, reading texts. */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the stand-in from the seed file and points the app's requests at it. */
    public static StandInServer start() {
        StandInServer server = new StandInServer(0, Paths.get("stubs/server/seed.json"));
        server.start();
        System.setProperty("elife.server", server.baseUrl());
        return server;
    }

    public interface Request {
        void send(Xutils.XCallBack callBack);
    }

    /** Sends the request and runs the main looper until its reply arrives (null after 10 s). */
    public static String reply(Request request) {
        final String[] result = new String[1];
        request.send(new Xutils.XCallBack() {
            @Override
            public void onResponse(String response) {
                result[0] = response;
            }
        });
        idleUntil(new Condition() {
            @Override
            public boolean met() {
                return result[0] != null;
            }
        });
        return result[0];
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void idleUntil(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the main looper until the condition holds (10 s at most); fails the test if it does not. */
    public static void waitFor(Condition condition) {
        idleUntil(condition);
        assertTrue("condition not met", condition.met());
    }

    /** Whether a pull-to-refresh layout still shows its refresh header or load-more footer. */
    public static boolean spinning(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View holder = layout.getChildAt(i);
            if (holder.getVisibility() == View.VISIBLE && holder instanceof ViewGroup && ((ViewGroup) holder).getChildCount() > 0
                    && (((ViewGroup) holder).getChildAt(0) instanceof IHeaderView || ((ViewGroup) holder).getChildAt(0) instanceof IBottomView)) {
                return true;
            }
        }
        return false;
    }

    /** A list's row as its adapter draws it. */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * A finger tap at the view's centre, sent through its window as a touch down and up, after the
     * scroll containers around it have brought it into the window; the main looper then runs past
     * the press. The view must be shown, have a size and lie in the window.
     */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue("a finger can't reach " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The text a screen's TextView shows. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text a TextView under this view (a row, a dialog's content) shows. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Grants what the main screen asks for, as a user accepting each prompt. */
    public static void grantMainScreenPermissions() {
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.BLUETOOTH, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
