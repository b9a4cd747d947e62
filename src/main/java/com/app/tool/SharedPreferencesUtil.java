package com.app.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's settings as text in one preferences file.
 */
public class SharedPreferencesUtil {

	private static final String FILE_NAME = "niudaojia";

	// A null value removes the key, so later reads give the default.
	public static void saveData(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(key, value == null ? null : value.toString());
		editor.commit();
	}

	public static Object getData(Context context, String key, Object defValue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return sp.getString(key, defValue.toString());
	}
}
