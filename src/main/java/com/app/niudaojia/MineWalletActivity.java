/*
 * Shows the user's balance and points, fetched by one GET request with no parameters when the
 * screen starts. Of the three tappable rows, only the money row opens another screen,
 * WalletMoneyActivity; the invoice and score rows only show a toast. The title bar's back area
 * finishes the activity. Errors, whether from the transport or a non-success status, appear only
 * as toasts.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.bean.HeadBean;
import com.app.bean.MoneyandPointsBean;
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

public class MineWalletActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView titletext;
	private RelativeLayout titlebacklayout;
	private RelativeLayout rl_invoice;
	private RelativeLayout rl_money;
	private RelativeLayout rl_score;
	private TextView text_money;
	private TextView text_score;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_wallet);
		init();
	}
	/**
	 * 初始化
	 */
	@Override
	public void init() {
		titletext=(TextView) findViewById(R.id.titletext);
		titletext.setText(R.string.mine_wallet);
		text_money=(TextView) findViewById(R.id.text_money);
		text_score=(TextView) findViewById(R.id.text_score);
		titlebacklayout=(RelativeLayout) findViewById(R.id.titlebacklayout);
		titlebacklayout.setOnClickListener(this);
		rl_invoice=(RelativeLayout) findViewById(R.id.rl_invoice);
		rl_money=(RelativeLayout) findViewById(R.id.rl_money);
		rl_score=(RelativeLayout) findViewById(R.id.rl_score);
		rl_invoice.setOnClickListener(this);
		rl_money.setOnClickListener(this);
		rl_score.setOnClickListener(this);
		/**请求服务器数据*/
		requestService();
	}
	@Override
	public void onClick(View v) {
		// The intent is built for every click but is used only by the money row.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.titlebacklayout://返回键
			MineWalletActivity.this.finish();
			break;
		case R.id.rl_invoice:
			ToastUtils.showLong("该功能暂未开通");
			break;
		case R.id.rl_money:
			intent.setClass(MineWalletActivity.this, WalletMoneyActivity.class);
			MineWalletActivity.this.startActivity(intent);
			break;
		case R.id.rl_score:
			ToastUtils.showLong("该功能暂未开通");
			break;
		default:
			break;
		}
	}
	
	/**请求服务器数据*/
	@Override
	public void requestService() {
		HttpCilent.get(NdjContants.MONEYANDPOINT, param(),new TextHttpResponseHandler() {
			// A failure is shown; both fields keep their layout text.
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				if (statusCode==NdjCode.NO_NETWORK) {
					ToastUtils.showShort("网络连接失败,请检查后重试");
				}else {
					ToastUtils.showShort("网络连接异常请重试");
				}
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				Log.v("text", "responseString  : "+responseString);
				// Utils.httpinfo gives the "status" and "info" fields of the body; only SUCCESS is
				// parsed into HeadBean<MoneyandPointsBean>.
				if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
					Gson gson = new Gson();
			        Type objectType = new TypeToken<HeadBean<MoneyandPointsBean>>() {}.getType();
			        HeadBean<MoneyandPointsBean> beans = gson.fromJson(responseString, objectType);
			        // The balance gets the "元" suffix; the points value is set as it comes.
			        text_money.setText(beans.getData().getUser_money()+"元");
			        text_score.setText(beans.getData().getUser_points());
				} else {
					ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
				}
			}
		});
	}
	
	private RequestParams param() {
		RequestParams params = new RequestParams();
		return params;
	}
}
