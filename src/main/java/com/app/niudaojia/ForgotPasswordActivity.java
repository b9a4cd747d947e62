/*
 * Resets a forgotten password in two server steps: it sends a verification code to the entered
 * mobile number, then posts the new password together with that code. The send button is enabled
 * only while the phone field holds 11 characters and the countdown field i is at its resting value
 * 60. A successful or rate-limited send starts a background CountDown thread that ticks i down
 * once a second and posts label updates through mHandler before resetting i to 60. onClick copies
 * the trimmed inputs into instance fields, and params() and paramscode() package them for
 * HttpCilent; a successful reset closes the activity.
 */
package com.app.niudaojia;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.bean.HeadBean;
import com.app.bean.RegMobileCodBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.tool.HttpCilent;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

/**
 * 忘记密码
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * forgotlayout_sure works as the submit button for the reset request.
     */
    private RelativeLayout forgottitlelayout, forgotlayout_sure;

    private TextView titletext;

    private RelativeLayout titleback;

    private TextView forgottext_sendnumer;

    private EditText forgotedit_password;

    private EditText forgotedit_number;

    private EditText forgotedit_phone;

    /**
     * Seconds left in the resend countdown; 60 means no countdown is running, which the phone
     * watcher requires before it re-enables the send button. It is written by the CountDown thread
     * and by sendcode's callback, and read on the UI thread.
     */
    private int i = 60;

    /**
     * phone, code and password are filled in onClick and read later by params() and paramscode(),
     * so they must be set before either request is built.
     */
    private String phone;

    private String code;

    private String password;

    private String phonestr;

    /**
     * Created during field initialisation on the UI thread, so runnables that CountDown posts to
     * it run on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        init();
    }

    @Override
    public void init() {
        forgottitlelayout = (RelativeLayout) findViewById(R.id.forgottitlelayout);
        forgotlayout_sure = (RelativeLayout) findViewById(R.id.forgotlayout_sure);
        titletext = (TextView) forgottitlelayout.findViewById(R.id.titletext);
        titleback = (RelativeLayout) forgottitlelayout.findViewById(R.id.titlebacklayout);
        forgottext_sendnumer = (TextView) findViewById(R.id.forgottext_sendnumer);
        forgotedit_phone = (EditText) findViewById(R.id.forgotedit_phone);
        forgotedit_number = (EditText) findViewById(R.id.forgotedit_number);
        forgotedit_password = (EditText) findViewById(R.id.forgotedit_password);
        titletext.setText("忘记密码");
        titleback.setOnClickListener(this);
        forgottext_sendnumer.setOnClickListener(this);
        forgotlayout_sure.setOnClickListener(this);
        // Starts disabled; only the phone watcher below can enable it.
        forgottext_sendnumer.setClickable(false);
        forgotedit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing the 11th digit while i is 60 turns the button to the #f53334
                // background and makes it clickable. During a countdown (i below 60) a full number
                // still leaves it disabled, and deleting a digit disables it again.
                if (s.length() == 11 && i == 60) {
                    forgottext_sendnumer.setBackgroundColor(Color.parseColor("#f53334"));
                    forgottext_sendnumer.setClickable(true);
                } else {
                    forgottext_sendnumer.setBackgroundColor(Color.parseColor("#d2d2d2"));
                    forgottext_sendnumer.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebacklayout:
                finish();
                break;
            case R.id.forgotlayout_sure:
                // The checks run in order, first the length through Utils.isminlength(6) and
                // Utils.ismaxlength(12), then a non-empty code; the phone number is not
                // revalidated on this path.
                password = forgotedit_password.getText().toString().trim();
                phone = forgotedit_phone.getText().toString().trim();
                code = forgotedit_number.getText().toString().trim();
                if (Utils.isminlength(6, password) && Utils.ismaxlength(12, password)) {
                    if (!TextUtils.isEmpty(code)) {
                        requestService();
                    } else {
                        ToastUtils.showShort("请输入验证码");
                    }
                } else {
                    ToastUtils.showShort("请输入规定长度的密码");
                }
                break;
            case R.id.forgottext_sendnumer:
                // phone is stored as well because paramscode() reads that field, not phonestr.
                phonestr = forgotedit_phone.getText().toString().trim();
                phone = forgotedit_phone.getText().toString().trim();
                if (Utils.isMobileNO(phonestr)) {
                    // Disabling before the request blocks repeat taps while it is in flight;
                    // onFailure and the non-success branch make it clickable again, and the
                    // countdown handles the other cases.
                    forgottext_sendnumer.setFocusable(false);
                    forgottext_sendnumer.setClickable(false);
                    sendcode();
                } else {
                    ToastUtils.showShort("请输入正确的手机号");
                }
                break;
        }
    }

    @Override
    public void requestService() {
        HttpCilent.posttoken(NdjContants.RESETPWD, params(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed reset request is only logged; the user sees no toast.
                Log.v("text", "error  :  " + throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Utils.httpinfo parses the response text again on each call; the server's info
                // message is shown whether or not the status matches NdjCode.SUCCESS, but only
                // success finishes the activity.
                if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
                    ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
                    finish();
                } else {
                    ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
                }
            }

        });

    }

    private RequestParams params() {
        RequestParams params = new RequestParams();
        params.put("password", password);
        params.put("mobile", phone);
        params.put("code", code);
        // The same type value "1" is sent with the code request in paramscode().
        params.put("type", "1");
        return params;
    }

    private void sendcode() {
        HttpCilent.post(NdjContants.FORMOBILECODE, paramscode(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.v("text", "error   " + throwable.getMessage());
                forgottext_sendnumer.setClickable(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text", "content   " + responseString);
                if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
                    // The countdown starts from the current i, 60 here, so the label shows 59 down
                    // to 0.
                    new Thread(new CountDown()).start();
                    ToastUtils.showShort("验证码发送成功");
                } else if (Utils.httpinfo(responseString).get("status").equals("1005")) {
                    Gson gson = new Gson();
                    Type objectType = new TypeToken<HeadBean<RegMobileCodBean>>() {
                    }.getType();
                    HeadBean<RegMobileCodBean> beans = gson.fromJson(responseString, objectType);
                    Log.v("text", "infor :  " + beans.getData().getRetime());
                    //当发送验证码过于频繁的时候，服务器会提示几秒钟后重试，将该时间直接赋给倒计时
                    i = beans.getData().getRetime();
                    // Example: a retime of 30 sets i to 30, so the label counts 29 down to 0,
                    // after which CountDown restores i to 60.
                    new Thread(new CountDown()).start();
                    ToastUtils.showShort("请在" + beans.getData().getRetime() + "秒后重试");
                } else {
                    forgottext_sendnumer.setClickable(true);
                    ToastUtils.showShort((String) Utils.httpinfo(responseString).get("info"));
                }
            }
        });
    }

    private RequestParams paramscode() {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("type", "1");
        return params;
    }

    /**
     * Runs on its own thread. Each pass decrements i, posts a label and disable update, then
     * sleeps one second, so a start at 60 takes about a minute. The posted runnable reads i when
     * it executes, not when it was posted. After the loop, one final post restores the send state.
     */
    class CountDown implements Runnable {

        @Override
        public void run() {
            while (i > 0) {
                i--;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        forgottext_sendnumer.setText(i + "秒后重发");
                        forgottext_sendnumer.setBackgroundColor(Color.parseColor("#d2d2d2"));
                        forgottext_sendnumer.setClickable(false);
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    forgottext_sendnumer.setBackgroundColor(Color.parseColor("#f53334"));
                    forgottext_sendnumer.setClickable(true);
                    forgottext_sendnumer.setText("发送验证码");
                }
            });
            // The reset comes after the final post, and both the phone watcher and the next
            // countdown depend on i being 60 again.
            i = 60;
        }
    }
}
