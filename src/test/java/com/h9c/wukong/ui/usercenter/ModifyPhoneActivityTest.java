/*
 * Robolectric tests of the phone-change screen against the local test server. The flow takes two
 * taps: getCode_btn asks for an SMS code for the new number after the password and number are
 * checked, and finish_btn submits that code. setUp logs in with "secret1". The success test then
 * confirms that the session ended, that the stored user name is now the new number and that only
 * the new number logs in. The failure test walks through four refusals, in order, on the same
 * screen and then checks that the old number still works.
 */
package com.h9c.wukong.ui.usercenter;

import com.h9c.wukong.R;
import com.h9c.wukong.TestServer;
import com.h9c.wukong.app.MainApplication;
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
public class ModifyPhoneActivityTest {
    /**
     * Phone number of the account setUp logs in; after a change it must be refused, and after a
     * refusal it must still be accepted.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Logs in with "secret1", the password that fill passes as the correct one.
        phone = logIn("secret1");
    }

    /**
     * Fills the password, the new number and the SMS code in that order; the code is "" when only
     * getCode_btn will be tapped.
     */
    private void fill(ModifyPhoneActivity activity, String password, String newPhone, String code) {
        type(activity, R.id.password_text, password);
        type(activity, R.id.phone_text, newPhone);
        type(activity, R.id.code_text, code);
    }

    @Test
    public void changesPhoneWithSmsCodeThenLogsOut() throws Exception {
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.lay3).performClick();
        ModifyPhoneActivity activity = started(personal, ModifyPhoneActivity.class);
        // A number the server treats as unregistered, as the "获取验证码成功" toast that follows shows.
        String newPhone = TestServer.newPhone();
        // Recording starts before the first tap, so the get_code, check_code and edit_phone
        // requests are all captured for the scheme checks at the end.
        List<String> urls = TestServer.recordUrls();
        fill(activity, "secret1", newPhone, "");
        assertEquals("获取验证码成功", toastAfterClick(activity, R.id.getCode_btn));
        // smsCode reads the code the server issued for newPhone; the "3" is passed to it
        // unchanged.
        fill(activity, "secret1", newPhone, TestServer.smsCode(newPhone, "3"));
        assertEquals("修改手机号码成功", toastAfterClick(activity, R.id.finish_btn));
        assertTrue(activity.isFinishing());
        TestServer.waitFor(finishing(personal));
        assertFalse(MainApplication.getInstance().isLogin);
        // The stored user name now holds the new number, while the stored password under
        // USERNAME/PWD is cleared.
        assertEquals(newPhone, PreferenceManager.getString("USERNAME", "USER_NAME"));
        assertEquals("", PreferenceManager.getString("USERNAME", "PWD"));
        // The same password now logs in only with the new number ("0"); the old number gets "1".
        assertEquals("0", loginCode(newPhone, "secret1"));
        assertEquals("1", loginCode(phone, "secret1"));
        // Each of the three requests in the change flow went out over https.
        assertEquals("https", TestServer.scheme(urls, "wukong.get_code"));
        assertEquals("https", TestServer.scheme(urls, "wukong.check_code"));
        assertEquals("https", TestServer.scheme(urls, "wukong.edit_phone"));
    }

    @Test
    public void refusesBadPhoneWrongPasswordTakenPhoneAndWrongCode() throws Exception {
        ModifyPhoneActivity activity = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        String newPhone = TestServer.newPhone();
        // "1380000000" has only ten digits, so it is refused as a malformed number.
        fill(activity, "secret1", "1380000000", "");
        assertEquals("请输入正确的手机号码", toastAfterClick(activity, R.id.getCode_btn));
        fill(activity, "wrong99", newPhone, "");
        // A well-formed new number with the wrong password is refused on the code request.
        assertEquals("密码错误", toastAfterClick(activity, R.id.getCode_btn));
        // "13800000001" is a number the server already has registered, as the toast shows.
        fill(activity, "secret1", "13800000001", "");
        assertEquals("新手机号已被注册", toastAfterClick(activity, R.id.getCode_btn));
        fill(activity, "secret1", newPhone, "");
        assertEquals("获取验证码成功", toastAfterClick(activity, R.id.getCode_btn));
        // A real code is requested first, so the failure that follows comes from the code check
        // and not from the earlier checks.
        String code = TestServer.smsCode(newPhone, "3");
        // Picks a code that must differ from the one issued: "000001" if the server issued
        // "000000", otherwise "000000".
        fill(activity, "secret1", newPhone, code.equals("000000") ? "000001" : "000000");
        assertEquals("验证码错误", toastAfterClick(activity, R.id.finish_btn));
        assertFalse(activity.isFinishing());
        // After all four refusals the original number still logs in with "secret1".
        assertEquals("0", loginCode(phone, "secret1"));
    }
}
