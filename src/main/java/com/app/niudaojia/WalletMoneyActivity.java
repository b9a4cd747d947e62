/*
 * Shows the wallet balance in a list header and the account records below it, loaded a page at a
 * time from MONEYINFOR. requestService sends the current page. A successful reply sets the balance
 * text and passes that page's records to filllistview, which either starts a new adapter or
 * appends to arraylist. Pull-to-refresh and a RESULT_OK return from ChargeActivity both reset
 * arraylist and page to 1 before reloading, while load-more raises page first, and failures step
 * page back. filllistview treats an empty arraylist as meaning the first page is being loaded.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.MoneyListAdapter;
import com.app.base.BaseActivity;
import com.app.bean.HeadBean;
import com.app.bean.MoneyBean;
import com.app.bean.MoneyListBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.custom.CustomListView;
import com.app.tool.HttpCilent;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * 我的钱包
 */
public class WalletMoneyActivity extends BaseActivity implements View.OnClickListener {
    // 头部标题栏
    private TextView titletext; // 头部标题内容
    private RelativeLayout titlebacklayout; // 返回按钮
    private TextView titlerighttext; // 右边设置文本内容
    //充值
    private TextView tv_charge;

    private CustomListView list_money; // 输入列表
    private MoneyListAdapter adapter;

    //当前余额
    private TextView usermoneynub_text;
    /**
     * Records accumulated across pages; it is replaced by a new list on refresh and by the
     * server's first-page list in filllistview.
     */
    private ArrayList<MoneyListBean> arraylist = new ArrayList<MoneyListBean>();
    /**
     * The page number that params() sends; every path that triggers a request changes it first.
     */
    private int page = 1;
    private SwipeRefreshLayout moneysrl_fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_money);
        init();
        requestService();
    }


    @Override
    public void init() {

        //刷新控件
        moneysrl_fragment = (SwipeRefreshLayout) findViewById(R.id.moneysrl_fragment);

        titletext = (TextView) findViewById(R.id.titletext);
        titletext.setText(R.string.wallet_money);

        titlerighttext = (TextView) findViewById(R.id.titlerighttext);
        titlerighttext.setOnClickListener(this);
        titlerighttext.setText(R.string.wallet_addmoney);
        titlerighttext.setVisibility(View.VISIBLE);

        titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
        titlebacklayout.setOnClickListener(this);




        list_money = (CustomListView) findViewById(R.id.list_money);
        View headerView = getLayoutInflater().inflate(R.layout.listviewtop_mmoneylist, null);

        usermoneynub_text = (TextView) headerView.findViewById(R.id.usermoneynub_text);
        // The header holds the balance text that each successful reply overwrites.
        list_money.addHeaderView(headerView);
        adapter = new MoneyListAdapter(WalletMoneyActivity.this, arraylist);
        list_money.setAdapter(adapter);
        moneysrl_fragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // A fresh empty list makes filllistview treat the reply as the first page and
                // build a new adapter, instead of appending to the old records.
                if (arraylist.size() > 0) {
                    arraylist = new ArrayList<MoneyListBean>();
                }
                page = 1;
                requestService();
            }
        });


        list_money.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Raised before the request because params() reads page. A failure steps it back.
                page += 1;
                requestService();
            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.titlebacklayout: // 返回按钮
                finish();
                break;
            case R.id.titlerighttext:
                Intent intent = new Intent(this, ChargeActivity.class);
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 1);

                break;
            default:
                break;
        }
    }


    @Override
    public void requestService() {
        HttpCilent.get(NdjContants.MONEYINFOR, params(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Log.i("tag", "================2" + statusCode + "  " + responseString);
                // Stops both the load-more footer and the pull-to-refresh spinner, whichever
                // started the request.
                list_money.onLoadMoreComplete();
                moneysrl_fragment.setRefreshing(false);
                // A failed load-more steps the page back, so the next one asks for the same page.
                if (page > 1) {
                    page -= 1;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Log.v("text", "responseString   " + responseString);

                list_money.onLoadMoreComplete();
                moneysrl_fragment.setRefreshing(false);
                // Re-enables load-more after every successful reply, including one with an error
                // status.
                list_money.setCanLoadMore(true);
                Map<String, String> map = Utils.httpinfo(responseString);
                if (map.get("status").equals(NdjCode.SUCCESS)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<HeadBean<MoneyBean>>() {
                    }.getType();
                    HeadBean<MoneyBean> headBean = gson.fromJson(responseString, type);
                    //余额
                    usermoneynub_text.setText(headBean.getData().getUser_money());
                    // nowpage is the page number the server reports, used by filllistview to set
                    // page when no records come back.
                    filllistview(headBean.getData().getAccountlist().getData(), headBean.getData().getAccountlist().getNowpage());
                } else {
                    // A reply with a non-success status steps back page in the same way as a
                    // transport failure.
                    if (page > 1) {
                        page -= 1;
                    }
                    // The server's info text is shown as the error message.
                    ToastUtils.showShort(map.get("info"));
                }
            }
        });
    }


    private RequestParams params() {
        RequestParams params = new RequestParams();
        // Sent as a string, for example "1" on the first load.
        params.put("page", page + "");
        return params;
    }


    /**
     * Has four cases: no records with none loaded shows an empty adapter; no records after earlier
     * pages sets page from nowpage; first records become arraylist; later records are appended.
     */
    private void filllistview(ArrayList<MoneyListBean> list, int nowpage) {
        if (list.isEmpty() || list.size() <= 0) {
            if (arraylist.size() != 0) {
                // For example, an empty reply for nowpage 3 sets page to 2, so the next load-more
                // asks for page 3 again.
                page = nowpage - 1;
            } else {
                // Rebinds an empty adapter, so a refresh that returns nothing clears the old rows.
                adapter = new MoneyListAdapter(WalletMoneyActivity.this, arraylist);
                list_money.setAdapter(adapter);
            }
        } else {
            if (arraylist.size() == 0) {
                // arraylist now refers to the server's list, and the new adapter is built on it.
                arraylist = list;
                adapter = new MoneyListAdapter(WalletMoneyActivity.this, arraylist);
                list_money.setAdapter(adapter);
            } else {
                arraylist.addAll(list);
                // Appends the records, then hands the combined list to the existing adapter.
                adapter.updateListView(arraylist);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 充值返回后刷新列表
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        // Reloads only when ChargeActivity returned RESULT_OK with a non-null
                        // Intent. As with pull-to-refresh, it starts again from page 1.
                        if (arraylist.size() > 0) {
                            arraylist = new ArrayList<MoneyListBean>();
                        }
                        page = 1;
                        requestService();
                    }
                    break;

            }
        }


    }
}
