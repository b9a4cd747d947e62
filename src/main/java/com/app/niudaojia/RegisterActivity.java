/*
 * Handles sign-up in three steps. The phone field's watcher enables the send-code button only at
 * 11 characters while no countdown runs, and a click validates the number and posts it for an SMS
 * code. A success or status 1005 reply starts a ClassCut thread that counts down the shared
 * countdown field. The confirm button checks the fields, requires the phone to equal the number
 * the code was sent to and the agreement to be checked, then posts the registration, saving the
 * phone and closing on success. countdown is written by the ClassCut thread and read by
 * main-thread callbacks.
 */
package com.app.niudaojia;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.bean.HeadBean;
import com.app.bean.RegMobileCodBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.dialog.Registersuccess_popu;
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
 * Registration screen with phone number, SMS code, password and an agreement checkbox. The
 * send-code button is driven by the countdown field.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout registertitlelayout, titleback, regislayout_sure;
    private EditText registedit_number, registedit_password, registedit_phone;
    private TextView titletext, registtext_sendnumer;
    /**
     * Seconds left before another code can be requested; 60 means idle, and both the text
     * watcher's check and ClassCut's reset depend on that exact value, so changing the start value
     * means changing both.
     */
    private int countdown = 60;
    /**
     * Compared with the phone field on confirm, so editing the number after sending a code forces
     * a new code.
     */
    private String phonestr;//存储获取验证码的电话号
    /**
     * Created with the activity on the main thread, so runnables that ClassCut posts here run
     * there and may touch views.
     */
    private Handler mHandler = new Handler();
    private boolean isnumber = false;
    private Registersuccess_popu popu;
    private LinearLayout checkbok_layout;
    private CheckBox registercheck;
    /**
     * Mirrors registercheck through its change listener; the confirm click registers only while
     * this is true.
     */
    private boolean ischeck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
        // The popup is built once; its dismiss listener restores the window alpha that showdialog
        // dims to 0.5.
        popu = new Registersuccess_popu(this);
        popu.dialog.setOnDismissListener(new poponDismissListener());
    }

    @Override
    public void init() {
        registercheck = (CheckBox) findViewById(R.id.registercheck);
        checkbok_layout = (LinearLayout) findViewById(R.id.checkbok_layout);
        registertitlelayout = (RelativeLayout) findViewById(R.id.registertitlelayout);
        titletext = (TextView) registertitlelayout.findViewById(R.id.titletext);
        titleback = (RelativeLayout) registertitlelayout.findViewById(R.id.titlebacklayout);
        regislayout_sure = (RelativeLayout) findViewById(R.id.regislayout_sure);
        registedit_password = (EditText) findViewById(R.id.registedit_password);
        registedit_phone = (EditText) findViewById(R.id.registedit_phone);
        registedit_number = (EditText) findViewById(R.id.registedit_number);
        registtext_sendnumer = (TextView) findViewById(R.id.registtext_sendnumer);
        titletext.setText("快速注册");
        checkbok_layout.setOnClickListener(this);
        registtext_sendnumer.setOnClickListener(this);
        titleback.setOnClickListener(this);
        regislayout_sure.setOnClickListener(this);
        // Starts disabled; only the text watcher below or a finished countdown turns it on.
        registtext_sendnumer.setClickable(false);
        registedit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled only at exactly 11 characters with no countdown running (countdown ==
                // 60). The number's format is checked later, on click, by isMobileNO.
                if (s.length() == 11 && countdown == 60) {
                    registtext_sendnumer.setBackgroundColor(Color.parseColor("#f53334"));
                    registtext_sendnumer.setClickable(true);
                } else {
                    registtext_sendnumer.setBackgroundColor(Color.parseColor("#d2d2d2"));
                    registtext_sendnumer.setClickable(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //选中监听
        registercheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps ischeck in step with the box, which checkbok_layout also toggles, and
                // swaps the confirm background between the two drawables.
                ischeck = isChecked;
                if (isChecked) {
                    regislayout_sure.setBackgroundResource(R.drawable.redsurebtn);
                    Log.v("text", "选中");
                } else {
                    regislayout_sure.setBackgroundResource(R.drawable.gravesurebtn);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registtext_sendnumer://发送验证码
                // Stored before validation, so the confirm step compares against the number last
                // submitted here.
                phonestr = registedit_phone.getText().toString().trim();
                if (!Utils.isMobileNO(phonestr)) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else {
                    sendcode();
                    // Disabled at once so a second tap cannot post again while the request is in
                    // flight; the failure callback and a non-success reply enable it again.
                    registtext_sendnumer.setFocusable(false);
                    registtext_sendnumer.setClickable(false);

                }
                break;
            case R.id.checkbok_layout:
                Log.v("text", "点击" + ischeck);
                // Toggles through the checkbox itself so its listener updates ischeck and the
                // confirm background.
                if (ischeck) {
                    registercheck.setChecked(false);
                } else {
                    registercheck.setChecked(true);
                }

                break;
            case R.id.regislayout_sure://确认注册

                String password = registedit_password.getText().toString().trim();
                final String phone = registedit_phone.getText().toString().trim();
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请填写完整");
                    return;
                }

                // Password length is judged by Utils with 6 as the minimum and 12 as the maximum
                // argument.
                if (!Utils.isminlength(6, password) || !Utils.ismaxlength(12, password)) {
                    ToastUtils.showShort("请输入规定长度的密码");
                    return;
                }
                if (TextUtils.isEmpty(registedit_number.getText().toString().trim())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                } else {
                    // phonestr stays null until a code is requested, so confirming without ever
                    // sending one also ends here, since a non-empty phone never equals null.
                    if (!phone.equals(phonestr)) {
                        ToastUtils.showShort("请重新获取验证码");
                        return;
                    } else {
                        Log.v("text", "ischeck     " + ischeck);
                        // With the agreement unchecked the click ends silently, without a toast.
                        if (ischeck) {
                            service();
                        }

                    }
                }


                break;
            case R.id.titlebacklayout:

                finish();
                break;
        }
    }

    /**
     * 注册获取数据
     */
    private void service() {
        // Posts the fields from params(); the status from Utils.httpinfo decides between saving
        // the phone and closing, or toasting the server's info text. A transport failure is only
        // logged, so the user sees no message.
        HttpCilent.post(NdjContants.REGISTER, params(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.v("text", "error   " + throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text", "content   " + responseString);
                if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
                    ToastUtils.showShort("注册成功");
                    SharedPreferencesUtil.saveData(RegisterActivity.this, NdjContants.MOBILE, registedit_phone.getText().toString().trim());
                    RegisterActivity.this.finish();
                } else {
                    ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
                }
            }
        });
    }

    /**
     * type is sent as "1", the same as in paramscode; the code is whatever the user typed, checked
     * in onClick only for being non-empty.
     */
    private RequestParams params() {
        String number = registedit_phone.getText().toString().trim();
        String code = registedit_number.getText().toString().trim();
        String password = registedit_password.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.put("mobile", number);
        params.put("type", "1");
        params.put("password", password);
        params.put("code", code);
        return params;
    }

    /**
     * 获取短信接口
     */
    private void sendcode() {
        HttpCilent.post(NdjContants.MOBILECODE, paramscode(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.v("text", "error   " + throwable.getMessage());
                registtext_sendnumer.setClickable(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text", "content   " + responseString);
                if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
                    // Counts down from the current countdown, which is 60 unless a 1005 reply
                    // changed it.
                    new Thread(new ClassCut()).start();
                    ToastUtils.showShort("验证码发送成功");
                } else if (Utils.httpinfo(responseString).get("status").equals("1005")) {
                    Gson gson = new Gson();
                    Type objectType = new TypeToken<HeadBean<RegMobileCodBean>>() {
                    }.getType();
                    // The 1005 body is parsed a second time into HeadBean<RegMobileCodBean> to
                    // reach retime; for example retime 30 sets countdown to 30, so ClassCut runs
                    // 30 ticks and then resets it to 60.
                    HeadBean<RegMobileCodBean> bean = gson.fromJson(responseString, objectType);
                    // The server's wait is counted down like a sent code's.
                    countdown = bean.getData().getRetime();
                    new Thread(new ClassCut()).start();
                    ToastUtils.showShort("请在" + bean.getData().getRetime() + "秒后重试");
                } else {
                    // Any other status enables the button again without a countdown so the user
                    // can retry.
                    registtext_sendnumer.setClickable(true);
                    ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
                }
            }
        });


    }

    private RequestParams paramscode() {
        String number = registedit_phone.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.put("mobile", number);
        params.put("type", "1");
        return params;
    }


    /**
     * Counts countdown down once per second, posting every view change through mHandler so it runs
     * on the main thread. It then restores the button and resets countdown. Starting from 60, the
     * loop runs 60 times, about 60 seconds.
     */
    class ClassCut implements Runnable {

        @Override
        public void run() {
            // Each tick decrements first and then posts; the posted runnable reads countdown when
            // it runs, so the label shows the value at that moment, 59 on the first tick from 60.
            while (countdown > 0) {
                countdown--;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isnumber = false;
                        registtext_sendnumer.setText(countdown + "秒后重发");
                        registtext_sendnumer.setBackgroundColor(Color.parseColor("#d2d2d2"));
                        registtext_sendnumer.setClickable(false);
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop goes on with the next tick.
                    e.printStackTrace();
                }
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    registtext_sendnumer.setBackgroundColor(Color.parseColor("#f53334"));
                    registtext_sendnumer.setClickable(true);
                    registtext_sendnumer.setText("发送验证码");
                    isnumber = true;
                }
            });
            // The reset runs on this thread right after the restore is posted, so later text
            // changes pass the watcher's countdown == 60 check again.
            countdown = 60;
        }
    }

    /**
     * 弹框出现
     */
    private void showdialog() {
        // frame is a new Rect, so frame.top and statusBarHeight are 0 and the popup is placed at
        // offset 0,0 of registermain.
        Rect frame = new Rect();
        int statusBarHeight = frame.top;
        // Halves the window's opacity behind the popup; poponDismissListener sets it back to 1.
        backgroundAlpha(0.5f);
        popu.dialog.showAtLocation((View) findViewById(R.id.registermain), Gravity.NO_GRAVITY, 0, -statusBarHeight);

    }

    /**
     * Applies the alpha to this activity's whole window by rewriting its LayoutParams.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Nothing is fetched on open; every request here starts from a click.
     */
    @Override
    public void requestService() {

    }
}
