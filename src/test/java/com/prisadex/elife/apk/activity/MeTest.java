/*
 * Exercises the account-area screens under Robolectric against the test server from ServerTest,
 * checking both what the screens show and what ends up in the server's store. Before each test,
 * the @Before method clears cookies, logs in and runs the start screen. Each test then builds
 * activities directly, clicks their views and dialogs, and waits on StandIn.idleUntil or
 * StandIn.waitFor until the UI or a store table reaches the expected state. Small helpers read the
 * user's row, pick a role by room, wait for list sizes and tap rows. Results are checked in the
 * users, family, addresses, mall_shop_orders, pushes, uploads and suggestions tables, and in the
 * request log server.served().
 */
package com.prisadex.elife.apk.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.ServerTest;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.me.AddAddressActivity;
import com.prisadex.elife.apk.activity.me.EditAddrActivity;
import com.prisadex.elife.apk.activity.me.FamilyActivity;
import com.prisadex.elife.apk.activity.me.JpushSuggActivity;
import com.prisadex.elife.apk.activity.me.ManAddaActivity;
import com.prisadex.elife.apk.activity.me.OrderDetailActivity;
import com.prisadex.elife.apk.activity.me.OrderListActivity;
import com.prisadex.elife.apk.activity.me.OrderListActivity2;
import com.prisadex.elife.apk.activity.me.PersonalInformationActivity;
import com.prisadex.elife.apk.activity.me.SelectRoleListActivity;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.server.Store;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.http.cookie.DbCookieStore;

