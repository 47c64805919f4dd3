/*
 * Runs the home screen. It binds four tappable views and an unread-alert badge, loads an
 * advertising banner, and sends taps to the login screen or the tabbed main screen based on the
 * login flag held in MainApplication. Every server call follows one pattern: a SafeAsyncTask posts
 * a form to one API method, parses the body through CommonInPacket, and acts only when RESPCODE is
 * "0". A receiver registered in onCreate and removed in onDestroy handles push-related broadcasts:
 * it saves the push token, opens order or balance screens, or refreshes the badge. When nobody is
 * logged in, such a push first triggers an auto-login from stored credentials.
 */
package com.h9c.wukong;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.CommonInPacket;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.BaseEntity;
import com.h9c.wukong.model.ad.AdEntity;
import com.h9c.wukong.model.ad.AdRootEntity;
import com.h9c.wukong.model.checktime.ChecktimeEntity;
import com.h9c.wukong.model.checktime.ChecktimeRootEntity;
import com.h9c.wukong.model.norecord.NoRecordRootEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailRootEntity;
import com.h9c.wukong.model.user.UserEntity;
import com.h9c.wukong.model.user.UserRootEntity;
import com.h9c.wukong.model.version.VersionRootEntity;
import com.h9c.wukong.ui.AdWebActivity;
import com.h9c.wukong.ui.LoginActivity;
import com.h9c.wukong.ui.TabMainActivity;
import com.h9c.wukong.ui.usercenter.BlanceActivity;
import com.h9c.wukong.ui.usercenter.OrderBackFailActivity;
import com.h9c.wukong.ui.usercenter.OrderDetailActivity;
import com.h9c.wukong.utils.CommonUtils;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.PhoneUtil;
import com.h9c.wukong.utils.PreferenceManager;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.UpdateManager;
import com.h9c.wukong.utils.ValueUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * Implements OnClickListener itself, so a single onClick serves all four views wired in onCreate.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "MainActivity";

    private MessageReceiver mMessageReceiver;
    /**
     * Broadcast action that makes the receiver send the current push token to the server through
     * savePushId.
     */
    public static final String MESSAGE_SAVE_PUSH = "MESSAGE_SAVE_PUSH";
    /**
     * Broadcast action for a received push. Its MSG_TYPE and MSG_ORDER_ID extras decide which
     * screen opens.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "MESSAGE_RECEIVED_ACTION";

    /**
     * Broadcast action that refreshes the unread badge, but only when a userId is present.
     */
    public static final String MESSAGE_LOAD = "MESSAGE_LOAD";

    public static final String MSG_SHOW_VIN = "msg_show_vin";
    public static final String MSG_DONE_VIN = "msg_done_vin";
    public static final String CLEAR_DATA = "clear_data";

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public static final String MODIFY_ORDER = "modify_order";
    /**
     * Extra key for the push type. "1" opens the order flow and "2" opens the balance screen; any
     * other value opens nothing.
     */
    public static final String MSG_TYPE = "msg_type";
    public static final String MSG_ORDER_ID = "order_id";
    public static final String FILL_VIN = "fill_vin";

    /**
     * Set in onResume and cleared in onPause, so it is true only while this screen is resumed.
     */
    public static boolean isForeground = false;

    /**
     * These fields are package-private because the injector in the same package assigns them
     * directly.
     */
    @InjectView(R.id.search_lay)
    RelativeLayout searchLay;

    @InjectView(R.id.record_lay)
    RelativeLayout recordLay;

    @InjectView(R.id.usercenter_lay)
    RelativeLayout userCenterLay;

    @InjectView(R.id.ad_imageView)
    ImageView adImageView;

    @InjectView(R.id.alertImageView)
    ImageView alertImageView;

    /**
     * Banner from the last successful ad response. It stays null until loadData succeeds, and a
     * banner tap is ignored until it is set.
     */
    private AdEntity adEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout and throws if one is missing. The listener setup below depends on the fields it
        // fills.
        ButterKnife.inject(this);

        searchLay.setOnClickListener(this);
        recordLay.setOnClickListener(this);
        userCenterLay.setOnClickListener(this);
        adImageView.setOnClickListener(this);

        // The launching intent's extras and "type" extra are only logged here. Routing by type
        // happens in the receiver and in autoLogin.
        Bundle bun = getIntent().getExtras();
        LogFactory.e("MainActivity", "--------====" + bun + "=====" + getIntent().getStringExtra("type"));

        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();

        // The registration id is read after five seconds and stored in MainApplication.pushId,
        // which savePushId sends. If pushId is still empty when a token save runs, TOKEN goes out
        // as an empty string.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String device_token = UmengRegistrar.getRegistrationId(MainActivity.this);
                MainApplication.getInstance().pushId = device_token;

                LogFactory.e("设备推送标识---", "======" + device_token);
            }

        }, 5000);

        PushAgent.getInstance(this).onAppStart();
        // The receiver stays registered until onDestroy, so broadcasts reach this screen while it
        // is paused as well as while it is in front.
        registerMessageReceiver();

        loadData();

    }

    PushAgent mPushAgent;

    /**
     * Listens for three app-defined actions on one receiver. onReceive tells them apart by the
     * intent's action.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        filter.addAction(MESSAGE_SAVE_PUSH);
        filter.addAction(MESSAGE_LOAD);
        // From API 33 the receiver is registered as not exported, so other apps cannot deliver
        // these actions to it. Older releases use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, filter);
        }
    }

    /**
     * Returns true without inflating anything, so the options menu has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    /**
     * Fetches the current banner and loads it into adImageView. With no network, the request is
     * skipped and a network-error message is shown instead.
     */
    public void loadData() {

        SafeAsyncTask<AdRootEntity> loadAdTask = new SafeAsyncTask<AdRootEntity>() {
            public AdRootEntity call() throws Exception {

                HttpRequest request = HttpRequest
                        .post("http://api.service.example/index.php?/api/YOUR_API_KEY/"
                                + "wukong.ad_search");

                // Timeouts are in milliseconds, so connecting and reading may each take up to
                // eight seconds before the call fails.
                request.connectTimeout(8000)
                        .readTimeout(8000);

                AdRootEntity result = null;
                // ok() is true only for HTTP 200. Any other status leaves result null, which
                // onSuccess reports as a failed query.
                if (request.ok()) {
                    String msg = Strings.toString(request.bufferedReader());
                    LogFactory.i(TAG, "showMsgs--result:" + msg + "----");
                    // CommonInPacket wraps the raw body, and parseData maps it onto the given root
                    // entity class. Every task below repeats this step with its own type.
                    CommonInPacket<AdRootEntity> in = new CommonInPacket<AdRootEntity>(msg);
                    result = in.parseData(AdRootEntity.class);

                }

                return result;
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
            }

            @Override
            protected void onSuccess(AdRootEntity result) throws Exception {
                super.onSuccess(result);

                if (ValueUtil.isNotEmpty(result))
                {
                    // RESPCODE "0" marks success. Any other code shows the server's RESPMSG
                    // instead of a banner.
                    if ("0".equals(result.getRESPCODE()))
                    {
                        DisplayMetrics dm = new DisplayMetrics();
                        WindowManager windowMgr = (WindowManager) getApplicationContext()
                                .getSystemService(Context.WINDOW_SERVICE);

                        windowMgr.getDefaultDisplay().getMetrics(dm);
                        // Width is in physical pixels. A 1080-pixel-wide screen uses ANDROID_URL1,
                        // and a 720-pixel one uses ANDROID_URL2. If the chosen URL is empty, the
                        // image is left unchanged rather than falling back to the other URL.
                        int width = dm.widthPixels;

                        adEntity = result.getRESULT();

                        // wide screens get the high-resolution banner
                        if (width >= 1080)
                        {
                            if (ValueUtil.isStrNotEmpty(adEntity.getANDROID_URL1()))
                            {
                                // fit() scales the downloaded image to the ImageView's measured
                                // size, so the banner takes the view's bounds whatever the source
                                // resolution.
                                Picasso.with(MainActivity.this).
                                        load(adEntity.getANDROID_URL1()).
                                        fit().
                                        into(adImageView);
                            }
                        }
                        else
                        {
                            if (ValueUtil.isStrNotEmpty(adEntity.getANDROID_URL2()))
                            {
                                Picasso.with(MainActivity.this).
                                        load(adEntity.getANDROID_URL2()).
                                        fit().
                                        into(adImageView);
                            }
                        }

                    } else {
                        showMessage(result.getRESPMSG());
                    }

                } else {
                    showMessage("查询失败，请重试");
                }

            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // Any exception thrown from call, such as a timeout, ends here with a
                // connection-failure message.
                showMessage("连接服务器失败");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // This task shows no progress in onPreExecute, yet progress is hidden here on
                // every outcome.
                hideProgress();
            }
        };
        if (CommonUtils.hasAvailNetwork(this)) {
            loadAdTask.execute();
        } else {
            showMessage("请检查网络连接是否正常");
        }
    }

    /**
     * The search and record views require login. Logged-out users go to LoginActivity, and
     * logged-in users go to TabMainActivity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_lay)
        {
            if (MainApplication.getInstance().isLogin)
            {
                Intent intent = new Intent(this, TabMainActivity.class);
                startActivity(intent);

            }
            else
            {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }
        else if (v.getId() == R.id.ad_imageView)
        {
            // The banner opens AdWebActivity only after loadData has stored an ad with a non-empty
            // LINK_URL, which is passed under the "URL" extra.
            if (ValueUtil.isNotEmpty(adEntity))
            {
                if (ValueUtil.isStrNotEmpty(adEntity.getLINK_URL()))
                {
                    Intent intent = new Intent(this, AdWebActivity.class);
                    intent.putExtra("URL", adEntity.getLINK_URL());
                    startActivity(intent);
                }

            }

        }
        else if (v.getId() == R.id.record_lay)
        {
            if (MainApplication.getInstance().isLogin)
            {
                // Differs from the search view only by the CHANGE_TAB action and a source extra of
                // 1.
                Intent intent = new Intent(this, TabMainActivity.class).setAction("CHANGE_TAB").putExtra("source", 1);
                startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }
        else if (v.getId() == R.id.usercenter_lay)
        {
            // When the user is already logged in, this view starts nothing.
            if (!MainApplication.getInstance().isLogin)
            {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Asks the server whether searching is allowed right now before opening TabMainActivity. A
     * progress message is shown in onPreExecute and hidden in onFinally on every outcome. Unlike
     * loadData, it runs without checking for a network first.
     */
    public void checkTime() {

        SafeAsyncTask<ChecktimeRootEntity> checkTimeTask = new SafeAsyncTask<ChecktimeRootEntity>() {
            public ChecktimeRootEntity call() throws Exception {

                HttpRequest request = HttpRequest
                        .post("http://api.service.example/index.php?/api/YOUR_API_KEY/"
                                + "wukong.check_time");
                request.connectTimeout(8000)
                        .readTimeout(8000);

                ChecktimeRootEntity result = null;
                if (request.ok()) {
                    String msg = Strings.toString(request.bufferedReader());
                    LogFactory.i(TAG, "showMsgs--result:" + msg + "----");
                    CommonInPacket<ChecktimeRootEntity> in = new CommonInPacket<ChecktimeRootEntity>(msg);
                    result = in.parseData(ChecktimeRootEntity.class);

                }
                return result;
            }
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgress("请稍候…");
            }

            @Override
            protected void onSuccess(ChecktimeRootEntity result) throws Exception {
                super.onSuccess(result);

                if (ValueUtil.isNotEmpty(result))
                {
                    if ("0".equals(result.getRESPCODE()))
                    {
                        ChecktimeEntity checktimeEntity = result.getRESULT();
                        // CAN_SEARCH "1" proceeds straight to TabMainActivity. Any other value
                        // shows REASON in a dialog. There the negative button, labelled as
                        // confirm, still opens TabMainActivity, while the positive button only
                        // closes the dialog.
                        if (checktimeEntity.getCAN_SEARCH().equals("1"))
                        {
                            Intent intent = new Intent(MainActivity.this, TabMainActivity.class);
                            startActivity(intent);
                        }
                        else
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage(checktimeEntity.getREASON());
                            builder.setTitle("提示");
                            builder.setNegativeButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(MainActivity.this, TabMainActivity.class);
                                            startActivity(intent);

                                        }
                                    });

                            builder.setPositiveButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();

                                        }
                                    });
                            builder.show();
                        }

                    } else {
                        showMessage(result.getRESPMSG());
                    }

                } else {
                    showMessage("查询失败，请重试");
                }

            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                showMessage("连接服务器失败");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                hideProgress();
            }
        };
            checkTimeTask.execute();
    }

    /**
     * Registers the current push token against the current user on the server. An empty userId or
     * pushId is sent as an empty string rather than left out, so this can run before login or
     * before the token is known. Outcomes are only logged and never shown to the user.
     */
    public void savePushId() {

        SafeAsyncTask<BaseEntity> savePushTask = new SafeAsyncTask<BaseEntity>() {
            public BaseEntity call() throws Exception {

                HttpRequest request = HttpRequest
                        .post("http://api.service.example/index.php?/api/YOUR_API_KEY/"
                                + "wukong.push");
                request.connectTimeout(8000)
                        .readTimeout(8000);

                String userID;
                if (ValueUtil.isStrEmpty(MainApplication.getInstance().userId))
                {
                    userID = "";
                }
                else
                {
                    userID = MainApplication.getInstance().userId;
                }

                String pushID;
                if (ValueUtil.isStrEmpty(MainApplication.getInstance().pushId))
                {
                    pushID = "";
                }
                else
                {
                    pushID = MainApplication.getInstance().pushId;
                }
                // USER_ID, TOKEN and APP_TYPE are always sent as UTF-8 form fields. APP_TYPE is
                // fixed to "android".
                request.form("USER_ID", userID, "UTF-8");
                request.form("TOKEN", pushID, "UTF-8");
                request.form("APP_TYPE", "android", "UTF-8");
                LogFactory.i(TAG, "savePush--pushID:" + pushID);

                BaseEntity result = null;
                if (request.ok()) {
                    String msg = Strings.toString(request.bufferedReader());
                    LogFactory.i(TAG, "showMsgs--result:" + msg + "----");
                    CommonInPacket<BaseEntity> in = new CommonInPacket<BaseEntity>(msg);
                    result = in.parseData(BaseEntity.class);

                }

                return result;
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
            }

            @Override
            protected void onSuccess(BaseEntity result) throws Exception {
                super.onSuccess(result);

                if (ValueUtil.isNotEmpty(result))
                {
                    // A non-zero RESPCODE is ignored without logging. Only a null result logs a
                    // failure.
                    if ("0".equals(result.getRESPCODE()))
                    {

                        LogFactory.e(TAG, "保存推送标示成功===");
                    }

                } else {
                    LogFactory.e(TAG, "保存推送标示失败");
                }

            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                LogFactory.e(TAG, "连接服务器失败");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
            }
        };
            savePushTask.execute();
    }

    /**
     * Loads one order for the current user and opens a screen chosen by the order's STATE. The
     * order is passed on as a Serializable under "ORDER_ITEM". With no network, a message is shown
     * and nothing is requested.
     */
    public void searchOrderDetail(final String  orderId) {

        SafeAsyncTask<OrderDetailRootEntity> orderDetailTask = new SafeAsyncTask<OrderDetailRootEntity>() {
            public OrderDetailRootEntity call() throws Exception {

                HttpRequest request = HttpRequest
                        .post("http://api.service.example/index.php?/api/YOUR_API_KEY/"
                                + "wukong.order_detail");
                request.connectTimeout(8000)
                        .readTimeout(8000);

                request.form("ORDER_ID", orderId, "utf-8");
                // USER_ID is taken straight from MainApplication. autoLogin stores userId before
                // calling here, so the id is in place when a push arrives while logged out.
                request.form("USER_ID", MainApplication.getInstance().userId, "utf-8");

                OrderDetailRootEntity result = null;
                if (request.ok()) {
                    String msg = Strings.toString(request.bufferedReader());
                    LogFactory.i(TAG, "showMsgs--result:" + msg + "----");
                    CommonInPacket<OrderDetailRootEntity> in = new CommonInPacket<OrderDetailRootEntity>(msg);
                    result = in.parseData(OrderDetailRootEntity.class);

                }
                return result;
            }
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgress("请稍候…");
            }

            @Override
            protected void onSuccess(OrderDetailRootEntity result) throws Exception {
                super.onSuccess(result);

                if (ValueUtil.isNotEmpty(result))
                {
                    // item is read before RESPCODE is checked, but it is used only on the success
                    // branch.
                    OrderDetailEntity item = result.getRESULT();

                    if ("0".equals(result.getRESPCODE())) {

                        // STATE "2" opens OrderBackFailActivity, and "3" to "5" open
                        // OrderDetailActivity. Any other state opens nothing: for example, "1"
                        // leaves the user on this screen with only the progress hidden.
                        if ("2".equals(item.getSTATE()))
                        {

                            Intent intent = new Intent(MainActivity.this, OrderBackFailActivity.class);
                            Bundle bundle = new Bundle();

                            bundle.putSerializable("ORDER_ITEM", item);

                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        else if (item.getSTATE().equals("3")||item.getSTATE().equals("4")||item.getSTATE().equals("5"))

                        {

                            Intent intent = new Intent(MainActivity.this, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();

                            bundle.putSerializable("ORDER_ITEM", item);

                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        showMessage(result.getRESPMSG());
                    }

                } else {
                    showMessage("出错");
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                showMessage("连接服务器失败");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                hideProgress();
            }
        };
        if (CommonUtils.hasAvailNetwork(this)) {
            orderDetailTask.execute();
        } else {
            showMessage("请检查网络连接是否正常");
        }
    }

    /**
     * Sends this build's version code and asks whether an update is needed. When IS_NEED_UPDATE is
     * "1", it hands the update tip and download URL to UpdateManager and calls checkUpdateInfo. A
     * non-zero RESPCODE is ignored, and exceptions end without any message.
     */
    public void checkVersion() {

        SafeAsyncTask<VersionRootEntity> checkVersionTask = new SafeAsyncTask<VersionRootEntity>() {
            public VersionRootEntity call() throws Exception {

                HttpRequest request = HttpRequest
                        .post("http://api.service.example/index.php?/api/YOUR_API_KEY/"
                                + "wukong.check_version");
                request.connectTimeout(8000)
                        .readTimeout(8000);

                request.form("VERSION", PhoneUtil.getVersionCode(), "UTF-8");
                request.form("TYPE", "android", "UTF-8");
                request.form("APP_TYPE", "1", "UTF-8");

                VersionRootEntity result = null;
                if (request.ok()) {
                    String msg = Strings.toString(request.bufferedReader());
                    LogFactory.i(TAG, "showMsgs--result:" + msg + "----");
                    CommonInPacket<VersionRootEntity> in = new CommonInPacket<VersionRootEntity>(msg);
                    result = in.parseData(VersionRootEntity.class);

                }
                return result;
            }
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgress("请稍后");
            }

            @Override
            protected void onSuccess(VersionRootEntity result) throws Exception {
                super.onSuccess(result);

                if (ValueUtil.isNotEmpty(result))
                {
                    // Progress is hidden here before UpdateManager is created, and again in
                    // onFinally.
                    hideProgress();

                    if ("0".equals(result.getRESPCODE()))
                    {
                        if (result.getRESULT().getIS_NEED_UPDATE().equals("1"))
                        {
                            UpdateManager manager = new
                                    UpdateManager(MainActivity.this, result.getRESULT().getUPDATE_TIP(), result.getRESULT().getDOWNLOAD_URL());
                            manager.checkUpdateInfo();
                        }
                    }

                } else {
                    showMessage("出错");
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                hideProgress();
            }
        };
        checkVersionTask.execute();
    }

    /**
     * Asks whether the user has unread records. alertImageView is shown only when IS_HAVE is "1"
     * and hidden for any other value. A null response or an exception leaves the badge unchanged
     * and is only logged.
     */
    public void loadNoRead() {

        SafeAsyncTask<NoRecordRootEntity> noReadTask = new SafeAsyncTask<NoRecordRootEntity>() {
            public NoRecordRootEntity call() throws Exception {

                // Unlike the other tasks, this one gets its request from getRequest with the API
                // method name, not from an inline URL and timeouts.
                HttpRequest request = getRequest("wukong.get_no_read_record");

                String userID;
                if (ValueUtil.isStrEmpty(MainApplication.getInstance().userId))
                {
                    userID = "";
                }
                else
                {
                    userID = MainApplication.getInstance().userId;
                }
                request.form("USER_ID", userID, "UTF-8");

                NoRecordRootEntity result = null;
                if (request.ok()) {
                    String msg = Strings.toString(request.bufferedReader());
                    LogFactory.i(TAG, "showMsgs--result:" + msg + "----");
                    CommonInPacket<NoRecordRootEntity> in = new CommonInPacket<NoRecordRootEntity>(msg);
                    result = in.parseData(NoRecordRootEntity.class);

                }

                return result;
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
            }

            @Override
            protected void onSuccess(NoRecordRootEntity result) throws Exception {
                super.onSuccess(result);

                if (ValueUtil.isNotEmpty(result))
                {
                    if ("0".equals(result.getRESPCODE()))
                    {
                        if ("1".equals(result.getRESULT().getIS_HAVE()))
                        {
                            alertImageView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            alertImageView.setVisibility(View.GONE);
                        }

                    }

                } else {
                    LogFactory.e(TAG, "保存推送标示失败");
                }

            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                LogFactory.e(TAG, "连接服务器失败");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
            }
        };
        noReadTask.execute();
    }


    /**
     * The badge is hidden on every resume and recomputed one second later by loadNoRead, and only
     * when a userId is set. Without a userId it stays hidden.
     */
    @Override
    protected void onResume() {
        // isMain and isForeground are set before super.onResume and cleared in onPause before
        // super.onPause. They mark this screen as the visible one for any code that reads them.
        MainApplication.getInstance().isMain = true;
        isForeground = true;
        super.onResume();
        MobclickAgent.onResume(this);
        alertImageView.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ValueUtil.isStrNotEmpty(MainApplication.getInstance().userId))
                {
                    loadNoRead();
                }
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        isForeground = false;
        MainApplication.getInstance().isMain = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onCreate, so the receiver registered there is
        // removed when the activity is destroyed.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Logs in silently with the user name and password stored under the "USERNAME" preferences. On
     * success it fills the login state in MainApplication, then performs the push action the
     * caller passed: type "1" loads order orderId, and "2" opens the balance screen. Nothing
     * happens when either stored value is empty, and failures show no message.
     */
    public void autoLogin(final String type, final String orderId) {
        final String userName = PreferenceManager.getString("USERNAME", "USER_NAME");
        final String password = PreferenceManager.getString("USERNAME", "PWD");

        if (ValueUtil.isStrNotEmpty(userName) && ValueUtil.isStrNotEmpty(password))
        {
            SafeAsyncTask<UserRootEntity> parseJsonDoLoginTask = new SafeAsyncTask<UserRootEntity>() {
                public UserRootEntity call() throws Exception {

                    HttpRequest request = HttpRequest
                            .post("https://api.service.example/index.php?/api/YOUR_API_KEY/"
                                    + "wukong.login");
                    request.connectTimeout(8000)
                            .readTimeout(8000);
                    // Credentials are sent as UTF-8 form fields, exactly as they were read from
                    // preferences.
                    request.form("USER_NAME", userName, "UTF-8");
                    request.form("PASSWORD", password, "UTF-8");

                    UserRootEntity result = null;
                    if (request.ok()) {
                        String msg = Strings.toString(request.bufferedReader());
                        LogFactory.i(TAG, "showMsgs--result:" + msg + "----");
                        CommonInPacket<UserRootEntity> in = new CommonInPacket<UserRootEntity>(msg);
                        result = in.parseData(UserRootEntity.class);

                    }

                    return result;
                }

                @Override
                protected void onPreExecute() throws Exception {
                    super.onPreExecute();
                }

                @Override
                protected void onSuccess(UserRootEntity result) throws Exception {
                    super.onSuccess(result);

                    if (ValueUtil.isNotEmpty(result))
                    {
                        if ("0".equals(result.getRESPCODE()))
                        {

                            UserEntity userEntity = result.getRESULT();

                            // The rest of the screen reads these fields. isLogin gates onClick and
                            // the receiver, and userId feeds searchOrderDetail, savePushId and
                            // loadNoRead.
                            MainApplication.getInstance().isLogin = true;
                            MainApplication.getInstance().userId = userEntity.getUSER_ID();
                            MainApplication.getInstance().userName = userName;
                            MainApplication.getInstance().balance = userEntity.getUSER_BALANCE();
                            // These are the same type values the receiver dispatches on. Any other
                            // type still completes the login but opens nothing.
                            if ("1".equals(type))
                            {
                                searchOrderDetail(orderId);
                            }
                            else if ("2".equals(type))
                            {

                                    // Unlike the receiver's logged-in path, the balance screen
                                    // opens here at once, without the 500 ms delay.
                                    Intent ins = new Intent();
                                    ins.setClass(MainActivity.this, BlanceActivity.class);
                                    startActivity(ins);

                            }

                            LogFactory.e(TAG, "自动登录成功");
                        }

                    }

                }

                @Override
                protected void onException(Exception e) throws RuntimeException {
                    super.onException(e);

                }

                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                }
            };
                parseJsonDoLoginTask.execute();
        }
    }

    /**
     * 接收推送消息通知
     */
    public class MessageReceiver extends BroadcastReceiver {
        /**
         * The token-save check stands apart from the if/else-if chain below.
         * MESSAGE_RECEIVED_ACTION dispatches by push type, and MESSAGE_LOAD refreshes the badge.
         */
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_SAVE_PUSH.endsWith(intent.getAction()))
            {
                LogFactory.e(TAG, "开始保存token");
                savePushId();
            }
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction()))
            {
                String type = intent.getStringExtra(MSG_TYPE);
                String orderId = intent.getStringExtra(MSG_ORDER_ID);

                // Logged-in users are routed at once. Otherwise autoLogin logs in first and then
                // performs the same action for the given type.
                if (MainApplication.getInstance().isLogin)
                {
                    if ("1".equals(type))
                    {
                        searchOrderDetail(orderId);
                    }
                    else if ("2".equals(type))
                    {
                        // The balance screen is started from a Handler post 500 milliseconds
                        // later, not directly inside onReceive.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent ins = new Intent();
                                ins.setClass(MainActivity.this, BlanceActivity.class);
                                startActivity(ins);
                            }
                        }, 500);
                    }
                }
                else
                {
                    autoLogin(type, orderId);
                }

                System.out.println("===message==========" + orderId);
            }
            else if (MESSAGE_LOAD.equals(intent.getAction()))
            {
                LogFactory.e("MainActivity", "--------发送了红点通知");
                // The badge refresh depends on userId, not on isLogin, matching the check in
                // onResume.
                if (ValueUtil.isStrNotEmpty(MainApplication.getInstance().userId))
                {
                    loadNoRead();
                }
            }

        }
    }

    /**
     * Time of the last back press that showed the exit hint. It starts at zero, so the first press
     * always shows the hint.
     */
    private long exitTime = 0;

    // back must be pressed twice within two seconds to quit
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Worked example: a press at time t shows the hint and records t. Another press at t+1500
        // ms falls within 2000 ms, so the activity finishes and the process exits. A press at
        // t+2500 ms instead shows the hint again and restarts the window.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000)
            {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back behaviour never runs on
            // this screen. Other keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
