package com.app.tool;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.app.application.Application;

/**
 * Toasts on the application context. Calls from other threads are posted to the main thread.
 */
public class ToastUtils {

	public static void showShort(String msg) {
		show(msg, Toast.LENGTH_SHORT);
	}

	// For values read from an untyped map.
	public static void showShort(Object msg) {
		show(String.valueOf(msg), Toast.LENGTH_SHORT);
	}

	public static void showLong(String msg) {
		show(msg, Toast.LENGTH_LONG);
	}

	public static void showLong(int resId) {
		show(Application.getContext().getString(resId), Toast.LENGTH_LONG);
	}

	private static void show(final String msg, final int duration) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(Application.getContext(), msg, duration).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Application.getContext(), msg, duration).show();
				}
			});
		}
	}
}
