/*
 * Collects free-text feedback and posts it with the user's token, and lets the submit button work
 * only while the box holds text. init binds the views and attaches a TextWatcher that, after each
 * edit, updates a remaining-characters counter and the button's background and clickability. A tap
 * on the enabled button calls requestService, which sends the trimmed text built by params and
 * closes the screen only when the server reports success.
 */
package com.app.niudaojia;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout titlebacklayout;
    private TextView titletext;
    private TextView tv_text_num;
    private EditText et_feedback;
    private RelativeLayout rl_commit_feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        init();
    }

    @Override
    public void init() {
        titletext = (TextView) findViewById(R.id.titletext);
        titletext.setText(R.string.settings_feedback);
        tv_text_num = (TextView) findViewById(R.id.tv_text_num);
        titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
        titlebacklayout.setOnClickListener(this);

        rl_commit_feedback = (RelativeLayout) findViewById(R.id.rl_commit_feedback);
        rl_commit_feedback.setOnClickListener(this);
        // This must follow setOnClickListener, which makes a view clickable; it keeps submit
        // disabled until text is typed.
        rl_commit_feedback.setClickable(false);

        et_feedback = (EditText) findViewById(R.id.et_feedback);
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The remaining count is 300 minus the current length, so 12 typed characters show
                // 288 remaining.
                int nums = 300 - editable.length();
                tv_text_num.setText("剩余" + nums + "字");
                // The length counts untrimmed text, so spaces alone enable submit even though
                // params trims them down to an empty comment.
                if (editable.length() > 0) {
                    rl_commit_feedback.setBackgroundResource(R.drawable.redsurebtn);
                    rl_commit_feedback.setClickable(true);
                } else {
                    rl_commit_feedback.setBackgroundResource(R.drawable.gravesurebtn);
                    rl_commit_feedback.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_commit_feedback:
                requestService();
                break;
            case R.id.titlebacklayout:
                finish();
                break;
        }
    }

    @Override
    public void requestService() {
        HttpCilent.posttoken(NdjContants.SETCOMMENT, params(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure is logged and shown; the screen stays open for another try.
                Log.v("text", "error   " + throwable.getMessage());
                // NO_NETWORK selects the connection-failed message; any other failure code gets
                // the generic one.
                if (statusCode == NdjCode.NO_NETWORK) {
                    ToastUtils.showShort("网络连接失败,请检查后重试");
                } else {
                    ToastUtils.showShort("网络连接异常请重试");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text", "content   " + responseString);
                // Success and failure both show the server's info text; only success closes the
                // screen.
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
        RequestParams requestParams = new RequestParams();
        requestParams.put("comment", et_feedback.getText().toString().trim());
        return requestParams;
    }
}
