/*
 * Activity for adding (FROM 1) or editing (FROM 2) a frequently used address with a contact name
 * and phone. Text typed into et_address drives a Baidu POI search in cityname whose results fill a
 * list. Picking a result, or a point on the map screen, sets the place name, address and
 * coordinates; a picked result is then reverse-geocoded to fill the city name, district and city
 * code. The contact picker and the city list return through onActivityResult to fill the name,
 * phone and search city. Confirming serialises all fields into JSON posted as save_data, and
 * status 1000 closes the screen. The isSerach flag marks a text change made by code so it starts
 * no search.
 */
package com.app.niudaojia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.PhonedialogAdapter;
import com.app.adapter.PoiAdapter;
import com.app.base.BaseActivity;
import com.app.bean.AddaddressBean;
import com.app.bean.AddressBean;
import com.app.bean.ArrayHeadBean;
import com.app.constants.NdjContants;
import com.app.tool.HttpCilent;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;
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
import com.baidu.mapapi.search.share.ShareUrlSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 经常去的地方 : 添加或修改
 */
public class AddressModifyActivity extends BaseActivity implements View.OnClickListener,OnGetPoiSearchResultListener,OnGetSuggestionResultListener,OnGetGeoCoderResultListener {

    /**
     * Intent extra keys; in edit mode NAME, PHONE and ADDRESS prefill the three edit fields.
     */
    public static final String ADDRESS = "address";
    public static final String FROM = "from";
    public static final String NAME = "name";
    public static final String PHONE = "phone";

    /**
     * Request codes told apart in onActivityResult: 1 is the map point picker, 2 the contacts
     * picker, 3 the city list.
     */
    private static final int REQUEST_CODE_DIZHI = 1;
    private static final int REQUEST_CODE_LOCAT = 2;
    private static final int REQUEST_CODE_CITY=3;

    private RelativeLayout titlebacklayout;
    private TextView titletext;
    private RelativeLayout rl_sure;
    private ImageView map_choice_point_img;
    private ImageView im_contacts;
    private ImageView im_delete_text;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_address;
    private LinearLayout ll_usual_address;

