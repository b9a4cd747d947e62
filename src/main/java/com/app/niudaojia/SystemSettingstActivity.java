/*
 * Settings screen that opens the account security, feedback, about, guide and agreement screens,
 * shares the app through a bottom popup of social platforms, checks for updates and logs out. init
 * wires each row and popup item to the one onClick, shows the installed version name and styles
 * the exit row from the stored login flag; onClick reads that flag again on every tap. Logout
 * passes through a confirm dialog into requestService, whose success opens the login screen and
 * ends this one. The update check shows a loading dialog, then runs version(), which sends
 * versionparam() and either toasts or shows an update dialog. The static instance lets the
 * password screen close this screen after its own logout.
 */
package com.app.niudaojia;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.application.Application;
import com.app.base.BaseActivity;
import com.app.bean.HeadBean;
import com.app.bean.VersonBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.custom.MyDialog;
import com.app.tool.HttpCilent;
import com.app.tool.SharedPreferencesUtil;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;
import com.app.tool.UtilsExit;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

/*
系统设置
 */
public class SystemSettingstActivity extends BaseActivity implements android.view.View.OnClickListener {
    /**
     * Set to this screen in onCreate; the password screen reads it after a successful logout and,
     * when it is not null, finishes this screen too.
     */
    public static SystemSettingstActivity systemSettingstActivity = null;
	private TextView titletext;
	private RelativeLayout titlebacklayout;// 返回
	private RelativeLayout rl_settings_account;// 账户安全
	private RelativeLayout rl_settings_shared;// 分享好友
	private RelativeLayout rl_settings_feedback;// 意见反馈
	private RelativeLayout rl_settings_about_us;// 关于我们
	private RelativeLayout rl_settings_guide;// 钮道驾指南
	private RelativeLayout rl_settings_version;// 版本说明
	private RelativeLayout rl_settings_provision;// 用户协议
	private RelativeLayout loginlayout_exit;//退出
	private TextView settingversion_text;//版本号

	private LinearLayout ll_fenxiang_weixin_friend;
	private LinearLayout ll_fenxiang_weixin_moment;
	private LinearLayout ll_fenxiang_sina;
	private LinearLayout ll_fenxiang_qq_friend;
	private LinearLayout ll_fenxiang_qq_moment;
	private LinearLayout ll_fenxiang_tencent_weibo;
	private LinearLayout cancle;

	/**
	 * Built once in init around pView and shown again on each share tap; it is focusable, so it
	 * takes key and touch focus while open.
	 */
	private PopupWindow popupWindow;
	private View pView;
	private LinearLayout menu;
	
	/**
	 * Launcher icon resource sent as the picture in every share action below.
	 */
	UMImage image = new UMImage(this, R.mipmap.ic_launcher_app_niudaojia);//资源文件
	UMVideo video = new UMVideo(
			"http://video.sina.com.cn/p/sports/cba/v/2013-10-22/144463050817.html");

