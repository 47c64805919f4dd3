/*
 * Runs the splash screen. It turns on push and starts four background requests (auto login, report
 * items, claim switch and launch page), then after a delay opens either the guide or the main tab
 * screen. The requests write their results into the MainApplication singleton. The launch-page
 * request also refreshes the splash image cached at savePath, which is what the next start
 * displays. Navigation never waits for any request; it depends only on timers and the IS_SHOW
 * preference.
 */
package com.h9c.wukong.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.FBConstants;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.CommonInPacket;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.claimmodel.ClaimSwitchModel;
import com.h9c.wukong.model.launch.LaunchRootEntity;
import com.h9c.wukong.model.reportitem.ReportItemRootEntity;
import com.h9c.wukong.model.user.UserEntity;
import com.h9c.wukong.model.user.UserRootEntity;
import com.h9c.wukong.utils.ImageUtils;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.PhoneUtil;
import com.h9c.wukong.utils.PreferenceManager;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.ValueUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;

public class WelcomeActivity extends BaseActivity {
	@InjectView(R.id.welImageView)
	ImageView imageView;

	private String TAG = "WelcomeActivity";

	/**
	 * Shared by onCreate, which reads the cached splash image, and by loadLaunch, which replaces
	 * or deletes it.
	 */
	private String savePath = FBConstants.SAVEDIR + "/" + "welcome.jpg";

    PushAgent mPushAgent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		ButterKnife.inject(this);

        mPushAgent = PushAgent.getInstance(this);
        // 开启推送服务
        mPushAgent.enable();

		// All four requests are asynchronous, so their order here does not fix the order in which
		// their callbacks write to MainApplication.
		autoLogin();
		reportItem();
		loadclaimSwitch();
		loadLaunch();

