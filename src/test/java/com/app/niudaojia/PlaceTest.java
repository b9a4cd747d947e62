/*
 * Tests of choosing a shipment's end place: picking a point on the map, reusing a saved usual
 * address, choosing the search city from the city list, and taking a name and number from the
 * device's contacts. A small content provider stands in for the contacts store, answering both
 * contact and phone queries from a fixed table and recording every cursor it returns. Each test
 * opens the order form as the main screen would in Beijing. It then follows the place screen's
 * start intents, feeding results back with the OrderingTest helpers. Letter bars and filters are
 * also touched on screens that have been created but not yet loaded.
 */
package com.app.niudaojia;

import static com.app.niudaojia.OrderingTest.hand;
import static com.app.niudaojia.OrderingTest.searchAndPick;
import static com.app.niudaojia.OrderingTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Vector;

/** Choosing a place by the map, a usual address, the city list and the device's contacts. */
public class PlaceTest extends AppTestBase {

	/** The device's contacts: id, name, numbers. */
	private static final String[][] CONTACTS = {
			{"1", "王五", "13911112222"},
			{"2", "赵六", "0535-1234567", "139 1111 3333", "13911114444"},
			{"3", "钱七", "0535-7654321"}};

	/**
	 * Contact queries list contacts by id, or all of them for the bare "contacts" path. Phone
	 * queries, on paths starting with "/data/phones", list one row per number of the contact from
	 * index 2 onward.
	 */
	public static class Contacts extends ContentProvider {
		/** The cursors handed out, to see that the app closes them. */
		static final List<Cursor> cursors = new Vector<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			boolean phones = uri.getPath().startsWith("/data/phones");
			MatrixCursor c = new MatrixCursor(phones ? new String[] {"contact_id", "data1"} : new String[] {"_id", "display_name"});
			// The contact id comes from the first selection argument, or else from the digits left
			// in the selection: "contact_id=2" gives "2".
			String id = phones ? (args != null ? args[0] : selection.replaceAll("\\D", "")) : uri.getLastPathSegment();
			for (String[] row : CONTACTS) {
				if (!phones && (id.equals("contacts") || id.equals(row[0]))) {
					c.addRow(new Object[] {row[0], row[1]});
				}
				for (int i = 2; phones && row[0].equals(id) && i < row.length; i++) {
					c.addRow(new Object[] {row[0], row[i]});
				}
			}
			// Recorded before returning, so a test can later check that the app closed each
			// cursor.
			cursors.add(c);
			return c;
		}

		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** The order screen as the main screen opens it in Beijing, and its end place screen. */
	private static PerfectOrderActivity order() {
		// Extras as the main screen passes them: car type, city name and code, and the current
		// position in Beijing.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerfectOrderActivity.class)
				.putExtra("car_type", 1).putExtra("city", "北京市").putExtra("citycode_now", "131")
				.putExtra("lat_now", "39.915").putExtra("lng_now", "116.404");
		return open(PerfectOrderActivity.class, intent);
	}

