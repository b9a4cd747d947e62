/*
 * Shows the user's saved addresses in a pull-to-refresh list and returns the tapped one to the
 * caller as an activity result. Loading starts in onCreate and on each swipe through
 * requestService, which GETs the address endpoint with empty parameters. The reply is parsed with
 * Gson into ArrayHeadBean<AddressBean>, and its entries refill the list the adapter displays. The
 * header's manage button opens UsualAddressActivity instead of returning a result.
 */
package com.app.niudaojia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.AddressAdapter;
import com.app.base.BaseActivity;
import com.app.bean.AddressBean;
import com.app.bean.ArrayHeadBean;
import com.app.constants.NdjContants;
import com.app.tool.HttpCilent;
import com.app.tool.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectAdressActivity extends BaseActivity implements View.OnClickListener {

    private SwipeRefreshLayout srl_selectaddress;
    private ListView list_selectaddress;
    private RelativeLayout titledeletelayout, titlebacklayout;
    private TextView titletext, titledeletetext;
    private AddressAdapter adapter;
    /**
     * Handed to the adapter, which reads it directly; every change is followed by
     * notifyDataSetChanged.
     */
    private List<AddressBean> list;
    private ImageView selectaddressloading_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_adress);
        init();
        requestService();

    }

    @Override
    public void init() {
        list = new ArrayList<>();
        titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
        titlebacklayout.setOnClickListener(this);
        titletext = (TextView) findViewById(R.id.titletext);
        selectaddressloading_img = (ImageView) findViewById(R.id.selectaddressloading_img);
        titletext.setText(R.string.mine_usual_address);
        titledeletetext = (TextView) findViewById(R.id.titledeletetext);
        titledeletetext.setText("管理");
        titledeletelayout = (RelativeLayout) findViewById(R.id.titledeletelayout);
        list_selectaddress = (ListView) findViewById(R.id.list_selectaddress);
        srl_selectaddress = (SwipeRefreshLayout) findViewById(R.id.srl_selectaddress);
        titledeletelayout.setOnClickListener(this);
        // Screen width in pixels is passed to the adapter.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        adapter = new AddressAdapter(this, list, width);
        list_selectaddress.setAdapter(adapter);
        // The same color fills all four slots, so the refresh indicator cycles through one color.
        srl_selectaddress.setColorSchemeResources(R.color.tab_normal, R.color.tab_normal, R.color.tab_normal, R.color.tab_normal);
        srl_selectaddress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestService();
            }
        });
        // The loading image animates until the first reply: success hides it, failure swaps its
        // image.
        startanimation(selectaddressloading_img);
        list_selectaddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The bean is cast to Serializable for the extra, so AddressBean must implement it
                // or the cast throws ClassCastException.
                intent.putExtra("addressBean", (Serializable) list.get(position));
                // RESULT_OK with the addressBean extra lets the starting activity read the choice
                // in its result callback.
                setResult(RESULT_OK, intent);
                Log.v("text", "addressBean position :  " + list.get(position).getSite_name());
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titlebacklayout:
                finish();
                break;
            case R.id.titledeletelayout:
                // Started with startActivity, not for a result; this list reloads only in onCreate
                // or on a swipe.
                intent.setClass(SelectAdressActivity.this, com.app.niudaojia.UsualAddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The address request carries no fields of its own.
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        return params;
    }

    @Override
    public void requestService() {
        HttpCilent.get(NdjContants.USERADDRESS, params(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String error, Throwable throwable) {
                Log.e("tag", "     " + throwable.getMessage());
                // Both callbacks stop the refresh spinner, so a failed pull does not leave it
                // spinning.
                srl_selectaddress.setRefreshing(false);
                selectaddressloading_img.setImageResource(R.mipmap.loaddown);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                //在服务器获取到数据再将刷新状态取消
                srl_selectaddress.setRefreshing(false);
                selectaddressloading_img.setVisibility(View.GONE);
                Log.v("result", "==============" + result);
                Gson gson = new Gson();
                Type objectType = new TypeToken<ArrayHeadBean<AddressBean>>() {
                }.getType();
                ArrayHeadBean<AddressBean> bean = null;
                // Only JsonSyntaxException is caught; bean then stays null and falls into the
                // check below.
                try {
                    bean = gson.fromJson(result, objectType);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // An empty or non-JSON body is no answer: it shows as a failed request.
                if (bean == null) {
                    ToastUtils.showShort("网络连接异常请重试");
                    return;
                }
                // Only status 1000 replaces the list; for example a reply with three addresses
                // clears it and adds the three in order. Any other status keeps the old entries
                // and toasts the server's info.
                switch (bean.getStatus()) {
                    case 1000:
                        // 刷新时先清空旧数据，避免重复
                        list.clear();
                        adapter.notifyDataSetChanged();

                        // An empty array leaves the list cleared, so the view shows no addresses.
                        if (bean.getData().length > 0) {
                            for (int i = 0; i < bean.getData().length; i++) {
                                list.add(bean.getData()[i]);
                                adapter.notifyDataSetChanged();

                            }
                        }
                        break;
                    default:
                        ToastUtils.showShort(bean.getInfo());
                        break;
                }

            }
        });
    }
}
