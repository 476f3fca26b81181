/*
 * Sends requests through Xutils to the server that ServerTest starts once for the whole class, and
 * reads the decrypted replies with JsonUtil. post waits for the reply and decrypts it.
 * envelopeCall wraps the data with RequestUtils before posting, and login builds on envelopeCall
 * with a hashed password. The tests cover the config reply, password checks, registration with an
 * issued code, and the need for a session cookie. The last test covers JsonUtil's null results for
 * input it cannot read.
 */
package com.prisadex.elife.apk;

import android.content.Context;

import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;

import org.junit.AfterClass;
import org.xutils.http.cookie.DbCookieStore;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Requests through Xutils and the real RequestUtils envelope to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoreRequestTest extends ServerTest {

    /**
     * Prefix for the captcha and registration paths used by registeringNeedsTheIssuedCode.
     */
    private static final String PROPERTY = "http://property.example:8380/property-appserver/v1/";
    /**
     * The call blocks the test by running the main looper until Xutils delivers the reply, for at
     * most 10 s. Only then is the reply decrypted.
     */
    private static String post(final String url, final Map<String, String> params) {
        final Context context = RuntimeEnvironment.getApplication();
        return JsonUtil.decrypt(StandIn.reply(new StandIn.Request() {
            @Override
            public void send(Xutils.XCallBack callBack) {
                Xutils.getInstance().post(context, url, params, false, callBack);
            }
        }));
    }

    private static String envelopeCall(String url, Map<String, Object> data) {
        return post(url, RequestUtils.getParams(RequestUtils.getRequestHeader(data)));
    }

    private static String login(String user, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", user);
        params.put("password", Utils.MD5(password));
        return envelopeCall(Constant.LOGIN, params);
    }

    @Test
    public void configReplyIsDecryptedAndRead() {
        Map<String, Object> params = new HashMap<>();
        params.put("key", "yiju_config");
        String result = post("https://portal.example/portal/config/noauth/getConfigInfo",
                RequestUtils.getBaseParams(RequestUtils.getRequestHeader(RequestUtils.getParams(params))));
        assertTrue(JsonUtil.isCallBack(result));
        String owner = JsonUtil.getTargetString(JsonUtil.getTargetString(
                JsonUtil.getTargetString(result, "data"), "product"), "owner");
        // The config reply names the running server's base URL as its picture server. This only
        // holds if the reply was decrypted and each of the three nested lookups found its key.
        assertEquals(server.baseUrl() + "/pics", JsonUtil.getTargetString(owner, "pictureServer"));
    }

    @Test
    public void loginChecksThePassword() {
        String ok = login("13800000001", "123456");
        assertTrue(JsonUtil.isCallBack(ok));
        assertNotNull(JsonUtil.getTargetString(JsonUtil.getTargetString(ok, "data"), "token"));

        // A wrong password gives a reply that isCallBack rejects, with the reason carried under
        // errorMsg.
        String wrong = login("13800000001", "000000");
        assertFalse(JsonUtil.isCallBack(wrong));
        assertEquals("用户名或密码错误", JsonUtil.getTargetString(wrong, "errorMsg"));
    }

    @Test
    public void registeringNeedsTheIssuedCode() {
        String phone = "13900000077";
        Map<String, Object> code = new HashMap<>();
        code.put("type", 1);
        code.put("phone", phone);
        // The server records the code it issues for this phone, and server.lastCode reads it back.
        assertTrue(JsonUtil.isCallBack(envelopeCall(PROPERTY + "captcha/getcode", code)));

        Map<String, Object> regist = new HashMap<>();
        regist.put("username", phone);
        regist.put("password", Utils.MD5("abc123"));
        // This picks a code that cannot match the issued one. If the issued code is "000000" it
        // sends "111111"; otherwise it sends "000000".
        regist.put("code", "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        regist.put("r_code", "");
        assertFalse(JsonUtil.isCallBack(envelopeCall(PROPERTY + "account/regist", regist)));
        // The rejected registration must not have created the account, so logging in with its
        // password fails.
        assertFalse(JsonUtil.isCallBack(login(phone, "abc123")));

        regist.put("code", server.lastCode(phone));
        assertTrue(JsonUtil.isCallBack(envelopeCall(PROPERTY + "account/regist", regist)));
        assertTrue(JsonUtil.isCallBack(login(phone, "abc123")));
    }

    @Test
    public void authCallsNeedASession() {
        // The cookie store is shared by every request in this JVM. Clearing it keeps a session
        // left by an earlier login from letting the first call through.
        DbCookieStore.INSTANCE.removeAll();
        String before = envelopeCall(Constant.UserInfo, new HashMap<String, Object>());
        // Without a session, the call fails with errorCode "9996".
        assertEquals("9996", JsonUtil.getTargetString(before, "errorCode"));
        // The login reply is ignored here; only the session cookie it leaves in the store matters.
        login("13800000001", "123456");
        String after = envelopeCall(Constant.UserInfo, new HashMap<String, Object>());
        assertTrue(JsonUtil.isCallBack(after));
    }

    @Test
    public void getTargetStringIsNullForMissingKeyOrBadJson() {
        assertNull(JsonUtil.getTargetString("{\"a\":1}", "b"));
        assertNull(JsonUtil.getTargetString("not json", "a"));
        assertNull(JsonUtil.getTargetString(null, "a"));
        // A nested object comes back as its JSON text, not as null.
        assertEquals("{\"c\":2}", JsonUtil.getTargetString("{\"a\":{\"c\":2}}", "a"));
        // Text that is not in the encrypted form decrypts to null.
        assertNull(JsonUtil.decrypt("plain text"));
    }
}
