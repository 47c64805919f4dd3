/*
 * Hosts the app's three main pages in a view pager and keeps a custom tab bar on the same index,
 * sending users without a session to the login screen instead of the record or user page. On
 * creation it also starts a service and push messaging, loads server ad and banner settings into
 * the shared application object, and checks for a new version unless a stored flag is set. A
 * broadcast receiver, registered in onCreate and removed in onDestroy, turns app broadcasts and
 * push messages into tab changes, badge updates and screen launches, first logging in from saved
 * credentials when a push needs a session.
 */
package com.h9c.wukong.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.ProcessService;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragmentActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.CommonInPacket;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.adinfo.AdInfoEntity;
import com.h9c.wukong.model.adinfo.AdInfoRootEntity;
import com.h9c.wukong.model.norecord.NoRecordRootEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailRootEntity;
import com.h9c.wukong.model.user.UserEntity;
import com.h9c.wukong.model.user.UserRootEntity;
import com.h9c.wukong.model.version.VersionEntity;
import com.h9c.wukong.model.version.VersionRootEntity;
import com.h9c.wukong.ui.adapter.MyFragmentPagerAdapter;
import com.h9c.wukong.ui.authen.AuthenInfoActivity;
import com.h9c.wukong.ui.authen.AuthenSuccessActivity;
import com.h9c.wukong.ui.authen.AuthenTipActivity;
import com.h9c.wukong.ui.service.DownloadRecommdAppService;
import com.h9c.wukong.ui.usercenter.BlanceActivity;
import com.h9c.wukong.ui.usercenter.OrderBackFailActivity;
import com.h9c.wukong.ui.usercenter.OrderDetailActivity;
import com.h9c.wukong.ui.usercenter.OrderDetailFailActivity;
import com.h9c.wukong.ui.usercenter.OrderDetailReportImageActivity;
import com.h9c.wukong.ui.usercenter.OrderDetailReportNewActivity;
import com.h9c.wukong.ui.usercenter.RechargeActivity;
import com.h9c.wukong.ui.usercenter.RecordMainIndexActivity;
import com.h9c.wukong.ui.usercenter.UserCenterFragment;
import com.h9c.wukong.ui.view.CustomerViewPager;
import com.h9c.wukong.ui.view.FmTabContainer;
import com.h9c.wukong.ui.view.UpdateTipDialog;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.PhoneUtil;
import com.h9c.wukong.utils.PreferenceManager;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.ValueUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

public class TabMainActivity extends BaseFragmentActivity {

    private String TAG = "TabMainActivity";

    /**
     * Assigned directly by the injector class, so this field and mTabContainer must stay
     * accessible to it rather than private.
     */
    @InjectView(R.id.mainViewPager)
    CustomerViewPager viewPager;

    @InjectView(R.id.tabContainer)
    FmTabContainer mTabContainer;

