/*
 * Recharges the wallet through Alipay. The amount comes from one of six preset buttons or from
 * typed text, and confirming posts it to the ZHIFUBAO endpoint. A status of 1000 returns a signed
 * order string (mysign), which pay() hands to PayTask on a worker thread. The raw result comes
 * back through mHandler on the main thread. The handler stores it in syncnotify and, on "9000",
 * calls paystatus(), which posts syncnotify for server confirmation; a 1000 reply there returns
 * RESULT_OK with "lookquote" = "1". money, isInput and syncnotify are shared state between the
 * click handlers, the text watcher and the request builders.
 */
package com.app.niudaojia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.app.base.BaseActivity;
import com.app.bean.AliPayBean;
import com.app.bean.HeadBean;
import com.app.constants.NdjContants;
import com.app.pay.ali.PayResult;
import com.app.tool.HttpCilent;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class ChargeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout titlebacklayout;
    private TextView titletext;
    private RadioButton radiobutton_1;
    private RadioButton radiobutton_2;
    private RadioButton radiobutton_3;
    private RadioButton radiobutton_4;
    private RadioButton radiobutton_5;
    private RadioButton radiobutton_6;
    private RelativeLayout rl_sure;
    /**
     * Amount as a string. It is "0" until something is chosen. Preset buttons set 1000, 800, 500,
     * 200, 100 or 50. Clearing or tapping the input field sets "0".
     */
    private String money = "0";
    private ImageView im_delete_text;
    /**
     * Free-form amount field. Its text is sent instead of any preset whenever isInput is true.
     */
    private EditText et_address;
    // 判断是否有输入
    private boolean isInput;

    // 支付宝支付的参数
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Result string from the last Alipay call. The handler sets it before calling paystatus(), and
     * paramspaystutas() sends it as is. It stays null until a payment returns.
     */
    private String syncnotify;

    double i = 0.00;

    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper. The pay thread's result is therefore handled where toasts and finish() can run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    // msg.obj is the string PayTask.pay returned in pay().
                    PayResult payResult =new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    syncnotify = payResult.getResult();
                    // "9000" goes on to server confirmation, "8000" shows a pending toast, "6001"
                    // shows a cancelled toast, and any other code shows a failure toast.
                    String resultStatus = payResult.getResultStatus();
                    Log.v("text", "resultStatus   :  " + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        paystatus();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ChargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            switch (resultStatus) {
                                case "6001":
                                    Toast.makeText(ChargeActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                                    break;

                                default:
                                    Toast.makeText(ChargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        init();

    }


    @Override
    public void init() {
        titletext = (TextView) findViewById(R.id.titletext);
        titletext.setText(R.string.wallet_money);
        titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
        titlebacklayout.setOnClickListener(this);
        radiobutton_1 = (RadioButton) findViewById(R.id.radiobutton_1);
        radiobutton_2 = (RadioButton) findViewById(R.id.radiobutton_2);
        radiobutton_3 = (RadioButton) findViewById(R.id.radiobutton_3);
        radiobutton_4 = (RadioButton) findViewById(R.id.radiobutton_4);
        radiobutton_5 = (RadioButton) findViewById(R.id.radiobutton_5);
        radiobutton_6 = (RadioButton) findViewById(R.id.radiobutton_6);
        radiobutton_1.setOnClickListener(this);
        radiobutton_2.setOnClickListener(this);
        radiobutton_3.setOnClickListener(this);
        radiobutton_4.setOnClickListener(this);
        radiobutton_5.setOnClickListener(this);
        radiobutton_6.setOnClickListener(this);
        rl_sure = (RelativeLayout) findViewById(R.id.rl_sure);
        rl_sure.setOnClickListener(this);
        im_delete_text = (ImageView) findViewById(R.id.im_delete_text);
        im_delete_text.setOnClickListener(this);
        et_address = (EditText) findViewById(R.id.et_address);
        et_address.setOnClickListener(this);
        et_address.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field hides the clear icon and clears isInput, so confirm falls
                // back to the preset amount held in money.
                if (TextUtils.isEmpty(s)) {
                    im_delete_text.setVisibility(View.GONE);
                    isInput = false;
                } else {
                    String temp = s.toString();
                    // Trimming runs whenever there is a point, for example "5.12": d=1 and
                    // 4-1>2, so index 3 is deleted, leaving "5.1". The delete fires this watcher
                    // again, and then 3-1=2 stops it. A leading point is deleted.
                    if(temp.indexOf(".") >= 0){
                        // 删除多余输入的字（不会显示出来）
                        int d = temp.indexOf(".");
                        Log.v("text", "d   :  " + d);
                        if (d >= 0) {
                            // Another trace: ".55" has d=0 and 3-0>2, so index 2 is deleted,
                            // giving ".5". The watcher fires again with 2-0 not above 2, so the
                            // d==0 branch deletes the point, leaving "5".
                            if (temp.length() - d > 2) {
                                s.delete(d + 2, d + 3);
                            } else if (d == 0) {
                                s.delete(d, d + 1);
                            }
                            // Runs on each re-entrant watcher call too, so the icon and isInput
                            // end up set for the trimmed text.
                            im_delete_text.setVisibility(View.VISIBLE);
                            isInput = true;
                        }
                    }else {
                        // Any non-empty text without a point counts as input; the digits
                        // themselves are not checked here.
                        im_delete_text.setVisibility(View.VISIBLE);
                        isInput = true;
                    }
                    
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
            case R.id.rl_sure:
                // Typed text overrides any preset. Without typed text, the "0" check blocks a
                // confirm with no amount chosen.
                if (isInput) {
                    // The raw text becomes the amount, e.g. "12.5", and overrides any checked
                    // preset.
                    money = et_address.getText().toString();
                } else {
                    if ("0".equals(money)) {
                        ToastUtils.showShort("未选择金额");
                        // Leaving the switch here skips requestService(), so no order is
                        // requested.
                        break;
                    }

                }
                requestService();
                break;
            case R.id.radiobutton_1:
                setFalse(1);
                // With focus disabled, the next tap on the field is delivered as a click to the
                // et_address case below. That case turns typing back on and clears the presets.
                et_address.setFocusable(false);
                break;
            case R.id.radiobutton_2:
                setFalse(2);
                et_address.setFocusable(false);
                break;
            case R.id.radiobutton_3:
                setFalse(3);
                et_address.setFocusable(false);
                break;
            case R.id.radiobutton_4:
                setFalse(4);
                et_address.setFocusable(false);
                break;
            case R.id.radiobutton_5:
                setFalse(5);
                et_address.setFocusable(false);
                break;
            case R.id.radiobutton_6:
                setFalse(6);
                et_address.setFocusable(false);
                break;
            case R.id.im_delete_text:
                // Setting empty text runs the watcher, which hides the icon and clears isInput.
                // Resetting money as well means confirm then reports that no amount is chosen.
                et_address.setText("");
                money = "0";
                break;

            case R.id.et_address:
                et_address.setFocusable(true);
                et_address.setFocusableInTouchMode(true);
                et_address.requestFocus();
                money = "0";
                // Zero matches no case, so all six buttons are unchecked and money stays "0". The
                // field now has focus, so its text is kept.
                setFalse(0);
                break;

            default:
                break;
        }
    }

    /**
     * Text is cleared only when the field lacks focus; that clear runs the watcher and resets
     * isInput. All six buttons are unchecked before the chosen one is checked. For example, 3
     * checks radiobutton_3 and sets money to "500"; values outside 1–6 only uncheck.
     */
    public void setFalse(int id) {
        if (!et_address.hasFocus()) {
            et_address.setText("");
        }
        radiobutton_1.setChecked(false);
        radiobutton_2.setChecked(false);
        radiobutton_3.setChecked(false);
        radiobutton_4.setChecked(false);
        radiobutton_5.setChecked(false);
        radiobutton_6.setChecked(false);
        switch (id) {
            case 1:
                radiobutton_1.setChecked(true);
                money = "1000";
                break;
            case 2:
                radiobutton_2.setChecked(true);
                money = "800";
                break;
            case 3:
                radiobutton_3.setChecked(true);
                money = "500";
                break;
            case 4:
                radiobutton_4.setChecked(true);
                money = "200";
                break;
            case 5:
                radiobutton_5.setChecked(true);
                money = "100";
                break;
            case 6:
                radiobutton_6.setChecked(true);
                money = "50";
                break;

        }
    }

    // 调用支付宝接口 获取
    @Override
    public void requestService() {
        // Posts the current money. Only a response that passes both status checks reaches pay(); a
        // transport failure is only logged.
        HttpCilent.posttoken(NdjContants.ZHIFUBAO, params(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                Log.i("tag", "================2" + statusCode + "  " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text", "content  : " + responseString);
                // The status is checked twice, first as a string from httpinfo and then as the int
                // from the typed bean. Both must equal 1000 before payment starts.
                if (Utils.httpinfo(responseString).get("status").equals("1000")) {
                    Gson gson = new Gson();
                    Type objectType = new TypeToken<HeadBean<AliPayBean>>() {
                    }.getType();
                    // The whole body is parsed again into the typed bean to reach data.mysign.
                    HeadBean<AliPayBean> beans = gson.fromJson(responseString, objectType);
                    Log.v("text", "infor :  " + beans.getInfo());
                    Log.v("text", "content :  " + responseString);
                    switch (beans.getStatus()) {
                        case 1000:
                            pay(beans.getData().getMysign());
                            break;

                        default:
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
        // Sent as the string held in money, e.g. "500" after preset 3 or the typed text after a
        // typed confirm.
        params.put("NDJtotal_fee", money); // 充值的金额
        return params;
    }

    // 支付状态返回
    private void paystatus() {
        // Called only from the handler after a "9000" result. A 1000 reply closes the screen with
        // RESULT_OK; any other reply toasts the server info and the screen stays open.
        HttpCilent.posttoken(NdjContants.PAYSTATUS, paramspaystutas(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                Log.i("tag", "================2" + statusCode + "  " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i("text", "==============" + responseString);
                if (Utils.httpinfo(responseString).get("status").equals("1000")) {
                    Intent intent = new Intent();
                    intent.putExtra("lookquote", "1");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
                }
            }
        });
    }

    private RequestParams paramspaystutas() {
        RequestParams params = new RequestParams();
        // Holds whatever the handler stored from the most recent payment result.
        params.put("syncnotify", syncnotify);
        return params;
    }

    /**
     * 支付宝
     *
     * @param payInfo
     */
    public void pay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. The string
        // it returns is then posted to mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargeActivity.this);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                // SDK_PAY_FLAG is the only message code the handler acts on; it ignores any other
                // code.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