    //1 添加地址，2 修改地址
    private int from = 1;
    /**
     * phonename and phonenumber are the values sent in params(); they come from the edit fields on
     * confirm or from a picked contact. personname and personphone keep the prefilled edit-mode
     * values.
     */
    private String personname;
    private String phonename;
    private String personphone;
    private String phonenumber;
    private TextView tv_city;
    private LinearLayout ll_city;
    private String name;
    private ListView poi_info;
    List<PoiInfo> list_poi;
    private PoiAdapter adapter;
    /**
     * The chosen place, filled by a POI list tap, by the map picker or by the reverse geocode.
     * Before any pick, latitude and longitude are 0.0 and the strings are null.
     */
    private LatLng latlng;
    private double latitude;
    private double longitude;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_modify);

        init();
    }

    @Override
    public void init() {
        ll_city=(LinearLayout)findViewById(R.id.ll_city);
        titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
        im_contacts = (ImageView) findViewById(R.id.im_contacts);
        map_choice_point_img = (ImageView) findViewById(R.id.map_choice_point_img);
        im_delete_text = (ImageView) findViewById(R.id.im_delete_text);
        map_choice_point_img.setOnClickListener(this);
        im_delete_text.setOnClickListener(this);
        titlebacklayout.setOnClickListener(this);
        ll_city.setOnClickListener(this);
        im_contacts.setOnClickListener(this);
        titletext = (TextView) findViewById(R.id.titletext);
        tv_city=(TextView)findViewById(R.id.tv_city);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (EditText) findViewById(R.id.et_address);

        // A missing FROM extra counts as add mode; any value other than 1 or 2 sets no title and
        // prefills nothing.
        from = getIntent().getIntExtra(FROM, 1);
        if (from == 1) {//添加地址
            titletext.setText(R.string.add_usual_address);
        } else if (from == 2) {//修改地址
            titletext.setText(R.string.modify_usual_address);
            et_name.setText(getIntent().getStringExtra(NAME));
            et_phone.setText(getIntent().getStringExtra(PHONE));
            et_address.setText(getIntent().getStringExtra(ADDRESS));
            personname = getIntent().getStringExtra(NAME);
            Log.v("text", "getIntent().getStringExtra(NAME)   :  " + getIntent().getStringExtra(NAME));

            personphone = getIntent().getStringExtra(PHONE);
        }
        rl_sure = (RelativeLayout) findViewById(R.id.rl_sure);
        rl_sure.setOnClickListener(this);

        //初始化地址解析类
        mSearch = GeoCoder.newInstance();
        // 给地址解析类注册监听器
        mSearch.setOnGetGeoCodeResultListener(this);
        // 初始化搜索模块，注册事件监听
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        // Used only in onGetReverseGeoCodeResult, where it is initialised and asked for a city ID.
        mkOfflineMap = new MKOfflineMap();

        poi_no_result=(TextView)findViewById(R.id.poi_no_result);
        poi_info=(ListView)findViewById(R.id.poi_info);
        // The adapter starts on this empty list. onGetPoiResult later points list_poi at each new
        // result list and passes it to adapter.update, so the item click below reads the same
        // results the list shows.
        list_poi=new ArrayList<PoiInfo>();
        adapter=new PoiAdapter(this,list_poi);
        poi_info.setAdapter(adapter);

        poi_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Set before setText so afterTextChanged sees true and skips a POI search for the
                // name just chosen.
                isSerach=true;
                name=list_poi.get(position).name;
                address=list_poi.get(position).address;

                latlng=list_poi.get(position).location;
                latitude= latlng.latitude;
                longitude=latlng.longitude;
                Log.v("text", "list_poi.get(position).   :  " + list_poi.get(position).phoneNum);
                et_address.setText(name);
                // The reverse geocode answers in onGetReverseGeoCodeResult, which replaces the
                // coordinates, city, district and city code taken from this tap.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(list_poi.get(position).location));
            }
        });

        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //隐藏控件
                im_delete_text.setVisibility(View.GONE);
                poi_info.setVisibility(View.GONE);
                poi_no_result.setVisibility(View.GONE);
                if (TextUtils.isEmpty(s)) {
                    poi_info.setVisibility(View.GONE);
                    //删除按钮
                    im_delete_text.setVisibility(View.GONE);

                } else {
                    //删除按钮
                    im_delete_text.setVisibility(View.VISIBLE);
                }
                // Example: the user types "a", isSerach is false, so a search runs. After a list
                // tap's setText, isSerach is true, so no search runs and it is reset to false for
                // the next keystroke. Emptying the field neither searches nor resets the flag.
                if (s.length() > 0) {
                    if (!isSerach) {
                        searchButtonProcess(null);
                    }
                    isSerach = false;
                }
            }
        });
        // Holds the valid mobile numbers of the contact last picked; it is cleared before each
        // pick.
        numberlist=new ArrayList<String>();
    }

    MKOfflineMap mkOfflineMap;
    //  POI检索
    private PoiSearch mPoiSearch = null;
    //  建议查询
    private SuggestionSearch mSuggestionSearch = null;
    //    短串分享检索
    ShareUrlSearch mShareUrlSearch = ShareUrlSearch.newInstance();
    /**
     * Never changed, so every search asks for the first page.
     */
    private int load_Index = 0;
    //  地址解析
    GeoCoder mSearch = null;
    private TextView poi_no_result;
    private String citycod;
    /**
     * Search city until the city list or a reverse geocode replaces it.
     */
    private String cityname = "烟台";
    private String districtname;

    /**
     * Searches in cityname: 烟台 until a city is picked through ll_city or a chosen place's
     * geocode names its own. load_Index stays 0, so only the first page of 20 results is requested.
     */
    public void searchButtonProcess(View v) {
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .pageCapacity(20).city(cityname).keyword(et_address.getText().toString()).pageNum(load_Index));
    }

    @Override
    public void onClick(View v) {
        // A fresh intent per click; the contacts case replaces it with an ACTION_PICK intent on
        // the contacts provider.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_city://城市列表
                intent.setClass(this, CityActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CITY);
                break;
            case R.id.map_choice_point_img://地图选点
                intent.setClass(this, MapGetPiontActivity.class);
                startActivityForResult(intent, REQUEST_CODE_DIZHI);
                break;
            case R.id.im_contacts://手机通讯录
                intent=new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_LOCAT);
                break;
            case R.id.rl_sure://确定
                // Confirm reads name and phone from the edit fields, overwriting whatever a
                // contact pick stored, and posts at once with no checks.
                phonename = et_name.getText().toString().trim();
                phonenumber = et_phone.getText().toString().trim();
                //添加或修改地址
                requestService();
                break;
            case R.id.titlebacklayout:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled pick leaves every field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DIZHI://选择地址返回
                    if (data != null) {
                        name = data.getStringExtra("name");
                        address = data.getStringExtra("address");
                        // Coordinates arrive as strings; a missing extra or non-numeric text makes
                        // parseDouble throw.
                        latitude = Double.parseDouble(data.getStringExtra("latitude"));
                        longitude = Double.parseDouble(data.getStringExtra("longitude"));
                        citycod=data.getStringExtra("citycode");
                        districtname=data.getStringExtra("districtname");

                        Log.v("text", "latitude  :  " + latitude + "  longitude  " + longitude);

                        // Set before setText so the name from the map picker starts no POI search.
                        // No reverse geocode runs here, because the picker already returns the
                        // city code and district.
                        isSerach=true;
                        et_address.setText(name);
                    }
                    break;
                case REQUEST_CODE_LOCAT:// 手机联系人
                    if (data != null) {
                        numberlist.clear();
                        ContentResolver resolver = getContentResolver();
                        Uri contactData = data.getData();

                        // The cursor comes from managedQuery and its lifetime is managed by the
                        // activity, so unlike phones below it is not closed here.
                        Cursor cursor = managedQuery(contactData, null, null, null,
                                null);
                        cursor.moveToFirst();

                        phonename = cursor
                                .getString(cursor
                                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                        // The contact's _ID selects only that contact's rows in the phone table.
                        String contactId = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.Contacts._ID));
                        Cursor phones = resolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                        + " = " + contactId, null, null);
                        int phoneindex = 0;
                        // The loop runs at most once, acting as an if: the NUMBER column index is
                        // read only when the query returned rows.
                        while (phones.getCount() > 0) {
                            phoneindex = phones
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            break;
                        }
                        // Each number loses spaces and dashes, e.g. "138 0013-8000" becomes
                        // "13800138000", and is kept only if Utils.isMobileNO accepts it.
                        while (phones.moveToNext()) {

                            phonenumber = phones.getString(phoneindex).replaceAll(" ", "");
                            phonenumber = phonenumber.replaceAll("-", "");
                            if (Utils.isMobileNO(phonenumber)) {
                                numberlist.add(phonenumber);
                            }
                            Log.i("text", "phonenumber  while  :  " + phonenumber);

                        }
                        phones.close();
                        // One valid number fills name and phone directly, several open a chooser,
                        // and none clears both fields and shows a format-error toast.
                        if(numberlist.size()>0){
                            if (numberlist.size() == 1) {
                                phonenumber = numberlist.get(0);
                                et_name.setText(phonename);
                                et_phone.setText(phonenumber);
                            } else {
                                //显示一个对话框
                                showdialog(numberlist, phonename);
                            }
                        }else {
                            Log.i("text", "phonenumber  :  " + phonenumber);

                            phonename="";
                            phonenumber="";
                            et_name.setText(phonename);
                            et_phone.setText(phonenumber);

                            ToastUtils.showLong("手机号格式有误");



                        }
                    }
                    break;
                case REQUEST_CODE_CITY:
                    if (data != null) {
                        // The new city is used by the next search only; text already typed is not
                        // searched again.
                        cityname=data.getStringExtra("cityname");
                        tv_city.setText(cityname);
                    }
                    break;

            }
        }
    }

    //手机联系人列表
    private ArrayList<String> numberlist;

    /**
     * Shows the contact's numbers in a dialog; tapping one fills name and phone and dismisses it.
     * The click reads numberlist, the same list the caller passes in as list.
     */
    private void showdialog(final ArrayList<String> list, final String name) {

        PhonedialogAdapter adapter = new PhonedialogAdapter(this, list);

        View view = View.inflate(this, R.layout.dialog_phonelist, null);

        final ListView lv = (ListView) view.findViewById(R.id.phonedialog_listview);

        lv.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final AlertDialog dialog = builder.setView(view).show();

        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeigh = display.getHeight();
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Centred, full screen width and half its height; e.g. a 1080×1920 display gives a
        // 1080×960 dialog.
        dialog.getWindow().setLayout(screenWidth, screenHeigh / 2);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                phonenumber = "" + numberlist.get(position).toString();
                et_name.setText(name);
                et_phone.setText(phonenumber);
                dialog.dismiss();
            }
        });

    }


    /**
     * Packs the form into one save_data field holding AddaddressBean as JSON. address_id comes
     * from the launching intent, and in add mode it is usually absent; with Gson's default
     * settings null fields such as address_id, citycode or districtname are left out of the JSON.
     */
    private RequestParams params() {

        AddaddressBean addaddressBean = new AddaddressBean();
        // Coordinates go out as decimal text, e.g. 37.46 becomes "37.46".
        addaddressBean.setSite_lat(""+latitude);
        addaddressBean.setSite_lng(""+longitude);
        addaddressBean.setSite_name(""+name);
        addaddressBean.setSite_address(""+address);
        addaddressBean.setSite_citycode(citycod);
        addaddressBean.setSite_districtname(districtname);
        addaddressBean.setContactsmobile(phonenumber);
        addaddressBean.setContactsname(phonename);
        addaddressBean.setAddress_id(getIntent().getStringExtra("address_id"));
        Log.v("text", "personname   :  " + personname);
        Log.v("text", "phonenumber   :  " + phonenumber);

        Gson gson = new Gson();


        String jsonResult = gson.toJson(addaddressBean);
        Log.v("text", "jsonResult  :  " + jsonResult.toString());

        RequestParams rq = new RequestParams();
        rq.put("save_data", "" + jsonResult.toString());
        return rq;
    }

    //请求接口
    @Override
    public void requestService() {
        // Add and edit both post to the same ADDADDRESS endpoint. onFailure does nothing, so after
        // a network error the screen stays open with no message.
        HttpCilent.posttoken(NdjContants.ADDADDRESS, params(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("result", "content   " + responseString);

                Gson gson = new Gson();
                Type objectType = new TypeToken<ArrayHeadBean<AddressBean>>() {
                }.getType();
                // Only the status and info of the parsed reply are read. Status 1000 toasts info
                // and closes the screen; any other status toasts info and leaves the form open for
                // another try.
                ArrayHeadBean<AddressBean> addressListBean = gson.fromJson(responseString, objectType);
                int status = addressListBean.getStatus();
                switch (status) {
                    case 1000://成功
                        ToastUtils.showShort(addressListBean.getInfo());
                        finish();
                        break;

                    default:
                        ToastUtils.showShort(addressListBean.getInfo());

                        break;
                }
            }
        });

    }


    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or RESULT_NOT_FOUND shows the no-result label; other error codes reach the
        // same label at the end.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            poi_no_result.setVisibility(View.VISIBLE);
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {

            list_poi = poiResult.getAllPoi();
            if (list_poi.size() > 0) {
                // The field may have been emptied while the search was running, so results are
                // shown only if it still has text.
                if(TextUtils.isEmpty(et_address.getText().toString().trim())){
                    poi_info.setVisibility(View.GONE);
                }else{
                    poi_info.setVisibility(View.VISIBLE);
                    adapter.update(list_poi);
                }
            } else {
                poi_no_result.setVisibility(View.VISIBLE);
            }

            return;
        }
        poi_no_result.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

    }

    /**
     * True when the next change to et_address comes from code rather than typing, so
     * afterTextChanged skips one search.
     */
    private boolean isSerach;

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure the coordinates and name from the tapped POI stay as they are; city, district
        // and city code keep earlier values.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        } else {
            if (result.getPoiList().size() > 0) {
                //根据经纬度得到城市编码cityid，为搜索地址使用
                latitude=result.getPoiList().get(0).location.latitude;
                longitude=result.getPoiList().get(0).location.longitude;
                // The place's city becomes the search city, so later searches run there.
                cityname = result.getAddressDetail().city;
                districtname=result.getAddressDetail().district;
                // The offline map is initialised before the city lookup. The city code is taken
                // from the first matching record; "" when the list has no such city.
                mkOfflineMap.init(new MKOfflineMapListener() {
                    @Override
                    public void onGetOfflineMapState(int type, int state) {
                    }
                });
                ArrayList<MKOLSearchRecord> recordOne = mkOfflineMap.searchCity(cityname);
                citycod = recordOne == null || recordOne.isEmpty() ? "" : recordOne.get(0).cityID + "";
                Log.i("tag", "=================" + citycod);

                // afterTextChanged already reset the flag after the list tap, so setting it here
                // makes the user's next edit of et_address run no search and only clear the flag
                // again.
                isSerach = true;
            } else {
                Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }
}
