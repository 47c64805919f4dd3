/*
 * Robolectric tests that drive the order list on the second home tab against the local test
 * server. Each test registers a user (or uses an id the server already holds), submits orders
 * through the server API, opens the tab as that user and polls until the adapter shows the
 * expected row count. row and rows render each row back to a compact string, so assertions compare
 * drawn text, colour and the unread dot. Swipes and pulls are built from raw MotionEvents, and the
 * main looper is advanced by hand, so polling timers and animations run only when a test idles it.
 * Picker and input activities are built from the started intent, and their results are fed back
 * with receiveResult.
 */
package com.h9c.wukong.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.TestServer;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.model.brand.BrandEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;
import com.h9c.wukong.ui.CarSelBrandActivity;
import com.h9c.wukong.ui.RemarkInputActivity;
import com.h9c.wukong.ui.SearchKeywordActivity;
import com.h9c.wukong.ui.TabMainActivity;
import com.h9c.wukong.ui.insurance.InsuranceRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static com.h9c.wukong.TestServer.api;
import static com.h9c.wukong.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 记录, first sub-tab: the order list with its filters, remark, delete, keyword search, and opening an order. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    /**
     * Each constant is submitted as CAR_IDENTIFIER, and the assertions expect a fixed order state
     * for each one; openingAnOrderGoesByItsState needs all seven to give different states.
     */
    static final String REPORT = "LSVAA4182E2000001", IMAGE = "LFV2A21K3D4000002", NO_RECORD = "LSGGA53E8DH000003",
            FAILED = "LHGCR2650E8000004", REJECTED = "LVGBE40K5EG000005", REVIEW = "LSVAB4180F2000006",
            QUERYING = "LSVAC4183F2000007";
    /** Phones of this class's users: 137 numbers, apart from TestServer.newPhone's, which restarts with each test class. */
    private TabMainActivity tab;
    /**
     * The list that rows() reads. keywordSearchOpensTheSearchOfTheShownSubTab points it at the
     * search results list halfway through.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Every helper here talks to this server, so it must be running before any test body.
        TestServer.start();
    }


    /** A new user with 1000 yuan, recharged as the wallet does. */
    static String newUser() {
        // Password "x" is only used to create the account; tests never log in with it.
        String user = TestServer.register(TestServer.newPhone(), "x");
        // The balance pays for the orders submitted later, whose rows show 25 to 35 yuan each.
        api("wukong.recharge", "USER_ID", user, "MONEY", "1000", "PAY_TYPE", "3");
        return user;
    }

    static void order(String user, String brandId, String vin, String keyword) {
        String body = api("wukong.search_order_submit", "USER_ID", user, "BRAND_ID", brandId, "CAR_IDENTIFIER", vin,
                "KEYWORD", keyword);
        // Fails at submission, with the whole server body as the message, unless RESPCODE is "0",
        // so a later row-count timeout is not misread.
        assertTrue(body, body.contains("\"RESPCODE\":\"0\""));
    }

    /** Logged in as user, opens tab 记录 and waits for the list to show n rows (headers included). */
    private void open(String user, int n) throws Exception {
        // Login state lives on the application singleton and is set before the activity is built,
        // so its setup already sees this user.
        MainApplication.getInstance().isLogin = true;
        MainApplication.getInstance().userId = user;
        tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((ViewGroup) tab.findViewById(R.id.tabContainer)).getChildAt(1).performClick();
        // The record page is reached through its static instance, after the tab click.
        list = (ListView) records(R.id.order_listview);
        waitRows(n);
    }

    private static View records(int id) {
        return RecordMainIndexActivity.getInstance().getView().findViewById(id);
    }

    /**
     * Waits for exactly n rows, counting month headers: three orders in one month give n = 4.
     */
    private void waitRows(final int n) throws Exception {
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows().size() == n;
            }
        });
    }

    /** The row as drawn: a month header, or "brand|state|money" with "|red" for a red state and "|•" for the unread dot. */
    private String row(int i) {
        // A null convertView makes the adapter build a fresh row, so rows scrolled off screen can
        // be read too. The position is shifted past the list's header views because the adapter
        // counts them.
        View v = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
        // Month header rows have no brand view, and this is how they are told apart from order
        // rows.
        if (v.findViewById(R.id.brandTextview) == null) {
            return text(v, R.id.titleTextView);
        }
        TextView state = (TextView) v.findViewById(R.id.stateTextview);
        // The state colour is compared with the red resource, so "|red" marks red state text and
        // not a background.
        return text(v, R.id.brandTextview) + "|" + state.getText() + "|" + text(v, R.id.moneyTextview)
                + (state.getCurrentTextColor() == tab.getResources().getColor(R.color.red) ? "|red" : "")
                + (v.findViewById(R.id.redIcon).getVisibility() == View.VISIBLE ? "|•" : "");
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        // Headers and the load-more footer are excluded, leaving month headers and orders only.
        for (int i = 0; i < list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
            rows.add(row(i));
        }
        return rows;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Swipes row i to the left and returns the menu it reveals. */
    private ViewGroup swipe(int i) {
        // getChildAt indexes only on-screen children, so the first visible position is subtracted;
        // row i must be on screen.
        ViewGroup v = (ViewGroup) list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        // The drag runs along the row's vertical middle so it stays inside that row.
        int y = v.getTop() + v.getHeight() / 2;
        // A 280 px leftward drag, from x=300 to x=20, spread over 30 ms of event time.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 20, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 20, y, 0));
        // 300 ms of looper time lets the menu's open animation finish before its position is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewGroup buttons = (ViewGroup) v.getChildAt(1);
        // The content child must be shifted left by exactly the button container's width, within
        // half a pixel, meaning the menu is fully open.
        assertEquals(-buttons.getWidth(), v.getChildAt(0).getTranslationX(), 0.5);
        return buttons;
    }

    /** Swipes row i and taps the menu button with this title. */
    private void menu(int i, String title) {
        ViewGroup buttons = swipe(i);
        for (int b = 0; b < buttons.getChildCount(); b++) {
            if (((TextView) buttons.getChildAt(b)).getText().equals(title)) {
                buttons.getChildAt(b).performClick();
                return;
            }
        }
        // Reached when no button text matches, for example when a running order offers no delete.
        throw new AssertionError("no " + title + " on row " + i);
    }

    private void tap(int i) {
        int p = i + list.getHeaderViewsCount();
        // A freshly built row view is passed with the header-adjusted position, and that position
        // doubles as the id.
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
    }

    /**
     * For a "year-month" time string: the current month gives the "this month" label; any other
     * gives the month number with its leading zero dropped, so a month part "04" becomes 4 plus
     * the month suffix.
     */
    private static String thisMonth(String time) {
        Calendar now = Calendar.getInstance();
        return time.equals(String.format("%d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)) ? "本月"
                : Integer.parseInt(time.substring(5)) + "月";
    }

    private Intent next(final Activity from, final Class<?> cls) throws Exception {
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Peek rather than pop, so the loop does not consume the intent. Only the head of
                // the queue is examined, so an earlier unrelated start makes this wait fail.
                Intent started = shadowOf(from).peekNextStartedActivity();
                return started != null && cls.getName().equals(started.getComponent().getClassName());
            }
        });
        // The matching intent is removed only here, after the wait succeeds.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void listShowsStateTextsRefundNoteAndUnreadDot() throws Exception {
        String user = newUser();
        order(user, "1", REPORT, "");
        order(user, "4", FAILED, "");
        order(user, "1", QUERYING, "");
        open(user, 4);
        List<String> rows = rows();
        // The first TIME "yyyy-mm" in the server's list reply gives the expected header, so the
        // test follows the server's clock rather than assuming one.
        assertEquals(thisMonth(api("wukong.order_list", "USER_ID", user).replaceAll("(?s).*?\"TIME\":\"(\\d+-\\d+).*", "$1")),
                rows.get(0));
        // The rows come newest first, the reverse of submission order. Only the failed order is
        // red and shows its refund note.
        assertEquals("[大众|查询中|35元|•, 本田|查询失败|30元(已退还)|red|•, 大众|查询成功|35元|•]",
                rows.subList(1, 4).toString());
    }

    @Test
    public void monthHeadersSplitOrdersOfTwoMonths() throws Exception {
        // User id "6" has orders the server already holds, spread over two months, giving two
        // header-plus-order pairs.
        open("6", 4);
        assertEquals("[5月, 大众|查询成功|35元, 4月, 丰田|订单驳回|25元(已退还)|red]", rows().toString());
    }

    @Test
    public void readRowKeepsItsBrandAtTheLeft() throws Exception {
        open("6", 4);
        // Row 1 is that user's first order, which shows no unread dot.
        View read = list.getChildAt(1 + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertEquals(View.GONE, read.findViewById(R.id.redIcon).getVisibility());
        // With the dot gone, the brand must start at the same x as the time.
        assertEquals(read.findViewById(R.id.timeTextview).getLeft(), read.findViewById(R.id.brandTextview).getLeft());
    }

    @Test
    public void loadMoreFetchesThePageAfter15AndKeepsDeletedRowsOut() throws Exception {
        String user = newUser();
        for (int i = 1; i <= 17; i++) {
            // Distinct generated identifiers and keywords n1 to n17 make each row recognisable.
            order(user, "1", String.format("LTEST%012d", i), "n" + i);
        }
        // The first page holds 15 orders, n17 down to n3, plus one header.
        open(user, 16);
        assertEquals("大众（n17）|查询无记录|35元(已退还)|red|•", rows().get(1));
        menu(1, "删除");
        // Deleting n17 leaves 14 orders plus the header.
        waitRows(15);
        // The footer is the adapter's last position, after every data row.
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        TextView more = (TextView) footer.findViewById(R.id.pull_to_load_text);
        assertEquals("加载更多", more.getText().toString());
        more.performClick();
        // Load more appends exactly one order.
        waitRows(16);
        assertEquals("大众（n1）|查询无记录|35元(已退还)|red|•", rows().get(15));
        // The deleted order must not come back with the appended page.
        assertTrue(!rows().toString().contains("n17）"));
        // The footer text hides once there is nothing more to load.
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void listReloadsOnPullEvery30sAndOnLogin() throws Exception {
        String user = newUser();
        order(user, "1", REPORT, "a");
        open(user, 2);
        order(user, "1", REPORT, "b");
        // A downward drag from y=5 to y=900 starting at the top of the list triggers the
        // pull-to-refresh reload that picks up order "b".
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, 900, 0));
        waitRows(3);
        order(user, "1", REPORT, "c");
        // 30 s of looper time fires the periodic reload, which must show order "c".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitRows(4);
        order(user, "1", REPORT, "d");
        // The login broadcast alone must trigger a reload, which shows order "d".
        tab.sendBroadcast(new Intent("LOGIN_SUCCESS"));
        waitRows(5);
        // Once logged out, neither the timer nor anything else may reload, so order "e" must not
        // appear.
        MainApplication.getInstance().isLogin = false;
        order(user, "1", REPORT, "e");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // The real sleep gives any request already sent a chance to finish before the final idle
        // and count.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, rows().size());
    }

    private void pickState(int id) {
        // The filter options sit in a popup window, so the option is found through the
        // application's latest popup, not the activity.
        records(R.id.stateLayout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id)
                .performClick();
    }

    @Test
    public void recreatedHomeKeepsItsTabsWorkingAndAClosedOneStopsPollingAndListening() throws Exception {
        String user = newUser();
        order(user, "1", REPORT, "a");
        MainApplication.getInstance().isLogin = true;
        MainApplication.getInstance().userId = user;
        // recreate() tears the home screen down and builds a new instance, and the rest of the
        // test runs against that new instance.
        ActivityController<TabMainActivity> home = Robolectric.buildActivity(TabMainActivity.class).setup().recreate();
        tab = home.get();
        ((ViewGroup) tab.findViewById(R.id.tabContainer)).getChildAt(1).performClick();
        list = (ListView) records(R.id.order_listview);
        waitRows(2);
        records(R.id.selectBtn).performClick();
        // The search button must still start the keyword search for a result after recreation.
        assertEquals(SearchKeywordActivity.class.getName(),
                shadowOf(tab).getNextStartedActivityForResult().intent.getComponent().getClassName());
        tab.findViewById(R.id.lay3).performClick();
        next(tab, AboutUsActivity.class);

        // Destroying the home screen must unregister both record pages' message receivers.
        home.pause().stop().destroy();
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver.getClass().getName(),
                    receiver.broadcastReceiver instanceof OrderListActivity.MessageReceiver
                            || receiver.broadcastReceiver instanceof InsuranceRecordActivity.MessageReceiver);
        }
        // The reply must contain no order_list request among the URLs recorded after destruction,
        // even after 31 s of looper time, past the 30 s poll.
        List<String> urls = TestServer.recordUrls();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(null, TestServer.scheme(urls, "wukong.order_list"));
    }

    @Test
    public void stateFilterSendsStatus() throws Exception {
        String user = newUser();
        order(user, "1", REPORT, "");
        order(user, "5", REJECTED, "");
        order(user, "3", NO_RECORD, "");
        open(user, 4);
        // Filtering to rejected orders keeps the one rejected order plus its header.
        pickState(R.id.backState);
        waitRows(2);
        assertEquals("丰田|订单驳回|25元(已退还)|red|•", rows().get(1));
        assertEquals("订单驳回", text(records(R.id.stateLayout), R.id.stateSelTextView));
        pickState(R.id.failState);
        // No failed orders exist, so the list hides and the no-data message shows in its place.
        waitRows(0);
        assertEquals(View.VISIBLE, records(R.id.noDataMsg).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Picking "all" restores the full list and its label.
        pickState(R.id.allState);
        waitRows(4);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("全部记录", text(records(R.id.stateLayout), R.id.stateSelTextView));
    }

    @Test
    public void brandFilterSendsTheChosenBrand() throws Exception {
        String user = newUser();
        order(user, "1", REPORT, "");
        order(user, "3", NO_RECORD, "");
        open(user, 3);
        records(R.id.brandLayout).performClick();
        // Clicking the brand filter starts the brand picker for a result; the picker is built from
        // that intent so it sees the same extras.
        ShadowActivity.IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
        final CarSelBrandActivity picker = Robolectric.buildActivity(CarSelBrandActivity.class, started.intent)
                .setup().get();
        final ListView brands = (ListView) picker.findViewById(R.id.brandListView);
        // Brands load from the server, so the search waits for a non-empty list.
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return brands.getCount() > 0;
            }
        });
        for (int i = 0; i < brands.getCount(); i++) {
            if ("别克".equals(((BrandEntity) brands.getItemAtPosition(i)).getBRAND_NAME())) {
                brands.performItemClick(null, i, i);
            }
        }
        // The picker finishes with result code 4, and the test forwards that code with the
        // picker's result intent.
        assertEquals(4, shadowOf(picker).getResultCode());
        shadowOf(tab).receiveResult(started.intent, 4, shadowOf(picker).getResultIntent());
        waitRows(2);
        // Only the order submitted with brand id "3" remains, with its header.
        assertEquals("别克|查询无记录|30元(已退还)|red|•", rows().get(1));
        assertEquals("别克", text(records(R.id.brandLayout), R.id.brandSelTextView));
    }

    @Test
    public void remarkReplacesTheRowTitle() throws Exception {
        String user = newUser();
        order(user, "1", REPORT, "");
        open(user, 2);
        // The remark menu starts the remark input for a result.
        menu(1, "备注");
        ShadowActivity.IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
        RemarkInputActivity input = Robolectric.buildActivity(RemarkInputActivity.class, started.intent).setup().get();
        assertEquals("添加备注", text(input.getWindow().getDecorView(), R.id.titleTextView));
        // Confirming with an empty field shows the toast instead of finishing.
        input.findViewById(R.id.confirmBtn).performClick();
        assertEquals("VIN码不能少于17位", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.remarkEditText)).setText("张三的车");
        input.findViewById(R.id.confirmBtn).performClick();
        // A filled remark finishes with result code 3, which is passed back to the tab.
        assertEquals(3, shadowOf(input).getResultCode());
        shadowOf(tab).receiveResult(started.intent, 3, shadowOf(input).getResultIntent());
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The row title becomes the brand followed by the remark in full-width brackets,
                // once the reload arrives.
                return rows().get(1).startsWith("大众（张三的车）|");
            }
        });
        // The remark is also checked in the server's list reply.
        assertTrue(api("wukong.order_list", "USER_ID", user).contains("\"REMARK\":\"张三的车\""));
    }

    @Test
    public void deleteIsOfferedOnFinishedOrdersOnly() throws Exception {
        String user = newUser();
        order(user, "1", QUERYING, "");
        order(user, "1", REPORT, "");
        // The newer finished order is row 1 and the running one is row 2.
        open(user, 3);
        menu(1, "删除");
        // The finished order is deleted, leaving only the running one and the header.
        waitRows(2);
        assertTrue(rows().get(1).startsWith("大众|查询中"));
        // The running order's swipe menu has a single button; delete is absent.
        assertEquals(1, swipe(1).getChildCount());
        // The server reply is checked too: one page, with no order of the deleted order's state
        // left.
        assertTrue(api("wukong.order_list", "USER_ID", user).contains("\"TOTAL_PAGE\":\"1\""));
        assertTrue(!api("wukong.order_list", "USER_ID", user).contains("\"STATE\":\"3\""));
    }

    @Test
    public void keywordSearchOpensTheSearchOfTheShownSubTab() throws Exception {
        String user = newUser();
        // Sixteen matching orders overflow the first page of 15, so the search results need a load
        // more.
        for (int i = 0; i < 16; i++) {
            order(user, "1", REPORT, "张三");
        }
        order(user, "4", FAILED, "李四");
        open(user, 16);
        records(R.id.selectBtn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
        SearchKeywordActivity keyword = Robolectric.buildActivity(SearchKeywordActivity.class, started.intent)
                .setup().get();
        EditText field = (EditText) keyword.findViewById(R.id.searchEditText);
        field.setText("张三");
        // Enter in the search field submits the keyword, and the keyword screen's result goes back
        // to the tab.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(tab).receiveResult(started.intent, shadowOf(keyword).getResultCode(),
                shadowOf(keyword).getResultIntent());
        // With the order sub-tab shown, the result opens the order search with the keyword passed
        // in.
        Intent search = next(tab, SearchOrderListActivity.class);
        assertEquals("张三", search.getStringExtra("keyword"));
        SearchOrderListActivity found = Robolectric.buildActivity(SearchOrderListActivity.class, search).setup().get();
        list = (ListView) found.findViewById(R.id.order_listview);
        // The search list is used from here on: 15 matches plus a header.
        waitRows(16);
        // Load more is tried once while offline, then again; the sixteenth match must then arrive.
        TestServer.loadMoreAfterAnOfflineTry(list);
        waitRows(17);
        assertEquals("大众（张三）|查询成功|35元|•", rows().get(1));
        tap(1);
        next(found, OrderDetailReportNewActivity.class);

        // After switching to the insurance sub-tab, the same search button leads to the insurance
        // search screen instead.
        records(R.id.searchInsuranceButton).performClick();
        records(R.id.selectBtn).performClick();
        started = shadowOf(tab).getNextStartedActivityForResult();
        shadowOf(tab).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("keyword", "LSV"));
        assertEquals("LSV", next(tab, SearchInsuranceRecordActivity.class).getStringExtra("keyword"));
    }

    @Test
    public void openingAnOrderGoesByItsState() throws Exception {
        String user = newUser();
        // Submitted oldest first, so the list shows them newest first: review, querying, rejected,
        // report, image, failed, no record.
        String[] vins = {NO_RECORD, FAILED, IMAGE, REPORT, REJECTED, QUERYING, REVIEW};
        for (String vin : vins) {
            order(user, "1", vin, "");
        }
        open(user, 8);
        // The unread dot on the second tab's button, separate from the per-row dots.
        final View dot = ((ViewGroup) tab.findViewById(R.id.tabContainer)).getChildAt(1)
                .findViewById(R.id.redIconImageView);
        // One second of looper time, then a poll until the tab dot shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });
        tap(1);
        // Orders under review or still querying only show a toast.
        assertEquals("此订单正在审核中", ShadowToast.getTextOfLatestToast());
        tap(2);
        assertEquals("此订单正在查询中", ShadowToast.getTextOfLatestToast());
        // Neither of the two taps above may start any activity.
        assertEquals(null, shadowOf(tab).peekNextStartedActivity());

        tap(3);
        // A rejected order opens the rejection screen.
        Intent back = next(tab, OrderBackFailActivity.class);
        OrderBackFailActivity backFail = Robolectric.buildActivity(OrderBackFailActivity.class, back).setup().get();
        backFail.findViewById(R.id.seeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent modify = null;
        // The loop keeps the last "modify_order" broadcast, in case several were sent.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            modify = "modify_order".equals(sent.getAction()) ? sent : modify;
        }
        assertEquals(REJECTED, ((OrderDetailEntity) modify.getSerializableExtra("ORDER_ITEM")).getCAR_IDENTIFIER());
        // After the rejection screen's button, the home pager returns to its first page.
        assertEquals(0, ((android.support.v4.view.ViewPager) tab.findViewById(R.id.mainViewPager)).getCurrentItem());

        tap(4);
        next(tab, OrderDetailReportNewActivity.class);
        tap(5);
        next(tab, OrderDetailReportImageActivity.class);
        tap(6);
        next(tab, OrderDetailFailActivity.class);
        tap(7);
        // A no-record order opens the generic detail screen, which shows the VIN and the no-record
        // text.
        OrderDetailActivity none = Robolectric.buildActivity(OrderDetailActivity.class, next(tab,
                OrderDetailActivity.class)).setup().get();
        assertEquals("VIN:" + NO_RECORD, text(none.getWindow().getDecorView(), R.id.vinTextView));
        assertEquals("未查询到该车的维修保养记录", text(none.getWindow().getDecorView(), R.id.resDesTextView));

        // The opened order's row has lost its unread dot.
        assertEquals("大众|查询无记录|35元(已退还)|red", rows().get(7));
        // After the 30 s poll, the tab dot must clear once every order has been opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dot.getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void anotherUsersOrderIsRefusedByOrderDetail() throws Exception {
        open(newUser(), 0);
        // A push-message broadcast naming an order of another user; the server refuses it with a
        // toast, and no detail screen may start.
        tab.sendBroadcast(new Intent(TabMainActivity.MESSAGE_RECEIVED_ACTION).putExtra("type", "1")
                .putExtra("orderId", "61"));
        TestServer.waitFor(toast("订单不存在"));
        assertEquals(null, shadowOf(tab).peekNextStartedActivity());
    }
}
