/*
 * Tests the VIN query page, the brand picker, the report purchase screen and the coupon list
 * against the local API server. Screens are built one at a time with Robolectric: the intent a
 * screen starts is read from its shadow and used to build the next screen, and a picker's result
 * is passed back with receiveResult. Purchases are checked on both sides: on screen through
 * toasts, dialogs and started screens, and on the server by asking the API for the user's orders,
 * balance and coupons. Prices follow one rule throughout, the brand price minus 15 when the
 * sign-up coupon is chosen, so 35 becomes 20.
 */
package com.h9c.wukong.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.h9c.wukong.R;
import com.h9c.wukong.TestServer;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.model.brand.BrandEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;
import com.h9c.wukong.ui.usercenter.OrderBackFailActivity;
import com.h9c.wukong.ui.usercenter.OrderDetailReportNewActivity;
import com.h9c.wukong.ui.view.VinErrorAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.h9c.wukong.TestServer.api;
import static com.h9c.wukong.TestServer.apiOk;
import static com.h9c.wukong.TestServer.result;
import static com.h9c.wukong.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The query page, the brand picker, the purchase screen and the coupon choice. */
@RunWith(RobolectricTestRunner.class)
public class SearchBuyReportTest {
    /**
     * A 17-character VIN for which the server returns car data; the test types it in lowercase and
     * expects it back in capitals.
     */
    private static final String VIN = "LSVAA4182E2000001";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** A new user signs up (getting the sign-up coupon), tops up and the app logs in. */
    private static String login(String balance) throws Exception {
        // A fresh user starts with no balance and one coupon (TICKET_NUM is 1 in the short-balance
        // test), so every test begins from known money.
        String userId = TestServer.register(TestServer.newPhone(), "secret1");
        // null skips the top-up, for tests that never pay.
        if (balance != null) {
            apiOk("wukong.recharge", "USER_ID", userId, "MONEY", balance, "PAY_TYPE", "1");
        }
        // Skips the login screen by setting the application's login fields directly;
        // loggedOutBuyerIsSentToLogin shows what happens without them.
        MainApplication.getInstance().isLogin = true;
        MainApplication.getInstance().userId = userId;
        return userId;
    }

    /**
     * Builds the purchase screen as the query page would start it, with the brand parsed from JSON
     * into a BrandEntity and a fixed keyword.
     */
    private static SearchBuyReportActivity buyScreen(String vin, String brandJson) throws Exception {
        Intent intent = new Intent().putExtra("vin", vin).putExtra("keyword", "张先生")
                .putExtra("brand", new Gson().fromJson(brandJson, BrandEntity.class));
        return Robolectric.buildActivity(SearchBuyReportActivity.class, intent).setup().get();
    }

    /**
     * Brand 1 costs 35, so with the sign-up coupon the screen should show 35 - 15 = 20.
     */
    private static final String VW = "{\"BRAND_ID\":\"1\",\"BRAND_NAME\":\"大众\",\"BRAND_PRICE\":\"35\",\"TYPE\":\"1\"}";

