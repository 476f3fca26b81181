/*
 * Checks that the home tab fills from the server, that its first tile opens the repair screen, and
 * that the tile editor keeps the user's order when left unedited. It also covers JPush
 * "notification opened" intents, which are handed straight to MyReceiver.onReceive and shown as a
 * dialog whose open button starts the screen named by the push's "lx" field. The home tests clear
 * cookies and log in themselves, while the push tests need no login.
 */
package com.prisadex.elife.apk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.ServerTest;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.home.BaoFixActivity;
import com.prisadex.elife.apk.activity.home.MoreRecommendedActivity;
import com.prisadex.elife.apk.activity.home.RepairDetailActivity;
import com.prisadex.elife.apk.activity.home.WaiLianActivity;
import com.prisadex.elife.apk.receiver.MyReceiver;
import com.youth.banner.Banner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.http.cookie.DbCookieStore;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab filled from the server, its tiles, and the screens a push opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndPushTest extends ServerTest {

    @Test
    public void homeShowsBannersNewsFleaPostsAndRoleAndItsTilesOpenScreens() {
        DbCookieStore.INSTANCE.removeAll();
        StartPathTest.logIn("13800000001", "123456");
        // Grants the permissions the main screen requests at start, so it loads its content
        // instead of stopping at a permission prompt.
        StandIn.grantMainScreenPermissions();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView flea = (ListView) main.findViewById(R.id.recom_flea_list);
        final TextView news = (TextView) main.findViewById(R.id.fromTex);
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                // Waits for both the three flea posts and non-empty news text, since either one
                // may arrive last.
                return flea.getAdapter() != null && flea.getAdapter().getCount() == 3 && news.getText().length() > 0;
            }
        });
        assertEquals(3, flea.getAdapter().getCount());
        Banner banner = (Banner) main.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, holding one page for each of the 3 banners.
        assertEquals(3, ((android.support.v4.view.ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("阳光花园", ((TextView) main.findViewById(R.id.currenRole_tex)).getText().toString());

        GridView tiles = (GridView) main.findViewById(R.id.function_igv);
        StandIn.tap(tiles.getChildAt(0));
        Intent next = StartPathTest.nextStarted(main);
        assertEquals(BaoFixActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tileEditorLeftWithoutEditingKeepsTheUsersOrder() {
        DbCookieStore.INSTANCE.removeAll();
        StartPathTest.logIn("13800000001", "123456");
        MoreRecommendedActivity editor = Robolectric.buildActivity(MoreRecommendedActivity.class, new Intent()
                .putStringArrayListExtra("listtype", new ArrayList<>(Arrays.asList("13", "8")))).setup().get();
        editor.findViewById(R.id.left_ll).performClick();
        // Leaving without editing stores the given list ["13","8"] as a JSON array under "yz1", in
        // the same order.
        assertEquals("[\"13\",\"8\"]", MyApplication.sp.getString("yz1", ""));
    }

    private static Dialog push(String extra) {
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_ALERT, "您的报修已处理").putExtra(JPushInterface.EXTRA_EXTRA, extra);
        // onReceive is called directly with the application context, as the system would deliver
        // the broadcast.
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPushOpensTheScreenItNames() {
        Dialog dialog = push("{\"lx\":\"8\",\"id\":\"12\"}");
        dialog.findViewById(R.id.open).performClick();
        Intent repair = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RepairDetailActivity.class.getName(), repair.getComponent().getClassName());
        // Type "8" opens the repair detail, and the id "12" from the JSON arrives as the long
        // extra 12.
        assertEquals(12L, repair.getLongExtra("repairId", 0));

        push("{\"lx\":\"10\",\"id\":\"http://127.0.0.1/notice.html\"}").findViewById(R.id.open).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WaiLianActivity.class.getName(), web.getComponent().getClassName());
        // Type "10" treats the id as a web address for WaiLianActivity; an activity started from
        // the application context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aPushWithoutTypeStillShowsItsAlert() {
        Dialog dialog = push("{\"id\":\"3\"}");
        assertNotNull(dialog);
        // With no "lx" the alert text is still shown as the dialog title, and tapping open only
        // dismisses the dialog.
        assertEquals("您的报修已处理", ((TextView) dialog.findViewById(R.id.nitification_title)).getText().toString());
        dialog.findViewById(R.id.open).performClick();
        assertFalse(dialog.isShowing());
    }
}
