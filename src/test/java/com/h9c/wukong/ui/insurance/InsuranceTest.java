/*
 * Drives the insurance query page and the insurance record list through Robolectric against
 * TestServer, and checks the screens a user reaches and the texts they show. Each test starts
 * TestServer and registers a fresh user in setUp. It then opens TabMainActivity through
 * openQueryPage, which first sets the login fields of MainApplication and stores the activity in
 * home so that records() can find the record list there. Records are made either by clicking
 * through the query page or directly with query. Navigation is checked with open, which takes the
 * next intent an activity started and builds the activity it names. List contents are read back
 * with waitForRows, rowText and titles.
 */
package com.h9c.wukong.ui.insurance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.TestServer;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.model.claimmodel.ClaimEntity;
import com.h9c.wukong.model.insurance.InsuranceCompanyEntity;
import com.h9c.wukong.model.insurance.InsuranceDetailItemEntity;
import com.h9c.wukong.model.insurance.InsuranceItemEntity;
import com.h9c.wukong.ui.TabMainActivity;
import com.h9c.wukong.ui.usercenter.RecordMainIndexActivity;
import com.h9c.wukong.ui.usercenter.SearchInsuranceRecordActivity;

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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.h9c.wukong.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
    /**
     * Seventeen-character VIN used across the tests; pageRefusesMissingInputWithoutQuerying drops
     * its first character to get the 16-character input the page must refuse.
     */
    private static final String VIN = "LSVAA4182E2000001";
    /**
     * Set afresh by setUp for every test and used by openQueryPage, query and the direct server
     * calls.
     */
    private String userId;
    /**
     * Set by openQueryPage; records() and the detail navigation read it, so openQueryPage must run
     * before them.
     */
    private TabMainActivity home;

    @Before
    public void setUp() throws Exception {
        // TestServer must be running before newUser, which registers through it.
        TestServer.start();
        userId = newUser();
    }

    private static String newUser() throws Exception {
        return TestServer.register(TestServer.newPhone(), "123456");
    }

    /** A record made straight through the server, as the query page makes it. */
    private static void query(String userId, String vin, String carNo, String companyId) {
        // Sends the parameter names the page sends, always with an empty REMARK, so rows built
        // from such records show an empty remark.
        TestServer.apiOk("policy.insurance_search", "USER_ID", userId, "VIN", vin, "CAR_NO", carNo,
                "COMPANY_ID", companyId, "REMARK", "");
    }

    private InsuranceSearchActivity openQueryPage(boolean login) {
        // The application fields are set before TabMainActivity is built so that its setup already
        // sees them; a logged-out open sets userId to null.
        MainApplication.getInstance().claimSwitch = "1";
        MainApplication.getInstance().isLogin = login;
        MainApplication.getInstance().userId = login ? userId : null;
        home = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // The query page comes from the static InsuranceSearchActivity.getInstance rather than
        // from home, so it is read only after the build above.
        return InsuranceSearchActivity.getInstance();
    }

    private static View view(InsuranceSearchActivity page, int id) {
        return page.getView().findViewById(id);
    }

    private static void type(InsuranceSearchActivity page, int id, String text) {
        ((EditText) view(page, id)).setText(text);
    }

    /**
     * Collects the next intent started from the shadow of from; the condition polls
     * getNextStartedActivity until one has appeared, then the first one is checked against cls and
     * built with setup.
     */
    private static Activity open(Activity from, Class<? extends Activity> cls) throws Exception {
        final List<Intent> started = new ArrayList<Intent>();
        final org.robolectric.shadows.ShadowActivity shadow = shadowOf(from);
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent intent = shadow.getNextStartedActivity();
                if (intent != null) {
                    started.add(intent);
                }
                return !started.isEmpty();
            }
        });
        // Fails when the started activity is not of class cls, before anything is built.
        assertEquals(cls.getName(), started.get(0).getComponent().getClassName());
        return Robolectric.buildActivity(cls, started.get(0)).setup().get();
    }

    private static void pickCompany(InsuranceSearchActivity page, String name) throws Exception {
        // Clicking selCompanyBtn must start InsuranceCompanyActivity, or open fails.
        view(page, R.id.selCompanyBtn).performClick();
        Activity companies = open(page.getActivity(), InsuranceCompanyActivity.class);
        final ListView list = (ListView) companies.findViewById(R.id.insurance_company_listview);
        waitForRows(list, 9);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((InsuranceCompanyEntity) list.getItemAtPosition(i)).getNAME());
        }
        // Section rows such as 常用 and the letters D, T and Y are list items too and take
        // positions, so names.indexOf counts them: 太平洋财产保险 sits at index 6.
        assertEquals("[常用, 中国人民财产保险, 中国平安财产保险, D, 大地财产保险, T, 太平洋财产保险, Y, 阳光财产保险]",
                names.toString());
        // Clicks the row of the given name with a null view; choosing a company must finish the
        // company screen.
        list.performItemClick(null, names.indexOf(name), 0);
        assertTrue(companies.isFinishing());
    }

    private static void waitForRows(final ListView list, final int rows) throws Exception {
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getAdapter is null until the list is bound, so it is checked first; header and
                // footer rows are subtracted, so 17 items with one header and one footer count as
                // 15 rows.
                return list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount()
                        - list.getFooterViewsCount() == rows;
            }
        });
    }

    /** The record list of tab 记录 (its second page). */
    private ListView records() {
        return (ListView) home.findViewById(R.id.insurance_listview);
    }

    /** The texts a list row shows. */
    private static String rowText(ListView list, int position) {
        // Builds a fresh row from the adapter with no recycled view, so it reads what the adapter
        // makes for that position; the last field is true or false for whether
        // havaInsuranceImageView is visible.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.insuranceCompanyTextView, R.id.insurancCarNoTextView, R.id.insurancValidDate,
                R.id.insuranceRemarkTextView}) {
            text.append(((TextView) row.findViewById(id)).getText()).append(" | ");
        }
        return text.append(row.findViewById(R.id.havaInsuranceImageView).getVisibility() == View.VISIBLE)
                .toString();
    }

    /** The item titles of an expandable list that holds each item twice (title row, content row). */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        // Steps by two to visit only title rows: with four rows, positions 0 and 2 give two
        // titles.
        for (int i = 0; i < list.getCount(); i += 2) {
            Object item = list.getItemAtPosition(i);
            titles.add(item instanceof ClaimEntity ? ((ClaimEntity) item).getTITLE()
                    : ((InsuranceDetailItemEntity) item).getTITLE());
        }
        return titles;
    }

    @Test
    public void policyQueryAddsRecordWhoseDetailShowsBillAndCompensation() throws Exception {
        // Taken before the page opens; the scheme checks at the end read from it the URLs the
        // record and detail calls used.
        List<String> urls = TestServer.recordUrls();
        InsuranceSearchActivity page = openQueryPage(true);
        pickCompany(page, "中国人民财产保险");
        assertEquals("中国人民财产保险", ((TextView) view(page, R.id.company)).getText().toString());
        // The picture code row stays hidden for this company, unlike for 太平洋财产保险 in
        // companyAskingForCodeShowsPictureCodeThatServerChecks.
        assertEquals(View.GONE, view(page, R.id.codeLayout).getVisibility());
        // The VIN is typed in lower case and the record is still expected to be made and shown.
        type(page, R.id.insuranceEditText, VIN.toLowerCase());
        type(page, R.id.remarkEditText, "张三的车");
        view(page, R.id.searchButton).performClick();
        TestServer.waitFor(toast("查询已提交，结果请在记录中查看"));
        waitForRows(records(), 1);
        // The only record is read at position 1, so the row at position 0 comes before the
        // records.
        assertEquals("保险公司：中国人民财产保险 | 车牌号：苏A12345 | 保单有效期：2024-03-01至2025-02-28 | 备注：张三的车 | true",
                rowText(records(), 1));

        records().performItemClick(null, 1, 0);
        InsuranceDetailActivity detail = (InsuranceDetailActivity) open(home, InsuranceDetailActivity.class);
        List<String> tabs = new ArrayList<String>();
        // fragmentList is read directly from the activity; the detailListView of each tab gives
        // one title list.
        for (android.support.v4.app.Fragment tab : detail.fragmentList) {
            tabs.add(titles((ListView) tab.getView().findViewById(R.id.detailListView)).toString());
        }
        assertEquals("[[交强险, 商业险], [2016-08-03 车损理赔]]", tabs.toString());
        // the system recreates the screen with the tabs it had
        detail = Robolectric.buildActivity(InsuranceDetailActivity.class, detail.getIntent()).setup().recreate().get();
        tabs.clear();
        for (int i = 0; i < 2; i++) {
            tabs.add(titles((ListView) detail.getSupportFragmentManager().findFragmentByTag("android:switcher:"
                    + R.id.viewPager + ":" + i).getView().findViewById(R.id.detailListView)).toString());
        }
        assertEquals("[[交强险, 商业险], [2016-08-03 车损理赔]]", tabs.toString());
        // Both the record list call and the detail call are expected to have used https.
        assertEquals("https", TestServer.scheme(urls, "policy.insurance_record"));
        assertEquals("https", TestServer.scheme(urls, "policy.insurance_detail"));
    }

    @Test
    public void claimsQueryWithProvincePickerOpensClaimsScreen() throws Exception {
        InsuranceSearchActivity page = openQueryPage(true);
        // btn2 switches the page to the claims form, which hides orderLayout and shows yearLayout.
        view(page, R.id.btn2).performClick();
        assertEquals(View.GONE, view(page, R.id.orderLayout).getVisibility());
        assertEquals(View.VISIBLE, view(page, R.id.yearLayout).getVisibility());
        view(page, R.id.dropImageBtn).performClick();
        GridView provinces = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gridView);
        // Clicking position 13 of the province grid is expected to put 苏 on dropImageBtn.
        provinces.performItemClick(null, 13, 0);
        assertEquals("苏", ((TextView) view(page, R.id.dropImageBtn)).getText().toString());
        // The plate is typed in lower case; the row shows it upper case behind the province picked
        // above, as 苏A12345.
        type(page, R.id.carNoEditText, "a12345");
        type(page, R.id.vinEditText, VIN);
        view(page, R.id.climsearchButton).performClick();
        waitForRows(records(), 1);
        assertEquals("VIN：" + VIN + " | 车牌号：苏A12345 | 共2条承保理赔信息 | 备注： | true", rowText(records(), 1));

        records().performItemClick(null, 1, 0);
        Activity claims = open(home, InsuranceClaimActivity.class);
        assertEquals("[2016-08-03 出险, 2017-05-18 出险]",
                titles((ListView) claims.findViewById(R.id.detailListView)).toString());
    }

    @Test
    public void pageRefusesMissingInputWithoutQuerying() throws Exception {
        InsuranceSearchActivity page = openQueryPage(true);
        type(page, R.id.insuranceEditText, VIN);
        // Each refused click is checked only by its toast; the server query at the end shows that
        // none of them made a record.
        view(page, R.id.searchButton).performClick();
        assertEquals("请选择保险公司", ShadowToast.getTextOfLatestToast());
        pickCompany(page, "中国平安财产保险");
        // With a company now chosen, an emptied VIN field gives the VIN toast instead.
        type(page, R.id.insuranceEditText, "");
        view(page, R.id.searchButton).performClick();
        assertEquals("请输入17位VIN码", ShadowToast.getTextOfLatestToast());

        view(page, R.id.btn2).performClick();
        type(page, R.id.vinEditText, VIN);
        view(page, R.id.climsearchButton).performClick();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        type(page, R.id.carNoEditText, "A12345");
        // With the plate filled, a 16-character VIN still gives the VIN toast.
        type(page, R.id.vinEditText, VIN.substring(1));
        view(page, R.id.climsearchButton).performClick();
        assertEquals("请输入17位VIN码", ShadowToast.getTextOfLatestToast());
        String body = TestServer.api("policy.insurance_record", "USER_ID", userId, "CURRENT_PAGE", "1",
                "PAGE_SIZE", "15", "KEYWORD", "");
        // A TOTAL_PAGE of 0 for a 15-row page means none of the refused clicks made a record.
        assertTrue(body, body.contains("\"TOTAL_PAGE\":\"0\""));
    }

    @Test
    public void companyAskingForCodeShowsPictureCodeThatServerChecks() throws Exception {
        InsuranceSearchActivity page = openQueryPage(true);
        pickCompany(page, "太平洋财产保险");
        assertEquals(View.VISIBLE, view(page, R.id.codeLayout).getVisibility());
        final ImageView picture = (ImageView) view(page, R.id.codeImageView);
        // Waits until a picture has been loaded into codeImageView.
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return picture.getDrawable() != null;
            }
        });
        final String[] code = new String[1];
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Reads the file named by the stub.log system property on every poll; the loop
                // keeps the last four characters of the last line starting with CAPTCHA, the user
                // id and 3, so the latest logged code wins.
                List<String> lines = Files.readAllLines(new File(System.getProperty("stub.log")).toPath(),
                        StandardCharsets.UTF_8);
                for (String line : lines) {
                    code[0] = line.startsWith("CAPTCHA " + userId + " 3 ") ? line.substring(line.length() - 4) : code[0];
                }
                return code[0] != null;
            }
        });
        type(page, R.id.insuranceEditText, "LFV2A21K3D4000002");
        view(page, R.id.searchButton).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Types a code that surely differs: 2222 when the logged code is 1111, and 1111 otherwise.
        type(page, R.id.codeEditText, code[0].equals("1111") ? "2222" : "1111");
        view(page, R.id.searchButton).performClick();
        TestServer.waitFor(toast("验证码错误"));
        type(page, R.id.codeEditText, code[0]);
        view(page, R.id.searchButton).performClick();
        waitForRows(records(), 1);
        assertEquals("保险公司：太平洋财产保险 | 车牌号：浙A67890 | 保单有效期：2024-06-15至2025-06-14 | 备注： | true",
                rowText(records(), 1));
    }

    @Test
    public void vinWithoutPolicyGivesRecordSayingNothingFound() throws Exception {
        // Made through the server before the page opens, so the list already holds it on its first
        // load.
        query(userId, "LSVAA4182E2999999", "", "2");
        openQueryPage(true);
        waitForRows(records(), 1);
        // The last field is false: havaInsuranceImageView is hidden for a VIN without a policy.
        assertEquals("保险公司：中国平安财产保险 | 车牌号： | 保单有效期：未查询到保单 | 备注： | false",
                rowText(records(), 1));
        records().performItemClick(null, 1, 0);
        InsuranceDetailActivity detail = (InsuranceDetailActivity) open(home, InsuranceDetailActivity.class);
        // Every detail tab shows noRecordLinearLayout.
        for (android.support.v4.app.Fragment tab : detail.fragmentList) {
            assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.noRecordLinearLayout).getVisibility());
        }
    }

    @Test
    public void listLoadsAfterLoginPagesAndReloadsFromFirstPage() throws Exception {
        // Sixteen records, one more than the page size of 15, so the list needs a second page.
        for (int i = 0; i < 16; i++) {
            query(userId, VIN, "", "");
        }
        // Opened logged out; the login state is then set by hand and announced with the
        // LOGIN_SUCCESS broadcast, after which the list must load.
        openQueryPage(false);
        MainApplication.getInstance().isLogin = true;
        MainApplication.getInstance().userId = userId;
        home.sendBroadcast(new Intent("LOGIN_SUCCESS"));
        waitForRows(records(), 15);
        ListView list = records();
        // After the 15-row first page, the second page brings the count to 16.
        TestServer.loadMoreAfterAnOfflineTry(list);
        waitForRows(records(), 16);
        // REFRESH_INSURANCE reloads from the first page, so the count drops from 16 back to 15.
        home.sendBroadcast(new Intent("REFRESH_INSURANCE"));
        waitForRows(records(), 15);
    }

    @Test
    public void keywordSearchFindsOwnRecordByCarNumber() throws Exception {
        // One record under 苏A12345 does not match the keyword, 16 under 浙A67890 do, and one more
        // belongs to another user; finding 15 and then 16 rows, not 17, shows the search keeps to
        // this user.
        query(userId, VIN, "苏A12345", "");
        for (int i = 0; i < 16; i++) {
            query(userId, "LFV2A21K3D4000002", "浙A67890", "");
        }
        query(newUser(), "LFV2A21K3D4000002", "浙A67890", "");
        openQueryPage(true);
        List<String> urls = TestServer.recordUrls();
        // The result with request code 1 and a keyword extra is passed straight to
        // onActivityResult, as a search input returning 浙A67890 would be; it must start
        // SearchInsuranceRecordActivity.
        RecordMainIndexActivity.getInstance().getView().findViewById(R.id.searchInsuranceButton).performClick();
        RecordMainIndexActivity.getInstance().onActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra("keyword", "浙A67890"));
        SearchInsuranceRecordActivity search = (SearchInsuranceRecordActivity) open(home,
                SearchInsuranceRecordActivity.class);
        ListView list = (ListView) search.findViewById(R.id.insurance_listview);
        waitForRows(list, 15);
        TestServer.loadMoreAfterAnOfflineTry(list);
        waitForRows(list, 16);
        // Position 1 holds the first matched record.
        assertEquals("LFV2A21K3D4000002", ((InsuranceItemEntity) list.getItemAtPosition(1)).getVIN());
        assertEquals("https", TestServer.scheme(urls, "policy.insurance_record"));
    }
}
