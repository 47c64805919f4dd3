/*
 * Robolectric tests build activities directly from hand-made intents, drive them with clicks,
 * broadcasts, key and touch events, and check what they show, return or start. Before each test,
 * TestServer is started and the app is marked as logged in as user "1". Helpers create fresh
 * accounts and orders through TestServer.api, turn order details into intents, and poll conditions
 * through TestServer.waitFor. Some checks read the server's log file named by the stub.log system
 * property, so that file must be where the server writes. Tests that need their own data register
 * a new user instead of changing user "1".
 */
package com.h9c.wukong;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.model.breakmodel.BreakEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailRootEntity;
import com.h9c.wukong.model.orderdetail.ReportWordEntity;
import com.h9c.wukong.ui.AdWebActivity;
import com.h9c.wukong.ui.CityListActivity;
import com.h9c.wukong.ui.LoginActivityTest;
import com.h9c.wukong.ui.ScreenActivity;
import com.h9c.wukong.ui.SearchBreakResultActivity;
import com.h9c.wukong.ui.TabMainActivity;
import com.h9c.wukong.ui.TakePhotoActivity;
import com.h9c.wukong.ui.VinTipActivity;
import com.h9c.wukong.ui.usercenter.BlanceActivity;
import com.h9c.wukong.ui.usercenter.FeeBackActivity;
import com.h9c.wukong.ui.usercenter.OrderDetailActivity;
import com.h9c.wukong.ui.usercenter.OrderDetailImageActivity;
import com.h9c.wukong.ui.usercenter.OrderDetailReportActivity;
import com.h9c.wukong.utils.EncryptUtil;
import com.h9c.wukong.utils.PreferenceManager;
import com.umeng.message.UmengRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.h9c.wukong.TestServer.api;
import static com.h9c.wukong.TestServer.result;
import static com.h9c.wukong.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens nothing in the app starts, each opened as the system would and run against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

    /**
     * The login state lives on the application singleton. Setting it before every test gives each
     * test the logged-in user "1" unless the test overrides it, as the push-login test does.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        MainApplication.getInstance().isLogin = true;
        MainApplication.getInstance().userId = "1";
    }



    /** A new user who bought a report for this VIN and has not opened it: {userId, orderId}. */
    private static String[] newOrder(String brandId, String vin) throws Exception {
        // The helper returns the new phone number. Login is sent the password as its MD5, the same
        // form the push-login test saves in preferences.
        String phone = LoginActivityTest.register("secret1");
        String userId = result(api("wukong.login", "USER_NAME", phone, "PASSWORD", EncryptUtil.encryptMD5("secret1")))
                .get("USER_ID").getAsString();
        api("wukong.recharge", "USER_ID", userId, "MONEY", "100", "PAY_TYPE", "3");
        api("wukong.search_order_submit", "USER_ID", userId, "BRAND_ID", brandId, "CAR_IDENTIFIER", vin);
        // The order id is not taken from the submit reply; it is read back as the first entry of
        // the user's order list. For a user registered just above, this is the only order
        // submitted.
        String orderId = result(api("wukong.order_list", "USER_ID", userId)).get("LIST").getAsJsonArray().get(0)
                .getAsJsonObject().get("ORDER_ID").getAsString();
        return new String[] {userId, orderId};
    }

    /**
     * Fetches the order detail from the server and deserialises it with Gson into
     * OrderDetailRootEntity. Its RESULT goes in as the ORDER_ITEM extra, the same extra the
     * pushed-order intent carries in oldHomeOpensTheTabPagesAndThePushedOrder.
     */
    private static Intent order(Class<? extends Activity> screen, String userId, String orderId) {
        OrderDetailEntity item = new Gson().fromJson(api("wukong.order_detail", "ORDER_ID", orderId, "USER_ID", userId),
                OrderDetailRootEntity.class).getRESULT();
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ORDER_ITEM", item);
    }

    /** Whether the stand-in server's log has this line. */
    private static Callable<Boolean> serverLogged(final String line) {
        // Re-reads the whole file on every poll and compares whole lines exactly, so the expected
        // text must equal a full log line, user id and spaces included.
        return new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Files.readAllLines(new File(System.getProperty("stub.log")).toPath(), StandardCharsets.UTF_8)
                        .contains(line);
            }
        };
    }

    /**
     * Each call takes the next started intent off Robolectric's queue and stores it in out[0], so
     * the caller can read it after waitFor returns. An intent for another screen is consumed and
     * lost, not kept for a later poll.
     */
    private static Callable<Boolean> started(final Activity activity, final Class<?> screen, final Intent[] out) {
        return new Callable<Boolean>() {
            public Boolean call() {
                out[0] = shadowOf(activity).getNextStartedActivity();
                return out[0] != null && out[0].getComponent().getClassName().equals(screen.getName());
            }
        };
    }

    /**
     * Collects, in list order, the content of ReportWordEntity items whose adapter type equals
     * type; items of other classes are skipped. Each match is also rendered through getView, so an
     * error while building that row fails the test here.
     */
    private static List<String> rows(ListView list, String type) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof ReportWordEntity && type.equals(((ReportWordEntity) row).getAdapterType())) {
                list.getAdapter().getView(i, null, list);
                out.add(((ReportWordEntity) row).getContent());
            }
        }
        return out;
    }

    /**
     * Compares adapter items, not matching rows, so any header or footer the list's adapter wraps
     * counts toward count.
     */
    private static void waitForRows(final ListView list, final int count) throws Exception {
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() >= count;
            }
        });
    }

    @Test
    public void oldHomeBannerOpensTheServersLink() throws Exception {
        // The click is repeated on every poll because the banner may not open anything until its
        // data has come back. started() discards intents for any other screen.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Intent[] web = new Intent[1];
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                activity.findViewById(R.id.ad_imageView).performClick();
                return started(activity, AdWebActivity.class, web).call();
            }
        });
        assertEquals("http://www.sample-site.example/", web[0].getStringExtra("URL"));
    }

    @Test
    public void oldHomeSavesPushTokenAndShowsUnreadDot() throws Exception {
        // A fresh user with one unopened order. The unread dot must start GONE so that its later
        // VISIBLE state can only come from the screen's own check.
        String[] order = newOrder("1", "LSVAA4182E2000001");
        MainApplication.getInstance().userId = order[0];
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View dot = activity.findViewById(R.id.alertImageView);
        assertEquals(View.GONE, dot.getVisibility());
        // Advances the main looper by 5 s of app time first, so delayed work the screen posted can
        // run before the dot is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });

        // After this broadcast, the server log line "PUSH <userId> <token>" shows that the screen
        // sent this device's token for this user.
        activity.sendBroadcast(new Intent(MainActivity.MESSAGE_SAVE_PUSH));
        String token = UmengRegistrar.getRegistrationId(activity);
        // The expected log line is built from this token, so the token must not be empty for the
        // line to prove a token was sent.
        assertFalse(token.isEmpty());
        TestServer.waitFor(serverLogged("PUSH " + order[0] + " " + token));
    }

    @Test
    public void oldHomePushLogsInFromSavedAccountAndOpensBalance() throws Exception {
        // The app is logged out with no user id, but a phone number and an MD5 password are saved
        // under USERNAME. A user id can then only come from logging in with them.
        MainApplication.getInstance().isLogin = false;
        MainApplication.getInstance().userId = null;
        PreferenceManager.saveString("USERNAME", "USER_NAME", "13800000001");
        PreferenceManager.saveString("USERNAME", "PWD", EncryptUtil.encryptMD5("123456"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Recording starts before the broadcast, so the login request it triggers is captured for
        // the scheme check at the end.
        List<String> urls = TestServer.recordUrls();
        // MSG_TYPE "2" is the push type that leads to the balance screen, which here needs a login
        // first.
        activity.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.MSG_TYPE, "2"));
        TestServer.waitFor(started(activity, BlanceActivity.class, new Intent[1]));
        assertTrue(MainApplication.getInstance().isLogin);
        // "1" is the user id the server's login reply gives for the saved account.
        assertEquals("1", MainApplication.getInstance().userId);
        assertEquals("https", TestServer.scheme(urls, "wukong.login"));
    }

    @Test
    public void oldHomeOpensTheTabPagesAndThePushedOrder() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MSG_TYPE "1" together with an order id opens that order's detail screen. The started
        // intent must carry a full OrderDetailEntity with the same id under ORDER_ITEM.
        activity.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.MSG_TYPE, "1")
                .putExtra(MainActivity.MSG_ORDER_ID, "1"));
        Intent[] detail = new Intent[1];
        TestServer.waitFor(started(activity, OrderDetailActivity.class, detail));
        assertEquals("1", ((OrderDetailEntity) detail[0].getSerializableExtra("ORDER_ITEM")).getORDER_ID());

        activity.findViewById(R.id.search_lay).performClick();
        assertEquals(TabMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent()
                .getClassName());
        // record_lay starts TabMainActivity too; building that screen from the started intent must
        // leave its pager on page index 1, while search_lay's intent is only checked by class.
        activity.findViewById(R.id.record_lay).performClick();
        TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.mainViewPager)).getCurrentItem());
    }

    @Test
    public void cityListShowsTheServersAreasAndATapCloses() throws Exception {
        // The area list loads after the screen opens; waitForRows waits for three items, then each
        // row is rendered to read its cityTextView.
        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.cityListView);
        waitForRows(list, 3);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.cityTextView))
                    .getText().toString());
        }
        assertEquals(Arrays.asList("北京", "江苏", "浙江"), names);
        // Clicks position 1 with id 1 and no view; a tap on an area row must finish the screen.
        list.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stateFilterReturnsTheChosenStatus() throws Exception {
        // Buttons and expected statuses are paired by index: orSuccessButton gives "3" and
        // allTypeButton gives an empty status. A new screen is built for each button, so one
        // click's result cannot leak into the next check.
        int[] buttons = {R.id.orSuccessButton, R.id.allTypeButton};
        String[] states = {"3", ""};
        for (int i = 0; i < buttons.length; i++) {
            ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
            activity.findViewById(buttons[i]).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(states[i], shadowOf(activity).getResultIntent().getStringExtra("status"));
        }
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        // Cancel must finish with RESULT_CANCELED, whatever was clicked on earlier screens.
        activity.findViewById(R.id.cancelButton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void violationResultShowsTheHandedInViolations() throws Exception {
        // Gson accepts this single-quoted JSON with unquoted keys. NO_DONE_NUM, NO_DONE_MONEY and
        // SCORE fill the three summary texts checked below, and the two LIST entries become the
        // two data rows.
        BreakEntity entity = new Gson().fromJson("{NO_DONE_NUM:'2',NO_DONE_MONEY:'300',SCORE:'6',LIST:["
                + "{TIME:'2024-03-01 08:10',ADDRESS:'南京中山路',CONTENT:'闯红灯',SCORE:'6',MONEY:'200'},"
                + "{TIME:'2024-04-02 17:30',ADDRESS:'南京汉中路',CONTENT:'违停',SCORE:'0',MONEY:'100'}]}",
                BreakEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBreakResultActivity.class)
                .putExtra("breakEntity", entity).putExtra("carNo", "苏A12345");
        SearchBreakResultActivity activity = Robolectric.buildActivity(SearchBreakResultActivity.class, intent)
                .setup().get();
        assertEquals("苏A12345", ((TextView) activity.findViewById(R.id.carNoTextView)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.noDoneTextView)).getText().toString());
        assertEquals("300", ((TextView) activity.findViewById(R.id.noMoneyTextView)).getText().toString());
        assertEquals("6", ((TextView) activity.findViewById(R.id.kouScoreTextView)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.nxListView);
        // Adapter positions count headers first, so header count + 1 is the second violation, the
        // one with money 100.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        // Header and footer views are subtracted so that only the two data rows are counted.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("违停", ((TextView) row.findViewById(R.id.contentTextView)).getText().toString());
        assertEquals("100", ((TextView) row.findViewById(R.id.moneyTextView)).getText().toString());

        // the list has nothing to refresh: pulling it down does nothing
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 down to y 900, over 200 ms of event time; the screen must stay open
        // afterwards.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 900, 0));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsTheServerTheText() throws Exception {
        FeeBackActivity activity = Robolectric.buildActivity(FeeBackActivity.class).setup().get();
        // With the field still empty, the click must show the toast checked next.
        activity.findViewById(R.id.finish_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // System.nanoTime makes the text unique, so a log line left by an earlier run cannot
        // satisfy the check.
        String text = "报告加载慢 " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.feebackText)).setText(text);
        activity.findViewById(R.id.finish_btn).performClick();
        // The server logs FEEDBACK, then the user id "1" from setUp, then the exact text.
        TestServer.waitFor(serverLogged("FEEDBACK 1 " + text));
        TestServer.waitFor(toast("提交成功"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oldTextReportShowsItsRecordsAndFiltersThem() throws Exception {
        // reportList lives on the application singleton, so it is reset before the screen is
        // built.
        MainApplication.getInstance().reportList = null;
        // Order "1" of user "1"; its detail is fetched from the server and handed in as
        // ORDER_ITEM.
        OrderDetailReportActivity activity = Robolectric.buildActivity(OrderDetailReportActivity.class,
                order(OrderDetailReportActivity.class, "1", "1")).setup().get();
        assertEquals("LSVAA4182E2000001 | CSS000001",
                ((TextView) activity.findViewById(R.id.vinTextView)).getText().toString());
        // userImage is set before the click; the screen started by the click must list only the
        // card image under imageUrls, not this user image.
        MainApplication.getInstance().userImage = "http://api.service.example/files/user.png";
        activity.findViewById(R.id.vinTextView).performClick();
        assertEquals(Arrays.asList("http://api.service.example/files/card.png"),
                shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("imageUrls"));
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Waits for at least 10 adapter items before reading rows, because the report arrives
        // after the screen opens.
        waitForRows(list, 10);
        assertTrue(rows(list, "0").containsAll(Arrays.asList("有事故维修记录", "结构件有维修", "里程正常")));
        assertEquals(Arrays.asList("更换左前纵梁", "左前翼子板钣金喷漆，更换左前大灯"), rows(list, "3"));

        // Finds the section heading by counting: first the headers, then two adapter items for
        // each type "0" row. With one header and three such rows, that gives 1 + 3 * 2 = 7.
        int section = list.getHeaderViewsCount() + rows(list, "0").size() * 2;
        assertEquals("原始档案（异常记录）", ((ReportWordEntity) list.getAdapter().getItem(section)).getContent());
        // Clicking the heading opens a popup; picking allState there must raise the type "3" rows
        // from two to five.
        list.performItemClick(null, section, section);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.allState).performClick();
        assertEquals(5, rows(list, "3").size());
    }

    @Test
    public void oldImageReportShowsItsImagesAndLoadsMore() throws Exception {
        // A brand "2" order for a new user; this order's detail supplies the image rows polled
        // below.
        String[] order = newOrder("2", "LFV2A21K3D4000002");
        MainApplication.getInstance().userId = order[0];
        OrderDetailImageActivity activity = Robolectric.buildActivity(OrderDetailImageActivity.class,
                order(OrderDetailImageActivity.class, order[0], order[1])).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list, "3").size() == 2;
            }
        });
        // The second-to-last adapter item holds the last image row, because the last item is the
        // load-more footer. Its imageView3 cell must open the pager at index 5 of 9 image URLs.
        View cell = list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list)
                .findViewById(R.id.imageView3);
        cell.performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(5, pager.getIntExtra("image_index", -1));
        assertEquals(9, pager.getStringArrayExtra("image_urls").length);

        // Clicking load more in the last item must add one row of type "3", for three in all.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.loadMoreLayout)
                .performClick();
        assertEquals(3, rows(list, "3").size());
    }

    @Test
    public void vinTipShowsTheVinAndCloses() throws Exception {
        // The VIN arrives in the vin extra and must be shown unchanged; confirm must finish the
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VinTipActivity.class)
                .putExtra("vin", "LSVAA4182E2000001");
        VinTipActivity activity = Robolectric.buildActivity(VinTipActivity.class, intent).setup().get();
        assertEquals("LSVAA4182E2000001", ((TextView) activity.findViewById(R.id.vinTextView)).getText().toString());
        activity.findViewById(R.id.confirmButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takePhotoReplacesTheGivenFileAndReturnsOk() throws Exception {
        File file = File.createTempFile("card", ".jpg");
        // The file starts with three bytes, so a rewrite by the screen shows up as a change in
        // length.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePhotoActivity.class)
                .putExtra("FILEPATH", file.getPath());
        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.surfaceView);
        // surfaceCreated is called by hand on each registered callback, as the system would do
        // once the surface exists, so the screen can use its preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        activity.findViewById(R.id.takepicture).performClick();
        // A length of 0 rather than 3 shows that taking the picture rewrote the given file.
        assertEquals(0, file.length());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // the camera key takes no second picture while one is being taken
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // The file was refilled just before, so still having 3 bytes after the key press shows
        // that nothing rewrote it.
        activity.onKeyDown(KeyEvent.KEYCODE_CAMERA, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
        assertEquals(3, file.length());
    }
}
