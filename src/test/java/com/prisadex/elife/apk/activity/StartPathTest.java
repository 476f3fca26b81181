/*
 * Drives the app's launch, sign-in and first screens through Robolectric, the way a user would,
 * and checks both what appears on screen and what lands in MyApplication.sp or in the `server`
 * object's store. The static helpers nextStarted, waitForToast, type and logIn are shared with
 * VoteTest, which calls logIn before each of its tests. Work started by a click finishes
 * asynchronously, so tests never assert right after a click; they first poll a condition through
 * StandIn.idleUntil. Every test starts with the cookie store cleared, so a session from one test
 * cannot leak into the next.
 */
package com.prisadex.elife.apk.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.ServerTest;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.utils.Utils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path as a user walks it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends ServerTest {

    @Before
    public void noSession() {
        // DbCookieStore.INSTANCE is a process-wide singleton, so without this a login made in an
        // earlier test would keep its session cookie and change what the server answers.
        DbCookieStore.INSTANCE.removeAll();
    }

    /** Runs the main looper until the activity starts another one; returns that intent. */
    static Intent nextStarted(final Activity activity) {
        // The anonymous Condition can only capture final locals, so a one-element array carries
        // the intent out of met(). getNextStartedActivity removes the intent it returns, so a
        // second call yields the next activity started. The upgrade test relies on this to read
        // the unknown-sources intent and then the install intent.
        final Intent[] next = new Intent[1];
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * Polls until the latest toast has exactly this text. The assert repeats the check so that a
     * wait that ends without the toast fails with expected and actual text rather than passing
     * silently.
     */
    public static void waitForToast(final String text) {
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * setText fires the EditText's text watchers just as typing would, so the screen's own
     * listeners see the value.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen and returns the screen it opened. */
    static Intent logIn(String phone, String password) {
        // setup() drives the activity through create, start and resume, so its views and click
        // listeners exist before the fields are filled. The intent returned is whichever screen
        // the login response opens, so callers check its class to tell success from failure.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_edt, phone);
        type(login, R.id.login_pwd_edt, password);
        login.findViewById(R.id.login_btn).performClick();
        return nextStarted(login);
    }

    @Test
    public void splashFetchesConfigThenOpensGuideOnFirstLaunch() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With fresh preferences "is_first" reads false, so this run takes the first-launch
        // branch. The asserts then show that the same run wrote the picture server from the
        // fetched config and set the flags that switch that branch off next time.
        Intent next = nextStarted(start);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/pics", MyApplication.sp.getString("pictureServer", ""));
        assertTrue(MyApplication.sp.getBoolean("is_first", false));
        assertTrue(MyApplication.sp.getBoolean("isCacheAd", false));
    }

    @Test
    public void splashOpensLoginOrMainByLoginState() {
        // Marking the guide as already seen sends the splash to login when "islogin" is unset and
        // to the main screen once it is set; only that one flag changes between the two runs.
        MyApplication.sp.edit().putBoolean("is_first", true).commit();
        Intent next = nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        MyApplication.sp.edit().putBoolean("islogin", true).commit();
        next = nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashShowsTheAdCachedByTheLastRunWithCountdownAndSkip() {
        MyApplication.sp.edit().putBoolean("is_first", true).commit();
        // A first splash run caches the ad list in "cacheAd"; the second run below is the one
        // expected to show it.
        nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
        assertTrue(MyApplication.sp.getString("cacheAd", "").contains("ad_list"));

        MyApplication.sp.edit().putBoolean("islogin", true).putString("user", "13800000001").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.ad_rl).getVisibility());
        // Advancing the main looper by one second lets the countdown tick, after which the button
        // text should end in "s".
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(((TextView) start.findViewById(R.id.countDowm_btn)).getText().toString().endsWith("s"));
        start.findViewById(R.id.countDowm_btn).performClick();
        assertEquals(View.GONE, start.findViewById(R.id.ad_rl).getVisibility());
        // The skip click leads to a stats record with action "2". The wait polls the server store
        // for that row, and the row is then expected to carry the phone saved in "user" above.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return server.store().find("stats", "action", "2") != null;
            }
        });
        assertEquals("13800000001", server.store().find("stats", "action", "2").get("user").getAsString());
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNothing() {
        org.robolectric.android.controller.ActivityController<StartActivity> splash =
                Robolectric.buildActivity(StartActivity.class).setup();
        // Taking the splash through pause, stop and destroy right after setup leaves any delayed
        // navigation pending against an activity that is gone.
        splash.pause().stop().destroy();
        // The condition turns true only once about four seconds of wall-clock time have passed, so
        // idleUntil keeps processing work for that long. Any navigation still queued would have
        // run and left an intent in the shadow.
        final long end = System.currentTimeMillis() + 4000;
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return System.currentTimeMillis() > end;
            }
        });
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void guideLeadsToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.enter_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void loginStoresWhatTheOtherScreensRead() {
        // The asserts that follow list the preference keys other screens read after login: the
        // login flag, the raw password under "str", the role flag, the current-user JSON naming
        // the seeded community, and a non-null token.
        Intent next = logIn("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MyApplication.sp.getBoolean("islogin", false));
        assertEquals("123456", MyApplication.sp.getString("str", ""));
        assertTrue(MyApplication.sp.getBoolean("isNotRole", false));
        assertTrue(MyApplication.sp.getString("curentUser", "").contains("阳光花园"));
        assertNotNull(MyApplication.sp.getString("token", null));
    }

    @Test
    public void loginWithWrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_edt, "13800000001");
        type(login, R.id.login_pwd_edt, "999999");
        login.findViewById(R.id.login_btn).performClick();
        // The expected toast text is the message the server returns for a bad password, and
        // "islogin" must stay unset.
        waitForToast("用户名或密码错误");
        assertFalse(MyApplication.sp.getBoolean("islogin", false));
    }

    @Test
    public void registerWithTheIssuedCodeThenLogIn() {
        String phone = "13911112222";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.regitPhone_edt, phone);
        // server.lastCode(phone) is read only after the success toast, because the code exists
        // only once the send request has been answered.
        register.findViewById(R.id.authCode_btn).performClick();
        waitForToast("短信发送成功！");
        type(register, R.id.registCode_edt, server.lastCode(phone));
        type(register, R.id.regitNewPwd_edt, "abc123");
        register.findViewById(R.id.regist_btn).performClick();
        // Registering returns to login, and logging in with the new password proves the account
        // was really created.
        assertEquals(LoginActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), logIn(phone, "abc123").getComponent().getClassName());
    }

    @Test
    public void registerWithAWrongCodeIsRefused() {
        String phone = "13911113333";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.regitPhone_edt, phone);
        register.findViewById(R.id.authCode_btn).performClick();
        waitForToast("短信发送成功！");
        // Picks a code guaranteed to differ from the one issued. If the server issued "000000" the
        // test types "111111"; otherwise it types "000000". It then checks that no user row was
        // created.
        type(register, R.id.registCode_edt, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        type(register, R.id.regitNewPwd_edt, "abc123");
        register.findViewById(R.id.regist_btn).performClick();
        waitForToast("验证码错误");
        assertEquals(null, server.store().find("users", "username", phone));
    }

    @Test
    public void forgetPasswordSetsANewOne() {
        String phone = "13800000002";
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.user_amend_edt, phone);
        forget.findViewById(R.id.authcode_amend_btn).performClick();
        // Unlike registration, this waits on server.lastCode itself becoming non-null rather than
        // on a toast, so the typed code is never read before it exists.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return server.lastCode("13800000002") != null;
            }
        });
        type(forget, R.id.authcode_amend_edt, server.lastCode(phone));
        type(forget, R.id.pwd_amend_edt, "newpwd1");
        type(forget, R.id.surepwd_amend_edt, "newpwd1");
        forget.findViewById(R.id.regist_amend_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(forget).getComponent().getClassName());
        // The store keeps the password as Utils.MD5 of the plain text, so the comparison hashes
        // "newpwd1" the same way.
        assertEquals(Utils.MD5("newpwd1"), server.store().find("users", "username", phone).get("password").getAsString());
    }

    @Test
    public void setInfoSavesTheNickname() {
        MyApplication.sp.edit().putString("user", "13800000002").commit();
        // The "login" extra set to "1" selects the path that ends on the main screen. The nickname
        // is saved for the phone in "user", which is why that key is set first.
        SetInfoActivity setInfo = Robolectric.buildActivity(SetInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetInfoActivity.class).putExtra("login", "1")).setup().get();
        type(setInfo, R.id.nickName_edt, "小王");
        setInfo.findViewById(R.id.submit_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(setInfo).getComponent().getClassName());
        assertEquals("小王", server.store().find("users", "username", "13800000002").get("nickname").getAsString());
    }

    @Test
    public void userStatementShowsTheAssetPage() {
        UserStatementActivity statement = Robolectric.buildActivity(UserStatementActivity.class).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) statement.findViewById(R.id.statement_content);
        // Only the end of the last loaded URL is checked, so the test does not depend on the asset
        // path prefix.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("statement.html"));
    }

    @Test
    public void roleListPicksARoleForTheHomeScreen() {
        logIn("13800000001", "123456");
        final RoleListActivity roles = Robolectric.buildActivity(RoleListActivity.class).setup().get();
        final android.widget.ListView list = (android.widget.ListView) roles.findViewById(R.id.role_lv);
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                // The wait requires more than two rows before position 3 is built below.
                return list.getAdapter() != null && list.getAdapter().getCount() > 2;
            }
        });
        // getView builds a fresh row view and clicks it directly, so the row's own click listener
        // runs rather than the list's item click.
        list.getAdapter().getView(3, null, list).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(roles).getComponent().getClassName());
        assertTrue(roles.isFinishing());
        assertTrue(MyApplication.sp.getString("curentUser", "").contains("\"lx\""));
    }

    @Test
    public void mainScreenSwitchesTabsAndCachesServerData() {
        logIn("13800000001", "123456");
        // These system properties are set before MainActivity starts; the test then expects "area"
        // and "region" to hold the same city and district.
        System.setProperty("amap.city", "十堰市");
        System.setProperty("amap.district", "茅箭区");
        StandIn.grantMainScreenPermissions();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen fills several preference keys from separate responses, so the wait
        // covers the ads, the door key and the region together.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return MyApplication.sp.contains("OpenDoorAds") && MyApplication.sp.contains("user_door_key")
                        && "茅箭区".equals(MyApplication.sp.getString("region", ""));
            }
        });
        assertEquals("十堰市", MyApplication.sp.getString("area", ""));
        assertTrue(MyApplication.sp.getString("user_door_key", "").contains("sn"));

        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.radio_group);
        tabs.check(R.id.radio_serve);
        // tabs.check only queues the fragment switch. Without executePendingTransactions the new
        // fragment's views, such as newInfo_list, would not exist yet for findViewById.
        main.getSupportFragmentManager().executePendingTransactions();
        final android.widget.ListView posts = (android.widget.ListView) main.findViewById(R.id.newInfo_list);
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return posts.getAdapter() != null && posts.getAdapter().getCount() > 0;
            }
        });
        assertTrue(posts.isShown());
        // Exactly four posts are expected, the count of entries the server supplies for this user.
        assertEquals(4, posts.getAdapter().getCount());
        tabs.check(R.id.radio_me);
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.phone_tex)).getText().toString());
        tabs.check(R.id.radio_home);
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.findViewById(R.id.homeRefresh).isShown());

        // A first back press only shows the exit-confirmation toast, so the activity stays open
        // for the assertion.
        main.onBackPressed();
        assertEquals("再按一次返回键,将退出宜起来!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatTabSaysWhenWechatIsMissing() {
        // No login precedes this test. Picking the radio_bar tab checks for WeChat, which the
        // Robolectric environment does not have installed by default, so the "not installed" toast
        // appears.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.radio_group)).check(R.id.radio_bar);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upgradeDownloadsTheApkTheInstallerOpens() {
        // The download path is checked under external storage, so storage is marked mounted before
        // the activity starts.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        StandIn.grantMainScreenPermissions();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The upgrade dialog is expected to appear from an asynchronous check after startup, so
        // the wait polls for the latest dialog having its go button.
        StandIn.idleUntil(new StandIn.Condition() {
            @Override
            public boolean met() {
                return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                        && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.up_go_btn) != null;
            }
        });
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.up_go_btn).performClick();
        Intent unknownSources = nextStarted(main);
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, unknownSources.getAction());
        // Answering the settings intent with RESULT_OK stands for the user allowing installs from
        // this app; only after that is the install intent expected.
        shadowOf(main).receiveResult(unknownSources, Activity.RESULT_OK, new Intent());
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        java.io.File apk = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "elife.apk");
        // The saved file must be exactly 65536 bytes, the size of the package the server offers,
        // showing the whole download was written before the installer opened.
        assertEquals(65536, apk.length());
    }
}
