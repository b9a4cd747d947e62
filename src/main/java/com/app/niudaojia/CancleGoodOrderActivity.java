/*
 * Lets the user cancel a goods order. It reads good_id and order_id from the launching intent and
 * keeps the chosen reason (1–3) in a field that the radio listener writes and param() reads.
 * Tapping the cancel row posts all three values through the token POST helper. On a success status
 * it returns RESULT_OK with extra "canclegoodorder" = "1" and closes; any other outcome only shows
 * a toast.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.tool.HttpCilent;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 取消货源订单
 */
public class CancleGoodOrderActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout titlebacklayout;
    private TextView titletext;
    private RadioButton cancleradiobtn1;
    private RadioButton cancleradiobtn2;
    private RadioButton cancleradiobtn3;
    private RelativeLayout rl_order_cancle;
    private RadioGroup canclegoodorder_group;
    /**
     * Starts at 1, so "1" is sent when the radio group never reports a change. Only the three
     * known button IDs overwrite it.
     */
    private int reason = 1;
    private String good_id;
    private String order_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancle_good_order);
        Intent intent = getIntent();
        // getStringExtra gives null when the caller left an extra out. Both IDs go into the
        // request unchanged.
        good_id = intent.getStringExtra("good_id");
        order_id = intent.getStringExtra("order_id");

        Log.v("text", "good_id  :  "+ good_id + "  order_id  :  " + order_id);
        init();
    }

    @Override
    public void init() {
        titletext = (TextView) findViewById(R.id.titletext);
        titletext.setText(R.string.cancle_goodorder);
        titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
        titlebacklayout.setOnClickListener(this);
        rl_order_cancle  = (RelativeLayout) findViewById(R.id.rl_order_cancle);
        rl_order_cancle.setOnClickListener(this);
        canclegoodorder_group = (RadioGroup)findViewById(R.id.canclegoodorder_group);
        cancleradiobtn1 = (RadioButton)findViewById(R.id.cancleradiobtn1);
        cancleradiobtn2 = (RadioButton)findViewById(R.id.cancleradiobtn2);
        cancleradiobtn3 = (RadioButton)findViewById(R.id.cancleradiobtn3);
        canclegoodorder_group
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        // Maps the checked button to a reason code. Any other ID, such as the -1 a
                        // RadioGroup reports when its check is cleared, keeps the previous reason.
                        switch (checkedId) {
                            case R.id.cancleradiobtn1:
                                Log.i("text", "cancleradiobtn1");
                                reason = 1;
                                break;
                            case R.id.cancleradiobtn2:
                                Log.i("text", "cancleradiobtn2");
                                reason = 2;
                                break;
                            case R.id.cancleradiobtn3:
                                Log.i("text", "cancleradiobtn3");
                                reason = 3;
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back row and the cancel row are registered with this listener; other views
        // never reach it.
        switch (v.getId()) {
            case R.id.titlebacklayout:
                finish();
                break;
            case R.id.rl_order_cancle:
                requestService();
                break;
        }
    }

    @Override
    public void requestService() {
        // A failure shows a toast and the screen stays open.
        HttpCilent.posttoken(NdjContants.CANCLEGOODORDER, param(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // A NO_NETWORK status gets its own timeout message; every other failure status
                // gets a generic retry message.
                if (statusCode == NdjCode.NO_NETWORK) {
                    ToastUtils.showShort("网络连接超时，请查看网络……");
                } else {
                    ToastUtils.showShort("网络连接异常请重试");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text", "responseString  :  " + responseString);
                // The body is parsed again for each read of "status" and "info". Only a status
                // equal to NdjCode.SUCCESS returns a result to the caller.
                if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
                    ToastUtils.showShort("取消成功");
                    // Two short toasts are queued: the fixed success text, then the server's info
                    // text.
                    ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
                    Intent intent = new Intent();
                    // Lets the caller tell a real cancellation from a back press, which finishes
                    // without setting a result.
                    intent.putExtra("canclegoodorder","1");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
                }
            }
        });
    }

    private RequestParams param() {
        RequestParams params = new RequestParams();
        params.put("good_id",good_id);
        // The int is sent as a decimal string, e.g. reason 2 becomes "2".
        params.put("reason", ""+reason);
        params.put("order_id",order_id);
        return params;
    }
}
