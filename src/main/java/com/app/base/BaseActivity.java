package com.app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import cn.jpush.android.api.TagAliasCallback;

import com.app.application.Application;
import com.app.niudaojia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

/**
 * Base of the app's screens. Subclasses call init() (and requestService() where they need it)
 * themselves after setContentView.
 */
public abstract class BaseActivity extends Activity {

	public static ImageLoader imageLoader = ImageLoader.getInstance();

	private ProgressDialog loadDialog;

	// Result of setting the JPush alias; only logged.
	protected final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			Log.i("JPush", "set alias \"" + alias + "\" result " + code);
		}
	};

	public abstract void init();

	public abstract void requestService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Application.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Application.getInstance().removeActivity(this);
	}

	// Modal loading dialog with the given text; closed by dismissLoadDialog().
	public void showLoadDialog(String msg) {
		if (loadDialog == null) {
			loadDialog = new ProgressDialog(this);
			loadDialog.setCancelable(false);
		}
		loadDialog.setMessage(msg);
		loadDialog.show();
	}

	// May be called from any thread: Dialog.dismiss posts itself to the dialog's thread.
	public void dismissLoadDialog() {
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
	}

	// Shows the loading animation in the given image.
	public void startanimation(ImageView imageView) {
		imageView.setImageResource(R.drawable.loading);
		((AnimationDrawable) imageView.getDrawable()).start();
	}
}
