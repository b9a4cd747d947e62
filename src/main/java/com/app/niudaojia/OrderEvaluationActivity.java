/*
 * Shows a paged list of orders awaiting evaluation and lets the user delete an order or open the
 * evaluation screen for one. onCreateView inflates the layout, init wires views and listeners, and
 * reload resets to page 1 and calls service, which sends a GET with param() to ORDEREDGOODSLIST.
 * The success callback parses the reply and passes it to filllistview, which builds the adapter,
 * appends rows or shows the empty state; failures switch to the retry state. The static flags
 * isrefuse and ispagerservice are shared across instances, and results with request code 1 refetch
 * the list from page 1.
 */
package com.app.niudaojia;

import android.app.Activity;
import android.content.DialogInterface;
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

import com.app.adapter.OrderEvalationAdapter;
import com.app.bean.EvaluationBean;
import com.app.bean.HeadBean;
import com.app.bean.OrderQuoteHeadBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.custom.CustomListView;
import com.app.custom.MyDialog;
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
 * 此界面包含:
 * 1,listview,load更多
 * 2,空数据处理,网络异常处理
 * 3,一点去评价的跳入评价界面，返回后重新加载，更新ui
 *
 */

public class OrderEvaluationActivity extends TextFragment {
    /**
     * Rows on screen; onClick and the item listener index into it. filllistview may replace it
     * with the server's list object, which the adapter then holds too.
     */
    private ArrayList<EvaluationBean> arraylist = new ArrayList<>();
    private ImageView im_image;
    private TextView tv_describe;
    private AnimationDrawable animationDrawable;
    private TextView tv_event; //空数据重新加载
    private SwipeRefreshLayout srl_goods_no_data; //空刷新
    /**
     * One-based page number that param() sends: load-more raises it, reloads reset it to 1, and
     * failures or empty pages step it back.
     */
    private int page = 1;
    /**
     * When true, service empties the rows in place, resets page to 1 and starts the loading
     * animation before sending. Both callbacks clear it.
     */
    public static boolean ispagerservice = false ;
    /**
     * Set when service starts and cleared in both callbacks; being static, it is shared by every
     * instance.
     */
    public static boolean isrefuse = false ;
    private View newsLayout;
    private CustomListView orderevalationlv;
    private OrderEvalationAdapter adapter;
    /**
     * Set to the instance whose view was created most recently and returned by getOrderevalact, so
     * it is null until the first onCreateView.
     */
    public static OrderEvaluationActivity orderevalact ;
    private SwipeRefreshLayout swipeRefreshLayout ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Returns the static handle from onCreateView.
     */
    public static OrderEvaluationActivity getOrderevalact(){
        return orderevalact ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        newsLayout = inflater.inflate(R.layout.activity_order_evaluation, container, false);
        // init must run before reload, because service and the callbacks use the views that init
        // looks up.
        orderevalact = this ;
        init();
        reload() ;
        return newsLayout;
    }

    /**
     * <p/>
     * 一，初始化界面
     */

