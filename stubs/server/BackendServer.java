// Stand-in for the app's backend (the server behind NdjContants.PREFIX): a small in-memory server on
// 127.0.0.1 that dispatches on the "s" parameter and answers {"status","info","data"} computed from its
// state. SMS codes are printed, not sent. The drivers' side (another app) is a set of Java calls.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

public class BackendServer {

	/** One stored row: string fields by JSON key; s() gives "" for a missing key. */
	public static class Rec extends LinkedHashMap<String, String> {
		public String s(String key) {
			String v = get(key);
			return v == null ? "" : v;
		}
	}

	/** The seed data file, stubs/server/seed.json. */
	static class Seed {
		Rec version;
		List<Rec> cities;
		List<Rec> drivers;
		List<Rec> evaluations;
	}

	// CityHeadBean's keys: A..Z without I, O and V
	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N",
			"P", "Q", "R", "S", "T", "U", "W", "X", "Y", "Z"};
	private static final String[] ORDER_KEYS = {"order_id", "driver_uid", "offer_price", "offer_create_time",
			"order_status", "selected_status", "offer_selected_time", "pay_freight_price", "pay_safe_price",
			"pay_pack_price", "order_price", "pay_real_price", "pickup_time", "confirm_time", "finished_time",
			"appraise_time"};
	private static final String[] LOC_KEYS = {"lat", "lng", "name", "address", "citycode", "districtname",
			"username", "mobile"};
	private static final String[] UPDATABLE = {"petname", "sex", "ages", "headpic"};
	// the vehicle types by code, 1 to 5, named as the main screen names them
	private static final String[] CAR_TYPES = {"微面包", "中面包", "小板车", "大板车", "箱车"};
	private static final int PAGE_SIZE = 10;
	private static final double NEARBY_KM = 50;

	private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private final Random random = new Random();
	private final NanoHTTPD http;

	private Rec version;
	private final List<Rec> cities, drivers, evaluations;
	private final List<Rec> users = new ArrayList<>(), sessions = new ArrayList<>(), addresses = new ArrayList<>();
	private final List<Rec> goods = new ArrayList<>(), orders = new ArrayList<>(), notifies = new ArrayList<>();
	private final List<Rec> account = new ArrayList<>(), points = new ArrayList<>(), payOrders = new ArrayList<>();
	private final List<Rec> feedback = new ArrayList<>();
	private final Map<String, Rec> sms = new LinkedHashMap<>();
	private int nextUid = 10001, nextGood = 1, nextOrder = 1, nextAddress = 1, nextNotify = 1, nextPay = 1;

	private BackendServer() {
		Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/server/seed.json"),
				java.nio.charset.StandardCharsets.UTF_8);
		Seed seed = gson.fromJson(in, Seed.class);
		version = seed.version;
		cities = seed.cities;
		drivers = seed.drivers;
		evaluations = new ArrayList<>(seed.evaluations);
		http = new NanoHTTPD("127.0.0.1", 0) {
			@Override
			public Response serve(IHTTPSession session) {
				return answer(session);
			}
		};
	}

	/** Starts a backend with the seed data on a free port of 127.0.0.1. */
	public static BackendServer start() {
		BackendServer b = new BackendServer();
		try {
			b.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return b;
	}

	/** The value for NdjContants.PREFIX (system property ndj.prefix). */
	public String prefix() {
		return "http://127.0.0.1:" + http.getListeningPort() + "/api.php?s=/";
	}

	public void stop() {
		http.stop();
	}

	private NanoHTTPD.Response answer(NanoHTTPD.IHTTPSession session) {
		Map<String, String> p = new HashMap<>();
		try {
			if (session.getMethod() == NanoHTTPD.Method.POST) {
				session.parseBody(new HashMap<String, String>());
			}
		} catch (Exception e) {
			// an unreadable body leaves only the query parameters
		}
		p.putAll(session.getParms());
		String s = p.containsKey("s") ? p.get("s").replaceFirst("^/+", "") : "";
		Map<String, Object> res;
		synchronized (this) {
			res = route(s, p);
		}
		return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json; charset=UTF-8",
				gson.toJson(res));
	}

	private Map<String, Object> route(String s, Map<String, String> p) {
		switch (s) {
		case "Oauth/getRegMobileCode": return sendCode(p, "register");
		case "Oauth/getFORMobileCode": return sendCode(p, "forgot");
		case "Oauth/register": return register(p);
		case "Oauth/authorize": return authorize(p);
		case "Oauth/setResetPwd": return resetPwd(p);
		case "Public/checkVersion": return checkVersion(p);
		case "Public/getCityList": return cityList();
		case "Public/getDateTime": return ok("获取成功", map("now_date",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
		case "UserOwner/getNearbyDriver": return nearbyDriver(p);
		case "User/logout": return logout(p);
		}
		Rec u = loggedIn(p);
		if (u == null) {
			return res("9995", "登录已失效,请重新登录", null);
		}
		switch (s) {
		case "User/getUserInfo": return ok("获取成功", profile(u));
		case "User/setUpdateInfo": return updateInfo(u, p);
		case "User/setNewPassword": return newPassword(u, p);
		case "User/setComment": return comment(u, p);
		case "User/getUserMoneyPoints": return ok("获取成功", map("user_money", u.s("user_money"), "user_points", u.s("user_points")));
		case "User/getNotifyList": return notifyList(u, p);
		case "User/setNotifyReaded": return notifyRead(u, p);
		case "UserOwner/getUserAddressList": return ok("获取成功", addressesOf(u));
		case "UserOwner/saveUserAddress": return saveAddress(u, p);
		case "UserOwner/delUserAddress": return delAddress(u, p);
		case "UserOwner/addGood": return addGood(u, p);
		case "UserOwner/getGoodListByOffer": return ok("获取成功", paged(goodRows(u, "0", "-1"), p.get("page")));
		case "UserOwner/getGoodListByWillOrder": return ok("获取成功", paged(goodRows(u, "1"), p.get("page")));
		case "UserOwner/getGoodListByOrdering": return ok("获取成功", paged(goodRows(u, "2"), p.get("page")));
		case "UserOwner/getGoodListByOrdered": return ok("获取成功", paged(goodRows(u, "3"), p.get("page")));
		case "UserOwner/getGoodList": return ok("获取成功", paged(goodRows(u), p.get("page")));
		case "UserOwner/getGoodInfo": return goodInfo(u, p);
		case "UserOwner/getGoodOfferList": return offerList(u, p);
		case "UserOwner/setSelectDriver": return selectDriver(u, p);
		case "UserOwner/setCancleGood": return cancelGood(u, p);
		case "UserOwner/deleteGood": return deleteGood(u, p);
		case "UserOwner/setCancleGoodOrder": return cancelOrder(u, p);
		case "UserOwner/setGoodOrderAppr": return appraise(u, p);
		case "UserOwner/getUserDriverBaseInfo": return driverBaseInfo(p);
		case "UserOwner/getUserDriverInfo": return driverInfo(p);
		case "UserOwner/getFollowList": return followList(u);
		case "UserOwner/getUserAccountList": return ok("获取成功", map("user_money", u.s("user_money"),
				"accountlist", paged(newestFirst(account, u), p.get("page"))));
		case "UserOwner/gid": return ok("获取成功", paged(newestFirst(points, u), p.get("page")));
		case "Pay/doBalPay": return balPay(u, p);
		case "Pay/getReChargeSign": return rechargeSign(u, p);
		case "Pay/getPayOrderStatus": return payOrderStatus(u, p);
		}
		return res("9000", "接口不存在", null);
	}

	// ---- Oauth and Public ----

	private Map<String, Object> sendCode(Map<String, String> p, String purpose) {
		String mobile = param(p, "mobile");
		if (!mobile.matches("1\\d{10}")) {
			return fail("请输入正确的手机号");
		}
		boolean known = find(users, "mobile", mobile) != null;
		if (purpose.equals("register") && known) {
			return fail("该手机号已注册");
		}
		if (purpose.equals("forgot") && !known) {
			return fail("该手机号未注册");
		}
		long now = System.currentTimeMillis() / 1000;
		Rec old = sms.get(purpose + ":" + mobile);
		if (old != null) {
			long left = 60 - (now - Long.parseLong(old.s("sent_at")));
			if (left > 0) {
				return res("1005", "请在" + left + "秒后重试", map("retime", (int) left));
			}
		}
		String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
		sms.remove(purpose + ":" + mobile);
		sms.put(purpose + ":" + mobile, rec("mobile", mobile, "purpose", purpose, "code", code, "sent_at", "" + now));
		System.out.println("[sms] " + mobile + " " + purpose + " code: " + code);
		return ok("验证码发送成功", null);
	}

	// true when code is the one last sent to mobile for purpose; a used code is dropped
	private boolean useCode(String purpose, String mobile, String code) {
		Rec r = sms.get(purpose + ":" + mobile);
		if (r == null || code.isEmpty() || !r.s("code").equals(code)) {
			return false;
		}
		r.put("code", "");
		return true;
	}

	private Map<String, Object> register(Map<String, String> p) {
		String mobile = param(p, "mobile"), password = param(p, "password");
		if (!mobile.matches("1\\d{10}")) {
			return fail("请输入正确的手机号");
		}
		if (find(users, "mobile", mobile) != null) {
			return fail("该手机号已注册");
		}
		if (password.isEmpty()) {
			return fail("请输入密码");
		}
		if (!useCode("register", mobile, param(p, "code"))) {
			return fail("验证码错误");
		}
		users.add(rec("uid", "" + nextUid++, "mobile", mobile, "username", mobile, "password", password,
				"petname", mobile, "sex", "", "ages", "", "headpic", "", "user_money", "0.00", "user_points", "0",
				"phoneinfo", "", "create_time", now()));
		return ok("注册成功", null);
	}

	private Map<String, Object> authorize(Map<String, String> p) {
		Rec u = find(users, "mobile", param(p, "mobile"));
		if (u == null) {
			return fail("该手机号未注册");
		}
		if (!u.s("password").equals(param(p, "password"))) {
			return fail("密码错误");
		}
		u.put("phoneinfo", param(p, "phoneinfo"));
		// one session per user: an older login is kicked (its token then gets 9995)
		for (Iterator<Rec> it = sessions.iterator(); it.hasNext(); ) {
			if (it.next().s("uid").equals(u.s("uid"))) {
				it.remove();
			}
		}
		Rec session = rec("auth_token", hex(16), "auth_token_secret", hex(16), "uid", u.s("uid"), "create_time", now());
		sessions.add(session);
		Map<String, Object> data = profile(u);
		data.put("auth_token", session.s("auth_token"));
		data.put("auth_token_secret", session.s("auth_token_secret"));
		return ok("登录成功", data);
	}

	private Map<String, Object> resetPwd(Map<String, String> p) {
		String mobile = param(p, "mobile"), password = param(p, "password");
		Rec u = find(users, "mobile", mobile);
		if (u == null) {
			return fail("该手机号未注册");
		}
		if (password.isEmpty()) {
			return fail("请输入新密码");
		}
		if (!useCode("forgot", mobile, param(p, "code"))) {
			return fail("验证码错误");
		}
		u.put("password", password);
		return ok("密码重置成功", null);
	}

	private Map<String, Object> checkVersion(Map<String, String> p) {
		String latest = "V" + version.s("name");
		Map<String, Object> data = map("version", latest, "force", version.s("force"));
		if (latest.equals(param(p, "version"))) {
			return ok("已经是最新版本", data);
		}
		return res("1002", "发现新版本" + latest + "," + version.s("desc"), data);
	}

	private Map<String, Object> cityList() {
		Map<String, Object> data = new LinkedHashMap<>();
		for (String l : LETTERS) {
			List<Object> group = new ArrayList<>();
			for (Rec c : cities) {
				if (c.s("letter").equals(l)) {
					group.add(map("region_name", c.s("region_name"), "baidu_citycode", c.s("baidu_citycode")));
				}
			}
			data.put(l, group);
		}
		return ok("获取成功", data);
	}

	private Map<String, Object> nearbyDriver(Map<String, String> p) {
		double lat, lng;
		try {
			Rec pos = gson.fromJson(param(p, "locpos"), Rec.class);
			lat = Double.parseDouble(pos.s("lat"));
			lng = Double.parseDouble(pos.s("lng"));
		} catch (Exception e) {
			return fail("位置信息错误");
		}
		List<Object> list = new ArrayList<>();
		for (Rec d : drivers) {
			if (km(lat, lng, Double.parseDouble(d.s("lat")), Double.parseDouble(d.s("lng"))) <= NEARBY_KM) {
				list.add(map("driver_uid", d.s("driver_uid"), "lat", d.s("lat"), "lng", d.s("lng"),
						"heading", d.s("heading"), "cartype", d.s("cartype")));
			}
		}
		return ok("获取成功", list);
	}

	private Map<String, Object> logout(Map<String, String> p) {
		Rec session = find(sessions, "auth_token", param(p, "auth_token"));
		sessions.remove(session);
		return ok("退出成功", null);
	}

	// ---- User ----

	private Map<String, Object> updateInfo(Rec u, Map<String, String> p) {
		String field = param(p, "field"), value = param(p, "value");
		if (!Arrays.asList(UPDATABLE).contains(field)) {
			return fail("不能修改该项");
		}
		if (value.isEmpty()) {
			return fail("内容不能为空");
		}
		u.put(field, value);
		return ok("修改成功", map(field, value));
	}

	private Map<String, Object> newPassword(Rec u, Map<String, String> p) {
		if (!u.s("password").equals(param(p, "oldpwd"))) {
			return fail("原密码错误");
		}
		if (param(p, "newpwd").isEmpty()) {
			return fail("请输入新密码");
		}
		// the session stays valid: the client logs out with it right after
		u.put("password", param(p, "newpwd"));
		return ok("密码修改成功,请重新登录", null);
	}

	private Map<String, Object> comment(Rec u, Map<String, String> p) {
		if (param(p, "comment").isEmpty()) {
			return fail("请输入反馈内容");
		}
		feedback.add(rec("uid", u.s("uid"), "comment", param(p, "comment"), "create_time", now()));
		return ok("感谢您的反馈", null);
	}

	private Map<String, Object> notifyList(Rec u, Map<String, String> p) {
		List<Object> rows = new ArrayList<>();
		for (Rec n : newestFirst(notifies, u)) {
			rows.add(map("notify_id", n.s("notify_id"), "name", n.s("name"), "title", n.s("title"),
					"content", n.s("content"), "key_values", map("good_id", n.s("good_id")),
					"create_time", n.s("create_time"), "is_read", n.s("is_read")));
		}
		return ok("获取成功", paged(rows, p.get("page")));
	}

	private Map<String, Object> notifyRead(Rec u, Map<String, String> p) {
		Rec n = find(notifies, "notify_id", param(p, "notify_id"));
		if (n == null || !n.s("uid").equals(u.s("uid"))) {
			return fail("消息不存在");
		}
		n.put("is_read", "1");
		return ok("操作成功", null);
	}

	// ---- addresses ----

	private List<Object> addressesOf(Rec u) {
		List<Object> list = new ArrayList<>();
		for (Rec a : addresses) {
			if (a.s("uid").equals(u.s("uid"))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(a);
				row.remove("uid");
				list.add(row);
			}
		}
		return list;
	}

	private Map<String, Object> saveAddress(Rec u, Map<String, String> p) {
		Rec in;
		try {
			in = gson.fromJson(param(p, "save_data"), Rec.class);
		} catch (Exception e) {
			in = null;
		}
		if (in == null) {
			return fail("地址信息错误");
		}
		// an edit names the address it replaces
		Rec old = find(addresses, "address_id", in.s("address_id"));
		boolean edit = old != null && old.s("uid").equals(u.s("uid"));
		Rec a = rec("address_id", edit ? old.s("address_id") : "" + nextAddress++, "uid", u.s("uid"));
		for (String k : new String[] {"site_lat", "site_lng", "site_name", "site_address", "site_citycode",
				"site_districtname", "contactsname", "contactsmobile"}) {
			a.put(k, clean(in.s(k)));
		}
		Rec city = find(cities, "baidu_citycode", a.s("site_citycode"));
		a.put("site_province", city == null ? "" : city.s("province"));
		a.put("site_city", city == null ? "" : city.s("region_name"));
		if (edit) {
			addresses.set(addresses.indexOf(old), a);
		} else {
			addresses.add(a);
		}
		return ok(edit ? "修改成功" : "添加成功", addressesOf(u));
	}

	private Map<String, Object> delAddress(Rec u, Map<String, String> p) {
		List<String> ids = Arrays.asList(param(p, "address_ids").split(","));
		for (Iterator<Rec> it = addresses.iterator(); it.hasNext(); ) {
			Rec a = it.next();
			if (a.s("uid").equals(u.s("uid")) && ids.contains(a.s("address_id"))) {
				it.remove();
			}
		}
		return ok("删除成功", addressesOf(u));
	}

	// ---- goods and their orders (driver quotes) ----

	private Map<String, Object> addGood(Rec u, Map<String, String> p) {
		Rec g = rec("good_id", "" + nextGood, "uid", u.s("uid"), "status", "0", "deleted", "0", "create_time", now(),
				"send_time", param(p, "send_time"), "cartype", param(p, "cartype"), "distance", "0",
				"append_service", param(p, "append_service"), "remark", param(p, "remark"), "view", "0",
				"offer", "0", "order_id", "", "cancel_reason", "");
		for (String prefix : new String[] {"now", "from", "to"}) {
			Rec loc;
			try {
				loc = gson.fromJson(param(p, prefix + "_location"), Rec.class);
			} catch (Exception e) {
				loc = null;
			}
			for (String k : LOC_KEYS) {
				if (!prefix.equals("now") || !k.equals("username") && !k.equals("mobile")) {
					g.put(prefix + "_" + k, loc == null ? "" : clean(loc.s(prefix + "_" + k)));
				}
			}
			Rec city = find(cities, "baidu_citycode", g.s(prefix + "_citycode"));
			g.put(prefix + "_city", city == null ? "" : city.s("region_name"));
			g.put(prefix + "_province", city == null ? "" : city.s("province"));
		}
		if (!isNumber(g.s("from_lat")) || !isNumber(g.s("from_lng")) || !isNumber(g.s("to_lat")) || !isNumber(g.s("to_lng"))) {
			return fail("请选择发货地和收货地");
		}
		if (!g.s("cartype").matches("[1-5]")) {
			return fail("请选择车型");
		}
		if (!g.s("send_time").matches("\\d{1,10}")) {
			return fail("请选择用车时间");
		}
		// "12.3公里" is stored as the number only; the detail screen adds the unit
		Matcher m = Pattern.compile("\\d*\\.?\\d+").matcher(param(p, "distance"));
		if (m.find()) {
			g.put("distance", new BigDecimal(m.group()).toPlainString());
		}
		nextGood++;
		goods.add(g);
		return ok("发货成功", map("good_id", g.s("good_id")));
	}

	// the user's listed goods, newest first, with any of the statuses (all when none given)
	private List<Object> goodRows(Rec u, String... statuses) {
		List<Object> rows = new ArrayList<>();
		for (int i = goods.size() - 1; i >= 0; i--) {
			Rec g = goods.get(i);
			if (g.s("uid").equals(u.s("uid")) && g.s("deleted").equals("0")
					&& (statuses.length == 0 || Arrays.asList(statuses).contains(g.s("status")))) {
				rows.add(goodRow(g));
			}
		}
		return rows;
	}

	// a good joined with its selected order ("" for the order's fields before selection)
	private Map<String, Object> goodRow(Rec g) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(g);
		Rec o = find(orders, "order_id", g.s("order_id"));
		for (String k : ORDER_KEYS) {
			row.put(k, o == null ? "" : o.s(k));
		}
		return row;
	}

	// the caller's own, not deleted good named by the good_id param
	private Rec myGood(Rec u, Map<String, String> p) {
		Rec g = find(goods, "good_id", param(p, "good_id"));
		return g != null && g.s("uid").equals(u.s("uid")) && g.s("deleted").equals("0") ? g : null;
	}

	private Map<String, Object> goodInfo(Rec u, Map<String, String> p) {
		Rec g = myGood(u, p);
		if (g == null) {
			return fail("运单不存在");
		}
		Map<String, Object> data = goodRow(g);
		Rec o = find(orders, "order_id", g.s("order_id"));
		data.put("driverinfo", o == null ? null : driverInfoOf(find(drivers, "driver_uid", o.s("driver_uid"))));
		data.put("orderinfo", o == null ? null : new LinkedHashMap<String, Object>(o));
		return ok("获取成功", data);
	}

	private Map<String, Object> offerList(Rec u, Map<String, String> p) {
		Rec g = myGood(u, p);
		if (g == null) {
			return fail("运单不存在");
		}
		List<Object> rows = new ArrayList<>();
		for (Rec o : orders) {
			if (o.s("good_id").equals(g.s("good_id"))) {
				Rec d = find(drivers, "driver_uid", o.s("driver_uid"));
				Map<String, Object> row = new LinkedHashMap<String, Object>(o);
				row.put("driver_realname", d.s("personal_name"));
				row.put("driver_headpic", d.s("headpic"));
				row.put("score", score(d));
				row.put("order", "" + completed(d));
				rows.add(row);
			}
		}
		return ok("获取成功", map("status", g.s("status"), "offerlist", paged(rows, p.get("page"))));
	}

	private Map<String, Object> selectDriver(Rec u, Map<String, String> p) {
		Rec g = myGood(u, p);
		Rec o = find(orders, "order_id", param(p, "order_id"));
		if (g == null || o == null || !o.s("good_id").equals(g.s("good_id"))) {
			return fail("报价不存在");
		}
		if (!g.s("status").equals("0") || !o.s("order_status").equals("0")) {
			return fail("该运单已不能选择司机");
		}
		g.put("status", "1");
		g.put("order_id", o.s("order_id"));
		for (Rec other : orders) {
			if (other.s("good_id").equals(g.s("good_id")) && other != o) {
				other.put("order_status", "-1");
			}
		}
		BigDecimal freight = new BigDecimal(o.s("offer_price"));
		o.put("order_status", "1");
		o.put("selected_status", "-1");
		o.put("offer_selected_time", now());
		o.put("pay_freight_price", money(freight));
		o.put("pay_safe_price", "0.00");
		o.put("pay_pack_price", "0.00");
		o.put("order_price", money(freight));
		o.put("pay_real_price", money(freight));
		return ok("选择司机成功", null);
	}

	private Map<String, Object> cancelGood(Rec u, Map<String, String> p) {
		Rec g = myGood(u, p);
		if (g == null) {
			return fail("运单不存在");
		}
		if (!g.s("status").equals("0")) {
			return fail("该运单已不能取消发货");
		}
		g.put("status", "-1");
		for (Rec o : orders) {
			if (o.s("good_id").equals(g.s("good_id"))) {
				o.put("order_status", "-1");
			}
		}
		return ok("取消发货成功", null);
	}

	private Map<String, Object> deleteGood(Rec u, Map<String, String> p) {
		Rec g = myGood(u, p);
		if (g == null) {
			return fail("运单不存在");
		}
		if (!Arrays.asList("-1", "-2", "3", "4").contains(g.s("status"))) {
			return fail("进行中的运单不能删除");
		}
		g.put("deleted", "1");
		return ok("删除成功", null);
	}

	private Map<String, Object> cancelOrder(Rec u, Map<String, String> p) {
		Rec g = myGood(u, p);
		if (g == null) {
			return fail("运单不存在");
		}
		if (!g.s("status").equals("1") || p.containsKey("order_id") && !g.s("order_id").equals(param(p, "order_id"))) {
			return fail("该订单已不能取消");
		}
		g.put("status", "-2");
		g.put("cancel_reason", param(p, "reason"));
		find(orders, "order_id", g.s("order_id")).put("order_status", "-1");
		return ok("订单已取消", null);
	}

	private Map<String, Object> appraise(Rec u, Map<String, String> p) {
		Rec g = myGood(u, p);
		if (g == null || !g.s("order_id").equals(param(p, "order_id"))) {
			return fail("订单不存在");
		}
		if (!g.s("status").equals("3")) {
			return fail("该订单不能评价");
		}
		float score;
		try {
			score = Float.parseFloat(param(p, "score"));
		} catch (NumberFormatException e) {
			score = -1;
		}
		if (score < 0 || score > 5) {
			return fail("请选择评分");
		}
		Rec o = find(orders, "order_id", g.s("order_id"));
		evaluations.add(rec("driver_uid", o.s("driver_uid"), "uid", u.s("uid"), "order_id", o.s("order_id"),
				"good_id", g.s("good_id"), "score", "" + score, "comment", param(p, "comment"), "create_time", now()));
		g.put("status", "4");
		o.put("order_status", "4");
		o.put("appraise_time", now());
		return ok("评价成功", null);
	}

	// ---- drivers ----

	private Map<String, Object> driverInfoOf(Rec d) {
		return map("uid", d.s("driver_uid"), "mobile", d.s("mobile"), "personal_name", d.s("personal_name"),
				"car_plate", d.s("car_plate"), "cartype", d.s("cartype"), "score", Float.valueOf(score(d)),
				"headpic", d.s("headpic"));
	}

	private Map<String, Object> driverBaseInfo(Map<String, String> p) {
		Rec d = find(drivers, "driver_uid", param(p, "driver_uid"));
		return d == null ? fail("司机不存在") : ok("获取成功", driverInfoOf(d));
	}

	private Map<String, Object> driverInfo(Map<String, String> p) {
		Rec d = find(drivers, "driver_uid", param(p, "driver_uid"));
		if (d == null) {
			return fail("司机不存在");
		}
		List<Object> apprlist = new ArrayList<>();
		for (int i = evaluations.size() - 1; i >= 0; i--) {
			Rec e = evaluations.get(i);
			if (e.s("driver_uid").equals(d.s("driver_uid"))) {
				apprlist.add(map("create_time", e.s("create_time"), "comment", e.s("comment"), "score", e.s("score")));
			}
		}
		Map<String, Object> data = driverInfoOf(d);
		data.put("score", score(d));
		data.put("order", "" + completed(d));
		data.put("apprlist", apprlist);
		return ok("获取成功", data);
	}

	// 常用司机: the drivers who carried this user's goods, with their vehicle type's name
	private Map<String, Object> followList(Rec u) {
		List<Object> list = new ArrayList<>();
		List<String> seen = new ArrayList<>();
		for (Rec g : goods) {
			Rec o = find(orders, "order_id", g.s("order_id"));
			if (g.s("uid").equals(u.s("uid")) && o != null && !seen.contains(o.s("driver_uid"))
					&& Arrays.asList("2", "3", "4").contains(g.s("status"))) {
				seen.add(o.s("driver_uid"));
				Map<String, Object> row = driverInfoOf(find(drivers, "driver_uid", o.s("driver_uid")));
				row.put("driver_uid", o.s("driver_uid"));
				row.put("cartype", CAR_TYPES[Integer.parseInt((String) row.get("cartype")) - 1]);
				list.add(row);
			}
		}
		return ok("获取成功", list);
	}

	// average of the driver's evaluations, one decimal
	private String score(Rec d) {
		float sum = 0;
		int n = 0;
		for (Rec e : evaluations) {
			if (e.s("driver_uid").equals(d.s("driver_uid"))) {
				sum += Float.parseFloat(e.s("score"));
				n++;
			}
		}
		return String.format(Locale.US, "%.1f", n == 0 ? 0f : sum / n);
	}

	// completed orders: the seeded count plus the goods delivered here
	private int completed(Rec d) {
		int n = Integer.parseInt(d.s("orders"));
		for (Rec o : orders) {
			if (o.s("driver_uid").equals(d.s("driver_uid")) && !o.s("confirm_time").isEmpty()) {
				n++;
			}
		}
		return n;
	}

	// ---- money ----

	private Map<String, Object> balPay(Rec u, Map<String, String> p) {
		Rec o = find(orders, "order_id", param(p, "order_id"));
		Rec g = o == null ? null : find(goods, "good_id", o.s("good_id"));
		if (g == null || !g.s("uid").equals(u.s("uid")) || !g.s("order_id").equals(o.s("order_id"))
				|| !g.s("status").equals("1")) {
			return fail("该订单不能支付");
		}
		if (new BigDecimal(u.s("user_money")).compareTo(new BigDecimal(o.s("pay_freight_price"))) < 0) {
			return fail("余额不足,请先充值");
		}
		payGood(u, g, o);
		return ok("支付成功", map("user_money", u.s("user_money")));
	}

	// takes the freight from the balance and puts the good on its way
	private void payGood(Rec u, Rec g, Rec o) {
		BigDecimal freight = new BigDecimal(o.s("pay_freight_price"));
		ledger(u, freight.negate(), "3", "支付运费(运单" + g.s("good_id") + ")");
		int earned = freight.intValue();
		u.put("user_points", "" + (Integer.parseInt(u.s("user_points")) + earned));
		points.add(rec("uid", u.s("uid"), "change_points", "+" + earned, "change_type", "1",
				"create_desc", "支付运费获得积分", "create_time", now()));
		o.put("pay_real_price", o.s("order_price"));
		o.put("pickup_time", now());
		o.put("order_status", "2");
		g.put("status", "2");
	}

	private void ledger(Rec u, BigDecimal change, String type, String desc) {
		u.put("user_money", money(new BigDecimal(u.s("user_money")).add(change)));
		account.add(rec("uid", u.s("uid"), "change_user_money", (change.signum() < 0 ? "" : "+") + money(change),
				"change_type", type, "create_desc", desc, "create_time", now()));
	}

	private Map<String, Object> rechargeSign(Rec u, Map<String, String> p) {
		BigDecimal fee;
		try {
			fee = new BigDecimal(param(p, "NDJtotal_fee"));
		} catch (NumberFormatException e) {
			fee = BigDecimal.ZERO;
		}
		if (fee.signum() <= 0) {
			return fail("请输入正确的金额");
		}
		String no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + (nextPay++);
		payOrders.add(rec("out_trade_no", no, "uid", u.s("uid"), "total_fee", money(fee), "status", "0", "create_time", now()));
		// an order string in the payment SDK's key="value"&... form; the sign is a digest, not a merchant key
		String content = "out_trade_no=\"" + no + "\"&subject=\"支付\"&body=\"支付" + money(fee) + "元\"&total_fee=\""
				+ money(fee) + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		return ok("获取成功", map("mysign", content + "&sign=\"" + sha1(content) + "\"&sign_type=\"SHA1\""));
	}

	private Map<String, Object> payOrderStatus(Rec u, Map<String, String> p) {
		String sync = param(p, "syncnotify");
		Matcher m = Pattern.compile("out_trade_no=\"?(\\w+)").matcher(sync);
		Rec pay = m.find() ? find(payOrders, "out_trade_no", m.group(1)) : null;
		if (pay == null || !pay.s("uid").equals(u.s("uid"))) {
			return fail("支付订单不存在");
		}
		if (pay.s("status").equals("0") && Pattern.compile("success=\"?true").matcher(sync).find()) {
			pay.put("status", "1");
			BigDecimal fee = new BigDecimal(pay.s("total_fee"));
			ledger(u, fee, "1", "支付宝充值");
			// the request names no order: a waiting good of the user whose freight is exactly this
			// amount is taken as the one paid for
			for (Rec g : goods) {
				Rec o = find(orders, "order_id", g.s("order_id"));
				if (g.s("uid").equals(u.s("uid")) && g.s("status").equals("1") && o != null
						&& new BigDecimal(o.s("pay_freight_price")).compareTo(fee) == 0) {
					payGood(u, g, o);
					break;
				}
			}
		}
		if (!pay.s("status").equals("1")) {
			return fail("支付未完成");
		}
		return ok("支付成功", map("out_trade_no", pay.s("out_trade_no"), "total_fee", pay.s("total_fee"),
				"user_money", u.s("user_money")));
	}

	// ---- the drivers' side and test access (Java calls) ----

	/** A driver quotes a price for a waiting good; gives the new order (quote) id. */
	public synchronized String quote(String driverUid, String goodId, String price) {
		Rec d = find(drivers, "driver_uid", driverUid);
		Rec g = find(goods, "good_id", goodId);
		if (d == null || g == null || !g.s("status").equals("0")) {
			throw new IllegalStateException("no waiting good " + goodId + " for driver " + driverUid);
		}
		Rec o = rec("order_id", "" + nextOrder++, "good_id", goodId, "driver_uid", driverUid);
		for (String k : ORDER_KEYS) {
			if (!o.containsKey(k)) {
				o.put(k, "");
			}
		}
		o.put("offer_price", money(new BigDecimal(price)));
		o.put("offer_create_time", now());
		o.put("order_status", "0");
		o.put("selected_status", "0");
		orders.add(o);
		g.put("offer", "" + (Integer.parseInt(g.s("offer")) + 1));
		g.put("view", "" + (Integer.parseInt(g.s("view")) + 1));
		notifyUser(g, "offer_good", "司机报价", d.s("personal_name") + "为您的运单报价" + o.s("offer_price") + "元");
		return o.s("order_id");
	}

	/** The selected driver picks a paid good up at its start point. */
	public synchronized void pickUp(String driverUid, String goodId) {
		Rec g = carried(driverUid, goodId, "2");
		find(orders, "order_id", g.s("order_id")).put("pickup_time", now());
		moveDriver(driverUid, g.s("from_lat"), g.s("from_lng"));
		notifyUser(g, "pickup_good", "司机已接货", "您的运单" + goodId + "已由司机接货,正在派送");
	}

	/** The selected driver delivers a good: status 2 becomes 3 (收货成功). */
	public synchronized void deliver(String driverUid, String goodId) {
		Rec g = carried(driverUid, goodId, "2");
		Rec o = find(orders, "order_id", g.s("order_id"));
		o.put("confirm_time", now());
		o.put("finished_time", now());
		o.put("order_status", "3");
		g.put("status", "3");
		moveDriver(driverUid, g.s("to_lat"), g.s("to_lng"));
		notifyUser(g, "sign_good", "货物已签收", "您的运单" + goodId + "已送达,请评价司机");
	}

	/** Registers a shipper and logs it in through the routes; gives its auth_token and auth_token_secret. */
	@SuppressWarnings("unchecked")
	public synchronized String[] signUp(String mobile, String password) {
		Map<String, String> p = new HashMap<>();
		p.put("mobile", mobile);
		p.put("password", password);
		sendCode(p, "register");
		p.put("code", smsCode(mobile));
		register(p);
		Map<String, Object> data = (Map<String, Object>) authorize(p).get("data");
		return new String[] {(String) data.get("auth_token"), (String) data.get("auth_token_secret")};
	}

	/** Adds amount (yuan) to a shipper's balance, as an administrator's adjustment. */
	public synchronized void credit(String mobile, String amount) {
		ledger(find(users, "mobile", mobile), new BigDecimal(amount), "99", "管理员调节");
	}

	/** A good with its selected order's fields, or null. */
	public synchronized Map<String, Object> good(String goodId) {
		Rec g = find(goods, "good_id", goodId);
		return g == null ? null : goodRow(g);
	}

	/** The id of the good created last, or null. */
	public synchronized String lastGoodId() {
		return goods.isEmpty() ? null : goods.get(goods.size() - 1).s("good_id");
	}

	/** The user with that mobile (uid, petname, user_money, user_points ...), or null. */
	public synchronized Map<String, String> user(String mobile) {
		Rec u = find(users, "mobile", mobile);
		return u == null ? null : new LinkedHashMap<String, String>(u);
	}

	/** The code last sent to mobile, or null. */
	public synchronized String smsCode(String mobile) {
		String code = null;
		for (Rec r : sms.values()) {
			if (r.s("mobile").equals(mobile)) {
				code = r.s("code");
			}
		}
		return code;
	}

	/** Sets the latest version name (without "V") and its force flag ("1" forced). */
	public synchronized void setLatestVersion(String name, String force) {
		version.put("name", name);
		version.put("force", force);
	}

	private Rec carried(String driverUid, String goodId, String status) {
		Rec g = find(goods, "good_id", goodId);
		Rec o = g == null ? null : find(orders, "order_id", g.s("order_id"));
		if (o == null || !o.s("driver_uid").equals(driverUid) || !g.s("status").equals(status)) {
			throw new IllegalStateException("good " + goodId + " is not in status " + status + " with driver " + driverUid);
		}
		return g;
	}

	private void moveDriver(String driverUid, String lat, String lng) {
		Rec d = find(drivers, "driver_uid", driverUid);
		d.put("lat", lat);
		d.put("lng", lng);
	}

	private void notifyUser(Rec g, String name, String title, String content) {
		notifies.add(rec("notify_id", "" + nextNotify++, "uid", g.s("uid"), "name", name, "good_id", g.s("good_id"),
				"title", title, "content", content, "create_time", now(), "is_read", "0"));
	}

	// ---- helpers ----

	private Rec loggedIn(Map<String, String> p) {
		for (Rec s : sessions) {
			if (s.s("auth_token").equals(param(p, "auth_token")) && s.s("auth_token_secret").equals(param(p, "auth_token_secret"))) {
				return find(users, "uid", s.s("uid"));
			}
		}
		return null;
	}

	private static Map<String, Object> profile(Rec u) {
		return map("uid", u.s("uid"), "username", u.s("username"), "petname", u.s("petname"), "mobile", u.s("mobile"),
				"sex", u.s("sex"), "ages", u.s("ages"), "headpic", u.s("headpic"));
	}

	private static List<Rec> newestFirst(List<Rec> rows, Rec u) {
		List<Rec> list = new ArrayList<>();
		for (Rec r : rows) {
			if (r.s("uid").equals(u.s("uid"))) {
				list.add(r);
			}
		}
		Collections.reverse(list);
		return list;
	}

	// one page of rows: nowpage echoes the page asked for, data is [] past the end
	private static Map<String, Object> paged(List<?> rows, String pageParam) {
		int page;
		try {
			page = Math.max(1, Integer.parseInt(pageParam.trim()));
		} catch (Exception e) {
			page = 1;
		}
		int total = rows.size();
		int from = (int) Math.min(total, (long) (page - 1) * PAGE_SIZE), to = Math.min(total, from + PAGE_SIZE);
		return map("nowpage", page, "data", new ArrayList<Object>(rows.subList(from, to)), "count", "" + total,
				"totalpages", "" + (total + PAGE_SIZE - 1) / PAGE_SIZE, "totalrows", "" + total);
	}

	private static Rec find(List<Rec> rows, String key, String value) {
		for (Rec r : rows) {
			if (r.s(key).equals(value)) {
				return r;
			}
		}
		return null;
	}

	private static String param(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	private static String clean(String v) {
		return v.equals("null") ? "" : v;
	}

	private static boolean isNumber(String v) {
		try {
			Double.parseDouble(v);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String now() {
		return "" + System.currentTimeMillis() / 1000;
	}

	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private String hex(int bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes; i++) {
			sb.append(String.format("%02x", random.nextInt(256)));
		}
		return sb.toString();
	}

	private static String sha1(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Rec rec(String... kv) {
		Rec r = new Rec();
		for (int i = 0; i < kv.length; i += 2) {
			r.put(kv[i], kv[i + 1]);
		}
		return r;
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> res(String status, String info, Object data) {
		return map("status", status, "info", info, "data", data);
	}

	private static Map<String, Object> ok(String info, Object data) {
		return res("1000", info, data);
	}

	private static Map<String, Object> fail(String info) {
		return res("8888", info, null);
	}
}
