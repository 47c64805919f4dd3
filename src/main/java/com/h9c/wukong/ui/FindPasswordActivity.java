/*
 * Resets a password for a mobile number in three server calls. The get-code button posts the
 * number to get_code and starts a 60-second TimeCount on getCodeButton only when RESPCODE is "0".
 * Submit validates the form, posts the entered code to check_code, and only on "0" calls findPwd.
 * findPwd posts the MD5 of the new password to modify_passwd and closes the screen on "0". Each
 * call is a SafeAsyncTask whose call method returns the parsed BaseEntity, or null when the HTTP
 * status is not OK. Its callbacks show progress and then the server or error message.
 */
package com.h9c.wukong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.core.CommonInPacket;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.BaseEntity;
import com.h9c.wukong.model.user.UserRootEntity;
import com.h9c.wukong.utils.CommonUtils;
import com.h9c.wukong.utils.EncryptUtil;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.TimeCount;
import com.h9c.wukong.utils.ValueUtil;

public class FindPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	public static String TAG = "FindPasswordActivity";
	@InjectView(R.id.password_text)
	EditText passwordText;
	@InjectView(R.id.conpassword_text)
	EditText conPwdText;
	@InjectView(R.id.code_text)
	EditText codeText;
	@InjectView(R.id.getCode_btn)
	Button getCodeButton;
	@InjectView(R.id.submit_btn)
	Button submitButton;
	@InjectView(R.id.username_text)
	EditText userNameText;
	@InjectView(R.id.nav_btn)
	Button navButton;
	private TimeCount time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);
		ButterKnife.inject(this);
		navButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Runs 60000 ms in 1000 ms ticks and is tied to getCodeButton. It is created here but
		// started only after a code request succeeds.
		time = new TimeCount(60000, 1000, this.getCodeButton);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the countdown, which holds getCodeButton, when the activity is destroyed.
		time.cancel();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nav_btn) {
			finish();
		} else if (v.getId() == R.id.getCode_btn) {
			final String userName = this.userNameText.getText().toString();
			if(ValueUtil.isStrEmpty(userName)){
				this.showMessage("请输入手机号");
				return;
			}
			// Only the length is checked, so any 11-character text passes and a 10-digit number is
			// rejected.
			if(userName.length()!=11){
				this.showMessage("请输入正确的手机号");
				return;
			}
			SafeAsyncTask<Object> parseJsonDoGetCodeTask = new SafeAsyncTask<Object>() {
				@Override
				public Object call() throws Exception {
					CommonInPacket<BaseEntity> cip = null;
					HttpRequest httpRequest = HttpRequest
							.post("https://api.coupon-service.example/index.php?/api/YOUR_API_KEY/wukong.get_code");
					// Both timeouts are 8 * 1000 = 8000 ms. get_code and check_code send TYPE "2",
					// while modify_passwd sends TYPE "1".
					httpRequest.connectTimeout(8 * 1000).readTimeout(8 * 1000)
							.form("MOBILE", userName, "UTF-8")
							.form("TYPE", "2", "UTF-8")
							.form("APP_TYPE", "1", "UTF-8");
					// A non-OK status returns null, which onSuccess reports as an error message
					// rather than going through onException.
					if (httpRequest.ok()) {
						String result = Strings.toString(httpRequest
								.bufferedReader());
						LogFactory.i(TAG, "showMsgs--result:" + result + "----");
						cip = new CommonInPacket<BaseEntity>(result);
						BaseEntity e = cip
								.parseData(UserRootEntity.class);
						return e;
					}
					return null;
				}

				@Override
				protected void onPreExecute() throws Exception {
					super.onPreExecute();
					showProgress("正在获取验证码");
				}

				@Override
				protected void onSuccess(Object result) throws Exception {
					super.onSuccess(result);
					if (ValueUtil.isNotEmpty(result)) {
						BaseEntity e = (BaseEntity) result;
						// The countdown starts only on RESPCODE "0". Any other code shows the
						// server's RESPMSG and leaves the timer unstarted.
						if ("0".equals(e.getRESPCODE())) {
							time.start();
							showMessage("获取验证码成功");
						}else{
							showMessage(e.getRESPMSG());
						}
					} else {
						showMessage("出错");
					}
				}

				@Override
				protected void onException(Exception e)
						throws RuntimeException {
					super.onException(e);
					showMessage("请检查网络连接是否正常");

				}

				@Override
				protected void onFinally() throws RuntimeException {
					super.onFinally();
					hideProgress();
				}
			};

			// Network availability is checked before this task runs. Without a network only a
			// message is shown.
			if (CommonUtils.hasAvailNetwork(this)) {
				parseJsonDoGetCodeTask.execute();
			} else {
				showMessage("请检查网络连接是否正常");
			}
		} else if (v.getId() == R.id.submit_btn) {
			final String userName = this.userNameText.getText().toString();
			final String code = this.codeText.getText().toString();
			final String pwd = this.passwordText.getText().toString();
			final String conPwd = this.conPwdText.getText().toString();
			// Checks run in order and stop at the first failure: phone number, code, a password of
			// at least 6 characters (so "12345" is rejected), then a matching confirmation.
			if(ValueUtil.isStrEmpty(userName)){
				this.showMessage("请输入手机号");
				return;
			}
			if(userName.length()!=11){
				this.showMessage("请输入正确的手机号");
				return;
			}
			if(ValueUtil.isStrEmpty(code)){
				this.showMessage("请输入验证码");
				return;
			}
			if(ValueUtil.isStrEmpty(pwd)){
				this.showMessage("请输入密码");
				return;
			}
			if(pwd.length()<6){
				this.showMessage("密码至少为六位");
				return;
			}
			if(ValueUtil.isStrEmpty(conPwd)){
				this.showMessage("请再次输入密码");
				return;
			}
			if(!pwd.equals(conPwd)){
				this.showMessage("请再次输入的密码需一致");
				return;
			}
			SafeAsyncTask<Object> checkCodeTask = new SafeAsyncTask<Object>() {
				@Override
				public Object call() throws Exception {
					CommonInPacket<BaseEntity> cip = null;
					HttpRequest httpRequest = HttpRequest
							.post("https://api.coupon-service.example/index.php?/api/YOUR_API_KEY/wukong.check_code");
					httpRequest.connectTimeout(8 * 1000).readTimeout(8 * 1000)
							.form("USER_NAME", userName, "UTF-8")
							.form("CHECK_CODE", code, "UTF-8")
								.form("TYPE", "2", "UTF-8")
								.form("APP_TYPE", "1", "UTF-8");
					if (httpRequest.ok()) {
						String result = Strings.toString(httpRequest
								.bufferedReader());
						LogFactory.i(TAG, "showMsgs--result:" + result + "----");
						cip = new CommonInPacket<BaseEntity>(result);
						BaseEntity e = cip
								.parseData(UserRootEntity.class);
						return e;
					}
					return null;
				}

				@Override
				protected void onPreExecute() throws Exception {
					super.onPreExecute();
					showProgress("正在提交");
				}

				@Override
				protected void onSuccess(Object result) throws Exception {
					super.onSuccess(result);
					if (ValueUtil.isNotEmpty(result)) {
						BaseEntity entity = (BaseEntity) result;
						// The password change starts only after the server accepts the code.
						// findPwd launches its own task from inside this callback.
						if("0".equals(entity.getRESPCODE())){
							findPwd(userName, pwd);
						}else{
							showMessage(entity.getRESPMSG());
						}
					} else {
						showMessage("检验出错");
						// On a failed check, TimeCount's finishing step is called directly and the
						// timer is then cancelled. The same pair of calls is made on findPwd's
						// failure paths.
						time.onFinish();
						time.cancel();
					}
				}

				@Override
				protected void onException(Exception e)
						throws RuntimeException {
					super.onException(e);
					showMessage("请检查网络连接是否正常");
					time.onFinish();
					time.cancel();
				}

				@Override
				protected void onFinally() throws RuntimeException {
					super.onFinally();
					hideProgress();
				}
			};
			checkCodeTask.execute();

		}
	}
	/**
	 * Called from checkCodeTask only after RESPCODE "0". Only the digest from
	 * EncryptUtil.encryptMD5 is posted as PASSWORD, never the entered text. A "0" reply shows a
	 * message and finishes the activity, while any other reply leaves the form open with the
	 * server's RESPMSG.
	 */
	public void findPwd(final String userName,final String pwd){
		SafeAsyncTask<Object> modifyPasswordTask = new SafeAsyncTask<Object>() {
			@Override
			public Object call() throws Exception {
				CommonInPacket<BaseEntity> cip = null;
				HttpRequest httpRequest = HttpRequest
						.post("https://api.coupon-service.example/index.php?/api/YOUR_API_KEY/wukong.modify_passwd");
				httpRequest.connectTimeout(8 * 1000).readTimeout(8 * 1000)
				.form("PHONE_NUMBER", userName, "UTF-8")
					.form("PASSWORD", EncryptUtil.encryptMD5(pwd), "UTF-8")
					.form("TYPE", "1", "UTF-8");
				if (httpRequest.ok()) {
					String result = Strings.toString(httpRequest
							.bufferedReader());
					LogFactory.i(TAG, "showMsgs--result:" + result + "----");
					cip = new CommonInPacket<BaseEntity>(result);
					BaseEntity e = cip
							.parseData(UserRootEntity.class);
					return e;
				}
				return null;
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				showProgress("正在提交");
			}

			@Override
			protected void onSuccess(Object result) throws Exception {
				super.onSuccess(result);
				if (ValueUtil.isNotEmpty(result)) {
					BaseEntity entity = (BaseEntity) result;
					if("0".equals(entity.getRESPCODE())){
						showMessage("密码重置成功");
						finish();
					}else{
						showMessage(entity.getRESPMSG());
					}
				} else {
					showMessage("登录出错");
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
				hideProgress();
			}
		};
		modifyPasswordTask.execute();
	}
}
