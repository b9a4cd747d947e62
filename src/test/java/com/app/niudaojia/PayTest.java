/*
 * Robolectric tests of paying for a shipment and what follows it: paying from the wallet balance
 * or through Alipay, rating the driver after delivery, viewing the driver's track, and going back
 * to the waybill details after paying. Each test logs in with its own mobile number and seeds
 * orders and money through the shared backend and the OrdersTest helpers. It then walks the
 * screens by clicking views and opening each next activity from the intent the previous one
 * recorded. Activity results are handed back between screens by hand with receiveResult.
 */
package com.app.niudaojia;

import static com.app.niudaojia.OrdersTest.chosenGood;
import static com.app.niudaojia.OrdersTest.details;
import static com.app.niudaojia.OrdersTest.list;
import static com.app.niudaojia.OrdersTest.paidGood;
import static com.app.niudaojia.OrdersTest.row;
import static com.app.niudaojia.OrdersTest.status;
import static com.app.niudaojia.OrdersTest.toast;
import static com.app.niudaojia.OrdersTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.trace.TraceStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class PayTest extends AppTestBase {

	/** Opens SelectPay from the All tab's "确认发货" of the only (chosen) order. */
	static SelectPayActivity openPay() throws Exception {
		OrderActivity orders = open(OrderActivity.class);
		ListView all = list(orders, R.id.orderall_lv);
		waitRows(all, 1);
		View r = row(all, 0);
		assertEquals("确认发货", text(r, R.id.listitemallclick2_text));
		r.findViewById(R.id.listitemallclick2_text).performClick();
		return open(SelectPayActivity.class, nextStarted(orders));
	}

	// paying by balance takes the freight and puts the order in transit
	@Test
	public void payByBalance() throws Exception {
		// Balance 200 against a freight of 150 is enough, so the wallet should drop to 200 - 150 =
		// 50.00.
		String mobile = logIn("13700000911");
		String good = chosenGood("150");
		backend.credit(mobile, "200");
		SelectPayActivity pay = openPay();
		assertEquals("确认支付150.00元", text(pay.getWindow().getDecorView(), R.id.paymoneysure_text));
		// The balance line fills in after the screen loads, so the test waits for it before
		// paying.
		waitUntil(() -> text(pay.getWindow().getDecorView(), R.id.qianbaomoney_text).equals("200.00元"));
		click(pay, R.id.layout_paysure);
		// The start of PayOk marks the end of the payment, so status and balance are checked only
		// after it.
		waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
		assertEquals("2", status(good));
		assertEquals("50.00", backend.user(mobile).get("user_money"));
		Intent ok = nextStarted(pay);
		assertEquals(PayOkActivity.class.getName(), ok.getComponent().getClassName());
		PayOkActivity done = open(PayOkActivity.class, ok);
		click(done, R.id.payoklist_text);
		// "Go to list" is expected to move the order screen's static pager to page 3, the tab
		// whose list is checked just below.
		assertEquals(3, OrderActivity.viewpager.getCurrentItem());
		OrderActivity orders = open(OrderActivity.class);
		waitRows(list(orders, R.id.orderdelivery_lv), 1);
	}

	// error paths: too little money is refused; Alipay answers unpaid, then paid
	@Test
	public void payRefusedOrUnpaid() throws Exception {
		String mobile = logIn("13700000912");
		String good = chosenGood("150");
		// 100 is less than the freight of 150, so the balance payment must be refused and nothing
		// started.
		backend.credit(mobile, "100");
		SelectPayActivity pay = openPay();
		click(pay, R.id.layout_paysure);
		waitUntil(() -> "余额不足,请先充值".equals(toast()));
		assertEquals("1", status(good));
		assertNull(nextStarted(pay));
		// Switching to Alipay first: with PayTask.paid left false the payment comes back cancelled
		// and the status stays at 1.
		click(pay, R.id.zhifubao_layout);
		click(pay, R.id.layout_paysure);
		waitUntil(() -> "取消支付".equals(toast()));
		assertEquals("1", status(good));
		assertEquals("100.00", backend.user(mobile).get("user_money"));
		// PayTask.paid is static, so the finally block resets it; otherwise later tests would see
		// Alipay succeed.
		PayTask.paid = true;
		try {
			click(pay, R.id.layout_paysure);
			waitUntil(() -> "2".equals(status(good)));
			waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
			assertEquals(PayOkActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
			// Alipay success moves the order on but leaves the wallet at 100.00, untouched.
			assertEquals("100.00", backend.user(mobile).get("user_money"));
		} finally {
			PayTask.paid = false;
		}
	}

	// after delivery the shipper rates the driver
	@Test
	public void rateDriverAfterDelivery() throws Exception {
		String mobile = logIn("13700000913");
		String good = paidGood(mobile, "150");
		// Driver 20001 delivers the paid order, which should put it under the evaluation tab.
		backend.deliver("20001", good);
		OrderActivity orders = open(OrderActivity.class);
		ListView evals = list(orders, R.id.orderevaluation_lv);
		waitRows(evals, 1);
		row(evals, 0).findViewById(R.id.listitemevalation_text).performClick();
		EvaluationActivity eval = open(EvaluationActivity.class, nextStarted(orders));
		View root = eval.getWindow().getDecorView();
		// Driver details load after the screen opens; name, plate and price are checked once the
		// name has arrived.
		waitUntil(() -> text(root, R.id.evaldrivername_text).equals("王建国"));
		assertEquals("京A12345", text(root, R.id.evaldrivercard_text));
		assertEquals("150.00", text(root, R.id.evaldriverprice_text));
		((RatingBar) eval.findViewById(R.id.evaluation_ratingbar)).setRating(4);
		type(eval, R.id.evaluationremark_edit, "很准时");
		click(eval, R.id.evaluationsure_text);
		waitUntil(() -> eval.isFinishing());
		assertEquals("评论成功", toast());
		// Submitting a 4-star remark should finish the screen and move the order to status 4.
		assertEquals("4", status(good));
		DriversDetailsActivity driver = open(DriversDetailsActivity.class,
				new Intent().putExtra("driver_uid", "20001").setClass(eval, DriversDetailsActivity.class));
		ListView list = list(driver, R.id.driverdetail_list);
		waitUntil(() -> list.getAdapter() != null);
		// The new remark is expected at adapter position 1 of the driver's detail list.
		assertEquals("很准时", text(list.getAdapter().getView(1, null, list), R.id.evaluateText));
	}

	// the track shows the points the driver's device reported since pick-up
	@Test
	public void trackShowsDriverPoints() throws Exception {
		String mobile = logIn("13700000914");
		String good = paidGood(mobile, "150");
		backend.pickUp("20001", good);
		// All three points are stamped with the pick-up time itself, so they fall inside the
		// track's time window.
		long t = Long.parseLong((String) backend.good(good).get("pickup_time"));
		TraceStore.addPoint("20001", 39.915, 116.404, t);
		TraceStore.addPoint("20001", 39.95, 116.35, t);
		TraceStore.addPoint("20001", 39.99, 116.31, t);
		// Lets more than a second pass after the points are added before the track is queried.
		Thread.sleep(1100);
		OrderActivity orders = open(OrderActivity.class);
		ListView delivery = list(orders, R.id.orderdelivery_lv);
		waitRows(delivery, 1);
		row(delivery, 0).findViewById(R.id.tv_track).performClick();
		Intent toTrack = nextStarted(orders);
		TrackActivity track = open(TrackActivity.class, toTrack);
		MapView map = (MapView) track.findViewById(R.id.bmapView);
		// Three overlays: the two place markers plus the polyline built from the three points.
		waitUntil(() -> overlays(map).size() == 3);
		// the line comes from the query's thread, before or after the two place markers
		Object line = overlays(map).stream().filter(o -> o instanceof PolylineOptions).findFirst().get();
		List<?> points = (List<?>) field(line, "points");
		assertEquals(3, points.size());
		// a window without points says so, and its query thread ends
		open(TrackActivity.class, new Intent(toTrack).putExtra("uid", "20002"));
		waitUntil(() -> "当前查询无轨迹点".equals(toast()));
		waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(th -> th.getName().equals("trace-query")));
	}

	/**
	 * Reads the map's private overlay list, since the test has no public accessor to inspect what
	 * was drawn.
	 */
	static List<?> overlays(MapView map) throws Exception {
		return (List<?>) field(map.getMap(), "overlays");
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the runtime class, not its superclasses, so the field
		// must be declared there or NoSuchFieldException is thrown.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	// after paying, "back to the details" shows the order in transit
	@Test
	public void payFromDetailsShowsInTransit() throws Exception {
		String mobile = logIn("13700000915");
		String good = chosenGood("60");
		// Balance 60 equals the freight of 60 exactly, and the balance payment is expected to go
		// through.
		backend.credit(mobile, "60");
		OrderActivity orders = open(OrderActivity.class);
		ListView goods = list(orders, R.id.ordergoods_lv);
		waitRows(goods, 1);
		WaybillDetailsActivity details = details(orders, goods);
		View root = details.getWindow().getDecorView();
		waitUntil(() -> "确认发货".equals(text(root, R.id.detailsred_text)));
		click(details, R.id.detailsred_text);
		Intent toPay = nextStarted(details);
		SelectPayActivity pay = open(SelectPayActivity.class, toPay);
		assertEquals("确认支付60.00元", text(pay.getWindow().getDecorView(), R.id.paymoneysure_text));
		click(pay, R.id.layout_paysure);
		waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
		assertEquals("2", status(good));
		Intent toOk = nextStarted(pay);
		PayOkActivity done = open(PayOkActivity.class, toOk);
		click(done, R.id.payokquote_text);
		// PayOk's result is fed to SelectPay, which is expected to pass it on with updatedetail
		// "1".
		shadowOf(pay).receiveResult(toOk, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		assertEquals("1", shadowOf(pay).getResultIntent().getStringExtra("updatedetail"));
		// SelectPay's result is then fed to the details screen, which should reload and show the
		// order in transit.
		shadowOf(details).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		waitUntil(() -> "司机正在派送".equals(text(root, R.id.goodsdetail_text)));
		assertEquals("货物轨迹", text(root, R.id.detailsbottom_text));
	}
}
