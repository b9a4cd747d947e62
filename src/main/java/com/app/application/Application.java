package com.app.application;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * The app's Application: sets up the image loader, the map SDK and push, and keeps the list of
 * open activities.
 */
public class Application extends android.app.Application {

	private static Application instance;
	private static Context context;

	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		// BaseActivity.imageLoader needs a configuration before the first displayImage
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// must run before any MapView is inflated
		SDKInitializer.initialize(getApplicationContext());
		JPushInterface.init(this);
	}

	public static Context getContext() {
		return context;
	}

	public static Application getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}
}