import static com.prisadex.elife.apk.StandIn.text;
import static com.prisadex.elife.apk.activity.StartPathTest.logIn;
import static com.prisadex.elife.apk.activity.StartPathTest.nextStarted;
import static com.prisadex.elife.apk.activity.StartPathTest.type;
import static com.prisadex.elife.apk.activity.StartPathTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The me screens: profile, family members, roles. */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends ServerTest {

    /** Logged in, and the splash screen has fetched the config, as on every start. */
    @Before
    public void loggedIn() {
        // Cookies are cleared before logging in so that no session from an earlier test carries
        // over into this test's requests.
        DbCookieStore.INSTANCE.removeAll();
        logIn("13800000001", "123456");
        // setup() takes the start activity through create, start and resume, as a real launch
        // would, before each test body runs.
        nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
    }

    /**
     * The row is read from the store again on every call, so wait conditions built on it see the
     * server's writes as soon as they land.
     */
    private static JsonObject user() {
        return server.store().find("users", "username", "13800000001");
    }

    /**
     * After the wait, the same comparison is asserted, so a wait that ends without a match fails
     * with both values shown. For example, idleUntil("sex", "2") passes only once the store's user
     * row holds sex "2".
     */
    private static void idleUntil(final String field, final String value) {
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return value.equals(Store.str(user(), field));
            }
        });
        assertEquals(value, Store.str(user(), field));
    }

    /** Taps the role of that room in the role list; returns the screen it opens. */
    private static android.content.Intent pickRole(android.app.Activity roles, String room) {
        final ListView list = (ListView) roles.findViewById(R.id.role_lv);
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                // The search below only sees rows already in the adapter. The wait therefore needs
                // an adapter that holds more than two items before it scans.
                return list.getAdapter() != null && list.getAdapter().getCount() > 2;
            }
        });
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items that are not RoleBean are skipped, and only the first row whose room id
            // matches is clicked.
            if (item instanceof RoleBean && room.equals(((RoleBean) item).getRoom_id())) {
                // The adapter builds the row with no recycled view, and clicking it fires the
                // listener the adapter attached to that row.
                list.getAdapter().getView(i, null, list).performClick();
                break;
            }
        }
        // Callers either build the next screen from the intent the role list started, or check
        // where that intent points.
        return nextStarted(roles);
    }

    @Test
    public void avatarNicknameAndSexChangedOnTheProfileShowOnTheMeTabAndItsSettingsRowsOpen() throws Exception {
        PersonalInformationActivity profile = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        profile.findViewById(R.id.user_info_rl).performClick();
        // Choosing the album makes the profile start a picker. The test answers that request
        // itself with an 8 by 8 PNG written to the cache directory, because no picker app runs
        // under Robolectric.
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
        java.io.File picture = new java.io.File(profile.getCacheDir(), "picked.png");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(picture));
        // The picked file's Uri is returned as RESULT_OK for the intent the profile just started,
        // and this result is what leads to the upload.
        org.robolectric.Shadows.shadowOf(profile).receiveResult(org.robolectric.Shadows.shadowOf(profile).getNextStartedActivity(),
                android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        // The upload first appears as a row in the uploads table. Its url is then expected to
        // become the user's head_url.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return !server.store().all("uploads").isEmpty();
            }
        });
        // The expected value is taken from the first upload row, so the check holds whatever url
        // the server assigned.
        idleUntil("head_url", Store.str(server.store().all("uploads").get(0), "url"));
        profile.findViewById(R.id.nick_info_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming while the nickname box is still empty must raise the empty-nickname toast.
        // The same dialog is then reused for the real entry.
        dialog.findViewById(R.id.sure_dialog_tv).performClick();
        waitForToast("昵称不能为空！");
        ((EditText) dialog.findViewById(R.id.nickName_edt)).setText("小张");
        dialog.findViewById(R.id.sure_dialog_tv).performClick();
        idleUntil("nickname", "小张");
        profile.findViewById(R.id.sex_info_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.woman_tv).performClick();
        idleUntil("sex", "2");
        // The server record alone is not enough here: the saved userInfo JSON in shared
        // preferences must also carry sex 2 before the main screen is built below.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return MyApplication.sp.getString("userInfo", "").contains("\"sex\":\"2\"");
            }
        });

        // Both permission rows only open system settings screens, so the test checks just the
        // action of the intent each one starts.
        profile.findViewById(R.id.readwrite_rl).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(profile).getAction());
        profile.findViewById(R.id.float_rl).performClick();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted(profile).getAction());

        // MainActivity is built only after StandIn.grantMainScreenPermissions() has run, both here
        // and in the role test.
        StandIn.grantMainScreenPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_me).performClick();
        // Idling the main looper lets the work posted by the tab switch run before the text views
        // are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("小张", ((TextView) main.findViewById(R.id.nick_name_tex)).getText().toString());
        // Sex "2" stored on the server shows as 女 on the me tab.
        assertEquals("女", ((TextView) main.findViewById(R.id.sex_tex)).getText().toString());
        // The avatar is checked through the request log. Once the me tab loads the picture,
        // server.served() holds a GET of /pics followed by the user's head_url.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return server.served().contains("GET /pics" + Store.str(user(), "head_url"));
            }
        });
        assertTrue(server.served().contains("GET /pics" + Store.str(user(), "head_url")));
    }

    @Test
    public void familyMemberIsAddedToAHouseAndDeleted() {
        // The family screen is built from the intent the role list starts for room 101, so it
        // shows that room's houses and members.
        SelectRoleListActivity roles = Robolectric.buildActivity(SelectRoleListActivity.class).setup().get();
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class, pickRole(roles, "101")).setup().get();
        final RecyclerView houses = (RecyclerView) family.findViewById(R.id.family_house_rv);
        final ListView members = (ListView) family.findViewById(R.id.family_lv);
        // The seeded data has one house and one member for this room, and both adapters must be
        // filled before the house row is used.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return houses.getAdapter().getItemCount() == 1 && members.getAdapter().getCount() == 1;
            }
        });
        // RecyclerView rows are not laid out in this test, so a holder of view type 0 is created
        // and bound by hand to get a clickable item view.
        RecyclerView.ViewHolder house = houses.getAdapter().createViewHolder(houses, 0);
        houses.getAdapter().bindViewHolder(house, 0);
        house.itemView.findViewById(R.id.add_member_tex).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.add_name_edt)).setText("张弟");
        ((EditText) add.findViewById(R.id.add_tel_edt)).setText("1380000");
        // The seven-digit phone is refused with the wrong-phone toast. The same dialog then
        // accepts an eleven-digit number.
        add.findViewById(R.id.commit_tex).performClick();
        waitForToast("请输入正确的手机号");
        ((EditText) add.findViewById(R.id.add_tel_edt)).setText("13800000012");
        add.findViewById(R.id.commit_tex).performClick();
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return members.getAdapter().getCount() == 2;
            }
        });
        // Two family rows for room 101 show that the server stored the new member next to the
        // seeded one.
        assertEquals(2, server.store().findAll("family", "room_id", "101").size());

        // Deleting row 0 removes the seeded member, so the only remaining store row must be the
        // member just added.
        members.getAdapter().getView(0, null, members).findViewById(R.id.del_family_img).performClick();
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return members.getAdapter().getCount() == 1;
            }
        });
        assertEquals("13800000012", Store.str(server.store().findAll("family", "room_id", "101").get(0), "phone"));
    }

    @Test
    public void switchingRoleShowsThatRolesTiles() {
        // The yz2 preference is set to two ids before the role list opens. After picking room 102,
        // the main screen is expected to show three entries in function_igv.
        MyApplication.sp.edit().putString("yz2", "[\"8\",\"12\"]").commit();
        RoleListActivity roles = Robolectric.buildActivity(RoleListActivity.class).setup().get();
        // Picking a role in this list starts MainActivity itself; the family test instead passes
        // the picked intent to FamilyActivity.
        assertEquals(MainActivity.class.getName(), pickRole(roles, "102").getComponent().getClassName());
        StandIn.grantMainScreenPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, ((android.widget.GridView) main.findViewById(R.id.function_igv)).getAdapter().getCount());
    }

    /**
     * Waits until the list holds exactly count rows and returns the real size, so the caller's
     * assertEquals reports the actual count if the wait ended early.
     */
    private static int rows(final RecyclerView list, final int count) {
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getItemCount() == count;
            }
        });
        return list.getAdapter().getItemCount();
    }

    /**
     * Creates a holder of the view type the adapter reports for that position, binds it, then
     * clicks its item view, because the rows are never laid out.
     */
    private static void tapRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(row, position);
        row.itemView.performClick();
    }

    @Test
    public void bothOrderListsPageTheBuyersOrdersAndOpenOne() {
        OrderListActivity first = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) first.findViewById(R.id.order_xrv);
        // Orders arrive ten per page: 10 rows at first, 20 after one onLoadMore, then 24 after the
        // next, because the last page holds only the remaining four.
        assertEquals(10, rows(list, 10));
        first.onLoadMore();
        assertEquals(20, rows(list, 20));
        first.onLoadMore();
        assertEquals(24, rows(list, 24));
        tapRow(list, 0);
        // The first row is order 1024, which is consistent with ids counting down from the
        // highest.
        assertEquals("1024", nextStarted(first).getStringExtra("id"));

        OrderListActivity2 second = Robolectric.buildActivity(OrderListActivity2.class).setup().get();
        list = (RecyclerView) second.findViewById(R.id.order_xrv);
        assertEquals(10, rows(list, 10));
        second.onLoadMore();
        assertEquals(20, rows(list, 20));
        // Row 19 in the second list being order 1005 fits ids falling by one per row from 1024:
        // 1024 − 19 = 1005.
        tapRow(list, 19);
        assertEquals("1005", nextStarted(second).getStringExtra("id"));
    }

    @Test
    public void orderDetailShowsItsCodeAndTheBuyerCancelsANewOrder() throws Exception {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", "1001");
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The code image is read back from the ImageView's bitmap and decoded with ZXing's
        // QRCodeReader. Its text must be a fixed prefix, a comma and the order id 1001.
        android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) detail.findViewById(R.id.zing_img)).getDrawable()).getBitmap();
        // RGBLuminanceSource takes packed ARGB ints row by row, which is the layout getPixels
        // fills when the stride equals the width.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("宜商城,1001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        final TextView total = (TextView) detail.findViewById(R.id.sumtotal);
        // The total is filled in by a request, so the test waits for 11.00 to confirm the order
        // has loaded before cancelling it.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return total.getText().toString().contains("11.00");
            }
        });
        // Cancelling first opens a confirmation dialog, and the test presses its sure button to go
        // ahead.
        detail.findViewById(R.id.commit_order_tex).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure_btn).performClick();
        // After the push for order 1001 is stored, three things must hold: the order's s_zt is 1,
        // the push goes to a single phone number, and the detail screen is finishing.
        StandIn.waitFor(() -> server.store().find("pushes", "id", "1001") != null);
        assertEquals("1", Store.str(server.store().find("mall_shop_orders", "id", "1001"), "s_zt"));
        assertEquals("[\"13800000002\"]", Store.str(server.store().find("pushes", "id", "1001"), "receive"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void preparingOrderIsCancelledByTheBuyerAndThePushNamesItsNumber() {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new android.content.Intent().putExtra("id", "1002")).setup().get();
        // This order's total is 12.00, which is the sign that its details have loaded.
        StandIn.waitFor(() -> text(detail, R.id.sumtotal).contains("12.00"));
        detail.findViewById(R.id.commit_order_tex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        StandIn.waitFor(() -> server.store().find("pushes", "id", "1002") != null);
        assertEquals("1", Store.str(server.store().find("mall_shop_orders", "id", "1002"), "s_zt"));
        // The push message text includes the order number, 1002 in this test.
        assertEquals("订单1002已取消", Store.str(server.store().find("pushes", "id", "1002"), "msg"));
    }

    /**
     * Waits for exactly count rows and then asserts the count, so the test fails with the real
     * number if the wait ran out.
     */
    private static ListView addressList(final ManAddaActivity screen, final int count) {
        final ListView list = (ListView) screen.findViewById(R.id.addresslist_lv);
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getCount() == count;
            }
        });
        assertEquals(count, list.getAdapter().getCount());
        return list;
    }

    /**
     * A row matches when its address text ends with the stored receive_address for that
     * receive_id, so any text in front of the address is allowed. An AssertionError is thrown when
     * no row matches.
     */
    private static android.view.View addressRow(ListView list, String receiveId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.addrees_tex)).getText().toString()
                    .endsWith(Store.str(server.store().find("addresses", "receive_id", receiveId), "receive_address"))) {
                return row;
            }
        }
        throw new AssertionError("no row for address " + receiveId);
    }

    private static List<JsonObject> addresses() {
        // These are uid 1's addresses in store order. The add test treats index 2 as the one it
        // creates after the two seeded ones.
        return server.store().findAll("addresses", "uid", "1");
    }

    @Test
    public void addressesAreAddedWithThePickerEditedMadeDefaultAndDeleted() {
        ManAddaActivity manage = Robolectric.buildActivity(ManAddaActivity.class).setup().get();
        // Two seeded addresses must be listed before a new one is added.
        addressList(manage, 2);
        manage.findViewById(R.id.add_tex).performClick();
        final AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, nextStarted(manage)).setup().get();
        type(add, R.id.name_edt, "张三");
        // A five-digit phone number must be refused with the wrong-phone toast when update is
        // pressed.
        type(add, R.id.phoneNum_edt, "12345");
        type(add, R.id.addrees_edt, "幸福路8号");
        add.findViewById(R.id.update_btn).performClick();
        waitForToast("请输入正确的手机号");
        type(add, R.id.phoneNum_edt, "13800000009");
        // The region picker's first button is reached by position: the content view's first child,
        // then that child's first child, then its second child.
        add.findViewById(R.id.siv_address).performClick();
        android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) buttons.getChildAt(0)).getChildAt(1).performClick();
        add.findViewById(R.id.update_btn).performClick();
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return add.isFinishing();
            }
        });
        // The new address is the third one stored for uid 1. Picking a region must have filled in
        // its receive_city and location_id.
        JsonObject added = addresses().get(2);
        assertEquals("13800000009", Store.str(added, "tel"));
        assertTrue(!Store.str(added, "receive_city").isEmpty() && !Store.str(added, "location_id").isEmpty());
        assertTrue(add.isFinishing());

        // A fresh manage screen is built so the list loads again from the server and shows all
        // three addresses.
        manage = Robolectric.buildActivity(ManAddaActivity.class).setup().get();
        ListView list = addressList(manage, 3);
        addressRow(list, "3").findViewById(R.id.edit_btn).performClick();
        EditAddrActivity edit = Robolectric.buildActivity(EditAddrActivity.class, nextStarted(manage)).setup().get();
        type(edit, R.id.addrees_edt, "幸福路9号");
        edit.findViewById(R.id.update_btn).performClick();
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return "幸福路9号".equals(Store.str(server.store().find("addresses", "receive_id", "3"), "receive_address"));
            }
        });
        assertEquals("幸福路9号", Store.str(server.store().find("addresses", "receive_id", "3"), "receive_address"));

        // Making address 2 the default must leave exactly one row in the whole addresses table
        // with is_default 1.
        addressRow(list, "2").findViewById(R.id.isdefalut).performClick();
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return "1".equals(Store.str(server.store().find("addresses", "receive_id", "2"), "is_default"));
            }
        });
        assertEquals(1, server.store().findAll("addresses", "is_default", "1").size());
        // Deleting address 1 brings the list back to two rows and removes that address from the
        // store.
        addressRow(list, "1").findViewById(R.id.del_btn).performClick();
        addressList(manage, 2);
        assertEquals(null, server.store().find("addresses", "receive_id", "1"));
    }

    @Test
    public void pushedSuggestionIsRatedByItsOwnerAndAnsweredByStaff() {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), JpushSuggActivity.class);
        // This screen shows suggestion 1. Once its reply text has loaded, the test rates it 4 and
        // submits the rating.
        JpushSuggActivity own = Robolectric.buildActivity(JpushSuggActivity.class, intent.putExtra("id", "1")).setup().get();
        final TextView reply = (TextView) own.findViewById(R.id.repley_name);
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return reply.getText().length() > 0;
            }
        });
        ((android.widget.RatingBar) own.findViewById(R.id.manyidu_rb)).setRating(4);
        // Submitting the rating sets zt to 9 and stores the score 4, as a string, in fen.
        own.findViewById(R.id.pingjia_btn).performClick();
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return "9".equals(Store.str(server.store().find("suggestions", "id", "1"), "zt"));
            }
        });
        assertEquals("4", Store.str(server.store().find("suggestions", "id", "1"), "fen"));

        // The copy takes every field from suggestion 1 and then overrides id, user and zt, so it
        // opens on the same screen under different conditions.
        JsonObject other = server.store().find("suggestions", "id", "1").deepCopy(); // another owner's, not answered
        other.addProperty("id", "2");
        other.addProperty("user", "13800000002");
        other.addProperty("zt", "1");
        server.store().add("suggestions", other);
        // The same intent is reused, and putExtra replaces the id with 2.
        final JpushSuggActivity staff = Robolectric.buildActivity(JpushSuggActivity.class, intent.putExtra("id", "2")).setup().get();
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                // For this record, the screen must show the huifu_ll reply area and fill the title
                // before the reply is typed.
                return staff.findViewById(R.id.huifu_ll).getVisibility() == android.view.View.VISIBLE
                        && text(staff, R.id.baoxiu_title_tex).length() > 0;
            }
        });
        type(staff, R.id.kefu_repley_edt, "已安排电工维修");
        staff.findViewById(R.id.huifu_btn).performClick();
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                // Sending the reply sets zt to 5 and stores the typed text in kefu_memo.
                return "5".equals(Store.str(server.store().find("suggestions", "id", "2"), "zt"));
            }
        });
        assertEquals("已安排电工维修", Store.str(server.store().find("suggestions", "id", "2"), "kefu_memo"));
    }
}
