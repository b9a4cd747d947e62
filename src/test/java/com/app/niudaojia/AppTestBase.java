package com.app.niudaojia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.constants.NdjContants;
import com.app.tool.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Starts the backend stand-in once per sandbox and points the app at it, then offers the steps a
 * user takes: type into a field, click a view, wait for the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static BackendServer backend;

	@Before
	public void startBackend() {
		if (backend == null) {
			backend = BackendServer.start();
			System.setProperty("ndj.prefix", backend.prefix());
		}
	}

	/**
	 * Gives each test the static state of a fresh start: a test that ends with a list request still
	 * out must not leave a tab's busy flag set (or a screen of its own) for the next one.
	 */
	@Before
	public void resetAppState() {
		OrderAllActivity.isrefuse = OrderAllActivity.ispagerservice = false;
		OrderQuoteActivity.isrefuse = OrderQuoteActivity.ispagerservice = false;
		OrderGoodsActivity.isrefuse = OrderGoodsActivity.ispagerservice = false;
		OrderDeliveryActivity.isrefuse = OrderDeliveryActivity.ispagerservice = false;
		OrderEvaluationActivity.isrefuse = OrderEvaluationActivity.ispagerservice = false;
		OrderAllActivity.orderallact = null;
		OrderQuoteActivity.orderquoteact = null;
		OrderGoodsActivity.ordergoodsact = null;
		OrderDeliveryActivity.deliact = null;
		OrderEvaluationActivity.orderevalact = null;
		OrderActivity.viewpager = null;
		MainActivity.activity = null;
		WaybillDetailsActivity.instance = null;
		SystemSettingstActivity.systemSettingstActivity = null;
		PerfectOrderActivity.datetime = PerfectOrderActivity.datetimeser = "";
	}

	/** Runs the main looper until the condition holds (loopj answers there), for at most 30 s. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("condition not reached");
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Registers a shipper in the backend and stores its session as LoginActivity does. */
	protected static String logIn(String mobile) throws Exception {
		String[] tokens = backend.signUp(mobile, "123456");
		SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), NdjContants.AUTH_TOKEN, tokens[0]);
		SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), NdjContants.AUTH_TOKEN_SECRET, tokens[1]);
		SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), NdjContants.ISLOGIN, "1");
		SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), NdjContants.MOBILE, mobile);
		return mobile;
	}

	protected static String pref(String key) {
		return SharedPreferencesUtil.getData(RuntimeEnvironment.getApplication(), key, "").toString();
	}

	/** Stores token as the session's (an expired one, or the one put back); gives the one it replaces. */
	protected static String session(String token) {
		String old = pref(NdjContants.AUTH_TOKEN);
		SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), NdjContants.AUTH_TOKEN, token);
		return old;
	}

	/** POSTs a route with the logged-in user's tokens, as the app's posttoken does; gives the answer. */
	protected static String post(String route, String... kv) throws Exception {
		StringBuilder body = new StringBuilder("auth_token=" + pref(NdjContants.AUTH_TOKEN)
				+ "&auth_token_secret=" + pref(NdjContants.AUTH_TOKEN_SECRET));
		for (int i = 0; i < kv.length; i += 2) {
			body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(backend.prefix() + route).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}
}
