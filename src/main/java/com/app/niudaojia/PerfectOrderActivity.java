/*
 * Collects the details of a goods-delivery order and submits it. init reads the car type and
 * current location from the launching Intent, wires the views, and sends each start or end place
 * pick to StartOrEndPlaceActivity; the picked place returns in onActivityResult. Once both places
 * are set, calculateDistance starts a driving search, and onGetDrivingRouteResult writes the
 * distance text. time and timeset fill the departure time, and the submit click runs paramGood and
 * addgoodssrvice. The picked-place fields, the checklist of service codes and the static
 * datetime/datetimeser strings are shared by these steps, and init must run before time because
 * time writes to a view that init looks up.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.base.BaseActivity;
import com.app.bean.EndLocBean;
import com.app.bean.HeadBean;
import com.app.bean.NowLocBean;
import com.app.bean.StartLocBean;
import com.app.bean.TimeBean;
import com.app.constants.NdjContants;
import com.app.custom.Timepopupwindow;
import com.app.tool.HttpCilent;
import com.app.tool.Navigation;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Acts both as the click listener for every tappable row and as the route-plan listener; only
 * driving searches are started, so only the driving callback does any work.
 */
public class PerfectOrderActivity extends BaseActivity implements View.OnClickListener, OnGetRoutePlanResultListener {

    /**
     * Panel holding the extra-service checkboxes; its visibility is flipped by clicks on
     * move_layout, with the move flag tracking the current state.
     */
    private LinearLayout movecontent_layout;

    private RelativeLayout move_layout, drivertime, titlelayout, titlebacklayout;// 展开按钮，时间选择框, 标题栏，标题栏的返回键
    /**
     * drivermessagebool is true while the message editor is hidden, so the next click on
     * drivermessage_layout shows it and sets the flag to false.
     */
    private boolean start_place_checked = false, end_place_checked = false, drivermessagebool = true;// 起始地址和目的地地址是否选择的flag,司机留言块是否展开的flag
    private LinearLayout unstart_layout, start_layout, unend_layout, end_layout, drivermessage_layout,
            drivermessageedt_layout;// 起始地址，终点地址，司机留言布局
    private TextView perfectordertime_text, perfectaddgoods, titletext, drivermessageremainsize, tv_car_name,
            tv_name_start, tv_phone_start, tv_address_start, tv_name_end, tv_phone_end, tv_address_end, tv_distance;// 时间显示框，完成按钮，标题栏文字，司机留言剩余字数文本框
    private ImageView perfectserviec_img, drivermessageright_img, im_car_type;// 展开图标，司机留言箭头
    private CheckBox genche_checkBox, huidan_checkBox, banyun_checkBox, xiaotuiche_checkBox, daishouhuo_checkBox,
            fapiao_checkBox;
    /**
     * Created and given this activity as listener in init, before any search is started; each
     * search result comes back through onGetDrivingRouteResult.
     */
    RoutePlanSearch routePlanSearch = null; // 搜索模块

    private Timepopupwindow timepopu;// 时间选择

    /**
     * START_PLACE and END_PLACE serve both as the "from" extra given to the place picker and as
     * the request code, so onActivityResult can tell which end of the route came back.
     */
    private static final int START_PLACE = 1;
    private static final int END_PLACE = 2;

    private EditText drivermessage_edit;// 司机留言编辑框
    /**
     * Set in beforeTextChanged and read in afterTextChanged to compute the remaining character
     * count of the driver message.
     */
    private CharSequence temp;// 监听前的文本
    private int editStart;// 光标开始位置
    private int editEnd;// 光标结束位置

    /**
     * Values 1 to 5 select the car icon and name in init and are sent as the cartype parameter; 1
     * is used when the Intent has no CAR_TYPE extra.
     */
    private int carType = 1;// 车型

    /**
     * Base time from Utils.windowdate, written by time(): a date part and a time part separated by
     * a space, with '-' between date fields and ':' between time fields. Empty until time() has
     * run.
     */
    private String timedate = "";
    /**
     * Static, so the value outlives a single instance of this screen; timeset writes it in the
     * "M月d日 H:m" display form.
     */
    public static String datetime = "";// 发货时间
    /**
     * Request form of the departure time, written by time() and timeset; the submit click refuses
     * to proceed while it is empty, and paramGood parses it into the send_time timestamp.
     */
    public static String datetimeser = "";// 发货时间参数

