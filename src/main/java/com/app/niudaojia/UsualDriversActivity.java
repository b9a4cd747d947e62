/*
 * Shows the user's usual drivers in a list with pull-to-refresh and a delete mode. init wires the
 * title buttons, list, footer and refresh and seeds the list with five sample rows; onCreate then
 * calls requestService, whose successful reply replaces the rows with the server's data. The
 * title's delete button toggles deleteMode. While it is on, a row tap toggles that row's check
 * flag and records its position in list_check_number, and rl_add_address removes the checked rows;
 * while it is off, a tap opens DriversDetailsActivity. Every handler shares list and
 * list_check_number, so each stored position must stay a valid index into list.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.DriversAdapter;
import com.app.base.BaseActivity;
import com.app.bean.DriversBean;
import com.app.bean.ListHeadBean;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 常用司机
 */
public class UsualDriversActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The adapter is built with this same object, and the code only clears and refills it, never
     * reassigns it, so the adapter always sees the current rows.
     */
    private List<DriversBean> list;// 信息数据列表
    private DriversAdapter adapter;
    private ListView list_drivers; // 司机列表


    // 头部标题栏
    private TextView titletext; // 头部标题内容
    private RelativeLayout titlebacklayout; // 返回按钮
    private RelativeLayout titledeletelayout; // 删除按钮
    private TextView titledeletetext; // 删除文本内容

    // 下拉刷新和上拉加载更多
    private SwipeRefreshLayout swipeRefreshLayout;    //刷新
    private View listViewFooterView; //footerView
    private TextView noMoreText; //no_more_text
    private TextView loadingText; //loading_text

    //删除选中项的按钮
    private RelativeLayout rl_add_address;

    /**
     * Positions of checked rows, stored as decimal strings; each entry pairs with a row whose
     * if_check flag is true.
     */
    private List<String> list_check_number; //当在编辑状态下删除记录的索引
    //是否处于删除的状态
    private boolean deleteMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_usual_drivers);
        init();
        // Runs after init because the reply handlers use swipeRefreshLayout and the adapter that
        // init creates.
        requestService();
    }

    @Override
    public void init() {

        titletext = (TextView) findViewById(R.id.titletext);
        titletext.setText(R.string.mine_usual_drivers);
        titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
        titlebacklayout.setOnClickListener(this);
        titledeletelayout = (RelativeLayout) findViewById(R.id.titledeletelayout);
        titledeletelayout.setOnClickListener(this);
        titledeletetext = (TextView) findViewById(R.id.titledeletetext);
        rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
        rl_add_address.setOnClickListener(this);

        //加载布局
        listViewFooterView = LayoutInflater.from(this).inflate(R.layout.mode_more, null);
        noMoreText = (TextView) listViewFooterView.findViewById(R.id.no_more);
        loadingText = (TextView) listViewFooterView.findViewById(R.id.load_more);


        list_check_number = new ArrayList<>();
        list_drivers = (ListView) findViewById(R.id.list_drivers);
        list = new ArrayList<>();
        WindowManager manage = (WindowManager) getSystemService(WINDOW_SERVICE);
        int screenwidth = manage.getDefaultDisplay().getWidth();
        adapter = new DriversAdapter(this, list, screenwidth);
        // The footer is added before the adapter is set, because older Android versions accept
        // ListView footers only before setAdapter.
        list_drivers.addFooterView(listViewFooterView);

        // Stays hidden until load shows it.
        listViewFooterView.setVisibility(View.GONE);
        list_drivers.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only fires once scrolling has stopped and the list holds at least one row.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && list_drivers.getLastVisiblePosition() == list_drivers.getCount() && list.size() != 0) {
                    load();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        list_drivers.setAdapter(adapter);
        // Fills the sample rows before the server reply arrives, so the list is not empty at
        // first.
        initData();
        adapter.notifyDataSetChanged();


        list_drivers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (deleteMode) {
                    if (list.get(position).isIf_check()) {
                        list.get(position).setIf_check(false);
                        // list_check_number holds Strings, so this call resolves to remove(Object)
                        // and drops the matching position text, not the entry at that index.
                        list_check_number.remove(String.valueOf(position));

                    } else {
                        list.get(position).setIf_check(true);
                        list_check_number.add(String.valueOf(position));
                    }

                    adapter.notifyDataSetChanged();

                } else {

                    Intent intent = new Intent(UsualDriversActivity.this, DriversDetailsActivity.class);
                    // The detail screen receives only the driver_uid of the tapped row.
                    intent.putExtra("driver_uid", list.get(position).getDriver_uid());
                    startActivity(intent);
                }


            }
        });


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_fragment);
        swipeRefreshLayout.setColorSchemeResources(R.color.tab_normal, R.color.tab_normal, R.color.tab_normal, R.color.tab_normal);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Reloads the list; both replies stop the spinner.
                requestService();
            }
        });

    }

    // 上拉加载更多
    private void load() {
        // Shows the footer with both the loading and the no-more texts; no request is sent from
        // here.
        listViewFooterView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        noMoreText.setVisibility(View.VISIBLE);
    }


    // 初始化数据
    private void initData() {
        // Five identical placeholder rows; a successful requestService reply clears them.
        for (int i = 0; i < 5; i++) {
            DriversBean driversBean = new DriversBean();
            driversBean.setName("张三");
            driversBean.setChepai("鲁A12345");
            driversBean.setGrade("123");
            driversBean.setCarType("中面包");
            driversBean.setAddress("某市某区某路1号");
            driversBean.setDistance("距离12公里");
            driversBean.setPhone("13800000000");
            driversBean.setName("张三");

            list.add(driversBean);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebacklayout: //返回按钮
                finish();
                break;
            case R.id.titledeletelayout:
                // Entering delete mode switches the adapter, relabels the title button as 完成 and
                // shows the delete-selected button.
                if (!deleteMode) {
                    deleteMode = true;
                    adapter.update(true);
                    titledeletetext.setText("完成");
                    rl_add_address.setVisibility(View.VISIBLE);
                } else {
                    // Clears each checked row's flag before the index list is emptied, so the rows
                    // are not still checked when delete mode is next entered.
                    for (int i = 0; i < list_check_number.size(); i++) {
                        list.get(Integer.parseInt(list_check_number.get(i))).setIf_check(false);
                    }
                    list_check_number.clear();
                    deleteMode = false;
                    adapter.update(deleteMode);
                    titledeletetext.setText("删除");
                    rl_add_address.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_add_address:
                /**删除选中的内容*/
                if (list_check_number.size() > 0) {
                    // 从大到小删除，避免索引移位
                    Collections.sort(list_check_number, new Comparator<String>() {
                        @Override
                        public int compare(String lhs, String rhs) {
                            // Sorts by numeric value in descending order; a plain string sort
                            // would put "10" before "9". For example, ["1","4","2"] becomes
                            // ["4","2","1"].
                            return Integer.parseInt(rhs) - Integer.parseInt(lhs);
                        }
                    });
                    for (int i = 0; i < list_check_number.size(); i++) {
                        // The parsed int selects remove(int), which deletes the row at that index.
                        // Going in the order 4, 2, 1 leaves the indexes still to be removed
                        // unshifted.
                        list.remove(Integer.parseInt(list_check_number.get(i)));
                    }
                    adapter.notifyDataSetChanged();
                    // Delete mode stays on after removal; only the title button turns it off.
                    list_check_number.clear();
                } else {
                    // Shown when the delete button is pressed with nothing checked.
                    ToastUtils.showLong(R.string.please_check_first);
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void requestService() {
        // GET request with an empty parameter set; both callbacks stop the refresh spinner.
        HttpCilent.get(NdjContants.FOLLOWLIST, params(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                swipeRefreshLayout.setRefreshing(false);
                Log.v("text", "responseString  :  " + responseString);
                Map<String, String> map = Utils.httpinfo(responseString);
                // Only a status equal to NdjCode.SUCCESS replaces the rows; any other reply leaves
                // the current list unchanged.
                if (map.get("status").equals(NdjCode.SUCCESS)) {
                    ListHeadBean<DriversBean> beans = new Gson().fromJson(responseString, new TypeToken<ListHeadBean<DriversBean>>() {}.getType());
                    list.clear();
                    // The checked positions belong to the old rows.
                    list_check_number.clear();
                    // The list is refilled in place, so the adapter built with it shows the new
                    // rows after the notify.
                    list.addAll(beans.getData());
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }


    /**
     * No query parameters are sent for this list.
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        return params;
    }

}
