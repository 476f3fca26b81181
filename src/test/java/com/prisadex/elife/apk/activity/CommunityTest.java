/*
 * Opens the app's community screens against the server that ServerTest starts for the class, and
 * checks what each screen shows and what it starts. Tests that need a session first clear the
 * cookie store and log in through StartPathTest. countOf and StandIn.idleUntil wait for replies by
 * running the main looper. Started screens are followed through StartPathTest.nextStarted and then
 * built with that intent. Some tests also read the server's store or the app's shared preferences
 * to check that an action reached them.
 */
package com.prisadex.elife.apk.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.ServerTest;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.home.BannerActivity;
import com.prisadex.elife.apk.activity.home.JInnerNotifiActivit;
import com.prisadex.elife.apk.activity.home.MoreRecommendedActivity;
import com.prisadex.elife.apk.activity.home.MyHouseActivity;
import com.prisadex.elife.apk.activity.home.NewsListActivity;
import com.prisadex.elife.apk.activity.home.OftenNumActivity;
import com.prisadex.elife.apk.activity.home.WaiLianActivity;
import com.prisadex.elife.apk.activity.home.XiaoQuActivity;
import com.prisadex.elife.apk.activity.home.XiaoQuDetailActivity;
import com.prisadex.elife.apk.activity.home.XiaoQuInfoActivity;
import com.prisadex.elife.apk.widget.CustomLinearlayout;
import com.prisadex.elife.apk.widget.DragSortGridLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.cookie.DbCookieStore;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static com.prisadex.elife.apk.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News, estate headlines and overview, banner article, notices, the tile editor, houses and phone book. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends ServerTest {

    /** The page the stand-in serves at a URL the app loads. */
    static String page(String url) throws Exception {
        // The page is fetched directly from the server. The "\A" delimiter makes Scanner return
        // the whole stream as one token; an empty page would throw NoSuchElementException.
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Waits at most 10 s for the adapter to reach the expected count. It returns the actual count,
     * so a failed assertEquals shows the count it really found.
     */
    static int countOf(final ListView list, final int count) {
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getCount() == count;
            }
        });
        return list.getAdapter().getCount();
    }

    static void logIn() {
        // Clearing the shared cookie store first means each test's login starts from no session.
        DbCookieStore.INSTANCE.removeAll();
        StartPathTest.logIn("13800000001", "123456");
    }

    @Test
    public void newsListPagesAndATapOpensTheNewsPage() throws Exception {
        for (int i = 10; i < 17; i++) {
            JsonObject news = new JsonObject();
            news.addProperty("title", "旧闻" + i);
            news.addProperty("view_url", "{BASE}/web/news/" + i + ".html");
            news.addProperty("create_date", "2026-01-" + i + " 08:00:00");
            server.store().add("news", news);
        }
        logIn();
        StandIn.grantMainScreenPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tap is sent as a real touch, so the "more" row has to be shown and inside the
        // window.
        StandIn.tap(main.findViewById(R.id.checkMore_ll));
        Intent more = StartPathTest.nextStarted(main);
        assertEquals(NewsListActivity.class.getName(), more.getComponent().getClassName());
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, more).setup().get();
        ListView news = (ListView) list.findViewById(R.id.news_list);
        // The first page shows 10 rows, and one load-more brings the list to 12.
        assertEquals(10, countOf(news, 10));
        ((TwinklingRefreshLayout) list.findViewById(R.id.news_list_trl)).startLoadMore();
        assertEquals(12, countOf(news, 12));

        // The top row opens news 5, not one of the rows added above, so the added rows are not
        // sorted first.
        StandIn.tap(news.getChildAt(0));
        Intent open = StartPathTest.nextStarted(list);
        assertEquals(server.baseUrl() + "/web/news/5.html", open.getStringExtra("url"));
        WaiLianActivity web = Robolectric.buildActivity(WaiLianActivity.class, open).setup().get();
        // WaiLianActivity loads the url extra into its WebView exactly as given.
        assertEquals(open.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.wailian_wv)).getLastLoadedUrl());
        assertTrue(page(open.getStringExtra("url")).contains("地下车库照明改造完成"));
    }

    @Test
    public void estateHeadlinesAndActivitiesByTypeOpenTheirPageWithTitle() throws Exception {
        logIn();
        XiaoQuActivity headlines = Robolectric.buildActivity(XiaoQuActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        ListView list = (ListView) headlines.findViewById(R.id.xiaoqu_list);
        assertEquals(2, countOf(list, 2));
        // The item click is made with a null view; the screen opens the detail from the position
        // alone.
        list.performItemClick(null, 0, 0);
        Intent open = StartPathTest.nextStarted(headlines);
        XiaoQuDetailActivity detail = Robolectric.buildActivity(XiaoQuDetailActivity.class, open).setup().get();
        assertEquals("物业费收缴公示", text(detail, R.id.tv_title));
        String url = shadowOf((WebView) detail.findViewById(R.id.general_webView)).getLastLoadedUrl();
        assertTrue(page(url).contains("物业费收缴公示"));

        XiaoQuActivity activities = Robolectric.buildActivity(XiaoQuActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        assertEquals(1, countOf((ListView) activities.findViewById(R.id.xiaoqu_list), 1));
    }

    @Test
    public void estateOverviewShowsTheHouseAndTheEstatesActivities() {
        logIn();
        XiaoQuInfoActivity info = Robolectric.buildActivity(XiaoQuInfoActivity.class).setup().get();
        assertEquals(1, countOf((ListView) info.findViewById(R.id.activity_list), 1));
        assertEquals("阳光花园", text(info, R.id.estate_name_tex));
        assertEquals("业主：张三", text(info, R.id.owner_name_tex));
    }

    @Test
    public void bannerArticleShowsItsContentAndCountsTheHit() {
        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        final TextView title = (TextView) banner.findViewById(R.id.title_tex);
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return "冬季供暖开始啦".equals(title.getText().toString());
            }
        });
        assertEquals("冬季供暖开始啦", title.getText().toString());
        // The article body is loaded as data with a base URL, not fetched from a URL, so the check
        // reads the loaded data.
        assertTrue(shadowOf((WebView) banner.findViewById(R.id.banner_wv)).getLastLoadDataWithBaseURL().data
                .contains("本小区12月1日起供暖"));
        // Reading hit back from the server's store shows that opening the banner reached the
        // server.
        assertEquals("11", server.store().find("ad_infos", "id", "1").get("hit").getAsString());
    }

    @Test
    public void innerNoticeLoadsItsPageForTheUser() throws Exception {
        logIn();
        JInnerNotifiActivit notice = Robolectric.buildActivity(JInnerNotifiActivit.class, new Intent()
                .putExtra("url", server.baseUrl() + "/web/notice.html").putExtra("id", "7")).setup().get();
        String url = shadowOf((WebView) notice.findViewById(R.id.inerNotifi_webView)).getLastLoadedUrl();
        // The screen appends lb=1, the id extra and the user's phone and name as query parameters.
        // After this login the name is the phone number.
        assertEquals(server.baseUrl() + "/web/notice.html?lb=1&id=7&user_tel=13800000001&user_name=13800000001", url);
        assertTrue(page(url).contains("通知 7"));
    }

    @Test
    public void tileEditorSavesTheNewOrderAndTheHomeGridShowsIt() {
        logIn();
        // The editor starts with tiles 8, 12 and 13 chosen.
        java.util.ArrayList<String> chosen = new java.util.ArrayList<>(java.util.Arrays.asList("8", "12", "13"));
        MoreRecommendedActivity editor = Robolectric.buildActivity(MoreRecommendedActivity.class,
                new Intent().putStringArrayListExtra("listtype", chosen)).setup().get();
        DragSortGridLayout top = (DragSortGridLayout) editor.findViewById(R.id.changyong_drag);
        DragSortGridLayout all = (DragSortGridLayout) editor.findViewById(R.id.all_drag);
        // Two clicks on share_ll surround the edits. The order is read back only after the second
        // one.
        editor.findViewById(R.id.share_ll).performClick();
        all.getChildAt(0).performClick();                       // "9" joins the chosen tiles
        // Measuring and laying out the grid gives each tile a position. Without it every tile sits
        // at 0,0 and the drop below would land on the first tile.
        top.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 400, 400);
        View first = top.getChildAt(0);
        View last = top.getChildAt(3);
        first.performLongClick();                               // pick "8" up and drop it on "9"
        // One pixel inside the fourth tile puts the drop point on that tile.
        float x = last.getLeft() + 1;
        float y = last.getTop() + 1;
        // The drag is fed straight to the grid's onTouchEvent, not dispatched through the window.
        top.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        top.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        editor.findViewById(R.id.share_ll).performClick();
        // Trace: the chosen tiles start as [8, 12, 13]. Adding 9 gives [8, 12, 13, 9], and
        // dropping 8 on 9 gives [12, 13, 9, 8], which is saved under "yz1" as a JSON array.
        assertEquals("[\"12\",\"13\",\"9\",\"8\"]", MyApplication.sp.getString("yz1", ""));

        StandIn.grantMainScreenPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tiles = (GridView) main.findViewById(R.id.function_igv);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            // Each tile view is built from the adapter, so tiles that lie outside the laid-out
            // grid are read too.
            shown.append(((CustomLinearlayout) tiles.getAdapter().getView(i, null, tiles)).getType()).append(' ');
        }
        // The four saved tiles come first in their saved order, followed by type 4 as the fifth
        // tile.
        assertEquals("12 13 9 8 4 ", shown.toString());
        StandIn.tap(tiles.getChildAt(4));                        // the more tile, in the second row
        assertEquals(MoreRecommendedActivity.class.getName(), StartPathTest.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void myHousesComeFromTheLoginDataEvenWithoutFamilyOrTenants() {
        logIn();
        ListView houses = (ListView) Robolectric.buildActivity(MyHouseActivity.class).setup().get().findViewById(R.id.houseList);
        // The two houses come from the login data stored under "callbackLogin", not from a new
        // request.
        assertEquals(2, houses.getAdapter().getCount());
        String login = MyApplication.sp.getString("callbackLogin", "");
        // Renaming the "ownerlist" key in the stored login JSON leaves one house, and the screen
        // still opens without that list.
        MyApplication.sp.edit().putString("callbackLogin", login.replace("\"ownerlist\"", "\"noowner\"")).commit();
        houses = (ListView) Robolectric.buildActivity(MyHouseActivity.class).setup().get().findViewById(R.id.houseList);
        assertEquals(1, houses.getAdapter().getCount());
        assertEquals("楼栋：3栋1单元5层502", text(StandIn.row(houses, 0), R.id.community_locatic_tex));
        // With the family and tenant lists renamed instead, one house remains, so those lists
        // supply the house that the owner list does not.
        MyApplication.sp.edit().putString("callbackLogin", login.replace("\"familylist\"", "\"nofamily\"")
                .replace("\"tenantlist\"", "\"notenant\"")).commit();
        houses = (ListView) Robolectric.buildActivity(MyHouseActivity.class).setup().get().findViewById(R.id.houseList);
        assertEquals(1, houses.getAdapter().getCount());
    }

    @Test
    public void phoneBookFiltersByGroup() {
        // No logIn here; the phone book shows its five numbers.
        OftenNumActivity book = Robolectric.buildActivity(OftenNumActivity.class).setup().get();
        ListView phones = (ListView) book.findViewById(R.id.phoneList);
        assertEquals(5, phones.getAdapter().getCount());
        // The click opens a popup, which is found as the application's latest PopupWindow.
        book.findViewById(R.id.group_ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView groups = (ListView) popup.getContentView().findViewById(R.id.group_list);
        int position = 0;
        // Searches the group rows by name. If no row matches, getView is asked for a position past
        // the end and the test fails there.
        while (!"公共服务".equals(((TextView) groups.getAdapter().getView(position, null, groups)
                .findViewById(R.id.groupName_tex)).getText().toString())) {
            position++;
        }
        groups.performItemClick(null, position, 0);
        // Choosing the group both filters the list to its 3 numbers and shows the group's name in
        // the header.
        assertEquals(3, phones.getAdapter().getCount());
        assertEquals("公共服务", text(book, R.id.groupName_tex));
    }
}
