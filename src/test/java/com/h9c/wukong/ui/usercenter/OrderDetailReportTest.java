/*
 * Robolectric tests of the order-report screens and the screens they open, all fed by the local
 * test server. report fetches an order through the order_detail API and wraps it in an intent the
 * way the order list does; open starts a screen and, when given a list slot, waits until its
 * adapter has loaded enough rows. The helpers texts, records, indexOf and images read a ListView
 * by rendering each adapter row and collecting visible texts or image cells, so the assertions
 * check what a user would see. Later tests cover the share menu (through the more popup), the
 * image report with paging, the car-style list and the relocation list filtered by emission
 * standard, including after fragment re-attach and activity recreation.
 */
package com.h9c.wukong.ui.usercenter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.google.gson.Gson;
import com.h9c.wukong.R;
import com.h9c.wukong.TestServer;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailRootEntity;
import com.h9c.wukong.model.qiangas.QianGasCityEntity;
import com.h9c.wukong.ui.AdWebActivity;
import com.h9c.wukong.ui.CarStyleActivity;
import com.h9c.wukong.ui.LoginActivityTest;
import com.h9c.wukong.ui.ReportNewTipActivity;
import com.h9c.wukong.ui.SearchQianMainActivity;
import com.h9c.wukong.ui.imagepicker.ImagePagerActivity;
import com.h9c.wukong.utils.EncryptUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.h9c.wukong.TestServer.api;
import static com.h9c.wukong.TestServer.result;
import static com.h9c.wukong.TestServer.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailReportTest {
    /**
     * Base of the file links that the test server puts in report image lists; the tests compare
     * the http form of these links.
     */
    private static final String FILES = "http://api.service.example/files/";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Sets the session fields directly instead of going through login; the share test later
        // switches userId to "2", and the image test switches it to the new account.
        MainApplication.getInstance().isLogin = true;
        MainApplication.getInstance().userId = "1";
    }



    /** The order as OrderListActivity hands it on: the server's order_detail reply under ORDER_ITEM. */
    private static Intent report(Class<? extends Activity> screen, String orderId, String userId) {
        // The detail is parsed with Gson into the root entity, and its RESULT is the item handed
        // on.
        OrderDetailEntity item = new Gson().fromJson(api("wukong.order_detail", "ORDER_ID", orderId, "USER_ID", userId),
                OrderDetailRootEntity.class).getRESULT();
        // Every report these tests open is checked for state "3" first, so a test fails here
        // instead of on the screen if the server returns a different state.
        assertEquals("3", item.getSTATE());
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ORDER_ITEM", item);
    }

    /**
     * The ListView comes back through a one-slot array because the anonymous Callable can only
     * capture final variables, and the caller needs the view too. With a null slot, no wait is
     * done and rows is ignored.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent, final ListView[] list, final int rows)
            throws Exception {
        final T activity = Robolectric.buildActivity(screen, intent).setup().get();
        if (list != null) {
            list[0] = (ListView) activity.findViewById(R.id.listView);
            TestServer.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // Rows arrive asynchronously, so the wait ends only once the adapter holds at
                    // least rows items; for example, 20 for the text report.
                    return list[0].getAdapter().getCount() >= rows;
                }
            });
        }
        return activity;
    }

    private static View row(ListView list, int position) {
        // Passing null as the recycled view makes the adapter build a new row view each time, so
        // clicks act on a view that reflects the current data.
        return list.getAdapter().getView(position, null, list);
    }

    /** The visible texts of each row, rendered by the list's adapter. */
    private static List<String> texts(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's texts are joined with spaces and trimmed, which drops the trailing space;
            // a row with no visible text becomes "".
            out.add(texts(row(list, i), new StringBuilder()).toString().trim());
        }
        return out;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Views that are not VISIBLE are skipped together with their subtrees, so hidden text,
        // such as a collapsed description, reads as "".
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append(' ');
            }
            // The instanceof test sits in the loop condition, so for a plain view the loop runs
            // zero times.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static int indexOf(List<String> rows, String start) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(start)) {
                return i;
            }
        }
        // Fails with the prefix and all rows, so a missing row shows what the list held instead.
        throw new AssertionError(start + " not in " + rows);
    }

    private static int records(List<String> rows) {
        int n = 0;
        for (String row : rows) {
            // Counts rows of the form date, space, digits and 公里: "2017-05-18 30480公里 维修 更换左前纵梁"
            // counts, but the description row "2016-08-03 左前翼子板…" does not, since it has no
            // mileage.
            n += row.matches("\\d{4}-\\d\\d-\\d\\d \\d+公里.*") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void textReportShowsItemsAndRecordsOfItsVin() throws Exception {
        ListView[] list = new ListView[1];
        // Waits for 20 rows: the header, thirteen item rows, the record rows and whatever follows
        // them.
        Activity activity = open(OrderDetailReportNewActivity.class,
                report(OrderDetailReportNewActivity.class, "1", "1"), list, 20);
        List<String> rows = texts(list[0]);
        assertEquals("大众朗逸 2014款 1.6L 自动舒适版 LSVAA4182E2000001 | CSS000001 报告结论（长按复制） "
                + "共5条维修保养记录，其中2条异常记录 质保信息 整车质保3年或10万公里，已过保 车型配置 可迁入地区（国4） 违章查询",
                rows.get(0));
        assertEquals("2018-04-09", ((TextView) activity.findViewById(R.id.lastTimeTextView)).getText());
        assertEquals("41200", ((TextView) activity.findViewById(R.id.meterTextView)).getText());
        assertEquals("2", ((TextView) activity.findViewById(R.id.numberTextView)).getText());
        // Rows 1–13 are six check items, each followed by a description row that starts empty, and
        // then the record header at row 13 with the count 5.
        assertEquals(Arrays.asList("有事故维修记录", "", "结构件有维修", "", "里程正常", "", "无泡水记录", "", "无火烧记录", "",
                "此车在召回范围内", "", "原始记录(5) 只看异常"), rows.subList(1, 14));
        assertEquals(5, records(rows));
        assertEquals("2017-05-18 30480公里 维修 更换左前纵梁", rows.get(15));

        // a title opens its description: the order's own text for an abnormal item, the definition's otherwise
        list[0].performItemClick(row(list[0], 1), 1, 1);
        list[0].performItemClick(row(list[0], 5), 5, 5);
        rows = texts(list[0]);
        assertEquals("2016-08-03 左前翼子板钣金喷漆，更换左前大灯", rows.get(2));
        assertEquals("历次记录的里程数逐次增加。", rows.get(6));
        assertEquals("", rows.get(4));

        // the switch keeps the abnormal records only, and gives all of them back
        row(list[0], 13).findViewById(R.id.slideSwitch).performClick();
        rows = texts(list[0]);
        assertEquals("异常记录(2) 只看异常", rows.get(13));
        assertEquals(2, records(rows));
        assertEquals("2016-08-03 21000公里 事故 左前翼子板钣金喷漆，更换左前大灯", rows.get(15));
        // The opened description at row 2 survives the filter, since it sits above the records.
        assertEquals("2016-08-03 左前翼子板钣金喷漆，更换左前大灯", rows.get(2));
        row(list[0], 13).findViewById(R.id.slideSwitch).performClick();
        assertEquals(5, records(texts(list[0])));
    }

    @Test
    public void textReportOpensTipImagesAndSideLinks() throws Exception {
        ListView[] list = new ListView[1];
        Intent intent = report(OrderDetailReportNewActivity.class, "1", "1");
        Activity activity = open(OrderDetailReportNewActivity.class, intent, list, 20);
        // Opening the report also starts the tip screen the first time, and the test consumes that
        // intent here.
        assertEquals(ReportNewTipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.descriptTextView).performLongClick();
        // A long press on the conclusion copies its text to the clipboard.
        assertEquals("共5条维修保养记录，其中2条异常记录", ((ClipboardManager) activity.getSystemService(
                Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // The record row is found by its date and mileage prefix, not by a fixed position.
        int record = indexOf(texts(list[0]), "2016-08-03 21000公里");
        list[0].performItemClick(row(list[0], record), record, record);
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(new String[] {FILES + "record1.png", FILES + "record2.png"},
                pager.getStringArrayExtra("image_urls"));
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        // The viewer starts on the first of two pictures and shows the report's VIN and engine
        // title.
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.indicator)).getText().toString());
        assertEquals("LSVAA4182E2000001 | CSS000001",
                ((TextView) viewer.findViewById(R.id.titleTextView)).getText().toString());
        viewer.findViewById(R.id.save_btn).performClick();
        TestServer.waitFor(toast("保存成功"));
        // The toast shadow is reset so the next wait cannot be satisfied by the first "保存成功".
        ShadowToast.reset();
        // A second viewer gets an https link, so saving is checked with both schemes.
        String[] secure = {"https://api.service.example/files/record1.png"};
        viewer = Robolectric.buildActivity(ImagePagerActivity.class, new Intent(pager).putExtra("image_urls", secure))
                .setup().get();
        viewer.findViewById(R.id.save_btn).performClick();
        TestServer.waitFor(toast("保存成功"));

        activity.findViewById(R.id.vinLayout).performClick();
        assertArrayEquals(new String[] {FILES + "card.png"},
                shadowOf(activity).getNextStartedActivity().getStringArrayExtra("image_urls"));

        activity.findViewById(R.id.lineLayout2).performClick();
        Intent carStyle = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarStyleActivity.class.getName(), carStyle.getComponent().getClassName());
        assertEquals("LSVAA4182E2000001", carStyle.getStringExtra("vin"));

        activity.findViewById(R.id.lineLayout3).performClick();
        assertEquals("国4", shadowOf(activity).getNextStartedActivity().getStringExtra("qian"));

        activity.findViewById(R.id.breakLayout3).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The violation-lookup link carries the MD5 of user id "1", the id set in setUp, followed
        // by further parameters.
        assertTrue(web.getStringExtra("URL").startsWith("https://wap.cx580.com/illegal?user_id="
                + EncryptUtil.encryptMD5("1") + "&"));
        AdWebActivity page = Robolectric.buildActivity(AdWebActivity.class, web).setup().get();
        assertEquals("违章查询", ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
        // The web screen shows the lookup title and loads the same URL it was given.
        assertEquals(web.getStringExtra("URL"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // the tip is shown once only
        Activity again = open(OrderDetailReportNewActivity.class, intent, null, 0);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void recordWithoutPicturesOpensNoViewer() throws Exception {
        ListView[] list = new ListView[1];
        Activity activity = open(OrderDetailReportNewActivity.class,
                report(OrderDetailReportNewActivity.class, "1", "1"), list, 20);
        // The queued tip intent is cleared so that the null check only sees what the record click
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        int record = indexOf(texts(list[0]), "2018-04-09 41200公里");
        list[0].performItemClick(row(list[0], record), record, record);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Opens the report's "more" menu and taps one of its buttons. */
    private static void more(final Activity activity, int button) throws Exception {
        // The latest popup is noted before the tap, so the wait ends only when the tap shows a new
        // one, and not on a popup left by an earlier call.
        final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        activity.findViewById(R.id.more_btn).performClick();
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup != before;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button)
                .performClick();
    }

    @Test
    public void shareAndCopyHandOnTheOrdersUrl() throws Exception {
        // lastShare is cleared and the feedback counter is read first, so the assertions see only
        // what this test's taps cause.
        ShareAction.lastShare = null;
        int feedbacks = FeedbackAPI.openCount;
        Intent intent = report(OrderDetailReportNewActivity.class, "1", "1");
        MainApplication.getInstance().userId = "2"; // the sample report (order 1 of user 1) is seen by everyone
        Activity activity = open(OrderDetailReportNewActivity.class, intent, null, 0);
        // The shared and copied link ends with the order id, here 1.
        String url = "http://api.service.example/share/1";

        more(activity, R.id.friendBtn);
        assertEquals(url, ShareAction.lastShare.targetUrl);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.platform);
        assertTrue(ShareAction.lastShare.title.startsWith("大众朗逸 2014款 1.6L 自动舒适版 | 汽车历史报告"));
        // The friend button shares to WEIXIN_CIRCLE, and the toast confirms it.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // smsBtn copies the share link to the clipboard instead of sending it.
        more(activity, R.id.smsBtn);
        assertEquals(url, ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        more(activity, R.id.feedbackBtn);
        assertEquals(feedbacks + 1, FeedbackAPI.openCount);
    }

    @Test
    public void imageReportShowsItsImagesAndLoadsMore() throws Exception {
        // A fresh account is built through the API: register, log in with the MD5 of the password,
        // recharge 100 with PAY_TYPE "3", submit a search for the VIN and take the first order
        // from page 1 of the order list.
        String phone = LoginActivityTest.register("secret1");
        String userId = result(api("wukong.login", "USER_NAME", phone, "PASSWORD", EncryptUtil.encryptMD5("secret1")))
                .get("USER_ID").getAsString();
        api("wukong.recharge", "USER_ID", userId, "MONEY", "100", "PAY_TYPE", "3");
        api("wukong.search_order_submit", "USER_ID", userId, "BRAND_ID", "2", "CAR_IDENTIFIER", "LFV2A21K3D4000002",
                "KEYWORD", "", "SIGN", "");
        String orderId = result(api("wukong.order_list", "USER_ID", userId, "CURRENT_PAGE", "1", "PAGE_SIZE", "15"))
                .get("LIST").getAsJsonArray().get(0).getAsJsonObject().get("ORDER_ID").getAsString();
        Intent intent = report(OrderDetailReportImageActivity.class, orderId, userId);
        // REPORT_TYPE "1" marks this order for the image report screen that opens it.
        assertEquals("1", ((OrderDetailEntity) intent.getSerializableExtra("ORDER_ITEM")).getREPORT_TYPE());
        // The session user becomes the new account's owner before the report opens.
        MainApplication.getInstance().userId = userId;

        ListView[] list = new ListView[1];
        // Waits for 14 rows, the number the first page of this report loads.
        OrderDetailReportImageActivity activity = open(OrderDetailReportImageActivity.class, intent, list, 14);
        List<String> rows = texts(list[0]);
        assertTrue(rows.get(0), rows.get(0).startsWith("奥迪A4L 2013款 35 TFSI 自动舒适型 LFV2A21K3D4000002 | CUH000002"));
        // Before paging, the list ends three rows after the "车况照片" title with the "点击加载更多" footer,
        // and six image cells are visible.
        assertEquals(indexOf(rows, "车况照片") + 3, rows.size() - 1);
        assertEquals(6, images(list[0]).size());
        assertEquals(FILES + "card.png", imageUrls(activity, images(list[0]).get(0)).get(0));
        assertTrue(rows.get(rows.size() - 1).startsWith("点击加载更多"));

        // The load-more view is reached through the activity's loadBottomView field; the tap adds
        // one grid row, taking the cells from 6 to 9, and removes the footer text.
        activity.loadBottomView.findViewById(R.id.loadMoreLayout).performClick();
        rows = texts(list[0]);
        assertEquals(indexOf(rows, "车况照片") + 4, rows.size() - 1);
        List<ImageView> images = images(list[0]);
        assertEquals(9, images.size());
        assertFalse(rows.get(rows.size() - 1).startsWith("点击加载更多"));

        // Tapping the ninth cell opens the viewer at index 8 with all nine links, and the last
        // link comes from the second page.
        images.get(8).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(8, pager.getIntExtra("image_index", -1));
        assertEquals(9, pager.getStringArrayExtra("image_urls").length);
        assertEquals(FILES + "page2.png", pager.getStringArrayExtra("image_urls")[8]);

        more(activity, R.id.weixinBtn);
        // The image report shares the link of its own order id.
        assertEquals("http://api.service.example/share/" + orderId, ShareAction.lastShare.targetUrl);
    }

    private static List<String> imageUrls(Activity activity, ImageView image) {
        // The tap starts the viewer, and the helper takes that started intent, leaving it off the
        // queue.
        image.performClick();
        return Arrays.asList(shadowOf(activity).getNextStartedActivity().getStringArrayExtra("image_urls"));
    }

    /** The visible image cells of the report's grid rows, in order. */
    private static List<ImageView> images(ListView list) {
        List<ImageView> out = new ArrayList<ImageView>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            // Each grid row holds up to three cells; missing or hidden ones are skipped, so the
            // list counts only visible images in row order.
            for (int id : new int[] {R.id.imageView1, R.id.imageView2, R.id.imageView3}) {
                View cell = row.findViewById(id);
                if (cell != null && cell.getVisibility() == View.VISIBLE) {
                    out.add((ImageView) cell);
                }
            }
        }
        return out;
    }

    @Test
    public void carStyleListsTheVinsFields() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarStyleActivity.class)
                .putExtra("vin", "LSVAA4182E2000001");
        final ListView list = (ListView) Robolectric.buildActivity(CarStyleActivity.class, intent).setup().get()
                .findViewById(R.id.carStyleListView);
        // The field rows load asynchronously, so the test waits until at least one row is present
        // before reading all 27.
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        List<String> rows = texts(list);
        assertEquals(27, rows.size());
        assertEquals("厂家名称 上汽大众", rows.get(0));
        assertTrue(rows.contains("排放标准 国4"));
        assertEquals("缸数 4", rows.get(26));
    }

    @Test
    public void relocationFiltersCitiesByStandard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchQianMainActivity.class)
                .putExtra("qian", "国4");
        // The controller is kept so the activity can be recreated later in the test.
        ActivityController<SearchQianMainActivity> controller = Robolectric.buildActivity(SearchQianMainActivity.class,
                intent).setup();
        SearchQianMainActivity activity = controller.get();
        // Pages are found by the "android:switcher:<pager id>:<position>" tag of the support
        // FragmentPagerAdapter; page 0 lists cities by standard, and page 1 lists provinces.
        final ListView gas = (ListView) page(activity, 0).findViewById(R.id.cityListView);
        final ListView city = (ListView) page(activity, 1).findViewById(R.id.cityListView);
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return gas.getAdapter().getCount() > 0 && city.getAdapter().getCount() > 0;
            }
        });
        // The "国4" extra selects btn2 at the start; btn4 narrows the list to a single entry.
        assertEquals("[江苏 徐州, 浙江 温州, 河南 郑州 洛阳, 安徽 合肥 黄山, 甘肃 兰州 酒泉]", cities(gas.getAdapter()));
        assertTrue(page(activity, 0).findViewById(R.id.btn2).isSelected());
        page(activity, 0).findViewById(R.id.btn4).performClick();
        assertEquals("[甘肃 酒泉]", cities(gas.getAdapter()));

        List<String> provinces = texts(city);
        // Letter index rows come between the provinces, so the click position comes from indexOf
        // instead of a count.
        assertEquals(Arrays.asList("A", "安徽", "B", "北京", "G", "甘肃", "H", "河南", "J", "江苏", "Z", "浙江"), provinces);
        int jiangsu = provinces.indexOf("江苏");
        city.performItemClick(row(city, jiangsu), jiangsu, jiangsu);
        ListView cities = (ListView) page(activity, 1).findViewById(R.id.secCityListView);
        assertEquals(View.VISIBLE, cities.getVisibility());
        // Choosing a province shows its cities, each with its standard, in a second list.
        assertEquals(Arrays.asList("南京 国5", "苏州 国5", "徐州 国4"), texts(cities));

        // a new view of the page, and the page the system recreates, show the standard's cities once
        FragmentManager pages = activity.getSupportFragmentManager();
        // Detach and then attach, each run at once through executePendingTransactions, make the
        // page build a new view from the same fragment.
        Fragment gasPage = pages.findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        pages.beginTransaction().detach(gasPage).commit();
        pages.executePendingTransactions();
        pages.beginTransaction().attach(gasPage).commit();
        pages.executePendingTransactions();
        waitForCities(activity, "[江苏 徐州, 浙江 温州, 河南 郑州 洛阳, 安徽 合肥 黄山, 甘肃 兰州 酒泉]");
        // recreate runs the destroy and create cycle, and the cities and the selected btn2 must
        // come back without repeated entries.
        activity = controller.recreate().get();
        waitForCities(activity, "[江苏 徐州, 浙江 温州, 河南 郑州 洛阳, 安徽 合肥 黄山, 甘肃 兰州 酒泉]");
        assertTrue(page(activity, 0).findViewById(R.id.btn2).isSelected());
    }

    private static void waitForCities(final SearchQianMainActivity activity, final String cities) throws Exception {
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View page = page(activity, 0);
                // The new page's view may not exist yet right after recreation, so a null view
                // just means waiting longer.
                return page != null && cities.equals(cities(((ListView) page.findViewById(R.id.cityListView)).getAdapter()));
            }
        });
    }

    private static View page(SearchQianMainActivity activity, int position) {
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return fragment.getView();
    }

    private static String cities(ListAdapter adapter) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            QianGasCityEntity entity = (QianGasCityEntity) adapter.getItem(i);
            // Each entity becomes its province followed by its city names, such as "河南 郑州 洛阳"; the
            // list's toString adds the brackets and ", " separators.
            StringBuilder row = new StringBuilder(entity.getPROVINCE());
            for (String name : entity.getCITY_LIST()) {
                row.append(' ').append(name);
            }
            out.add(row.toString());
        }
        return out.toString();
    }
}
