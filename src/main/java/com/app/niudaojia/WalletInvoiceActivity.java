/*
 * Lists invoice rows that the user can check. The request_invoice bar turns red while at least one
 * row is checked and grey when none is. init binds the title bar, fills the list with three
 * unchecked placeholder rows and attaches the adapter. requestService is empty, so nothing is
 * loaded from the server. Checked rows are tracked both by each row's if_check flag and by their
 * positions, as strings, in list_check_number, and the bar colour is recomputed from that list
 * after every tap.
 */
package com.app.niudaojia;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.InvoiceAdapter;
import com.app.base.BaseActivity;
import com.app.bean.InvoiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请发票
 */
public class WalletInvoiceActivity extends BaseActivity implements View.OnClickListener {


    // 头部标题栏
    private TextView titletext; // 头部标题内容
    private RelativeLayout titlebacklayout; // 返回按钮
    private RelativeLayout titledeletelayout; // 右侧按钮
    private TextView titledeletetext; // 右侧文本内容

    // 下拉刷新
    private SwipeRefreshLayout swipeRefreshLayout;    //刷新

    //申请发票
    private LinearLayout request_invoice;

    //展示列表
    private ListView list_invoice;

    private InvoiceAdapter adapter;

    private List<InvoiceBean> list;


    /**
     * Positions of checked rows, as decimal strings; its size decides the bar colour.
     */
    private List<String> list_check_number;


    @Override
    public void requestService() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_invoice);
        init();
    }

    @Override
    public void init() {

        titletext = (TextView) findViewById(R.id.titletext);
        titletext.setText(R.string.wallet_invoice);
        titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
        titlebacklayout.setOnClickListener(this);
        titledeletelayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
        titledeletelayout.setOnClickListener(this);
        titledeletetext = (TextView) findViewById(R.id.titledeletetext);
        // The right-hand title text is set to 发票须知 and coloured red.
        titledeletetext.setText("发票须知");
        titledeletetext.setTextColor(Color.parseColor("#f53334"));
        request_invoice = (LinearLayout) findViewById(R.id.request_invoice);

        list_check_number = new ArrayList<>();
        list = new ArrayList<>();

        // The adapter holds this list object, so initData fills it in place, followed by a notify.
        adapter = new InvoiceAdapter(this, list);
        list_invoice = (ListView) findViewById(R.id.list_invoice);
        list_invoice.setAdapter(adapter);

        initData();
        adapter.notifyDataSetChanged();


        list_invoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (list.get(position).isIf_check()) {
                    list.get(position).setIf_check(false);
                    // With a List<String> this resolves to remove(Object), which deletes the
                    // matching position text.
                    list_check_number.remove(String.valueOf(position));

                } else {
                    list.get(position).setIf_check(true);
                    list_check_number.add(String.valueOf(position));
                }


                // Example: tapping rows 0 and 2 gives ["0","2"] and a red bar; tapping 0 again
                // leaves ["2"], still red; tapping 2 empties the list and the bar turns grey.
                if (list_check_number.size() > 0) {
                    request_invoice.setBackgroundColor(Color.parseColor("#f53334"));
                } else {
                    request_invoice.setBackgroundColor(Color.parseColor("#d2d2d2"));
                }


                adapter.notifyDataSetChanged();
            }
        });




        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_fragment);
        swipeRefreshLayout.setColorSchemeResources(R.color.tab_normal, R.color.tab_normal, R.color.tab_normal, R.color.tab_normal);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                try {
                    // Waits 500 ms on the thread that calls onRefresh, then hides the spinner; no
                    // data is reloaded.
                    Thread.sleep(500);
                    swipeRefreshLayout.setRefreshing(false);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //初始化数据
    private void initData() {
        // 初始化listview

        for (int i = 0; i < 3; i++) {
            // Every placeholder starts unchecked, which matches the empty list_check_number.
            InvoiceBean bean = new InvoiceBean();
            bean.setIf_check(false);
            list.add(bean);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled.
        switch (v.getId()) {
            case R.id.titlebacklayout: // 返回按钮
                finish();
                break;
            default:
                break;
        }

    }

}
