/*
 * Shows the logged-in user's profile screen and handles its actions: log out, open the password or
 * phone change screens, open authentication info, and replace the avatar. Startup fills the views
 * from fields on the shared MainApplication instance and registers a receiver that onDestroy
 * unregisters. Avatar replacement runs PictureGetter to get a picture, then ClipImageActivity to
 * crop it under request code 3. uploadImage then posts the cropped file, and on a "0" response
 * code modifyUser sends the returned URL with the user id. Both network calls run in SafeAsyncTask
 * instances that show progress first and hide it in onFinally.
 */
package com.h9c.wukong.ui.usercenter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.Global;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.CommonInPacket;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.BaseEntity;
import com.h9c.wukong.model.image.ImageEntity;
import com.h9c.wukong.model.image.ImageRootEntity;
import com.h9c.wukong.ui.authen.AuthenInfoActivity;
import com.h9c.wukong.ui.clipimageview.ClipImageActivity;
import com.h9c.wukong.ui.view.PictureGetter;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.PreferenceManager;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.ValueUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;

public class PersonalActivity extends BaseActivity implements
		View.OnClickListener {
	private String TAG = "PersonalActivity";
	@InjectView(R.id.mobileTextView)
	TextView mobileTextView;

	@InjectView(R.id.nameLayout)
	RelativeLayout nameLayout;

	@InjectView(R.id.logOutBtn)
	Button logoutBtn;

	@InjectView(R.id.nav_btn)
	Button navButton;

	@InjectView(R.id.nameTextView)
	TextView nameTextView;

	@InjectView(R.id.userImageView)
	ImageView userImageView;

	@InjectView(R.id.lay2)
	RelativeLayout layout2;

	@InjectView(R.id.lay3)
	RelativeLayout layout3;

	@InjectView(R.id.secLayout)
	LinearLayout secLayout;

	@InjectView(R.id.takeBtn)
	Button takeBtn;

	@InjectView(R.id.companyLayout)
	RelativeLayout companyLayout;
	@InjectView(R.id.companyTextView)
	TextView companyTextView;

	/**
	 * Holds the picker most recently created by showPop and stays null until the first call.
	 * onActivityResult forwards every result except a successful crop to it.
	 */
	private PictureGetter mPictureGetter;
	/**
	 * Created with the activity so that the same instance is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private MyBroadcastReciver broad = new MyBroadcastReciver();

	private String filePath;
	String tempPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity);
		// Must follow setContentView so the injected ids exist; otherwise binding throws on the
		// first missing view.
		ButterKnife.inject(this);

		// The text is the bound-phone prefix followed by userName as formatted by
		// ValueUtil.formatMobile.
		mobileTextView
				.setText("已绑定手机" + ValueUtil.formatMobile(MainApplication.getInstance().userName));

		// The name and company section is shown only when authenType is "2" or "4". Any other
		// value, including null, hides it, because the literal is the receiver of equals.
		if ("2".equals(MainApplication.getInstance().authenType)
				|| "4".equals(MainApplication.getInstance().authenType)) {
			secLayout.setVisibility(View.VISIBLE);
			// When ValueUtil.isStrEmpty reports the value empty, an empty string is shown in its
			// place.
			nameTextView
					.setText(ValueUtil.isStrEmpty(MainApplication.getInstance().name) ? "" : MainApplication.getInstance().name);
			companyTextView
					.setText(ValueUtil.isStrEmpty(MainApplication.getInstance().company) ? "" : MainApplication.getInstance().company);
		} else {
			secLayout.setVisibility(View.GONE);
		}
		navButton.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		logoutBtn.setOnClickListener(this);
		takeBtn.setOnClickListener(this);
		userImageView.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);

		// The placeholder is set first, so it stays when there is no URL and shows until Picasso
		// finishes loading.
		userImageView.setImageResource(R.drawable.center_tmp);
		if (ValueUtil.isStrNotEmpty(MainApplication.getInstance().userImage)) {
			Picasso.with(this).load(MainApplication.getInstance().userImage)
					.into(userImageView);
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_pwd_phone_success");// 修改密码或手机号成功
		registerReceiver(broad, intentFilter);
	}

	@Override
	public void onClick(View v) {

		// Every clickable view registered above is matched by id. Only lay2 and lay3 reach the
		// final else branch.
		if (v.getId() == R.id.nav_btn) {
			finish();
		} else if (v.getId() == R.id.logOutBtn) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("是否确定退出登录");
			builder.setTitle("提示");
			// Confirming clears the login fields on MainApplication and the saved name and
			// password under "USERNAME". It then broadcasts "LOGOUT" and closes this screen.
			builder.setNegativeButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {
							dialog.dismiss();
							 MainApplication.getInstance().isLogin = false;
							 MainApplication.getInstance().userId= "";
							 MainApplication.getInstance().userName= "";
							 MainApplication.getInstance().balance= "";
							 MainApplication.getInstance().userImage= "";
							 PreferenceManager.saveString("USERNAME", "USER_NAME", "");
							 PreferenceManager.saveString("USERNAME", "PWD", "");
							Intent msgIntent = new Intent("LOGOUT");
							sendBroadcast(msgIntent);
							finish();
						}
					});

			builder.setPositiveButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			builder.show();
		} else if (v.getId() == R.id.takeBtn) {
			showPop();
		} else if (v.getId() == R.id.userImageView) {

			// With a stored image URL, the preview opens with a one-element list at index 0 and
			// type 1. Without a URL, tapping the avatar opens the same picker as takeBtn.
			if(ValueUtil.isStrNotEmpty(MainApplication.getInstance().userImage)) {
				ArrayList<String> urls = new ArrayList<String>();
				urls.add(MainApplication.getInstance().userImage);
				Intent intent = new Intent();
				intent.setClass(this, PhotoPreviewActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("currentIndex", 0);
				intent.putExtra("imageUrls", urls);
				startActivity(intent);
			}else{
				showPop();
			}
		} else if (v.getId() == R.id.nameLayout) {
			Intent intent = new Intent(this, AuthenInfoActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.companyLayout) {
			Intent intent = new Intent(this, AuthenInfoActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			if (v.getId() == R.id.lay2) {
				intent.setClass(this, ModifyPasswordActivity.class);
			} else if (v.getId() == R.id.lay3) {
				intent.setClass(this, ModifyPhoneActivity.class);
			}
			startActivity(intent);

		}

	}

	/**
	 * Each call replaces the previous picker, so only the latest one receives forwarded activity
	 * results. A picked path goes straight to cropping.
	 */
	private void showPop() {
		mPictureGetter = new PictureGetter(this) {
			@Override
			public void onSuccess(String path) {
				startCropImageActivity(path);
			}
		};
		mPictureGetter.show();
	}

	/**
	 * Passed as the request code to ClipImageActivity and checked in onActivityResult to tell a
	 * crop result apart from picker results.
	 */
	private static final int CROP_RESULT_CODE = 3;

	private void startCropImageActivity(String path) {
		ClipImageActivity.startActivity(this, path, CROP_RESULT_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful crop reads the "crop_image" path and uploads it. Any other result,
		// including a cancelled crop, is handed to the current picker's doOnPath, if there is one.
		if(requestCode == CROP_RESULT_CODE && resultCode == RESULT_OK) {
			String path = data.getStringExtra("crop_image");
			LogFactory.e(TAG, "------裁切成功---"+path);
			uploadImage(path);
		}else if (mPictureGetter != null) {
			mPictureGetter.doOnPath(requestCode, resultCode, data);
		}

	}

	public void uploadImage(final String filePath) {
		SafeAsyncTask upload = new SafeAsyncTask() {
			@Override
			public Object call() throws Exception {
				ImageRootEntity entity = null;
				HttpRequest request = getRequest("http://api.service.example/index.php?/api/YOUR_API_KEY/wukong.upload");
				// The file is sent as a multipart part named "IMAGE", with the upload name
				// supplied by Global.getImageUploadName().
				request.part("IMAGE", Global.getImageUploadName(),
						"multipart/form-data;boundary=*****", new File(filePath));
				// A non-OK status leaves entity null, which onSuccess reports with the retry
				// message.
				if (request.ok()) {
					String result = Strings.toString(request
							.bufferedReader());
					Log.e(TAG, "doUploadImageTask()-result:" + result);
					CommonInPacket<ImageRootEntity> inPacket = new CommonInPacket<ImageRootEntity>(result);
					entity = inPacket
							.parseData(ImageRootEntity.class);
				}
				return entity;
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				showProgress("请稍候…");
			}

			@Override
			protected void onSuccess(Object o) throws Exception {
				super.onSuccess(o);
				// A RESPCODE of "0" means success. The returned URL is stored on MainApplication,
				// its bitmap is fetched into the avatar, and modifyUser is called with it. Other
				// codes show the server's RESPMSG.
				if (ValueUtil.isNotEmpty(o)) {
					ImageRootEntity rootEntity = (ImageRootEntity) o;
					if ("0".equals(rootEntity.getRESPCODE())) {
						ImageEntity again = rootEntity.getRESULT();
						MainApplication.getInstance().userImage = again.getIMAGE_URL();
						// The fetch finishes on its own schedule, so the avatar bitmap may arrive
						// after onFinally has already hidden the progress. Only the error callback
						// hides progress again.
						Picasso.with(PersonalActivity.this).load(again.getIMAGE_URL()).fetch(new Target() {
							@Override
							public void onSuccess(Bitmap bitmap) {
								userImageView.setImageBitmap(bitmap);
							}

							@Override
							public void onError() {
								hideProgress();
							}
						});
						// Starts a separate task that runs alongside the bitmap fetch; the
						// upload's result handling does not wait for it.
						modifyUser(again.getIMAGE_URL());
					} else {
						showMessage(rootEntity.getRESPMSG());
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
				// Runs after success or exception, so progress is hidden whichever way call ends.
				hideProgress();
			}
		};
		upload.execute();
	}

	public void modifyUser(final String url) {
		SafeAsyncTask upload = new SafeAsyncTask() {
			@Override
			public Object call() throws Exception {
				BaseEntity entity = null;
				HttpRequest request = HttpRequest
						.post("http://api.service.example/index.php?/api/YOUR_API_KEY/wukong.get_profile_pic");
				// Connect and read timeouts are both 8000 ms. A slower server raises an exception,
				// which onException reports as a connection failure.
				request.connectTimeout(8000); // 设置连接超时时间
				request.readTimeout(8000); // 设置读取超时时间
				request.form("USER_ID", MainApplication.getInstance().userId, "UTF-8");
				request.form("PIC", url, "UTF-8");

				// The body is read and logged before the status check, so error responses are
				// logged too; only an OK response is parsed into a BaseEntity.
				String result = Strings.toString(request.bufferedReader());
				LogFactory.i(TAG, "showMsgs--result:" + result + "----");
				if (request.ok()) {
					CommonInPacket<BaseEntity> inPacket = new CommonInPacket<BaseEntity>(result);
					entity = inPacket.parseData(BaseEntity.class);
				}
				return entity;
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				showProgress();
			}

			@Override
			protected void onSuccess(Object o) throws Exception {
				super.onSuccess(o);
				if (ValueUtil.isNotEmpty(o)) {
					BaseEntity rootEntity = (BaseEntity) o;
					// Uses the same convention as the upload: "0" is success, and anything else
					// shows the server message.
					if ("0".equals(rootEntity.getRESPCODE())) {

						showMessage("修改图像成功");

					} else {
						showMessage(rootEntity.getRESPMSG());
					}
				} else {
					showMessage("查询失败");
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
		upload.execute();
	}

	/**
	 * Inner class, so it can call sendBroadcast and finish on this activity.
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("change_pwd_phone_success")) {

				// After a password or phone change, this sends "CHANGE_TAB" with source 0 and
				// isLogin 1, then closes this screen.
				Intent msgIntent2 = new Intent("CHANGE_TAB");
				msgIntent2.putExtra("source", 0);
				msgIntent2.putExtra("isLogin", 1);
				sendBroadcast(msgIntent2);// 退出时发送消息
				finish();
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate; broad is registered there once and
		// removed here once.
		unregisterReceiver(broad);
	}
}
