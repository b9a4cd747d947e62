/*
 * Drives the profile and settings screens through their views under Robolectric and checks each
 * result in up to three places: the fake backend's user record, the shared preferences read
 * through pref, and the labels or toasts on screen. Every test but the share test first logs in
 * with its own mobile number. Robolectric only records the activities a screen starts, so each
 * step takes that Intent with nextStarted and builds the next screen from it with open. The
 * password test swaps the shared static NEWPASSWORD and must put it back before it ends.
 */
package com.app.niudaojia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.app.constants.NdjContants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen and the settings: nickname and sex, password, log out, feedback. */
public class SettingsTest extends AppTestBase {

	@Test
	public void nicknameAndSexChangedAndSaved() throws Exception {
		final String mobile = logIn("13700000011");
		PersionalActivity persional = open(PersionalActivity.class);
		click(persional, R.id.persionalnickname_layout);
		Intent toNick = nextStarted(persional);
		NickNameActivity nick = open(NickNameActivity.class, toNick);
		type(nick, R.id.et_nickname, "小牛");
		// The title bar's right-hand layout saves the name; the screen finishing is the sign that
		// the save is done.
		click(nick, R.id.titledeletelayout);
		waitUntil(nick::isFinishing);
		assertEquals("小牛", backend.user(mobile).get("petname"));
		// The nickname screen's result is handed back cancelled and with no data, so the new name
		// on the label cannot come from the result.
		shadowOf(persional).receiveResult(toNick, Activity.RESULT_CANCELED, null);
		assertEquals("小牛", text(persional.getWindow().getDecorView(), R.id.persionalnickname_text));
		click(persional, R.id.persionalsex_layout);
		// The sex chooser is a PopupWindow, which Robolectric records on the application's shadow.
		PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The picker is confirmed without being moved, and the checks below expect 男.
		sex.getContentView().findViewById(R.id.popusure_text).performClick();
		// Both the server record and the local preference must hold 男 before the label is checked.
		waitUntil(() -> "男".equals(backend.user(mobile).get("sex")) && "男".equals(pref(NdjContants.SEX)));
		assertEquals("男", text(persional.getWindow().getDecorView(), R.id.persionalsex_text));
	}

	@Test
	public void passwordChangedLogsOutAndTheNewOneLogsIn() throws Exception {
		String mobile = logIn("13700000012");
		SystemSettingstActivity settings = open(SystemSettingstActivity.class);
		click(settings, R.id.rl_settings_account);
		SystemseCurityActivity security = open(SystemseCurityActivity.class, nextStarted(settings));
		type(security, R.id.curityoldpasword_edit, "123456");
		type(security, R.id.curitynewpasword_edit, "654321");
		// a change that cannot reach the server says so
		String url = NdjContants.NEWPASSWORD;
		// Nothing listens on port 1 of the loopback address, so the request fails at once; since
		// the URL is a shared static, the finally block restores it for the later steps and tests.
		NdjContants.NEWPASSWORD = "http://127.0.0.1:1/";
		try {
			click(security, R.id.curitysure_layout);
			waitUntil(() -> "网络连接异常请重试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			NdjContants.NEWPASSWORD = url;
		}
		// The same typed old and new passwords are sent again, this time to the real URL.
		click(security, R.id.curitysure_layout);
		// A successful change ends the session: the login flag goes to "0" and the token is
		// emptied.
		waitUntil(() -> "0".equals(pref(NdjContants.ISLOGIN)));
		assertEquals("", pref(NdjContants.AUTH_TOKEN));
		Intent toLogin = nextStarted(security);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		LoginActivity login = open(LoginActivity.class, toLogin);
		type(login, R.id.loginuseredit, mobile);
		type(login, R.id.loginedit_password, "654321");
		// Logging in with the new password shows the backend stored it.
		click(login, R.id.loginleyout_sure);
		waitUntil(() -> "1".equals(pref(NdjContants.ISLOGIN)));
	}

	@Test
	public void logOut() throws Exception {
		logIn("13700000013");
		SystemSettingstActivity settings = open(SystemSettingstActivity.class);
		click(settings, R.id.loginlayout_exit);
		// button1 is the positive button of the confirmation dialog.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		waitUntil(() -> "0".equals(pref(NdjContants.ISLOGIN)));
		assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
		// A screen opened after logging out shows the exit row as not clickable.
		SystemSettingstActivity again = open(SystemSettingstActivity.class);
		assertEquals(false, again.findViewById(R.id.loginlayout_exit).isClickable());
	}

	@Test
	public void feedbackSent() throws Exception {
		logIn("13700000014");
		SystemSettingstActivity settings = open(SystemSettingstActivity.class);
		click(settings, R.id.rl_settings_feedback);
		FeedBackActivity feedback = open(FeedBackActivity.class, nextStarted(settings));
		type(feedback, R.id.et_feedback, "司机很准时");
		click(feedback, R.id.rl_commit_feedback);
		waitUntil(feedback::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareVersionCheckAndContentPages() throws Exception {
		SystemSettingstActivity settings = open(SystemSettingstActivity.class);
		click(settings, R.id.rl_settings_shared);
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.ll_fenxiang_weixin_friend).performClick();
		// The share goes through a chooser, which carries the ACTION_SEND intent in EXTRA_INTENT.
		Intent send = nextStarted(settings).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Only the text before the first space is compared, so whatever follows it is not checked.
		assertEquals(settings.getString(R.string.shared_text), send.getStringExtra(Intent.EXTRA_TEXT).split(" ")[0]);
		click(settings, R.id.rl_settings_version);
		waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		int[] rows = {R.id.rl_settings_about_us, R.id.rl_settings_guide, R.id.rl_settings_provision};
		Class<?>[] pages = {AboutUsActivity.class, GuideActivity.class, ProvisionActivity.class};
		// rows and pages are parallel: clicking rows[i] must start pages[i].
		for (int i = 0; i < rows.length; i++) {
			click(settings, rows[i]);
			assertEquals(pages[i].getName(), nextStarted(settings).getComponent().getClassName());
		}
	}
}
