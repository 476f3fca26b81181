/*
 * Checks the Discover section: the four category tabs, paging and refreshing one category, a topic
 * list, and the article screen with its read count and share dialog. Each test gets a fresh
 * StandInServer and empties the queue of started activities. Fragments are hosted through
 * ForumTest.host and rows are read through ForumTest.row. Two kinds of wait are used: where an
 * answer changes the screen, the test waits for the row count, and where it changes nothing,
 * settle simply runs the looper for a fixed time.
 */
package com.prisadex.elife.apk.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.discover.DetialActivity;
import com.prisadex.elife.apk.activity.discover.DiscDetialActivity;
import com.prisadex.elife.apk.fragment.discover.DiscoverFragment;
import com.prisadex.elife.apk.fragment.discover.InfoFragment;
import com.prisadex.elife.apk.fragment.discover.LeiSureFragment;
import com.prisadex.elife.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discover: the category tabs, paging a category, a topic list, and an article. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandIn.start();
        // Empties the application's queue of started activities, so nextStarted only sees intents
        // from this test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper for a second: replies that change nothing on screen have come by then. */
    private static void settle() {
        // A fixed deadline instead of a condition: an answer that leaves the list unchanged gives
        // nothing to wait for.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops settling at once, so the interrupt is not
                // lost.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Reads the content_tex text of the row at the given position, which holds the article title.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) ForumTest.row(list, position).findViewById(R.id.content_tex)).getText().toString();
    }

    @Test
    public void tabsShowEachCategoryAndOpenItsArticles() {
        FragmentActivity host = ForumTest.host(new DiscoverFragment());
        ViewPager pager = (ViewPager) host.findViewById(R.id.indicator_vp);
        // The pager has four pages, matched in order by the lists, first titles and row counts
        // below.
        assertEquals(4, pager.getAdapter().getCount());
        String[] firstTitles = {"社区年货节即将开幕", "十堰新闻第12期", "丹江口水库观鸟指南", "社区电影夜：本周放映"};
        int[] lists = {R.id.recommend_xrv, R.id.info_xrv, R.id.beashi_xrv, R.id.leisure_xrv};
        // The info tab loads one page of 10 rows; the other three categories hold 2 rows each.
        int[] counts = {2, 10, 2, 2};
        for (int tab = 0; tab < 4; tab++) {
            // Measuring and laying out the window at 1080 by 1920 gives the newly current page and
            // its list a size, which a RecyclerView needs before it lays out rows.
            pager.setCurrentItem(tab);
            View root = host.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            RecyclerView list = (RecyclerView) host.findViewById(lists[tab]);
            ForumTest.waitForRows(list, counts[tab]);
            assertEquals(firstTitles[tab], title(list, 0));
            ForumTest.row(list, 0).performClick();
            Intent open = StartPathTest.nextStarted(host);
            assertEquals(DetialActivity.class.getName(), open.getComponent().getClassName());
            // The type extra is the tab index plus one, so tab 0 opens articles with type "1" and
            // tab 3 with type "4".
            assertEquals(String.valueOf(tab + 1), open.getStringExtra("type"));
        }
    }

    @Test
    public void aCategoryPagesOlderArticles() {
        InfoFragment info = new InfoFragment();
        ForumTest.host(info);
        RecyclerView list = (RecyclerView) info.getView().findViewById(R.id.info_xrv);
        // The first page holds 10 of the 12 info articles; a load-more adds the last 2.
        ForumTest.waitForRows(list, 10);
        info.onLoadMore();
        ForumTest.waitForRows(list, 12);
        // The last row after paging is issue 1 and the first row is issue 12, so articles come
        // newest first.
        assertEquals("十堰新闻第1期", title(list, 11));
        info.onRefresh();
        settle();
        // After a refresh the list still has 12 rows: it neither doubles the rows nor drops the
        // paged ones.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyCategoryCanBePulledAgainAfterAnEmptyRefresh() {
        // Removes every article of category 4 before the fragment loads, so its first load and the
        // next refresh both return nothing.
        server.store().remove("articles", "cata_id", "4");
        LeiSureFragment leisure = new LeiSureFragment();
        ForumTest.host(leisure);
        XRecyclerView list = (XRecyclerView) leisure.getView().findViewById(R.id.leisure_xrv);
        settle();
        list.refresh();
        settle();
        JsonObject article = new JsonObject();
        article.addProperty("id", "50");
        article.addProperty("cata_id", "4");
        article.addProperty("title", "新年游园会");
        // A single article added only after the empty refresh; the next refresh must still show
        // it, so an empty answer must not stop later refreshes.
        server.store().add("articles", article);
        list.refresh();
        ForumTest.waitForRows(list, 1);
        assertEquals("新年游园会", title(list, 0));
    }

    @Test
    public void topicListOpensItsArticles() {
        DiscDetialActivity topic = Robolectric.buildActivity(DiscDetialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscDetialActivity.class).putExtra("type", "12")).setup().get();
        assertEquals("运动健身", ((TextView) topic.findViewById(R.id.title_tex)).getText().toString());
        RecyclerView list = (RecyclerView) topic.findViewById(R.id.disc_xrv);
        ForumTest.waitForRows(list, 1);
        ForumTest.row(list, 0).performClick();
        Intent open = StartPathTest.nextStarted(topic);
        assertEquals("12", open.getStringExtra("type"));
        // The row passes the topic type and the id of the article the server holds under that
        // title.
        assertEquals(server.store().find("articles", "title", "冬季室内健身计划").get("id").getAsString(), open.getStringExtra("id"));
    }

    @Test
    public void articleShowsInTheWebViewCountsAReadAndShares() {
        // Looks up the article's id by title rather than fixing a number.
        String id = server.store().find("articles", "title", "武当山冬日雪景").get("id").getAsString();
        final DetialActivity article = Robolectric.buildActivity(DetialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetialActivity.class).putExtra("id", id).putExtra("type", "3")).setup().get();
        final TextView title = (TextView) article.findViewById(R.id.article_title_tex);
        // The title fills in once the server answers, so the test runs the looper until it is not
        // empty.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return title.getText().length() > 0;
            }
        });
        assertEquals("武当山冬日雪景", title.getText().toString());
        assertEquals("大美十堰", ((TextView) article.findViewById(R.id.title_tex)).getText().toString());
        assertEquals("阅读量 151", ((TextView) article.findViewById(R.id.article_views_tex)).getText().toString());
        // Screen and store both show 151 reads after the open, so opening the article is counted
        // on the server.
        assertEquals("151", server.store().find("articles", "id", id).get("hit").getAsString());
        // The body is loaded into the WebView as HTML data, and that HTML contains the article's
        // paragraph.
        assertTrue(shadowOf((android.webkit.WebView) article.findViewById(R.id.content_wv)).getLastLoadDataWithBaseURL().data
                .contains("<p>武当山冬日雪景</p>"));
        article.findViewById(R.id.share_ll).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
