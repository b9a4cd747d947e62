/*
 * Password change screen: on confirm it reads the old and new passwords from two fields, stops if
 * they are equal after trimming, and otherwise posts them to NEWPASSWORD. On success it shows the
 * server message, sends a logout request and finishes at once, without waiting for the logout
 * result. When the logout succeeds, its callback opens the login screen, clears the session
 * through UtilsExit, finishes this screen and also finishes the settings screen through its static
 * instance. Failures of either request only show a network toast.
 */
package com.app.niudaojia;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.custom.MyDialog;
import com.app.tool.HttpCilent;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;
import com.app.tool.UtilsExit;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 修改登录密码
 */
public class SystemseCurityActivity extends BaseActivity implements android.view.View.OnClickListener{
	private RelativeLayout registertitlelayout;//背景
	private TextView titletext;//标题文本
	private RelativeLayout titleback;//返回

	private RelativeLayout curitysure_layout;
	private EditText curitynewpasword_edit;//新密码
	private EditText curityoldpasword_edit;//旧密码
	private String newpsd;//新密码
	private String oldpsd;//旧密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_systemse_curity);
		init();
	}

	@Override
	public void init() {
		registertitlelayout=(RelativeLayout) findViewById(R.id.curitytitle);
		titletext=(TextView)registertitlelayout.findViewById(R.id.titletext);
		titleback=(RelativeLayout)registertitlelayout.findViewById(R.id.titlebacklayout);
		curitysure_layout=(RelativeLayout)findViewById(R.id.curitysure_layout);
		curitynewpasword_edit=(EditText) findViewById(R.id.curitynewpasword_edit);
		curityoldpasword_edit=(EditText)findViewById(R.id.curityoldpasword_edit);

		titletext.setText("修改登录密码");
		titleback.setOnClickListener(this);
		curitysure_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.curitysure_layout://点击确定
			// Both values are trimmed before comparing and sending, so "abc " and "abc" count as
			// the same password; two empty fields are also equal and stop here.
			newpsd = curitynewpasword_edit.getText().toString().trim();
			oldpsd = curityoldpasword_edit.getText().toString().trim();
			if (newpsd.equals(oldpsd)) {
				ToastUtils.showShort("新旧密码一样");
			}
			else {
				// The fields were just copied into newpsd and oldpsd above, which params() reads
				// when the request is built.
				requestService();
			}
			break;
		case R.id.titlebacklayout://点击返回
			finish();
			break;
		}
	}

    @Override
    public void requestService() {
        // Sent through posttoken to NEWPASSWORD with the oldpwd and newpwd fields from params().
        HttpCilent.posttoken(NdjContants.NEWPASSWORD, params(),
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        if (statusCode == NdjCode.NO_NETWORK) {
                            ToastUtils.showShort("网络连接失败,请检查后重试");
                        } else {
                            ToastUtils.showShort("网络连接异常请重试");
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        Log.v("text", "content  : " + content);
                        // On success the server's info message is shown, then logout is requested;
                        // finish runs right after, before the asynchronous logout result arrives.
                        if ((Utils.httpinfo(content).get("status").equals(NdjCode.SUCCESS))) {
                            ToastUtils.showShort((String)Utils.httpinfo(content)
                                    .get("info"));
                            requestSerivcelogout();
                            finish();
                        } else {
                            ToastUtils.showShort((String)Utils.httpinfo(content)
                                    .get("info"));
                        }
                    }
                });

    }
    private RequestParams params() {
        RequestParams params = new RequestParams();
        // newpsd and oldpsd are filled in onClick just before requestService runs.
        params.put("newpwd",newpsd);
        params.put("oldpwd",oldpsd);
        return params;
    }
    /**
     * 加载提示框
     */
    public void showDialog(String msg) {// 设置提示框
        // Same confirm dialog as on the settings screen; its confirm button sends the password
        // change request again with the current field values.
        new MyDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(msg)
                        // 设置要显示的信息
                .setBackButton("取消", new DialogInterface.OnClickListener() {// 设置取消按钮,取消按钮事件要自己手动添加
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setConfirmButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestService();
                                dialog.dismiss();
                            }
                        }).create().show();
    }
	/*
	 * 登出
	 */
	public void requestSerivcelogout() {
		// The logout request carries no parameters; its callback runs after this screen has
		// already been finished by the password success branch.
		HttpCilent.posttoken(NdjContants.LOGOUT, paramslogout(),
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
										  Throwable throwable) {
						if (statusCode==NdjCode.NO_NETWORK) {
							ToastUtils.showShort("网络连接失败,请检查后重试");
						}else {
							ToastUtils.showShort("网络连接异常请重试");
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						if ((Utils.httpinfo(content).get("status").equals(NdjCode.SUCCESS))) {
							Intent intent = new Intent(
									SystemseCurityActivity.this,
									LoginActivity.class);
							SystemseCurityActivity.this.startActivity(intent);
							// Clears the local session through UtilsExit with mAliasCallback once
							// the server confirms the logout.
							UtilsExit.exit( SystemseCurityActivity.this,mAliasCallback);
							finish();
							// The settings screen is closed too, so pressing back from the login
							// screen does not return to settings with a stale login state.
							if (SystemSettingstActivity.systemSettingstActivity != null) {
								SystemSettingstActivity.systemSettingstActivity.finish();
							}
						} else {
							ToastUtils.showShort((String) (Utils.httpinfo(content)
									.get("info")));
						}

					}

				});

	}
	/**
	 * The logout request needs no extra parameters.
	 */
	private RequestParams paramslogout() {
		RequestParams params = new RequestParams();

		return params;
	}
}
