/*
 * Shows the stored head picture, nickname, sex and birthday from SharedPreferences, and lets each
 * row open an editor. The nickname goes to NickNameActivity and is reread from PETNAME when that
 * returns; sex and birth year are chosen in a Sex popup that hands the choice back through
 * requestService(int, Context). That method posts the field and value to the update address and
 * saves the value under the matching preferences key only when the reply's status is 1000.
 */
package com.app.niudaojia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.bean.CommitHeadPicBean;
import com.app.bean.HeadBean;
import com.app.constants.NdjContants;
import com.app.custom.Sex;
import com.app.tool.HttpCilent;
import com.app.tool.SharedPreferencesUtil;
import com.app.tool.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 个人信息：头像、昵称、性别、生日
 */
public class PersionalActivity extends BaseActivity implements View.OnClickListener {

	private TextView titletext;
	private RelativeLayout titlebacklayout;
	/** 头像 */
	private ImageView persionalhead_img;
	private RelativeLayout persionalnickname_layout;
	private RelativeLayout persionalsex_layout;
	private RelativeLayout persionalage_layout;
	private TextView persionalnickname_text;
	private TextView persionalsex_text;
	private TextView persionalage_text;
	DisplayImageOptions optionicn;

	/** Sex writes the picked sex here before it calls requestService(1, context). */
	public String sexstr;
	/** Sex writes the picked birthday here before it calls requestService(2, context). */
	public String agestr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persional);
		init();
	}

	/**
	 * 初始化
	 */
	@Override
	public void init() {
		titletext = (TextView) findViewById(R.id.titletext);
		titletext.setText("个人信息");
		titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
		titlebacklayout.setOnClickListener(this);

		persionalhead_img = (ImageView) findViewById(R.id.persionalhead_img);
		persionalnickname_layout = (RelativeLayout) findViewById(R.id.persionalnickname_layout);
		persionalnickname_layout.setOnClickListener(this);
		persionalsex_layout = (RelativeLayout) findViewById(R.id.persionalsex_layout);
		persionalsex_layout.setOnClickListener(this);
		persionalage_layout = (RelativeLayout) findViewById(R.id.persionalage_layout);
		persionalage_layout.setOnClickListener(this);
		persionalnickname_text = (TextView) findViewById(R.id.persionalnickname_text);
		persionalsex_text = (TextView) findViewById(R.id.persionalsex_text);
		persionalage_text = (TextView) findViewById(R.id.persionalage_text);

		// An empty or failing head picture shows the default head.
		optionicn = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.home_head)
				.showImageOnFail(R.mipmap.home_head)
				.cacheInMemory(true).cacheOnDisk(true).build();
		// imageLoader is inherited; an empty string is what getData returns here when no head
		// address has been saved.
		String headice = SharedPreferencesUtil.getData(this, NdjContants.HEADICE, "").toString();
		imageLoader.displayImage(headice, persionalhead_img, optionicn);

		// Each row shows the stored value, or an empty text when none was saved.
		persionalnickname_text.setText(SharedPreferencesUtil.getData(this, NdjContants.PETNAME, "").toString());
		persionalsex_text.setText(SharedPreferencesUtil.getData(this, NdjContants.SEX, "").toString());
		persionalage_text.setText(SharedPreferencesUtil.getData(this, NdjContants.AGE, "").toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebacklayout:
			finish();
			break;
		case R.id.persionalnickname_layout:// 修改昵称
			Intent intent = new Intent();
			intent.setClass(this, NickNameActivity.class);
			intent.putExtra(NickNameActivity.NICKNAME_BEFORE, persionalnickname_text.getText().toString());
			// Request code 1 is the one onActivityResult checks before it rereads the name.
			startActivityForResult(intent, 1);
			break;
		case R.id.persionalsex_layout:// 性别
			ArrayList<String> sexlist = new ArrayList<String>();
			sexlist.add("男");
			sexlist.add("女");
			// The 1 matches type 1 in requestService, where the field is sent as sex.
			Sex sex = new Sex(this, sexlist, 1, persionalsex_text);
			// The anchor view only supplies the window; the popup is placed at the bottom of the
			// screen.
			sex.popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.persionalage_layout:// 生日
			// Birth years from 18 years ago back to 80 years ago, the latest first.
			ArrayList<String> agelist = new ArrayList<String>();
			// The year is read once so every entry uses the same base; the loop adds 80 - 18 + 1 =
			// 63 years.
			int year = Calendar.getInstance().get(Calendar.YEAR);
			for (int i = year - 18; i >= year - 80; i--) {
				agelist.add(i + "");
			}
			// The 2 matches the birthday branch of requestService, which sends the field as ages.
			Sex age = new Sex(this, agelist, 2, persionalage_text);
			age.popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// NickNameActivity sets no result; it stores the new name under PETNAME before it finishes.
		if (requestCode == 1) {
			persionalnickname_text.setText(SharedPreferencesUtil.getData(this, NdjContants.PETNAME, "").toString());
		}
	}

	/**
	 * The no-argument request does nothing; saving goes through requestService(int, Context).
	 */
	@Override
	public void requestService() {

	}

	/**
	 * 修改性别或生日。Sex calls this on an instance that was never started, so only the context
	 * argument and the sexstr/agestr fields may be used here.
	 * 
	 * @param type 1为性别，2为生日
	 */
	public void requestService(int type, final Context context) {
		// key and value are final because the response handler reads them after this method has
		// returned.
		final String key;
		final String value;
		RequestParams params = new RequestParams();
		// Any type other than 1 is treated as a birthday.
		if (type == 1) {
			params.put("field", "sex");
			key = NdjContants.SEX;
			value = sexstr;
		} else {
			params.put("field", "ages");
			key = NdjContants.AGE;
			value = agestr;
		}
		// The field's current value is copied into the local value, so a later change to sexstr or
		// agestr does not alter this request.
		params.put("value", value);
		// The request is asynchronous; the handler below runs once the reply or the failure
		// arrives.
		HttpCilent.posttoken(NdjContants.UPDATEINFO, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						// A failed request is only logged, and the stored value stays as it was.
						Log.e("tag", "     " + throwable.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						Log.v("result", "content   " + response);
						Gson gson = new Gson();
						Type objectType = new TypeToken<HeadBean<CommitHeadPicBean>>() {
						}.getType();
						// The reply is read as a HeadBean of CommitHeadPicBean, and only its
						// status and info are used.
						HeadBean<CommitHeadPicBean> beans = gson.fromJson(
								response, objectType);
						// Status 1000 means saved: the value is stored locally too. Any other
						// status shows the server's info text.
						switch (beans.getStatus()) {
						case 1000:
							// The key is SEX or AGE as chosen above, and saving goes through the
							// context argument for the reason given on the method.
							SharedPreferencesUtil.saveData(context, key, value);
							break;
						default:
							ToastUtils.showShort(beans.getInfo());
							break;
						}
					}
				});
	}
}
