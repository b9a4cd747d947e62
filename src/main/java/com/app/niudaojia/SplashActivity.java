/*
 * Shows the splash screen while it asks the server whether the installed version is current, then
 * routes to the guide or main screen. versionparam sends the installed versionName with a "V"
 * prefix, plus fixed sys and type fields. On the success status it waits three seconds and
 * compares the installed versionName with the one saved in preferences: it opens WelcomeActivity
 * on first run or after a change, and MainActivity otherwise. Status 1002 opens an update dialog
 * instead. requestService loads the user's profile into preferences and opens MainActivity with a
 * flag that records the outcome.
 */
package com.app.niudaojia;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.app.application.Application;
import com.app.base.BaseActivity;
import com.app.bean.HeadBean;
import com.app.bean.LoginBean;
import com.app.bean.VersonBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.custom.MyDialog;
import com.app.tool.HttpCilent;
import com.app.tool.SharedPreferencesUtil;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

/**
 * @类名:SplashActivity
 * @描述:启动页
 */
public class SplashActivity extends BaseActivity {
    private ImageView mImageView;
    private String filePath;
    /**
     * Key for the int extra passed to MainActivity: 0 from the version path, 1 after a profile
     * load, 2 when the profile status is anything other than 1000.
     */
    public static final String FLAG = "flag";
    private int currentVersionCode;
    private int versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
        version();

    }

    @Override
    public void init() {
        mImageView = (ImageView) findViewById(R.id.img_splash);
    }
    /**
     * Adds no message handling; it serves only as the timer for the three-second postDelayed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void requestService() {
        // GETs the profile with empty parameters; a failure is only logged, and a non-success
        // string status only shows a toast, so the splash stays up.
        HttpCilent.get(NdjContants.PERSIONALMESS, params(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i("tag", "================2" + statusCode + "  " + responseString);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text", "content  : " + responseString);
                if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<HeadBean<LoginBean>>() {
                    }.getType();
                    HeadBean<LoginBean> beans = gson.fromJson(responseString, type);
                    Log.v("text", "infor :  " + beans.getInfo());
                    Log.v("text", "content :  " + responseString);
                    switch (beans.getStatus()) {
                        case 1000:
                            // On status 1000 the profile fields are saved one by one, and ISLOGIN
                            // "1" is written last to mark the user as logged in.
                            SharedPreferencesUtil.saveData(SplashActivity.this, NdjContants.USERNAME, beans.getData().getUsername());
                            SharedPreferencesUtil.saveData(SplashActivity.this, NdjContants.PETNAME, beans.getData().getPetname());
                            SharedPreferencesUtil.saveData(SplashActivity.this, NdjContants.MOBILE, beans.getData().getMobile());
                            SharedPreferencesUtil.saveData(SplashActivity.this, NdjContants.SEX, beans.getData().getSex());
                            SharedPreferencesUtil.saveData(SplashActivity.this, NdjContants.AGE, beans.getData().getAges());
                            SharedPreferencesUtil.saveData(SplashActivity.this, NdjContants.HEADICE, beans.getData().getHeadpic());
                            SharedPreferencesUtil.saveData(SplashActivity.this, NdjContants.ISLOGIN, "1");
                            Intent intent = new Intent();
                            intent.setClass(SplashActivity.this, MainActivity.class);
                            intent.putExtra(FLAG,1);
                            startActivity(intent);
                            finish();

                            break;
                        default:
                            // Any other integer status still opens MainActivity but saves nothing,
                            // and flag 2 tells it so.
                            Intent intent_main=new Intent();
                            intent_main.setClass(SplashActivity.this, MainActivity.class);
                            intent_main.putExtra(FLAG,2);
                            startActivity(intent_main);
                            finish();

                            break;
                    }
                } else {
                    ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
                }
            }
        });

    }

    private RequestParams params() {
        RequestParams params = new RequestParams();
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void version() {
        HttpCilent.get(NdjContants.VERSION, versionparam(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both failure branches only show a toast and start no screen, so the splash stays
                // up with no retry.
                if (statusCode == NdjCode.NO_NETWORK) {
                    ToastUtils.showShort("网络连接失败,请检查后重试");
                } else {
                    ToastUtils.showShort("网络连接异常请重试");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text", "responseString   + " + responseString);
                if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
                    // The three-second delay keeps the splash visible; the runnable runs on the
                    // thread the handler is bound to.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PackageManager packageManager = Application.getContext().getPackageManager();
                            PackageInfo packInfo = null;
                            try {
                                packInfo = packageManager.getPackageInfo("com.app.niudaojia", 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            String version = packInfo.versionName;
                            // The default "" stands for no saved version, which is the first-run
                            // case checked below.
                            String savedVersion = SharedPreferencesUtil.getData(SplashActivity.this, NdjContants.VERSIONNAME, "").toString();
                            Intent intent = new Intent();
                            // 首次安装或版本变化时进入引导页
                            if (savedVersion.equals("") || !savedVersion.equals(version)) {
                                intent.setClass(SplashActivity.this, WelcomeActivity.class);
                                startActivity(intent);
                                // Saving the current name here means the next launch with the same
                                // version goes straight to MainActivity.
                                SharedPreferencesUtil.saveData(SplashActivity.this, NdjContants.VERSIONNAME, version);
                                finish();
                            } else {
                                intent.setClass(SplashActivity.this, MainActivity.class);
                                intent.putExtra(FLAG,0);
                                startActivity(intent);
                                SharedPreferencesUtil.saveData(SplashActivity.this, NdjContants.VERSIONNAME, version);
                                finish();
                            }

                        }
                    }, 3000);

                } else if (Utils.httpinfo(responseString).get("status").equals("1002")) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<HeadBean<VersonBean>>() {
                    }.getType();
                    final HeadBean<VersonBean> beans = gson.fromJson(responseString, type);
                    new MyDialog.Builder(SplashActivity.this)
                            .setTitle("更新提示")
                            .setMessage(beans.getInfo())
                            .setBackButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // When force is "1", cancel closes the splash. Otherwise the
                                    // app goes on to the main screen without updating.
                                    if (beans.getData().getForce().equals("1")) {
                                        finish();
                                    } else {
                                        dialog.dismiss();
                                        Intent intent = new Intent();
                                        intent.setClass(SplashActivity.this, MainActivity.class);
                                        intent.putExtra(FLAG,0);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }).setConfirmButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm only closes the splash; this dialog starts no download or
                            // other screen.
                            finish();
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
    }

    private RequestParams versionparam() {
        PackageManager packageManager = Application.getContext().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo("com.app.niudaojia", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For example, versionName "1.2" is sent as "V1.2", while the local comparison in
        // version() uses the bare name.
        String version = "V" + packInfo.versionName;
        Log.v("text", "version   :  " + version);
        RequestParams params = new RequestParams();
        params.put("version", version);
        params.put("sys", "Android");
        params.put("type", "1");
        return params;
    }
}
