/*
 * Robolectric tests that drive the flea-market screens against a fresh server started for each
 * test. A test logs in through LoginActivity, then presses views with click, which idles the main
 * looper after each tap. It waits with StandIn.idleUntil for replies to fill adapters, then checks
 * the rows and the records in server.store(). The cookie store is cleared at the start of each
 * test and at each login, so no session leaks between tests or users. The expected counts, such as
 * 7 posts or 5 in the list, are those of the server's initial data.
 */
package com.prisadex.elife.apk.activity.serve;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.LoginActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prisadex.elife.apk.fragment.serve.NewInfoFragment;
import com.prisadex.elife.apk.fragment.serve.NotAuditFragment;
import com.prisadex.elife.apk.fragment.serve.OtherFealFragment;
import com.prisadex.elife.apk.fragment.serve.PublishedFragment;
import com.prisadex.elife.server.Store;
import com.prisadex.elife.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.http.cookie.DbCookieStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static com.prisadex.elife.apk.activity.StartPathTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flea market: publish, search and filter, a post's page, favourites and the user's own posts. */
@RunWith(RobolectricTestRunner.class)
public class FleaMarketTest {

    /**
     * A new server is started before each test and stopped after it, so every test begins from the
     * same data.
     */
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandIn.start();
        // DbCookieStore.INSTANCE is a single shared store. Clearing it means a session cookie from
        // an earlier test cannot log this one in.
        DbCookieStore.INSTANCE.removeAll();
    }

    @After
    public void stopServer() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debouncing settle
        server.stop();
    }

    /**
     * The cookie and the stored "userInfo" are removed first, so the wait below succeeds only on
     * this login's reply and never on the previous user's record. This matters when a test
     * switches from 13800000002 to 13800000001.
     */
    static void logIn(String phone, String password) {
        DbCookieStore.INSTANCE.removeAll();
        MyApplication.sp.edit().remove("userInfo").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_edt)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd_edt)).setText(password);
        click(login.findViewById(R.id.login_btn));
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return MyApplication.sp.getString("userInfo", "").contains("uid");
            }
        });
    }

    /**
     * Waits until the list has an adapter with exactly `count` rows. The same check is then
     * repeated as an assertion, so a mismatch fails showing the expected and actual counts.
     */
    static void waitForCount(final AdapterView<?> list, final int count) {
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        assertEquals(count, list.getAdapter().getCount());
    }

    /** A user's tap: the click, then the main looper runs (ButterKnife re-enables clicks there). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A row view is built fresh, with a null convertView, so any position can be read even if it
     * is off screen. The cast is needed because AdapterView<?> hides the adapter's type.
     */
    static String text(AdapterView<?> list, int position, int id) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * The fragment is placed in a plain FragmentActivity under android.R.id.content. commitNow
     * attaches it at once, so its views can be found as soon as this returns.
     */
    private static <T extends Fragment> FragmentActivity host(T fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * Each number n gives its own file, pick<n>.jpg, holding a 40×30 image in the app's cache
     * directory.
     */
    private static File picture(int n) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + n + ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void publishWithPicturesAndCategoryIsHeldForReviewAndListedNotAudited() throws IOException {
        logIn("13800000001", "123456");
        // rootPath is set to the server's base URL before the screen is built. The uploads check
        // below expects all three pictures to reach this server.
        MyApplication.sp.edit().putString("rootPath", server.baseUrl()).commit();
        SendInfoActivity send = Robolectric.buildActivity(SendInfoActivity.class).setup().get();
        ShadowActivity screen = shadowOf(send);
        // The grid's add cell: the picker answers with three pictures.
        send.onAddPicClickListener.onAddPicClick();
        Intent pick = screen.getNextStartedActivityForResult().intent;
        // A result with three pictures is modelled as ClipData with three items, the first created
        // with newRawUri and an empty label.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture(1)));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture(2))));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture(3))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        screen.receiveResult(pick, Activity.RESULT_OK, picked);
        click(send.findViewById(R.id.feal_sort_ll));
        Intent sortIntent = screen.getNextStartedActivityForResult().intent;
        FealSortActivity sort = Robolectric.buildActivity(FealSortActivity.class, sortIntent).setup().get();
        ListView cates = (ListView) sort.findViewById(R.id.sort_lv);
        // Row 2 is picked here, the value shown becomes "家具家居", and the saved post later carries
        // channel_id "3".
        cates.performItemClick(cates.getAdapter().getView(2, null, cates), 2, 2);
        // The sort screen was built separately, so its result code and intent are passed back to
        // SendInfoActivity by hand.
        screen.receiveResult(sortIntent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        assertEquals("家具家居", ((TextView) send.findViewById(R.id.fealcate_tex)).getText().toString());
        ((EditText) send.findViewById(R.id.tie_title)).setText("旧沙发");
        ((EditText) send.findViewById(R.id.tie_content)).setText("三人位，布艺。");
        ((EditText) send.findViewById(R.id.price_tex)).setText("150");

        click(send.findViewById(R.id.preview_btn));
        // The preview receives the send screen's intent. Its grid count of 3 confirms that all the
        // picked pictures were passed on.
        FealPreviewActivity preview = Robolectric.buildActivity(FealPreviewActivity.class,
                screen.getNextStartedActivity()).setup().get();
        assertEquals("旧沙发", ((TextView) preview.findViewById(R.id.preview_title_tex)).getText().toString());
        assertEquals(3, ((AdapterView<?>) preview.findViewById(R.id.preview_img_gv)).getAdapter().getCount());

        click(send.findViewById(R.id.send_info_btn));
        waitForToast("发布成功!");
        JsonObject post = server.store().find("flea", "title", "旧沙发");
        // A new post is stored with statu "0", and it shows up in the not-audited list below.
        assertEquals("0", Store.str(post, "statu"));
        assertEquals("3", Store.str(post, "channel_id"));
        assertEquals("420303", Store.str(post, "area_id"));
        // The images field is a comma-separated list with one entry per uploaded picture.
        assertEquals(3, Store.str(post, "images").split(",").length);
        assertEquals(3, server.store().all("uploads").size());

        FragmentActivity mine = host(new NotAuditFragment());
        ListView notAudited = (ListView) mine.findViewById(R.id.notaudit_list);
        // The list has two rows: the new post at row 0 and one post from the initial data that is
        // also waiting for review.
        waitForCount(notAudited, 2);
        assertEquals("旧沙发", text(notAudited, 0, R.id.feal_titel_tex));
    }

    @Test
    public void aPostWithoutPicturesIsRefused() {
        logIn("13800000001", "123456");
        SendInfoActivity send = Robolectric.buildActivity(SendInfoActivity.class).setup().get();
        ((EditText) send.findViewById(R.id.tie_title)).setText("旧沙发");
        click(send.findViewById(R.id.send_info_btn));
        waitForToast("至少上传三张图片!");
        // The count stays at 7, the total in the initial data, so the refused post was never
        // stored.
        assertEquals(7, server.store().all("flea").size());
    }

    @Test
    public void searchKeepsHistoryAndSortsAndFiltersByDistrictPriceAndCondition() {
        // No login is done here: the list loads without a session and shows 5 posts.
        FealInfoListActivity list = Robolectric.buildActivity(FealInfoListActivity.class).setup().get();
        AdapterView<?> grid = (AdapterView<?>) list.findViewById(R.id.info_mgv);
        waitForCount(grid, 5);
        ((EditText) list.findViewById(R.id.search_key)).setText("微波炉");
        click(list.findViewById(R.id.search_tex));
        waitForCount(grid, 1);
        // The search history is stored as a JSON array of keywords.
        assertEquals("[\"微波炉\"]", MyApplication.sp.getString("search_feal_history", ""));

        // A new screen opened with an empty "searchKey" extra shows all 5 posts again, so it can
        // be sorted and filtered.
        list = Robolectric.buildActivity(FealInfoListActivity.class, new Intent().putExtra("searchKey", "")).setup().get();
        grid = (AdapterView<?>) list.findViewById(R.id.info_mgv);
        waitForCount(grid, 5);
        click(list.findViewById(R.id.sequencing_ll));
        pickRow(2); // 价格升序
        final AdapterView<?> sorted = grid;
        // Sorting leaves the row count unchanged, so the wait is on the title in row 0 instead of
        // waitForCount.
        StandIn.idleUntil(() -> "免费送绿萝两盆".equals(text(sorted, 0, R.id.feal_title_tex)));
        assertEquals("免费送绿萝两盆", text(grid, 0, R.id.feal_title_tex));
        assertEquals("九成新儿童自行车", text(grid, 4, R.id.feal_title_tex));

        click(list.findViewById(R.id.area_ll));
        pickRow(0); // 茅箭区
        // The district filter leaves 2 posts, and the price range from 1 to 100 then narrows them
        // to 1, so the filters combine.
        waitForCount(grid, 2);
        click(list.findViewById(R.id.priceOf_screen_ll));
        PopupWindow price = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) price.getContentView().findViewById(R.id.min_price_edt)).setText("1");
        ((EditText) price.getContentView().findViewById(R.id.max_price_edt)).setText("100");
        price.getContentView().findViewById(R.id.confirm_tex).performClick();
        waitForCount(grid, 1);
        assertEquals("全新瑜伽垫", text(grid, 0, R.id.feal_title_tex));
    }

    @Test
    public void aCityWithoutDistrictsStillOpensTheSearch() {
        // With "北京市" as the area, the district popup still opens, but its list has no rows.
        MyApplication.sp.edit().putString("area", "北京市").commit();
        FealInfoListActivity list = Robolectric.buildActivity(FealInfoListActivity.class).setup().get();
        waitForCount((AdapterView<?>) list.findViewById(R.id.info_mgv), 5);
        click(list.findViewById(R.id.area_ll));
        PopupWindow areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(0, ((ListView) areas.getContentView().findViewById(R.id.squencing_lv)).getAdapter().getCount());
    }

    /**
     * Used for both the sort popup and the district popup, which share the squencing_lv list. The
     * row is clicked with its position also passed as its id.
     */
    private static void pickRow(int row) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.squencing_lv);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    private static FealDetalsActivity open(int id) {
        FealDetalsActivity detail = Robolectric.buildActivity(FealDetalsActivity.class,
                new Intent().putExtra("feal_id", id)).setup().get();
        // Waiting for the 4 recommended posts shows that the detail reply has been applied.
        waitForCount((AdapterView<?>) detail.findViewById(R.id.recom_flea_mgv), 4);
        return detail;
    }

    @Test
    public void aBuyerLeavesAMessageAndThePosterReplies() {
        logIn("13800000002", "654321");
        FealDetalsActivity detail = open(3);
        assertEquals("长得太好放不下了，先到先得。", ((TextView) detail.findViewById(R.id.detail_content)).getText().toString());
        click(detail.findViewById(R.id.message_btn));
        ((EditText) detail.findViewById(R.id.leave_message_content)).setText("什么时候方便来拿？");
        click(detail.findViewById(R.id.send_message_btn));
        ListView messages = (ListView) detail.findViewById(R.id.mess_List);
        waitForCount(messages, 1);
        assertEquals("什么时候方便来拿？", text(messages, 0, R.id.message_content));

        logIn("13800000001", "123456");
        detail = open(3);
        messages = (ListView) detail.findViewById(R.id.mess_List);
        waitForCount(messages, 1);
        // As the poster, tapping the buyer's message chooses it as the one to reply to. The server
        // then stores the reply as r_content on the same record, whose content is the original
        // question.
        messages.performItemClick(messages.getAdapter().getView(0, null, messages), 0, 0);
        ((EditText) detail.findViewById(R.id.leave_message_content)).setText("今晚七点后");
        click(detail.findViewById(R.id.send_message_btn));
        // StandIn.Condition has a single method, so a lambda can replace the anonymous classes
        // used elsewhere.
        StandIn.idleUntil(() -> !server.store().findAll("flea_messages", "r_content", "今晚七点后").isEmpty());
        assertEquals("什么时候方便来拿？", Store.str(server.store().find("flea_messages", "r_content", "今晚七点后"), "content"));
    }

    @Test
    public void iWantItSendsContactDetailsThePosterSeesAmongBuyers() {
        logIn("13800000002", "654321");
        FealDetalsActivity detail = open(3);
        click(detail.findViewById(R.id.want_buy_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing the WeChat option sets the contact type, which the server stores as
        // contact_type "3" with the typed ID.
        click(dialog.findViewById(R.id.weixin_ll));
        ((EditText) dialog.findViewById(R.id.contant_content)).setText("lisi_wx");
        click(dialog.findViewById(R.id.commit_btn));
        waitForToast("发送信息成功！");
        assertEquals("3", Store.str(server.store().find("flea_links", "sender_contact", "lisi_wx"), "contact_type"));

        logIn("13800000001", "123456");
        FealBuyerActivity buyers = Robolectric.buildActivity(FealBuyerActivity.class).setup().get();
        ListView list = (ListView) buyers.findViewById(R.id.buyer_list);
        waitForCount(list, 2);
        // Each buyer row shows the name followed by the contact type and ID in brackets.
        assertEquals("李四(微信:lisi_wx)", text(list, 0, R.id.user_name_tex));

        DbCookieStore.INSTANCE.removeAll(); // the session ends: a refresh is refused and stops
        final TwinklingRefreshLayout pull = (TwinklingRefreshLayout) buyers.findViewById(R.id.buyer_trl);
        pull.startRefresh();
        // The refresh must end even though the request is refused, so the wait is for the spinner
        // to stop.
        StandIn.waitFor(() -> !StandIn.spinning(pull));
    }

    @Test
    public void aFavouriteIsListedAndRemoved() {
        logIn("13800000001", "123456");
        FealDetalsActivity detail = open(2);
        click(detail.findViewById(R.id.focus_btn));
        waitForToast("已收藏!");
        FealCollectionActivity favourites = Robolectric.buildActivity(FealCollectionActivity.class).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.collcet_list);
        // No wait is needed: the favourites are already in the adapter when the screen is built,
        // and removing one updates "collect" in MyApplication.sp.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("闲置微波炉", text(list, 0, R.id.trade_tex));
        // The row is built fresh but bound to the same adapter, so its cancel button removes the
        // item from the list that the screen shows.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cancel_collect_ll).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(favourites.findViewById(R.id.empty_ll).isShown());
        assertEquals("[]", MyApplication.sp.getString("collect", ""));
    }

    @Test
    public void ownPostsAreEndedCancelledAndShownByState() {
        logIn("13800000001", "123456");
        FragmentActivity published = host(new PublishedFragment());
        ListView list = (ListView) published.findViewById(R.id.published_list);
        waitForCount(list, 2);
        // Ending the post in row 1 sets post 1 to statu "3" and removes it from the published
        // list.
        list.getAdapter().getView(1, null, list).findViewById(R.id.end_feal).performClick();
        waitForCount(list, 1);
        assertEquals("3", Store.str(server.store().find("flea", "id", "1"), "statu"));

        FragmentActivity waiting = host(new NotAuditFragment());
        list = (ListView) waiting.findViewById(R.id.notaudit_list);
        waitForCount(list, 1);
        // In the not-audited list the same button deletes post 5 from the store entirely.
        list.getAdapter().getView(0, null, list).findViewById(R.id.end_feal).performClick();
        waitForCount(list, 0);
        assertEquals(null, server.store().find("flea", "id", "5"));

        FragmentActivity other = host(new OtherFealFragment());
        list = (ListView) other.findViewById(R.id.otherfeal_list);
        waitForCount(list, 1);
        // The ended post then appears in the other list, labelled "已结贴".
        assertEquals("已结贴", text(list, 0, R.id.feal_state_tex));
    }

    @Test
    public void theServeTabLoadsMorePostsAndOpensOne() {
        FragmentActivity tab = host(new NewInfoFragment());
        ListView list = (ListView) tab.findViewById(R.id.newInfo_list);
        // The first page has 4 posts, and loading more adds the fifth.
        waitForCount(list, 4);
        ((TwinklingRefreshLayout) tab.findViewById(R.id.newInfo_list_trl)).startLoadMore();
        waitForCount(list, 5);
        // setSelection and an idle lay out the row at position 4. Its child index is that position
        // minus the first visible position.
        list.setSelection(4);
        ShadowLooper.idleMainLooper();
        StandIn.tap(list.getChildAt(4 - list.getFirstVisiblePosition()));
        // The row at position 4 opens the post whose feal_id is 7.
        assertEquals(7, shadowOf(tab).getNextStartedActivity().getIntExtra("feal_id", 0));
    }

    @Test
    public void allMessagesOfAPostAreListed() {
        // The screen is opened for post 1 with uid "1". It lists both of that post's messages and
        // hides the bar for writing a message.
        FealMessageListActiviy messages = Robolectric.buildActivity(FealMessageListActiviy.class,
                new Intent().putExtra("feal_id", 1).putExtra("uid", "1")).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.message_lv);
        waitForCount(list, 2);
        assertEquals("周末可以看车吗？", text(list, 0, R.id.message_content));
        assertFalse(messages.findViewById(R.id.leave_message_ll).isShown());
    }
}
