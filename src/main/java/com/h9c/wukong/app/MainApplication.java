package com.h9c.wukong.app;

import android.app.Application;

import com.h9c.wukong.model.adinfo.AdInfoEntity;
import com.h9c.wukong.model.reportitem.ReportItemEntity;

import java.util.List;

/**
 * Holds the session for the whole process: the logged-in user, the report item definitions and the
 * server's tips. Everything is lost when the process ends; login comes back through the saved
 * USER_NAME/PWD preferences.
 */
public class MainApplication extends Application {
	/**
	 * Set in onCreate, which runs before any activity or service is created.
	 */
	private static MainApplication	instance;

	public static int				delayTime;

	/**
	 * Nothing here sets these fields: they start null or false, so readers must allow for that.
	 */
	public boolean					isLogin;
	public boolean					isMain;
	public String					userId;
	/** the mobile number the user logs in with */
	public String					userName;
	public String					userImage;
	public String					balance;
	public String					name;
	public String					company;
	public String					cardNo;
	public String					authenType;
	public String					authStatus;
	public String					isAuthen;
	public String					authenName;
	public String					pushId;
	public String					claimSwitch;

	public List<ReportItemEntity>	reportList;

	public AdInfoEntity				mainTipEntity;
	public AdInfoEntity				phoneTipEntity;
	public AdInfoEntity				reportExampleEntity;
	public AdInfoEntity				insuranceTipEntity;
	public AdInfoEntity				brandTipEntity;
	public AdInfoEntity				bannerEntity;
	public List<AdInfoEntity>		adList;

	public static MainApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
