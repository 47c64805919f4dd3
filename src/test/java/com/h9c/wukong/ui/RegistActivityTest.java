/*
 * Tests the register screen, reached from the login screen, against the local API server, and
 * holds the helpers that FindPasswordActivityTest shares: login, fromLogin and fill. The success
 * test follows the whole sign-up: it requests a code, runs the get-code button's 60-second
 * countdown on the looper clock, submits with the logged code, and then follows the started
 * authentication screen and skips it. The refusal test checks the phone, password and code in
 * order, and finally a phone that is registered elsewhere between the code request and the submit.
 */
package com.h9c.wukong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.h9c.wukong.R;
import com.h9c.wukong.TestServer;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.ui.authen.AuthenTipActivity;
import com.h9c.wukong.utils.EncryptUtil;
import com.h9c.wukong.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import java.util.List;

import static com.h9c.wukong.ui.usercenter.PersonalActivityTest.loginCode;
import static com.h9c.wukong.ui.usercenter.PersonalActivityTest.started;
import static com.h9c.wukong.ui.usercenter.PersonalActivityTest.toastAfterClick;
import static com.h9c.wukong.ui.usercenter.PersonalActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    private LoginActivity login;
    private RegistActivity activity;

    @Before
    public void setUp() throws Exception {
        // The login screen is kept because skipping authentication at the end of the success test
        // must finish it too.
        login = login();
        activity = fromLogin(login, R.id.regist_btn, RegistActivity.class);
    }

    /** Starts the server and opens the login screen. */
    static LoginActivity login() throws Exception {
        TestServer.start();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Opens the screen the login screen's button leads to (register, find password). */
    static <T extends Activity> T fromLogin(LoginActivity login, int button, Class<T> screen) {
        login.findViewById(button).performClick();
        // The clicked login screen goes to started, and its result is returned as the requested
        // screen type.
        return started(login, screen);
    }

    /** Fills the form the register and find-password screens share. */
    static void fill(Activity activity, String phone, String code, String password, String confirm) {
        type(activity, R.id.username_text, phone);
        type(activity, R.id.code_text, code);
        type(activity, R.id.password_text, password);
        type(activity, R.id.conpassword_text, confirm);
    }

    @Test
    public void registersWithSmsCodeThenOpensAuthenticationThatSkipsToHome() throws Exception {
        String phone = TestServer.newPhone();
        List<String> urls = TestServer.recordUrls();
        fill(activity, phone, "", "", "");
        assertEquals("获取验证码成功", toastAfterClick(activity, R.id.getCode_btn));
        Button getCode = (Button) activity.findViewById(R.id.getCode_btn);
        // After a successful request the button stays disabled and shows a countdown label until
        // 60 seconds pass.
        assertFalse(getCode.isEnabled());
        assertEquals("60秒后重新获取", getCode.getText());
        // idleFor moves the main looper clock forward 60 seconds, so the countdown's posted steps
        // run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText());

        // The register code is read under type 1, while the find-password tests read type 2.
        fill(activity, phone, TestServer.smsCode(phone, "1"), "secret1", "secret1");
        assertEquals("注册成功", toastAfterClick(activity, R.id.regist_btn));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthenTipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("regist", next.getStringExtra("source"));
        assertTrue(MainApplication.getInstance().isLogin);
        assertEquals(phone, PreferenceManager.getString("USERNAME", "USER_NAME"));
        assertEquals(EncryptUtil.encryptMD5("secret1"), PreferenceManager.getString("USERNAME", "PWD"));
        assertEquals("0", loginCode(phone, "secret1"));
        assertEquals("https", TestServer.scheme(urls, "wukong.get_code"));
        assertEquals("https", TestServer.scheme(urls, "wukong.check_code"));
        assertEquals("https", TestServer.scheme(urls, "wukong.register"));

        AuthenTipActivity tip = Robolectric.buildActivity(AuthenTipActivity.class, next).setup().get();
        tip.findViewById(R.id.renzhengNoBtn).performClick();
        assertTrue(tip.isFinishing());
        // The skip finishes both the tip screen and the login screen kept from setUp.
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusesBadInputWrongCodeAndTakenPhone() throws Exception {
        // Ten digits, one too few, so the screen refuses the number before asking the server.
        fill(activity, "1380000000", "", "", "");
        assertEquals("请输入正确的手机号码", toastAfterClick(activity, R.id.getCode_btn));
        // A seed user's number (seed users have 138 numbers), so the server says the phone is
        // already registered.
        fill(activity, "13800000001", "", "", "");
        assertEquals("该手机号已注册", toastAfterClick(activity, R.id.getCode_btn));

        String phone = TestServer.newPhone();
        fill(activity, phone, "", "", "");
        assertEquals("获取验证码成功", toastAfterClick(activity, R.id.getCode_btn));
        String code = TestServer.smsCode(phone, "1");
        fill(activity, phone, code, "12345", "12345");
        assertEquals("密码需为6-16位", toastAfterClick(activity, R.id.regist_btn));
        // 000001 if the real code is 000000, otherwise 000000, so the code is always wrong.
        fill(activity, phone, code.equals("000000") ? "000001" : "000000", "secret1", "secret1");
        assertEquals("验证码错误", toastAfterClick(activity, R.id.regist_btn));

        // someone registers the phone between the code and the submit
        TestServer.register(phone, "other1");
        // The real code is sent again, so this refusal comes only from the phone that is now
        // taken.
        fill(activity, phone, code, "secret1", "secret1");
        assertEquals("该手机号已注册", toastAfterClick(activity, R.id.regist_btn));
        assertFalse(activity.isFinishing());
        // userId is still null, so none of the failed attempts stored a user id.
        assertNull(MainApplication.getInstance().userId);
    }
}