    /**
     * A waitFor condition on a label's text, because prices and coupon labels fill in only after
     * replies arrive.
     */
    private static Callable<Boolean> text(final TextView view, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        };
    }

    /** The latest confirm dialog, once it shows this message; the app puts "确定" on its negative button. */
    private static Button confirmButton(String message) throws Exception {
        // Waits for a showing AlertDialog, excluding ProgressDialog because it is an AlertDialog
        // subclass.
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest instanceof AlertDialog && !(latest instanceof ProgressDialog) && latest.isShowing();
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    }

    /** Waits until the activity has started the given screen (the most recently started one) and returns its intent. */
    private static Intent started(final Activity activity, final Class<?> screen) throws Exception {
        // peek leaves the intent queued so the loop can check it again; getNextStartedActivity
        // then removes it.
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && screen.getName().equals(next.getComponent().getClassName());
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    private static SearchIndexNewFragment queryPage(TabMainActivity tab) {
        // Takes the query page as the first child fragment of the tab activity's first fragment.
        Fragment main = tab.getSupportFragmentManager().getFragments().get(0);
        return (SearchIndexNewFragment) main.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void buysReportForVinWithData() throws Exception {
        String userId = login("100");
        TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ShadowActivity shadowTab = shadowOf(tab);
        SearchIndexNewFragment page = queryPage(tab);
        View root = page.getView();
        ((EditText) root.findViewById(R.id.vinEditText)).setText(VIN.toLowerCase());
        ((EditText) root.findViewById(R.id.remarkEditText)).setText("张先生");

        root.findViewById(R.id.brandLayout).performClick();
        // The brand area starts the picker for a result, and its intent is used both to build the
        // picker and to hand the result back.
        ShadowActivity.IntentForResult pick = shadowTab.getNextStartedActivityForResult();
        final CarSelBrandActivity picker = Robolectric.buildActivity(CarSelBrandActivity.class, pick.intent).setup()
                .get();
        // When opened from the query page, the picker keeps its allBrand view hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.allBrand).getVisibility());
        final ListView brands = (ListView) picker.findViewById(R.id.brandListView);
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return brands.getCount() > 0;
            }
        });
        // Scans the whole list and keeps the last index whose name matches, or -1 if none does.
        int vw = -1;
        for (int i = 0; i < brands.getCount(); i++) {
            vw = "大众".equals(((BrandEntity) brands.getItemAtPosition(i)).getBRAND_NAME()) ? i : vw;
        }
        // The entry just before the brand must have TYPE "0", unlike brand entries such as VW,
        // which have TYPE "1".
        assertEquals("0", ((BrandEntity) brands.getItemAtPosition(vw - 1)).getTYPE());
        brands.performItemClick(null, vw, vw);
        assertTrue(picker.isFinishing());
        // Passes the picker's result code and intent back to the tab as a result, so the query
        // page can show the chosen brand.
        shadowTab.receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("大众", ((TextView) root.findViewById(R.id.brandTextView)).getText().toString());

        root.findViewById(R.id.submitButton).performClick();
        // The submit sends the VIN in capitals (VIN.toLowerCase() was typed) and the remark as the
        // keyword.
        Intent next = shadowTab.getNextStartedActivity();
        assertEquals(SearchBuyReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VIN, next.getStringExtra("vin"));
        assertEquals("张先生", next.getStringExtra("keyword"));
        SearchBuyReportActivity buy = Robolectric.buildActivity(SearchBuyReportActivity.class, next).setup().get();
        // The price is 35 minus the 15 coupon, which is 20; the label changes only once the coupon
        // reply arrives.
        TestServer.waitFor(text((TextView) buy.findViewById(R.id.reportPriceTextView), "获取完整历史报告 ￥20"));
        assertEquals("新用户专享券(-15)", ((TextView) buy.findViewById(R.id.couponTextView)).getText().toString());
        final ViewGroup car = (ViewGroup) buy.findViewById(R.id.carLayout);
        // The car layout fills in from a reply; five rows are expected, and the fourth (index 3)
        // should read 1.6L.
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return car.getChildCount() == 5;
            }
        });
        assertEquals("1.6L", ((TextView) car.getChildAt(3).findViewById(R.id.contentTextView)).getText().toString());

        buy.findViewById(R.id.seeReportButton).performClick();
        // The see-report button opens a sample report whose order has ORDER_ID 1.
        Intent sample = started(buy, OrderDetailReportNewActivity.class);
        assertEquals("1", ((OrderDetailEntity) sample.getSerializableExtra("ORDER_ITEM")).getORDER_ID());

        buy.findViewById(R.id.buyButton).performClick();
        // Confirming spends 20; on success the screen starts the result screen and finishes
        // itself.
        confirmButton("本次消费￥20，是否确认查询").performClick();
        Intent done = started(buy, SearchResultActivity.class);
        assertTrue(buy.isFinishing());
        SearchResultActivity resultScreen = Robolectric.buildActivity(SearchResultActivity.class, done).setup().get();
        // The result screen shows the START_TIME extra it was given.
        assertEquals("提交时间：" + done.getStringExtra("START_TIME"),
                ((TextView) resultScreen.findViewById(R.id.startTime)).getText().toString());

        // Server-side check: the first listed order joins the brand and keyword, cost 20, and has
        // STATE 3.
        JsonObject order = result(api("wukong.order_list", "USER_ID", userId)).getAsJsonArray("LIST").get(0)
                .getAsJsonObject();
        assertEquals("大众（张先生）", order.get("BRAND").getAsString());
        assertEquals("20", order.get("MONEY").getAsString());
        assertEquals("3", order.get("STATE").getAsString());
        JsonObject balance = result(api("wukong.get_user_balance", "USER_ID", userId));
        // A top-up of 100 minus 20 leaves 80, and the used coupon brings TICKET_NUM from 1 to 0.
        assertEquals("80", balance.get("BALANCE").getAsString());
        assertEquals("0", balance.get("TICKET_NUM").getAsString());
        assertEquals("1", result(api("wukong.get_ticket_list", "USER_ID", userId, "STATE", "2")).get("TOTAL_PAGE")
                .getAsString());
    }

    @Test
    public void queryPageRefusesBadInput() throws Exception {
        TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        View root = queryPage(tab).getView();
        EditText vin = (EditText) root.findViewById(R.id.vinEditText);
        // Each pair is an input and the toast it must give: empty, 16 characters, one containing
        // the letter O, and a valid VIN with no brand chosen yet.
        String[][] cases = {{"", "请输入VIN码"}, {"LSVAA4182E200000", "VIN码须为17位"},
                {"LSVAA4182E200000O", "VIN码只能包含数字和字母（不含I、O、Q）"}, {VIN, "请选择品牌"}};
        for (String[] c : cases) {
            vin.setText(c[0]);
            root.findViewById(R.id.submitButton).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the four cases started the purchase screen.
        assertNull(shadowOf(tab).getNextStartedActivity());
    }

    @Test
    public void shortBalanceGivesServerMessageAndNoOrder() throws Exception {
        // A balance of 10 is below the price of 20, so the server refuses the order; the balance,
        // the coupon and the empty order list all stay unchanged.
        String userId = login("10");
        SearchBuyReportActivity buy = buyScreen(VIN, VW);
        TestServer.waitFor(text((TextView) buy.findViewById(R.id.reportPriceTextView), "获取完整历史报告 ￥20"));
        buy.findViewById(R.id.buyButton).performClick();
        confirmButton("本次消费￥20，是否确认查询").performClick();
        TestServer.waitFor(toast("余额不足，请先充值"));
        assertFalse(buy.isFinishing());
        assertEquals("0", result(api("wukong.order_list", "USER_ID", userId)).get("TOTAL_PAGE").getAsString());
        JsonObject balance = result(api("wukong.get_user_balance", "USER_ID", userId));
        assertEquals("10", balance.get("BALANCE").getAsString());
        assertEquals("1", balance.get("TICKET_NUM").getAsString());
    }

    @Test
    public void choosingAndClearingCouponChangesPrice() throws Exception {
        login(null);
        SearchBuyReportActivity buy = buyScreen(VIN, VW);
        TextView price = (TextView) buy.findViewById(R.id.reportPriceTextView);
        TextView coupon = (TextView) buy.findViewById(R.id.couponTextView);
        TestServer.waitFor(text(price, "获取完整历史报告 ￥20"));

        buy.findViewById(R.id.couponLayout).performClick();
        Intent choose = shadowOf(buy).getNextStartedActivity();
        // The coupon list gets the full brand price of 35, not the discounted 20.
        assertEquals("35", choose.getStringExtra("money"));
        CouponCanListActivity list = Robolectric.buildActivity(CouponCanListActivity.class, choose).setup().get();
        // noBtn clears the coupon, so the price goes back to 35 and the buy confirmation asks for
        // 35; that dialog is left unanswered.
        list.findViewById(R.id.noBtn).performClick();
        assertEquals("获取完整历史报告 ￥35", price.getText().toString());
        assertEquals("请选择优惠券", coupon.getText().toString());
        buy.findViewById(R.id.buyButton).performClick();
        confirmButton("本次消费￥35，是否确认查询");

        // The same intent builds a second list, this time to pick the coupon.
        list = Robolectric.buildActivity(CouponCanListActivity.class, choose).setup().get();
        final ListView coupons = (ListView) list.findViewById(R.id.couponListView);
        // Holds once the list has at least one row besides its headers and footers, meaning the
        // coupon reply has arrived.
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return coupons.getCount() > coupons.getHeaderViewsCount() + coupons.getFooterViewsCount();
            }
        });
        // Clicks the first row after the headers, which is the sign-up coupon; the price drops
        // back to 20.
        coupons.performItemClick(null, coupons.getHeaderViewsCount(), 0);
        assertTrue(list.isFinishing());
        assertEquals("获取完整历史报告 ￥20", price.getText().toString());
        assertEquals("新用户专享券(-15)", coupon.getText().toString());
    }

    @Test
    public void buyerWithoutCouponSeesTheFullPrice() throws Exception {
        MainApplication.getInstance().isLogin = true;
        MainApplication.getInstance().userId = "6"; // a seed user with no coupons
        SearchBuyReportActivity buy = buyScreen(VIN, VW);
        // With no coupon the label says none are available and the price stays at 35.
        TestServer.waitFor(text((TextView) buy.findViewById(R.id.couponTextView), "暂无可用优惠券"));
        assertEquals("获取完整历史报告 ￥35", ((TextView) buy.findViewById(R.id.reportPriceTextView)).getText().toString());
    }

    @Test
    public void loggedOutBuyerIsSentToLogin() throws Exception {
        SearchBuyReportActivity buy = buyScreen(VIN, VW);
        buy.findViewById(R.id.buyButton).performClick();
        // Not logged in, so buying starts the login screen and the coupon label keeps its initial
        // prompt.
        assertEquals(LoginActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请选择优惠券", ((TextView) buy.findViewById(R.id.couponTextView)).getText().toString());
    }

    @Test
    public void unknownVinOffersLeaveOrBuyAnyway() throws Exception {
        login(null);
        // A VIN with no car data on the server, so the purchase screen shows the VIN error dialog.
        String unknown = "LSVAA4182E2999999";
        SearchBuyReportActivity buy = buyScreen(unknown, VW);
        // Cancelling the dialog finishes the purchase screen.
        waitForVinDialog().findViewById(R.id.cancelBtn).performClick();
        assertTrue(buy.isFinishing());

        // The second time, confirming closes the dialog but keeps the screen open, and buying
        // still asks for 20.
        buy = buyScreen(unknown, VW);
        Dialog dialog = waitForVinDialog();
        assertEquals(unknown, ((TextView) dialog.findViewById(R.id.vinTextView)).getText().toString());
        TestServer.waitFor(text((TextView) buy.findViewById(R.id.reportPriceTextView), "获取完整历史报告 ￥20"));
        dialog.findViewById(R.id.confirmBtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(buy.isFinishing());
        confirmButton("本次消费￥20，是否确认查询");
    }

    private static Dialog waitForVinDialog() throws Exception {
        // Holds once the latest dialog is a VinErrorAlertDialog that is showing.
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof VinErrorAlertDialog
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Brand 4 is paused: the reason is shown and the order still goes in; its VIN's data makes it fail and be refunded. */
    @Test
    public void pausedBrandShowsReasonThenSubmits() throws Exception {
        String userId = login("100");
        SearchBuyReportActivity buy = buyScreen("LHGCR2650E8000004",
                "{\"BRAND_ID\":\"4\",\"BRAND_NAME\":\"本田\",\"BRAND_PRICE\":\"30\",\"TYPE\":\"1\"}");
        // Brand 4 costs 30, minus the 15 coupon, which is 15.
        TestServer.waitFor(text((TextView) buy.findViewById(R.id.reportPriceTextView), "获取完整历史报告 ￥15"));
        buy.findViewById(R.id.buyButton).performClick();
        confirmButton("本次消费￥15，是否确认查询").performClick();
        // A second dialog gives the paused-brand notice, and confirming it still submits the
        // order.
        confirmButton("本田品牌数据维护中，暂停查询，现在提交的订单将在维护结束后处理").performClick();
        started(buy, SearchResultActivity.class);
        // STATE 4 and a balance back at 100 after paying 15 show that the order failed and was
        // refunded.
        assertEquals("4", result(api("wukong.order_list", "USER_ID", userId)).getAsJsonArray("LIST").get(0)
                .getAsJsonObject().get("STATE").getAsString());
        assertEquals("100", result(api("wukong.get_user_balance", "USER_ID", userId)).get("BALANCE").getAsString());
    }

    /** A rejected order sent back from its detail screen refills the query page and shows it. */
    @Test
    public void rejectedOrderComesBackToQueryPage() throws Exception {
        TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        View root = queryPage(tab).getView();
        // The pager is moved to page 1 first, so finding it at 0 below proves the back action
        // switched it.
        SearchMainActivity.getInstance().viewPager.setCurrentItem(1);

        Intent intent = new Intent().putExtra("ORDER_ITEM", new Gson().fromJson("{\"CAR_IDENTIFIER\":"
                + "\"LVGBE40K5EG000005\",\"CAR_BRAND\":\"丰田\",\"RESULT_DESCRIPT\":\"VIN码与所选品牌不符\"}",
                OrderDetailEntity.class));
        OrderBackFailActivity back = Robolectric.buildActivity(OrderBackFailActivity.class, intent).setup().get();
        back.findViewById(R.id.seeBtn).performClick();
        // Runs the posted work so the query page updates before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LVGBE40K5EG000005", ((TextView) root.findViewById(R.id.vinEditText)).getText().toString());
        assertEquals(0, SearchMainActivity.getInstance().viewPager.getCurrentItem());
    }
}
