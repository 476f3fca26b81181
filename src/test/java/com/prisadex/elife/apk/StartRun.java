/*
 * Walks the app from its launcher screen to the main screen, the way a user would. It starts the
 * server, follows each activity the current one starts, fills in and submits the login form, and
 * then switches through three tabs of the main screen. Each screen is passed to show, which prints
 * its visible texts and saves a PNG of it. follow and settle only run the main looper, either
 * until a new activity is started or until a fixed time has passed.
 */
package com.prisadex.elife.apk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prisadex.elife.apk.activity.MainActivity;
import com.prisadex.elife.apk.activity.StartActivity;
import com.prisadex.elife.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start run (README: mvn -q test -Dtest=StartRun): the program from its launcher against the
 * stand-in server, as a user walks it; prints each screen's visible texts and saves it as a PNG
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

    /**
     * This counter numbers the saved PNGs, so the files sort in visit order: 01-StartActivity.png,
     * 02-..., and so on.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        // The finally block stops the server even if a step throws.
        StandInServer server = StandIn.start();
        try {
            // These properties are set before any activity is built, so any code that reads them
            // sees these values.
            System.setProperty("amap.city", "十堰市");
            System.setProperty("amap.district", "张湾区");
            // Permissions are granted before the main screen starts, so its permission requests
            // find them already held.
            StandIn.grantMainScreenPermissions();
            Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
            show(splash);
            Activity guide = follow(splash);
            show(guide);
            guide.findViewById(R.id.enter_btn).performClick();
            Activity login = follow(guide);
            ((EditText) login.findViewById(R.id.login_phone_edt)).setText("13800000001");
            ((EditText) login.findViewById(R.id.login_pwd_edt)).setText("123456");
            show(login);
            login.findViewById(R.id.login_btn).performClick();
            // The cast succeeds only if the login screen starts MainActivity. Any other activity
            // makes it throw ClassCastException.
            MainActivity main = (MainActivity) follow(login);
            settle();
            show(main);
            RadioGroup tabs = (RadioGroup) main.findViewById(R.id.radio_group);
            // The tabs are visited in the order serve, me, home, so the last screenshot shows the
            // home tab again after its data has settled.
            for (int tab : new int[]{R.id.radio_serve, R.id.radio_me, R.id.radio_home}) {
                tabs.check(tab);
                // This runs the tab's pending fragment transaction right away, so the new fragment
                // is attached before settle and show.
                main.getSupportFragmentManager().executePendingTransactions();
                settle();
                show(main);
            }
        } finally {
            server.stop();
        }
    }

    /** The activity that the given one starts next, created and shown. */
    private Activity follow(final Activity from) throws Exception {
        // A one-element array lets the anonymous Condition hand the intent back to this method.
        final Intent[] next = new Intent[1];
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        // The activity is built with the intent it was started with, so it receives that intent's
        // extras.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Lets replies and pictures arrive. */
    private void settle() {
        // Waits a fixed 1.5 s, running the main looper the whole time, whatever arrives or
        // doesn't.
        final long end = System.currentTimeMillis() + 1500;
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + ": " + texts);
        // The bitmap is sized to the laid-out decor view. Filling it with white first makes
        // transparent areas come out white rather than clear.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The counter is incremented before formatting, so the first screen is saved as 01-....
        FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private void collect(View view, List<String> texts) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText contributes its hint instead. The hint may be null, which the next
            // check handles.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
