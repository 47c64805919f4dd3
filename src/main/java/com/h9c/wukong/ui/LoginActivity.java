/*
 * Signs a user in with a name and password, stores the returned profile in MainApplication and
 * tells other screens through broadcasts. onClick routes each button: find-password and register
 * open other activities, nav closes the screen, and login checks both inputs before running a
 * SafeAsyncTask. The task's call() posts the form off the UI thread, while onPreExecute,
 * onSuccess, onException and onFinally update the UI. On RESPCODE "0", the profile is copied into
 * MainApplication, a push alias is added through AddAliasTask if the PushAgent is registered, the
 * credentials are saved, LOGIN_SUCCESS and possibly CHANGE_TAB are broadcast, and the activity
 * finishes.
 */
package com.h9c.wukong.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.h9c.wukong.model.user.UserEntity;
import com.h9c.wukong.model.user.UserRootEntity;
import com.h9c.wukong.utils.EncryptUtil;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.PreferenceManager;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.ValueUtil;
import com.umeng.message.PushAgent;

public class LoginActivity extends BaseActivity implements OnClickListener{
	/**
	 * Tag used by both LogFactory and Log in this class.
	 */
	static String TAG = "LoginActivity";
	@InjectView(R.id.regist_btn) Button registButton;
	@InjectView(R.id.login_btn) Button loginButton;
	@InjectView(R.id.password_text) EditText passwordText;
	@InjectView(R.id.find_pwd_btn) Button findButton;
	@InjectView(R.id.username_text) EditText userNameText;
    @InjectView(R.id.nav_btn) Button navButton;
	/**
	 * Read from the "source" intent extra, or -1 when it is absent; only positive values cause a
	 * CHANGE_TAB broadcast after login.
	 */
	int source;
	/**
	 * Set in onCreate; onSuccess and AddAliasTask both rely on it being non-null.
	 */
	PushAgent mPushAgent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		ButterKnife.inject(this);
        mPushAgent = PushAgent.getInstance(this);
		navButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		findButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		source = getIntent().getIntExtra("source", -1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.find_pwd_btn) {
			Intent intent = new Intent(this, FindPasswordActivity.class);
	        startActivity(intent);
		} else if (v.getId() == R.id.regist_btn) {
			Intent intent = new Intent(this, RegistActivity.class);
	        startActivity(intent);
		} else if(v.getId() == R.id.nav_btn) {
			finish();
		} else if(v.getId() == R.id.login_btn) {
			// Both values are final so the anonymous task can capture them, and they are read once
			// so later edits do not affect this attempt.
			final String userName = userNameText.getText().toString();
			final String password = passwordText.getText().toString();
			// The user name is checked first; a request starts only when both fields are
			// non-empty.
			if (ValueUtil.isStrEmpty(userName)) {
				showMessage("请输入用户名");
			} else if (ValueUtil.isStrEmpty(password)) {
				showMessage("请输入密码");
			} else {
				SafeAsyncTask parseJsonDoLoginTask = new SafeAsyncTask() {
					@Override
					public UserRootEntity call() throws Exception {
						UserRootEntity entity = null;
						String address = "https://api.service.example/index.php?/api/YOUR_API_KEY/wukong.login";
						HttpRequest httpRequest = HttpRequest.post(address);
						// 8 * 1000 gives 8000 ms for both the connect and read timeouts.
						httpRequest.connectTimeout(8 * 1000);
						httpRequest.readTimeout(8 * 1000);
						httpRequest.form("USER_NAME", userName, "UTF-8");
						// The password goes through EncryptUtil.encryptMD5 before sending, and the
						// same output is what gets saved to preferences.
						httpRequest.form("PASSWORD", EncryptUtil.encryptMD5(password), "UTF-8");
						// On a non-OK response, entity stays null, and onSuccess then shows
						// "登录出错".
						if (httpRequest.ok()) {
							String result = Strings.toString(httpRequest.bufferedReader());
							LogFactory.i(TAG, "showMsgs--result:" + result + "----");
							CommonInPacket<UserRootEntity> cip = new CommonInPacket<UserRootEntity>(result);
							entity = cip.parseData(UserRootEntity.class);
						}
						return entity;
					}

					// onFinally hides this progress indicator, so it closes after both success and
					// exception.
					protected void onPreExecute() throws Exception {
						super.onPreExecute();
						showProgress("正在登录");
					};

					protected void onSuccess(Object result) throws Exception {
						super.onSuccess(result);
						// A null result comes from a non-OK response; a non-null result whose
						// RESPCODE is not "0" shows the server's RESPMSG instead.
						if (ValueUtil.isNotEmpty(result)) {
							UserRootEntity rootEntity = (UserRootEntity) result;
							if ("0".equals(rootEntity.getRESPCODE())) {
								//正常返回
								UserEntity userEntity = rootEntity.getRESULT();
								// isLogin and authStatus are the values GuideActivity reads to
								// decide on its delayed GO_TO_AUTH broadcast.
								MainApplication.getInstance().isLogin = true;
								MainApplication.getInstance().userId = userEntity.getUSER_ID();
								MainApplication.getInstance().userName = userName;
								MainApplication.getInstance().balance = userEntity.getUSER_BALANCE();
								MainApplication.getInstance().userImage = userEntity.getPROFILE_PICTURE();
								MainApplication.getInstance().name = userEntity.getNAME();
								MainApplication.getInstance().company = userEntity.getCOMPANY();
								MainApplication.getInstance().cardNo = userEntity.getCARD_NO();
								MainApplication.getInstance().authenType = userEntity.getAUTHEN_TYPE();
								MainApplication.getInstance().authStatus = userEntity.getAUTH_STATUS();

								Intent messageSavePushIntent = new Intent(
										"MESSAGE_SAVE_PUSH");
								sendBroadcast(messageSavePushIntent);
								
								//推送账户
								if (mPushAgent.isRegistered()) {
									// 设备已经注册成功，可以调用API(include enable，disable，addAlias，removeAlias等等）
									new AddAliasTask(userEntity.getUSER_ID(), "order_push").execute();
								}
								
								//保存账户名和密码
								PreferenceManager.saveString("USERNAME", "USER_NAME", userName);
								PreferenceManager.saveString("USERNAME", "PWD", EncryptUtil.encryptMD5(password));
								showMessage("登录成功");
								// LOGIN_SUCCESS goes out only after MainApplication and
								// preferences are filled, so receivers see the new user.
								Intent loginSuccessIntent = new Intent("LOGIN_SUCCESS");
								sendBroadcast(loginSuccessIntent);
								// Example: source 2 broadcasts CHANGE_TAB carrying 2, while a
								// missing extra (-1) or 0 sends nothing.
								if (source > 0) {
									Intent intent = new Intent("CHANGE_TAB");
									intent.putExtra("source", source);
									sendBroadcast(intent);
								}
								// finish comes last, after every broadcast has been sent.
								finish();
							} else {
								showMessage(rootEntity.getRESPMSG());
							}
						} else {
							showMessage("登录出错");
						}
					};

					// An exception skips onSuccess entirely, so no login state is written.
					protected void onException(Exception e) throws RuntimeException {
						super.onException(e);
						showMessage("请检查网络连接是否正常");

					};

					protected void onFinally() throws RuntimeException {
						super.onFinally();
						hideProgress();
					};
				};
				parseJsonDoLoginTask.execute();
			}
		}
	}

    /**
     * Adds a push alias off the UI thread. The alias is the user id, and its type is the one
     * onSuccess passes in.
     */
    class AddAliasTask extends AsyncTask<Void, Void, Boolean> {

        String alias;
        String aliasType;

        public AddAliasTask(String alias, String aliasType) {
            this.alias = alias;
            this.aliasType = aliasType;
        }

        protected Boolean doInBackground(Void... params) {
            try {
            	Log.i(TAG, "id===" + alias + "====" + aliasType);
                // Any exception is printed and false is returned, so a failed alias only shows up
                // in the log.
                return mPushAgent.addAlias(this.alias, this.aliasType);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        	// Boolean.TRUE.equals also treats a null result as failure.
        	if (Boolean.TRUE.equals(result))
        		Log.i(TAG, "alias was set successfully.");
        }
    }
}
