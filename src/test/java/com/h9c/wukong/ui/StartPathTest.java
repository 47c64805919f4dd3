/*
 * Drives the app's start-up path under Robolectric. Each test builds the welcome, guide and tab
 * screens, advances the main looper's clock with idle, and checks which screen or service each one
 * started next. A local test server is started before every test and answers the app's network
 * calls. Tests that depend on its replies poll for the resulting state through TestServer.waitFor
 * instead of asserting at once. Shared state lives in preferences under the USERNAME group and in
 * the MainApplication singleton, which several tests set directly to skip the login screen.
 */
package com.h9c.wukong.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.h9c.wukong.ProcessService;
import com.h9c.wukong.R;
import com.h9c.wukong.TestServer;
import com.h9c.wukong.app.FBConstants;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.ui.authen.AuthenTipActivity;
import com.h9c.wukong.ui.service.DownloadRecommdAppService;
import com.h9c.wukong.ui.usercenter.BlanceActivity;
import com.h9c.wukong.ui.usercenter.OrderDetailReportImageActivity;
import com.h9c.wukong.ui.usercenter.OrderDetailReportNewActivity;
import com.h9c.wukong.ui.usercenter.RechargeActivity;
import com.h9c.wukong.utils.EncryptUtil;
import com.h9c.wukong.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.h9c.wukong.TestServer.apiOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Deleting the cached welcome.jpg means every test starts with no launch image on disk. That
     * is why launchImageIsSavedAndShownOnNextStart can treat a non-empty file as proof that its
     * own start downloaded it.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        new File(FBConstants.SAVEDIR, "welcome.jpg").delete();
    }

    /**
     * Moves the paused main looper's clock forward and runs every task due within that span.
     * idle(0) runs only what is already due, which lets clicks and posted results take effect.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Pops the next activity start recorded on from and compares its class name. A missing start
     * is compared as a null name, so it fails the assertion instead of throwing a
     * NullPointerException. The intent is returned so the caller can build the screen it launches.
     */
    private static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the splash; returns the screen it opened. */
    private static Intent splash(Class<?> expected) {
        // setup drives the welcome screen through create, start and resume, so its splash timer is
        // already counting from here.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The two idles pin the splash delay: nothing has started at 1900 ms, and by 2000 ms the
        // welcome screen is finishing and has launched the next screen.
        idle(1900);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        idle(100);
        assertTrue(welcome.isFinishing());
        return started(welcome, expected);
    }

    private static TabMainActivity tabMain() {
        return Robolectric.buildActivity(TabMainActivity.class).setup().get();
    }

    /**
     * Children of tabContainer are the tabs in display order, and their titles are checked in
     * firstStartShowsGuideThenTabs; index 1 is the record tab used by the login and unread-dot
     * tests.
     */
    private static View tab(Activity tabMain, int position) {
        return ((ViewGroup) tabMain.findViewById(R.id.tabContainer)).getChildAt(position);
    }

    private static int page(Activity tabMain) {
        return ((ViewPager) tabMain.findViewById(R.id.mainViewPager)).getCurrentItem();
    }

    /**
     * Stores the phone as plain text and the password as its MD5 through EncryptUtil. These saved
     * credentials are what the auto-login and push tests rely on.
     */
    private static void saveLogin(String phone, String password) {
        PreferenceManager.saveString("USERNAME", "USER_NAME", phone);
        PreferenceManager.saveString("USERNAME", "PWD", EncryptUtil.encryptMD5(password));
    }


    /**
     * Pulls the first quoted string value of a key out of a raw response body with a regex. For
     * example, the body {"USER_ID":"42"} with name USER_ID gives 42. Values that are not quoted do
     * not match, and on no match the assertion fails with the whole body as its message.
     */
    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(body);
        assertTrue(body, m.find());
        return m.group(1);
    }

    @Test
    public void firstStartShowsGuideThenTabs() throws Exception {
        // Nothing is saved under IS_SHOW in this test, so the splash opens the guide, whose pager
        // has two pages.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, splash(GuideActivity.class)).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // idle(0) lets the page change settle before the start button is clicked.
        idle(0);
        guide.findViewById(R.id.startAppButton).performClick();
        assertTrue(guide.isFinishing());

        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class, started(guide, TabMainActivity.class))
                .setup().get();
        // Two seconds on the tab screen start no other activity, but ProcessService has been
        // started.
        idle(2000);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(ProcessService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
        String[] titles = {"查询", "记录", "我的"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tab(main, i).findViewById(R.id.text)).getText().toString());
        }
        assertEquals(0, page(main));
        assertTrue(main.findViewById(R.id.vinEditText).isShown());
    }

    @Test
    public void laterStartSkipsGuideAndLoadsServerConfig() throws Exception {
        // Saving IS_SHOW as 0 makes the splash go straight to the tabs instead of the guide.
        PreferenceManager.saveString("USERNAME", "IS_SHOW", "0");
        final TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class, splash(TabMainActivity.class))
                .setup().get();
        final MainApplication app = MainApplication.getInstance();
        // The three fields arrive asynchronously from server replies, so the test waits until all
        // are non-null before reading any of them.
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return app.adList != null && app.reportList != null && app.claimSwitch != null;
            }
        });
        assertEquals("是否确认拨打客服电话\n400-000-0000", app.phoneTipEntity.getCONTENT());
        assertEquals("1,1", app.reportExampleEntity.getCONTENT());
        assertEquals("本田品牌数据维护中，暂停查询。", app.brandTipEntity.getCONTENT());
        assertEquals(1, app.adList.size());
        assertEquals("1", app.claimSwitch);
        assertFalse(app.isLogin);
        // The broadcast list is matched as text, so any sent intent whose string form contains
        // REFRESH_NOTICE satisfies this check.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toString()
                .contains("REFRESH_NOTICE"));
    }

    @Test
    public void autoLoginFillsSessionAndGuideSendsUnauthenticatedUserToAuth() throws Exception {
        // register creates a fresh account on the test server and returns its phone. Saving the
        // same password lets the welcome screen log in without the login screen.
        final String phone = LoginActivityTest.register("secret1");
        saveLogin(phone, "secret1");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final MainApplication app = MainApplication.getInstance();
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait needs both the user id and the preference whose key is IS_SHOW_VERSION
                // followed by that id. This ensures the login reply has been handled before the
                // session fields are checked.
                return app.userId != null
                        && "0".equals(PreferenceManager.getString("USERNAME", "IS_SHOW_VERSION" + app.userId));
            }
        });
        assertTrue(app.isLogin);
        assertEquals(phone, app.userName);
        // An authStatus of 0 is the unauthenticated state that this test expects to lead to
        // AuthenTipActivity.
        assertEquals("0", app.authStatus);

        idle(2000);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, started(welcome, GuideActivity.class))
                .setup().get();
        guide.findViewById(R.id.startAppButton).performClick();
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class, started(guide, TabMainActivity.class))
                .setup().get();
        // Within 1900 ms of the tab screen starting, the authentication tip must already have been
        // launched for this unauthenticated user.
        idle(1900);
        started(main, AuthenTipActivity.class);
    }

    @Test
    public void recordTabNeedsLoginAndOpensAfterIt() throws Exception {
        // Without a session, tapping the record tab opens LoginActivity with source 1 and leaves
        // the pager on page 0.
        TabMainActivity main = tabMain();
        tab(main, 1).performClick();
        Intent login = started(main, LoginActivity.class);
        assertEquals(1, login.getIntExtra("source", 0));
        assertEquals(0, page(main));

        // This account is the same one whose login yields user id 1 in pushForOrderLogsInFirst.
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) activity.findViewById(R.id.username_text)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.password_text)).setText("123456");
        activity.findViewById(R.id.login_btn).performClick();
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Once the login screen finishes, idle(0) runs the queued work. The pager then sits on
        // page 1 and that tab's text takes the skipper color.
        idle(0);
        assertEquals(1, page(main));
        assertEquals(main.getResources().getColor(R.color.skipper),
                ((TextView) tab(main, 1).findViewById(R.id.text)).getCurrentTextColor());

        // With the session now open, the third tab switches pages without starting any screen.
        tab(main, 2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(2, page(main));
    }

    @Test
    public void launchImageIsSavedAndShownOnNextStart() throws Exception {
        final File file = new File(FBConstants.SAVEDIR, "welcome.jpg");
        // IS_SHOW 0 keeps this first start off the guide, and the splash is what triggers the
        // launch image download that is awaited below.
        PreferenceManager.saveString("USERNAME", "IS_SHOW", "0");
        splash(TabMainActivity.class);
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return file.length() > 0;
            }
        });

        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final ImageView image = (ImageView) welcome.findViewById(R.id.welImageView);
        // The drawable shown at creation is kept as the reference, so any later replacement can be
        // detected by identity.
        final Object logo = image.getDrawable();
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll idles 100 ms so main-thread work can run between checks, until the
                // image view shows a different drawable.
                idle(100);
                return image.getDrawable() != logo;
            }
        });
        // The saved image leaves the splash timing as it was: nothing has started yet, and after
        // 2000 ms the tabs open.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        idle(2000);
        started(welcome, TabMainActivity.class);
    }

    @Test
    public void updateIsOfferedDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed versionCode is set to 0 so that the server's release is offered as an
        // update and the dialog appears.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        TabMainActivity main = tabMain();
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1. 新增保险记录查询\n2. 修复已知问题",
                ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString());
        // Confirming the update closes the dialog and starts the download service.
        dialog.findViewById(R.id.umeng_update_id_ok).performClick();
        assertFalse(dialog.isShowing());

        // The first started service is discarded; the download service is expected as the second
        // one.
        shadowOf(main).getNextStartedService();
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(DownloadRecommdAppService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://api.service.example/files/wukong-latest.apk", download.getStringExtra("download_url"));
        // as on a phone, the app's external files directory lies in the external storage
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null).toPath().resolve("../../..").normalize());
        // The install intent is read as soon as startCommand returns, so the download and the
        // installer start must both have completed by then.
        Robolectric.buildIntentService(DownloadRecommdAppService.class, download).create().startCommand(0, 1);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is granted read access to a content URI, and the bytes read through it
        // must equal the size of the saved wukong.apk, which ties the URI to that file.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(app.getExternalFilesDir(null), "wukong.apk");
        assertTrue(apk.length() > 0);
        assertEquals(apk.length(), app.getContentResolver().openInputStream(install.getData()).readAllBytes().length);
    }

    @Test
    public void unreadReportShowsDotAndPushOpensIt() throws Exception {
        String phone = LoginActivityTest.register("secret1");
        // The account is set up straight through the server API. The test logs in for the USER_ID,
        // recharges 40, submits one order, then reads that order's ORDER_ID back from the order
        // list.
        String userId = field(apiOk("wukong.login", "USER_NAME", phone, "PASSWORD", EncryptUtil.encryptMD5("secret1")), "USER_ID");
        apiOk("wukong.recharge", "USER_ID", userId, "MONEY", "40", "PAY_TYPE", "1");
        apiOk("wukong.search_order_submit", "USER_ID", userId, "BRAND_ID", "2", "CAR_IDENTIFIER", "LFV2A21K3D4000002");
        String orderId = field(apiOk("wukong.order_list", "USER_ID", userId), "ORDER_ID");
        // The session is written onto the singleton directly instead of going through the login
        // screen.
        MainApplication.getInstance().isLogin = true;
        MainApplication.getInstance().userId = userId;

        ActivityController<TabMainActivity> controller = Robolectric.buildActivity(TabMainActivity.class).setup();
        final TabMainActivity main = controller.get();
        final View dot = tab(main, 1).findViewById(R.id.redIconImageView);
        // After a second, the record tab's red dot must turn visible for the submitted order whose
        // report is still unread.
        idle(1000);
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });

        // A type 1 push carrying that order id opens OrderDetailReportImageActivity.
        main.sendBroadcast(new Intent(TabMainActivity.MESSAGE_RECEIVED_ACTION).putExtra("type", "1")
                .putExtra("orderId", orderId));
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        started(main, OrderDetailReportImageActivity.class);

        // After the report has been opened, a pause and resume followed by a second of idle must
        // hide the dot again.
        controller.pause().resume();
        idle(1000);
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dot.getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void pushForOrderLogsInFirst() throws Exception {
        // Only saved credentials exist here and no session is set. recordUrls starts capturing
        // request URLs so the scheme of the login call can be checked afterwards.
        saveLogin("13800000001", "123456");
        final TabMainActivity main = tabMain();
        java.util.List<String> urls = TestServer.recordUrls();
        Intent push = new Intent(TabMainActivity.MESSAGE_RECEIVED_ACTION).putExtra("type", "1").putExtra("orderId", "1");
        main.sendBroadcast(push);
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent report = started(main, OrderDetailReportNewActivity.class);
        // The push leads to a login first: afterwards userId is 1, the report intent carries an
        // ORDER_ITEM extra, and the login request went over https.
        assertNotNull(report.getSerializableExtra("ORDER_ITEM"));
        assertEquals("1", MainApplication.getInstance().userId);
        assertEquals("https", TestServer.scheme(urls, "wukong.login"));
    }

    @Test
    public void pushRoutesByType() throws Exception {
        MainApplication.getInstance().isLogin = true;
        MainApplication.getInstance().userId = "1";
        // Each row gives a push's type and orderId, paired by index with the expected screen. Type
        // 3 opens its orderId as a URL in AdWebActivity. Type 2 picks the recharge or balance
        // screen by the orderId text.
        String[][] pushes = {{"3", "http://www.sample-site.example/"}, {"2", "recharge"}, {"2", "balance"}};
        Class<?>[] screens = {AdWebActivity.class, RechargeActivity.class, BlanceActivity.class};
        for (int i = 0; i < pushes.length; i++) {
            ActivityController<TabMainActivity> controller = Robolectric.buildActivity(TabMainActivity.class).setup();
            // other apps' broadcasts can't reach the push receiver
            int receivers = 0;
            for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                if (receiver.broadcastReceiver instanceof TabMainActivity.MessageReceiver) {
                    assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
                    receivers++;
                }
            }
            // Exactly one receiver must exist per iteration. This holds only because the previous
            // tab screen is destroyed at the end of the loop.
            assertEquals(1, receivers);
            controller.get().sendBroadcast(new Intent(TabMainActivity.MESSAGE_RECEIVED_ACTION)
                    .putExtra("type", pushes[i][0]).putExtra("orderId", pushes[i][1]).putExtra("t", "活动"));
            // Half a second of idle lets the receiver's work run before the started screen is
            // checked.
            idle(500);
            Intent intent = started(controller.get(), screens[i]);
            if (i == 0) {
                // For the web push, the orderId becomes the URL extra and the t extra becomes the
                // TITLE.
                assertEquals(pushes[0][1], intent.getStringExtra("URL"));
                assertEquals("活动", intent.getStringExtra("TITLE"));
            }
            controller.pause().stop().destroy();
        }
    }
}
