package com.app.niudaojia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.app.constants.NdjContants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AppTestBase {

	/** Calls a backend route with the stored session, as the app does; fails unless it answers 1000. */
	static void api(String route, String... kv) throws Exception {
		String res = post(route, kv);
		assertTrue(res, res.contains("\"1000\""));
	}

	/** Posts goods (UserOwner/addGood) as PerfectOrderActivity does; gives the good_id. */
	static String postGood(String remark) throws Exception {
		api("UserOwner/addGood",
				"now_location", "{\"now_lat\":\"39.91\",\"now_lng\":\"116.40\",\"now_citycode\":\"131\"}",
				"from_location", "{\"from_lat\":\"39.915\",\"from_lng\":\"116.404\",\"from_name\":\"天安门\",\"from_address\":\"东长安街\",\"from_districtname\":\"东城区\",\"from_citycode\":\"131\",\"from_username\":\"张三\",\"from_mobile\":\"13800000001\"}",
				"to_location", "{\"to_lat\":\"39.99\",\"to_lng\":\"116.31\",\"to_name\":\"颐和园\",\"to_address\":\"新建宫门路\",\"to_districtname\":\"海淀区\",\"to_citycode\":\"131\",\"to_username\":\"李四\",\"to_mobile\":\"13800000002\"}",
				"cartype", "2", "send_time", "" + (System.currentTimeMillis() / 1000 + 3600), "distance", "12.5公里",
				"remark", remark, "append_service", "3,1");
		return backend.lastGoodId();
	}

	/** Goods with driver 20001 chosen at the price (status 1). */
	static String chosenGood(String price) throws Exception {
		String good = postGood("易碎");
		String order = backend.quote("20001", good, price);
		api("UserOwner/setSelectDriver", "good_id", good, "order_id", order);
		return good;
	}

	static String status(String good) {
		return (String) backend.good(good).get("status");
	}

	/** Goods with driver 20001 chosen and paid by balance (status 2, in transit). */
	static String paidGood(String mobile, String price) throws Exception {
		String good = chosenGood(price);
		backend.credit(mobile, price);
		api("Pay/doBalPay", "order_id", (String) backend.good(good).get("order_id"));
		return good;
	}

	/** The bound view of data row i of a CustomListView (its header is position 0). */
	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i + 1, null, lv);
	}

	/** Taps the first data row of lv and opens the waybill details it starts. */
	static WaybillDetailsActivity details(OrderActivity orders, ListView lv) {
		lv.performItemClick(row(lv, 0), 1, 1);
		return open(WaybillDetailsActivity.class, nextStarted(orders));
	}

	static void waitRows(final ListView lv, final int n) throws Exception {
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - 2 == n);
	}

	static void confirmDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(android.R.id.button1).performClick();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast() + "";
	}

	/** The view with that id in the same tab as lv. */
	static View inTab(View lv, int id) {
		View v = lv;
		while (v.findViewById(id) == null) {
			v = (View) v.getParent();
		}
		return v.findViewById(id);
	}

	static ListView list(Activity act, int id) {
		return (ListView) act.findViewById(id);
	}

	/** Ends a pull on a SwipeRefreshLayout: its refresh listener is called. */
	static void pull(View layout) throws Exception {
		((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) PayTest.field(layout, "mListener")).onRefresh();
	}

	static String describe(View lv) {
		return ((android.widget.TextView) inTab(lv, R.id.tv_describe)).getText().toString();
	}

	static final String DOWN = "http://127.0.0.1:1/api.php?s=/", FAILED = "网络连接失败，请重试……";

	/** Sends the four order lists' requests to a closed port (down) or back to the backend. */
	static void listsDown(boolean down) {
		String from = down ? NdjContants.PREFIX : DOWN, to = down ? DOWN : NdjContants.PREFIX;
		NdjContants.ORDEREDGOODSLISTALL = NdjContants.ORDEREDGOODSLISTALL.replace(from, to);
		NdjContants.TOGOODLIST = NdjContants.TOGOODLIST.replace(from, to);
		NdjContants.ORDERINGGOODSLIST = NdjContants.ORDERINGGOODSLIST.replace(from, to);
		NdjContants.ORDEREDGOODSLIST = NdjContants.ORDEREDGOODSLIST.replace(from, to);
	}

	/** Scrolls lv to its top, then to its last row, which asks for its next page. */
	static void scrollToEnd(ListView lv, int rows) {
		lv.setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		lv.setSelection(rows);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	// each tab lists the goods of its status
	@Test
	public void orderTabsShowGoodsInTheirTab() throws Exception {
		logIn("13700000901");
		api("UserOwner/setCancleGood", "good_id", postGood(""));
		String waiting = postGood("");
		backend.quote("20002", waiting, "80");
		chosenGood("150");
		OrderActivity act = open(OrderActivity.class);
		ListView all = list(act, R.id.orderall_lv);
		waitRows(all, 3);
		assertEquals("等待司机接货", text(row(all, 0), R.id.orderallstatus_text));
		assertEquals("查看报价(1)", text(row(all, 1), R.id.listitemallclick2_text));
		ListView quote = list(act, R.id.orderquote_lv), goods = list(act, R.id.ordergoods_lv);
		waitRows(quote, 2);
		// a closed good's row, recycled for a waiting one, reads as waiting
		View recycled = quote.getAdapter().getView(2, null, quote);
		assertEquals("等待司机报价", text(quote.getAdapter().getView(1, recycled, quote), R.id.listviewitemquptestatus_text));
		waitRows(goods, 1);
		assertEquals("150.00", text(row(goods, 0), R.id.itemordergoodspprice_text));
		final ListView delivery = list(act, R.id.orderdelivery_lv);
		waitUntil(() -> describe(delivery).equals("暂时没有新的运单=_="));
	}

	// the shipper sees the quote, opens the driver's profile and chooses that driver
	@Test
	public void shipperSeesQuoteAndChoosesDriver() throws Exception {
		logIn("13700000902");
		String good = postGood("");
		OrderActivity orders = open(OrderActivity.class);
		ListView quote = list(orders, R.id.orderquote_lv), goods = list(orders, R.id.ordergoods_lv);
		waitRows(quote, 1);
		row(quote, 0).findViewById(R.id.listitemlook_text).performClick();
		LookQuoteActivity look = open(LookQuoteActivity.class, nextStarted(orders));
		ListView offers = list(look, R.id.lookquotelistview);
		// no quote yet: pulling the empty state shows the quote that came since
		waitUntil(() -> describe(offers).equals("暂时没有新的运单=_="));
		backend.quote("20001", good, "120");
		pull(look.findViewById(R.id.srl_goods_no_data));
		waitRows(offers, 1);
		View offer = row(offers, 0);
		assertEquals("王建国", text(offer, R.id.lookquotepetname_text));
		assertEquals("120.00", text(offer, R.id.lookquotemoney_text));
		offers.performItemClick(offer, 1, 1);
		DriversDetailsActivity driver = open(DriversDetailsActivity.class, nextStarted(look));
		final ListView evals = list(driver, R.id.driverdetail_list);
		waitUntil(() -> evals.getAdapter() != null);
		assertEquals("王建国", text(driver.getWindow().getDecorView(), R.id.drivername_text));
		assertEquals(Float.parseFloat(text(driver.getWindow().getDecorView(), R.id.driverscore_text)),
				((RatingBar) driver.findViewById(R.id.driver_RatingBar)).getRating(), 0.25f);
		offer.findViewById(R.id.lookquotesure_text).performClick();
		confirmDialog();
		waitUntil(() -> look.isFinishing());
		assertEquals("1", status(good));
		assertEquals("选择司机成功", toast());
		assertEquals(2, OrderActivity.viewpager.getCurrentItem());
		// the to-ship tab, empty when opened, shows the good once its empty state is pulled
		waitUntil(() -> describe(goods).equals("暂时没有新的运单=_="));
		pull(inTab(goods, R.id.srl_goods_no_data));
		waitRows(goods, 1);
	}

	// the details show what the backend holds
	@Test
	public void waybillDetailsShowTheGood() throws Exception {
		String mobile = logIn("13700000903");
		String good = paidGood(mobile, "150");
		OrderActivity orders = open(OrderActivity.class);
		ListView all = list(orders, R.id.orderall_lv);
		waitRows(all, 1);
		WaybillDetailsActivity details = details(orders, all);
		View root = details.getWindow().getDecorView();
		waitUntil(() -> root.findViewById(R.id.afterloading_layout).getVisibility() == View.VISIBLE);
		assertEquals("司机正在派送", text(root, R.id.goodsdetail_text));
		assertEquals(good, text(root, R.id.detailsgid_text));
		assertEquals("北京东城区天安门", text(root, R.id.detailsfrom_text));
		assertEquals("北京海淀区颐和园", text(root, R.id.detailsto_text));
		assertEquals("李四", text(root, R.id.detailstoname_text));
		assertEquals("13800000001", text(root, R.id.detailsfrommobile_text));
		assertEquals("货主留言：易碎", text(root, R.id.detailsremark_text));
		assertEquals("全程12.5公里", text(root, R.id.detaildistance_text));
		assertEquals("王建国", text(root, R.id.drivername_text));
		assertEquals("京A12345", text(root, R.id.drivercarcard_text));
		assertEquals("150.00", text(root, R.id.wabillorderprice_text));
		android.widget.GridView services = (android.widget.GridView) root.findViewById(R.id.details_gradview);
		assertEquals(2, services.getAdapter().getCount());
		// the carrying cell's note is not left on the cell recycled for the next service
		View carrying = services.getAdapter().getView(0, null, services);
		assertEquals("(与司机协商)", text(carrying, R.id.itemdetailsbeizhu_text));
		assertEquals("", text(services.getAdapter().getView(1, carrying, services), R.id.itemdetailsbeizhu_text));
	}

	// goods are cancelled before a driver is chosen, then deleted
	@Test
	public void cancelGoodsThenDelete() throws Exception {
		logIn("13700000904");
		String good = postGood("");
		OrderActivity orders = open(OrderActivity.class);
		ListView quote = list(orders, R.id.orderquote_lv);
		waitRows(quote, 1);
		row(quote, 0).findViewById(R.id.listitemquotecancel_text).performClick();
		assertEquals("是否取消发货？", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
		confirmDialog();
		waitUntil(() -> "取消发货成功".equals(toast()));
		assertEquals("-1", status(good));
		ListView all = list(orders, R.id.orderall_lv);
		WaybillDetailsActivity details = details(orders, all);
		View root = details.getWindow().getDecorView();
		waitUntil(() -> "取消发货".equals(text(root, R.id.goodsdetail_text)));
		assertEquals("删除", text(root, R.id.detaildel_text));
		click(details, R.id.detaildel_text);
		confirmDialog();
		waitUntil(() -> details.isFinishing());
		assertEquals("1", backend.good(good).get("deleted"));
	}

	// an order is cancelled with a reason
	@Test
	public void cancelOrderWithReason() throws Exception {
		logIn("13700000905");
		String good = chosenGood("90");
		OrderActivity orders = open(OrderActivity.class);
		ListView goods = list(orders, R.id.ordergoods_lv);
		waitRows(goods, 1);
		row(goods, 0).findViewById(R.id.listviewitemcanclegoodorder_text).performClick();
		CancleGoodOrderActivity cancel = open(CancleGoodOrderActivity.class, nextStarted(orders));
		((RadioButton) cancel.findViewById(R.id.cancleradiobtn2)).setChecked(true);
		click(cancel, R.id.rl_order_cancle);
		waitUntil(() -> cancel.isFinishing());
		assertEquals("-2", status(good));
		assertEquals("2", backend.good(good).get("cancel_reason"));
		assertEquals("订单已取消", toast());
		assertEquals("1", org.robolectric.Shadows.shadowOf(cancel).getResultIntent().getStringExtra("canclegoodorder"));
	}

	// calling the driver from the details, and customer service for a closed order
	@Test
	public void callDriverAndCustomerService() throws Exception {
		logIn("13700000906");
		String good = chosenGood("90");
		OrderActivity orders = open(OrderActivity.class);
		ListView all = list(orders, R.id.orderall_lv);
		waitRows(all, 1);
		WaybillDetailsActivity details = details(orders, all);
		waitUntil(() -> "等待司机接货".equals(text(details.getWindow().getDecorView(), R.id.goodsdetail_text)));
		click(details, R.id.waybillphone_layout);
		confirmDialog();
		Intent call = nextStarted(details);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13910000001", call.getDataString());
		api("UserOwner/setCancleGoodOrder", "good_id", good, "reason", "1");
		orders = open(OrderActivity.class);
		all = list(orders, R.id.orderall_lv);
		waitRows(all, 1);
		View closed = row(all, 0);
		assertEquals("交易关闭", text(closed, R.id.orderallstatus_text));
		closed.findViewById(R.id.listitemallclick2_text).performClick();
		confirmDialog();
		assertEquals("tel:4000000000", nextStarted(orders).getDataString());
	}

	// paging: the All tab loads ten goods a page and the next page when scrolled to the end
	@Test
	public void allTabPagesOnScroll() throws Exception {
		logIn("13700000907");
		for (int i = 0; i < 11; i++) {
			postGood("");
		}
		OrderActivity orders = open(OrderActivity.class);
		ListView all = list(orders, R.id.orderall_lv);
		waitRows(all, 10);
		all.setSelection(10);
		waitRows(all, 11);
		all.setSelection(11);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(11, all.getAdapter().getCount() - 2);
		// a pull drops the rows it reloads, so no row is tapped while the answer is out
		pull(inTab(all, R.id.sr2_fragment));
		assertEquals(0, all.getAdapter().getCount() - 2);
		waitRows(all, 10);
		// a next page that failed comes on the next scroll
		listsDown(true);
		try {
			scrollToEnd(all, 10);
			waitUntil(() -> describe(all).equals(FAILED));
		} finally {
			listsDown(false);
		}
		scrollToEnd(all, 10);
		waitRows(all, 11);
	}

	// the other tabs ask for a failed page again, and their retry works
	@Test
	public void tabsRecoverFromAFailedPage() throws Exception {
		String mobile = logIn("13700000909");
		for (int i = 0; i < 11; i++) {
			chosenGood("90");
			paidGood(mobile, "60");
			backend.deliver("20001", paidGood(mobile, "70"));
		}
		OrderActivity orders = open(OrderActivity.class);
		ListView goods = list(orders, R.id.ordergoods_lv), evals = list(orders, R.id.orderevaluation_lv);
		ListView delivery = list(orders, R.id.orderdelivery_lv);
		waitRows(goods, 10);
		waitRows(evals, 10);
		waitRows(delivery, 10);
		// a pull drops the rows it reloads
		pull(inTab(delivery, R.id.sr2_fragment));
		assertEquals(0, delivery.getAdapter().getCount() - 2);
		waitRows(delivery, 10);
		listsDown(true);
		try {
			for (ListView lv : new ListView[] {goods, evals, delivery}) {
				scrollToEnd(lv, 10);
			}
			waitUntil(() -> describe(goods).equals(FAILED) && describe(evals).equals(FAILED) && describe(delivery).equals(FAILED));
		} finally {
			listsDown(false);
		}
		// a next page that failed comes on the next scroll
		scrollToEnd(goods, 10);
		scrollToEnd(evals, 10);
		waitRows(goods, 11);
		waitRows(evals, 11);
		// a retry answered "session expired" can be tapped again
		String token = session("x");
		View retry = inTab(delivery, R.id.tv_event);
		retry.performClick();
		waitUntil(() -> "登录已失效,请重新登录".equals(toast()));
		assertTrue(retry.isClickable());
		session(token);
		// retry shows the first page in place of the rows kept from before
		retry.performClick();
		waitUntil(() -> ((View) delivery.getParent()).getVisibility() == View.VISIBLE);
		assertEquals(10, delivery.getAdapter().getCount() - 2);
	}

	// the lists' answers that come after the screen is closed are dropped
	@Test
	public void listsAnsweredAfterClose() throws Exception {
		logIn("13700000910");
		ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class).setup();
		waitUntil(() -> !(OrderAllActivity.isrefuse || OrderQuoteActivity.isrefuse || OrderGoodsActivity.isrefuse
				|| OrderDeliveryActivity.isrefuse || OrderEvaluationActivity.isrefuse));
		listsDown(true);
		try {
			for (int id : new int[] {R.id.orderall_lv, R.id.ordergoods_lv, R.id.orderdelivery_lv, R.id.orderevaluation_lv}) {
				pull(inTab(list(c.get(), id), R.id.srl_goods_no_data));
			}
			c.destroy();
			waitUntil(() -> !(OrderAllActivity.isrefuse || OrderGoodsActivity.isrefuse || OrderDeliveryActivity.isrefuse
					|| OrderEvaluationActivity.isrefuse));
		} finally {
			listsDown(false);
		}
	}

	// the quote tab's retry after a refused answer loads it; a failed load-more's page is asked again
	@Test
	public void quoteTabRetriesAfterFailures() throws Exception {
		logIn("13700000909");
		for (int i = 0; i < 11; i++) {
			postGood("");
		}
		String token = session("expired"), url = NdjContants.WILLOFFERGOODS;
		OrderActivity orders = open(OrderActivity.class);
		ListView quote = list(orders, R.id.orderquote_lv);
		View retry = inTab(quote, R.id.tv_event);
		waitUntil(() -> retry.getVisibility() == View.VISIBLE);
		session(token);
		retry.performClick();
		waitRows(quote, 10);
		NdjContants.WILLOFFERGOODS = "http://127.0.0.1:1/";
		try {
			quote.setSelection(10);
			waitUntil(() -> describe(quote).equals(FAILED));
		} finally {
			NdjContants.WILLOFFERGOODS = url;
		}
		scrollToEnd(quote, 10);
		waitRows(quote, 11);
	}

	// a delivered order's details lead to the rating; a finished one is deleted from its details
	@Test
	public void deliveredAndFinishedDetails() throws Exception {
		String mobile = logIn("13700000908");
		String good = paidGood(mobile, "70");
		backend.deliver("20001", good);
		OrderActivity orders = open(OrderActivity.class);
		ListView evals = list(orders, R.id.orderevaluation_lv);
		waitRows(evals, 1);
		WaybillDetailsActivity details = details(orders, evals);
		View root = details.getWindow().getDecorView();
		waitUntil(() -> "收货成功".equals(text(root, R.id.goodsdetail_text)));
		assertEquals(com.app.tool.Utils.todate(Integer.parseInt((String) backend.good(good).get("create_time"))),
				text(root, R.id.waybillevalsendtime_text));
		click(details, R.id.detailsbottom_text);
		Intent rate = nextStarted(details);
		assertEquals(EvaluationActivity.class.getName(), rate.getComponent().getClassName());
		assertEquals("20001", rate.getStringExtra("uid"));
		assertEquals(backend.good(good).get("order_id"), rate.getStringExtra("order_id"));
		api("UserOwner/setGoodOrderAppr", "good_id", good, "order_id", rate.getStringExtra("order_id"), "score", "5", "comment", "");
		orders = open(OrderActivity.class);
		ListView all = list(orders, R.id.orderall_lv);
		waitRows(all, 1);
		assertEquals("订单已完成", text(row(all, 0), R.id.orderallstatus_text));
		WaybillDetailsActivity done = details(orders, all);
		View doneRoot = done.getWindow().getDecorView();
		waitUntil(() -> "订单已完成".equals(text(doneRoot, R.id.goodsdetail_text)));
		assertEquals(com.app.tool.Utils.todate(Integer.parseInt((String) backend.good(good).get("confirm_time"))),
				text(doneRoot, R.id.waybillevalconfirmtime_text));
		click(done, R.id.detailsbottom_text);
		confirmDialog();
		waitUntil(() -> done.isFinishing());
		assertEquals("1", backend.good(good).get("deleted"));
	}
}