	static void drag(View map, float dx, float dy) {
		// A down at (0, 0) then an up at (dx, dy) 100 ms later, with no move events between them.
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, dx, dy, 0));
	}

	@Test
	public void endPlaceByMapThenFromUsualAddresses() throws Exception {
		logIn("13700000801");
		OrderingTest.setGpsFix();
		PerfectOrderActivity order = order();
		click(order, R.id.unend_layout);
		Intent placeReq = nextStarted(order);
		Activity place = show(placeReq);

		click(place, R.id.ll_map_choice_point);
		Intent mapReq = nextStarted(place);
		Activity map = show(mapReq);
		View root = map.getWindow().getDecorView();
		waitUntil(() -> text(root, R.id.tv_name).equals("王府井百货大楼"));
		searchAndPick(map, R.id.et_address, "北京南站");
		waitUntil(() -> text(root, R.id.tv_name).equals("北京南站"));
		// then drag the map from Wangfujing so that its centre lies at the Summer Palace
		drag(map.findViewById(R.id.bmapView), 12620, 10372);
		waitUntil(() -> text(root, R.id.tv_name).equals("颐和园"));
		click(map, R.id.tv_sure);
		assertEquals("39.9999", shadowOf(map).getResultIntent().getStringExtra("latitude"));
		hand(place, mapReq, map);
		assertEquals("颐和园", text(place.getWindow().getDecorView(), R.id.tv_address));

		type(place, R.id.tv_order_name, "周八");
		type(place, R.id.tv_order_phone, "13800000008");
		click(place, R.id.rl_add_address);
		waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

		// the saved address comes back from the usual address list
		type(place, R.id.tv_order_name, "");
		click(place, R.id.ll_usual_address);
		Intent usualReq = nextStarted(place);
		Activity usual = show(usualReq);
		ListView list = usual.findViewById(R.id.list_selectaddress);
		// Only the address saved just above should be listed.
		waitUntil(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		hand(place, usualReq, usual);
		click(place, R.id.rl_sure);
		hand(order, placeReq, place);
		View form = order.getWindow().getDecorView();
		assertEquals("周八", text(form, R.id.tv_name_end));
		// The end place shows the name with its full address in brackets.
		assertEquals("颐和园(北京市海淀区新建宫门路19号)", text(form, R.id.tv_address_end));
	}

	@Test
	public void cityFromTheListSetsTheSearchCity() throws Exception {
		PerfectOrderActivity order = order();
		click(order, R.id.unend_layout);
		Intent placeReq = nextStarted(order);
		Activity place = show(placeReq);
		click(place, R.id.ll_city);
		Intent cityReq = nextStarted(place);
		// the letter bar does nothing before the cities have come
		touchTop(Robolectric.buildActivity(CityActivity.class).create().get().findViewById(R.id.citysidrbar));
		Activity cities = show(cityReq);
		ListView list = cities.findViewById(R.id.citylist);
		waitUntil(() -> list.getAdapter() != null);
		// sorted by pinyin initial: 北京 (B) first, 烟台 (Y) last
		assertEquals("北京", name(list, 0));
		assertEquals("烟台", name(list, list.getAdapter().getCount() - 1));
		int shanghai = 0;
		// Walks the list until the row reading 上海, the city to choose.
		while (!name(list, shanghai).equals("上海")) {
			shanghai++;
		}
		list.performItemClick(null, shanghai, 0);
		hand(place, cityReq, cities);
		assertEquals("上海", text(place.getWindow().getDecorView(), R.id.tv_city));

		searchAndPick(place, R.id.tv_address, "外滩");
		type(place, R.id.tv_order_name, "孙九");
		type(place, R.id.tv_order_phone, "13800000009");
		click(place, R.id.rl_sure);
		assertEquals("289", shadowOf(place).getResultIntent().getStringExtra("citycode"));
		hand(order, placeReq, place);

		// editing the chosen place keeps its own city, not the one the order was opened in
		click(order, R.id.end_layout);
		place = show(nextStarted(order));
		// The place screen shows the city saved with the chosen place, 上海市, not the order's
		// Beijing.
		assertEquals("上海市", text(place.getWindow().getDecorView(), R.id.tv_city));
		click(place, R.id.rl_sure);
		assertEquals("外滩", shadowOf(place).getResultIntent().getStringExtra("name"));
		assertEquals("289", shadowOf(place).getResultIntent().getStringExtra("citycode"));
	}

	private static String name(ListView list, int i) {
		return text(list.getAdapter().getView(i, null, list), R.id.phonelist_text);
	}

	@Test
	public void contactsComeFromTheDevice() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		// The place screen's start intent, with the order screen as its context.
		Activity place = show(new Intent(order(), StartOrEndPlaceActivity.class));
		Intent pick = new Intent();

		// several mobile numbers: a chooser; the landline is left out
		click(place, R.id.im_contacts);
		Intent req = nextStarted(place);
		assertEquals(Intent.ACTION_PICK, req.getAction());
		// Contact 2 has one landline and two mobiles, so the chooser lists 2 numbers; the first
		// gives 13911113333 with its spaces removed.
		shadowOf(place).receiveResult(req, Activity.RESULT_OK, pick.setData(Uri.parse("content://com.android.contacts/contacts/2")));
		Dialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		ListView numbers = chooser.findViewById(R.id.phonedialog_listview);
		assertEquals(2, numbers.getAdapter().getCount());
		numbers.performItemClick(null, 0, 0);
		assertEquals("赵六", text(place.getWindow().getDecorView(), R.id.tv_order_name));
		assertEquals("13911113333", text(place.getWindow().getDecorView(), R.id.tv_order_phone));

		// a landline only: refused
		shadowOf(place).receiveResult(req, Activity.RESULT_OK, pick.setData(Uri.parse("content://com.android.contacts/contacts/3")));
		assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(place.getWindow().getDecorView(), R.id.tv_order_phone));

		// the in-app contact list: filtered rows give their own contact; the cursors read are closed
		Contacts.cursors.clear();
		LocatPhoneActivity phones = open(LocatPhoneActivity.class);
		ListView list = phones.findViewById(R.id.locatphonelist);
		// Two contacts listed: 王五 and 赵六, with 钱七 (landline only) left out.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertTrue(Contacts.cursors.stream().allMatch(Cursor::isClosed));
		// "zhao" matches only 赵六; dialog item 1 is his second mobile, 13911114444.
		type(phones, R.id.filter_edit, "zhao");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		ListView dialogList = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.phonedialog_listview);
		dialogList.performItemClick(null, 1, 0);
		assertEquals("赵六", shadowOf(phones).getResultIntent().getStringExtra("phonename"));
		assertEquals("13911114444", shadowOf(phones).getResultIntent().getStringExtra("phonenumber"));

		// typing a filter or touching the letter bar while the contacts still load does nothing
		LocatPhoneActivity loading = Robolectric.buildActivity(LocatPhoneActivity.class).create().get();
		type(loading, R.id.filter_edit, "zhao");
		touchTop(loading.findViewById(R.id.sidrbar));
		waitUntil(() -> ((ListView) loading.findViewById(R.id.locatphonelist)).getAdapter() != null);
	}

	private static void touchTop(View bar) {
		// A single down at the top of the bar, with event and down time both 0.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}
}
