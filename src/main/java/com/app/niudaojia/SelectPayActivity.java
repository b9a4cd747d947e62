/*
 * Lets the user pay a waybill's freight either from the account balance or through Alipay, then
 * opens PayOkActivity and passes its outcome back to the caller. The waybill arrives as a
 * serialized extra in onCreate and fills the address and price views, and a GET for the wallet
 * balance starts at once. The boolean field type, flipped by the two option rows, picks which path
 * the confirm row takes. The Alipay path fetches a signed order string, runs PayTask on a worker
 * thread and hands the result to mHandler. Only on result status 9000 does it post the returned
 * sync data to the server before opening the success screen.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.app.base.BaseActivity;
import com.app.bean.AliPayBean;
import com.app.bean.HeadBean;
import com.app.bean.MoneyandPointsBean;
import com.app.bean.WaybillDetailsbean;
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

/**
 * @类名:SelectPayActivity
 * @描述:支付方式
 */
public class SelectPayActivity extends BaseActivity implements View.OnClickListener {
    private TextView payfrom_text, payto_text, paymextoney_text, paymoneysure_text, qianbaomoney_text;
    private RelativeLayout layout_paysure, titlebacklayout;
    private LinearLayout paymoney_layout, zhifubao_layout;
    private RadioGroup pay_radiogroup;
    private TextView titletext;
    private RadioButton radiobutton_1, radiobutton_2;
    private String fromaddress, toaddress;
    private String orderid;
    /**
     * Replaced in onCreate by the "goodsbean" extra; every label and every request parameter below
     * is read from it.
     */
    private WaybillDetailsbean bean = new WaybillDetailsbean();
    private String price;
    /**
     * Holds the "isdelate" extra; only its null-ness is checked, and a non-null value makes a
     * successful payment reopen WaybillDetailsActivity.
     */
    private String isdetail;
    /**
     * True selects the balance payment and false selects Alipay; it starts true, so balance is the
     * default until the Alipay row is clicked.
     */
    private boolean type = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay);
        Intent intent = getIntent();
        // init reads this bean and its orderinfo straight away, so the caller must supply the
        // "goodsbean" extra.
        bean = (WaybillDetailsbean) intent.getSerializableExtra("goodsbean");
        isdetail = intent.getStringExtra("isdelate");
        Log.v("text", "orderid  :  " + bean.getFrom_name());
        init();
        // Runs after init because its success callback writes to qianbaomoney_text, which init
        // looks up.
        requestSerivceqianbao();
    }

    @Override
    public void init() {
        titletext = (TextView) findViewById(R.id.titletext);
        titletext.setText(R.string.selsect_pay);
        titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
        layout_paysure = (RelativeLayout) findViewById(R.id.layout_paysure);
        paymoney_layout = (LinearLayout) findViewById(R.id.paymoney_layout);
        zhifubao_layout = (LinearLayout) findViewById(R.id.zhifubao_layout);
        pay_radiogroup = (RadioGroup) findViewById(R.id.pay_radiogroup);
        radiobutton_1 = (RadioButton) findViewById(R.id.radiobutton_1);
        radiobutton_2 = (RadioButton) findViewById(R.id.radiobutton_2);
        paymextoney_text = (TextView) findViewById(R.id.paymextoney_text);
        payto_text = (TextView) findViewById(R.id.payto_text);
        payfrom_text = (TextView) findViewById(R.id.payfrom_text);
        paymoneysure_text = (TextView) findViewById(R.id.paymoneysure_text);
        qianbaomoney_text = (TextView) findViewById(R.id.qianbaomoney_text);
        titlebacklayout.setOnClickListener(this);
        zhifubao_layout.setOnClickListener(this);
        layout_paysure.setOnClickListener(this);
        paymoney_layout.setOnClickListener(this);
        payfrom_text.setText(bean.getFrom_city() + bean.getFrom_districtname() + bean.getFrom_name());
        payto_text.setText(bean.getTo_city() + bean.getTo_districtname() + bean.getTo_name());
        // The same freight price string is shown here and sent as NDJtotal_fee in params() for
        // Alipay.
        paymextoney_text.setText(bean.getOrderinfo().getPay_freight_price());
        paymoneysure_text.setText("确认支付" + bean.getOrderinfo().getPay_freight_price() + "元");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebacklayout:
                finish();
                break;

            case R.id.layout_paysure:
                // The wait dialog is shown only on the balance path, and both callbacks of
                // requestService() dismiss it. The Alipay request shows no dialog.
                if (type) {
                    showLoadDialog("请稍后。。。");
                    requestService();
                } else {
                    requestSerivcezhifubao();
                }
                break;
            case R.id.paymoney_layout:
                // The buttons are checked by hand from the row clicks, and each row sets both of
                // them, so exactly one stays checked and always matches type.
                type = true;
                radiobutton_1.setChecked(true);
                radiobutton_2.setChecked(false);
                break;
            case R.id.zhifubao_layout:
                type = false;
                radiobutton_1.setChecked(false);
                radiobutton_2.setChecked(true);
                break;
        }
    }

    @Override
    public void requestService() {
        // Posts the order id to the balance-pay endpoint; a string status of "1000" counts as
        // paid, and any other status shows the server's info text.
        HttpCilent.posttoken(NdjContants.DOBALPAY, param(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissLoadDialog();
                Log.v("text", "responseString  :  " + responseString);
                if (Utils.httpinfo(responseString).get("status").equals("1000")) {
                    Intent intent = new Intent();
                    intent.setClass(SelectPayActivity.this, PayOkActivity.class);
                    intent.putExtra("deliverybean", bean.getGood_id());
                    // Request code 2 routes the success screen's result to onActivityResult;
                    // paystatus uses the same code, so both payment paths end there.
                    startActivityForResult(intent, 2);
                } else {
                    ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
                }
            }
        });

    }

    private RequestParams param() {
        RequestParams params = new RequestParams();
        // The balance payment sends only the order id, not an amount.
        params.put("order_id", bean.getOrderinfo().getOrder_id());
        return params;
    }

    public void requestSerivcezhifubao() {
        // Asks the server for the Alipay order string, sending the freight amount; a failure is
        // only logged, so the user sees no message.
        HttpCilent.posttoken(NdjContants.ZHIFUBAO, params(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i("tag", "================2" + statusCode + "  " + responseString);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text", "content  : " + responseString);
                if (Utils.httpinfo(responseString).get("status").equals("1000")) {
                    Gson gson = new Gson();
                    // This local Type shadows the field type, so inside this callback the name
                    // refers to the Gson type token and not to the payment choice.
                    Type type = new TypeToken<HeadBean<AliPayBean>>() {
                    }.getType();
                    HeadBean<AliPayBean> beans = gson.fromJson(responseString, type);
                    Log.v("text", "infor :  " + beans.getInfo());
                    Log.v("text", "content :  " + responseString);
                    // The status is checked twice, first as the string "1000" and then as the
                    // parsed integer; any other integer does nothing.
                    switch (beans.getStatus()) {
                        case 1000:
                            // mysign is the signed order string that becomes payInfo for PayTask.
                            pay(beans.getData().getMysign());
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
        params.put("NDJtotal_fee", bean.getOrderinfo().getPay_freight_price());
        return params;
    }

    /**
     * Written by mHandler from the Alipay result and read by paramspaystutas, so paystatus must
     * run only after the handler has stored it.
     */
    private String syncnotify;
    private void paystatus() {
        // Has the server confirm the Alipay payment; success opens the same PayOkActivity with
        // request code 2 as the balance path.
        HttpCilent.posttoken(NdjContants.PAYSTATUS, paramspaystutas(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i("tag", "================2" + statusCode + "  " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i("text", "==============" + responseString);
                if (Utils.httpinfo(responseString).get("status").equals("1000")) {
                    Intent intent = new Intent();
                    intent.setClass(SelectPayActivity.this, PayOkActivity.class);
                    intent.putExtra("deliverybean",bean.getGood_id());
                    startActivityForResult(intent,2);
                } else {
                    ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
                }


            }
        });
    }

    private RequestParams paramspaystutas() {
        RequestParams params = new RequestParams();
        params.put("syncnotify", syncnotify);
        return params;
    }
    public void requestSerivceqianbao() {
        // A GET with no parameters; failure is ignored, so the balance label keeps whatever state
        // the layout gives it.
        HttpCilent.get(NdjContants.MONEYANDPOINT, paramqiabbao(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text", "responseString  : " + responseString);
                if (Utils.httpinfo(responseString).get("status").equals("1000")) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<HeadBean<MoneyandPointsBean>>() {
                    }.getType();
                    HeadBean<MoneyandPointsBean> beans = gson.fromJson(responseString, type);
                    // The label is made visible only once a balance has been loaded.
                    qianbaomoney_text.setVisibility(View.VISIBLE);
                    qianbaomoney_text.setText(beans.getData().getUser_money() + "元");
                } else {
                    ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
                }

            }
        });
    }

    private RequestParams paramqiabbao() {
        RequestParams params = new RequestParams();
        return params;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 2 is handled; any other result, or a null data intent,
        // leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 2:
                    if (data != null) {
                        // An "updatedetail" of "1" returns RESULT_OK with "1" and the goods id;
                        // when isdetail is set, WaybillDetailsActivity is also started with tag 3.
                        if (data.getStringExtra("updatedetail").equals("1")) {
                            Intent intent = new Intent();
                            intent.putExtra("updatedetail","1");
                            intent.putExtra("goodid",bean.getGood_id());
                            setResult(RESULT_OK,intent);
                            finish();
                            if (isdetail!=null){
                                Intent startintent = new Intent(this, WaybillDetailsActivity.class);
                                startintent.putExtra("deliverybean", bean.getGood_id());
                                startintent.putExtra("tag", 3);
                                startActivity(startintent);
                                finish();
                            }
                        } else {
                            // Any other "updatedetail" value returns RESULT_OK with "0" and no
                            // goods id.
                            Intent intent = new Intent();
                            intent.putExtra("updatedetail", "0");
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                    }
                    break;
            }
        }
    }


    //-------------支付宝-------------------
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs there and not on the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // Stored before the status check so that paystatus, called just below, sends
                    // this data.
                    syncnotify= payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.v("text","resultStatus   :  "+resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                       // Only 9000 triggers the server confirmation; 8000 shows a "being
                       // confirmed" toast and opens no success screen.
                       paystatus();

                    } else {
                        // 6001 shows a cancelled toast; every other code shows a failure toast.
                        switch (resultStatus) {
                            case "8000":
                                Toast.makeText(SelectPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                                break;
                            case "6001":
                                Toast.makeText(SelectPayActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                               break;
                            default:
                                Toast.makeText(SelectPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void pay(final String payInfo ) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its result
        // string is posted back through mHandler.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(SelectPayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result travels as msg.obj under SDK_PAY_FLAG, the only message case
                // handleMessage acts on.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
