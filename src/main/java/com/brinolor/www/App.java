/*
 * Application subclass that holds process-wide shared state: onCreate stores the instance in a
 * static field, and screens reach the one EventBus, one HttpUtils client and the cached watch list
 * through it. The user id is read from SharedPreferences on every call instead of being cached.
 */
package com.brinolor.www;

import android.app.Application;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.brinolor.www.bean.LoginResultEntity;
import com.brinolor.www.bean.WatchListEntity;

import de.greenrobot.event.EventBus;

public class App extends Application {
	// 登录后保存用户id的SharedPreferences
	public static final String PREFS_LOGIN = "login";
	public static final String KEY_USERID = "userid";

	/**
	 * Stays null until the system runs onCreate, so getInstance must not be called before the
	 * Application is created.
	 */
	private static App instance = null;
	private EventBus mBus = new EventBus();
	private HttpUtils mHttp = new HttpUtils();
	/**
	 * Starts as an empty array rather than null, so callers can test length without a null check.
	 */
	private WatchListEntity[] watchList = new WatchListEntity[0];

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static App getInstance() {
		return instance;
	}

	public EventBus getmBus() {
		return mBus;
	}

	public HttpUtils getHttp() {
		return mHttp;
	}

	public LoginResultEntity getLoginResult(Context context) {
		LoginResultEntity result = new LoginResultEntity();
		// Gives "" when no id has been stored yet, and that empty id is then sent as-is in request
		// bodies.
		result.setUserid(context.getSharedPreferences(PREFS_LOGIN, Context.MODE_PRIVATE)
				.getString(KEY_USERID, ""));
		return result;
	}

	public WatchListEntity[] getWatchList() {
		return watchList;
	}

	public void setWatchList(WatchListEntity[] watchList) {
		this.watchList = watchList;
	}
}
