/*
 * Checks the Me tab and the screens reached from it (wallet, recharge, coupons, invite, feedback,
 * the customer service call and about) with Robolectric against TestServer. setUp starts
 * TestServer and sets PayAgent to unpaid, so a recharge succeeds only in a test that calls
 * PayAgent.setPaid(true). Tests log in through login, which calls the server and copies the
 * returned user id and the phone into MainApplication before any activity is built, because the
 * screens read them from there. Server state is usually prepared with apiOk first, then a screen
 * is built, and the text and rowCount conditions are passed to TestServer.waitFor to wait for the
 * values the screen should show.
 */
package com.h9c.wukong.ui.usercenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.google.gson.Gson;
import com.h9c.wukong.R;
import com.h9c.wukong.TestServer;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.model.blance.BlanceItem;
import com.h9c.wukong.ui.AdWebActivity;
import com.h9c.wukong.ui.CouponCanListActivity;
import com.h9c.wukong.ui.InviteAwardActivity;
import com.h9c.wukong.ui.LoginActivityTest;
import com.h9c.wukong.ui.TabMainActivity;
import com.h9c.wukong.ui.TicketMainActivity;
import com.h9c.wukong.ui.adapter.BlanceAdapter;
import com.h9c.wukong.ui.authen.AuthenTipActivity;
import com.h9c.wukong.ui.service.DownloadRecommdAppService;
import com.h9c.wukong.utils.EncryptUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import paystub.PayAgent;

