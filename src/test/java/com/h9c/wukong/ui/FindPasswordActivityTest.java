/*
 * Tests the find-password screen, opened through the login screen's button, against the local API
 * server that TestServer starts. One test walks the whole reset: it asks for an SMS code, reads
 * that code back from the server log, submits a new password, and then logs in to check that only
 * the new password works and that all three API calls went over https. The other test checks each
 * refusal in turn (unregistered phone, short password, wrong code) and confirms that the old
 * password still works afterwards.
 */
package com.h9c.wukong.ui;

import com.h9c.wukong.R;
import com.h9c.wukong.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.h9c.wukong.ui.RegistActivityTest.fill;
import static com.h9c.wukong.ui.RegistActivityTest.fromLogin;
import static com.h9c.wukong.ui.RegistActivityTest.login;
import static com.h9c.wukong.ui.usercenter.PersonalActivityTest.loginCode;
import static com.h9c.wukong.ui.usercenter.PersonalActivityTest.toastAfterClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    private FindPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        // login() starts the server before it builds the login screen, so every test gets a
        // running server and a fresh screen.
        activity = fromLogin(login(), R.id.find_pwd_btn, FindPasswordActivity.class);
    }

    @Test
    public void resetsPasswordWithSmsCode() throws Exception {
        String phone = LoginActivityTest.register("secret1");
        // Recording starts after the user is registered, so the list holds only the screen's own
        // requests.
        List<String> urls = TestServer.recordUrls();
        fill(activity, phone, "", "", "");
        assertEquals("获取验证码成功", toastAfterClick(activity, R.id.getCode_btn));
        // The SMS code is read from the server log only after the get-code toast has appeared.
        fill(activity, phone, TestServer.smsCode(phone, "2"), "newpass1", "newpass1");
        assertEquals("密码重置成功", toastAfterClick(activity, R.id.submit_btn));
        assertTrue(activity.isFinishing());
        assertEquals("0", loginCode(phone, "newpass1"));
        assertEquals("1", loginCode(phone, "secret1"));
        assertEquals("https", TestServer.scheme(urls, "wukong.get_code"));
        assertEquals("https", TestServer.scheme(urls, "wukong.check_code"));
        assertEquals("https", TestServer.scheme(urls, "wukong.modify_passwd"));
    }

    @Test
    public void refusesUnregisteredPhoneShortPasswordAndWrongCode() throws Exception {
        fill(activity, TestServer.newPhone(), "", "", "");
        assertEquals("该手机号未注册", toastAfterClick(activity, R.id.getCode_btn));

        String phone = LoginActivityTest.register("secret1");
        fill(activity, phone, "", "", "");
        assertEquals("获取验证码成功", toastAfterClick(activity, R.id.getCode_btn));
        String code = TestServer.smsCode(phone, "2");
        fill(activity, phone, code, "12345", "12345");
        assertEquals("密码至少为六位", toastAfterClick(activity, R.id.submit_btn));
        // Picks a code that always differs from the real one: 000001 if the real code happens to
        // be 000000, and 000000 otherwise.
        fill(activity, phone, code.equals("000000") ? "000001" : "000000", "newpass1", "newpass1");
        assertEquals("验证码错误", toastAfterClick(activity, R.id.submit_btn));
        assertFalse(activity.isFinishing());
        assertEquals("0", loginCode(phone, "secret1"));
    }
}