	/**
	 * Target link attached to every share action, so a tap on the shared item opens this address.
	 */
	String url = "http://www.appsite.example";
	/**
	 * Shared by all share actions; each result only logs or toasts the platform name with a
	 * success, failure or cancel message.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);

			Toast.makeText(SystemSettingstActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(SystemSettingstActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(SystemSettingstActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored before any other setup so the static reference is ready as soon as the screen
		// exists.
		systemSettingstActivity = this;
		setContentView(R.layout.activity_system_settings);
		init();
	}

	@Override
	public void init() {
		titletext = (TextView) findViewById(R.id.titletext);// 标题
		titletext.setText(R.string.system_settings);
		titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);// 返回
		titlebacklayout.setOnClickListener(this);
		// 下边的配置根据app需求添加。
		loginlayout_exit=(RelativeLayout) findViewById(R.id.loginlayout_exit);
		// setOnClickListener also makes the view clickable, so the setClickable(false) for the
		// logged-out case below must run after it or it would be undone.
		loginlayout_exit.setOnClickListener(this);
		rl_settings_account = (RelativeLayout) findViewById(R.id.rl_settings_account);
		rl_settings_account.setOnClickListener(this);
		rl_settings_shared = (RelativeLayout) findViewById(R.id.rl_settings_shared);
		rl_settings_shared.setOnClickListener(this);
		rl_settings_feedback = (RelativeLayout) findViewById(R.id.rl_settings_feedback);
		rl_settings_feedback.setOnClickListener(this);
		rl_settings_about_us = (RelativeLayout) findViewById(R.id.rl_settings_about_us);
		rl_settings_about_us.setOnClickListener(this);
		rl_settings_guide = (RelativeLayout) findViewById(R.id.rl_settings_guide);
		rl_settings_guide.setOnClickListener(this);
		rl_settings_version = (RelativeLayout) findViewById(R.id.rl_settings_version);
		rl_settings_version.setOnClickListener(this);
		rl_settings_provision = (RelativeLayout) findViewById(R.id.rl_settings_provision);
		rl_settings_provision.setOnClickListener(this);
		settingversion_text=(TextView) findViewById(R.id.settingversion_text);
		PackageManager pm =  Application.getContext().getPackageManager();
		PackageInfo pi = null;
		try {
			// The version shown is read from the installed package info by package name, not from
			// a constant, so it always matches the build that is running.
			pi = pm.getPackageInfo("com.app.niudaojia", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Prefixes the version name with "V", so a version name of 2.1 is shown as V2.1;
		// versionparam builds the same string for the server.
		String version = "V" + pi.versionName;
		settingversion_text.setText(version);

		// The login flag is stored as "0" or "1" and defaults to "0" when missing; any other value
		// leaves the exit row with its layout look and clickability.
		String islogin = SharedPreferencesUtil.getData(
				SystemSettingstActivity.this, NdjContants.ISLOGIN, "0").toString();
		if (islogin.equals("0")) {
			Log.v("text", "gravesurebtn" + islogin);
			loginlayout_exit.setBackgroundResource(R.drawable.gravesurebtn);
			// Grey and not clickable while logged out; onClick still checks the flag again because
			// it may change after this runs.
			loginlayout_exit.setClickable(false);
		} else if (islogin.equals("1")) {
			loginlayout_exit.setBackgroundResource(R.drawable.redsurebtn);
			loginlayout_exit.setClickable(true);
		}

		// The share menu is inflated apart from the activity layout, so its items are found
		// through pView rather than findViewById.
		pView = getLayoutInflater().inflate(R.layout.popu_share,null);
		ll_fenxiang_weixin_friend = (LinearLayout) pView.findViewById(R.id.ll_fenxiang_weixin_friend);
		ll_fenxiang_weixin_moment = (LinearLayout) pView.findViewById(R.id.ll_fenxiang_weixin_moment);
		ll_fenxiang_sina = (LinearLayout) pView.findViewById(R.id.ll_fenxiang_sina);
		ll_fenxiang_qq_friend = (LinearLayout) pView.findViewById(R.id.ll_fenxiang_qq_friend);
		ll_fenxiang_qq_moment = (LinearLayout) pView.findViewById(R.id.ll_fenxiang_qq_moment);
		ll_fenxiang_tencent_weibo = (LinearLayout) pView.findViewById(R.id.ll_fenxiang_tencent_weibo);
		cancle = (LinearLayout) pView.findViewById(R.id.cancle);

		ll_fenxiang_weixin_friend.setOnClickListener(this);
		ll_fenxiang_weixin_moment.setOnClickListener(this);
		ll_fenxiang_sina.setOnClickListener(this);
		ll_fenxiang_qq_friend.setOnClickListener(this);
		ll_fenxiang_qq_moment.setOnClickListener(this);
		ll_fenxiang_tencent_weibo.setOnClickListener(this);
		cancle.setOnClickListener(this);

		// Width fills the screen and height wraps the items; the last argument makes the popup
		// focusable.
		popupWindow = new PopupWindow(pView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		// Anchor view whose window the popup is placed in at the bottom.
		menu = (LinearLayout) findViewById(R.id.menu);

	}

	@Override
	public void onClick(View v) {
		// Read on every tap rather than cached, so a login or logout made on another screen is
		// honoured here.
		String logstr = SharedPreferencesUtil.getData(this, NdjContants.ISLOGIN,
                "0").toString();
        Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.rl_settings_account://账户安全
			// Only "1" opens the security screen; any other value, including the default "0",
			// shows a toast and sends the user to log in.
			if (logstr.equals("1")) {
                intent.setClass(this, SystemseCurityActivity.class);
                startActivity(intent);
            }
            else {
                ToastUtils.showShort("请先登录");
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            }
			break;
		case R.id.rl_settings_shared://分享好友
			// Shows the already built popup; its items come back into this same onClick.
			initPopupWindow();
			break;
		case R.id.rl_settings_feedback://意见反馈
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_settings_about_us://关于我们
			intent.setClass(this, AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_settings_guide://钮道驾指南
			intent.setClass(this, GuideActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_settings_version://版本说明
			// The loading dialog shown here is closed in both callbacks of version(), so it
			// disappears on success and on failure.
			showLoadDialog("请稍后。。。");
			version();
			break;
		case R.id.rl_settings_provision://用户协议
			intent.setClass(this, ProvisionActivity.class);
			startActivity(intent);
			break;
		case R.id.loginlayout_exit://退出
            // Checked again here because the row can still receive this click when the stored flag
            // is "0".
            if (SharedPreferencesUtil.getData(SystemSettingstActivity.this, NdjContants.ISLOGIN,
                    "0").toString().equals("0")) {
				ToastUtils.showShort("请登录");
            }
            else {
				showDialog("确定要退出吗？");
            }

			break;
		case R.id.titlebacklayout://返回
			finish();
			break;
			case R.id.cancle:
				popupDismiss();
				break;
			case R.id.ll_fenxiang_weixin_friend:
				// Each platform case builds a new ShareAction with the same title, text, image and
				// link; only the target platform differs, and the result comes back through
				// umShareListener.
				new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
						.setCallback(umShareListener)
						.withTitle(getString(R.string.shared_title))
						.withText(getString(R.string.shared_text))
						.withMedia(image)
						.withTargetUrl(url)
						.share();
				break;
			case R.id.ll_fenxiang_weixin_moment:
				new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
						.setCallback(umShareListener)
						.withTitle(getString(R.string.shared_title))
						.withText(getString(R.string.shared_text))
						.withMedia(image)
						.withTargetUrl(url)
						.share();
				break;
			case R.id.ll_fenxiang_sina:
				new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
						.setCallback(umShareListener)
						.withTitle(getString(R.string.shared_title))
						.withText(getString(R.string.shared_text))
						.withMedia(image)
						.withTargetUrl(url)
						.share();
				break;
			case R.id.ll_fenxiang_qq_friend:
				new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
						.setCallback(umShareListener)
						.withTitle(getString(R.string.shared_title))
						.withText(getString(R.string.shared_text))
						.withMedia(image)
						.withTargetUrl(url)
						.share();
				break;
			case R.id.ll_fenxiang_qq_moment:
				new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
						.setCallback(umShareListener)
						.withTitle(getString(R.string.shared_title))
						.withText(getString(R.string.shared_text))
						.withMedia(image)
						.withTargetUrl(url)
						.share();
				break;
		}
	}
	/**
	 * 加载提示框
	 */
	public void showDialog(String msg) {// 设置提示框
		// Custom dialog whose cancel button only closes it and whose confirm button sends the
		// logout request and then closes it.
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
	 * 网络请求
	 */

	@Override
	public void requestService() {
		// Logout call sent through posttoken with no extra parameters; a failure only toasts, with
		// a separate message when the status code equals NdjCode.NO_NETWORK.
		HttpCilent.posttoken(NdjContants.LOGOUT, params(),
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
						// The status field of the parsed response decides the outcome; on success
						// the login screen is started before UtilsExit.exit and finish, so the
						// user lands on login.
						if ((Utils.httpinfo(content).get("status").equals(NdjCode.SUCCESS))) {
							Intent intent = new Intent(
									SystemSettingstActivity.this,
									LoginActivity.class);
							SystemSettingstActivity.this.startActivity(intent);
							// Clears the local session through UtilsExit with mAliasCallback
							// before this screen closes.
							UtilsExit.exit( SystemSettingstActivity.this,mAliasCallback);
							finish();
						} else {
							ToastUtils.showShort((String) (Utils.httpinfo(content)
									.get("info")));
						}

					}

				});

	}
	/**
	 * The logout request carries no parameters of its own.
	 */
	private RequestParams params() {
		RequestParams params = new RequestParams();

		return params;
	}
	/**
	 * 请求网络
	 */
	private void version() {
		// GET request with the installed version, system name and type; dismissLoadDialog is the
		// first step of both callbacks.
		HttpCilent.get(NdjContants.VERSION,versionparam(),
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
										  Throwable throwable) {
						dismissLoadDialog();
						if (statusCode==NdjCode.NO_NETWORK) {
							ToastUtils.showShort("网络连接失败,请检查后重试");
						}else {
							ToastUtils.showShort("网络连接异常请重试");
						}

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						dismissLoadDialog();
						// A success status means no update, so only a toast is shown; status
						// "1002" leads to the update dialog and any other status shows nothing.
						if ((Utils.httpinfo(content).get("status").equals(NdjCode.SUCCESS))) {
							ToastUtils.showShort("已经是最新版本");
						}
						else  if ((Utils.httpinfo(content).get("status").equals("1002"))) {
							// The whole response body is parsed again into HeadBean of VersonBean
							// to get the message text and the force flag for the dialog.
							Gson gson = new Gson();
							Type objectType = new TypeToken<HeadBean<VersonBean>>() {}
									.getType();
							final HeadBean<VersonBean> beans = gson.fromJson(content,
									objectType);
							new MyDialog.Builder(SystemSettingstActivity.this)
									.setTitle("更新提示")
									.setMessage(beans.getInfo())
									// 设置要显示的信息
									.setBackButton("取消",
											new android.content.DialogInterface.OnClickListener() {// 设置取消按钮
												public void onClick(
														DialogInterface dialog, int which) {
													dialog.dismiss();
													// When force is "1", cancelling also finishes this
													// screen; otherwise cancelling just closes the
													// dialog.
													if (beans.getData().getForce().equals("1")) {
														finish();
													}
													else {
														dialog.dismiss();
													}
												}
											}).setConfirmButton("确定",
											new android.content.DialogInterface.OnClickListener() {// 设置提交按钮

												@Override
												public void onClick(
														DialogInterface dialog, int which) {
                                                    // Confirming closes this screen and the dialog; no
                                                    // download or other action is started here.
                                                    finish();
													dialog.dismiss();
												}
											}).create().show();
						}
					}


				});

	}
	/**
	 * Sends version as "V" plus the version name (for example V2.1), sys as Android and type as
	 * "1".
	 */
	private RequestParams versionparam() {
		PackageManager pm =  Application.getContext().getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo("com.app.niudaojia", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = "V" + pi.versionName;
		RequestParams params = new RequestParams();
		params.put("version", version);
		params.put("sys", "Android");
		params.put("type", "1");
		return params;
	}

	/**
	 * 分享
	 * 显示PopupWindow
	 */
	private void initPopupWindow() {
		// A background drawable is set so that touches outside the popup can dismiss it, which
		// setOutsideTouchable alone may not do on older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// Placed at the bottom of the window that holds menu, with no offset.
		popupWindow.showAtLocation(menu, Gravity.BOTTOM, 0, 0);
	}
	private void popupDismiss() {
		// Checked first so that a cancel tap while the popup is already closed does nothing.
		if (popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
}