import static com.h9c.wukong.TestServer.apiOk;
import static com.h9c.wukong.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Set before each test so that any recharge fails unless the test marks the payment as
        // paid.
        PayAgent.setPaid(false);
    }


    /** Logs the user in with the server, as LoginActivity does, and returns the user id. */
    private static String login(String phone, String password) {
        // The password is sent as an MD5 from EncryptUtil, and the user id is cut out of the
        // response by a regex that keeps the digits of USER_ID; if the pattern does not match,
        // replaceAll returns the whole body unchanged.
        String id = apiOk("wukong.login", "USER_NAME", phone, "PASSWORD", EncryptUtil.encryptMD5(password))
                .replaceAll(".*\"USER_ID\":\"(\\d+)\".*", "$1");
        // Copies the login state into MainApplication, so screens built afterwards see a logged-in
        // user.
        MainApplication app = MainApplication.getInstance();
        app.isLogin = true;
        app.userId = id;
        app.userName = phone;
        return id;
    }

    private static String newUser() throws Exception {
        // Registers a new phone through LoginActivityTest.register and logs in with the same
        // password.
        return login(LoginActivityTest.register("123456"), "123456");
    }

    private static Callable<Boolean> text(final View view, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // True only on an exact match of the whole text, so 50 matches but 50.00 does not.
                return text.equals(((TextView) view).getText().toString());
            }
        };
    }

    /** Each ledger row as "state money brand". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        // Reads only the rows between headers and footers, each built fresh from the adapter; the
        // brand text is appended with no separator, so a row reads 充值 +50 - 支付宝.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.stateTextview)).getText() + " "
                    + ((TextView) row.findViewById(R.id.moneyTextview)).getText()
                    + ((TextView) row.findViewById(R.id.bbrandTextview)).getText());
        }
        return rows;
    }

    private static Callable<Boolean> rowCount(final ListView list, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Adapter rows minus header and footer rows.
                return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n;
            }
        };
    }

    private static TabMainActivity meTab() throws Exception {
        TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((ViewGroup) tab.findViewById(R.id.tabContainer)).getChildAt(2).performClick();
        return tab;
    }

    private static RechargeActivity rechargeFrom(BlanceActivity wallet, String money) {
        wallet.findViewById(R.id.finish_btn).performClick();
        // The recharge screen is built from the intent that finish_btn started from the wallet.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        ((EditText) recharge.findViewById(R.id.moneyEditText)).setText(money);
        recharge.findViewById(R.id.rechargeBtn).performClick();
        return recharge;
    }

    private static View popup(int id) {
        // Reads from the latest popup window recorded by the shadow of the application.
        return shadowOf(MainApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void summaryShowsBalanceAndUsableCouponCountOfTheServer() throws Exception {
        login("13800000002", "123456");
        // Prepares a 12.5 recharge for USER_ID 2 before the tab opens; the labels must then read
        // ￥13 and one usable coupon.
        apiOk("wukong.recharge", "USER_ID", "2", "MONEY", "12.5", "PAY_TYPE", "2");
        TabMainActivity tab = meTab();
        TestServer.waitFor(text(tab.findViewById(R.id.qianbaoTextView), "钱包(￥13)"));
        assertEquals("优惠券(1)", ((TextView) tab.findViewById(R.id.ticketTextView)).getText().toString());

        // lay1 must start AuthenTipActivity and qianbaoLay must start BlanceActivity, each read as
        // the next started activity.
        tab.findViewById(R.id.lay1).performClick();
        assertEquals(AuthenTipActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.qianbaoLay).performClick();
        assertEquals(BlanceActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackAndCustomerServiceCall() throws Exception {
        newUser();
        TabMainActivity tab = meTab();
        // openCount is read before the click, so the check is relative to any earlier opens.
        int opened = FeedbackAPI.openCount;
        tab.findViewById(R.id.lay2).performClick();
        assertEquals(opened + 1, FeedbackAPI.openCount);

        // lay4 is clicked only once phoneTipEntity is set, because the dialog message is its
        // CONTENT.
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MainApplication.getInstance().phoneTipEntity != null;
            }
        });
        tab.findViewById(R.id.lay4).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(MainApplication.getInstance().phoneTipEntity.getCONTENT(),
                shadowOf(dialog).getMessage().toString());
        // The negative button starts the call; idling the main looper runs the work it posted
        // before the started activity is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void walletShowsLedgerRowsByType() throws Exception {
        String id = newUser();
        // A recharge of 50, then an order that spends 25 and refunds 25, so the balance stays at
        // 50 and the ledger lists the newest first: refund, spend, recharge.
        apiOk("wukong.recharge", "USER_ID", id, "MONEY", "50", "PAY_TYPE", "2");
        apiOk("wukong.search_order_submit", "USER_ID", id, "BRAND_ID", "5", "CAR_IDENTIFIER", "LVGBE40K5EG000005");
        BlanceActivity wallet = Robolectric.buildActivity(BlanceActivity.class).setup().get();
        TestServer.waitFor(text(wallet.findViewById(R.id.moneyText), "50"));
        assertEquals("[退还 +25 - 丰田, 消费 -25 - 丰田, 充值 +50 - 支付宝]",
                rows((ListView) wallet.findViewById(R.id.listView)).toString());
        // A TYPE 8 item is built with Gson and rendered directly through BlanceAdapter with a null
        // parent, to check that it reads 提现 with a minus sign.
        BlanceItem withdrawal = new Gson().fromJson("{\"TYPE\":\"8\",\"MONEY\":\"20\",\"BRAND\":\"银行卡\"}",
                BlanceItem.class);
        View row = new BlanceAdapter(wallet, Arrays.asList(withdrawal)).getView(0, null, null);
        assertEquals("提现 -20", ((TextView) row.findViewById(R.id.stateTextview)).getText() + " "
                + ((TextView) row.findViewById(R.id.moneyTextview)).getText());
    }

    @Test
    public void rechargeRefusesAmountsThatAreNoWholeYuan() throws Exception {
        newUser();
        BlanceActivity wallet = Robolectric.buildActivity(BlanceActivity.class).setup().get();
        // An empty amount and the leading-zero amount 05 are both refused by a toast, and no
        // payment popup opens.
        rechargeFrom(wallet, "");
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        RechargeActivity recharge = rechargeFrom(wallet, "05");
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recharge.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void unpaidRechargeLeavesTheBalance() throws Exception {
        final String id = newUser();
        BlanceActivity wallet = Robolectric.buildActivity(BlanceActivity.class).setup().get();
        RechargeActivity recharge = rechargeFrom(wallet, "30");
        // PayAgent is unpaid since setUp, so the pay button fails.
        popup(R.id.btn_pay).performClick();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Sleeps and idles the main looper so that any delayed work after the failure runs before
        // the checks: no result view, a server balance of 0 and no blance.refresh broadcast.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(recharge.findViewById(R.id.detailResultTextView));
        assertTrue(apiOk("wukong.get_user_balance", "USER_ID", id).contains("\"BALANCE\":\"0\""));
        for (Intent sent : shadowOf(recharge.getApplication()).getBroadcastIntents()) {
            assertFalse("blance.refresh".equals(sent.getAction()));
        }
    }

    @Test
    public void paidRechargeAddsALedgerRowAndRaisesTheBalance() throws Exception {
        final String id = newUser();
        BlanceActivity wallet = Robolectric.buildActivity(BlanceActivity.class).setup().get();
        // The wallet shows 0 first, so the later 66 can only come from this recharge.
        TestServer.waitFor(text(wallet.findViewById(R.id.moneyText), "0"));
        RechargeActivity recharge = rechargeFrom(wallet, "66");
        // aliLayout selects the pay type that the ledger shows as 支付宝.
        popup(R.id.aliLayout).performClick();
        // Marked paid before the pay click, so the payment succeeds.
        PayAgent.setPaid(true);
        popup(R.id.btn_pay).performClick();
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return recharge.findViewById(R.id.detailResultTextView) != null;
            }
        });
        assertEquals("充值成功，66元已存入钱包",
                ((TextView) recharge.findViewById(R.id.detailResultTextView)).getText().toString());
        // The test sends no refresh here; the wallet must reach 66 and list the one row by itself.
        TestServer.waitFor(text(wallet.findViewById(R.id.moneyText), "66"));
        assertEquals("[充值 +66 - 支付宝]", rows((ListView) wallet.findViewById(R.id.listView)).toString());
        assertTrue(apiOk("wukong.get_user_balance", "USER_ID", id).contains("\"BALANCE\":\"66\""));
    }

    @Test
    public void walletReloadsFromTheFirstPageAfterARecharge() throws Exception {
        String id = newUser();
        // Recharges of 1 to 16 add up to 136 and make 16 rows, one more than a 15-row page.
        for (int i = 1; i <= 16; i++) {
            apiOk("wukong.recharge", "USER_ID", id, "MONEY", String.valueOf(i), "PAY_TYPE", "1");
        }
        BlanceActivity wallet = Robolectric.buildActivity(BlanceActivity.class).setup().get();
        ListView list = (ListView) wallet.findViewById(R.id.listView);
        TestServer.waitFor(rowCount(list, 15));
        TestServer.loadMoreAfterAnOfflineTry(list);
        TestServer.waitFor(rowCount(list, 16));
        // The recharge of 100 brings the total to 236; after blance.refresh the wallet must show
        // 236 and be back to 15 rows with the new recharge first, so the reload starts again at
        // page one.
        apiOk("wukong.recharge", "USER_ID", id, "MONEY", "100", "PAY_TYPE", "3");
        wallet.sendBroadcast(new Intent("blance.refresh"));
        TestServer.waitFor(text(wallet.findViewById(R.id.moneyText), "236"));
        assertEquals(15, rows(list).size());
        assertEquals("充值 +100 - 微信支付", rows(list).get(0));
    }

    private static List<String> titles(TicketMainActivity activity, int page) {
        // Pager fragments are found by the tag android:switcher:<pager id>:<page>.
        View view = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mainViewPager + ":" + page).getView();
        ListView list = (ListView) view.findViewById(R.id.ticketListView);
        List<String> titles = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.titleTextView))
                    .getText().toString());
        }
        return titles;
    }

    @Test
    public void eachCouponPageListsTheCouponsOfItsState() throws Exception {
        login("13800000002", "123456");
        // as the system recreates it: each page keeps the state it lists
        final TicketMainActivity activity = Robolectric.buildActivity(TicketMainActivity.class).setup().recreate().get();
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for three coupons in total across the three pages, one per page as
                // asserted below.
                return titles(activity, 0).size() + titles(activity, 1).size() + titles(activity, 2).size() == 3;
            }
        });
        assertEquals("[查询立减券]", titles(activity, 0).toString());
        assertEquals("[好友邀请券]", titles(activity, 1).toString());
        assertEquals("[春节红包券]", titles(activity, 2).toString());

        // tip_btn must open AdWebActivity with the coupon help address in its URL extra.
        activity.findViewById(R.id.tip_btn).performClick();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdWebActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("http://www.shop.example/coupon", faq.getStringExtra("URL"));
    }

    @Test
    public void couponListsAskForAPageThatFailedOfflineAgain() throws Exception {
        login("13800000003", "123456");
        TicketMainActivity tickets = Robolectric.buildActivity(TicketMainActivity.class).setup().get();
        ListView usable = (ListView) tickets.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mainViewPager + ":0").getView()
                .findViewById(R.id.ticketListView);
        // For this login the waits expect 15 rows, then 16 once the second page has loaded.
        TestServer.waitFor(rowCount(usable, 15));
        TestServer.loadMoreAfterAnOfflineTry(usable);
        TestServer.waitFor(rowCount(usable, 16));

        // CouponCanListActivity gets a money extra of 35 and must page the same way.
        CouponCanListActivity choose = Robolectric.buildActivity(CouponCanListActivity.class,
                new Intent().putExtra("money", "35")).setup().get();
        ListView coupons = (ListView) choose.findViewById(R.id.couponListView);
        TestServer.waitFor(rowCount(coupons, 15));
        TestServer.loadMoreAfterAnOfflineTry(coupons);
        TestServer.waitFor(rowCount(coupons, 16));
    }

    @Test
    public void inviteScreenShowsTheEarningsAndSharesTheLink() throws Exception {
        // Both the share and the copy must carry the invite link that ends with the new user's id.
        String link = "http://api.service.example/invitation?userId=" + newUser();
        InviteAwardActivity invite = Robolectric.buildActivity(InviteAwardActivity.class).setup().get();
        TestServer.waitFor(text(invite.findViewById(R.id.getMoneyText), "已获得0元"));
        invite.findViewById(R.id.inviteButton).performClick();
        // friendBtn shares to WEIXIN_CIRCLE through ShareAction; lastShare holds the platform and
        // target URL of the latest share.
        popup(R.id.friendBtn).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.platform);
        assertEquals(link, ShareAction.lastShare.targetUrl);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        invite.findViewById(R.id.inviteButton).performClick();
        // smsBtn copies the link to the clipboard.
        popup(R.id.smsBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aboutTellsAnOldVersionFromTheLatest() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The installed version name reads 1.1.
        assertEquals("1.1", ((TextView) about.findViewById(R.id.versionTextView)).getText().toString());
        about.findViewById(R.id.layBtn1).performClick();
        // With the installed version code the check reports the latest version, and a
        // ProgressDialog is still the latest dialog.
        TestServer.waitFor(toast("当前已是最新版本"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);

        // Lowering versionCode to 1 makes the server's version newer, so the next check must show
        // the update dialog.
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionCode = 1;
        about.findViewById(R.id.layBtn1).performClick();
        // Waits until a dialog other than the progress dialog appears.
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1. 新增保险记录查询\n2. 修复已知问题", shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        // The negative button must start DownloadRecommdAppService with a download_url extra;
        // idling runs the posted work first.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(about).getNextStartedService();
        assertEquals(DownloadRecommdAppService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://api.service.example/files/wukong-latest.apk", download.getStringExtra("download_url"));

        // layBtn3 must open the user terms page, checked through its URL extra.
        about.findViewById(R.id.layBtn3).performClick();
        assertEquals("http://www.sample-site.example/user_terms.html",
                shadowOf(about).getNextStartedActivity().getStringExtra("URL"));
    }
}
