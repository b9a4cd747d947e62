/*
 * Lets the user choose a start or end place for an order, along with a contact name and phone, and
 * then either returns them to the caller or posts them to the server as a saved address. Typing in
 * the address box runs a city POI search, and the hits fill a list. Tapping a hit copies its data,
 * then reverse-geocodes its location to add the district and a city code before writing the name
 * back into the box. The city picker, map point picker, saved-address list and system contacts
 * each return through onActivityResult and overwrite the same shared fields. The isSerach flag
 * lets code fill the box without starting a new search.
 */
package com.app.niudaojia;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
 * 
 * 选择开始位置或者结束位置界面
 * 
 */
public class StartOrEndPlaceActivity extends BaseActivity implements
		OnClickListener, OnGetPoiSearchResultListener,OnGetGeoCoderResultListener,OnGetSuggestionResultListener{

	private ImageView im_delete_text, im_contacts;
	private EditText tv_address;
	private PoiAdapter adapter;
	/**
	 * Rows behind the POI list. onGetPoiResult replaces this reference with each new result list,
	 * so item clicks index into the latest results.
	 */
	List<PoiInfo> list_poi;
	/**
	 * Mobile numbers of the most recently picked contact that pass Utils.isMobileNO. It is cleared
	 * before each pick.
	 */
	private ArrayList<String> numberlist;
	private RelativeLayout rl_add_address, rl_sure;
	private RelativeLayout titlebacklayout;
	private TextView titletext;
	private TextView tv_city;
	/**
	 * Name of the chosen place. Both the save and confirm paths require it. It is set only from
	 * the intent, a list tap, the map point or a saved address, never by typing in the box.
	 */
	private String name;
	private String address;
	private EditText tv_order_name;
	private EditText tv_order_phone;

	private int from;// from 为1 表示开始地址  from 为2 表示结束地址
	private LinearLayout ll_city;
	/**
	 * Request codes that onActivityResult uses to tell apart the four activities this screen
	 * starts for a result.
	 */
	private static final int REQUEST_CODE_DIZHI = 1;
	private static final int REQUEST_CODE_LOCAT = 2;
	private static final int REQUEST_CODE_CITY = 3;
	private static final int REQUEST_CODE_ADRESS = 4;
	private ListView poi_info;
	private PoiSearch mPoiSearch = null;
	public static final String FROM = "from";
	private LinearLayout ll_map_choice_point;
	private LinearLayout ll_usual_address;
	private String phonename;
	private String phonenumber;
	private TextView poi_no_result;
	private String city;
	private SuggestionSearch mSuggestionSearch = null;
	private String citycode;
	private String districtname;
	private String latitude;
	private String longitude;
	/**
	 * When true, the next non-empty edit of tv_address skips the POI search and clears the flag.
	 * It is set just before code calls setText, so filling the box with a chosen place does not
	 * search again.
	 */
	private boolean isSerach;
	GeoCoder mSearch = null;
	MKOfflineMap mkOfflineMap;
	/**
	 * Read with a default of 1. Only the value 2 prefills the address box and the contact fields
	 * from the intent extras.
	 */
	private int isFirst;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_or_end_place);
		init();
	}

	@Override
	public void init() {
		titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
		titlebacklayout.setOnClickListener(this);
		titletext = (TextView) findViewById(R.id.titletext);

		// Any of these extras may be absent, and getStringExtra then gives null. A null city shows
		// as empty text and is passed as is to the search.
		citycode = getIntent().getStringExtra("citycode");
		city = getIntent().getStringExtra("cityname");
		isFirst = getIntent().getIntExtra("isFirst", 1);
		name = getIntent().getStringExtra("name");
		address = getIntent().getStringExtra("address");
		phonename = getIntent().getStringExtra("phonename");
		phonenumber = getIntent().getStringExtra("phonenumber");
		latitude = getIntent().getStringExtra("latitude");
		longitude = getIntent().getStringExtra("longitude");
		districtname = getIntent().getStringExtra("districtname");
		
		
		
		tv_order_name = (EditText) findViewById(R.id.tv_order_name);
		tv_order_phone = (EditText) findViewById(R.id.tv_order_phone);
		// Defaults to 1, a start place. Any value other than 1 or 2 leaves the title text as the
		// layout sets it.
		from = getIntent().getIntExtra(FROM, 1);
		switch (from) {
		case 1:
			titletext.setText(R.string.start_place);
			break;
		case 2:
			titletext.setText(R.string.end_place);
			break;

		default:
			break;
		}
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		ll_city.setOnClickListener(this);
		rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
		rl_add_address.setOnClickListener(this);
		rl_sure = (RelativeLayout) findViewById(R.id.rl_sure);
		rl_sure.setOnClickListener(this);
		ll_map_choice_point = (LinearLayout) findViewById(R.id.ll_map_choice_point);
		ll_map_choice_point.setOnClickListener(this);
		ll_usual_address = (LinearLayout) findViewById(R.id.ll_usual_address);
		ll_usual_address.setOnClickListener(this);
		im_delete_text = (ImageView) findViewById(R.id.im_delete_text);
		im_delete_text.setOnClickListener(this);
		im_contacts = (ImageView) findViewById(R.id.im_contacts);
		im_contacts.setOnClickListener(this);

		// The search objects and their listeners must exist before the text watcher can fire,
		// because every non-empty edit calls searchButtonProcess.
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		// Suggestion
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_city.setText(city);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mkOfflineMap = new MKOfflineMap();
		tv_address = (EditText) findViewById(R.id.tv_address);
		tv_address.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit hides both the list and the no-result text until onGetPoiResult shows
				// one of them again.
				poi_info.setVisibility(View.GONE);
				poi_no_result.setVisibility(View.GONE);
				if (TextUtils.isEmpty(s)) {
					im_delete_text.setVisibility(View.GONE);
				} else {
					im_delete_text.setVisibility(View.VISIBLE);
				}
				// Empty text never searches and leaves isSerach as it was, so only a non-empty
				// edit consumes the flag.
				if (s.length() > 0) {
					if (!isSerach) {
						searchButtonProcess(null);
					}
					isSerach = false;
				}
			}
		});
		poi_no_result = (TextView) findViewById(R.id.poi_no_result);

		poi_info = (ListView) findViewById(R.id.poi_info);
		list_poi = new ArrayList<PoiInfo>();
		adapter = new PoiAdapter(this, list_poi);
		poi_info.setAdapter(adapter);
		poi_info.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Setting the flag first keeps the setText in onGetReverseGeoCodeResult from
				// searching again. The fields below are copied at once, and the reverse-geocode
				// callback later adds districtname and citycode.
				isSerach = true;
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(list_poi.get(position).location));
				name = list_poi.get(position).name;
				address = list_poi.get(position).address;
				latitude = String.valueOf(list_poi.get(position).location.latitude);
				longitude = String.valueOf(list_poi.get(position).location.longitude);
				city = list_poi.get(position).city;
			}
		});
		// setText fires afterTextChanged at once, which uses poi_info and poi_no_result. That is
		// why this prefill comes after those views are found.
		if(isFirst == 2){
			isSerach = true;
			tv_address.setText(name);
	    	tv_order_name.setText(phonename);
	    	tv_order_phone.setText(phonenumber);
		}
		numberlist = new ArrayList<String>();
	}

	@Override
	public void requestService() {

	}

	/**
	 * Page number for the search. Nothing here changes it from 0, so only the first page of up to
	 * 20 hits is fetched.
	 */
	private int load_Index = 0;

	/**
	 * Searches the current city for the box's text. The view argument is unused, and the results
	 * arrive later in onGetPoiResult.
	 */
	public void searchButtonProcess(View v) {
		mPoiSearch.searchInCity(new PoiCitySearchOption()
				.pageCapacity(20).city(city)
				.keyword(tv_address.getText().toString()).pageNum(load_Index));
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every branch. Branches that neither start an activity nor return a
		// result simply drop it.
		Intent intent = new Intent();
		switch (v.getId()) {
		
		case R.id.ll_city:	
			
			intent.setClass(this, CityActivity.class);
			startActivityForResult(intent, REQUEST_CODE_CITY);
			break;
		case R.id.im_delete_text:
			tv_address.setText("");
			break;
		case R.id.im_contacts:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					Contacts.CONTENT_URI), REQUEST_CODE_LOCAT);
			break;
		// Checks the place name, then the contact name, then the phone, and shows a toast only for
		// the first one missing. With an empty contact name and a from other than 1 or 2, no toast
		// appears. When all are present, the address is posted and the screen stays open.
		case R.id.rl_add_address:
			phonename = tv_order_name.getText().toString();
			phonenumber = tv_order_phone.getText().toString();
			if (TextUtils.isEmpty(name)) {
				ToastUtils.showShort("请输入地址");
			}else if (TextUtils.isEmpty(phonename)) {
				if (from == 1) {
					ToastUtils.showShort("请输入发货人姓名");
				} else if (from == 2) {
					ToastUtils.showShort("请输入收获人姓名");
				}
			} else if (TextUtils.isEmpty(phonenumber)) {
				ToastUtils.showShort("请输入联系人电话");
			} else {
                addusaddress();
			}
			break;
		// Runs the same checks as the save branch. On success it returns every shared field to the
		// caller with RESULT_OK, sending the city under the key "cityname".
		case R.id.rl_sure:
			phonename = tv_order_name.getText().toString();
			phonenumber = tv_order_phone.getText().toString();
			if (TextUtils.isEmpty(name)) {
				ToastUtils.showShort("请输入地址");
			} else if (TextUtils.isEmpty(phonename)) {
				if (from == 1) {
					ToastUtils.showShort("请输入发货人姓名");
				} else if (from == 2) {
					ToastUtils.showShort("请输入收获人姓名");
				}
			} else if (TextUtils.isEmpty(phonenumber)) {
				ToastUtils.showShort("请输入联系人电话");
			} else {
				intent.putExtra("name", name);
				intent.putExtra("address", address);
				intent.putExtra("phonename", phonename);
				intent.putExtra("phonenumber", phonenumber);
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);
				intent.putExtra("citycode", citycode);
				intent.putExtra("districtname", districtname);
				intent.putExtra("cityname", city);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
        case R.id.loginleyout_sure:
        	 // requestService has an empty body in this activity, so this branch does nothing.
        	 requestService();
        	break;
		case R.id.ll_map_choice_point:
			intent.setClass(this, MapGetPiontActivity.class);
			intent.putExtra("cityname", city);
			startActivityForResult(intent, REQUEST_CODE_DIZHI);
			break;
		case R.id.ll_usual_address:
			intent.setClass(this, SelectAdressActivity.class);
			startActivityForResult(intent, REQUEST_CODE_ADRESS);
			break;
		case R.id.titlebacklayout:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a cancelled picker leaves every field
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The map point picker returns the city under "city", not "cityname". isSerach is set
			// before setText so that filling the box does not search.
			case REQUEST_CODE_DIZHI:
				if (data != null) {
					name = data.getStringExtra("name");
					address = data.getStringExtra("address");
					citycode = data.getStringExtra("citycode");
					districtname = data.getStringExtra("districtname");
					latitude = data.getStringExtra("latitude");
					longitude = data.getStringExtra("longitude");
					city = data.getStringExtra("city");
					tv_city.setText(city);
					isSerach = true;
					tv_address.setText(name);
				}
				break;
			// Reads the display name and _ID from the picked contact row, then queries the phone
			// table for that contact id. Each number is cleaned before checking, so "12 34-56"
			// becomes "123456".
			case REQUEST_CODE_LOCAT:
				if (data != null) {
					numberlist.clear();
					ContentResolver contentResolver = getContentResolver();
					Uri contactData = data.getData();
					@SuppressWarnings("deprecation")
					Cursor cursor = managedQuery(contactData, null, null, null,
							null);
					cursor.moveToFirst();
				    phonename = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String contactId = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts._ID));
					// Get all phone numbers.
					Cursor phone = contentResolver
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = ?", new String[] { contactId }, null);
					int phoneIndex = 0;
					// Only the column index is looked up when rows exist. With no rows the loop
					// below never runs.
					if (phone.getCount() > 0) {
						phoneIndex = phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
					}
					while (phone.moveToNext()) {
						 phonenumber = phone.getString(phoneIndex).replaceAll(
								" ", "");
						phonenumber = phonenumber.replaceAll("-", "");
						Log.i("text", "phonenumber  moveToNext:  "+phonenumber);
						if(	Utils.isMobileNO(phonenumber)){
							Log.i("text", "phonenumber  no  "+phonenumber);
							numberlist.add(phonenumber);
						}
					}
					phone.close();
					// One valid number fills both fields directly, and several numbers open a
					// chooser. None clears both fields and shows a format error toast.
					if(numberlist.size()>0){
						if(numberlist.size()==1){
							tv_order_name.setText(phonename);
							tv_order_phone.setText(numberlist.get(0));
						}else{
							showdialog(numberlist,phonename);
						}
					}else {
						Log.i("text", "phonenumber  :  "+phonenumber);
						phonename = "";
						phonenumber ="";
						tv_order_name.setText(phonename);
						tv_order_phone.setText(phonenumber);
						ToastUtils.showLong("手机号格式有误");
					}
				}
				break;
			// Changes only the city and its code. The place name and coordinates keep their
			// earlier values.
			case REQUEST_CODE_CITY:
				if (data != null) {
					city = data.getStringExtra("cityname");
					citycode = data.getStringExtra("citycode");
					tv_city.setText(city);
				}
				break;
			// A saved address replaces every shared field, including the contact name and phone.
			// isSerach is set before setText so that filling the box does not search.
			case REQUEST_CODE_ADRESS:
				if (data != null) {
					isSerach = true;
                    AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressBean");
					Log.v("text", "回传的地址  :  "+addressBean.getSite_lat());
					name = addressBean.getSite_name();
					address = addressBean.getSite_address();
					phonename = addressBean.getContactsname();
					phonenumber = addressBean.getContactsmobile();
					latitude = addressBean.getSite_lat();
					longitude =addressBean.getSite_lng();
					citycode = addressBean.getSite_citycode();
					districtname = addressBean.getSite_districtname();
					city = addressBean.getSite_city();
					tv_order_name.setText(phonename);
					tv_order_phone.setText(phonenumber);
					tv_address.setText(name);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * The name parameter is the contact's name, not the place-name field. The chooser lists the
	 * numbers and is sized to the full screen width with wrapped height, centred.
	 */
	private void showdialog(final ArrayList<String> list,final String name) {
		PhonedialogAdapter adapter = new PhonedialogAdapter(this, list);
		View view = View.inflate(this, R.layout.dialog_phonelist, null);
		ListView lv = (ListView) view.findViewById(R.id.phonedialog_listview);
		lv.setAdapter(adapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.setView(view).show();
		// 获得界面屏幕宽高的方法
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		int width = d.getWidth();
		d.getHeight();
		// 设置dialog显示在屏幕中间
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Indexes the numberlist field, which is the same list this dialog was built from,
				// so positions line up.
				phonenumber = numberlist.get(position).toString();
				tv_order_name.setText(name);
				tv_order_phone.setText(phonenumber);
				// 选中后对话框消失
				dialog.dismiss();
			}
		});
	}
	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		if (poiResult == null
				|| poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			poi_no_result.setVisibility(View.VISIBLE);
			return;
		}
		if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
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
	public void onGetSuggestionResult(SuggestionResult suggestionResult) {
		
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(StartOrEndPlaceActivity.this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
			return;
		}
		if (result.getPoiList() == null) {
			Toast.makeText(StartOrEndPlaceActivity.this,"抱歉，该地址暂不支持", Toast.LENGTH_LONG)
					.show();
		}else if(result.getPoiList().size() > 0){
			districtname = result.getAddressDetail().district;
			// The offline map object is initialised with an empty state listener just before its
			// city list is searched.
			mkOfflineMap.init(new MKOfflineMapListener() {
				
				@Override
				public void onGetOfflineMapState(int type, int state) {
					
				}
			});
			// The city code is the offline map's first match for the picked place's city name, in
			// the offline map's own numbering; "" when the list has no such city.
			ArrayList<MKOLSearchRecord> records = mkOfflineMap.searchCity(city);
			citycode = records == null || records.isEmpty() ? "" : String.valueOf(records.get(0).cityID);
			Log.i("tag", "================="+citycode);
			isSerach = true;
			tv_address.setText(name);
		}else {
			Toast.makeText(StartOrEndPlaceActivity.this,"抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Packs the chosen place and contact into one JSON string under the key "save_data". The "" +
	 * prefix turns a null in the first four fields into the text "null". Under Gson's default
	 * settings, the other fields are left out of the JSON when they are null.
	 */
	private RequestParams addparams() {
		//Gson格式转换
		AddaddressBean addaddressBean = new AddaddressBean();
		addaddressBean.setSite_lat(""+latitude);
		addaddressBean.setSite_lng(""+longitude);
		addaddressBean.setSite_name(""+name);
		addaddressBean.setSite_address(""+address);
		addaddressBean.setSite_citycode(citycode);
		addaddressBean.setSite_districtname(districtname);
		addaddressBean.setContactsmobile(phonenumber);
		addaddressBean.setContactsname(phonename);
		Log.v("text", "personname   :  "+phonename);
		Gson gson = new Gson();
		String jsonResult = gson.toJson(addaddressBean);
		Log.v("text", "jsonResult  :  "+jsonResult.toString());
		
		RequestParams rp = new RequestParams();
		rp.put("save_data", jsonResult.toString());
		return rp;
	}


	/**
	 * Posts the address with HttpCilent.posttoken. A failed request shows nothing, and success
	 * never closes the screen.
	 */
	private void addusaddress() {
		HttpCilent.posttoken(NdjContants.ADDADDRESS, addparams(),
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {

						Log.v("result", "content   " + content);
						Gson gson = new Gson();
						// A TypeToken is needed because the generic type
						// ArrayHeadBean<AddressBean> cannot be passed to Gson as a plain class.
						java.lang.reflect.Type objectType  = new TypeToken<ArrayHeadBean<AddressBean>>(){}.getType();
						ArrayHeadBean<AddressBean> beans = gson.fromJson(content, objectType);
							// Status 1000 shows a fixed success toast. Any other status shows the
							// server's info text.
							switch (beans.getStatus()) {
							case 1000:
								ToastUtils.showShort("添加成功");
								break;
							default:
								ToastUtils.showShort(beans.getInfo());
								break;

							}
						}
				});
	}

}
