/*
 * Robolectric tests that drive the drawer's personal screens against the backend server that
 * AppTestBase starts. Each test logs in its own mobile number, seeds data through the backend
 * object or posted routes, and opens screens from the intents the previous screen started. It then
 * waits on the main looper for the asynchronous answers before checking adapters, views and
 * toasts. The helpers postGood, rows and loadMoreAfterAFailure are shared between tests. The last
 * test opens every manifest activity with one shared set of extras and gathers all failures into a
 * single string.
 */
package com.app.niudaojia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.bean.AddressBean;
import com.app.bean.MessageBean;
import com.app.bean.WaybillDetailsbean;
import com.app.constants.NdjContants;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The drawer's "mine" screens: messages, usual addresses and drivers, wallet; and every screen of the manifest. */
public class MineTest extends AppTestBase {

	/** Posts a good from Beijing to Tianjin over UserOwner/addGood; gives its id. */
	static String postGood() throws Exception {
		// The answer of the post is not checked. The id is read from backend.lastGoodId, so this
		// call must be the latest good the backend stored.
		post("UserOwner/addGood", "cartype", "2", "send_time", "" + System.currentTimeMillis() / 1000,
				"from_location", "{\"from_lat\":\"39.91\",\"from_lng\":\"116.40\",\"from_name\":\"天安门\"}",
				"to_location", "{\"to_lat\":\"39.08\",\"to_lng\":\"117.20\",\"to_name\":\"天津站\"}");
		return backend.lastGoodId();
	}

	/**
	 * Gives the data rows without the list's header and footer rows, or null while no adapter is
	 * set; the waits below check for that null.
	 */
	static ListAdapter rows(Activity a, int id) {
		ListAdapter ad = ((ListView) a.findViewById(id)).getAdapter();
		// ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added,
		// and the wrapper's count includes those rows. Unwrapping gives only the data rows.
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
	}

