/*
 * Robolectric tests of the password-change screen, run against the local test server. setUp starts
 * the server and logs in with "secret1", keeping the account's phone so loginCode can later show
 * which password the server accepts. One test reaches the screen through the home tab and the
 * personal screen, then checks the effects of a successful change: logout, a cleared stored
 * password, the pager back on its first page and the login screen opened. The other test checks
 * that two refusals leave both the session and the server password unchanged.
 */
package com.h9c.wukong.ui.usercenter;

import android.support.v4.view.ViewPager;

import com.h9c.wukong.R;
import com.h9c.wukong.TestServer;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.ui.LoginActivity;
import com.h9c.wukong.ui.TabMainActivity;
import com.h9c.wukong.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.h9c.wukong.ui.usercenter.PersonalActivityTest.finishing;
import static com.h9c.wukong.ui.usercenter.PersonalActivityTest.logIn;
import static com.h9c.wukong.ui.usercenter.PersonalActivityTest.loginCode;
import static com.h9c.wukong.ui.usercenter.PersonalActivityTest.started;
import static com.h9c.wukong.ui.usercenter.PersonalActivityTest.toastAfterClick;
import static com.h9c.wukong.ui.usercenter.PersonalActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {
    /**
     * Phone number of the account that setUp logs in; both tests use it with loginCode to read the
     * server-side password state.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        // The server is started before logIn, so every test begins from the same account with
        // "secret1" as the old password.
        TestServer.start();
        phone = logIn("secret1");
    }

    /**
     * Fills the old, new and confirm fields in that order, with the shared type helper, before a
     * tap on finish_btn.
     */
    private void fill(ModifyPasswordActivity activity, String old, String password, String confirm) {
        type(activity, R.id.old_text, old);
        type(activity, R.id.pwd_text, password);
        type(activity, R.id.confirm_pwd_text, confirm);
    }

    @Test
    public void changesPasswordThenLogsOutAndOpensLogin() throws Exception {
        TabMainActivity home = PersonalActivityTest.meTab();
        home.findViewById(R.id.roundImage).performClick();
        PersonalActivity personal = started(home, PersonalActivity.class);
        personal.findViewById(R.id.lay2).performClick();
        ModifyPasswordActivity activity = started(personal, ModifyPasswordActivity.class);

        // Recording starts before the submit, so the edit_pwd request sent by the click is
        // captured and scheme can report it as https.
        List<String> urls = TestServer.recordUrls();
        fill(activity, "secret1", "newpass1", "newpass1");
        assertEquals("密码修改成功", toastAfterClick(activity, R.id.finish_btn));
        assertEquals("https", TestServer.scheme(urls, "wukong.edit_pwd"));
        assertTrue(activity.isFinishing());
        // The personal screen finishes after the change screen does, so the test polls for it
        // rather than asserting right away.
        TestServer.waitFor(finishing(personal));
        assertFalse(MainApplication.getInstance().isLogin);
        // The stored password under USERNAME/PWD is emptied, so a later start cannot log in again
        // with the old one.
        assertEquals("", PreferenceManager.getString("USERNAME", "PWD"));
        // After logout the home pager is back on page 0, the first tab.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.mainViewPager)).getCurrentItem());
        started(home, LoginActivity.class);
        // Expected codes: "0" for the new password, which the server accepts, and "1" for the old
        // one, which it now refuses.
        assertEquals("0", loginCode(phone, "newpass1"));
        assertEquals("1", loginCode(phone, "secret1"));
    }

    @Test
    public void refusesShortPasswordAndWrongOldPassword() throws Exception {
        // Built directly, without the navigation path; it depends on the login done in setUp.
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // "12345" has five characters, one below the 6–16 range named in the toast.
        fill(activity, "secret1", "12345", "12345");
        assertEquals("密码需为6-16位", toastAfterClick(activity, R.id.finish_btn));
        fill(activity, "wrong99", "newpass1", "newpass1");
        assertEquals("原密码错误", toastAfterClick(activity, R.id.finish_btn));
        // Neither refusal closes the screen, ends the session or changes the password on the
        // server.
        assertFalse(activity.isFinishing());
        assertTrue(MainApplication.getInstance().isLogin);
        assertEquals("0", loginCode(phone, "secret1"));
    }
}
