/*
 * Robolectric tests drive the login, register and forgot-password screens by typing into and
 * clicking their views. They then check toasts, whether a screen finishes, stored preferences and
 * the test backend's records. Tests that use a phone number each use a different one, so backend
 * records do not collide. Two tests point a static route constant at a local server that cannot be
 * reached or answers slowly, and put the saved route back in finally.
 */
package com.app.niudaojia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.app.constants.NdjContants;

import fi.iki.elonen.NanoHTTPD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, reset a forgotten password. */
public class AccountTest extends AppTestBase {

	/** Waits for the toast text, then clears the toasts. */
	private static void toast(String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the toasts means the next wait needs a fresh toast and cannot match an older
		// one with the same text.
		ShadowToast.reset();
	}

	/** Opens the screen the activity started, checking its class. */
	private static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = nextStarted(from);
		// The started Intent must name the expected activity before it is opened.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return open(cls, next);
	}

	/** Types the phone, taps send and waits for the code's toast. */
	private static void sendCode(Activity a, int phoneId, int sendId, String phone) throws Exception {
		type(a, phoneId, phone);
		// The send button works before the request; after success its label counts down and it
		// stops taking clicks.
		assertTrue(a.findViewById(sendId).isClickable());
		click(a, sendId);
		toast("验证码发送成功");
		waitUntil(() -> text(a.getWindow().getDecorView(), sendId).endsWith("秒后重发"));
		assertFalse(a.findViewById(sendId).isClickable());
	}

	private static void logInWith(Activity login, String password) {
		type(login, R.id.loginedit_password, password);
		click(login, R.id.loginleyout_sure);
	}

	@Test
	public void registerThenLogIn() throws Exception {
		String phone = "13800030001";
		// The controller is kept so that the login screen can be paused and resumed after
		// registering.
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
		LoginActivity login = c.get();
		click(login, R.id.registertext);
		RegisterActivity reg = follow(login, RegisterActivity.class);
		sendCode(reg, R.id.registedit_phone, R.id.registtext_sendnumer, phone);
		type(reg, R.id.registedit_number, backend.smsCode(phone));
		type(reg, R.id.registedit_password, "abc123");
		click(reg, R.id.regislayout_sure);
		toast("注册成功");
		assertTrue(reg.isFinishing());

		c.pause().resume(); // back on the login screen: the phone is filled in
		assertEquals(phone, text(login.getWindow().getDecorView(), R.id.loginuseredit));
		logInWith(login, "abc123");
		waitUntil(login::isFinishing);
		// Login hands result code 1 back to whoever started it.
		assertEquals(1, shadowOf(login).getResultCode());
		assertEquals("1", pref(NdjContants.ISLOGIN));
		String uid = backend.user(phone).get("uid");
		assertEquals(uid, pref(NdjContants.UID));
		assertEquals("", pref(NdjContants.PASSWORD)); // the password is not kept
		assertFalse(pref(NdjContants.AUTH_TOKEN).isEmpty() || pref(NdjContants.AUTH_TOKEN_SECRET).isEmpty());
		// the push alias is the user id, not a token
		assertTrue(ShadowLog.getLogsForTag("JPush").get(0).msg.contains("\"" + uid + "\" result 0"));
	}

	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		String phone = "13800030002";
		RegisterActivity reg = open(RegisterActivity.class);
		sendCode(reg, R.id.registedit_phone, R.id.registtext_sendnumer, phone);
		String code = backend.smsCode(phone);
		// Picks a code that must differ from the real one.
		type(reg, R.id.registedit_number, code.equals("000000") ? "111111" : "000000");
		type(reg, R.id.registedit_password, "abc123");
		click(reg, R.id.regislayout_sure);
		toast("验证码错误");
		assertFalse(reg.isFinishing());
		// A refused code leaves no account behind.
		assertNull(backend.user(phone));
	}

	@Test
	public void resetPasswordThenLogIn() throws Exception {
		String phone = "13800030003";
		// The account is created directly in the backend, so only the reset path is exercised.
		backend.signUp(phone, "old123");
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.logintext_forgot);
		ForgotPasswordActivity forgot = follow(login, ForgotPasswordActivity.class);
		sendCode(forgot, R.id.forgotedit_phone, R.id.forgottext_sendnumer, phone);
		type(forgot, R.id.forgotedit_number, backend.smsCode(phone));
		type(forgot, R.id.forgotedit_password, "new456");
		click(forgot, R.id.forgotlayout_sure);
		toast("密码重置成功");
		assertTrue(forgot.isFinishing());

		// This user never registered through the screen, so the phone must be typed in.
		type(login, R.id.loginuseredit, phone);
		logInWith(login, "old123");
		// The old password is refused after the reset, and the screen stays open.
		toast("密码错误");
		assertFalse(login.isFinishing());
		logInWith(login, "new456");
		waitUntil(login::isFinishing);
		assertEquals(backend.user(phone).get("uid"), pref(NdjContants.UID));
	}

	/** Register's local checks, in their order, and the server's throttle on a second request. */
	@Test
	public void registerChecksAndThrottle() throws Exception {
		String phone = "13800030004";
		RegisterActivity reg = open(RegisterActivity.class);
		// The steps below follow the order of the local checks: empty form, phone format on send,
		// password length (5 characters refused, 6 accepted), missing code, then a code that was
		// never requested.
		click(reg, R.id.regislayout_sure);
		toast("请填写完整");
		type(reg, R.id.registedit_phone, "12345678901");
		click(reg, R.id.registtext_sendnumer);
		toast("请输入正确的手机号");
		type(reg, R.id.registedit_phone, phone);
		type(reg, R.id.registedit_password, "abc12");
		click(reg, R.id.regislayout_sure);
		toast("请输入规定长度的密码");
		type(reg, R.id.registedit_password, "abc123");
		click(reg, R.id.regislayout_sure);
		toast("请输入验证码");
		type(reg, R.id.registedit_number, "123456");
		click(reg, R.id.regislayout_sure);
		toast("请重新获取验证码");

		sendCode(reg, R.id.registedit_phone, R.id.registtext_sendnumer, phone);
		type(reg, R.id.registedit_number, backend.smsCode(phone));
		// Unticks the agreement box.
		click(reg, R.id.checkbok_layout); // agreement off: confirming sends nothing
		click(reg, R.id.regislayout_sure);
		// The pause and a trivially true wait give any request time to reach the backend before
		// the asserts.
		Thread.sleep(500);
		waitUntil(() -> true);
		assertNull(backend.user(phone));
		// The earlier toast call cleared the toasts, so null means nothing was shown after
		// confirming.
		assertNull(ShadowToast.getTextOfLatestToast());

		// a new screen asks again within the minute: the server's wait is counted down
		RegisterActivity again = open(RegisterActivity.class);
		type(again, R.id.registedit_phone, phone);
		click(again, R.id.registtext_sendnumer);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// Only the pattern is checked, since the seconds left depend on timing.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("请在\\d+秒后重试"));
		// The button counts down from the server's wait and stays disabled.
		waitUntil(() -> text(again.getWindow().getDecorView(), R.id.registtext_sendnumer).endsWith("秒后重发"));
		assertFalse(again.findViewById(R.id.registtext_sendnumer).isClickable());
	}

	/** Forgot password: unknown number, short password and wrong code are refused. */
	@Test
	public void resetRefusals() throws Exception {
		String phone = "13800030005";
		ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
		type(forgot, R.id.forgotedit_phone, phone);
		click(forgot, R.id.forgottext_sendnumer);
		// The number is still unknown here; it is registered on the next line.
		toast("该手机号未注册");
		backend.signUp(phone, "old123");
		sendCode(forgot, R.id.forgotedit_phone, R.id.forgottext_sendnumer, phone);
		type(forgot, R.id.forgotedit_password, "new45");
		click(forgot, R.id.forgotlayout_sure);
		toast("请输入规定长度的密码");
		type(forgot, R.id.forgotedit_password, "new456");
		click(forgot, R.id.forgotlayout_sure);
		toast("请输入验证码");
		type(forgot, R.id.forgotedit_number, backend.smsCode(phone).equals("000000") ? "111111" : "000000");
		click(forgot, R.id.forgotlayout_sure);
		toast("验证码错误");
		assertFalse(forgot.isFinishing());
		// The stored password is unchanged after every refusal.
		assertEquals("old123", backend.user(phone).get("password"));
	}

	/** A login that cannot reach the server takes its spinner down again and says so. */
	@Test
	public void loginSpinnerClosesOnNetworkError() throws Exception {
		// The route is a static field shared by all tests, so it is saved here and restored in
		// finally.
		String route = NdjContants.LOGIN;
		NdjContants.LOGIN = "http://127.0.0.1:1/api.php?s=/Oauth/authorize";
		try {
			LoginActivity login = open(LoginActivity.class);
			type(login, R.id.loginuseredit, "13800030006");
			logInWith(login, "abc123");
			// The latest dialog right after the login click is the spinner.
			Dialog spinner = ShadowDialog.getLatestDialog();
			assertTrue(spinner.isShowing());
			waitUntil(() -> !spinner.isShowing());
			toast("网络连接失败,请检查后重试");
		} finally {
			NdjContants.LOGIN = route;
		}
	}

	/** A reset whose answer takes more than a second still gets it. */
	@Test
	public void slowAnswerStillArrives() throws Exception {
		// Port 0 lets the system choose a free port, which getListeningPort reports; each answer
		// is held back for 1.5 seconds.
		NanoHTTPD slow = new NanoHTTPD("127.0.0.1", 0) {
			@Override
			public Response serve(IHTTPSession session) {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8",
						"{\"status\":\"1000\",\"info\":\"密码重置成功\"}");
			}
		};
		slow.start();
		String route = NdjContants.RESETPWD;
		NdjContants.RESETPWD = "http://127.0.0.1:" + slow.getListeningPort() + "/";
		try {
			ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
			type(forgot, R.id.forgotedit_password, "new456");
			type(forgot, R.id.forgotedit_number, "123456");
			click(forgot, R.id.forgotlayout_sure);
			toast("密码重置成功");
		} finally {
			NdjContants.RESETPWD = route;
			// Stopped only after the route is restored.
			slow.stop();
		}
	}
}
