/*
 * Lists the user's saved addresses from the server and switches between a browse mode and a delete
 * mode. In browse mode, tapping a row opens AddressModifyActivity to edit it, and the bottom bar
 * opens it to add a new address. In delete mode, row taps check rows and record their ids in
 * list_check_number, and the bottom bar posts those ids for deletion. requestService only appends
 * rows to list, which backs the adapter, so onResume, pull-to-refresh and a successful delete each
 * empty list and the checked ids before calling it. Every successful load returns the screen to
 * browse mode.
 */
package com.app.niudaojia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UsualAddressActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout titlebacklayout, titledeletelayout;
    private TextView titletext, titledeletetext;
    private ListView list_address;
    /**
     * Passed to AddressAdapter; every change made here is followed by notifyDataSetChanged.
     */
    private List<AddressBean> list;
    private AddressAdapter adapter;
    /**
     * address_id values of the checked rows, kept in step with each row's if_check flag by the
     * item click handler and joined by deladdrparams.
     */
    private List<String> list_check_number;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout rl_add_address;
    private TextView tv_add_address;
    private TextView delete_address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_usual_address);
        init();
    }

    @Override
    public void init() {
        titletext = (TextView) findViewById(R.id.titletext);
        titletext.setText(R.string.mine_usual_address);
        titlebacklayout = (RelativeLayout) findViewById(R.id.titlebacklayout);
        titlebacklayout.setOnClickListener(this);
        titledeletelayout=(RelativeLayout)findViewById(R.id.titledeletelayout);
        titledeletelayout.setOnClickListener(this);
        titledeletetext=(TextView)findViewById(R.id.titledeletetext);
        tv_add_address=(TextView)findViewById(R.id.tv_add_address);
        delete_address=(TextView)findViewById(R.id.delete_address);
        rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
        rl_add_address.setOnClickListener(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, passed to AddressAdapter.
        int width = wm.getDefaultDisplay().getWidth();
        list_check_number=new ArrayList<>();
        list_address = (ListView) findViewById(R.id.list_address);
        list = new ArrayList<>();
        adapter = new AddressAdapter(this, list, width);
        list_address.setAdapter(adapter);
        list_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(deleteMode){
                    // Each tap flips the row's flag and adds or removes its id together, so the
                    // flags and the id list stay matched; remove drops the first equal id.
                    if(list.get(position).isIf_check()){
                        list.get(position).setIf_check(false);
                        list_check_number.remove(list.get(position).getAddress_id());
                    }else{
                        list.get(position).setIf_check(true);
                        list_check_number.add(list.get(position).getAddress_id());
                    }
                    adapter.notifyDataSetChanged();
                }else{
                // from=2 marks an edit of the address with this address_id; name, phone and address prefill the form.
                Intent intent = new Intent(UsualAddressActivity.this, AddressModifyActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("address_id", list.get(position).getAddress_id());
                intent.putExtra("name", list.get(position).getContactsname());
                intent.putExtra("phone", list.get(position).getContactsmobile());
                intent.putExtra("address", list.get(position).getSite_address());
                startActivity(intent);
            }}
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_fragment);
        swipeRefreshLayout.setColorSchemeResources(R.color.tab_normal, R.color.tab_normal, R.color.tab_normal, R.color.tab_normal);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptied first because the response handler only appends; the checked ids go with
                // the rows, and the list shows the empty state until the reply.
                list.clear();
                list_check_number.clear();
                adapter.notifyDataSetChanged();
                requestService();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // removeAll(list) empties the list, as clear does. onResume runs after onCreate and again
        // after returning from AddressModifyActivity, so the first load and every reload after an
        // add or edit happen here.
        list.removeAll(list);
        list_check_number.clear();
        adapter.notifyDataSetChanged();
        requestService();
    }
    private RequestParams params() {
        RequestParams params = new RequestParams();
        return params;
    }

    @Override
    public void requestService() {
        // Both callbacks stop the refresh spinner, so a pull-to-refresh ends whether the request
        // fails or succeeds.
        HttpCilent.get(NdjContants.USERADDRESS, params(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("tag", "     " + throwable.getMessage());
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                swipeRefreshLayout.setRefreshing(false);
                Log.v("result", "==============" + responseString);
                Gson gson = new Gson();
                Type objectType = new TypeToken<ArrayHeadBean<AddressBean>>() {
                }.getType();
                ArrayHeadBean<AddressBean> beans = gson.fromJson(responseString, objectType);
                switch (beans.getStatus()) {
                    case 1000:
                        // Each item is copied field by field into a new AddressBean, so only these
                        // eight fields are kept and each row starts from AddressBean's default
                        // check flag; an empty array leaves the list empty.
                        if (beans.getData().length > 0) {
                            for (int j = 0; j < beans.getData().length; j++) {
                                AddressBean addressBean=new AddressBean();
                                addressBean.setContactsname(beans.getData()[j].getContactsname());
                                addressBean.setContactsmobile(beans.getData()[j].getContactsmobile());
                                addressBean.setSite_address(beans.getData()[j].getSite_address());
                                addressBean.setAddress_id(beans.getData()[j].getAddress_id());
                                addressBean.setSite_city(beans.getData()[j].getSite_city());
                                addressBean.setSite_name(beans.getData()[j].getSite_name());
                                addressBean.setSite_districtname(beans.getData()[j].getSite_districtname());
                                addressBean.setSite_province(beans.getData()[j].getSite_province());
                                list.add(addressBean);
                            }

                        }
                        adapter.notifyDataSetChanged();
                        // Each load, an empty one too, returns the screen to browse mode.
                        deleteMode=false;
                        adapter.update(deleteMode);
                        titledeletetext.setText("删除");
                        tv_add_address.setVisibility(View.VISIBLE);
                        delete_address.setVisibility(View.GONE);
                        break;
                    // Any other status shows the server's info message, leaves the list as the
                    // caller cleared it, and does not leave delete mode.
                    default:
                        ToastUtils.showShort(beans.getInfo());
                        break;
                }
            }
        });
    }


    /**
     * True while rows are checkable; it decides what row taps and the bottom bar do.
     */
    private boolean deleteMode=false; // 是否处于删除模式

    /**
     * Joins the ids with commas and drops the trailing one: ids "12" and "15" give "12,15," and
     * then "12,15". With no ids, substring(0, -1) throws StringIndexOutOfBoundsException, so
     * onClick calls requestDelAddr only when list_check_number is non-empty.
     */
    private RequestParams deladdrparams() {
        RequestParams params = new RequestParams();
        StringBuffer stringBuffer = new StringBuffer();
        for(int i=0;i<list_check_number.size();i++){
            stringBuffer.append(list_check_number.get(i));
            stringBuffer.append(",");
        }
        params.add("address_ids",stringBuffer.substring(0,stringBuffer.length()-1).toString());
        return params;
    }
    public void requestDelAddr() {
        // Sends the address_ids built by deladdrparams; the reply is read only for its status and
        // info.
        HttpCilent.posttoken(NdjContants.DELUSERADDRESS, deladdrparams(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("tag", "     " + throwable.getMessage());
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                swipeRefreshLayout.setRefreshing(false);
                Log.v("result", "==============" + responseString);
                Gson gson = new Gson();
                Type objectType = new TypeToken<ArrayHeadBean<AddressBean>>() {
                }.getType();
                ArrayHeadBean<AddressBean> beans = gson.fromJson(responseString, objectType);
                switch (beans.getStatus()) {
                    case 1000:
                       // On success the list and the checked ids are emptied before
                       // requestService, which appends fresh rows and leaves delete mode.
                       list.clear();
                        list_check_number.clear();
                        adapter.notifyDataSetChanged();
                        requestService();
                        break;
                    default:
                        ToastUtils.showShort(beans.getInfo());
                        break;
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebacklayout:
                finish();
                break;
            case R.id.rl_add_address:
                // The bottom bar has two roles: in browse mode it opens an empty add form with
                // from=1, and in delete mode it deletes the checked rows.
                if(!deleteMode){
                Intent intent = new Intent(UsualAddressActivity.this, AddressModifyActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                }else {
                    if(list_check_number.size()>0){
                        requestDelAddr();
                    }else{
                        ToastUtils.showLong(R.string.please_check_first);
                    }
                }
                break;
            case R.id.titledeletelayout:
                if(!deleteMode){
                    // Entering delete mode relabels the title button to its finish label and swaps
                    // the bottom text from add to delete.
                    deleteMode=true;
                    adapter.update(deleteMode);
                    titledeletetext.setText("完成");
                    tv_add_address.setVisibility(View.GONE);
                    delete_address.setVisibility(View.VISIBLE);
                }else {
                    for(int i=0;i<list_check_number.size();i++){
                    }
                    // Leaving delete mode drops the checked ids without deleting anything.
                    list_check_number.clear();
                    deleteMode=false;
                    adapter.update(deleteMode);
                    titledeletetext.setText("删除");
                    tv_add_address.setVisibility(View.VISIBLE);
                    delete_address.setVisibility(View.GONE);
                }
                break;
        }
    }
}
