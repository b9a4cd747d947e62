package com.app.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.app.application.Application;
import com.app.constants.NdjContants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Utils {

	/**
	 * Reads "status" and "info" of a server answer, both as Strings (a numeric status becomes its
	 * text). Callers use it as Map<String,String> and as Map<String,Object>, hence the raw type.
	 */
	public static Map httpinfo(String json) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("status", "");
		map.put("info", "");
		try {
			JSONObject object = new JSONObject(json);
			map.put("status", object.optString("status"));
			map.put("info", object.optString("info"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	// Epoch seconds to "yyyy-MM-dd HH:mm:ss".
	public static String todate(int sec) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(sec * 1000L));
	}

	// "yyyy-MM-dd HH:mm" (trailing seconds ignored) to epoch seconds, as text.
	public static String strdata(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			return String.valueOf(format.parse(date).getTime() / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	// Current device time, "yyyy-MM-dd HH:mm".
	public static String windowdate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(new Date());
	}

	// Device description sent with the login: maker, model, Android version and app version.
	public static String phonedata() {
		Context context = Application.getContext();
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return Build.MANUFACTURER + " " + Build.MODEL + ",Android " + Build.VERSION.RELEASE + ",V" + version;
	}

	// Chinese mobile number: 11 digits starting with 1.
	public static boolean isMobileNO(String mobiles) {
		return mobiles.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isminlength(int min, String str) {
		return str.length() >= min;
	}

	public static boolean ismaxlength(int max, String str) {
		return str.length() <= max;
	}

	// The stored mobile number with its middle four digits hidden, e.g. 138****1234.
	public static String getPhoneSecret() {
		String mobile = SharedPreferencesUtil.getData(Application.getContext(), NdjContants.MOBILE, "").toString();
		if (mobile.length() < 11) {
			return mobile;
		}
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	public static boolean checkDeviceHasNavigationBar(Context context) {
		return new Navigation().checkDeviceHasNavigationBar(context);
	}

	// Days in the month; leap years as in Timepopupwindow (divisible by 4, not by 100).
	public static int calDays(int year, int month) {
		switch (month) {
		case 2:
			return (year % 4 == 0 && year % 100 != 0) ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	// Folder of the cached head picture.
	public static String getPhotoFileDir(Context context) {
		return new File(context.getCacheDir(), "photo").getPath();
	}

	// Deletes a file or a folder with everything in it; a missing one is left alone.
	public static void deleteAllFiles(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteAllFiles(f);
			}
		}
		file.delete();
	}
}
