/*
 * Shows the user's points in a list under a header, seeded with five empty ScoreBean rows. init
 * builds the list and adapter and hooks up pull-to-refresh, which resets page to 1 and calls
 * requestService. onCreate calls requestService once after init. requestService sends page to
 * MONEYPOINTS but only logs the reply and stops the spinner; neither callback changes list.
 */
package com.app.niudaojia;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.ScoreAdapter;
import com.app.base.BaseActivity;
import com.app.bean.ScoreBean;
import com.app.constants.NdjContants;
import com.app.custom.CustomListView;
import com.app.tool.HttpCilent;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class WalletScoreActivity extends BaseActivity implements View.OnClickListener {
    private List<ScoreBean> list;
    private ScoreAdapter adapter;
    private CustomListView list_score; // 输入列表

    // 头部标题栏
    private TextView titletext; // 头部标题内容
    private RelativeLayout titlebacklayout; // 返回按钮

    // 下拉刷新
    private SwipeRefreshLayout swipeRefreshLayout;    //刷新

    /**
     * The page number sent by params(); only the refresh handler sets it, back to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_score);
        init();
        requestService();
    }


    @Override
    public void init() {

        titletext = (TextView) findViewById(R.id.titletext);
        titletext.setText(R.string.wallet_score);
        titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
        titlebacklayout.setOnClickListener(this);
        View headerView = getLayoutInflater().inflate(R.layout.listviewtop_score, null);
        list = new ArrayList<>();
        // Fills the placeholders before the adapter is created, so they are present from the first
        // layout.
        initData();
        list_score = (CustomListView) findViewById(R.id.list_score);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        list_score.addHeaderView(headerView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_fragment);
        swipeRefreshLayout.setColorSchemeResources(R.color.tab_normal, R.color.tab_normal, R.color.tab_normal, R.color.tab_normal);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the list field has rows it is pointed at a new empty list; page returns to
                // 1 either way.
                if (list.size() > 0) {
                    list = new ArrayList<ScoreBean>();
                }
                page = 1;
                requestService();
            }

        });

        // The adapter receives the list object that list refers to at this point.
        adapter = new ScoreAdapter(this, list);
        list_score.setAdapter(adapter);

    }

    //初始化数据
    private void initData() {
        for (int i = 0; i < 5; i++) {
            ScoreBean scoreBean = new ScoreBean();
            list.add(scoreBean);
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.titlebacklayout: // 返回按钮
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void requestService() {
        // GET request to MONEYPOINTS with the page parameter.
        HttpCilent.get(NdjContants.MONEYPOINTS, params(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i("tag", "================2" + statusCode + "  " + responseString);
                // Whether the request fails or succeeds, the spinner is stopped; the reply is only
                // logged.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text", "responseString   " + responseString);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    private RequestParams params() {
        RequestParams params = new RequestParams();
        // Sent as a string, for example "1" on the first request.
        params.put("page", page + "");       //页数
        return params;
    }
}
