/*
 * Runs the phone-number registration screen with two flows, a code request and a sign-up, each
 * sent as an HTTP form POST from a SafeAsyncTask. The get-code button checks the number and posts
 * it; when the reply's RESPCODE is "0", it starts the TimeCount bound to that button. The register
 * button checks all four fields and then calls chechCode, which posts the number and code. Only a
 * "0" reply there leads on to regist, which posts the number and the EncryptUtil.encryptMD5 form
 * of the password. A successful regist fills the login state on MainApplication, stores the
 * credentials, broadcasts LOGIN_SUCCESS and opens AuthenTipActivity.
 */
package com.h9c.wukong.ui;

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
import com.h9c.wukong.model.user.UserEntity;
import com.h9c.wukong.model.user.UserRootEntity;
import com.h9c.wukong.ui.authen.AuthenTipActivity;
import com.h9c.wukong.utils.CommonUtils;
import com.h9c.wukong.utils.EncryptUtil;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.PreferenceManager;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.TimeCount;
import com.h9c.wukong.utils.ValueUtil;

/**
 * 注册页面
 * 
 * 
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The fields are package-private so that the generated injector in the same package can assign
	 * them directly.
	 */
	@InjectView(R.id.nav_btn)
	Button navButton;

	@InjectView(R.id.regist_btn)
	Button submitButton;

	@InjectView(R.id.username_text)
	EditText phoneText;

	@InjectView(R.id.password_text)
	EditText passwordText;

	@InjectView(R.id.code_text)
	EditText codeText;

	@InjectView(R.id.conpassword_text)
	EditText conPassText;

	@InjectView(R.id.getCode_btn)
	Button getCodeButton;

	/**
	 * Built in onCreate with 60000 ms total, a 1000 ms step and getCodeButton. It is started only
	 * after a successful code request; on failure it gets onFinish followed by cancel.
	 */
	private TimeCount time;

	public static String TAG = RegistActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_activity);
		// Must follow setContentView, because the injector looks the views up in the inflated
		// layout and throws if any is missing.
		ButterKnife.inject(this);

		navButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		time = new TimeCount(60000, 1000, getCodeButton);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nav_btn) {
			finish();
		} else if (v.getId() == R.id.getCode_btn) {// 获取验证码
			// Declared final so that the anonymous task below can read it.
			final String phone = phoneText.getText().toString();
			if (ValueUtil.isStrEmpty(phone)) {
				showMessage("请输入手机号");
			} else if (phone.length() != 11) {
				showMessage("请输入正确的手机号码");
			} else {
				SafeAsyncTask parseJsonDoGetCodeTask = new SafeAsyncTask() {
					@Override
					public Object call() throws Exception {
						HttpRequest request = HttpRequest.post("https://api.app.example/index.php?/api/API_KEY_PLACEHOLDER/wukong.get_code");
						// Sends MOBILE plus fixed TYPE "1" and APP_TYPE "1", all UTF-8 encoded,
						// with 8000 ms connect and read timeouts.
						request.connectTimeout(8000).readTimeout(8000)
								.form("MOBILE", phone, "UTF-8")
								.form("TYPE", "1", "UTF-8")
								.form("APP_TYPE", "1", "UTF-8");
						BaseEntity rootEntity = null;
						// A non-OK HTTP status skips parsing, so call() returns null instead of a
						// parsed reply.
						if (request.ok()) {
							String result = Strings
									.toString(request.bufferedReader());
							LogFactory.i(TAG, "showMsgs--result:" + result
									+ "----");
							CommonInPacket<BaseEntity> inPacket = new CommonInPacket<BaseEntity>(
									result);
							rootEntity = inPacket
									.parseData(UserRootEntity.class);
						}
						return rootEntity;
					}

					@Override
					protected void onPreExecute() throws Exception {
						super.onPreExecute();
						RegistActivity.this.showProgress("请稍候…");
					}

					@Override
					protected void onSuccess(Object result) throws Exception {
						super.onSuccess(result);
						if (ValueUtil.isNotEmpty(result)) {
							BaseEntity rootEntity = (BaseEntity) result;
							// "0" is the only success code. Any other code shows the server's
							// RESPMSG and leaves the timer untouched.
							if ("0".equals(rootEntity.getRESPCODE())) {
								time.start();
								showMessage("获取验证码成功");
							} else {
								showMessage(rootEntity.getRESPMSG());
							}
						} else {
							showMessage("出错");
							// onFinish is called by hand before cancel, so the timer's
							// end-of-countdown behaviour also runs when no usable reply came back.
							time.onFinish();
							time.cancel();
						}
					}

					@Override
					protected void onException(Exception e)
							throws RuntimeException {
						super.onException(e);
						showMessage("连接服务器失败");
						time.onFinish();
						time.cancel();
					}

					@Override
					protected void onFinally() throws RuntimeException {
						super.onFinally();
						// Pairs with the showProgress call in onPreExecute.
						RegistActivity.this.hideProgress();
					}
				};
				// The task is built either way, but it only executes when CommonUtils reports a
				// network at click time.
				if (CommonUtils.hasAvailNetwork(this)) {
					parseJsonDoGetCodeTask.execute();
				} else {
					showMessage("请检查网络连接是否正常");
				}
			}
		} else if (v.getId() == R.id.regist_btn) {// 注册
			// The checks run in order and the first failure wins. For example, a filled form with
			// the 5-character password "abc12" shows the 6-16 message before the confirm field is
			// examined. Lengths 6 through 16 inclusive pass.
			if (ValueUtil.isStrEmpty(phoneText.getText().toString())) {
				showMessage("请输入手机号");
			} else if (ValueUtil.isStrEmpty(codeText.getText().toString())) {
				showMessage("请输入验证码");
			} else if (ValueUtil.isStrEmpty(passwordText.getText().toString())) {
				showMessage("请输入密码");
			} else if (passwordText.getText().toString().length() < 6
					|| passwordText.getText().toString().length() > 16) {
				showMessage("密码需为6-16位");
			} else if (ValueUtil.isStrEmpty(conPassText.getText().toString())) {
				showMessage("请输入确认密码");
			} else if (!passwordText
					.getText()
					.toString()
					.equals(conPassText.getText().toString().toString())) {
				showMessage("两次输入密码须一致");
			} else {
				// Registration is chained: regist runs only from chechCode's success callback,
				// never straight from this click.
				chechCode();
			}
		}
	}

	/**
	 * Second step of sign-up. It posts USER_NAME, CHECK_CODE, TYPE "1" and APP_TYPE "1" with no
	 * explicit charset, and it executes without the network check that the get-code path and
	 * regist make. Failures land in onException and show the network message.
	 */
	public void chechCode() {
		SafeAsyncTask checkCodeTask = new SafeAsyncTask() {
			@Override
			public Object call() throws Exception {
				HttpRequest request = HttpRequest
						.post("https://api.app.example/index.php?/api/API_KEY_PLACEHOLDER/wukong.check_code");
				request.connectTimeout(8000).readTimeout(8000)
						.form("USER_NAME", phoneText.getText().toString())
						.form("CHECK_CODE", codeText.getText().toString())
						.form("TYPE", "1").form("APP_TYPE", "1");
				BaseEntity rootEntity = null;
				if (request.ok()) {
					String result = Strings.toString(request.bufferedReader());
					LogFactory.i(TAG, "showMsgs--result:" + result + "----");
					CommonInPacket<BaseEntity> inPacket = new CommonInPacket<BaseEntity>(
							result);
					rootEntity = inPacket.parseData(UserRootEntity.class);
				}
				return rootEntity;
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				RegistActivity.this.showProgress("请稍候…");
			}

			@Override
			protected void onSuccess(Object result) throws Exception {
				super.onSuccess(result);
				if (ValueUtil.isNotEmpty(result)) {
					BaseEntity rootEntity = (BaseEntity) result;
					// A "0" reply starts regist, which builds and runs a separate task. Any other
					// code shows RESPMSG and registration stops there.
					if ("0".equals(rootEntity.getRESPCODE())) {
						regist();
					} else {
						showMessage(rootEntity.getRESPMSG());
					}
				} else {
					showMessage("出错");
				}
			}

			@Override
			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
				showMessage("请检查网络连接是否正常");
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				RegistActivity.this.hideProgress();
			}
		};
		checkCodeTask.execute();
	}

	/**
	 * Third step of sign-up. It sends USER_NAME and the encryptMD5 output of the password, both
	 * UTF-8, and on a "0" reply turns the reply's RESULT into app-wide login state.
	 */
	public void regist() {
		SafeAsyncTask registerTask = new SafeAsyncTask() {
			@Override
			public Object call() throws Exception {
				HttpRequest request = HttpRequest
						.post("https://api.app.example/index.php?/api/API_KEY_PLACEHOLDER/wukong.register");
				request.connectTimeout(8000).readTimeout(8000);
				request.form("USER_NAME", phoneText.getText().toString(),
						"UTF-8").form(
						"USER_PWD",
						EncryptUtil.encryptMD5(passwordText.getText()
								.toString()), "UTF-8");

				// Typed as UserRootEntity because onSuccess needs getRESULT as well as the
				// response code.
				UserRootEntity rootEntity = null;
				if (request.ok()) {
					String result = Strings.toString(request.bufferedReader());
					LogFactory.i(TAG, "showMsgs--result:" + result + "----");
					CommonInPacket<UserRootEntity> inPacket = new CommonInPacket<UserRootEntity>(
							result);
					rootEntity = inPacket.parseData(UserRootEntity.class);
				}
				return rootEntity;
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				RegistActivity.this.showProgress("请稍候…");
			}

			@Override
			protected void onSuccess(Object result) throws Exception {
				super.onSuccess(result);
				if (ValueUtil.isNotEmpty(result)) {
					UserRootEntity userRootEntity = (UserRootEntity) result;
					// RESULT is fetched before the code check, but it is only dereferenced inside
					// the "0" branch.
					UserEntity userEntity = userRootEntity.getRESULT();
					if ("0".equals(userRootEntity.getRESPCODE())) {
						MainApplication.getInstance().isLogin = true;
						MainApplication.getInstance().userId = userEntity
								.getUSER_ID();
						// userName comes from the phone field, not from the reply; userId, balance
						// and picture come from the reply.
						MainApplication.getInstance().userName = phoneText
								.getText().toString();
						MainApplication.getInstance().balance = userEntity
								.getUSER_BALANCE();
						MainApplication.getInstance().userImage = userEntity
								.getPROFILE_PICTURE();
						// 保存登录名和密码
						PreferenceManager.saveString(
								"USERNAME",
								"USER_NAME", phoneText
										.getText().toString());
						// The stored PWD is the same encryptMD5 output that was sent to the
						// server, kept next to USER_NAME under the "USERNAME" name.
						PreferenceManager.saveString(
								"USERNAME",
								"PWD", EncryptUtil
										.encryptMD5(passwordText.getText()
												.toString()));
						showMessage("注册成功");

						// 注册成功跳转到实名认证页面
						Intent msgIntent = new Intent("LOGIN_SUCCESS");
						// The broadcast goes out before the screen switch, so receivers of
						// LOGIN_SUCCESS learn of the login. AuthenTipActivity then gets "regist"
						// under the "source" extra.
						sendBroadcast(msgIntent);
						Intent intent = new Intent(RegistActivity.this,
								AuthenTipActivity.class);
						intent.putExtra("source", "regist");
						startActivity(intent);
						// Finishing removes the registration screen, so Back from the next screen
						// does not return here.
						RegistActivity.this.finish();
					} else {
						showMessage(userRootEntity.getRESPMSG());
					}
				} else {
					showMessage("出错");
				}
			}

			@Override
			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
				showMessage("请检查网络连接是否正常");
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				RegistActivity.this.hideProgress();
			}
		};
		// Unlike chechCode, this step refuses to start without a network and shows the connection
		// message instead.
		if (CommonUtils.hasAvailNetwork(this)) {
			registerTask.execute();
		} else {
			showMessage("请检查网络连接是否正常");
		}
	}
}