    /**
     * The order of this list is the tab order: index 0 is search, 1 is records and 2 is the user
     * page, and the same index drives both the pager and the tab bar.
     */
    ArrayList<Fragment> fragmentList;
    Fragment searchFragment;
    Fragment recordFragment;
    Fragment usercenterFragment;
    PushAgent mPushAgent;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_main);
        // Must run after setContentView and before any use of viewPager or mTabContainer; it
        // throws if either id is missing from the layout.
        ButterKnife.inject(this);
        // Runs on every creation of this activity; starting a service that is already running only
        // delivers another start command to it.
        Intent intent = new Intent(this, ProcessService.class);
        startService(intent);
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
        // switching tabs does not recreate the fragments.
        viewPager.setOffscreenPageLimit(2);


        fragmentList = new ArrayList<Fragment>();
        FragmentManager fgManager = getSupportFragmentManager();
        // Static field read by loadNoRead, searchOrderDetail and goToAuthen; it is set here,
        // before the receiver is registered, because the receiver can call all three.
        context = this;
        MainApplication.delayTime = 800;

        // Each page receives this activity; adding them in this order fixes their positions at 0,
        // 1 and 2.
        searchFragment = new SearchMainActivity(this);
        recordFragment = new RecordMainIndexActivity(this);
        usercenterFragment = new UserCenterFragment(this);
        fragmentList.add(searchFragment);
        fragmentList.add(recordFragment);
        fragmentList.add(usercenterFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(fgManager,
                fragmentList));
        viewPager.setCurrentItem(0);
        // Swipes update the tab bar through this listener, while taps move the pager through the
        // OnCheckedListener below, so both stay on the same index.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        mTabContainer.setSelectedTextColor(R.color.skipper, R.color.unsel);
        mTabContainer.addItem(R.drawable.tab_home_icon_unsel,
                R.drawable.tab_home_icon_sel, "查询").addItem(
                R.drawable.tab_record_icon_unsel,
                R.drawable.tab_record_icon_sel, "记录").addItem(
                R.drawable.tab_user_icon_unsel, R.drawable.tab_user_icon_sel,
                "我的");
        mTabContainer.setBackgroundResource(R.color.tab_bg);
        // Matches the pager's starting item 0.
        mTabContainer.setSelection(0);

        mTabContainer.setOnCheckedListener(new FmTabContainer.OnCheckedListener() {
            @Override
            public void onChecked(int position, View v) {
                // The record and user tabs require a logged-in user
                if ((position == 1 || position == 2)
                        && !MainApplication.getInstance().isLogin) {
                    Intent intent = new Intent(TabMainActivity.this,
                            LoginActivity.class);
                    // The tab index travels as the int extra "source", the same extra name the
                    // CHANGE_TAB branch reads to choose a tab.
                    intent.putExtra("source", position);
                    startActivity(intent);
                } else {
                    // Passing false switches pages without the scroll animation.
                    viewPager.setCurrentItem(position, false);

                }
            }
        });
        // Runs on every creation; the results land in MainApplication fields, and REFRESH_NOTICE
        // is broadcast once they are set.
        getAdInfo();

        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        // Reads the push registration id 5000 ms after enable() and only logs it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                String device_token = UmengRegistrar
                        .getRegistrationId(TabMainActivity.this);
                LogFactory.e("设备推送标识---", "======" + device_token);
            }
        }, 5000);
        PushAgent.getInstance(this).onAppStart();
        // Any non-empty value stored under UPDATE_VERSION skips the version check; an empty value
        // runs checkVersion.
        String checkUpdate = PreferenceManager.getString("USERNAME",
                "UPDATE_VERSION");
        if (ValueUtil.isStrEmpty(checkUpdate)) {
            checkVersion();
        }
        // Must come before the CHANGE_TAB check below, because that check calls mMessageReceiver
        // directly.
        registerMessageReceiver();
        // A launch intent with action CHANGE_TAB is handled exactly like the broadcast, so the
        // same extras pick the tab and may open the login screen.
        if ("CHANGE_TAB".equals(getIntent().getAction())) {
            mMessageReceiver.onReceive(this, getIntent());
        }

    }

    /**
     * Created in registerMessageReceiver and null until then; onDestroy unregisters it.
     */
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "MESSAGE_RECEIVED_ACTION";
    public static final String MESSAGE_SAVE_PUSH = "MESSAGE_SAVE_PUSH";
    public static final String MESSAGE_LOAD = "MESSAGE_LOAD";

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Extra names a push message carries: type selects the action, and orderId carries its target,
     * which is an order id, a keyword, or an address for type 3.
     */
    public static final String MSG_TYPE = "type";
    public static final String MSG_ORDER_ID = "orderId";

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Priority only affects delivery order for ordered broadcasts; a plain sendBroadcast
        // ignores it.
        intentFilter.setPriority(1000);
        intentFilter.addAction("LOGOUT");
        intentFilter.addAction("CHANGE_TAB");
        intentFilter.addAction(MESSAGE_RECEIVED_ACTION);
        intentFilter.addAction(MESSAGE_SAVE_PUSH);
        intentFilter.addAction(MESSAGE_LOAD);
        intentFilter.addAction("msg_show_vin");
        intentFilter.addAction("SHOW_HIDE_READ");
        intentFilter.addAction("GO_TO_AUTH");
        // only the app's own broadcasts reach it: a push of type 3 opens the web page it names
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMessageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, intentFilter);
        }
    }

    /**
     * Each onReceive runs at most one branch, chosen by the intent action. As an inner class it
     * reads and changes the activity's views and fields directly, which the direct call from
     * onCreate also relies on.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("CHANGE_TAB".equals(intent.getAction())) {
                // Both extras default to 0, so an intent without extras simply returns to the
                // search tab.
                int position = intent.getIntExtra("source", 0);
                int isLogin = intent.getIntExtra("isLogin", 0);
                mTabContainer.setSelection(position);
                viewPager.setCurrentItem(position, false);
                // Any positive isLogin also opens the login screen on top of the chosen tab; the
                // tab is switched either way.
                if (isLogin > 0) {
                    Intent intent1 = new Intent(TabMainActivity.this,
                            LoginActivity.class);
                    startActivity(intent1);

                }

            } else if ("LOGOUT".equals(intent.getAction())) {
                // Returns to the search tab, the only page that needs no session.
                mTabContainer.setSelection(0);
                viewPager.setCurrentItem(0, false);
            } else if (MESSAGE_SAVE_PUSH.endsWith(intent.getAction())) {
                LogFactory.e(TAG, "开始保存token");
            } else if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                LogFactory.e("TabMainActivity", "-11---"
                        + (System.currentTimeMillis() - excTime));
                // Ignore repeated push messages arriving within one second
                if (System.currentTimeMillis() - excTime >= 1000) {
                    // The time is stamped only when a message is accepted, so a burst is measured
                    // from the first accepted one: messages at 0, 400 and 1200 ms run the first
                    // and the third.
                    excTime = System.currentTimeMillis();
                    String type = intent.getStringExtra(MSG_TYPE);
                    String orderId = intent.getStringExtra(MSG_ORDER_ID);
                    String title = intent.getStringExtra("t");
                    LogFactory.e("TabMainActivity", "--到这里了没呢---" + type + "---"
                            + orderId);
                    // Type 1 is an order push: with a session it opens the order screen at once,
                    // and without one autoLogin signs in with saved credentials and then opens it.
                    if ("1".equals(type)) {
                        if (MainApplication.getInstance().isLogin) {
                            searchOrderDetail(orderId);
                        } else {
                            autoLogin(type, orderId);
                        }
                    } else if ("2".equals(type)) {
                        // Type 2 uses orderId as a keyword that picks recharge, authentication,
                        // invite or, for any other value, the balance screen; without a session
                        // nothing happens for this type.
                        if (MainApplication.getInstance().isLogin) {
                            if ("recharge".equals(orderId)) {
                                Intent ins = new Intent();
                                ins.setClass(TabMainActivity.this,
                                        RechargeActivity.class);
                                ins.putExtra("source", "1");
                                startActivity(ins);
                            } else if ("authen".equals(orderId)) {
                                goToAuthen();
                            } else if ("invite".equals(orderId)) {
                                Intent ins = new Intent(TabMainActivity.this,
                                        InviteAwardActivity.class);
                                startActivity(ins);
                            } else {
                                // The balance screen opens after a 500 ms delay, while the other
                                // keywords open at once.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        Intent ins = new Intent();
                                        ins.setClass(TabMainActivity.this,
                                                BlanceActivity.class);
                                        startActivity(ins);
                                    }
                                }, 500);

                            }
                        }
                    } else if ("3".equals(type)) {
                        Intent ins = new Intent(TabMainActivity.this,
                                AdWebActivity.class);
                        // For type 3 the orderId extra holds the page address and the "t" extra
                        // its title; this branch does not check the session.
                        ins.putExtra("URL", orderId);
                        ins.putExtra("TITLE", title);
                        startActivity(ins);
                    }
                    System.out.println("===message==========" + orderId);
                }
            } else if (MESSAGE_LOAD.equals(intent.getAction())) {
                LogFactory.e("MainActivity", "--------发送了红点通知");
                // Fetches unread state only when a user id is set; the answer from loadNoRead
                // comes back into this receiver as SHOW_HIDE_READ.
                if (ValueUtil.isStrNotEmpty(MainApplication.getInstance().userId)) {
                    loadNoRead();
                }

            } else if ("SHOW_HIDE_READ".equals(intent.getAction())) {
                String isHave = intent.getStringExtra("hava");
                LogFactory.e("TabMainActivity", "------是否已读呢-----" + isHave);
                // An extra "hava" of "0" hides the red dot on tab 1, the records tab; any other
                // value, including a missing extra, shows it.
                if ("0".equals(isHave)) {
                    mTabContainer.setRedIcon(1, View.GONE);
                } else {
                    mTabContainer.setRedIcon(1, View.VISIBLE);
                }

            } else if ("GO_TO_AUTH".equals(intent.getAction())) {
                // Unlike goToAuthen, this opens the tip screen without a source extra and without
                // checking login or auth status.
                Intent inte = new Intent(TabMainActivity.this,
                        AuthenTipActivity.class);
                startActivity(inte);
            }
        }
    }

    /**
     * Picks the authentication screen from MainApplication.authStatus: "1" opens the success page,
     * "2" the info page, and any other value, including null, opens the tip page with source "1".
     * Without a session it opens login instead. It uses the static context, so onCreate must have
     * run first.
     */
    private void goToAuthen() {
        if (MainApplication.getInstance().isLogin) {
            if ("1".equals(MainApplication.getInstance().authStatus)) {
                Intent intent = new Intent(context,
                        AuthenSuccessActivity.class);
                startActivity(intent);

            } else if ("2".equals(MainApplication.getInstance().authStatus)) {

                Intent intent = new Intent(context, AuthenInfoActivity.class);
                startActivity(intent);
            } else {

                Intent intent = new Intent(context, AuthenTipActivity.class);
                intent.putExtra("source", "1");
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Only onPageSelected does anything: it mirrors the pager's current page into the tab bar.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mTabContainer.setSelection(position);
        }

    }

    /**
     * Static, and set to this activity in onCreate; the network requests and the broadcast in
     * loadNoRead go through it.
     */
    private static Context context;

    /**
     * Asks the server whether the user has unread records and answers with a SHOW_HIDE_READ
     * broadcast instead of touching the tab bar, so the receiver's badge branch is the only place
     * in this class where the dot changes.
     */
    public void loadNoRead() {
        // A missing user id is sent as an empty string, although both calls in this class skip the
        // request in that case.
        String s = ValueUtil.isStrEmpty(MainApplication.getInstance().userId) ? ""
                : MainApplication.getInstance().userId;
        MapParams mapParams = new MapParams();
        mapParams.put("USER_ID", s);
        new NetworkRequest(context).mapRequest("wukong.get_no_read_record",
                mapParams.toMap(), NoRecordRootEntity.class, 0, 0, new ResultListener() {

                    @Override
                    public void onSucess(Object o) {
                        NoRecordRootEntity rootEntity = (NoRecordRootEntity) o;
                        // RESPCODE "0" means success in every response checked in this class; any
                        // other code leaves the badge unchanged.
                        if ("0".equals(rootEntity.getRESPCODE())) {
                            Intent intent = new Intent("SHOW_HIDE_READ");
                            intent.putExtra("hava", rootEntity.getRESULT()
                                    .getIS_HAVE());
                            context.sendBroadcast(intent);
                        }

                    }

                    @Override
                    public void onFinally() {
                    }

                    @Override
                    public void onFail(Object error) {

                    }

                });
    }

    /**
     * Loads one order and opens the screen for its state, passing the whole OrderDetailEntity as
     * the Serializable extra ORDER_ITEM. State "2" opens the back-fail page, "3" a report page,
     * "4" the fail page and "5" the plain detail page; any other state, or a RESPCODE other than
     * "0", opens nothing.
     */
    public void searchOrderDetail(final String orderId) {

        MapParams mParams = new MapParams();
        mParams.put("ORDER_ID", orderId).put("USER_ID",
                MainApplication.getInstance().userId);
        new NetworkRequest(context).mapRequest("wukong.order_detail",
                mParams.toMap(), OrderDetailRootEntity.class,
                new ResultListener() {
                    @Override
                    public void onSucess(Object o) {
                        OrderDetailRootEntity rootEntity = (OrderDetailRootEntity) o;
                        OrderDetailEntity item = rootEntity.getRESULT();
                        if ("0".equals(rootEntity.getRESPCODE())) {
                            if (item.getSTATE().equals("2")) {

                                Intent intent = new Intent(context,
                                        OrderBackFailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ORDER_ITEM", item);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (item.getSTATE().equals("3")) {
                                // REPORT_TYPE "1" selects the image report; any other value,
                                // including null, selects the new report page.
                                if ("1".equals(item.getREPORT_TYPE())) {
                                    Intent intent = new Intent(context,
                                            OrderDetailReportImageActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ORDER_ITEM", item);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context,
                                            OrderDetailReportNewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ORDER_ITEM", item);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }

                            } else if (item.getSTATE().equals("4")) {
                                Intent intent = new Intent(context,
                                        OrderDetailFailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ORDER_ITEM", item);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } else if (item.getSTATE().equals("5")) {
                                Intent intent = new Intent(context,
                                        OrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ORDER_ITEM", item);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        }
                    }

                    @Override
                    public void onFinally() {
                    }

                    @Override
                    public void onFail(Object error) {

                    }

                });
    }

    /**
     * Logs in with the user name and password saved in preferences, then replays the pending push:
     * type "1" loads the order, and type "2" opens the balance screen. If either saved value is
     * empty, or the server answers with a code other than "0", nothing happens and the push is
     * dropped.
     */
    public void autoLogin(final String type, final String orderId) {
        final String userName = PreferenceManager.getString("USERNAME",
                "USER_NAME");
        final String password = PreferenceManager.getString("USERNAME", "PWD");
        if (ValueUtil.isStrNotEmpty(userName)
                && ValueUtil.isStrNotEmpty(password)) {
            // call builds and sends the login request; onSuccess receives the parsed
            // UserRootEntity it returns.
            final SafeAsyncTask parseJsonDoLoginTask = new SafeAsyncTask() {
                public Object call() throws Exception {
                    MapParams mParams = new MapParams();
                    mParams.put("USER_NAME", userName).put("PASSWORD", password);
                    return getRequest(
                            "https://api.backend.example/index.php?/api/YOUR_API_KEY/wukong.login",
                            mParams.toMap(), UserRootEntity.class);
                }

                @Override
                protected void onPreExecute() throws Exception {
                    super.onPreExecute();
                }

                @SuppressWarnings("unchecked")
                protected void onSuccess(Object result) throws Exception {
                    super.onSuccess(result);
                    if (ValueUtil.isNotEmpty(result)) {
                        UserRootEntity userRootEntity = (UserRootEntity) result;
                        if ("0".equals(userRootEntity.getRESPCODE())) {
                            UserEntity userEntity = userRootEntity.getRESULT();
                            // Fills the session fields that tab taps, the receiver and the unread
                            // refresh check, so later pushes and taps go straight through without
                            // logging in again.
                            MainApplication.getInstance().isLogin = true;
                            MainApplication.getInstance().userId = userEntity
                                    .getUSER_ID();
                            MainApplication.getInstance().userName = userName;
                            MainApplication.getInstance().balance = userEntity
                                    .getUSER_BALANCE();
                            MainApplication.getInstance().userImage = userEntity
                                    .getPROFILE_PICTURE();
                            // Other components learn of the new session through LOGIN_SUCCESS;
                            // this activity's receiver does not listen for that action.
                            Intent msgIntent = new Intent("LOGIN_SUCCESS");
                            sendBroadcast(msgIntent);
                            // type and orderId were captured when the push arrived, so the action
                            // the user opened still runs after the login completes.
                            if ("1".equals(type)) {
                                searchOrderDetail(orderId);
                            } else if ("2".equals(type)) {
                                Intent ins = new Intent();
                                ins.setClass(TabMainActivity.this,
                                        BlanceActivity.class);
                                startActivity(ins);
                            }
                            LogFactory.e(TAG, "自动登录成功");
                        }
                    }
                }

                /**
                 * 异常
                 */
                protected void onException(Exception e)
                        throws RuntimeException {
                    super.onException(e);
                }

                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                }

            };
            parseJsonDoLoginTask.execute(); // 执行

        }
    }

    /**
     * Fetches app settings delivered as a list of ad entries and copies each entry into the
     * MainApplication field for its CODE; if a code repeats, the last entry wins.
     */
    public void getAdInfo() {
        final SafeAsyncTask adInfoTask = new SafeAsyncTask() {
            public Object call() throws Exception {
                HttpRequest httpRequest = HttpRequest.post("http://api.backend.example/index.php?/api/YOUR_API_KEY/wukong.get_app_ad");
                httpRequest.connectTimeout(8000);
                httpRequest.readTimeout(8000);
                // Only an OK response is read and parsed; otherwise call returns null to
                // onSuccess.
                if (httpRequest.ok()) {

                    final String result;
                    result = Strings.toString(httpRequest.bufferedReader());
                    LogFactory.i(TAG, "showMsgs--result:" + result + "----");

                    CommonInPacket<AdInfoRootEntity> inPacket = new CommonInPacket<AdInfoRootEntity>(
                            result);
                    return inPacket.parseData(AdInfoRootEntity.class);
                }

                return null;
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
            }

            @SuppressWarnings("unchecked")
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                if (ValueUtil.isNotEmpty(result)) {
                    AdInfoRootEntity rootEntity = (AdInfoRootEntity) result;
                    if ("0".equals(rootEntity.getRESPCODE())) {
                        // Temporary banners are collected here and replace MainApplication.adList
                        // as a whole, so a banner missing from this response is no longer listed.
                        List<AdInfoEntity> adList = new ArrayList<AdInfoEntity>();
                        List<AdInfoEntity> list = rootEntity.getRESULT();
                        // Entries whose code matches none of the branches below are ignored.
                        for (AdInfoEntity ad : list) {
                            if ("query_instruct".equals(ad.getCODE())) {
                                MainApplication.getInstance().mainTipEntity = ad;
                            } else if ("query_page_banner_new".equals(ad
                                    .getCODE())) {
                                MainApplication.getInstance().bannerEntity = ad;
                            } else if ("insurance_query_text".equals(ad
                                    .getCODE())) {
                                MainApplication.getInstance().insuranceTipEntity = ad;
                            } else if ("service_phone".equals(ad.getCODE())) {
                                MainApplication.getInstance().phoneTipEntity = ad;
                            } else if ("brand_pause".equals(ad.getCODE())) {
                                MainApplication.getInstance().brandTipEntity = ad;
                            } else if ("query_page_banner_temporary".equals(ad
                                    .getCODE())) {
                                // Banners with a version are shown only from that app version on
                                if (ValueUtil.isStrNotEmpty(ad.getVERSION())) {
                                    // Versions are compared as strings, character by character:
                                    // app "2.1" against banner "2.0" gives a positive result and
                                    // the banner is kept, but against "2.3" the result is negative
                                    // and the banner is dropped.
                                    if (PhoneUtil.getVersionName().compareTo(
                                            ad.getVERSION()) >= 0) {
                                        adList.add(ad);
                                    }
                                } else {
                                    // A banner without a version is kept for every app version.
                                    adList.add(ad);
                                }

                            } else if ("report_order_id".equals(ad.getCODE())) {
                                MainApplication.getInstance().reportExampleEntity = ad;
                            }
                        }
                        MainApplication.getInstance().adList = adList;
                        // Sent only after all fields and adList are set, so a listener that reads
                        // MainApplication sees the complete new settings.
                        Intent msgIntent = new Intent("REFRESH_NOTICE");
                        sendBroadcast(msgIntent);

                    } else {
                        // A RESPCODE other than "0" shows the server's RESPMSG and leaves the
                        // previous settings in place.
                        showMessage(rootEntity.getRESPMSG());
                    }
                } else {
                    showMessage("登录出错");
                }
            }

            /**
             * 异常
             */
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                showMessage("请检查网络连接是否正常");
            }

            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Runs after both success and failure, so any progress indicator is hidden either
                // way.
                hideProgress();
            }

        };
        adInfoTask.execute(); // 执行

    }

    /**
     * Back is consumed and needs two presses within 2000 ms to exit; exitTime starts at 0, so the
     * first press always shows the toast. Presses at t and t+1500 exit, but for presses at t and
     * t+2500 the second only shows the toast again and restarts the window.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Exit only when back is pressed twice within two seconds
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit(0) ends the whole process, not only this screen.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the exit toast.
     */
    private long exitTime = 0;
    /**
     * Time of the last push message the receiver accepted; the starting value of 0 lets the first
     * one through.
     */
    private long excTime = 0;

    /**
     * Unread state is refreshed 1000 ms after every resume, and only when a user id is set, so the
     * badge also updates on returning to this screen.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ValueUtil.isStrNotEmpty(MainApplication.getInstance().userId)) {
                    loadNoRead();
                }

            }
        }, 1000);

        LogFactory.e("----", "------main---onResume-");
    }

    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {

        // Balances the registration made in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Sends the app's version code with TYPE "android"; only IS_NEED_UPDATE "1" shows the dialog,
     * and any other answer, including a failure, shows nothing. The positive button starts
     * DownloadRecommdAppService with the server's download_url.
     */
    public void checkVersion() {
        MapParams mapParams = new MapParams();
        mapParams.put("VERSION", PhoneUtil.getVersionCode()).put("TYPE",
                "android");
        new NetworkRequest(TabMainActivity.this)
                .mapRequest(
                        "http://api.backend.example/index.php?/api/YOUR_API_KEY/wukong.check_version",
                        mapParams.toMap(), VersionRootEntity.class,
                        new ResultListener() {
                            public void onSucess(Object o) {
                                VersionRootEntity rootEntity = (VersionRootEntity) o;
                                if ("0".equals(rootEntity.getRESPCODE())) {
                                    if ("1".equals(rootEntity.getRESULT()
                                            .getIS_NEED_UPDATE())) {
                                        // Declared final so the click listener below can read the
                                        // download address.
                                        final VersionEntity versionEntity = rootEntity
                                                .getRESULT();
                                        UpdateTipDialog dialog = new UpdateTipDialog(
                                                TabMainActivity.this,
                                                versionEntity.getUPDATE_TIP());
                                        UpdateTipDialog.DialogBuilder builder = new UpdateTipDialog.DialogBuilder(
                                                TabMainActivity.this, dialog);
                                        builder.setOnPositiveButtonclickListener(new UpdateTipDialog.OnPositiveButtonClickListener() {

                                            @Override
                                            public void onClick(View v,
                                                                Dialog dialog) {
                                                Intent intent = new Intent(
                                                        TabMainActivity.this,
                                                        DownloadRecommdAppService.class);
                                                intent.putExtra(
                                                        "download_url",
                                                        versionEntity
                                                                .getDOWNLOAD_URL());
                                                startService(intent);

                                            }
                                        });
                                        builder.create();
                                        builder.build().show();
                                    }
                                }

                            }

                            @Override
                            public void onFinally() {
                            }

                            @Override
                            public void onFail(Object error) {
                            }
                        });

    }

}
