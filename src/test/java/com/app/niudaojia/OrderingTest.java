package com.app.niudaojia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.custom.Timepopupwindow;
import com.app.wheel.widget.views.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Map;

/** Ordering: vehicle type, posting goods, choosing the places. */
public class OrderingTest extends AppTestBase {

	/** The device's last GPS fix, in Beijing near Wangfujing. */
	@Before
	public void gpsFix() {
		setGpsFix();
	}

	static void setGpsFix() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.915);
		fix.setLongitude(116.404);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Opens the activity an intent names, as the system would. */
	static Activity show(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return open(cls, intent);
	}

	/** Gives the caller the result the picked screen finished with. */
	static void hand(Activity caller, Intent request, Activity picked) {
		assertTrue(picked.isFinishing());
		shadowOf(caller).receiveResult(request, shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Types a keyword into a place search and taps the first answer. */
	static void searchAndPick(Activity screen, int field, String keyword) throws Exception {
		type(screen, field, keyword);
		final ListView list = screen.findViewById(R.id.poi_info);
		waitUntil(() -> list.getAdapter().getCount() > 0);
		list.performItemClick(null, 0, 0);
		idle(100);
	}

	@Test
	public void vehicleTypeShowsCapacity() throws Exception {
		MainActivity main = open(MainActivity.class);
		click(main, R.id.ll_layout3);
		idle(1000);
		assertEquals("2", text(main.getWindow().getDecorView(), R.id.tv_weight));
		assertEquals("6", text(main.getWindow().getDecorView(), R.id.tv_volume));
		assertEquals("3.2*1.6*1.8", text(main.getWindow().getDecorView(), R.id.tv_length));
		// not logged in: the order button asks for a login first
		click(main, R.id.rl_order_imma);
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void postGoodsFromMainScreen() throws Exception {
		logIn("13700000601");
		MainActivity main = open(MainActivity.class);
		idle(500);
		click(main, R.id.ll_layout2);
		idle(1000);
		click(main, R.id.rl_order_imma);
		Intent orderIntent = nextStarted(main);
		assertEquals(2, orderIntent.getIntExtra("car_type", 0));
		LocalDateTime opening = LocalDateTime.now();
		PerfectOrderActivity order = (PerfectOrderActivity) show(orderIntent);
		LocalDateTime opened = LocalDateTime.now();

		// start: by search, with the sender
		click(order, R.id.unstart_layout);
		Intent req = nextStarted(order);
		Activity place = show(req);
		searchAndPick(place, R.id.tv_address, "故宫");
		type(place, R.id.tv_order_name, "张三");
		type(place, R.id.tv_order_phone, "13800000001");
		click(place, R.id.rl_sure);
		hand(order, req, place);

		// end: by search, with the receiver
		click(order, R.id.unend_layout);
		req = nextStarted(order);
		place = show(req);
		searchAndPick(place, R.id.tv_address, "北京西站");
		type(place, R.id.tv_order_name, "李四");
		type(place, R.id.tv_order_phone, "13800000002");
		click(place, R.id.rl_sure);
		hand(order, req, place);
		waitUntil(() -> text(order.getWindow().getDecorView(), R.id.tv_distance).endsWith("公里"));

		// time: the second day, first slot
		click(order, R.id.drivertime);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) popup.getContentView().findViewById(R.id.wv_birth_year)).setCurrentItem(1);
		popup.getContentView().findViewById(R.id.timepopusuretext).performClick();

		click(order, R.id.move_layout);
		click(order, R.id.banyun_checkbox);
		click(order, R.id.genche_checkbox);
		click(order, R.id.drivermessage_layout);
		type(order, R.id.drivermessage_edit, "易碎品");
		click(order, R.id.perfectaddgoods);
		waitUntil(() -> nextStartedPeek(order) != null);
		Activity ok = show(nextStarted(order));
		assertEquals(PerfectOrderOkActivity.class, ok.getClass());
		// "see the quotes" opens the orders on the awaiting-quote tab
		click(ok, R.id.perfectorderokquote_text);
		Activity orders = show(nextStarted(ok));
		assertEquals(1, ((android.support.v4.view.ViewPager) orders.findViewById(R.id.orderpager)).getCurrentItem());

		Map<String, Object> good = backend.good(backend.lastGoodId());
		assertEquals("王府井百货大楼", good.get("now_name"));
		assertEquals("故宫博物院", good.get("from_name"));
		assertEquals("张三", good.get("from_username"));
		assertEquals("北京西站", good.get("to_name"));
		assertEquals("丰台区", good.get("to_districtname"));
		assertEquals("13800000002", good.get("to_mobile"));
		assertEquals("2", good.get("cartype"));
		assertEquals("3,1", good.get("append_service"));
		assertEquals("易碎品", good.get("remark"));
		assertEquals("0", good.get("status"));
		assertEquals("6.8", good.get("distance"));
		// the picker's second day at its first slot, 0:00, by the clock the screen read when it opened
		assertTrue(Arrays.asList(secondDay(opening), secondDay(opened)).contains(good.get("send_time")));
	}

	/** The picker's first day is today, or tomorrow from 23:30 on, when no slot is left today. */
	static String secondDay(LocalDateTime now) {
		LocalDate first = now.getHour() == 23 && now.getMinute() >= 30 ? now.toLocalDate().plusDays(1) : now.toLocalDate();
		return String.valueOf(first.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
	}

	// after 23:45 on a month's last day, the picker's days go on into the next month
	@Test
	public void timePickerAfterLastSlotOfMonth() {
		assertEquals("2027-2-2 0:00", pick(2027, 1, 31, 23, 50, R.id.wv_birth_year, 1));
		// confirmed as it opens, on the next month's first day
		assertEquals("2027-2-1 0:15", pick(2027, 1, 31, 23, 50, R.id.wv_birth_year));
	}

	/** Opens the picker at that clock, turns one wheel to each item in turn, confirms and gives the time sent. */
	static String pick(int year, int month, int day, int hour, int minute, int wheel, int... items) {
		View picker = new Timepopupwindow(year, month, day, hour, minute, new TextView(RuntimeEnvironment.getApplication()),
				RuntimeEnvironment.getApplication()).popup.getContentView();
		for (int item : items) {
			((WheelView) picker.findViewById(wheel)).setCurrentItem(item);
		}
		picker.findViewById(R.id.timepopusuretext).performClick();
		return PerfectOrderActivity.datetimeser;
	}

	// the picker offers the coming slots only, on their own dates
	@Test
	public void timePickerOffersTheComingSlots() {
		// from 23:30 the first date is tomorrow, as it opens and after turning away and back
		assertEquals("2027-3-11 0:00", pick(2027, 3, 10, 23, 35, R.id.wv_birth_year));
		assertEquals("2027-3-12 0:00", pick(2027, 3, 10, 23, 35, R.id.wv_birth_year, 1, 0, 1));
		assertEquals("2027-3-11 23:00", pick(2027, 3, 10, 23, 35, R.id.wv_birth_hour, 23));
		// the dates go on into January of the next year
		assertEquals("2027-1-1 0:00", pick(2026, 12, 30, 10, 20, R.id.wv_birth_year, 2));
		// back on the first hour the past quarters stay out, also when the dates cross into a next month
		assertEquals("2027-1-30 10:45", pick(2027, 1, 30, 10, 20, R.id.wv_birth_hour, 1, 0));
	}

	// the form's first time is the next hour at the current quarter, into the next year on new year's eve
	@Test
	public void orderFormStartsAtTheNextHour() {
		PerfectOrderActivity order = open(PerfectOrderActivity.class);
		ReflectionHelpers.callInstanceMethod(order, "timeset", ClassParameter.from(String.class, "2026-3-5 9:05"));
		assertEquals("2026-3-5 10:0", PerfectOrderActivity.datetimeser);
		ReflectionHelpers.callInstanceMethod(order, "timeset", ClassParameter.from(String.class, "2026-12-31 23:20"));
		assertEquals("2027-1-1 0:15", PerfectOrderActivity.datetimeser);
	}

	@Test
	public void submitIsRefusedUntilBothPlacesAreChosen() throws Exception {
		logIn("13700000701");
		String before = backend.lastGoodId();
		PerfectOrderActivity order = open(PerfectOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				PerfectOrderActivity.class).putExtra("city", "北京市").putExtra("citycode_now", "131"));
		click(order, R.id.perfectaddgoods);
		assertEquals("请先选择起始地", ShadowToast.getTextOfLatestToast());

		// the place screen checks the place, the sender's name, then the phone
		click(order, R.id.start_layout);
		Intent req = nextStarted(order);
		Activity place = show(req);
		click(place, R.id.rl_sure);
		assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
		searchAndPick(place, R.id.tv_address, "天安门");
		click(place, R.id.rl_sure);
		assertEquals("请输入发货人姓名", ShadowToast.getTextOfLatestToast());
		type(place, R.id.tv_order_name, "吴十");
		click(place, R.id.rl_sure);
		assertEquals("请输入联系人电话", ShadowToast.getTextOfLatestToast());
		type(place, R.id.tv_order_phone, "13800000010");
		click(place, R.id.rl_sure);
		hand(order, req, place);

		// the note keeps at most 120 characters: a 121st typed at the end is taken back
		click(order, R.id.drivermessage_layout);
		android.widget.EditText note = order.findViewById(R.id.drivermessage_edit);
		note.setText(new String(new char[120]).replace('\0', '货'));
		note.setSelection(120);
		note.getText().append("多");
		assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
		assertEquals(120, note.length());

		click(order, R.id.perfectaddgoods);
		assertEquals("请先选择目的地", ShadowToast.getTextOfLatestToast());
		idle(500);
		assertEquals(before, backend.lastGoodId());
		assertNull(nextStarted(order));
	}

	static Intent nextStartedPeek(Activity a) {
		return shadowOf(a).peekNextStartedActivity();
	}
}