		// When an earlier start cached an image, it appears after 2 seconds and welcome then waits
		// 2 more, so the splash lasts about 4 seconds. A load error skips the image but keeps both
		// delays. With no file, only welcome's 2 seconds apply.
		File file = new File(savePath);
		if (file.exists()) {
			Picasso.with(this).load(file).fetch(new Target() {
				@Override
				public void onSuccess(Bitmap bitmap) {
					final Bitmap bm = bitmap;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bm);
							welcome();
						}
					}, 2000);
				}
				@Override
				public void onError() {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							welcome();
						}
					}, 2000);
				}
			});
		} else {
			welcome();
		}
	}
	/**
	 * Waits 2 seconds, then routes by the IS_SHOW preference. An empty value means a first run, so
	 * it stores "0" and opens GuideActivity; any stored value opens TabMainActivity. Both branches
	 * finish this activity, so Back does not return to the splash.
	 */
	public void welcome() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				String isShow = PreferenceManager.getString("USERNAME", "IS_SHOW");
				if(ValueUtil.isStrEmpty(isShow)) {
					PreferenceManager.saveString("USERNAME", "IS_SHOW", "0");
					Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(WelcomeActivity.this, TabMainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}, 2000);
	}
	/**
	 * Only when both a stored user name and a stored password are present does it post them as
	 * form fields to the login endpoint on a background task. Otherwise it does nothing and the
	 * app starts logged out.
	 */
	public void autoLogin(){
		final String userName = PreferenceManager.getString("USERNAME", "USER_NAME");
		final String password = PreferenceManager.getString("USERNAME", "PWD");
		if(ValueUtil.isStrNotEmpty(userName) && ValueUtil.isStrNotEmpty(password)){
			SafeAsyncTask<Object> parseJsonDoLoginTask = new SafeAsyncTask<Object>() {
				public Object call() throws Exception {
					HttpRequest request = getRequest("https://api.shop.example/index.php?/api/YOUR_API_KEY/wukong.login");
					request.form("USER_NAME", userName, "UTF-8");
					request.form("PASSWORD", password, "UTF-8");
					UserRootEntity userInfo = null;
					// A non-OK HTTP status leaves userInfo null, which onSuccess treats as no
					// login.
					if (request.ok()) {
						String str = Strings.toString(request.bufferedReader());
						LogFactory.i(TAG, "showMsgs--result:" + str + "----");
						CommonInPacket<UserRootEntity> packet = new CommonInPacket<UserRootEntity>(str);
						userInfo = packet.parseData(UserRootEntity.class);
					}
					return userInfo;
				}

				@Override
				protected void onPreExecute() throws Exception {
					super.onPreExecute();
				}

				@Override
				protected void onSuccess(Object result) throws Exception {
					super.onSuccess(result);
					// A RESPCODE of "0" means success: the user's fields are copied into
					// MainApplication and isLogin is set. Any other code changes nothing.
					if (ValueUtil.isNotEmpty(result)) {
						final UserRootEntity userRootEntity = (UserRootEntity) result;
						if ("0".equals(userRootEntity.getRESPCODE())) {
							final UserEntity userEntity = userRootEntity.getRESULT();

							MainApplication.getInstance().isLogin = true;
							MainApplication.getInstance().userId =  userEntity.getUSER_ID();
							MainApplication.getInstance().userName =  userName;
							MainApplication.getInstance().balance =  userEntity.getUSER_BALANCE();
							MainApplication.getInstance().userImage =  userEntity.getPROFILE_PICTURE();
							MainApplication.getInstance().name =  userEntity.getNAME();
							MainApplication.getInstance().company =  userEntity.getCOMPANY();
							MainApplication.getInstance().cardNo =  userEntity.getCARD_NO();
							MainApplication.getInstance().authenType =  userEntity.getAUTHEN_TYPE();
							MainApplication.getInstance().authStatus =  userEntity.getAUTH_STATUS();

							//注册版本号
							String isShow = PreferenceManager.getString("USERNAME", "IS_SHOW_VERSION" + userEntity.getUSER_ID());
							if(ValueUtil.isStrEmpty(isShow)) {
								registVersion(userEntity.getUSER_ID());
							}
							// The alias is added 5 seconds later, and only if the push agent
							// reports being registered by then; otherwise no alias is set during
							// this run.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if(mPushAgent.isRegistered()) {
										new AddAliasTask(userEntity.getUSER_ID(), "order_push").execute();
										LogFactory.e("wel", "自动登录保存了推送标示");
									}
								}
							}, 5000);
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
     * Sets the user id as a push alias of type order_push off the main thread. Any exception is
     * printed and counted as false, and only a true result is logged as success.
     */
    class AddAliasTask extends AsyncTask< Void, Void, Boolean > {
        String alias;
        String aliasType;
        public AddAliasTask( String aliasString,String aliasTypeString ) {
            alias = aliasString;
            aliasType = aliasTypeString;
        }
        @Override
        protected Boolean doInBackground( Void... params ) {
            try {
                Log.i( TAG,"id===" + alias +"====" + aliasType);
                return mPushAgent.addAlias( alias,aliasType );
            } catch ( Exception e ) {
                e.printStackTrace();
            }
            return false;
        }
        @Override
        protected void onPostExecute( Boolean result ) {
            if ( Boolean.TRUE.equals( result ) ) {
                Log.i( TAG,"alias was set successfully." );
            }
        }
    }
	/**
	 * Fetches the claim switch with no parameters and stores its RESULT in MainApplication on
	 * success, without checking a response code; a failure changes nothing.
	 */
	public void loadclaimSwitch() {
		MapParams params = new MapParams();
		NetworkRequest networkRequest = new NetworkRequest(this);
		networkRequest.mapRequest("wukong.claim_switch", params.toMap(),
				ClaimSwitchModel.class, 0,
				0, new ResultListener() {
			@Override
			public void onSucess(Object o) {
				ClaimSwitchModel rootEntity = (ClaimSwitchModel) o;
				MainApplication.getInstance().claimSwitch = rootEntity.getRESULT();
			}

			@Override
			public void onFail(Object error) {

			}

			@Override
			public void onFinally() {

			}
		});
	}

	/**
	 * Reports the app's version name for the user with TYPE "2". The reply is parsed as
	 * ClaimSwitchModel but not read. On success, the per-user marker is saved so later auto logins
	 * skip this call.
	 */
	public void registVersion(final String userid) {
		MapParams params = new MapParams();
		params.put("USER_ID", userid)
				.put("VERSION", PhoneUtil.getVersionName())
				.put("TYPE", "2");
		NetworkRequest networkRequest = new NetworkRequest(this);
		networkRequest.mapRequest("wukong.regist_version", params.toMap(),
				ClaimSwitchModel.class, 0,
				0, new ResultListener() {
			@Override
			public void onSucess(Object o) {
				PreferenceManager.saveString("USERNAME", "IS_SHOW_VERSION" + userid, "0");
			}

			@Override
			public void onFail(Object error) {

			}

			@Override
			public void onFinally() {

			}
		});
	}

	/**
	 * Keeps the cached splash image in step with the server. A non-empty SIX_AD_URL is downloaded
	 * and written to savePath, while an empty one deletes the cached file, so the next start shows
	 * no image. A RESPCODE other than "0" leaves the file untouched.
	 */
	public void loadLaunch() {
		MapParams params = new MapParams();
		NetworkRequest networkRequest = new NetworkRequest(this);
		networkRequest.mapRequest("wukong.launch_page", params.toMap(), LaunchRootEntity.class,
				0, 0, new ResultListener() {
			@Override
			public void onSucess(Object o) {
				LaunchRootEntity rootEntity = (LaunchRootEntity) o;
				if ("0".equals(rootEntity.getRESPCODE())) {

					if(ValueUtil.isStrNotEmpty(rootEntity.getRESULT().getSIX_AD_URL())) {
						Picasso.with(WelcomeActivity.this).load(rootEntity.getRESULT().getSIX_AD_URL())
								.fetch( new Target() {
									@Override
									public void onSuccess( Bitmap bitmap) {
										try {
											File file = new File(savePath);
											// The old file is removed before the new bitmap is
											// saved. If the save throws IOException, the error is
											// only printed.
											if (file.exists()) {//删除时已经判断了是否存在
												file.delete();
											}
											ImageUtils.saveBitmapToFile(bitmap, savePath);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									@Override
									public void onError() {
									}
								});
					} else {
						File file = new File(savePath);
						if (file.exists()) {//删除时已经判断了是否存在
							file.delete();
						}
					}
				} else {
					LogFactory.e(TAG, "加载启动图失败……");
				}
			}

			@Override
			public void onFail(Object error) {

			}

			@Override
			public void onFinally() {

			}
		});
	}

	/**
	 * Loads the report item list into MainApplication.reportList when RESPCODE is "0" and
	 * otherwise logs the failure; a network failure is ignored.
	 */
	public void reportItem() {
		MapParams params = new MapParams();
		NetworkRequest networkRequest = new NetworkRequest(this);
		networkRequest.mapRequest("wukong.report_item", params.toMap(),
				ReportItemRootEntity.class, 0, 0, new ResultListener() {
			@Override
			public void onSucess(Object o) {
				ReportItemRootEntity rootEntity = (ReportItemRootEntity) o;
				if ("0".equals(rootEntity.getRESPCODE())) {
					MainApplication.getInstance().reportList = rootEntity.getRESULT();
				} else {
					LogFactory.e(TAG, "获取项目信息失败");
				}
			}
			@Override
			public void onFail(Object error) {
			}
			@Override
			public void onFinally() {
			}
		});
	}

}
