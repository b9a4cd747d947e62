/*
 * Shows the "待发货" (awaiting shipment) tab as a paged list of waybills loaded from the server.
 * onCreateView inflates the layout, stores the instance in a static field, wires the views and
 * listeners in init, and starts the first load through reload. reload resets the list and the page
 * to 1, then calls service, which sends a GET request for the current page. The response handlers
 * clear two static flags, stop the refresh indicators, and either parse the rows into filllistview
 * or show an error state with a retry button. filllistview builds the adapter on the first page,
 * appends later pages, or shows the empty layout.
 */
package com.app.niudaojia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.adapter.OrderGoodsAdapter;
import com.app.bean.HeadBean;
import com.app.bean.OrderGoodsBean;
import com.app.bean.OrderQuoteHeadBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.custom.CustomListView;
import com.app.custom.TextFragment;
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

/**
 * 运单fragment 待发货
 */
public class OrderGoodsActivity extends TextFragment implements TextFragment.TextIndicatorListener {

    /**
     * Root of the inflated layout. init looks up every child view through it, so it must be set
     * before init runs.
     */
    private View newsLayout; // 子树
    private CustomListView ordergoodslv; // listview
    private OrderGoodsAdapter adapter; // 适配器
    private ImageView im_image; // 加载图片
    private TextView tv_describe, tv_event;
    /**
     * Set in onCreateView to the most recent instance whose view was created. getOrdergoodsact
     * returns it.
     */
    public static OrderGoodsActivity ordergoodsact;
    private AnimationDrawable ad; // 动画
    /**
     * Rows shown by the adapter. On a first page, filllistview replaces this reference with the
     * server's list, and the same list object is passed to the new adapter. Row tags in onClick
     * and shifted positions in item clicks index into it.
     */
    private ArrayList<OrderGoodsBean> arraylist = new ArrayList<OrderGoodsBean>();
    /**
     * Sent as "page" by param(). It is reset to 1 by reload, by onActivityResult and by service
     * when ispagerservice is set.
     */
    private int page = 1; // 页数
    /**
     * swipeRefreshLayout wraps the list, and srl_goods_no_data wraps the image, text and retry
     * button of the empty or error state. filllistview and the no-network branch show one of them
     * and hide the other.
     */
    private SwipeRefreshLayout swipeRefreshLayout, srl_goods_no_data;
    /**
     * When true, service empties the list, resets page to 1 and starts the loading animation
     * before it sends the request. Both response handlers clear it.
     */
    public static boolean ispagerservice=false;
    public static boolean isrefuse=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   }

    public static OrderGoodsActivity getOrdergoodsact() {
        return ordergoodsact;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        newsLayout = inflater.inflate(R.layout.activity_order_goods, container, false);
        ordergoodsact=this;
        init();
        // The fetch starts as soon as the views exist, unless isrefuse is still set from an
        // earlier request.
        reload();
        return newsLayout;
    }

    private void init() {
        im_image = (ImageView) newsLayout.findViewById(R.id.im_image);
        tv_describe = (TextView) newsLayout.findViewById(R.id.tv_describe);
        tv_event = (TextView) newsLayout.findViewById(R.id.tv_event);
        tv_event.setOnClickListener(this);
        srl_goods_no_data = (SwipeRefreshLayout) newsLayout.findViewById(R.id.srl_goods_no_data);
        swipeRefreshLayout = (SwipeRefreshLayout) newsLayout.findViewById(R.id.goodsrefresh);
        ordergoodslv = (CustomListView) newsLayout.findViewById(R.id.ordergoods_lv);
        SwipeRefreshLayout.OnRefreshListener refresh = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // A pull-to-refresh goes through reload(), so it is ignored while a load is still
               // running.
               reload();
            }
        };
        swipeRefreshLayout.setOnRefreshListener(refresh);
        // the empty state reloads the list too
        srl_goods_no_data.setOnRefreshListener(refresh);

        ordergoodslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(),
                        WaybillDetailsActivity.class);
                // Only the good id and tag 2 are passed to the detail screen, so it has to
                // identify the waybill from that id.
                intent.putExtra("tag", 2);
                // Position 1 maps to arraylist index 0, so the first data row in the list view is
                // expected at position 1.
                intent.putExtra("goodsbean", arraylist.get(position -  1).getGood_id());
                startActivity(intent);
            }
        });

        ordergoodslv.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent. An empty result or a failed
                // request moves it back.
                page++;
                service();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.tv_event:
                // Clicks on the retry button stay off until a response handler turns them back on,
                // so repeated taps cannot queue more loads.
                tv_event.setClickable(false);
                reload();
                break;

            case R.id.listviewitemcanclegoodorder_text: // 取消订单
                intent.setClass(getActivity(), CancleGoodOrderActivity.class);
                // The tapped view's tag is read as an Integer index into arraylist. Both ids come
                // from the same row.
                intent.putExtra("good_id", arraylist.get((Integer) view.getTag()).getGood_id());
                intent.putExtra("order_id", arraylist.get((Integer) view.getTag()).getOrder_id());
                // Request code 1 is the value that onActivityResult matches to refresh the list
                // after a cancellation.
                startActivityForResult(intent,1);
                break;


            default:
                break;
        }
    }

    /**
     * Does nothing while isrefuse is set, so a refresh or retry that arrives during a request is
     * dropped rather than deferred.
     */
    public void reload() {
        if(!isrefuse){
            // A new list, not a cleared one, so filllistview takes the first-load branch and
            // builds a new adapter. The adapter is handed the empty list too, so no old row stays
            // on screen.
            arraylist=new ArrayList<OrderGoodsBean>();
            if (adapter != null) {
                adapter.updateListView(arraylist);
            }
            page = 1;
            service();

        }
    }


    @Override
    public String getTitle() {
        return "待发货";
    }




    // 请求数据
    public void service() {
        // This flag stays set until onSuccess or onFailure clears it, and while it is set reload()
        // does nothing, so a swipe refresh cannot start a second load. It is static, so every
        // instance shares it.
        isrefuse=true;
        // Run before any branching, so every request logs the flag's value.
        Log.v("text","ispagerservice  :  "+ispagerservice);
        if(ispagerservice){
            arraylist.removeAll(arraylist);
            page = 1;
            im_image.setImageResource(R.drawable.loading);
            ad = (AnimationDrawable) im_image.getDrawable();
            ad.start();
            tv_event.setVisibility(View.GONE);
        }
        // The only parameter is page. The handlers run after the request completes, and by then
        // the fragment may no longer be attached.
        HttpCilent.get(NdjContants.TOGOODLIST, param(),
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Both flags are cleared before the isAdded check. A response that arrives
                        // after the screen is closed still unblocks later reloads.
                        isrefuse=false;
                        ispagerservice=false;
                        if (!isAdded()) {// the screen was closed meanwhile
                            return;
                        }
                        tv_event.setClickable(true);
                        // Ends the list's load-more state so that another load-more can start.
                        ordergoodslv.onLoadMoreComplete();
                        srl_goods_no_data.setRefreshing(false);
                        swipeRefreshLayout.setRefreshing(false);
                        Log.v("text","responseStringlookquote  : "+responseString);
                        // Any status other than SUCCESS counts as a failure, and the server's info
                        // text is shown in a toast.
                        if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
                            Gson mgson = new Gson();
                            Type objectType = new TypeToken<HeadBean<OrderQuoteHeadBean<OrderGoodsBean>>>() {
                            }.getType();
                            HeadBean<OrderQuoteHeadBean<OrderGoodsBean>> beans = mgson.fromJson(
                                    responseString, objectType);
                            // The server's nowpage is passed along so that filllistview can reset
                            // page when a load-more comes back empty.
                            filllistview(beans.getData().getData(),
                                    beans.getData().getNowpage()); // 加载数据
                        } else {
                            ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
                            im_image.setImageResource(R.mipmap.loaddown);
                            tv_event.setVisibility(View.VISIBLE);
                            tv_event.setText("重试");
                            // A rejected next page is rolled back so that the next load-more asks
                            // for it again. Page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }

                    // 失败
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        isrefuse=false;
                        ispagerservice=false;
                        if (!isAdded()) {// the screen was closed meanwhile
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        srl_goods_no_data.setRefreshing(false);
                        ordergoodslv.onLoadMoreComplete();
                        // a next page that failed is asked for again by the next load-more
                        if (page > 1) {
                            page--;
                        }
                        tv_event.setClickable(true);
                        // Only the no-network status switches to the empty-state layout. Other
                        // failures change the image, text and button, but the visible layout stays
                        // the same.
                        if (statusCode == NdjCode.NO_NETWORK) {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            srl_goods_no_data.setVisibility(View.VISIBLE);
                            im_image.setImageResource(R.mipmap.loaddown);
                            tv_describe.setText("网络连接超时，请查看网络……");
                            tv_describe.setTextColor(getResources().getColor(R.color.app_red));
                            tv_event.setVisibility(View.VISIBLE);
                            tv_event.setText("重试");
                        } else {
                            im_image.setImageResource(R.mipmap.loaddown);
                            tv_describe.setText("网络连接失败，请重试……");
                            tv_describe.setTextColor(getResources().getColor(R.color.app_red));
                            tv_event.setVisibility(View.VISIBLE);
                            tv_event.setText("重试");
                        }
                    }
                });
    }

    // 参数
    private RequestParams param() {
        // Called again for each request, so it always carries the current value of page.
        RequestParams params = new RequestParams();


        params.put("page", page);
        return params;
    }

    // 填充listview
    private void filllistview(ArrayList<OrderGoodsBean> beanlist, int nowpage) {
        if (!beanlist.isEmpty() && beanlist.size() > 0) {
            // A non-empty page always brings the list layout back, even after an earlier empty or
            // network-error state.
            srl_goods_no_data.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);

            // An empty arraylist marks a first page, since reload and onActivityResult leave it
            // empty. For example, page 1 returns 10 rows and a new adapter is bound to them. Page
            // 2 then returns 10 more, which are appended, and the adapter shows 20.
            if (arraylist.size() == 0) {
                arraylist = beanlist;
                adapter = new OrderGoodsAdapter(getActivity(), arraylist, this);
                ordergoodslv.setAdapter(adapter);
            } else {
                arraylist.addAll(beanlist);
                adapter.updateListView(arraylist);
            }

        } else {
            // An empty reply after rows are already loaded means there are no more pages. Setting
            // page to nowpage-1 makes the next load-more ask for nowpage again. For example, with
            // pages 1 to 3 loaded, page 4 comes back empty with nowpage 4, page becomes 3, and
            // onLoadMore raises it to 4 again.
            if (arraylist.size() != 0) {
                adapter.updateListView(arraylist);
                page = nowpage-1;
            } else {
                // An empty first page hides the list and shows the no-data image and text without
                // a retry button.
                swipeRefreshLayout.setVisibility(View.GONE);
                srl_goods_no_data.setVisibility(View.VISIBLE);
                im_image.setImageResource(R.mipmap.nodata);
                tv_describe.setText("暂时没有新的运单=_=");
                tv_describe.setTextColor(getResources().getColor(R.color.text_hint));
                tv_event.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScroll(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only logs the scroll position. Nothing here drives paging.
        Log.v("text","firstVisibleItem  :  "+firstVisibleItem+"visibleItemCount  : "+visibleItemCount);

    }

    @Override
    public void onMsgChange(int index, boolean isRead) {

        // Only logs the index and read state it receives.
        Log.v("text","index  :  "+index+"isRead  : "+isRead);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.v("text","onAttach  :  ");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("text","下单后返回的  startActivityForResult");
        // resultCode is only logged. Whether the list is reloaded depends on requestCode and on
        // data being non-null.
        if (resultCode == Activity.RESULT_OK) {
            Log.v("text","下单后返回的  startActivityForResult  resultCode");
        }
        switch (requestCode) {
            case 1:
                    // A result without data leaves the list and page unchanged.
                    if (data != null) {
                        Log.v("text","下单后返回的");
                        if (arraylist.size()>0){
                            arraylist.removeAll(arraylist);
                        }
                        arraylist.removeAll(arraylist);
                        // The adapter shares the cleared list object, so its rows disappear at
                        // once while the new request runs.
                        adapter.updateListView(arraylist);
                        page = 1;
                        // service is called directly, not through reload, so this load starts even
                        // while isrefuse is set.
                        service();
                    }

                break;

        }
    }
}
