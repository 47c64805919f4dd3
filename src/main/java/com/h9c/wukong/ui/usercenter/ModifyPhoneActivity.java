/*
 * Lets a logged-in user change their phone number in three server calls. The get-code button posts
 * the stored phone from preferences, the new phone and an MD5 of the password; on success it
 * starts a 60-second countdown tied to that button. The finish button posts the new phone and the
 * entered code for checking. Only a "0" response leads to modifyPhone, which posts the user id and
 * new phone, stores the phone as the saved user name, clears login state and the saved password,
 * broadcasts "change_pwd_phone_success" and closes. Each request shows a progress message while
 * running and is replaced by a message when no network is available.
 */
package com.h9c.wukong.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.CommonInPacket;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.BaseEntity;
import com.h9c.wukong.model.user.UserRootEntity;
import com.h9c.wukong.utils.CommonUtils;
import com.h9c.wukong.utils.EncryptUtil;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.PreferenceManager;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.TimeCount;
import com.h9c.wukong.utils.ValueUtil;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for the logged raw server responses.
     */
    private String TAG = "ModifyPhoneActivity";

    @InjectView(R.id.nav_btn)
    Button navButton;
    @InjectView(R.id.finish_btn)
    Button finishButton;
    @InjectView(R.id.password_text)
    EditText passwordText;
    @InjectView(R.id.code_text)
    EditText codeText;
    @InjectView(R.id.getCode_btn)
    Button codeBtn;
    @InjectView(R.id.phone_text)
    EditText phoneText;

    /**
     * Countdown created in onCreate with 60000 ms total and 1000 ms steps. It is started only
     * after a successful code request, and cancelled on a failed request and in onDestroy.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_phone);
        ButterKnife.inject(this);
        navButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        codeBtn.setOnClickListener(this);
        // TimeCount gets the get-code button so the countdown can act on it.
        time = new TimeCount(60000L, 1000L, codeBtn);// 验证码按钮60秒倒计时，每秒一次
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        time.cancel();
    }

    /**
     * Three branches: back closes, finish verifies the code and then changes the phone, and
     * get-code requests a code. Each validation chain stops at its first failure.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_btn) {
            this.finish();
        } else if (v.getId() == R.id.finish_btn) {
            final String password = passwordText.getText().toString();
            final String phone = phoneText.getText().toString();
            final String code = codeText.getText().toString();
            if (ValueUtil.isStrEmpty(password)) {
                showMessage("请输入密码");
            } else if (ValueUtil.isStrEmpty(phone)) {
                showMessage("请输入手机号");
            } else if (phone.length() != 11) {
                showMessage("请输入正确的手机号码");
            } else if (ValueUtil.isStrEmpty(code)) {
                showMessage("请输入验证码");
            } else {
                // Sends the entered phone and code with the fixed TYPE "3" and APP_TYPE "1" plus
                // the user id. The phone itself is not changed by this call; that only happens in
                // modifyPhone after a "0" reply.
                SafeAsyncTask checkCodeTask = new SafeAsyncTask() {
                    public Object call() throws Exception {
                        HttpRequest httpRequest = HttpRequest.post("https://api.sample-service.example/index.php?/api/API_KEY_PLACEHOLDER/wukong.check_code");
                        httpRequest.connectTimeout(8000);
                        httpRequest.readTimeout(8000);
                        httpRequest.form("USER_NAME", phone, "UTF-8");
                        httpRequest.form("CHECK_CODE", code, "UTF-8");
                        httpRequest.form("TYPE", "3", "UTF-8");
                        httpRequest.form("APP_TYPE", "1", "UTF-8");
                        httpRequest.form("USER_ID", MainApplication.getInstance().userId, "UTF-8");
                        BaseEntity baseEntity = null;
                        // A non-200 status leaves baseEntity null, which onSuccess reports as a
                        // generic error.
                        if (httpRequest.ok()) {
                            String jsonStr = Strings.toString(httpRequest.bufferedReader());
                            LogFactory.i(TAG, "showMsgs--result:" + jsonStr + "----");

                            CommonInPacket<BaseEntity> inPacket = new CommonInPacket<>(jsonStr);
                            baseEntity = inPacket.parseData(UserRootEntity.class);
                        }
                        return baseEntity;
                    }

                    @Override
                    protected void onPreExecute() throws Exception {
                        super.onPreExecute();
                        ModifyPhoneActivity.this.showProgress("请稍候…");
                    }

                    @Override
                    protected void onSuccess(Object result) throws Exception {
                        super.onSuccess(result);
                        if (ValueUtil.isNotEmpty(result)) {
                            BaseEntity baseEntity = (BaseEntity) result;
                            if ("0".equals(baseEntity.getRESPCODE())) {
                                // Chains the actual change. modifyPhone runs its own task with its
                                // own progress and network check.
                                modifyPhone(phone);
                            } else {
                                showMessage(baseEntity.getRESPMSG());
                            }
                        } else {
                            showMessage("出错");
                        }
                    }

                    @Override
                    protected void onException(Exception e) throws RuntimeException {
                        super.onException(e);
                        // Any exception from the check request is reported as a failure to reach
                        // the server.
                        showMessage("连接服务器失败");
                    }

                    @Override
                    protected void onFinally() throws RuntimeException {
                        super.onFinally();
                        ModifyPhoneActivity.this.hideProgress();
                    }
                };
                if (CommonUtils.hasAvailNetwork(this)) {
                    checkCodeTask.execute();
                } else {
                    showMessage("请检查网络连接是否正常");
                }
            }
        } else if (v.getId() == R.id.getCode_btn) {
            // The phone stored as the saved user name identifies the account. It is sent as MOBILE
            // next to the new number, and is read at click time, so the value from the last
            // successful login or phone change is used.
            final String olePhone = PreferenceManager.getString("USERNAME", "USER_NAME");
            final String phone = phoneText.getText().toString();
            final String password = passwordText.getText().toString();
            // Same password and phone checks as the finish branch, but no code is required yet,
            // since this request is what produces one.
            if (ValueUtil.isStrEmpty(password)) {
                showMessage("请输入密码");
            } else if (ValueUtil.isStrEmpty(phone)) {
                showMessage("请输入手机号");
            } else if (phone.length() != 11) {
                showMessage("请输入正确的手机号码");
            } else {
                SafeAsyncTask parseJsonDoGetCodeTask = new SafeAsyncTask() {
                    public Object call() throws Exception {
                        HttpRequest httpRequest = HttpRequest.post("https://api.sample-service.example/index.php?/api/API_KEY_PLACEHOLDER/wukong.get_code");
                        httpRequest.connectTimeout(8000);
                        httpRequest.readTimeout(8000);
                        // Password goes out as EncryptUtil.encryptMD5 output. Phone numbers are
                        // sent as typed or stored.
                        httpRequest.form("MOBILE", olePhone, "UTF-8");
                        httpRequest.form("NEW_PHONE", phone, "UTF-8");
                        httpRequest.form("PASSWORD", EncryptUtil.encryptMD5(password), "UTF-8");
                        httpRequest.form("TYPE", "3", "UTF-8");
                        httpRequest.form("APP_TYPE", "1", "UTF-8");
                        BaseEntity baseEntity = null;
                        if (httpRequest.ok()) {
                            String jsonStr = Strings.toString(httpRequest.bufferedReader());
                            LogFactory.i(TAG, "showMsgs--result:" + jsonStr + "----");

                            CommonInPacket<BaseEntity> inPacket = new CommonInPacket<>(jsonStr);
                            baseEntity = inPacket.parseData(UserRootEntity.class);
                        }
                        return baseEntity;
                    }

                    @Override
                    protected void onPreExecute() throws Exception {
                        super.onPreExecute();
                        ModifyPhoneActivity.this.showProgress("正在获取验证码");
                    }

                    @Override
                    protected void onSuccess(Object result) throws Exception {
                        super.onSuccess(result);
                        if (ValueUtil.isNotEmpty(result)) {
                            BaseEntity baseEntity = (BaseEntity) result;
                            if ("0".equals(baseEntity.getRESPCODE())) {
                                // The countdown starts only on a "0" reply, so a rejected request
                                // leaves it stopped.
                                time.start();
                                showMessage("获取验证码成功");
                            } else {
                                showMessage(baseEntity.getRESPMSG());
                            }
                        } else {
                            showMessage("出错");
                            // start() is only reached on the success branch, so on this path and
                            // in onException, cancel() only stops a countdown still running from
                            // an earlier request.
                            time.cancel();
                        }
                    }

                    @Override
                    protected void onException(Exception e) throws RuntimeException {
                        super.onException(e);
                        showMessage("连接服务器失败");
                        time.cancel();
                    }

                    @Override
                    protected void onFinally() throws RuntimeException {
                        super.onFinally();
                        ModifyPhoneActivity.this.hideProgress();
                    }
                };
                if (CommonUtils.hasAvailNetwork(this)) {
                    parseJsonDoGetCodeTask.execute();
                } else {
                    showMessage("请检查网络连接是否正常");
                }
            }
        }
    }

    /**
     * Last step of the phone change, reached only from the check-code success path with the
     * already validated phone. It posts the user id and new phone with TYPE "1". On a "0" reply it
     * logs the user out as the password screen does, but keeps the new phone as the saved user
     * name.
     */
    public void modifyPhone(final String phone) {
        SafeAsyncTask modifyPhoneTask = new SafeAsyncTask() {
            public Object call() throws Exception {
                HttpRequest httpRequest = HttpRequest.post("https://api.sample-service.example/index.php?/api/API_KEY_PLACEHOLDER/wukong.edit_phone");
                httpRequest.connectTimeout(8000);
                httpRequest.readTimeout(8000);
                httpRequest.form("USER_ID", MainApplication.getInstance().userId, "UTF-8");
                httpRequest.form("PHONE", phone, "UTF-8");
                httpRequest.form("TYPE", "1", "UTF-8");
                BaseEntity baseEntity = null;
                if (httpRequest.ok()) {
                    String jsonStr = Strings.toString(httpRequest.bufferedReader());
                    LogFactory.i(TAG, "showMsgs--result:" + jsonStr + "----");

                    CommonInPacket<BaseEntity> inPacket = new CommonInPacket<>(jsonStr);
                    baseEntity = inPacket.parseData(UserRootEntity.class);
                }
                // Null when the status is not 200, and otherwise the parsed entity for onSuccess.
                return baseEntity;
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                ModifyPhoneActivity.this.showProgress("请稍候…");
            }

            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                if (ValueUtil.isNotEmpty(result)) {
                    BaseEntity baseEntity = (BaseEntity) result;
                    // A null response code fails this test instead of throwing.
                    if ("0".equals(baseEntity.getRESPCODE())) {
                        // The new phone replaces the saved user name, while the saved password and
                        // in-memory user fields are cleared, so the next login uses the new
                        // number.
                        PreferenceManager.saveString("USERNAME", "USER_NAME", phone);
                        showMessage("修改手机号码成功");
                        MainApplication.getInstance().isLogin = false;
                        MainApplication.getInstance().userId = "";
                        MainApplication.getInstance().userName = "";
                        MainApplication.getInstance().balance = "";
                        MainApplication.getInstance().userImage = "";
                        PreferenceManager.saveString("USERNAME", "PWD", "");
                        // Same broadcast action as the password screen, so receivers see both
                        // kinds of change as one event.
                        Intent intent = new Intent("change_pwd_phone_success");
                        sendBroadcast(intent);
                        ModifyPhoneActivity.this.finish();
                    } else {
                        showMessage(baseEntity.getRESPMSG());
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
                ModifyPhoneActivity.this.hideProgress();
            }
        };
        // Offline, the change is not attempted even though the code check already succeeded; the
        // user must press finish again, which rechecks the code.
        if (CommonUtils.hasAvailNetwork(this)) {
            modifyPhoneTask.execute();
        } else {
            showMessage("请检查网络连接是否正常");
        }
    }
}