    /**
     * Bottom navigation bar height from Navigation.getNavigationBarHeight, or 0 when the device
     * has none; set by time(). The time-picker click computes its own local copy instead.
     */
    int hit = 0;// 系统底部导航栏高度
    /**
     * Holds one code per checked extra service, "1" to "6", in the order they were checked;
     * paramGood joins them with commas.
     */
    private ArrayList<String> checklist = new ArrayList<>();
    /**
     * true while movecontent_layout is visible.
     */
    private boolean move = false;

    /**
     * Intent extra keys the launching screen uses to pass the car type, current location and city.
     */
    public static final String CAR_TYPE = "car_type";
    public static final String LAT_NOW = "lat_now";
    public static final String LNG_NOW = "lng_now";
    public static final String NAME_NOW = "name_now";
    public static final String ADDRESS_NOW = "address_now";
    public static final String CITYCODE_NOW = "citycode_now";
    public static final String DISTRICTNAME_NOW = "districtname_now";
    public static final String CITY = "city";

    /**
     * Current location strings copied from the Intent; they are sent unchanged inside
     * now_location. A missing extra leaves the field null.
     */
    private String lat_now, lng_now, name_now, address_now, citycode_now, districtname_now;

    /**
     * Start-place values filled by onActivityResult for START_PLACE; coordinates stay strings
     * until calculateDistance parses them.
     */
    private String lat_start, lng_start, address_start, name_start, citycode_start, districtname_start, username_start, mobile_start;

    private String lat_end, lng_end, address_end, name_end, citycode_end, districtname_end, username_end, mobile_end;

    /**
     * city, from the Intent, is the default city handed to the place picker; city_start and
     * city_end come back from the picker and are passed to it again when that place is edited.
     */
    private String city,city_start, city_end; // 查询坐标使用的城市

    /**
     * 起始点经纬度
     */
    private LatLng latLng1;
    /**
     * 结束点经纬度
     */
    private LatLng latLng2;

    /**
     * 起始点电话号码/姓名
     */
    private String phonename, phonenumber;

