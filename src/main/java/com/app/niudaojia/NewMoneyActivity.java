/*
 * Two-tab pager screen: titles come from mTitles, each tab is a TabFragment, and the indicator
 * follows the pager as it scrolls. onCreate registers the activity with Application and onDestroy
 * removes it, so the two calls stay paired. initViewPager builds a different five-page pager with
 * its own adapter and listener. requestService fetches account records and splits them by
 * change_type into two lists whose sizes are only logged.
 */
package com.app.niudaojia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.app.adapter.TitleFragmentPagerAdapter;
import com.app.application.Application;
import com.app.bean.HeadBean;
import com.app.bean.MoneyBean;
import com.app.bean.MoneyListBean;
import com.app.constants.NdjCode;
import com.app.constants.NdjContants;
import com.app.custom.SimpleViewPagerIndicator;
import com.app.custom.TabFragment;
import com.app.custom.TextFragment;
import com.app.tool.FadeInOutPageTransformer;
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
import java.util.List;

public class NewMoneyActivity extends FragmentActivity {

    private SimpleViewPagerIndicator mIndicator;
    private String[] mTitles = new String[]{"支出明细", "充值明细"};
    /**
     * Sized from mTitles, so the tab count, titles and fragments stay in step; adding a title adds
     * a tab.
     */
    private TabFragment[] mFragments = new TabFragment[mTitles.length];
    private ViewPager viewpager;
    private List<TextFragment> fragments;
    private TitleFragmentPagerAdapter adapter;
    private FragmentPagerAdapter mAdapter;
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_money);
        Application.getInstance().addActivity(this);
        init();
        initDatas();
        initEvents();
    }

    public void init() {
        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        viewpager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    private void initDatas() {
        mIndicator.setTitles(mTitles);
        // One TabFragment is made per title and kept, so getItem returns the same instance for a
        // position each time.
        for (int i = 0; i < mTitles.length; i++) mFragments[i] = new TabFragment();
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }
        };
        viewpager.setAdapter(mAdapter);
        // Starts on the first tab, index 0.
        viewpager.setCurrentItem(0);
    }

    private void initEvents() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is the fraction of the swipe toward the next page, so the
                // indicator moves with the finger; halfway from tab 0 to tab 1 calls scroll(0,
                // 0.5).
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds five fragments in the order all, quote, goods, delivery and evaluation, and sets them
     * as the pager's adapter starting at page type, which is 0. That replaces whatever adapter the
     * pager held before.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        OrderQuoteActivity quotefragment = new OrderQuoteActivity();
        OrderDeliveryActivity deliveryfragment = new OrderDeliveryActivity();
        OrderAllActivity allfragment = new OrderAllActivity();
        OrderEvaluationActivity evaluationfragment = new OrderEvaluationActivity();
        OrderGoodsActivity goodsfragment = new OrderGoodsActivity();
        fragments.add(allfragment);
        fragments.add(quotefragment);
        fragments.add(goodsfragment);
        fragments.add(deliveryfragment);
        fragments.add(evaluationfragment);
        // A limit of 5 keeps every one of the five pages alive once created.
        viewpager.setOffscreenPageLimit(5);
        adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setPageTransformer(true, new FadeInOutPageTransformer());
        viewpager.setCurrentItem(type);
        // setOnPageChangeListener holds a single listener, so this one replaces the listener set
        // in initEvents.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Application.getInstance().removeActivity(this);
    }

    public void requestService() {
        HttpCilent.get(NdjContants.MONEYINFOR, params(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i("tag", "================2"+statusCode+"  "+responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text", "responseString   " + responseString);
                // Only a SUCCESS status is parsed; otherwise the server's "info" is toasted.
                // Failures are only logged.
                if (Utils.httpinfo(responseString).get("status").equals(NdjCode.SUCCESS)) {
                    Gson gson = new Gson();
                    Type objectType = new TypeToken<HeadBean<MoneyBean>>() {
                    }.getType();
                    HeadBean<MoneyBean> beans = gson.fromJson(responseString, objectType);
                    ArrayList<MoneyListBean> zhilist = new ArrayList<>();
                    ArrayList<MoneyListBean> shoulist = new ArrayList<>();
                    // Each record whose change_type equals "3" goes to zhilist and any other
                    // record to shoulist; for example, types 3, 1 and 3 give sizes 2 and 1.
                    for (int i = 0; i < beans.getData().getAccountlist().getData().size(); i++) {
                        if (beans.getData().getAccountlist().getData().get(i).getChange_type().equals("3")) {
                            zhilist.add(beans.getData().getAccountlist().getData().get(i));
                        } else {
                            shoulist.add(beans.getData().getAccountlist().getData().get(i));
                        }
                    }
                    Log.v("text", "zhilist   :L  " + zhilist.size());
                    Log.v("text", "shoulist   :L  " + shoulist.size());
                } else {
                    ToastUtils.showShort(Utils.httpinfo(responseString).get("info"));
                }
            }
        });
    }

    /**
     * The account request carries no parameters.
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        return params;
    }

    private void filllistview(ArrayList<MoneyListBean> list, int nowpage) {
    }
}
