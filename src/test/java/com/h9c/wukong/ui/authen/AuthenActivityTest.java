/*
 * Walks through the user authentication screens under Robolectric against a local test server: the
 * tip screen, the identity card step, the company step, the success screen and the record view.
 * Helpers wrap the repeated moves. next follows and builds the screen just started, pickPhoto
 * answers the gallery request with a real image file, and chooseArea drives the province dialog's
 * popups. The waitFor helpers poll until server results reach the views. Each test logs in a phone
 * by writing its id into MainApplication, may seed a record with submitRecord, and then checks
 * either validation toasts or what the info screen shows.
 */
package com.h9c.wukong.ui.authen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.R;
import com.h9c.wukong.TestServer;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.ui.AdWebActivity;
import com.h9c.wukong.ui.InviteAwardActivity;
import com.h9c.wukong.ui.usercenter.PhotoPreviewActivity;
import com.h9c.wukong.ui.view.AuthenSuccessAlertDialog;
import com.h9c.wukong.ui.view.ProvinceSelectAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthenActivityTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Registers the phone with the server and makes its user the logged-in one. */
    private static String login(String phone) throws Exception {
        // The id returned by the server is written into the singleton, so every screen built
        // afterwards acts for that user without a login screen.
        String id = TestServer.register(phone, "secret1");
        MainApplication.getInstance().userId = id;
        return id;
    }

    /**
     * Creates a complete authentication record straight through the API. Name, card number, area,
     * company and image URLs are fixed, and the prefill and approval tests compare against them;
     * only the identity varies.
     */
    private static String submitRecord(String userId, String identity) {
        return TestServer.apiOk("wukong.authentication", "USER_ID", userId, "NAME", "李四",
                "CARD_NO", "320102198001011234", "CARD_IMG", "http://api.service.example/files/card.png",
                "COM_AREA", "浙江 杭州", "COM_NAME", "西湖车行", "COM_IMG", "http://api.service.example/files/page1.png",
                "IDENTITY", identity, "COM_ADDRESS", "");
    }

    /**
     * Pops the next started activity, checks its class and builds it from that intent through
     * setup. The double cast only turns cls into the raw Activity class that buildActivity
     * accepts, and the result is cast back to T.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class<Activity>) (Class<?>) cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Clicks the button, then compares the newest toast, so each call checks the message that the
     * click raised.
     */
    private static void assertToast(Activity a, int button, String message) {
        click(a, button);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The upload choice and the province and city lists appear as popup windows, which are read
     * from the application shadow.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Fires an item click at the given position with no item view, passing the position as the id
     * too.
     */
    private static void pickItem(View list, int position) {
        ((AdapterView<?>) list).performItemClick(null, position, position);
    }

    /** Taps the upload button, picks from the gallery and hands in a real image file as the gallery's answer. */
    private static void pickPhoto(Activity a) {
        click(a, R.id.uploadButton);
        popup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // The pick must have gone out as ACTION_PICK for a result. That same intent is fed back
        // with RESULT_OK and a file URI under the stub.dir system property.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(System.getProperty("stub.dir"), "files/card.png");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * Polls until the latest dialog is of the requested class and showing, then returns it cast. A
     * showing dialog of another class keeps the wait going.
     */
    private static <T extends Dialog> T waitForDialog(final Class<T> cls) throws Exception {
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return cls.cast(ShadowDialog.getLatestDialog());
    }

    private static void waitForText(final Activity a, final int id, final String text) throws Exception {
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(a, id));
            }
        });
    }

    /**
     * Waits for the gridView adapter to hold the given item count, which the tip and success
     * screens fill asynchronously.
     */
    private static void waitForCount(final Activity a, final int count) throws Exception {
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((AdapterView<?>) a.findViewById(R.id.gridView)).getCount() == count;
            }
        });
    }

    /** Picks a province and a city in the area dialog and confirms. */
    private static void chooseArea(AuthenCompanyActivity company, int province, int city) throws Exception {
        click(company, R.id.comAreaEditText);
        ProvinceSelectAlertDialog area = waitForDialog(ProvinceSelectAlertDialog.class);
        // The province must be picked before the city button is pressed, and popup() is read again
        // after each button so the newest list is used. In the province list, index 0 gives 江苏 and
        // index 1 gives 北京, as the tests show.
        area.findViewById(R.id.provinceButton).performClick();
        pickItem(popup().getContentView().findViewById(R.id.listView), province);
        area.findViewById(R.id.cityButton).performClick();
        pickItem(popup().getContentView().findViewById(R.id.listView), city);
        area.findViewById(R.id.submitButton).performClick();
    }

    /** Taps the success dialog's button: every screen of the authentication flow closes. */
    private static void confirmSuccess(Activity... flow) throws Exception {
        waitForDialog(AuthenSuccessAlertDialog.class).findViewById(R.id.bottomLayout).performClick();
        // Each screen is checked with its simple name as the message, so a failure shows which
        // screen stayed open.
        for (Activity a : flow) {
            assertTrue(a.getClass().getSimpleName(), a.isFinishing());
        }
    }

    /**
     * Opens the photo preview for the button and returns its imageUrls list without building the
     * preview screen.
     */
    private static List<String> preview(Activity a, int button) {
        click(a, button);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringArrayListExtra("imageUrls");
    }

    @Test
    public void userSubmitsBothStepsWithPhotosAndSeesRecordUnderReview() throws Exception {
        // A fresh phone has no record. Once the tip grid has its three items, the button starts
        // the card step.
        login(TestServer.newPhone());
        AuthenTipActivity tip = Robolectric.buildActivity(AuthenTipActivity.class).setup().get();
        waitForCount(tip, 3);
        click(tip, R.id.renzhengBtn);

        AuthenCardActivity card = next(tip, AuthenCardActivity.class);
        click(card, R.id.identityEditText);
        // The identity list is in the latest dialog. Item 1 sets the identity text asserted below,
        // and with that identity the company step shows its address layout.
        pickItem(ShadowDialog.getLatestDialog().findViewById(R.id.identityListView), 1);
        assertEquals("二手车经纪公司（有店）", text(card, R.id.identityEditText));
        type(card, R.id.nameEditText, "张三");
        type(card, R.id.cardNoEditText, "11010119900101123X");
        pickPhoto(card);
        click(card, R.id.next_btn);

        AuthenCompanyActivity company = next(card, AuthenCompanyActivity.class);
        assertEquals(View.VISIBLE, company.findViewById(R.id.addressLayout).getVisibility());
        // Province 0 with city 1 yields 江苏 苏州, whereas city 0 yields 江苏 南京 in the refusal test.
        chooseArea(company, 0, 1);
        assertEquals("江苏 苏州", text(company, R.id.comAreaEditText));
        type(company, R.id.comNameEditText, "悟空车行");
        type(company, R.id.addressEditText, "苏州工业园区1号");
        pickPhoto(company);
        click(company, R.id.next_btn);
        // The success dialog closes the whole flow, the tip screen included.
        confirmSuccess(company, card, tip);

        AuthenInfoActivity info = Robolectric.buildActivity(AuthenInfoActivity.class).setup().get();
        // The info screen loads the record from the server, so the state text is awaited before
        // the other fields are read.
        waitForText(info, R.id.state1, "审核中");
        assertEquals("审核中", text(info, R.id.state2));
        assertEquals("张三", text(info, R.id.nameTextView));
        assertEquals("11010119900101123X", text(info, R.id.cardNoTextView));
        assertEquals("江苏 苏州", text(info, R.id.companyAreaTextView));
        assertEquals("悟空车行", text(info, R.id.companyNameTextView));
        String cardUrl = preview(info, R.id.cardNoButton).get(0);
        String comUrl = preview(info, R.id.companyImgButton).get(0);
        // The two preview URLs differ and both download as non-empty, so each step's photo was
        // uploaded and stored on its own.
        assertNotEquals(cardUrl, comUrl);
        for (String url : new String[] {cardUrl, comUrl}) {
            HttpRequest photo = HttpRequest.get(url);
            assertTrue(url, photo.ok() && photo.bytes().length > 0);
        }
    }

    @Test
    public void photoAfterRecreationIsDroppedAndPreviewsWaitForTheRecord() throws Exception {
        login(TestServer.newPhone());
        Intent photo = new Intent().setData(Uri.fromFile(new File(System.getProperty("stub.dir"), "files/card.png")));
        ActivityController<AuthenCardActivity> card = Robolectric.buildActivity(AuthenCardActivity.class).setup();
        click(card.get(), R.id.uploadButton);
        // The upload is tapped, then the screen is recreated before the gallery result arrives,
        // and that result is delivered to the new instance with request code 2.
        card.recreate().get().onActivityResult(2, Activity.RESULT_OK, photo);
        Intent intent = new Intent().putExtra("identity", "二手车商（有店）").putExtra("name", "张三")
                .putExtra("cardNo", "110101900101123").putExtra("cardImage", "/nowhere.jpg");
        ActivityController<AuthenCompanyActivity> company = Robolectric.buildActivity(AuthenCompanyActivity.class,
                intent).setup();
        click(company.get(), R.id.uploadButton);
        company.recreate().get().onActivityResult(2, Activity.RESULT_OK, photo);

        AuthenInfoActivity info = Robolectric.buildActivity(AuthenInfoActivity.class).setup().get();
        click(info, R.id.cardNoButton);
        click(info, R.id.companyImgButton);
        // No record has been submitted for this user, so neither preview button starts a screen.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void tipScreenOpensEachKindOfRightAndSkipsBackToRegistration() throws Exception {
        login(TestServer.newPhone());
        // The source extra regist marks the tip as opened from registration; the skip button then
        // finishes it.
        AuthenTipActivity tip = Robolectric.buildActivity(AuthenTipActivity.class,
                new Intent().putExtra("source", "regist")).setup().get();
        waitForCount(tip, 3);
        AdapterView<?> grid = (AdapterView<?>) tip.findViewById(R.id.gridView);

        // The three grid items open three kinds of screen: a description screen, a web page with a
        // fixed URL, and the invite award screen.
        pickItem(grid, 0);
        AuthenTipDesActivity des = next(tip, AuthenTipDesActivity.class);
        assertEquals("查询优惠", text(des, R.id.titleTextView));
        assertEquals("认证用户查询报告享受专属优惠价。", text(des, R.id.contentTextView));
        pickItem(grid, 1);
        Intent web = shadowOf(tip).getNextStartedActivity();
        assertEquals(AdWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.sample-site.example/authen.html", web.getStringExtra("URL"));
        pickItem(grid, 2);
        assertEquals(InviteAwardActivity.class.getName(),
                shadowOf(tip).getNextStartedActivity().getComponent().getClassName());

        click(tip, R.id.renzhengNoBtn);
        assertTrue(tip.isFinishing());
    }

    @Test
    public void cardStepRefusesEachMissingOrMalformedField() throws Exception {
        login(TestServer.newPhone());
        AuthenCardActivity card = Robolectric.buildActivity(AuthenCardActivity.class).setup().get();
        // Each click fixes one more field, so the toasts follow the order of the step's checks:
        // identity, name, card number, its format, then the photo.
        assertToast(card, R.id.next_btn, "请选择身份");
        click(card, R.id.identityEditText);
        pickItem(ShadowDialog.getLatestDialog().findViewById(R.id.identityListView), 0);
        assertToast(card, R.id.next_btn, "请输入姓名");
        type(card, R.id.nameEditText, "张三");
        assertToast(card, R.id.next_btn, "请输入身份证号");
        // The 16-digit number is refused as malformed, while the 15-digit one passes the format
        // check and leaves only the photo missing.
        type(card, R.id.cardNoEditText, "1101011990010112");
        assertToast(card, R.id.next_btn, "请输入正确的身份证号");
        type(card, R.id.cardNoEditText, "110101900101123");
        assertToast(card, R.id.next_btn, "请输入上传身份证照片");
        // No refused step has started the next screen.
        assertEquals(null, shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void companyStepRefusesEachMissingFieldForItsIdentity() throws Exception {
        login(TestServer.newPhone());
        Intent intent = new Intent().putExtra("identity", "二手车经纪人（无店）").putExtra("name", "张三")
                .putExtra("cardNo", "110101900101123").putExtra("cardImage", "/nowhere.jpg");
        AuthenCompanyActivity market = Robolectric.buildActivity(AuthenCompanyActivity.class, intent).setup().get();
        // For this identity the address layout is hidden and the photo tip asks for a business
        // card photo.
        assertEquals(View.GONE, market.findViewById(R.id.addressLayout).getVisibility());
        assertEquals("个人名片照片", text(market, R.id.tipTextView));
        assertToast(market, R.id.next_btn, "请选择区域");

        click(market, R.id.comAreaEditText);
        ProvinceSelectAlertDialog area = waitForDialog(ProvinceSelectAlertDialog.class);
        // Pressing the city button before any province is picked only raises a toast.
        area.findViewById(R.id.cityButton).performClick();
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
        area.findViewById(R.id.provinceButton).performClick();
        pickItem(popup().getContentView().findViewById(R.id.listView), 0);
        area.findViewById(R.id.cityButton).performClick();
        pickItem(popup().getContentView().findViewById(R.id.listView), 0);
        // Changing the province to 1 after a city was chosen leaves no city, so submitting is
        // refused and the area stays empty until city 0 is picked again.
        area.findViewById(R.id.provinceButton).performClick();
        pickItem(popup().getContentView().findViewById(R.id.listView), 1);
        area.findViewById(R.id.submitButton).performClick();
        assertEquals("请选择省市", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(market, R.id.comAreaEditText));
        area.findViewById(R.id.cityButton).performClick();
        pickItem(popup().getContentView().findViewById(R.id.listView), 0);
        area.findViewById(R.id.submitButton).performClick();
        assertEquals("北京 北京", text(market, R.id.comAreaEditText));

        // With the area set, this identity asks for a market name and then a business card photo.
        assertToast(market, R.id.next_btn, "请输入所在或最近二手车市场");
        type(market, R.id.comNameEditText, "北京旧机动车市场");
        assertToast(market, R.id.next_btn, "请输入上传名片照片");

        intent.putExtra("identity", "二手车商（有店）");
        // The same extras with the shop identity need a company name and a licence photo instead.
        AuthenCompanyActivity shop = Robolectric.buildActivity(AuthenCompanyActivity.class, intent).setup().get();
        click(shop, R.id.comAreaEditText);
        // Submitting the area dialog before anything is picked is refused with the same message.
        waitForDialog(ProvinceSelectAlertDialog.class).findViewById(R.id.submitButton).performClick();
        assertEquals("请选择省市", ShadowToast.getTextOfLatestToast());
        chooseArea(shop, 0, 0);
        assertEquals("江苏 南京", text(shop, R.id.comAreaEditText));
        assertToast(shop, R.id.next_btn, "请输入公司名称");
        type(shop, R.id.comNameEditText, "悟空车行");
        assertToast(shop, R.id.next_btn, "请输入营业执照");
    }

    @Test
    public void earlierRecordPrefillsBothStepsAndIsResubmittedWithoutNewPhotos() throws Exception {
        String userId = login(TestServer.newPhone());
        submitRecord(userId, "二手车经纪公司（有店）");
        AuthenCardActivity card = Robolectric.buildActivity(AuthenCardActivity.class).setup().get();
        // The seeded record is loaded asynchronously, so the name is awaited. Next then proceeds
        // without a new photo because the record already holds one.
        waitForText(card, R.id.nameEditText, "李四");
        assertEquals("二手车经纪公司（有店）", text(card, R.id.identityEditText));
        assertEquals("320102198001011234", text(card, R.id.cardNoEditText));
        click(card, R.id.next_btn);

        AuthenCompanyActivity company = next(card, AuthenCompanyActivity.class);
        // The company step is prefilled from the same record; only the company name is changed
        // before submitting.
        assertEquals("浙江 杭州", text(company, R.id.comAreaEditText));
        assertEquals("西湖车行", text(company, R.id.comNameEditText));
        type(company, R.id.comNameEditText, "西湖二手车");
        click(company, R.id.next_btn);
        // This flow was not entered from the tip screen, so only the two step screens are checked.
        confirmSuccess(company, card);

        AuthenInfoActivity info = Robolectric.buildActivity(AuthenInfoActivity.class).setup().get();
        waitForText(info, R.id.companyNameTextView, "西湖二手车");
        // The previews still show the seeded image URLs, so the earlier photos went out again with
        // the changed name.
        assertEquals("http://api.service.example/files/card.png", preview(info, R.id.cardNoButton).get(0));
        assertEquals("http://api.service.example/files/page1.png", preview(info, R.id.companyImgButton).get(0));
    }

    @Test
    public void approvedUserSeesPrivilegesAndCertifiedRecord() throws Exception {
        // This fixed phone ends in the certified state on the info screen, unlike the fresh phones
        // used above.
        String userId = login("13800000009");
        submitRecord(userId, "二手车商（有店）");
        // The success screen shows authenName from the singleton, so it is set here by hand.
        MainApplication.getInstance().authenName = "李四";

        AuthenSuccessActivity success = Robolectric.buildActivity(AuthenSuccessActivity.class).setup().get();
        assertEquals("李四", text(success, R.id.mobileTextView));
        waitForCount(success, 2);
        AdapterView<?> grid = (AdapterView<?>) success.findViewById(R.id.gridView);
        pickItem(grid, 1);
        AuthenTipDesActivity des = next(success, AuthenTipDesActivity.class);
        assertEquals("优先查询", text(des, R.id.titleTextView));
        assertEquals("认证用户的订单优先处理。", text(des, R.id.contentTextView));

        // Finish opens the info screen, which must show the certified state and stay open.
        click(success, R.id.finish_btn);
        AuthenInfoActivity info = next(success, AuthenInfoActivity.class);
        waitForText(info, R.id.state1, "已认证");
        assertFalse(info.isFinishing());
    }
}