    /**
     * init must run first: time() writes into perfectordertime_text, which init looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_order);

        init();

        time();
    }

    @Override
    public void init() {

        movecontent_layout = (LinearLayout) findViewById(R.id.movecontent_layout);

        move_layout = (RelativeLayout) findViewById(R.id.move_layout);
        move_layout.setOnClickListener(this);
        drivertime = (RelativeLayout) findViewById(R.id.drivertime);
        // 标题栏
        titlelayout = (RelativeLayout) findViewById(R.id.perfectordertitlelayout);
        titlebacklayout = (RelativeLayout) titlelayout.findViewById(R.id.titlebacklayout);
        titletext = (TextView) titlelayout.findViewById(R.id.titletext);
        titletext.setText("完善订单");

        // Every field below comes straight from the extras; getStringExtra yields null for any
        // extra the caller left out.
        Intent intent_from_main = getIntent();
        carType = intent_from_main.getIntExtra(CAR_TYPE, 1);
        lat_now = intent_from_main.getStringExtra(LAT_NOW);
        lng_now = intent_from_main.getStringExtra(LNG_NOW);
        name_now = intent_from_main.getStringExtra(NAME_NOW);
        address_now = intent_from_main.getStringExtra(ADDRESS_NOW);
        citycode_now = intent_from_main.getStringExtra(CITYCODE_NOW);
        districtname_now = intent_from_main.getStringExtra(DISTRICTNAME_NOW);
        city = intent_from_main.getStringExtra(CITY);

        // 其它
        drivermessage_layout = (LinearLayout) findViewById(R.id.drivermessage_layout);
        drivermessageedt_layout = (LinearLayout) findViewById(R.id.drivermessageedt_layout);
        drivermessageright_img = (ImageView) findViewById(R.id.drivermessageright_img);
        perfectserviec_img = (ImageView) findViewById(R.id.perfectserviec_img);
        drivermessageremainsize = (TextView) findViewById(R.id.drivermessageremainsize);

        // 其他服务的CheckBox--开始
        genche_checkBox = (CheckBox) findViewById(R.id.genche_checkbox);
        huidan_checkBox = (CheckBox) findViewById(R.id.huidan_checkbox);
        banyun_checkBox = (CheckBox) findViewById(R.id.banyun_checkbox);
        xiaotuiche_checkBox = (CheckBox) findViewById(R.id.xiaotuiche_checkbox);
        daishouhuo_checkBox = (CheckBox) findViewById(R.id.daishouhuo_checkbox);
        fapiao_checkBox = (CheckBox) findViewById(R.id.fapiao_checkbox);
        // Each of the six service listeners follows the same pattern with its own code: checking
        // appends the code, unchecking scans checklist and removes entries equal to it by index.
        genche_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked == true) {
                    checklist.add("1");
                } else {
                    for (int i = 0; i < checklist.size(); i++) {
                        if (checklist.get(i).equals("1"))
                            checklist.remove(i);
                    }
                }

            }
        });
        huidan_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked == true) {
                    checklist.add("2");
                } else {
                    for (int i = 0; i < checklist.size(); i++) {
                        if (checklist.get(i).equals("2"))
                            checklist.remove(i);
                    }
                }

            }
        });
        banyun_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked == true) {
                    checklist.add("3");
                } else {
                    for (int i = 0; i < checklist.size(); i++) {
                        if (checklist.get(i).equals("3"))
                            checklist.remove(i);
                    }
                }

            }
        });
        xiaotuiche_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked == true) {
                    checklist.add("4");
                } else {
                    for (int i = 0; i < checklist.size(); i++) {
                        if (checklist.get(i).equals("4"))
                            checklist.remove(i);
                    }
                }

            }
        });
        daishouhuo_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked == true) {
                    checklist.add("5");
                } else {
                    for (int i = 0; i < checklist.size(); i++) {
                        if (checklist.get(i).equals("5"))
                            checklist.remove(i);
                    }
                }

            }
        });
        fapiao_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked == true) {
                    checklist.add("6");
                } else {
                    for (int i = 0; i < checklist.size(); i++) {
                        if (checklist.get(i).equals("6"))
                            checklist.remove(i);
                    }
                }

            }
        });
        // 其他服务的CheckBox--结束

        // 车型--开始
        im_car_type = (ImageView) findViewById(R.id.im_car_type);
        tv_car_name = (TextView) findViewById(R.id.tv_car_name);
        // Any carType outside 1 to 5 matches no case, so the icon and name stay as the layout
        // defines them.
        switch (carType) {
            case 1:
                im_car_type.setImageDrawable(getResources().getDrawable(R.mipmap.weimianbao));
                tv_car_name.setText(R.string.wei_mian_bao);
                break;
            case 2:
                im_car_type.setImageDrawable(getResources().getDrawable(R.mipmap.zhongmianbao));
                tv_car_name.setText(R.string.zhong_mian_bao);
                break;
            case 3:
                im_car_type.setImageDrawable(getResources().getDrawable(R.mipmap.xiaobanche));
                tv_car_name.setText(R.string.xiao_ban_che);
                break;
            case 4:
                im_car_type.setImageDrawable(getResources().getDrawable(R.mipmap.dabanche));
                tv_car_name.setText(R.string.da_ban_che);
                break;
            case 5:
                im_car_type.setImageDrawable(getResources().getDrawable(R.mipmap.xiangche));
                tv_car_name.setText(R.string.xiang_che);
                break;
        }
        // 车型--结束

        // 路线规划
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);

        drivermessage_edit = (EditText) findViewById(R.id.drivermessage_edit);// 司机留言编辑框
        unstart_layout = (LinearLayout) findViewById(R.id.unstart_layout);
        start_layout = (LinearLayout) findViewById(R.id.start_layout);
        unend_layout = (LinearLayout) findViewById(R.id.unend_layout);
        end_layout = (LinearLayout) findViewById(R.id.end_layout);
        perfectordertime_text = (TextView) findViewById(R.id.perfectordertime_text);
        perfectaddgoods = (TextView) findViewById(R.id.perfectaddgoods);
        // 起始点
        tv_name_start = (TextView) findViewById(R.id.tv_name_start); // 姓名
        tv_phone_start = (TextView) findViewById(R.id.tv_phone_start);// 手机
        tv_address_start = (TextView) findViewById(R.id.tv_address_start);// 地址
        // 目的地
        tv_name_end = (TextView) findViewById(R.id.tv_name_end);
        tv_phone_end = (TextView) findViewById(R.id.tv_phone_end);
        tv_address_end = (TextView) findViewById(R.id.tv_address_end);

        tv_distance = (TextView) findViewById(R.id.tv_distance);

        perfectaddgoods.setOnClickListener(this);
        end_layout.setOnClickListener(this);
        unend_layout.setOnClickListener(this);
        unstart_layout.setOnClickListener(this);
        start_layout.setOnClickListener(this);
        drivermessage_layout.setOnClickListener(this);
        drivertime.setOnClickListener(this);
        titlebacklayout.setOnClickListener(this);

        // 司机留言框输入字符监听
        drivermessage_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cursor positions are captured before any edit, because setText below resets the
                // selection.
                editStart = drivermessage_edit.getSelectionStart();
                editEnd = drivermessage_edit.getSelectionEnd();

                // Worked example: with 100 characters the label reads "剩余20字"; above 120 the
                // number goes negative before the trim below runs.
                int remaining = 120 - temp.length();
                drivermessageremainsize.setText("剩余" + remaining + "字");
                if (temp.length() > 120) {
                    ToastUtils.showShort("你输入的字数已经超过了限制！");
                    // Over the limit, the character just before the cursor (editStart - 1 up to
                    // editEnd) is deleted, the shortened text is set back, and the cursor is
                    // restored to editStart.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    drivermessage_edit.setText(s);
                    drivermessage_edit.setSelection(tempSelection);

                }
            }
        });
        // While a finger is down, the parent is told not to intercept touches, so the message box
        // can scroll its own text inside a scrolling parent; interception is allowed again on
        // ACTION_UP. Returning false lets the EditText still handle the touch itself.
        drivermessage_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.unstart_layout:
            // isFirst 1 means nothing has been picked yet, and the picker gets only the default
            // city. Once a start place exists, isFirst becomes 2 and the previous values are sent
            // so the picker can prefill them; citycode and cityname are then overwritten with the
            // picked place's own values.
            case R.id.start_layout:// 跳转到StartOrEndPlaceActivity输入起始点信息
                intent.setClass(this, StartOrEndPlaceActivity.class);
                intent.putExtra("from", START_PLACE);
                intent.putExtra("cityname", city);
                intent.putExtra("citycode", citycode_now);
                intent.putExtra("isFirst", 1);
                if (start_place_checked) {
                    intent.putExtra("isFirst", 2);
                    intent.putExtra("phonename", username_start);
                    // The phone number is read back from the TextView, which onActivityResult
                    // filled with mobile_start.
                    intent.putExtra("phonenumber", tv_phone_start.getText().toString());
                    intent.putExtra("name", name_start);
                    intent.putExtra("address", address_start);
                    intent.putExtra("latitude", lat_start);
                    intent.putExtra("longitude", lng_start);
                    intent.putExtra("districtname", districtname_start);
                    intent.putExtra("citycode", citycode_start);
                    intent.putExtra("cityname", city_start);
                }
                // The request code matches the "from" extra, so onActivityResult routes the reply
                // to the start-place branch.
                startActivityForResult(intent, START_PLACE);
                break;
            case R.id.unend_layout:
            // Mirror of the start-place branch with the end-place fields and END_PLACE as both
            // "from" extra and request code.
            case R.id.end_layout:// 跳转到StartOrEndPlaceActivity输入目的地信息
                intent.setClass(this, StartOrEndPlaceActivity.class);
                intent.putExtra("from", END_PLACE);
                intent.putExtra("cityname", city);
                intent.putExtra("citycode", citycode_now);
                intent.putExtra("isFirst", 1);
                if (end_place_checked) {
                    intent.putExtra("isFirst", 2);
                    intent.putExtra("phonename", username_end);
                    intent.putExtra("phonenumber", tv_phone_end.getText().toString());
                    intent.putExtra("name", name_end);
                    intent.putExtra("address", address_end);
                    intent.putExtra("latitude", lat_end);
                    intent.putExtra("longitude", lng_end);
                    intent.putExtra("districtname", districtname_end);
                    intent.putExtra("citycode", citycode_end);
                    intent.putExtra("cityname", city_end);
                }
                startActivityForResult(intent, END_PLACE);
                break;
            case R.id.drivertime:// 发车时间
                // timedate is normally set by time() during onCreate; the else branch recomputes
                // it first so the split below always has a date and a time part.
                if (!timedate.equals("")) {
                    // year holds year, month and day and time holds hour and minute; all five are
                    // parsed to ints as the popup's initial selection, and the popup also gets
                    // perfectordertime_text to write its choice into.
                    String[] date = timedate.split(" ");
                    String[] year = date[0].split("-");
                    String[] time = date[1].split(":");
                    Log.v("text", year[1] + year[2] + "  " + time[0] + time[1]);

                    Navigation ns = new Navigation();
                    // 弹窗需避开系统底部导航栏的高度
                    int hit = 0;
                    if (ns.checkDeviceHasNavigationBar(PerfectOrderActivity.this)) {
                        hit = ns.getNavigationBarHeight(PerfectOrderActivity.this);
                    } else {// 没有底部导航栏
                        hit = 0;
                    }
                    Log.v("text", "hit   " + hit);
                    Log.v("text", "timedate   " + hit);
                    timepopu = new Timepopupwindow(Integer.parseInt(year[0]), Integer.parseInt(year[1]), Integer
                            .parseInt(year[2]), Integer.parseInt(time[0]), Integer.parseInt(time[1]),
                            perfectordertime_text, PerfectOrderActivity.this);
                    timepopu.popup.setAnimationStyle(R.style.mypopwindow_anim_style);
                    // The popup is anchored at the bottom of the window of
                    // perfectorderbottomlayout and raised by the navigation bar height, so the bar
                    // does not cover it.
                    timepopu.popup.showAtLocation((View) findViewById(R.id.perfectorderbottomlayout), Gravity.BOTTOM, 0, hit);

                } else {
                    time();
                    String[] date = timedate.split(" ");
                    String[] year = date[0].split("-");
                    String[] time = date[1].split(":");
                    Log.v("text", year[1] + year[2] + "  " + time[0] + time[1]);

                    Navigation ns = new Navigation();
                    // 弹窗需避开系统底部导航栏的高度
                    int hit = 0;
                    if (ns.checkDeviceHasNavigationBar(PerfectOrderActivity.this)) {
                        hit = ns.getNavigationBarHeight(PerfectOrderActivity.this);
                    } else {// 没有底部导航栏
                        hit = 0;
                    }
                    timepopu = new Timepopupwindow(Integer.parseInt(year[0]), Integer.parseInt(year[1]), Integer
                            .parseInt(year[2]), Integer.parseInt(time[0]), Integer.parseInt(time[1]),
                            perfectordertime_text, PerfectOrderActivity.this);
                    timepopu.popup.setAnimationStyle(R.style.mypopwindow_anim_style);
                    // FLAG_TRANSLUCENT_NAVIGATION is added only in this branch, before the popup
                    // is shown.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    timepopu.popup.showAtLocation((View) findViewById(R.id.perfectorderbottomlayout), Gravity.BOTTOM, 0, hit);
                }
                break;
            case R.id.move_layout:// 其它
                // Each click flips the panel between hidden and shown and swaps the arrow icon to
                // match.
                if (move) {
                    movecontent_layout.setVisibility(View.GONE);
                    perfectserviec_img.setBackgroundResource(R.mipmap.orderperfect_down);
                    move = false;
                } else {
                    movecontent_layout.setVisibility(View.VISIBLE);
                    perfectserviec_img.setBackgroundResource(R.mipmap.orderperfect_top);
                    move = true;
                }

                break;
            case R.id.drivermessage_layout:// 司机留言框
                if (drivermessagebool == true) {
                    drivermessageedt_layout.setVisibility(View.VISIBLE);
                    drivermessagebool = false;
                    drivermessageright_img.setBackgroundResource(R.mipmap.orderperfect_top);
                } else {
                    drivermessageedt_layout.setVisibility(View.GONE);
                    drivermessagebool = true;
                    drivermessageright_img.setBackgroundResource(R.mipmap.orderperfect_down);
                }
                break;
            case R.id.perfectaddgoods:
                // 参数检查
                if (!start_place_checked) {
                    ToastUtils.showShort("请先选择起始地");
                } else if (!end_place_checked) {
                    ToastUtils.showShort("请先选择目的地");
                } else if (TextUtils.isEmpty(datetimeser)) {
                    ToastUtils.showShort("请先选择发货时间");
                } else {

                    // The progress dialog stays open until a response arrives. Both callbacks of
                    // addgoodssrvice close it with dismissLoadDialog().
                    showLoadDialog("请稍后。。。");
                    addgoodssrvice();
                }

                // Logged on every submit click, whether or not the checks passed.
                Log.v("text", "datetime   " + datetime);
                break;
            case R.id.titlebacklayout:
                finish();
                break;
            default:
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored. A RESULT_OK reply with no data still reaches
        // calculateDistance, which does nothing unless both places are set.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case START_PLACE:
                    if (data != null) {
                        // Marks the start as chosen and swaps the empty placeholder row for the
                        // filled row.
                        start_place_checked = true;
                        unstart_layout.setVisibility(View.GONE);
                        start_layout.setVisibility(View.VISIBLE);
                        lat_start = data.getStringExtra("latitude");
                        lng_start = data.getStringExtra("longitude");
                        name_start = data.getStringExtra("name");
                        address_start = data.getStringExtra("address");
                        citycode_start = data.getStringExtra("citycode");
                        districtname_start = data.getStringExtra("districtname");
                        username_start = data.getStringExtra("phonename");
                        mobile_start = data.getStringExtra("phonenumber");
                        city_start = data.getStringExtra("cityname");
                        tv_name_start.setText(username_start);
                        tv_phone_start.setText(mobile_start);
                        // Shown as "name(address)", for example "Station(No. 1 Road)".
                        tv_address_start.setText(name_start + "(" + address_start + ")");
                    }
                    // Run after every pick, so changing either place starts a new route search
                    // once both exist.
                    calculateDistance();
                    break;
                case END_PLACE:
                    // Same handling as the start place, filling the end-place fields and views.
                    if (data != null) {
                        end_place_checked = true;
                        unend_layout.setVisibility(View.GONE);
                        end_layout.setVisibility(View.VISIBLE);
                        lat_end = data.getStringExtra("latitude");
                        lng_end = data.getStringExtra("longitude");
                        name_end = data.getStringExtra("name");
                        address_end = data.getStringExtra("address");
                        citycode_end = data.getStringExtra("citycode");
                        districtname_end = data.getStringExtra("districtname");
                        username_end = data.getStringExtra("phonename");
                        mobile_end = data.getStringExtra("phonenumber");
                        city_end = data.getStringExtra("cityname");
                        tv_name_end.setText(username_end);
                        tv_phone_end.setText(mobile_end);
                        tv_address_end.setText(name_end + "(" + address_end + ")");
                    }
                    calculateDistance();
                    break;
            }
        }
    }

    /**
     * 计算起始点和目标点之间的距离。查询
     */
    private void calculateDistance() {
        Log.v("text","city_start  :  "+city_start+"  name_start  :"+name_start);
        Log.v("text","city_end  :  "+city_end+"  name_end  :"+name_end);
        // Both flags must be set. The coordinate strings are parsed with Double.parseDouble, which
        // throws if a value is null or not a number.
        if (start_place_checked && end_place_checked) {
            PlanNode stNode = PlanNode.withLocation(new LatLng(Double.parseDouble(lat_start), Double.parseDouble(lng_start)));
            PlanNode enNode = PlanNode.withLocation(new LatLng(Double.parseDouble(lat_end), Double.parseDouble(lng_end)));
            // The search runs asynchronously; the distance text changes only when
            // onGetDrivingRouteResult receives the result.
            routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(stNode)
                    .to(enNode));
        }
    }

    /**
     * Builds the order form: the three location beans serialised to JSON, the distance text, car
     * type, send time in seconds, joined service codes and the trimmed driver message.
     */
    private RequestParams paramGood() {
        RequestParams params = new RequestParams();

        NowLocBean nowLocBean = new NowLocBean();
        StartLocBean startLocBean = new StartLocBean();
        EndLocBean endLocBean = new EndLocBean();

        nowLocBean.setNow_lat(lat_now);
        nowLocBean.setNow_lng(lng_now);
        nowLocBean.setNow_name(name_now);
        nowLocBean.setNow_address(address_now);
        nowLocBean.setNow_citycode(citycode_now);
        nowLocBean.setNow_districtname(districtname_now);

        startLocBean.setFrom_lat(lat_start);
        startLocBean.setFrom_lng(lng_start);
        startLocBean.setFrom_name(name_start);
        startLocBean.setFrom_address(address_start);
        startLocBean.setFrom_citycode(citycode_start);
        startLocBean.setFrom_districtname(districtname_start);
        startLocBean.setFrom_username(username_start);
        startLocBean.setFrom_mobile(mobile_start);

        endLocBean.setTo_lat(lat_end);
        endLocBean.setTo_lng(lng_end);
        endLocBean.setTo_name(name_end);
        endLocBean.setTo_address(address_end);
        endLocBean.setTo_citycode(citycode_end);
        endLocBean.setTo_districtname(districtname_end);
        endLocBean.setTo_username(username_end);
        endLocBean.setTo_mobile(mobile_end);

        Gson gson = new Gson();
        Log.i("tag", "=============" + gson.toJson(nowLocBean));
        Log.i("tag", "=============" + gson.toJson(startLocBean));

        // Joins the codes with commas: a checklist of "2" and "5" gives "2,5", and an empty list
        // leaves "".
        String append_service = "";
        for (int i = 0; i < checklist.size(); i++) {
            if (i == 0) {
                append_service = checklist.get(0);
            } else {
                append_service = append_service + "," + checklist.get(i);
            }
        }

        Log.v("text", "=====datetimeser=====" + datetimeser);
        // datetimeser is rebuilt as "year/month/day hour: minute" and parsed with the "yyyy/MM/dd
        // HH:mm" pattern. A ParseException is only printed, and date then stays null.
        String[] dates = datetimeser.split(" ");
        String[] year = dates[0].split("-");
        String[] time = dates[1].split(":");
        String timestr = year[0] + "/" + year[1] + "/" + year[2] + " " + time[0] + ": " +time[1];
        Log.v("text", "=====timestr=====" +timestr );
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = null;
        try {
            date = format.parse(timestr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For a 13-digit millisecond value, the first 10 digits are the whole seconds, so
        // substring(0, 10) turns milliseconds into a second-level timestamp.
        Log.v("text", "=====valueOf=====" + String.valueOf(date.getTime()).substring(0, 10));

        Log.v("text", "=====append_service=====" + append_service);

        params.put("now_location", gson.toJson(nowLocBean));
        params.put("from_location", gson.toJson(startLocBean));
        params.put("to_location", gson.toJson(endLocBean));

        // The distance is sent as the displayed text, for example "12.3公里", or whatever the view
        // holds if no route result has arrived yet.
        params.put("distance", tv_distance.getText().toString());
        params.put("cartype", String.valueOf(carType));
        params.put("send_time", String.valueOf(date.getTime()).substring(0, 10));// 秒级时间戳
        params.put("append_service", append_service);
        params.put("remark", drivermessage_edit.getText().toString().trim());

        return params;
    }

    /**
     * Builds "{key=value...}" with each value URL-encoded as UTF-8 and entries appended one after
     * another in the map's iteration order; a map of a=1 and b="x y" gives "{a=1b=x+y}".
     */
    private String mapToString(Map<String, String> map) {
        // 遍历所有的值，拼成参数
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        StringBuffer param = new StringBuffer();
        try {
            param.append("{");
            while (it.hasNext()) {
                Map.Entry element = it.next();

                param.append(element.getKey());
                param.append("=");
                param.append(URLEncoder.encode(element.getValue().toString(), "UTF-8"));
            }
            param.append("}");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param.toString();
    }


    /**
     * Sends the form with HttpCilent.posttoken to NdjContants.ADDGOODS and parses the reply into a
     * HeadBean.
     */
    private void addgoodssrvice() {
        HttpCilent.posttoken(NdjContants.ADDGOODS, paramGood(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                dismissLoadDialog();
                // A failed request is only logged; the user sees no message beyond the dialog
                // closing.
                Log.v("text", "responseString  : " + responseString + "     " + throwable.getMessage());

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissLoadDialog();
                Log.v("text", "content  " + responseString);
                Gson gson = new Gson();
                HeadBean beans = gson.fromJson(responseString, new TypeToken<HeadBean>() {
                }.getType());
                // Status 1000 counts as success: its info is toasted, the confirmation screen
                // opens and this screen finishes. Any other status shows its info and keeps the
                // form open for another try.
                switch (beans.getStatus()) {
                    case 1000:
                        ToastUtils.showShort(beans.getInfo());
                        Intent intent = new Intent();
                        intent.setClass(PerfectOrderActivity.this, PerfectOrderOkActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        ToastUtils.showShort(beans.getInfo());
                        break;
                }
            }
        });
    }


    /**
     * Seeds timedate and datetimeser from Utils.windowdate, shows it briefly, then lets timeset
     * replace the text and datetimeser with the rounded departure time. It also records the
     * navigation bar height in the hit field.
     */
    private void time() {

        // 发车时间月日时分计算============================================
        String winddate = Utils.windowdate();
        timedate = winddate;
        datetimeser = winddate;
        String[] date = winddate.split(" ");
        String[] year = date[0].split("-");
        String[] time = date[1].split(":");
        // Shown as "MM月dd日 HH:mm" using the split parts; timeset overwrites this text on the next
        // line.
        perfectordertime_text.setText(year[1] + "月" + year[2] + "日 " + time[0] + ":" + time[1]);
        timeset(timedate);
        Utils.checkDeviceHasNavigationBar(PerfectOrderActivity.this);
        Log.v("text", "checkDeviceHasNavigationBar  :  " + Utils.checkDeviceHasNavigationBar(PerfectOrderActivity.this));
        Navigation ns = new Navigation();

        // hit stays 0 on devices without a bottom navigation bar.
        if (Utils.checkDeviceHasNavigationBar(PerfectOrderActivity.this)) {
            hit = ns.getNavigationBarHeight(PerfectOrderActivity.this);
        } else {// 没有底部导航栏
            hit = 0;
        }

        Log.v("text", "hit   " + hit);

    }

    /**
     * Issues a GET to NdjContants.DATETIME with empty parameters and parses the body into
     * HeadBean<TimeBean>; failures are logged.
     */
    @Override
    public void requestService() {
        HttpCilent.get(NdjContants.DATETIME, paramtime(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i("tag", "==============" + throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text", "content  " + responseString);
                Gson gson = new Gson();
                HeadBean<TimeBean> beans = gson.fromJson(responseString, new TypeToken<HeadBean<TimeBean>>() {
                }.getType());
                beans.getStatus();
            }
        });
    }

    /**
     * No query parameters are added for the date-time request.
     */
    private RequestParams paramtime() {
        RequestParams params = new RequestParams();

        return params;
    }

    /**
     * Computes the earliest offered departure from a "yyyy-MM-dd HH:mm" string and writes it to
     * the time text, datetime (display form) and datetimeser (request form). The result is the
     * next hour at the start of the current quarter hour, e.g. 9:05 gives 10:0.
     */
    private void timeset(String timedate) {

        // Splits the string into year, month, day, hour and minute, the same way onClick and
        // time() do.
        String[] date = timedate.split(" ");
        String[] year = date[0].split("-");
        String[] time = date[1].split(":");
        int years = Integer.parseInt(year[0]);
        int month = Integer.parseInt(year[1]);
        int day = Integer.parseInt(year[2]);
        int min = Integer.parseInt(time[1]);
        int hour = Integer.parseInt(time[0]);
        // k is the quarter-hour index, 0 to 3: minute 5 gives 0 and minute 50 gives 3.
        int k = min / 15;
        // (k + 1) * 15 + 45 is at least 60 for k from 0 to 3, so for minutes 0 to 59 the else
        // branch moves to the next hour.
        if ((k + 1) * 15 + 30 + 15 < 60) {
            min = ((k + 1) * 15 + 30) + 15;
            Log.v("text", "<60  :  " + time[0] + " : " + min);
        } else {
            hour = hour + 1;
            // Worked example: 9:50 gives k = 3, so min = 60 + 30 + 15 - 60 = 45 and the result is
            // 10:45. Likewise 9:20 gives 10:15.
            min = ((k + 1) * 15 + 30) + 15 - 60;

            // 小时超过23时，进位到下一天或下一月
            if (hour > 23) {
                hour = 0;
                day = day + 1;

                // Utils.calDays(years, month) sets the last valid day of the month. Past it, the
                // date rolls to day 1 of the next month, and past month 12 to month 1 of the next
                // year.
                if (day > Utils.calDays(years, month)) {
                    month = month + 1;
                    day = 1;

                    Log.v("text", ">30day  :  " + "0" + "  :   " + min);
                    // Month 13 wraps to 1. The year is raised only in datetimeser through years +
                    // 1, because the display text carries no year.
                    if (month > 12) {
                        month = 1;

                        perfectordertime_text.setText(month + "月" + day + "日 " + hour + ":" + min);
                        datetime = month + "月" + day + "日 " + hour + ":" + min;
                        // No field is zero-padded, so 0:0 on the first of a month comes out as
                        // "year-1-1 0:0".
                        datetimeser = (years + 1) + "-" + month + "-" + day + " " + hour + ":" + min;
                    } else {
                        perfectordertime_text.setText(month + "月" + day + "日 " + hour + ":" + min);
                        datetime = month + "月" + day + "日 " + hour + ":" + min;
                        // Next month within the same year; the year is copied from the original
                        // string.
                        datetimeser = year[0] + "-" + month + "-" + day + " " + hour + ":" + min;
                    }

                } else {
                    perfectordertime_text.setText(month + "月" + day + "日 " + hour + ":" + min);
                    datetime = month + "月" + day + "日 " + hour + ":" + min;
                    // Next day within the same month.
                    datetimeser = year[0] + "-" + month + "-" + day + " " + hour + ":" + min;
                }
                Log.v("text", ">60  :  " + "0" + "  :   " + min);
            } else {
                perfectordertime_text.setText(month + "月" + day + "日 " + hour + ":" + min);
                datetime = month + "月" + day + "日 " + hour + ":" + min;
                // Same day, next hour: the usual case, for example 9:05 shown as "M月d日 10:0".
                datetimeser = year[0] + "-" + month + "-" + day + " " + hour + ":" + min;
                Log.v("text", ">60  :  " + hour + "  :   " + min);
            }

        }

    }

    /**
     * Walking, transit and biking callbacks are required by OnGetRoutePlanResultListener but left
     * empty, because this screen only starts driving searches.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // A missing result or any error code shows a failure toast, and the distance text is left
        // unchanged.
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(PerfectOrderActivity.this, "抱歉，距离计算失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only NO_ERROR gets here, so the first route line is taken; its distance is in metres.
        if (drivingRouteResult.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR
                && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            float distance = drivingRouteResult.getRouteLines().get(0).getDistance();
            DecimalFormat decimalFormat = new DecimalFormat(".0");
            Log.i("tag", "=============" + distance);
            // Divides by 1000 and formats with ".0": 12345 m shows "12.3公里", and 500 m shows
            // ".5公里" because the pattern has no required integer digit.
            tv_distance.setText(decimalFormat.format(distance / 1000) + "公里");

        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }
}
