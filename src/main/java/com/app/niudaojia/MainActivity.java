/*
 * Runs the app's home screen: a map centred on the device's position, a sliding picker over five
 * vehicle choices, a side drawer of account entries, and a button that opens the order screen.
 * init wires the views, and initGPS starts the location client with mainFlag set. The next fix
 * centres the map and starts a reverse geocode. Its result draws the position marker and calls
 * requestService, which fetches nearby drivers and plots them; lifting a finger after a map drag
 * repeats that query for the new map centre. Login state is the ISLOGIN preference ("1" means
 * logged in), reread on every onResume to switch the drawer header.
 */
package com.app.niudaojia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.app.base.BaseActivity;
import com.app.bean.HeadBean;
import com.app.bean.LatlngBean;
import com.app.bean.ListHeadBean;
import com.app.bean.LoginBean;
import com.app.bean.NearByDriverBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.custom.MyDialog;
import com.app.tool.AnimateFirstDisplayListener;
import com.app.tool.HttpCilent;
import com.app.tool.SharedPreferencesUtil;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;
import com.app.tool.UtilsExit;
import com.app.widget.CircleImageView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class MainActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener, BDLocationListener {

	/**
	 * Static handle to the most recent instance, assigned in onCreate before init runs.
	 * getInstance returns null until then.
	 */
	public static MainActivity activity;
	private TextView titletext; // 中间文字标题
	private RelativeLayout titlebacklayout; // 返回键布局
	private RelativeLayout titlerightlayout; // 右键布局
	private RelativeLayout maintitle; // 头部布局
	private LinearLayout unlogin_layout;// 未登录状态布局
	private ImageView image_car;// 中间车辆显示图片
	private ImageView im_location, image_big, image_del;// 左下角返回我的位置
	private CircleImageView im_title_left;
	private CircleImageView im_circle;
	private View imgEntryView;
	private RelativeLayout rl_order_imma;

	private RelativeLayout layout1, layout2, layout3, layout4, layout5;
	private LinearLayout ll_layout1, ll_layout2, ll_layout3, ll_layout4, ll_layout5, ll_delete;
	private PopupWindow popupImage;
	private int nowNum = 1;
	/**
	 * True while ll_car_info is visible; each tap on mainimg_move flips it and plays the matching
	 * slide animation.
	 */
	private boolean ifShowPopup = false;
	private LinearLayout mainlayout_menu, mainimg_move;
	private TextView wei_mian_bao, zhong_mian_bao, xiang_che, xiao_ban_che, da_ban_che;

	private TextView tv_weight, tv_volume, tv_length;

	TranslateAnimation animationHidden;
	TranslateAnimation animationShow;

	/**
	 * Top padding in pixels that marks the selected vehicle label; every other label is reset to 0
	 * when a slide ends.
	 */
	int edge = 15;
	private LinearLayout ll_car_info;
	/**
	 * Slot 1 to 5 of the chosen vehicle, set when the slide animation ends and sent as the
	 * "car_type" extra. It starts at 1, matching the padding given to wei_mian_bao in init.
	 */
	private int carType = 1;

	RelativeLayout rl_persional_info;
	LinearLayout ll_item_1, ll_item_2, ll_item_3, ll_item_4, ll_item_5, ll_item_6;

	/**
	 * Coordinates of the last accepted fix as strings. They stay null until a fix arrives and are
	 * passed to the order screen as they are.
	 */
	private String lat_now, lng_now;
	private String address_now; // 省市县，也就是格式化的地址
	private String citycode_now;// 城市编码
	private String districtname_now; // 区县
	private String city; // 所在城市
	private String name_now; // 当前名称
	/**
	 * Cached ISLOGIN value, refreshed by viewShouldShow and by the order button; the drawer item
	 * branches compare it with "1".
	 */
	String islogin;

	private DrawerLayout menu;
	private TextView nickname, phone_num;
	private DrawerLayout mDrawerLayout;
	LinearLayout linearlayout1;

	boolean isFirstLoc = true; // 是否首次定位
	private MapView mMapView;
	private Marker currentPosition;
	private BaiduMap mBaiduMap;
	private UiSettings mUiSettings;

	LocationClient mLocClient;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BitmapDescriptor mCurrentMarker;
	GeoCoder mSearch = null; // 搜索模块

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	DisplayImageOptions options;
	DisplayImageOptions optionicn;
	/**
	 * Point sent as JSON in the nearby-driver query. Both a location fix and the map centre on
	 * touch-up overwrite it, so the last of the two wins.
	 */
	LatlngBean latlngBean = new LatlngBean();
	/**
	 * Gate for onReceiveLocation: it is set just before each mLocClient.start and cleared by the
	 * first callback that follows, so only one fix per start moves the map.
	 */
	private boolean mainFlag = false;

	MyDialog myDialog;

	/**
	 * Time of the last back press in milliseconds; the starting 0 makes the first press always
	 * show the hint.
	 */
	private Long backCode = 0L;

	public static MainActivity getInstance() {
		return activity;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Set before init so code reached during setup can already use getInstance.
		activity = this;

		// Avatar options with memory and disk caching, shared by every displayImage call here;
		// built before onResume first loads an avatar.
		optionicn = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

		init();
		// Runs after init and assigns mDrawerLayout, which the titlebacklayout click relies on.
		initDrawerLayout();
	}

	@SuppressLint("InflateParams")
	@Override
	public void init() {
		// The popup content is inflated once and reused every time initPopupImage shows it.
		imgEntryView = getLayoutInflater().inflate(R.layout.dialog_ad, null); // 加载自定义的布局文件
		image_big = (ImageView) imgEntryView.findViewById(R.id.im_bid_photo);
		image_del = (ImageView) imgEntryView.findViewById(R.id.im_delete);
		image_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disPopupImage();
			}
		});
		// Full-screen focusable popup; its delete button closes it through disPopupImage.
		popupImage = new PopupWindow(imgEntryView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		menu = (DrawerLayout) findViewById(R.id.mainlayout);
		mainlayout_menu = (LinearLayout) findViewById(R.id.mainlayout_menu);
		WindowManager window = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = window.getDefaultDisplay().getWidth();
		// The drawer panel takes three quarters of the screen width; for example, 1080 pixels
		// gives 1080 * 3 / 4 = 810.
		mainlayout_menu.getLayoutParams().width = screenWidth * 3 / 4;
		unlogin_layout = (LinearLayout) findViewById(R.id.unlogin_layout);
		unlogin_layout.setOnClickListener(this);

		maintitle = (RelativeLayout) findViewById(R.id.maintitle);
		titlebacklayout = (RelativeLayout) maintitle.findViewById(R.id.titlebacklayout);
		titlerightlayout = (RelativeLayout) maintitle.findViewById(R.id.titlerightlayout);
		titletext = (TextView) maintitle.findViewById(R.id.titletext);
		image_car = (ImageView) findViewById(R.id.image_car);

		im_location = (ImageView) findViewById(R.id.im_location);
		im_location.setOnClickListener(this);

		nickname = (TextView) findViewById(R.id.nickname);
		phone_num = (TextView) findViewById(R.id.phone_num);
		mainimg_move = (LinearLayout) findViewById(R.id.mainimg_move);
		mainimg_move.setOnClickListener(this);
		linearlayout1 = (LinearLayout) findViewById(R.id.linearlayout1);

		im_title_left = (CircleImageView) findViewById(R.id.im_title_left);
		im_circle = (CircleImageView) findViewById(R.id.im_circle);

		ll_layout1 = (LinearLayout) findViewById(R.id.ll_layout1);
		ll_layout2 = (LinearLayout) findViewById(R.id.ll_layout2);
		ll_layout3 = (LinearLayout) findViewById(R.id.ll_layout3);
		ll_layout4 = (LinearLayout) findViewById(R.id.ll_layout4);
		ll_layout5 = (LinearLayout) findViewById(R.id.ll_layout5);

		layout1 = (RelativeLayout) findViewById(R.id.layout1);
		layout2 = (RelativeLayout) findViewById(R.id.layout2);
		layout3 = (RelativeLayout) findViewById(R.id.layout3);
		layout4 = (RelativeLayout) findViewById(R.id.layout4);
		layout5 = (RelativeLayout) findViewById(R.id.layout5);
		ll_layout1.setOnClickListener(this);
		ll_layout2.setOnClickListener(this);
		ll_layout3.setOnClickListener(this);
		ll_layout4.setOnClickListener(this);
		ll_layout5.setOnClickListener(this);

		wei_mian_bao = (TextView) findViewById(R.id.wei_mian_bao);
		zhong_mian_bao = (TextView) findViewById(R.id.zhong_mian_bao);
		xiang_che = (TextView) findViewById(R.id.xiang_che);
		xiao_ban_che = (TextView) findViewById(R.id.xiao_ban_che);
		da_ban_che = (TextView) findViewById(R.id.da_ban_che);

		// Marks slot 1 as selected on start, matching carType = 1.
		wei_mian_bao.setPadding(0, edge, 0, 0);

		titlebacklayout.setOnClickListener(this);
		titlerightlayout.setOnClickListener(this);
		titletext.setText(R.string.app_name);

		rl_persional_info = (RelativeLayout) findViewById(R.id.rl_persional_info);
		ll_item_1 = (LinearLayout) findViewById(R.id.ll_item_1);
		ll_item_2 = (LinearLayout) findViewById(R.id.ll_item_2);
		ll_item_3 = (LinearLayout) findViewById(R.id.ll_item_3);
		ll_item_4 = (LinearLayout) findViewById(R.id.ll_item_4);
		ll_item_5 = (LinearLayout) findViewById(R.id.ll_item_5);
		ll_item_6 = (LinearLayout) findViewById(R.id.ll_item_6);

		rl_persional_info.setOnClickListener(this);
		ll_item_1.setOnClickListener(this);
		ll_item_2.setOnClickListener(this);
		ll_item_3.setOnClickListener(this);
		ll_item_4.setOnClickListener(this);
		ll_item_5.setOnClickListener(this);
		ll_item_6.setOnClickListener(this);

		rl_order_imma = (RelativeLayout) findViewById(R.id.rl_order_imma);
		rl_order_imma.setOnClickListener(this);

		// 显示中心位置界面
		view_addr = LayoutInflater.from(this).inflate(R.layout.current_position_layout, null);
		// view_addr is never attached to the window; it is only snapshotted into a marker bitmap
		// after tv_location gets the place name.
		tv_location = (TextView) view_addr.findViewById(R.id.tv_location);

		// 车辆信息
		ll_car_info = (LinearLayout) findViewById(R.id.ll_car_info);
		tv_weight = (TextView) findViewById(R.id.tv_weight);
		tv_volume = (TextView) findViewById(R.id.tv_volume);
		tv_length = (TextView) findViewById(R.id.tv_length);

		// 车辆信息动画
		animationShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0f);
		animationShow.setDuration(500);
		animationHidden = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f);
		animationHidden.setDuration(500);

		// 从本地取出登录信息
		if (SharedPreferencesUtil.getData(MainActivity.this, NdjContants.ISLOGIN, "0").toString().equals("1")) {
			requestUserInfo();
		}else{
			JPushInterface.setAliasAndTags(MainActivity.this, "", null, mAliasCallback);
		}

		mSearch = GeoCoder.newInstance(); // 初始化geocode搜索模块
		// Reverse-geocode answers arrive in this activity's onGetReverseGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(MainActivity.this);

		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);// 缩放按钮
		mMapView.showScaleControl(false);// 是否显示比例尺控件

		mBaiduMap = mMapView.getMap();
		mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setRotateGesturesEnabled(false);
		mUiSettings.setOverlookingGesturesEnabled(false);
		mUiSettings.setCompassEnabled(false);

		View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.current_position_point, null);
		// The own-location icon is rendered from a layout view, not from an image resource.
		mCurrentMarker = BitmapDescriptorFactory.fromView(view);
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

			@Override
			public void onTouch(MotionEvent motionEvent) {

				switch (motionEvent.getAction()) {

					// Only finger release counts: the current map centre becomes the query point
					// and drivers are fetched again, so a drag ends with a fresh query for where
					// the map now points.
					case MotionEvent.ACTION_UP:

						LatLng ll = mBaiduMap.getMapStatus().target;

						latlngBean.setLat(String.valueOf(ll.latitude));
						latlngBean.setLng(String.valueOf(ll.longitude));
						requestService();
						break;

					default:
						break;
				}
			}
		});

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		// Fixes are delivered to this activity's onReceiveLocation.
		mLocClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		// bd09ll matches the map's coordinate system, so fixes can be drawn without conversion.
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
		// Address data is needed because onReceiveLocation reads the city, city code and district
		// from each fix.
		option.setIsNeedAddress(true);
		option.setIsNeedLocationPoiList(true);
		option.setProdName("niudaojia");
		option.setPriority(1);
		mLocClient.setLocOption(option);

		// Starts locating, either at once or after the GPS dialog, depending on the GPS provider.
		initGPS();

		String isOut = getIntent().getStringExtra("isOut");
		Log.i("tag", "===============isOut ");
		// The extra "isOut" equal to "1" opens the re-login dialog with the "message" extra; any
		// other value or no extra skips it.
		if (!TextUtils.isEmpty(isOut) && isOut.equals("1")) {
			Log.i("tag", "===============isOut 2");
			showDialog(getIntent().getStringExtra("message"));
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		// One Intent is filled per click; each branch sets only the target class and extras it
		// needs.
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.ll_layout1:
			// All five slot buttons are disabled until onAnimationEnd re-enables them, so a second
			// tap cannot start an overlapping slide from a stale x.
			setClickableOr(false);
			int x1 = viewlocation(layout1)[0];
			// The slide runs from the slider's current screen x to the tapped slot's screen x and
			// records the slot number when it ends.
			lefttorightviews(viewlocation(mainimg_move)[0], x1, 1);
			break;
		case R.id.ll_layout2:
			setClickableOr(false);
			int x2 = viewlocation(layout2)[0];
			lefttorightviews(viewlocation(mainimg_move)[0], x2, 2);
			break;
		case R.id.ll_layout3:
			setClickableOr(false);
			int x3 = viewlocation(layout3)[0];
			lefttorightviews(viewlocation(mainimg_move)[0], x3, 3);
			break;
		case R.id.ll_layout4:
			setClickableOr(false);
			int x4 = viewlocation(layout4)[0];
			lefttorightviews(viewlocation(mainimg_move)[0], x4, 4);
			break;
		case R.id.ll_layout5:
			setClickableOr(false);
			int x5 = viewlocation(layout5)[0];
			lefttorightviews(viewlocation(mainimg_move)[0], x5, 5);
			break;

		case R.id.mainimg_move:
			if (ifShowPopup) {
				ll_car_info.startAnimation(animationHidden);
				ll_car_info.setVisibility(View.GONE);
				ifShowPopup = false;
			} else {
				ll_car_info.startAnimation(animationShow);
				ll_car_info.setVisibility(View.VISIBLE);
				ifShowPopup = true;
			}

			break;

		case R.id.rl_order_imma:// 及时订单
			// Rereads the preference, so a login completed on another screen is honoured here.
			islogin = SharedPreferencesUtil.getData(MainActivity.this, NdjContants.ISLOGIN, "0").toString();
			if (islogin.equals("0")) {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, PerfectOrderActivity.class);
				intent.putExtra("car_type", carType);
				// The location fields may still be null if no fix or geocode has arrived yet.
				intent.putExtra("lat_now", lat_now);
				intent.putExtra("lng_now", lng_now);
				intent.putExtra("name_now", name_now);
				intent.putExtra("address_now", address_now);
				intent.putExtra("citycode_now", citycode_now);
				intent.putExtra("districtname_now", districtname_now);
				intent.putExtra("city", city);
				startActivity(intent);
			}
			break;
		case R.id.im_location:
			// Stopping before restarting with mainFlag set makes the next fix recentre the map and
			// redo the geocode and driver query.
			mLocClient.stop();
			mainFlag = true;
			mLocClient.start();
			break;

		case R.id.rl_persional_info:// 个人信息

			intent.setClass(this, PersionalActivity.class);
			startActivity(intent);
			break;

		case R.id.unlogin_layout:// 点击去登录  登录界面
			intent.setClass(this, LoginActivity.class);
			// Request code 1 is the case onActivityResult handles.
			startActivityForResult(intent, 1);
			break;

		case R.id.ll_item_1:// 我的订单
			// Not logged in, or islogin not "1", sends the user to LoginActivity instead of the
			// chosen screen.
			if (islogin.equals("1")) {
				intent.setClass(this, OrderActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_item_2:// 我的钱包
			if (islogin.equals("1")) {
				intent.setClass(this, MineWalletActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_item_3://系统消息
			if (islogin.equals("1")) {
				intent.setClass(this, MineMessageActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_item_4:// 常用地址
			if (islogin.equals("1")) {
				intent.setClass(this, UsualAddressActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_item_5:// 常用司机
			if (islogin.equals("1")) {
				intent.setClass(this, UsualDriversActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_item_6://系统设置
			intent.setClass(this, SystemSettingstActivity.class);
			startActivity(intent);
			break;
		case R.id.titlebacklayout:// 打开抽屉
			mDrawerLayout.openDrawer(mainlayout_menu);
			break;

		case R.id.titlerightlayout:

			// Shows the full-screen popup built in init.
			initPopupImage();
			break;

		default:
			break;
		}
	}


	// **********************地理编码发布*************************************//
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A result counts only with no error and at least one POI; otherwise a toast is shown and
		// the map keeps its current overlays.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getPoiList() == null || result.getPoiList().isEmpty()) {
			Toast.makeText(MainActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		} else {

			// The first POI's name is preferred, with its address as fallback; if both are empty,
			// tv_location keeps its earlier text.
			name_now = result.getPoiList().get(0).name;
			address_now = result.getPoiList().get(0).address;
			if (!TextUtils.isEmpty(name_now)) {
				tv_location.setText(name_now);
			} else if (!TextUtils.isEmpty(address_now)) {
				tv_location.setText(address_now);
			}

			// The bitmap must be taken after the text is set, because it copies the view as it
			// looks now.
			BitmapDescriptor bd_c_p = BitmapDescriptorFactory.fromView(view_addr);
			// ll_loca is the position of the last fix. The anchor puts the point at the bottom
			// edge, a quarter of the way in from the left.
			ooA = new MarkerOptions().position(ll_loca).icon(bd_c_p).anchor(0.25f, 1.0f).zIndex(9).draggable(true);
			// Clearing removes old driver markers and the previous position marker before the new
			// one is added.
			mBaiduMap.clear();
			mBaiduMap.addOverlay(ooA);
			// requestService clears the map again on success and re-adds ooA before plotting
			// drivers.
			requestService();
		}
	}

	/**
	 * 定位SDK监听函数 回调该函数,获得当前定位信息
	 * 
	 * @param location
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Fixes that arrive while mainFlag is false are ignored, so a running client does not keep
		// dragging the map back.
		if(mainFlag){
			mainFlag = false;
		// MapView 销毁后不在处理新接收的位置
		if (location == null || mMapView == null)
			return;
		Log.i("tag", "=================定位SDK监听函数");

		// Both the order extras and the driver query point take the new coordinates.
		lat_now = String.valueOf(location.getLatitude());
		lng_now = String.valueOf(location.getLongitude());
		latlngBean.setLat(lat_now);
		latlngBean.setLng(lng_now);
		city = location.getCity();// 所在城市
		citycode_now = location.getCityCode();// 城市编码
		districtname_now = location.getDistrict();// 区县

		// Accuracy and direction are fixed at 0 rather than taken from the fix.
		MyLocationData locData = new MyLocationData.Builder().accuracy(0)

		.direction(0).

		// 此处设置开发者获取到的方向信息，顺时针0-360
		latitude(location.getLatitude()).longitude(location.getLongitude()).build();
		mBaiduMap.setMyLocationData(locData);

		// Kept in a field because onGetReverseGeoCodeResult places the marker at it.
		ll_loca = new LatLng(location.getLatitude(), location.getLongitude());

		MapStatus.Builder builder = new MapStatus.Builder();
		// Animates the centre to the fix at zoom level 14.
		builder.target(ll_loca).zoom(14.0f);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		// 根据经纬度搜索周围

		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll_loca));
		}
	}

	/**
	 * Null until the first fix; the marker in onGetReverseGeoCodeResult is placed here.
	 */
	LatLng ll_loca;
	/**
	 * Null until a geocode succeeds; requestService re-adds it only when set.
	 */
	MarkerOptions ooA; // 当前位置的标记
	View view_addr;
	TextView tv_location;

	// ***********************附近司机********************************//

	@Override
	public void requestService() {
		// GET request whose only parameter is "locpos", the JSON of latlngBean.
		HttpCilent.get(NdjContants.NEARBYDRIVER, paramNearbyDriver(), new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.i("tag", "================2" + statusCode + "  " + responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				Log.v("text nearbydriver", "content  : " + content);
				// The status string picks the branch: "1000" plots drivers, and any other value
				// shows the server's "info" text.
				String status = (String) Utils.httpinfo(content).get("status");
				switch (status) {
				case "1000":
					Gson gson = new Gson();
					// The TypeToken keeps the generic type, so Gson builds NearByDriverBean items
					// rather than maps.
					Type objectType = new TypeToken<ListHeadBean<NearByDriverBean>>() {
					}.getType();
					ListHeadBean<NearByDriverBean> bean = gson.fromJson(content, objectType);
					// the drivers of an earlier answer go; the current position's marker stays
					mBaiduMap.clear();
					if (ooA != null) {
						mBaiduMap.addOverlay(ooA);
					}

					for (int i = 0; i < bean.getData().size(); i++) {
						// Each driver's latitude, longitude and heading arrive as strings and are
						// parsed here.
						carmark(Double.parseDouble(bean.getData().get(i).getLat()), Double.parseDouble(bean.getData().get(i).getLng()), Float.parseFloat(bean.getData().get(i).getHeading()));
					}
					break;

				default:
					ToastUtils.showShort((String) Utils.httpinfo(content).get("info"));
					break;
				}

			}
		});
	}

	private RequestParams paramNearbyDriver() {
		RequestParams params = new RequestParams();
		Gson gson = new Gson();
		// The value is the Gson form of latlngBean, whose lat and lng were stored as strings.
		params.add("locpos", gson.toJson(latlngBean));

		return params;
	}

	private void carmark(double lat, double lon, float heading) {
		LatLng point = new LatLng(lat, lon);
		// All drivers get the same icon, whatever vehicle slot is selected.
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.xiaobanchecar_img);
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		mBaiduMap.addOverlay(option);
	}

	// ********************************经纬度发布*************************//

	/**
	 * 设置车型按钮是否可点击
	 */
	private void setClickableOr(boolean ifClick) {
		ll_layout1.setClickable(ifClick);
		ll_layout2.setClickable(ifClick);
		ll_layout3.setClickable(ifClick);
		ll_layout4.setClickable(ifClick);
		ll_layout5.setClickable(ifClick);
	}

	private void lefttorightviews(float fromx, final float tox, final int flag) {
		Log.v("text", "fromx  :  " + fromx + "  tox  :  " + tox);

		// Moves only horizontally by tox - fromx; for example, from 100 to 400 the view slides 300
		// pixels right.
		TranslateAnimation animation = new TranslateAnimation(0.0f, tox - fromx, 0, 0);
		animation.setInterpolator(new LinearInterpolator());
		// On API 19 no duration is set, so the animation keeps the default of 0 and jumps straight
		// to its end.
		if (Build.VERSION.SDK_INT != 19) {
			animation.setDuration(500);
		}
		// Keeps the view drawn at its end point until onAnimationEnd moves it for real.
		animation.setFillAfter(true);
		// setInterpolator replaces the linear one set above, so the slide accelerates.
		animation.setInterpolator(new AccelerateInterpolator());
		animation.cancel();
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mainimg_move.clearAnimation(); // 防止动画结束后回到原来位置
				// After clearAnimation the view would snap back, so its x is set to tox to keep it
				// at the target slot.
				mainimg_move.setX(tox);
				// Every label loses its padding first; the switch then raises only the one for the
				// chosen slot.
				wei_mian_bao.setPadding(0, 0, 0, 0);
				zhong_mian_bao.setPadding(0, 0, 0, 0);
				xiang_che.setPadding(0, 0, 0, 0);
				xiao_ban_che.setPadding(0, 0, 0, 0);
				da_ban_che.setPadding(0, 0, 0, 0);
				carType = flag;
				switch (flag) {
				case 1:
					wei_mian_bao.setPadding(0, edge, 0, 0);
					image_car.setImageDrawable(getResources().getDrawable(R.mipmap.weimianbao));
					// The three values are shown as weight, volume and dimensions for this slot.
					setCarInfo("1", "1.8", "1.7*1.2*1.1");
					nowNum = 1;
					break;
				case 2:
					zhong_mian_bao.setPadding(0, edge, 0, 0);
					image_car.setImageDrawable(getResources().getDrawable(R.mipmap.zhongmianbao));
					setCarInfo("1.5", "3", "2.7*1.4*1.2");
					nowNum = 1;
					break;
				case 3:
					xiao_ban_che.setPadding(0, edge, 0, 0);
					image_car.setImageDrawable(getResources().getDrawable(R.mipmap.xiaobanche));
					setCarInfo("2", "6", "3.2*1.6*1.8");
					nowNum = 1;
					break;
				case 4:
					da_ban_che.setPadding(0, edge, 0, 0);
					image_car.setImageDrawable(getResources().getDrawable(R.mipmap.dabanche));
					setCarInfo("3", "12", "4.2*1.9*1.8");
					nowNum = 1;
					break;
				case 5:
					xiang_che.setPadding(0, edge, 0, 0);
					image_car.setImageDrawable(getResources().getDrawable(R.mipmap.xiangche));
					setCarInfo("3", "10", "4.2*1.8*1.8");
					nowNum = 1;
					break;
				default:
					break;
				}

				// Re-enables the slot buttons disabled in onClick.
				setClickableOr(true);
			}
		});
		mainimg_move.startAnimation(animation);
	}

	private void setCarInfo(String weight, String volume, String length) {
		tv_weight.setText(weight);
		tv_volume.setText(volume);
		tv_length.setText(length);
	}

	/**
	 * 获取控件在屏幕上的坐标
	 * 
	 * @param view
	 * @return
	 */
	private int[] viewlocation(View view) {
		// Returns [x, y] in screen pixels; callers here read only x.
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location;
	}

	// ==============抽屉====================

	private void initDrawerLayout() {
		// Same view as menu (R.id.mainlayout); opened from the title's back button.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.mainlayout);
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
				Log.i("drawer", "drawer的状态：" + newState);
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				Log.i("drawer", slideOffset + "");
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				Log.i("drawer", "抽屉被完全打开了！");
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				Log.i("drawer", "抽屉被完全关闭了！");
			}
		});

		mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerClosed(View drawerview) {
				super.onDrawerClosed(drawerview);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}
		});
	}

	// =====================生命周期====================
	@Override
	protected void onPause() {
		// MapView must receive lifecycle calls from its activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
		// Runs on every resume, so returning from login, profile or settings refreshes the drawer
		// header and avatars.
		viewShouldShow();
	}

	// ---------------show-------------
	public void viewShouldShow() {
		islogin = SharedPreferencesUtil.getData(MainActivity.this, NdjContants.ISLOGIN, "0").toString();
		// Name and avatar default to empty strings when nothing is stored.
		String name = SharedPreferencesUtil.getData(MainActivity.this, NdjContants.PETNAME, "").toString();
		String headice = SharedPreferencesUtil.getData(MainActivity.this, NdjContants.HEADICE, "").toString();
		if (islogin.equals("1")) {
			nickname.setText(name);
			// The phone line shows the text from Utils.getPhoneSecret, not the stored mobile.
			phone_num.setText(Utils.getPhoneSecret());
			rl_persional_info.setVisibility(View.VISIBLE);
			unlogin_layout.setVisibility(View.GONE);

			imageLoader.displayImage(headice, im_title_left,optionicn, animateFirstListener);
			imageLoader.displayImage(headice, im_circle,optionicn, animateFirstListener);
		} else {
			// Logged out: both avatar views show the default head image.
			setPicToView("0");

			rl_persional_info.setVisibility(View.GONE);
			unlogin_layout.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 图片
	 * 
	 * @param result
	 */
	private void setPicToView(String result) {
		// "1" loads the saved avatar URL, "0" sets the default image, and any other value changes
		// nothing.
		if (result.equals("1")) {
			String headice = SharedPreferencesUtil.getData(MainActivity.this, NdjContants.HEADICE, "").toString();
			Log.v("text", "headice  : " + headice);
			imageLoader.displayImage(headice, im_title_left,optionicn, animateFirstListener);
			imageLoader.displayImage(headice, im_circle,optionicn, animateFirstListener);
		} else if (result.equals("0")) {
			im_circle.setImageDrawable(getResources().getDrawable(R.mipmap.home_head));
			im_title_left.setImageDrawable(getResources().getDrawable(R.mipmap.home_head));
		}
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		
		// Turns off the location layer before the map view is destroyed.
		mBaiduMap.setMyLocationEnabled(false);

		mMapView.onDestroy();
		// The null check in onReceiveLocation depends on this assignment.
		mMapView = null;
		super.onDestroy();
	}

	// ---------------返回 键然你退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Two presses within 2000 ms finish the activity. For example, presses at t and t+1500
			// exit; a press at t+2500 only restarts the timer and shows the hint again.
			if (System.currentTimeMillis() - backCode < 2000) {
				finish();
			} else {
				backCode = System.currentTimeMillis();
				ToastUtils.showLong("再点一次退出程序");
			}
			// The back key is always consumed, so the activity never closes on a single press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取登陆数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Only result code 1 from the login screen updates the header, which is filled from
			// preferences rather than from the intent; a stored value that is missing shows as
			// "0".
			if (resultCode == 1) {
				data.getExtras();
				String name = SharedPreferencesUtil.getData(MainActivity.this, NdjContants.USERNAME, "0").toString();
				String mobile = SharedPreferencesUtil.getData(MainActivity.this, NdjContants.MOBILE, "0").toString();
				nickname.setText(name);
				phone_num.setText(mobile);
				rl_persional_info.setVisibility(View.VISIBLE);
				unlogin_layout.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	// ======================个人信息===================================//

	private void persionalinfor() {
		// Fetches the profile with empty parameters, then stores and shows the avatar URL.
		HttpCilent.get(NdjContants.PERSIONALMESS, params(), new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.i("tag", "================2" + statusCode + "  " + responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				Log.v("text", "content  : " + content);
				String status = (String) Utils.httpinfo(content).get("status");
				// Only NdjCode.SUCCESS is handled; any other status is silently dropped.
				if (status.equals(NdjCode.SUCCESS)) {
					Gson gson = new Gson();
					Type objectType = new TypeToken<HeadBean<LoginBean>>() {
					}.getType();
					HeadBean<LoginBean> beans = gson.fromJson(content, objectType);
					Log.v("text", "beans." + beans.getData().getHeadpic());
					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.HEADICE, beans.getData().getHeadpic());

					imageLoader.displayImage(beans.getData().getHeadpic(), im_title_left,optionicn, animateFirstListener);
					imageLoader.displayImage(beans.getData().getHeadpic(), im_circle,optionicn, animateFirstListener);
				}
			}
		});
	}

	private RequestParams params() {
		return new RequestParams();
	}

	private void initGPS() {
		LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		// With the GPS provider off, a dialog is shown. Cancel starts locating anyway; Settings
		// opens the system location settings.
		if (!alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			MyDialog.Builder builder = new MyDialog.Builder(this);
			builder.setTitle("温馨提示");
			builder.setMessage("打开GPS提升定位准确度，方便给你推送订单");
			builder.setBackButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// mainFlag must be set before start so the first fix is handled.
					mainFlag = true;
					mLocClient.start();
				}
			});

			builder.setConfirmButton("设置", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 转到手机设置界面，用户设置GPS
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
				}
			});
			MyDialog locDialog = builder.create();
			locDialog.show();
		}else{
			// GPS is on, so locating starts at once.
			mainFlag = true;
			mLocClient.start();
		}
	}

	// ----------------------请求用户资料---------------------------------------//

	public void requestUserInfo() {
		HttpCilent.get(NdjContants.PERSIONALMESS, paramsUserInfo(), new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.i("tag", "================2" + statusCode + "  " + responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				Log.v("text", "content  : " + content);
				String status = (String) Utils.httpinfo(content).get("status");
				// "1000" caches every profile field, marks the user logged in and binds the push
				// alias to the UID. "9995" opens the re-login dialog with the server's message,
				// and any other status shows a toast.
				switch (status) {
				case "1000":// 正常

					Gson gson = new Gson();
					Type objectType = new TypeToken<HeadBean<LoginBean>>() {
					}.getType();
					HeadBean<LoginBean> beans = gson.fromJson(content, objectType);

					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.USERNAME, beans.getData().getUsername());
					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.PETNAME, beans.getData().getPetname());
					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.MOBILE, beans.getData().getMobile());
					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.SEX, beans.getData().getSex());
					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.AGE, beans.getData().getAges());
					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.HEADICE, beans.getData().getHeadpic());
					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.UID, beans.getData().getUid());

					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.ISLOGIN, "1");
					
					JPushInterface.setAliasAndTags(MainActivity.this, SharedPreferencesUtil.getData(MainActivity.this, NdjContants.UID, "").toString(), null, mAliasCallback);
					break;
				case "9995":// 经过 退出方法
					showDialog((String) Utils.httpinfo(content).get("info"));
					break;

				default:
					ToastUtils.showShort((String) Utils.httpinfo(content).get("info"));
					break;
				}
			}
		});
	}

	private RequestParams paramsUserInfo() {
		return new RequestParams();
	}

	// -------------------------dialog start------------------------------//
	public void showDialog(String message) {
		// Refreshes the header and calls UtilsExit.exit before the dialog appears.
		viewShouldShow();
		UtilsExit.exit(this,mAliasCallback);
		MyDialog.Builder builder = new MyDialog.Builder(this);
		// An existing dialog is only shown again and keeps its first message. Both buttons null
		// the field, so the next call builds a dialog with the new message.
		if (myDialog == null) {
			myDialog = builder.setTitle("温馨提示").setMessage(message).setBackButton("退出", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
					myDialog = null;
				}
			}).setConfirmButton("重新登陆", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 用户信息重新登陆
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					MainActivity.this.startActivity(intent);
					dialog.dismiss();
					myDialog = null;
				}
			}).create();
		}
		myDialog.show();
	}

	// ------------------popup------------------------------

	private void initPopupImage() {
		// A background drawable lets touches outside the popup dismiss it.
		popupImage.setBackgroundDrawable(new BitmapDrawable());
		popupImage.setOutsideTouchable(true);

		// Shown over the drawer root, anchored at the bottom.
		popupImage.showAtLocation(menu, Gravity.BOTTOM, 0, 0);
	}

	private void disPopupImage() {

		// Dismisses only when showing, so repeated taps are harmless.
		if (popupImage.isShowing()) {
			popupImage.dismiss();
		}
	}

	public void requestLogin() {
		// POST with the stored credentials; failures are dropped without feedback.
		HttpCilent.post(NdjContants.LOGIN, paramsLogin(), new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				String status = (String) Utils.httpinfo(content).get("status");
				// On success the tokens and profile fields are cached, ISLOGIN becomes "1", the
				// push alias is set to the UID, and the UID is reported to Umeng analytics.
				if (status.equals(NdjCode.SUCCESS)) {
					Gson gson = new Gson();
					Type objectType = new TypeToken<HeadBean<LoginBean>>() {
					}.getType();
					HeadBean<LoginBean> beans = gson.fromJson(content, objectType);

					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.AUTH_TOKEN, beans.getData().getAuth_token());
					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.AUTH_TOKEN_SECRET, beans.getData().getAuth_token_secret());
					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.USERNAME, beans.getData().getUsername());
					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.PETNAME, beans.getData().getPetname());
					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.SEX, beans.getData().getSex());
					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.AGE, beans.getData().getAges());
					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.HEADICE, beans.getData().getHeadpic());
					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.UID, beans.getData().getUid());

					SharedPreferencesUtil.saveData(MainActivity.this, NdjContants.ISLOGIN, "1");

					// 将用户身份识别码存入推送  极光推送
					JPushInterface.setAliasAndTags(MainActivity.this, SharedPreferencesUtil.getData(MainActivity.this, NdjContants.UID, "").toString(), null, mAliasCallback);
					Log.i("tag", "===========" + beans.getData().getSex() + " " + beans.getData().getAges());
					MobclickAgent.onProfileSignIn(beans.getData().getUid());

				} else {
					ToastUtils.showShort((String) Utils.httpinfo(content).get("info"));
				}

			}
		});
	}

	private RequestParams paramsLogin() {
		// Credentials come from preferences; missing values are sent as empty strings along with
		// type "1" and the device info from Utils.phonedata.
		String mobile = SharedPreferencesUtil.getData(MainActivity.this, NdjContants.MOBILE, "").toString();
		String password = SharedPreferencesUtil.getData(MainActivity.this, NdjContants.PASSWORD, "").toString();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("type", "1");
		params.put("phoneinfo", Utils.phonedata());
		return params;
	}
}
