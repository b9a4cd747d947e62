/*
 * Lets the user pick a place on a Baidu map and hands it back to the calling activity as result
 * extras. A single location fix centres the map and reverse-geocodes it. Releasing a touch on the
 * map reverse-geocodes the map centre. Typing runs a POI search in the current city, and choosing
 * a listed POI reverse-geocodes that POI. Every reverse-geocode reply fills the name, address,
 * coordinates, city, district and city code, which the confirm button returns. The shared flags
 * isSerach and ifSearchAll tell the text watcher and the geocode callback where each update came
 * from.
 */
package com.app.niudaojia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.PoiAdapter;
import com.app.application.Application;
import com.app.tool.ToastUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own GeoCoder and PoiSearch listener, so all search replies arrive in the
 * callbacks below.
 */
public class MapGetPiontActivity extends Activity implements View.OnClickListener, OnGetPoiSearchResultListener,
        OnGetGeoCoderResultListener {

    GeoCoder mSearch = null;
    MapView mMapView;
    BaiduMap mBaiduMap;
    public MyLocationListenner myListener = new MyLocationListenner();
    LocationClient mLocClient;
    /**
     * Only the first handled fix zooms the map to level 17 and stops the location client.
     */
    boolean isFirstLoc = true;// 是否首次定位
    // 定位图层显示方式
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    private UiSettings mUiSettings;
    private RelativeLayout titlebacklayout;
    private TextView tv_city, titletext, tv_sure, tv_name, tv_address;
    private EditText et_address;
    private ListView poi_info;
    /**
     * Set to true just before code writes to et_address, so the text watcher skips the POI search
     * for that one change.
     */
    private boolean isSerach;
    private String city, citycode, districtname;
    /**
     * Coordinates are kept as text, built by concatenating a double with "", for example 39.915
     * becomes "39.915", and are returned unchanged as extras.
     */
    private String latitude,longitude;
    private PoiAdapter adapter;
    private TextView poi_no_result;
    // 检索相关
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private String name;
    private String address;
    List<PoiInfo> list_poi;
    /**
     * Nothing here changes this value, so every POI search asks for the first page.
     */
    private int load_Index = 0;
    /**
     * True when a reverse geocode comes from the map centre or a location fix, so the reply's
     * first POI fills the fields. False when it comes from a list pick, so the stored name and
     * address are shown instead.
     */
    private boolean ifSearchAll = true;
    /**
     * Set just before the client starts; the location listener handles a fix only while this is
     * true and clears it at once.
     */
    private boolean MapFlag = false;
    private ImageView im_delete_text;
    private Marker currentPosition;
    /**
     * Used only to look up the offline-map city ID that becomes citycode.
     */
    MKOfflineMap mkOfflineMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_get_piont);
        Application.getInstance().addActivity(this);
        init();
    }

    public void init() {
        titletext = (TextView) findViewById(R.id.titletext);
        titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
        titlebacklayout.setOnClickListener(this);
        titletext.setText(R.string.map_choice_point);
        im_delete_text = (ImageView) findViewById(R.id.im_delete_text);
        im_delete_text.setOnClickListener(this);
        // Keeps the caller's city only when it is non-empty; otherwise city stays null until a
        // reverse geocode supplies one, and POI searches use whatever value it has.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("cityname"))) {
            city = getIntent().getStringExtra("cityname");
        }
        et_address = (EditText) findViewById(R.id.et_address);
        et_address.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit hides both the result list and the no-result label; onGetPoiResult
                // later shows one of them again.
                poi_info.setVisibility(View.GONE);
                poi_no_result.setVisibility(View.GONE);
                if (TextUtils.isEmpty(s)) {
                    im_delete_text.setVisibility(View.GONE);
                } else {
                    im_delete_text.setVisibility(View.VISIBLE);
                }

                // An empty text neither searches nor resets isSerach, so a pending skip carries
                // over to the next non-empty change.
                if (s.length() > 0) {
                    if (!isSerach) {
                        searchButtonProcess(null);
                    }
                    isSerach = false;
                }
            }
        });
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mkOfflineMap = new MKOfflineMap();

        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(false); // 隐藏缩放控件
        mMapView.showScaleControl(false);

        mBaiduMap = mMapView.getMap();
        // On finger release the map centre (target), not the touched point, is reverse-geocoded.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        LatLng ll = mBaiduMap.getMapStatus().target;
                        ifSearchAll = true;
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
                        break;
                }
            }
        });
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setCompassEnabled(false);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Fixes are requested in bd09ll, the coordinate type the Baidu map layer draws in.
        option.setCoorType("bd09ll");
        option.setPriority(1); // 设置定位优先级
        mLocClient.setLocOption(option);
        // Must be true before start(), or the listener would ignore the first fix.
        MapFlag = true;
        mLocClient.start();

        // 初始化搜索模块，注册搜索事件监听
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        poi_no_result = (TextView) findViewById(R.id.poi_no_result);
        poi_info = (ListView) findViewById(R.id.poi_info);
        list_poi = new ArrayList<PoiInfo>();
        adapter = new PoiAdapter(MapGetPiontActivity.this, list_poi);
        poi_info.setAdapter(adapter);
        // Stores the picked POI's fields for onGetReverseGeoCodeResult to display, and sets
        // isSerach so the name written back into the search box does not start a new search.
        poi_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSerach = true;
                ifSearchAll = false;
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(list_poi.get(position).location));
                name=list_poi.get(position).name;
                address=list_poi.get(position).address;
                latitude=list_poi.get(position).location.latitude+"";
                longitude=list_poi.get(position).location.longitude+"";
                city=list_poi.get(position).city;
            }
        });

    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // Nulling the view lets the location listener drop fixes that arrive after destruction.
        mMapView.onDestroy();
        mMapView = null;
        Application.getInstance().removeActivity(this);
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_delete_text:
                et_address.setText("");
                break;

            // Reads name and address back from the displayed labels, so the result matches what is
            // on screen. Both must be non-empty. Other extras may still be null, for example
            // citycode before any successful geocode.
            case R.id.tv_sure:
                name=tv_name.getText().toString();
                address=tv_address.getText().toString();
                if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(address))
                {
                    Intent intent=new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("address", address);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("citycode", citycode);
                    intent.putExtra("districtname", districtname);
                    intent.putExtra("city", city);
                    setResult(RESULT_OK, intent);
                    finish();
                }else
                {
                    ToastUtils.showShort("请重新选点");
                }

                break;
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            case R.id.titlebacklayout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The view argument is not used. It searches the box text in city, with 20 results per page,
     * from page load_Index.
     */
    public void searchButtonProcess(View v) {
        mPoiSearch.searchInCity((new PoiCitySearchOption()).pageCapacity(20).city(city)
                .keyword(et_address.getText().toString()).pageNum(load_Index));
    }

    /**
     * A null or not-found reply, a non-zero error, or an empty list shows the no-result label.
     * Only a successful non-empty reply shows the list.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            poi_no_result.setVisibility(View.VISIBLE);
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // list_poi is replaced by the reply's list and passed to the adapter, so item-click
            // positions index the same list that is displayed.
            list_poi = poiResult.getAllPoi();
            if (list_poi.size() > 0) {
                poi_info.setVisibility(View.VISIBLE);
                adapter.update(list_poi);
            } else {
                poi_no_result.setVisibility(View.VISIBLE);
            }
        } else {
            poi_no_result.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * A failed reply, or one with no POIs, shows a toast and clears both labels and the box. The
     * clear disables confirm until a new point is picked.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showLong("抱歉，未能找到结果");
            tv_name.setText("");
            tv_address.setText("");
            et_address.setText("");
            return;
        }
        if (result.getPoiList() == null || result.getPoiList().size() <= 0) {
            ToastUtils.showLong("抱歉，未能找到结果");
            tv_name.setText("");
            tv_address.setText("");
            et_address.setText("");
            return;
        }
        if (!ifSearchAll) {
            districtname = result.getAddressDetail().district;
            // The offline map is initialised before each city lookup; its state callback does
            // nothing.
            mkOfflineMap.init(new MKOfflineMapListener() {
                @Override
                public void onGetOfflineMapState(int type, int state) {

                }
            });
            // Takes the cityID of the first offline map city matching city, as text; "" when the
            // list has no such city.
            ArrayList<MKOLSearchRecord> records = mkOfflineMap.searchCity(city);
            citycode = records == null || records.isEmpty() ? "" : records.get(0).cityID + "";
            Log.i("tag", "=================" + citycode);
            // Guards the following et_address.setText so the text watcher does not run a POI
            // search for the chosen name.
            isSerach = true;
            tv_name.setText(name);
            tv_address.setText(address);
            et_address.setText(name);
        } else {

            // Snaps the map centre to the reply's first POI, and the returned coordinates come
            // from that POI rather than from the released centre.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getPoiList().get(0).location));
            latitude=result.getPoiList().get(0).location.latitude+"";
            longitude=result.getPoiList().get(0).location.longitude+"";
            Log.v("text", "latitude :  " + latitude);
            // Overwriting city makes later POI searches run in whatever city the map has been
            // moved to.
            city = result.getAddressDetail().city;
            districtname = result.getAddressDetail().district;
            mkOfflineMap.init(new MKOfflineMapListener() {
                @Override
                public void onGetOfflineMapState(int type, int state) {

                }
            });
            ArrayList<MKOLSearchRecord> records = mkOfflineMap.searchCity(city);
            citycode = records == null || records.isEmpty() ? "" : records.get(0).cityID + "";
            Log.i("tag", "=================" + citycode);
            isSerach = true;
            tv_name.setText(result.getPoiList().get(0).name);
            tv_address.setText(result.getPoiList().get(0).address);
            et_address.setText(result.getPoiList().get(0).name);
        }
    }

    /**
     * 定位SDK监听函数
     */
    private class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Clearing the flag first means only one fix is ever handled, even if the client
            // reports more before it stops.
            if (MapFlag) {
                MapFlag = false;
                // map view 销毁后不在处理新接收的位置
                if (location == null || mMapView == null)
                    return;
                // Accuracy and direction are fixed at 0, so the location marker shows no accuracy
                // circle or heading.
                MyLocationData locData = new MyLocationData.Builder().accuracy(0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(0).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

                if (isFirstLoc) {
                    isFirstLoc = false;

                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(17.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    // Stopping after the first fix ends location updates; the map then moves only
                    // by touch or list picks.
                    mLocClient.stop();
                }
                // Marks the reply as a map-centre lookup, so the first POI near the user's
                // position fills the fields.
                ifSearchAll = true;
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

}
