/*
 * Logs a user in by phone number and password. init wires the form, and a tap on the confirm area
 * shows a loading dialog and calls requestService, which posts the fields built by params. On a
 * success status it stores the returned session and profile in SharedPreferences, registers the
 * push alias and finishes with result code 1. onResume refills the username box from the stored
 * mobile, so the last logged-in number appears on the next visit.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.app.base.BaseActivity;
import com.app.bean.HeadBean;
import com.app.bean.LoginBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.tool.HttpCilent;
import com.app.tool.SharedPreferencesUtil;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout loginmain;
	
	private RelativeLayout titlelayout;
	private RelativeLayout editdeletelayout;
	private RelativeLayout loginleyout_sure;
	private ScrollView scroll;
	private TextView logintext_forgot;
	private TextView registertext;
	private EditText loginuseredit;
	private EditText loginedit_password;

	private TextView titletext;
	private RelativeLayout titlebacklayout;
	
	private ImageView editdelete;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The window resizes instead of panning when the keyboard opens, so the scrollable form
	    // stays reachable above it.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
	    setContentView(R.layout.activity_login);
	    init();
	}

	@Override
	public void init() {
	    loginmain=(LinearLayout)findViewById(R.id.loginmain);
	    titlelayout=(RelativeLayout)findViewById(R.id.logintitlelayout);
	    editdeletelayout=(RelativeLayout)findViewById(R.id.editdeletelayout);
	    loginleyout_sure=(RelativeLayout)findViewById(R.id.loginleyout_sure);
	    titlebacklayout=(RelativeLayout)titlelayout.findViewById(R.id.titlebacklayout);
	    titletext=(TextView)titlelayout.findViewById(R.id.titletext);
	    editdelete=(ImageView)findViewById(R.id.editdelete);
	    loginuseredit=(EditText)findViewById(R.id.loginuseredit);
	    loginedit_password=(EditText)findViewById(R.id.loginedit_password);
	    
	    registertext=(TextView)findViewById(R.id.registertext);
	    logintext_forgot=(TextView)findViewById(R.id.logintext_forgot);
	    scroll=(ScrollView)findViewById(R.id.scroll);
	    titletext.setText("登录");
	    logintext_forgot.setOnClickListener(this);
	    registertext.setOnClickListener(this);
	    loginleyout_sure.setOnClickListener(this);
	    editdelete.setOnClickListener(this);
	    editdeletelayout.setOnClickListener(this);
	    titlebacklayout.setOnClickListener(this);
	    
	    // Shows the clear icon only while the username box has text; setText from onResume and
	    // from the clear action also pass through here, so the icon follows text set in code as
	    // well as typed text.
	    loginuseredit.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		    Log.v("text", "已输入"+start);
		    if(s.length()>0){
			editdelete.setVisibility(View.VISIBLE);
		    }else{
			editdelete.setVisibility(View.GONE);
		    }
		    
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	    });
	    
	}
	@Override
	public void onClick(View v) {
	    Intent intent;
	    switch (v.getId()) {
	    case R.id.editdeletelayout:
		loginuseredit.setText("");
		editdelete.setVisibility(View.GONE);
		
		break;
	    case R.id.logintext_forgot:
		Intent intentforgot=new Intent(LoginActivity.this, ForgotPasswordActivity.class);
		startActivity(intentforgot);
		break;
	    case R.id.titlebacklayout:
		finish();
		break;
	    case R.id.registertext:
		intent=new Intent(LoginActivity.this, RegisterActivity.class);
		startActivity(intent);
		break;
	    // The loading dialog opened here is closed in both response callbacks of requestService.
	    case R.id.loginleyout_sure:
		showLoadDialog("登录中……");
		requestService();
		break;
	    default:
		break;
	    }
	    
	}
	/**
	 * Runs on every return to this screen, so it replaces anything typed with the stored mobile,
	 * or with empty text when none is stored.
	 */
	protected void onResume() {
	    super.onResume();
	    loginuseredit.setText(SharedPreferencesUtil.getData(this, NdjContants.MOBILE, "").toString());
	}
	@Override
	public void requestService() {
	    // Both callbacks dismiss the loading dialog first, so it does not stay up after a reply or
	    // a network error.
	    HttpCilent.post(NdjContants.LOGIN, params(), new TextHttpResponseHandler() {
		
		public void onSuccess(int statusCode, Header[] headers,String responseString) {
		    
		    Log.i("text", "content  : "+statusCode);
		    dismissLoadDialog();
		    // Compares the status field parsed by Utils.httpinfo; any other status shows the
		    // server's info text as a toast and leaves the screen open for another try.
		    if (Utils.httpinfo(responseString).get("status")
				 .equals(NdjCode.SUCCESS)) {
		    Gson gson = new Gson();
		    Type objectType = new TypeToken<HeadBean<LoginBean>>() {
		    }.getType();
		    // The whole body is parsed again with Gson into a typed wrapper whose data holds the
		    // session tokens and the profile fields.
		    HeadBean<LoginBean> beans=gson.fromJson(responseString, objectType);
		    
		    Log.i("text", "infor :  "+beans.getInfo());
		    
		    Log.i("text", "content :  "+statusCode);
		    // Each saveData call persists one field under its NdjContants key; ISLOGIN is set to
		    // "1" only after all the other fields are written.
		    SharedPreferencesUtil.saveData(LoginActivity.this, NdjContants.AUTH_TOKEN, beans.getData().getAuth_token());
		    SharedPreferencesUtil.saveData(LoginActivity.this, NdjContants.AUTH_TOKEN_SECRET, beans.getData().getAuth_token_secret());
		    SharedPreferencesUtil.saveData(LoginActivity.this, NdjContants.USERNAME, beans.getData().getUsername());
		    // 不保存明文密码，并清掉以前存下的
		    SharedPreferencesUtil.saveData(LoginActivity.this, NdjContants.PASSWORD, "");
		    SharedPreferencesUtil.saveData(LoginActivity.this, NdjContants.PETNAME, beans.getData().getPetname());
		    SharedPreferencesUtil.saveData(LoginActivity.this, NdjContants.MOBILE, beans.getData().getMobile());
		    SharedPreferencesUtil.saveData(LoginActivity.this, NdjContants.SEX, beans.getData().getSex());    
		    SharedPreferencesUtil.saveData(LoginActivity.this, NdjContants.AGE, beans.getData().getAges());
		    SharedPreferencesUtil.saveData(LoginActivity.this, NdjContants.HEADICE, beans.getData().getHeadpic());
		    // UID has to be saved before the push alias call below, because that call reads the id
		    // back from preferences rather than from beans.
		    SharedPreferencesUtil.saveData(LoginActivity.this, NdjContants.UID, beans.getData().getUid());
		    SharedPreferencesUtil.saveData(LoginActivity.this, NdjContants.ISLOGIN, "1");
		    //设置推送别名
		    	JPushInterface.setAliasAndTags(LoginActivity.this,
					SharedPreferencesUtil.getData(LoginActivity.this, NdjContants.UID,"").toString(),null, mAliasCallback);
		    	 Log.i("tag", "==========="+beans.getData().getSex()+" "+beans.getData().getAges());
			 // Records the sign-in with Umeng analytics under the user id.
			 MobclickAgent.onProfileSignIn(beans.getData().getUid());
			    Intent intents = getIntent();
			    // The calling activity receives result code 1 together with the intent that
			    // started this screen, then this screen closes.
			    setResult(1, intents);
			    finish();
		    }else{
			ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
		    }
		}
		
		public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
		    // Transport failures and HTTP error replies land here; the dialog is dismissed and a
		    // generic network-error toast is shown without reading responseString.
		    dismissLoadDialog();
		    ToastUtils.showShort("网络连接失败,请检查后重试");
		    Log.i("tag", "================3");
		    Log.i("tag", "================2"+statusCode+"  "+responseString);
		}
	    }); 
	}

	/**
	 * Builds the login form: mobile and password are trimmed, type is fixed to "1", and phoneinfo
	 * comes from Utils.phonedata. Example: " 12345 " is sent as "12345".
	 */
	private RequestParams params(){
	    String mobile=loginuseredit.getText().toString().trim();
	    String password=loginedit_password.getText().toString().trim();
	    Log.v("text", "mobile  :  "+mobile);
	    RequestParams params =new RequestParams();
	    params.put("mobile", mobile);
	    params.put("password", password);
	    params.put("type", "1");
	    params.put("phoneinfo", Utils.phonedata());
	    return params;
	}
}
