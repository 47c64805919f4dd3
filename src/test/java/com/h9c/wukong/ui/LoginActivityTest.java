/*
 * Tests the login screen and the NetworkRequest helper against the local API server. Each test
 * builds a fresh LoginActivity after making sure the server is up, and register creates users
 * straight through the API with a new phone number each time. The login tests type into the two
 * fields and click, then use TestServer.waitFor to pump the main looper until the background reply
 * has been handled. The last test calls NetworkRequest directly and records the order of listener
 * callbacks for a good reply, a reply with a failure code, and a URL outside the API.
 */
package com.h9c.wukong.ui;

import android.content.Context;
import android.widget.EditText;

import com.h9c.wukong.R;
import com.h9c.wukong.TestServer;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.BaseEntity;
import com.h9c.wukong.model.reportitem.ReportItemRootEntity;
import com.h9c.wukong.utils.EncryptUtil;
import com.h9c.wukong.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.h9c.wukong.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    /** Registers a user directly with the server, as the register screen would. */
    public static String register(String password) throws Exception {
        // newPhone returns a 139 number that earlier tests have not used, so registration never
        // hits a phone that is already taken.
        String phone = TestServer.newPhone();
        TestServer.register(phone, password);
        return phone;
    }

    /**
     * This only fills the fields and clicks; any server reply arrives later, so callers must wait
     * for it themselves.
     */
    private void login(String user, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.username_text)).setText(user);
        ((EditText) activity.findViewById(R.id.password_text)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void emptyFieldsAreRefusedBeforeSending() throws Exception {
        // These toasts are checked right after the click, without waitFor, so each refusal must
        // happen before any request is sent.
        login("", "secret1");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        login("13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredUserLogsIn() throws Exception {
        String phone = register("secret1");
        // TestServer.register also goes through HttpRequest, so recording starts after it and
        // scheme() sees only the app's login call.
        List<String> urls = TestServer.recordUrls();
        login(phone, "secret1");
        // The screen finishing marks a successful login; waitFor fails after 500 rounds of about
        // 20 ms.
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        MainApplication app = MainApplication.getInstance();
        assertTrue(app.isLogin);
        assertTrue(app.userId.length() > 0);
        assertEquals("0", app.authStatus);
        assertEquals(phone, PreferenceManager.getString("USERNAME", "USER_NAME"));
        assertEquals(EncryptUtil.encryptMD5("secret1"), PreferenceManager.getString("USERNAME", "PWD"));
        assertEquals("https", TestServer.scheme(urls, "wukong.login"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        String phone = register("secret1");
        login(phone, "wrong99");
        TestServer.waitFor(toast("用户名或密码错误"));
        assertTrue(!activity.isFinishing());
        assertNull(MainApplication.getInstance().userId);
    }

    @Test
    public void networkRequestRoutesEachReply() throws Exception {
        final List<String> calls = new ArrayList<String>();
        ResultListener listener = new ResultListener() {
            public void onSucess(Object obj) {
                calls.add("success " + ((BaseEntity) obj).getRESPCODE());
            }

            public void onFail(Object obj) {
                calls.add("fail");
            }

            public void onFinally() {
                calls.add("finally");
            }
        };
        NetworkRequest request = new NetworkRequest(activity);
        request.mapRequest("wukong.report_item", new MapParams().toMap(), ReportItemRootEntity.class, listener);
        // Each reply should give two callbacks, the outcome and then onFinally, so two entries
        // mean the request is done.
        TestServer.waitFor(size(calls, 2));
        assertEquals("[success 0, finally]", calls.toString());

        calls.clear();
        // The server does not know this user name, so the listener should get onFail and the
        // server's message should show as a toast.
        request.mapRequest("wukong.login", new MapParams().put("USER_NAME", "nobody").put("PASSWORD", "x").toMap(),
                BaseEntity.class, listener);
        TestServer.waitFor(size(calls, 2));
        assertEquals("[fail, finally]", calls.toString());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        calls.clear();
        // A full image URL is passed instead of a method name; the expected result is onFail with
        // the generic service-error toast.
        request.mapRequest("http://api.service.example/files/icon.png", new MapParams().toMap(), BaseEntity.class,
                listener);
        TestServer.waitFor(size(calls, 2));
        assertEquals("[fail, finally]", calls.toString());
        assertEquals("服务异常", ShadowToast.getTextOfLatestToast());
    }

    private static Callable<Boolean> size(final List<String> list, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.size() >= n;
            }
        };
    }
}
