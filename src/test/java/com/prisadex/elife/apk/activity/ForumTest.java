/*
 * Exercises the estate forum: the forum list fragment, one forum's post list with paging and
 * refresh, the new-post screen with a camera photo, and a post's detail page with replies and
 * likes. Each test starts a fresh server and logs in as 13800000001. forumIntent taps the first
 * forum and captures the intent it starts, and openForum builds XqTieBarActivity from that intent
 * and waits for its first 11 rows. The RecyclerView helpers row and waitForRows are
 * package-visible, and assertions read the server store back to check what the app sent.
 */
package com.prisadex.elife.apk.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.bar.AddTieBarActivity;
import com.prisadex.elife.apk.activity.bar.ChildTieActivity;
import com.prisadex.elife.apk.activity.bar.XqTieBarActivity;
import com.prisadex.elife.apk.bean.XqTieBar;
import com.prisadex.elife.apk.fragment.bar.BarFragment;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.http.cookie.DbCookieStore;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The estate forum: forums, a forum's posts, posting with a photo, a post's replies and likes. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    private StandInServer server;

    @Before
    public void member() {
        server = StandIn.start();
        DbCookieStore.INSTANCE.removeAll();
        StartPathTest.logIn("13800000001", "123456");
        // Clears the activities started by logging in, so nextStarted later returns only what the
        // test opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lays the list out and returns the row view of that adapter position. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is given a 20000-pixel height that lays out every row of these short lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void waitForRows(final RecyclerView list, final int rows) {
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getItemCount() == rows;
            }
        });
        // Asserting after the wait makes a wait that ends without the count reached report the
        // expected and actual counts.
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** Shows the fragment in a plain host, as a tab would. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its getView is already non-null when this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static Intent forumIntent() {
        BarFragment bar = new BarFragment();
        FragmentActivity host = host(bar);
        RecyclerView forums = (RecyclerView) bar.getView().findViewById(R.id.xq_tie_xrx);
        // The fragment lists two forums, and row 0 is the one whose intent is returned.
        waitForRows(forums, 2);
        row(forums, 0).performClick();
        return StartPathTest.nextStarted(host);
    }

    private static XqTieBarActivity openForum() {
        XqTieBarActivity forum = Robolectric.buildActivity(XqTieBarActivity.class, forumIntent()).setup().get();
        // Eleven rows make up the first page: a title row at position 0 followed by the posts.
        waitForRows((RecyclerView) forum.findViewById(R.id.xiaoqu_xrv), 11);
        return forum;
    }

    @Test
    public void forumListOpensTheEstatesForumFirst() {
        Intent intent = forumIntent();
        assertEquals(XqTieBarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("阳光花园", ((XqTieBar) intent.getSerializableExtra("bbs")).getXq());
    }

    @Test
    public void forumPagesOlderAndNewerPostsAndMembersMayPost() {
        XqTieBarActivity forum = openForum();
        RecyclerView posts = (RecyclerView) forum.findViewById(R.id.xiaoqu_xrv);
        // Row 0 holds the forum's name and the newest post sits at row 1.
        assertEquals("阳光花园业主交流", ((TextView) row(posts, 0).findViewById(R.id.server_tex)).getText().toString());
        assertEquals("3栋门口的共享单车太多了", ((TextView) row(posts, 1).findViewById(R.id.content_tex)).getText().toString());
        forum.onLoadMore();
        // Loading more adds one older post, giving 11 + 1 = 12 rows.
        waitForRows(posts, 12);
        JsonObject post = new JsonObject();
        post.addProperty("tie_id", "99");
        post.addProperty("bbs_id", "1");
        post.addProperty("content", "新来的邻居报到");
        post.addProperty("add_tel", "13800000002");
        server.store().add("bbs_posts", post);
        // A post added to the store only appears after a refresh, at row 1 as the newest, making
        // 13 rows.
        forum.onRefresh();
        waitForRows(posts, 13);
        assertEquals("新来的邻居报到", ((TextView) row(posts, 1).findViewById(R.id.content_tex)).getText().toString());

        assertEquals(View.VISIBLE, forum.findViewById(R.id.add_tie).getVisibility());
        forum.findViewById(R.id.add_tie).performClick();
        Intent add = StartPathTest.nextStarted(forum);
        assertEquals(AddTieBarActivity.class.getName(), add.getComponent().getClassName());
        // The add screen receives the forum's id as "xq_id", the same "1" that posts carry as
        // bbs_id.
        assertEquals("1", add.getStringExtra("xq_id"));
    }

    @Test
    public void memberPostsTextWithEmojiAndAPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Registers a camera activity for ACTION_IMAGE_CAPTURE so that the app's capture intent
        // resolves and is started for a result.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        AddTieBarActivity add = Robolectric.buildActivity(AddTieBarActivity.class,
                new Intent(app, AddTieBarActivity.class).putExtra("xq_id", "1")).setup().get();

        add.findViewById(R.id.select_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takephoto_tv).performClick();
        Intent capture = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File photo = new File(Utils.getSdCachePath(add) + "/elife.jpg");
        // An 8x8 JPEG is written where the app looks for the photo before the result arrives, so
        // the upload has a real file whose length the store can be checked against.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(add).receiveResult(capture, Activity.RESULT_OK, new Intent());

        ((EditText) add.findViewById(R.id.tie_content)).setText("楼下的腊梅开了\uD83D\uDE04");
        add.findViewById(R.id.share_ll).performClick();
        StartPathTest.waitForToast("发帖成功！");
        assertTrue(add.isFinishing());
        JsonObject post = server.store().find("bbs_posts", "content", "楼下的腊梅开了:smile:");
        assertEquals("1", post.get("bbs_id").getAsString());
        assertEquals("13800000001", post.get("add_tel").getAsString());
        // pic_bytes must equal the file's length, so the whole photo was uploaded.
        assertEquals(photo.length(), post.get("pic_bytes").getAsLong());
        assertTrue(post.get("pic").getAsString().endsWith(".jpg"));
    }

    @Test
    public void postDetailRepliesToThePostAndAFloorAndLikes() {
        XqTieBarActivity forum = openForum();
        // Row 1 is the first post, the one the store keeps as tie_id "11".
        row((RecyclerView) forum.findViewById(R.id.xiaoqu_xrv), 1).performClick();
        Intent open = StartPathTest.nextStarted(forum);
        ChildTieActivity post = Robolectric.buildActivity(ChildTieActivity.class, open).setup().get();
        RecyclerView replies = (RecyclerView) post.findViewById(R.id.huitie_xrv);
        waitForRows(replies, 2);

        post.findViewById(R.id.best_img).performClick();
        // Liking the post raises its shown count to 1.
        assertEquals("1", ((TextView) post.findViewById(R.id.best_tex)).getText().toString());
        post.findViewById(R.id.pinglun_img).performClick();
        send("说得对");
        waitForRows(replies, 3);
        // A reply to the post becomes floor 3 after the two existing replies, and its content is
        // prefixed "@[楼主]" and the author's name.
        assertEquals("@[楼主]李四:说得对", server.store().find("bbs_replies", "lou", "3").get("content").getAsString());
        // The push record for the post author can land after the reply list has already updated,
        // so this waits until the store holds it.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return server.store().find("pushes", "id", "11") != null;
            }
        });
        assertEquals("13800000002", server.store().find("pushes", "id", "11").get("receive").getAsString());
        assertTrue(server.store().find("bbs_posts", "tie_id", "11").get("zan_list").getAsString().contains("13800000001"));

        row(replies, 0).findViewById(R.id.huifu_img).performClick();
        send("谢谢");
        waitForRows(replies, 4);
        JsonObject floor = server.store().find("bbs_replies", "lou", "4");
        // Replying to floor 1 stores the target floor and that floor's phone as to_lou and to_tel.
        assertEquals("1", floor.get("to_lou").getAsString());
        assertEquals("13800000001", floor.get("to_tel").getAsString());

        row(replies, 0).findViewById(R.id.best_img).performClick();
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return server.store().find("bbs_replies", "lou", "1").get("zan_list").getAsString().contains("13800000001");
            }
        });
        // zan_list then holds only the liker's phone.
        assertEquals("13800000001", server.store().find("bbs_replies", "lou", "1").get("zan_list").getAsString());
    }

    private static void send(String text) {
        // Each reply is typed into the most recent popup, whose text box and send button both live
        // in its content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.huitie_edt)).setText(text);
        popup.getContentView().findViewById(R.id.send_tie_tex).performClick();
    }
}