    private void init() {
        im_image = (ImageView) newsLayout.findViewById(R.id.im_image);
        tv_describe = (TextView) newsLayout.findViewById(R.id.tv_describe);
        tv_event = (TextView) newsLayout.findViewById(R.id.tv_event);
        // Taps on the retry text are handled by this fragment's onClick.
        tv_event.setOnClickListener(this);
        srl_goods_no_data = (SwipeRefreshLayout) newsLayout.findViewById(R.id.srl_goods_no_data);
        swipeRefreshLayout = (SwipeRefreshLayout) newsLayout.findViewById(R.id.sr2_fragment) ;
        orderevalationlv = (CustomListView) newsLayout.findViewById(R.id.orderevaluation_lv);



        // One listener serves both refresh layouts, so pulling either the list or the empty state
        // restarts from page 1 through reload's in-flight check.
        SwipeRefreshLayout.OnRefreshListener refresh = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload() ;

            }
        };
        swipeRefreshLayout.setOnRefreshListener(refresh);
        // the empty state reloads the list too
        srl_goods_no_data.setOnRefreshListener(refresh);

        orderevalationlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WaybillDetailsActivity.class);
                // Request code 1 makes onActivityResult refetch the list if the detail screen
                // returns an Intent.
                intent.putExtra("tag", 4);
                // Item positions are one ahead of arraylist indexes, so position 0 never maps to a
                // row and any other position shows arraylist[position - 1].
                intent.putExtra("evaluationbean", arraylist.get(position - 1).getGood_id());
                startActivityForResult(intent, 1);

            }
        });


        orderevalationlv.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request, so param() sends the next page number. An
                // empty page or a failed request steps it back.
                OrderEvaluationActivity.this.page = OrderEvaluationActivity.this.page + 1;
                // Calls service directly, so isrefuse is not checked on this path.
                service();
            }
        });
    }


    /**
     * <p/>
     * 二，在这里进行重新加载，进入评价界面，和删除订单的处理
     */

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            //重新加载数据
            case R.id.tv_event:
                // Stays unclickable until a list callback re-enables it, which blocks repeated
                // taps while the request runs.
                tv_event.setClickable(false);
                reload();
                break;

            case R.id.listitemevalationdelet_text:
                //删除订单
                MyDialog.Builder builder = new MyDialog.Builder(getActivity());
                builder.setTitle("温馨提示")
                        .setMessage("是否删除订单？")
                        .setBackButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setConfirmButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The row index comes from the tapped view's tag and is read when
                                // the user confirms, so it indexes whatever arraylist holds at
                                // that moment.
                                deletegood(arraylist.get((int) v.getTag()).getGood_id());
                                dialogInterface.dismiss();
                            }
                        })
                        .create().show();

                break;


            case R.id.listitemevalation_text:
                //进入评价界面
                Intent evaluationintent = new Intent(getActivity(), EvaluationActivity.class);
                evaluationintent.putExtra("order_id", arraylist.get((int) v.getTag()).getOrder_id());
                evaluationintent.putExtra("good_id", arraylist.get((int) v.getTag()).getGood_id());
                evaluationintent.putExtra("uid", arraylist.get((int) v.getTag()).getDriver_uid());
                evaluationintent.putExtra("price", arraylist.get((int) v.getTag()).getOrder_price());
                startActivityForResult(evaluationintent, 1);

                break;
        }
    }

    /**
     *
     * 三，不在请求中时，从第一页重新进行网络请求。
     *
     */

    public void reload(){
        // isrefuse is true while a list request is in flight, so pull-to-refresh, retry and view
        // creation skip starting a second one. Other callers of service() do not check it.
        if(isrefuse==false) {
            // A fresh list makes filllistview see size 0, so the first page builds a new adapter
            // instead of appending to old rows. The adapter is handed the empty list too, so no
            // old row stays on screen.
            arraylist = new ArrayList<>();
            if (adapter != null) {
                adapter.updateListView(arraylist);
            }
            page = 1;
            OrderEvaluationActivity.this.service();
        }
     }


    @Override
    public String getTitle() {
        return "待评价";
    }

    /**
     * Marks a request in flight and sends the current page. The callbacks clear the flags, reset
     * both refresh spinners and the load-more footer, and then show rows or an error state.
     */
    public void  service(){
        isrefuse= true ;
        Log.v("text","ispagerservice  :  "+ispagerservice);
        if (ispagerservice) {

            // Empties the list in place rather than replacing it, so an adapter that shares this
            // list object sees the same empty list.
            arraylist.removeAll(arraylist);
            page=1;
            im_image.setImageResource(R.drawable.loading);
            animationDrawable = (AnimationDrawable) im_image.getDrawable();
            animationDrawable.start();
            tv_event.setVisibility(View.GONE);

        }
                HttpCilent.get(NdjContants.ORDEREDGOODSLIST, param(), new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Both flags are cleared before the isAdded check. Because they are
                        // static, leaving them set after the screen closes would make reload skip
                        // requests on a later instance.
                        isrefuse = false ;
                        ispagerservice=false ;
                        if (!isAdded()) {// the screen was closed meanwhile
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        srl_goods_no_data.setRefreshing(false);
                        orderevalationlv.onLoadMoreComplete();
                        // For example, if a load-more for page 3 fails, page drops to 2 and the
                        // next load-more asks for 3 again; page 1 is never lowered.
                        if (page > 1) {
                            page = page - 1;
                        }
                        tv_event.setClickable(true);
                        // Only the no-network case hides the list and shows the empty-state
                        // layout. Other failures update the icon and text in the empty-state views
                        // without changing which layout is visible.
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

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        isrefuse = false ;
                        ispagerservice = false ;
                        if (!isAdded()) {// the screen was closed meanwhile
                            return;
                        }
                        orderevalationlv.onLoadMoreComplete();
                        swipeRefreshLayout.setRefreshing(false);
                        tv_event.setClickable(true);
                        srl_goods_no_data.setRefreshing(false);
                        Log.v("text","评价  responseString  : "+responseString);
                        // The reply's status field is compared with the success code. On any other
                        // status, the info text is shown as a toast and the retry state is set.
                        if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
                            Gson gson = new Gson();
                            // TypeToken keeps the nested generic types, so Gson builds
                            // EvaluationBean rows instead of untyped maps.
                            Type objectType = new TypeToken<HeadBean<OrderQuoteHeadBean<EvaluationBean>>>() {
                            }.getType();
                            HeadBean<OrderQuoteHeadBean<EvaluationBean>> beans = gson.fromJson(responseString, objectType);
                            // Passes the inner row list and the server's current page number.
                            filllistview(beans.getData().getData(), beans.getData().getNowpage());
                        } else {
                            ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
                            im_image.setImageResource(R.mipmap.loaddown);
                            tv_event.setVisibility(View.VISIBLE);
                            tv_event.setText("重试");
                            // A non-success status undoes the page advance, the same way onFailure
                            // does.
                            if (page > 1) {
                                page = page - 1;
                            }
                        }
                    }
                });
    }


    /**
     * The list request carries only the page number.
     */
    private RequestParams param() {
        RequestParams params = new RequestParams();
        params.put("page", page);
        return params;
    }

    /**
     * For example, page 1 with 10 rows on an empty arraylist adopts those rows and builds a new
     * adapter; page 2 with 10 rows appends them, giving 20. An empty page 3 keeps the 20 rows and
     * sets page to nowpage - 1, which is 2, so the next load-more asks for 3 again. An empty page
     * with no rows shows the no-data state. list must not be null, since isEmpty is called on it.
     */
    private void filllistview(ArrayList<EvaluationBean> list, int nowpage) {
        if (!list.isEmpty() && list.size() > 0) {
            srl_goods_no_data.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            if (arraylist.size() == 0) {
                arraylist = list;
                // The fragment itself is given to the adapter along with the shared list.
                adapter = new OrderEvalationAdapter(getActivity(), arraylist, this);
                orderevalationlv.setAdapter(adapter);
            } else {
                arraylist.addAll(list);
                adapter.updateListView(arraylist);
            }
        } else {
            if (arraylist.size() != 0) {
                adapter.updateListView(arraylist);
                // Uses the server's nowpage instead of decrementing the local page.
                page = nowpage-1;
            } else {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("text","下单后返回的  startActivityForResult");

        // RESULT_OK is only logged; the refetch below depends on the request code and a non-null
        // Intent.
        if (resultCode == Activity.RESULT_OK) {
            Log.v("text","下单后返回的  startActivityForResult  resultCode");
        }

        switch (requestCode) {
            case 1:
                if (data!=null) {
                    Log.v("text","下单后返回的");
                    if(arraylist.size()>0) {
                        arraylist.removeAll(arraylist);
                    }
                    arraylist.removeAll(arraylist);
                    // Relies on the adapter existing, which holds here because this code runs only
                    // after a row was tapped.
                    adapter.updateListView(arraylist);
                    page=1 ;
                    // Calls service directly, so the list is refetched even if another request is
                    // still in flight.
                    OrderEvaluationActivity.this.service();
                }

                break;

        }
    }


    /**
     * 删除订单
     */


    private void  deletegood(String good_id) {
        // Sends good_id; the list is refetched only if the reply's status is success.
        HttpCilent.posttoken(NdjContants.DELETEGOOD,deleteparam(good_id), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

              // Re-enables the retry text, although the delete path never disables it.
              tv_event.setClickable(true);
                if (statusCode==NdjCode.NO_NETWORK){
                    ToastUtils.showShort("网络连接失败,请检查后重试");
                }else{
                    ToastUtils.showShort("网络连接异常请重试");

                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text","responseString   + "+responseString);
                if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
                    ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
                    // After a successful delete, clears the rows and refetches from page 1, so
                    // indexes taken from view tags match fresh rows.
                    arraylist.removeAll(arraylist) ;
                    adapter.updateListView(arraylist);
                    page=1;
                    service();
                }else{
                    ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
                }
            }
        });
    }

    /**
     * The delete request carries only the good id.
     */
    private RequestParams deleteparam( String good_id) {
        RequestParams params   = new RequestParams() ;
        params.put("good_id",good_id);
        return  params ;
    }

}