	@Test
	public void messagesListedAndOneMarkedRead() throws Exception {
		logIn("13700000001");
		String good = postGood();
		// A quote from driver 20001 for 150 gives the shipper one unread message, whose content
		// carries the price as 150.00.
		backend.quote("20001", good, "150");
		final MineMessageActivity list = open(MineMessageActivity.class);
		waitUntil(() -> rows(list, R.id.list_message) != null && rows(list, R.id.list_message).getCount() == 1);
		MessageBean m = (MessageBean) rows(list, R.id.list_message).getItem(0);
		assertEquals("0", m.getIs_read());
		assertTrue(m.getContent().contains("150.00"));
		((ListView) list.findViewById(R.id.list_message)).performItemClick(null, 1, 0);
		Intent next = nextStarted(list);
		assertEquals(WaybillDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(good, next.getStringExtra("bean"));
		// A fresh screen reloads from the backend, which by now stores the message as read ("1").
		final MineMessageActivity again = open(MineMessageActivity.class);
		waitUntil(() -> rows(again, R.id.list_message) != null
				&& "1".equals(((MessageBean) rows(again, R.id.list_message).getItem(0)).getIs_read()));
		// Binding the row with no convertView shows the unread marker hidden.
		View row = rows(again, R.id.list_message).getView(0, null, null);
		assertEquals(View.GONE, row.findViewById(R.id.messageunread_view).getVisibility());
		// a pull empties the rows until the reply, and the list view is told (its header and footer stay)
		OrdersTest.pull(again.findViewById(R.id.srl_fragment));
		// Before the pull there was one row, so a list view that was not told would still count 3;
		// 0 data rows plus 2 gives 2.
		assertEquals(rows(again, R.id.list_message).getCount() + 2, ((ListView) again.findViewById(R.id.list_message)).getCount());
		waitUntil(() -> rows(again, R.id.list_message).getCount() == 1);
	}

	@Test
	public void usualAddressAddedEditedAndDeleted() throws Exception {
		logIn("13700000002");
		UsualAddressActivity list = open(UsualAddressActivity.class);
		click(list, R.id.rl_add_address);
		// Robolectric does not launch started activities, so each next screen is opened from the
		// intent its caller started.
		AddressModifyActivity add = open(AddressModifyActivity.class, nextStarted(list));
		// the search runs in the city picked from the list
		click(add, R.id.ll_city);
		// Hands the city picker's answer straight back, as if the user had chosen 北京市.
		shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK, new Intent().putExtra("cityname", "北京市"));
		type(add, R.id.et_address, "天安门");
		// The suggestion list turns visible once the place search has answered.
		waitUntil(() -> add.findViewById(R.id.poi_info).getVisibility() == View.VISIBLE);
		type(add, R.id.et_name, "张三");
		type(add, R.id.et_phone, "13800000001");
		click(add, R.id.rl_sure);
		waitUntil(add::isFinishing);
		final UsualAddressActivity list2 = open(UsualAddressActivity.class);
		waitUntil(() -> rows(list2, R.id.list_address).getCount() == 1);
		((ListView) list2.findViewById(R.id.list_address)).performItemClick(null, 0, 0);
		// The started intent carries the saved address, so the edit screen opens with its fields
		// already filled.
		AddressModifyActivity edit = open(AddressModifyActivity.class, nextStarted(list2));
		assertEquals("13800000001", text(edit.getWindow().getDecorView(), R.id.et_phone));
		type(edit, R.id.et_name, "李四");
		click(edit, R.id.rl_sure);
		waitUntil(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		final UsualAddressActivity list3 = open(UsualAddressActivity.class);
		waitUntil(() -> rows(list3, R.id.list_address).getCount() == 1);
		assertEquals("李四", ((AddressBean) rows(list3, R.id.list_address).getItem(0)).getContactsname());
		// delete the only address: the list empties and the screen leaves delete mode
		click(list3, R.id.titledeletelayout);
		((ListView) list3.findViewById(R.id.list_address)).performItemClick(null, 0, 0);
		click(list3, R.id.rl_add_address);
		// The title text turns back to 删除 once the screen has left delete mode after the delete
		// answer.
		waitUntil(() -> "删除".equals(text(list3.getWindow().getDecorView(), R.id.titledeletetext)));
		assertEquals(0, rows(list3, R.id.list_address).getCount());
		// No child views are left, so no stale row is still drawn.
		assertEquals(0, ((ListView) list3.findViewById(R.id.list_address)).getChildCount());
	}

	@Test
	public void usualAddressReloadShowsItsStateAndForgetsTheChecks() throws Exception {
		logIn("13700000008");
		// The two addresses are seeded through the route, so the list's first load has 2 rows: 甲,
		// then 乙.
		post("UserOwner/saveUserAddress", "save_data", "{\"contactsname\":\"甲\"}");
		post("UserOwner/saveUserAddress", "save_data", "{\"contactsname\":\"乙\"}");
		// The controller is kept so that pause and resume can make the screen reload its list.
		ActivityController<UsualAddressActivity> screen = Robolectric.buildActivity(UsualAddressActivity.class).setup();
		UsualAddressActivity list = screen.get();
		ListView lv = (ListView) list.findViewById(R.id.list_address);
		waitUntil(() -> rows(list, R.id.list_address).getCount() == 2);
		// a reload that fails leaves the list empty, not showing rows it no longer has
		String token = session("");
		screen.pause().resume();
		waitUntil(() -> "登录已失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, lv.getCount());
		session(token);
		// a row checked before a reload is not deleted with the one checked after it
		screen.pause().resume();
		waitUntil(() -> lv.getCount() == 2);
		click(list, R.id.titledeletelayout);
		// Row 0 (甲) is checked, and then the reload below takes the screen out of delete mode.
		lv.performItemClick(null, 0, 0);
		screen.pause().resume();
		waitUntil(() -> lv.getCount() == 2 && "删除".equals(text(list.getWindow().getDecorView(), R.id.titledeletetext)));
		click(list, R.id.titledeletelayout);
		// Only row 1 (乙) is checked now. One row left, 甲, shows that the check on row 0 was
		// dropped by the reload.
		lv.performItemClick(null, 1, 0);
		click(list, R.id.rl_add_address);
		waitUntil(() -> "删除".equals(text(list.getWindow().getDecorView(), R.id.titledeletetext)));
		assertEquals(1, lv.getCount());
		assertEquals("甲", ((AddressBean) rows(list, R.id.list_address).getItem(0)).getContactsname());
	}

	@Test
	public void usualDriversListed() throws Exception {
		String mobile = logIn("13700000003");
		String good = postGood();
		String order = backend.quote("20002", good, "120");
		post("UserOwner/setSelectDriver", "good_id", good, "order_id", order);
		// The credit of 200 covers the 120 price, so the balance payment below succeeds.
		backend.credit(mobile, "200");
		final UsualDriversActivity list = open(UsualDriversActivity.class);
		// Until the order is paid, the chosen driver is not among the usual drivers.
		waitUntil(() -> rows(list, R.id.list_drivers).getCount() == 0);
		post("Pay/doBalPay", "order_id", order);
		// a pull shows the driver followed since
		OrdersTest.pull(list.findViewById(R.id.srl_fragment));
		waitUntil(() -> rows(list, R.id.list_drivers).getCount() == 1);
		// Passing the list as parent inflates the row with the list's layout parameters.
		View row = rows(list, R.id.list_drivers).getView(0, null, (ViewGroup) list.findViewById(R.id.list_drivers));
		assertTrue(((android.widget.TextView) row.findViewById(R.id.name)).getText().toString().contains("李德明"));
		assertEquals("大板车", text(row, R.id.cartype));
		((ListView) list.findViewById(R.id.list_drivers)).performItemClick(null, 0, 0);
		final DriversDetailsActivity details = open(DriversDetailsActivity.class, nextStarted(list));
		waitUntil(() -> "李德明".equals(text(details.getWindow().getDecorView(), R.id.drivername_text)));
	}

	@Test
	public void walletShowsBalancePointsAndMoneyFlow() throws Exception {
		String mobile = logIn("13700000004");
		backend.credit(mobile, "88.5");
		final MineWalletActivity wallet = open(MineWalletActivity.class);
		// The compared values come from the backend's stored user, so the screen must show them
		// exactly as stored, plus 元.
		waitUntil(() -> text(wallet.getWindow().getDecorView(), R.id.text_money).equals(backend.user(mobile).get("user_money") + "元"));
		assertEquals(backend.user(mobile).get("user_points"), text(wallet.getWindow().getDecorView(), R.id.text_score));
		click(wallet, R.id.rl_money);
		final WalletMoneyActivity money = open(WalletMoneyActivity.class, nextStarted(wallet));
		waitUntil(() -> rows(money, R.id.list_money) != null && rows(money, R.id.list_money).getCount() == 1);
		View row = rows(money, R.id.list_money).getView(0, null, null);
		assertEquals("管理员调节", text(row, R.id.type_text));
		// The credit of 88.5 is shown signed and with two decimals, as +88.50.
		assertEquals("+88.50", text(row, R.id.usermoney_text));
	}

	/** A load-more that fails (the login ran out) is asked for again by the next one: no page is skipped. */
	@Test
	public void messagesAndMoneyFlowLoadAFailedPageAgain() throws Exception {
		String mobile = logIn("13700000007");
		String good = postGood();
		// 11 quotes and 11 credits give 11 messages and 11 money rows. With pages of 10 rows, the
		// 11th row needs a second page.
		for (int i = 0; i < 11; i++) {
			backend.quote("20001", good, "1" + i);
			backend.credit(mobile, "1");
		}
		loadMoreAfterAFailure(open(MineMessageActivity.class), R.id.list_message);
		loadMoreAfterAFailure(open(WalletMoneyActivity.class), R.id.list_money);
	}

	/** Scrolls to the last row with the login run out, then again with it back: the 11th row shows. */
	static void loadMoreAfterAFailure(Activity a, int id) throws Exception {
		ListView lv = (ListView) a.findViewById(id);
		waitUntil(() -> rows(a, id) != null && rows(a, id).getCount() == 10);
		String token = session("");
		ShadowToast.reset();
		// The count includes the header and footer, so with 10 rows it is 12 and position 10 is
		// the last data row. Reaching it asks for the next page.
		lv.setSelection(lv.getCount() - 2);
		waitUntil(() -> "登录已失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		session(token);
		// Scrolling back near the top first makes the following scroll to the end a new load-more.
		lv.setSelection(1);
		waitUntil(() -> lv.getFirstVisiblePosition() <= 1);
		lv.setSelection(lv.getCount() - 2);
		// 11 rows means the failed second page was asked for again, not skipped for a third.
		waitUntil(() -> rows(a, id).getCount() == 11);
	}

	@Test
	public void rechargeByAlipayAnswersUnpaid() throws Exception {
		String mobile = logIn("13700000005");
		WalletMoneyActivity money = open(WalletMoneyActivity.class);
		click(money, R.id.titlerighttext);
		ChargeActivity charge = open(ChargeActivity.class, nextStarted(money));
		// Choosing a preset amount lets the charge go on to payment.
		click(charge, R.id.radiobutton_6);
		click(charge, R.id.rl_sure);
		waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
		// The balance stays 0.00 and the screen stays open.
		assertEquals("0.00", backend.user(mobile).get("user_money"));
		assertTrue(!charge.isFinishing());
	}

	@Test
	public void chargeRefusesNoAmountAndKeepsOneDecimal() throws Exception {
		logIn("13700000006");
		ChargeActivity charge = open(ChargeActivity.class);
		click(charge, R.id.rl_sure);
		assertEquals("未选择金额", ShadowToast.getTextOfLatestToast());
		// The field keeps one decimal, so 12.345 becomes 12.3.
		type(charge, R.id.et_address, "12.345");
		assertEquals("12.3", text(charge.getWindow().getDecorView(), R.id.et_address));
		// A leading dot is dropped, so .5 becomes 5.
		type(charge, R.id.et_address, ".5");
		assertEquals("5", text(charge.getWindow().getDecorView(), R.id.et_address));
	}

	@Test
	public void everyManifestActivityOpensWithItsLayout() throws Exception {
		logIn("13700000099");
		// GET_ACTIVITIES fills the activities array with every activity that the manifest
		// declares.
		ActivityInfo[] infos = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		StringBuilder failed = new StringBuilder();
		for (ActivityInfo info : infos) {
			// the extras the callers of the waybill, track and pay screens put
			Intent intent = new Intent().setClassName(info.packageName, info.name).putExtra("tag", 1)
					.putExtra("bean", "1").putExtra("uid", "20001").putExtra("pickuptime", "" + (System.currentTimeMillis() / 1000 - 3600))
					.putExtra(TrackActivity.START_LAT, "39.9").putExtra(TrackActivity.START_LNG, "116.4")
					.putExtra(TrackActivity.END_LAT, "39.1").putExtra(TrackActivity.END_LNG, "117.2")
					.putExtra("goodsbean", new Gson().fromJson("{\"orderinfo\":{}}", WaybillDetailsbean.class));
			try {
				// Throwable is caught so that a crash in one screen is recorded and the loop goes
				// on to the next.
				Activity a = open(Class.forName(info.name).asSubclass(Activity.class), intent);
				// An empty content frame means that the screen never set its layout.
				if (((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() == 0) {
					failed.append(info.name).append(": no layout\n");
				}
			} catch (Throwable t) {
				failed.append(info.name).append(": ").append(t).append('\n');
			}
		}
		// Comparing with an empty string makes a failure print every failing screen and its cause
		// in one message.
		assertEquals("", failed.toString());
	}
}
