/*
 * Lets the user change their nickname and save it to the server. init fills the field from the
 * NICKNAME_BEFORE extra, and a text watcher keeps two things in step with the field: the clear
 * icon and the colour of the save label. The save tap reads that colour as an enabled flag and
 * only then calls requestService. requestService posts the trimmed text as the "petname" field. On
 * status 1000 the same text is stored under PETNAME in shared preferences and the screen closes;
 * any other status shows the server's info text.
 */
package com.app.niudaojia;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.bean.CommitHeadPicBean;
import com.app.bean.HeadBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.tool.HttpCilent;
import com.app.tool.SharedPreferencesUtil;
import com.app.tool.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class NickNameActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout titlebacklayout;
	private RelativeLayout titledeletelayout;
	private TextView titletext;

	/**
	 * Intent extra key under which callers pass the current nickname; it is read once in init to
	 * prefill the field.
	 */
	public static final String NICKNAME_BEFORE = "nickname_before";

	/** 正方形删除修改框 */
	private ImageView im_delete_text;
	/** 昵称内容 */
	private EditText et_nickname;
	private String nickname;
	/** 确认键 */
	private TextView titledeletetext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nick_name);
		init();
	}

	/**
	 * 初始化
	 */
	@Override
	public void init() {
		titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
		titlebacklayout.setOnClickListener(this);

		titledeletelayout = (RelativeLayout) findViewById(R.id.titledeletelayout);
		titledeletelayout.setOnClickListener(this);

		//选择确认键的样式
		titledeletetext = (TextView) findViewById(R.id.titledeletetext);
		titledeletetext.setText("保存");
		// The save label starts in the hint colour, which onClick treats as disabled.
		titledeletetext.setTextColor(getResources().getColor(R.color.text_hint));

		titletext = (TextView) findViewById(R.id.titletext);
		titletext.setText("修改昵称");

		im_delete_text = (ImageView) findViewById(R.id.im_delete_text);
		im_delete_text.setOnClickListener(this);

		nickname = getIntent().getStringExtra(NICKNAME_BEFORE);
		
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_nickname.setText(nickname);
		// The watcher is attached only after this prefill, so a prefilled name shows the clear
		// icon but leaves save in the hint colour until the user edits the text.
		if (et_nickname.getText().length() > 0) {
			im_delete_text.setVisibility(View.VISIBLE);
		}
		et_nickname.addTextChangedListener(new TextWatcher() {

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
				// Empty text hides the clear icon and greys save; any other text turns save
				// app_red, which enables it. Spaces alone count as non-empty here, because
				// trimming happens only in params().
				if (TextUtils.isEmpty(s)) {
					im_delete_text.setVisibility(View.GONE);
					titledeletetext.setTextColor(getResources().getColor(R.color.text_hint));
				}else{
					titledeletetext.setTextColor(getResources().getColor(R.color.app_red));
					im_delete_text.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebacklayout:
			finish();
			break;
		case R.id.titledeletelayout:
			// The label colour doubles as the enabled state, so save does nothing until the
			// watcher has turned it app_red.
			if (titledeletetext.getCurrentTextColor() == getResources().getColor(R.color.app_red)) {
				requestService();
			}
			break;
		case R.id.im_delete_text:
			// Clearing the field fires afterTextChanged, which hides this icon and greys save
			// again.
			et_nickname.setText("");
			break;
		default:
			break;
		}

	}

	/**
	 * 修改昵称请求参数
	 * 
	 * @return
	 */
	private RequestParams params() {
		RequestParams params = new RequestParams();
		// The server is told which profile field to update ("petname") and its new value.
		params.put("field", "petname");
		params.put("value", et_nickname.getText().toString().trim());
		return params;
	}

	@Override
	public void requestService() {
		HttpCilent.posttoken(NdjContants.UPDATEINFO, params(),
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						// A failure is logged and shown; the screen stays open.
						Log.e("tag", "     " + throwable.getMessage());
						// A no-network status gets its own message; every other failure shares one
						// generic message.
						if (statusCode==NdjCode.NO_NETWORK) {
							ToastUtils.showShort("网络连接失败,请检查后重试");
						}else {
							ToastUtils.showShort("网络连接异常请重试");
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						Log.v("result", "content   " + response);
						Gson gson = new Gson();
						// An anonymous TypeToken subclass keeps the nested generic type, so Gson
						// can build HeadBean<CommitHeadPicBean> rather than a raw map.
						Type objectType = new TypeToken<HeadBean<CommitHeadPicBean>>() {
						}.getType();
						HeadBean<CommitHeadPicBean> beans = gson.fromJson(
								response, objectType);
						switch (beans.getStatus()) {
						case 1000:
							// The field is read again at response time, so the stored name is
							// whatever the field holds when the answer arrives.
							SharedPreferencesUtil.saveData(
									NickNameActivity.this, NdjContants.PETNAME,
									et_nickname.getText().toString().trim());
							finish();
							break;
						default:
							ToastUtils.showShort(beans.getInfo());
							break;
						}
					}
				});
	}
}
