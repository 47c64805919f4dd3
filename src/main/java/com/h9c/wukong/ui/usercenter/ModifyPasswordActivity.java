/*
 * Lets a logged-in user change their password. The form checks the old, new and confirmation
 * entries in a fixed order. A background task then posts MD5 digests of the old and new passwords
 * with the user id held by the MainApplication singleton. On a response code of "0", the in-memory
 * login fields and the saved name and password in preferences are cleared, a
 * "change_pwd_phone_success" broadcast is sent and the screen closes; any other code shows the
 * server's message. The widget fields are filled by ButterKnife.inject in onCreate and are null
 * before that call.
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
import com.h9c.wukong.utils.ValueUtil;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for the logged raw server response.
     */
    private String TAG = "ModifyPasswordActivity";
    @InjectView(R.id.nav_btn)
    Button navButton;
    @InjectView(R.id.finish_btn)
    Button finishButton;
    @InjectView(R.id.pwd_text)
    EditText pwdText;
    @InjectView(R.id.old_text)
    EditText oldPwdText;
    @InjectView(R.id.confirm_pwd_text)
    EditText conPwdText;

    /**
     * The layout must be set before inject, because injection finds the widgets in it and throws
     * if any of the five is absent. Only the back and finish buttons get this activity as click
     * listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_password);
        ButterKnife.inject(this);
        navButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    /**
     * The back button just closes the screen. The finish button runs the checks below, which stop
     * at the first failure so only one message is shown, then starts the request.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_btn) {
            this.finish();
        } else if (v.getId() == R.id.finish_btn) {
            final String oldPwd = oldPwdText.getText().toString();
            final String pwd = pwdText.getText().toString();
            String comPwd = conPwdText.getText().toString();
            if (ValueUtil.isStrEmpty(oldPwd)) {
                showMessage("请输入原始密码");
            } else if (ValueUtil.isStrEmpty(pwd)) {
                showMessage("请输入新密码");
            } else if (pwd.length() < 6 || pwd.length() > 16) {
                showMessage("密码需为6-16位");
            } else if (ValueUtil.isStrEmpty(comPwd)) {
                showMessage("请输入确认密码");
            } else if (!pwd.equals(comPwd)) {
                showMessage("两次输入的密码须一致");
            } else {
                // oldPwd and pwd are final so this anonymous task can capture them. call() does
                // the request and returns the parsed entity that onSuccess receives, and
                // onPreExecute and onFinally show and hide the progress message.
                SafeAsyncTask modifyPasswordTask = new SafeAsyncTask() {
                    public Object call() throws Exception {
                        HttpRequest httpRequest = HttpRequest.post("https://api.sample-service.example/index.php?/api/API_KEY_PLACEHOLDER/wukong.edit_pwd");
                        // Both timeouts are 8000 ms, so a stalled connect or read gives up after
                        // about 8 seconds.
                        httpRequest.connectTimeout(8000);
                        httpRequest.readTimeout(8000);
                        httpRequest.form("USER_ID", MainApplication.getInstance().userId, "UTF-8");
                        // The server receives EncryptUtil.encryptMD5 output of each password
                        // rather than the typed text.
                        httpRequest.form("OLD_PWD", EncryptUtil.encryptMD5(oldPwd), "UTF-8");
                        httpRequest.form("NEW_PWD", EncryptUtil.encryptMD5(pwd), "UTF-8");
                        httpRequest.form("TYPE", "1", "UTF-8");
                        BaseEntity baseEntity = null;
                        // When the status is not 200, baseEntity stays null, and onSuccess reports
                        // that with a generic error.
                        if (httpRequest.ok()) {
                            String jsonStr = Strings.toString(httpRequest.bufferedReader());
                            LogFactory.i(TAG, "showMsgs--result:" + jsonStr + "----");

                            CommonInPacket<BaseEntity> inPacket = new CommonInPacket<>(jsonStr);
                            // Parsed as UserRootEntity but only read through BaseEntity's response
                            // code and message.
                            baseEntity = inPacket.parseData(UserRootEntity.class);
                        }
                        return baseEntity;
                    }

                    @Override
                    protected void onPreExecute() throws Exception {
                        super.onPreExecute();
                        ModifyPasswordActivity.this.showProgress("请稍候…");
                    }

                    @Override
                    protected void onSuccess(Object result) throws Exception {
                        super.onSuccess(result);
                        // A null result here means call() saw a non-200 status.
                        if (ValueUtil.isNotEmpty(result)) {
                            BaseEntity baseEntity = (BaseEntity) result;
                            // "0".equals(...) treats a null code as failure instead of throwing.
                            if ("0".equals(baseEntity.getRESPCODE())) {
                                PreferenceManager.saveString("USERNAME", "PWD", EncryptUtil.encryptMD5(pwd));
                                showMessage("密码修改成功");
                                // Resetting these fields and the saved name and password logs the
                                // user out, so the new password must be entered on the next login.
                                // The broadcast is sent before finish so any registered receiver
                                // learns of the change.
                                MainApplication.getInstance().isLogin = false;
                                MainApplication.getInstance().userId = "";
                                MainApplication.getInstance().userName = "";
                                MainApplication.getInstance().balance = "";
                                MainApplication.getInstance().userImage = "";
                                PreferenceManager.saveString("USERNAME", "USER_NAME", "");
                                PreferenceManager.saveString("USERNAME", "PWD", "");
                                Intent intent = new Intent("change_pwd_phone_success");
                                sendBroadcast(intent);
                                ModifyPasswordActivity.this.finish();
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
                        // A thrown error from the request is shown as a connection problem.
                        showMessage("请检查网络连接是否正常");
                    }

                    @Override
                    protected void onFinally() throws RuntimeException {
                        super.onFinally();
                        ModifyPasswordActivity.this.hideProgress();
                    }
                };
                // Connectivity is checked first, so offline the task never starts and no progress
                // is shown, only the message.
                if (CommonUtils.hasAvailNetwork(this)) {
                    modifyPasswordTask.execute();
                } else {
                    showMessage("请检查网络连接是否正常");
                }
            }
        }
    }
}
