/*
 * Shows a city picker. onCreate wires the views, then GETs the CITY endpoint with empty params.
 * The response carries one city list per letter group (A–Z without I, O and V). These are
 * concatenated into list, each city is tagged with the uppercase first letter of its spelling or
 * "#", and the list is sorted before CityAdapter shows it. Touching a letter on the SideBar
 * scrolls to that section's first row. Tapping a row returns the region name and Baidu city code
 * through the launching intent with RESULT_OK. list is shared by the response handler,
 * filledData() and the item click listener.
 */
package com.app.niudaojia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.CityAdapter;
import com.app.base.BaseActivity;
import com.app.bean.CityBean;
import com.app.bean.CityHeadBean;
import com.app.bean.HeadBean;
import com.app.constants.NdjContants;
import com.app.custom.SideBar;
import com.app.tool.CharacterParser;
import com.app.tool.CityComparator;
import com.app.tool.HttpCilent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 城市选择
 * 
 */
@SuppressLint("DefaultLocale")
public class CityActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener,
        View.OnClickListener {
    private RelativeLayout titlelayout;
    private RelativeLayout titlebacklayout;
    private TextView titletext;


    private ListView citylist;
    private SideBar citysidrbar;
    private TextView citytvdialog;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Null until the first non-empty response; onTouchingLetterChanged ignores touches while it is
     * null.
     */
    private CityAdapter adapter;
    private CityComparator pinyinComparator;
    /**
     * Null until a response arrives, then replaced by a new list each time. The same sorted list
     * backs the adapter, so row positions index into it directly.
     */
    private ArrayList<CityBean> list;
    /**
     * Never assigned in this class. It stays null, so letter touches scroll the list once it is
     * filled.
     */
    private String typs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        init();
        requestService();
    }

    @Override
    public void init() {
        titlelayout = (RelativeLayout) findViewById(R.id.citytitlelayout);
        // The back row and title are looked up inside the title layout rather than the whole
        // screen.
        titlebacklayout = (RelativeLayout) titlelayout.findViewById(R.id.titlebacklayout);
        titletext = (TextView) titlelayout.findViewById(R.id.titletext);
        titletext.setText("城市");
        citylist = (ListView) findViewById(R.id.citylist);
        citysidrbar = (SideBar) findViewById(R.id.citysidrbar);
        citytvdialog = (TextView) findViewById(R.id.citytvdialog);
        // The SideBar uses this text view to show the letter being touched.
        citysidrbar.setTextView(citytvdialog);
        titlebacklayout.setOnClickListener(this);
        citysidrbar.setOnTouchingLetterChangedListener(this);
        characterParser = CharacterParser.getInstance();
        // 根据a-z进行排序源数据
        pinyinComparator = new CityComparator();
        citylist.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Reuses the launching intent as the result, so the caller gets its own extras back
               // plus cityname and citycode. position indexes the sorted list that the adapter was
               // built from.
               Intent intent = getIntent();
                intent.putExtra("cityname", list.get(position).getRegion_name());
                intent.putExtra("citycode", list.get(position).getBaidu_citycode());
                setResult(RESULT_OK,intent);
                Log.v("text","list.get(position).getRegion_name()   "+ list.get(position).getRegion_name());
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebacklayout:
                finish();
                break;

        }
    }

    /**
     * 为ListView填充数据
     * 
     * @param cities
     */
    @SuppressWarnings("null")
    private void paraseData(ArrayList<CityBean> cities) {

        // A null or empty list returns early, leaving any existing adapter and rows as they were.
        if (cities == null || cities.isEmpty() || cities.size() <= 0) {
            return;
        } else {
            if (adapter == null) {
                filledData();
                // Sorts list in place before building the adapter, so adapter rows and list
                // positions stay in the same order.
                Collections.sort(list, pinyinComparator);
                adapter = new CityAdapter(this, list);
                citylist.setAdapter(adapter);
            } else {
                // Like the first-load branch, this one tags, sorts and builds a new adapter over
                // the current list.
                filledData();
                Collections.sort(list, pinyinComparator);
                adapter = new CityAdapter(this, list);
                citylist.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (typs == "1" || adapter == null) {
        } else {
            // 该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            // -1 means no city is in that letter's section, so the list does not move.
            if (position != -1) {
                citylist.setSelection(position);
            }
        }

    }

    /**
     * 为ListView填充数据
     */
    private void filledData() {
        // 汉字转换成拼音
        int length = list.size();
        for (int i = 0; i < length; i++) {
            // 汉字转换成拼音
            String pinyin = characterParser.getSpelling(list.get(i).getRegion_name());
            // Takes the first character of the spelling, uppercased. For example, a spelling
            // starting with "b" gives "B", and anything that is not A–Z after uppercasing is
            // tagged "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                list.get(i).setLetter(sortString.toUpperCase());
            } else {
                list.get(i).setLetter("#".toUpperCase());
            }
        }
    }

    @Override
    public void requestService() {
        // On failure nothing is shown and list keeps its previous value, which is null on first
        // load.
        HttpCilent.get(NdjContants.CITY, params(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("text", "content  :  " + responseString);
                Gson gson = new Gson();
                Type objectType = new TypeToken<HeadBean<CityHeadBean>>() {
                }.getType();
                HeadBean<CityHeadBean> headbean = gson.fromJson(responseString, objectType);
                // A fresh list each time, so a repeated response does not duplicate cities.
                list = new ArrayList<CityBean>();
                // Groups are appended in fixed letter order. The displayed order still comes from
                // the later sort in paraseData.
                list(headbean.getData().getA().size(), headbean.getData().getA());
                list(headbean.getData().getB().size(), headbean.getData().getB());
                list(headbean.getData().getC().size(), headbean.getData().getC());
                list(headbean.getData().getD().size(), headbean.getData().getD());
                list(headbean.getData().getE().size(), headbean.getData().getE());
                list(headbean.getData().getF().size(), headbean.getData().getF());
                list(headbean.getData().getG().size(), headbean.getData().getG());
                list(headbean.getData().getH().size(), headbean.getData().getH());
                list(headbean.getData().getJ().size(), headbean.getData().getJ());
                list(headbean.getData().getK().size(), headbean.getData().getK());
                list(headbean.getData().getL().size(), headbean.getData().getL());
                list(headbean.getData().getM().size(), headbean.getData().getM());
                list(headbean.getData().getN().size(), headbean.getData().getN());
                list(headbean.getData().getP().size(), headbean.getData().getP());
                list(headbean.getData().getQ().size(), headbean.getData().getQ());
                list(headbean.getData().getR().size(), headbean.getData().getR());
                list(headbean.getData().getS().size(), headbean.getData().getS());
                list(headbean.getData().getT().size(), headbean.getData().getT());
                list(headbean.getData().getU().size(), headbean.getData().getU());
                list(headbean.getData().getW().size(), headbean.getData().getW());
                list(headbean.getData().getX().size(), headbean.getData().getX());
                list(headbean.getData().getY().size(), headbean.getData().getY());
                list(headbean.getData().getZ().size(), headbean.getData().getZ());
                paraseData(list);
                Log.v("text","list    :  " + list.size());
            }
        });
    }

    private RequestParams params() {
        return new RequestParams();
    }

    /**
     * Copies the first size items. Every call site passes the list's own size, so each city is
     * added once; a size of 0 adds nothing.
     */
    private void list(int size, ArrayList<CityBean> arrayList) {
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                list.add(arrayList.get(i));
            }
        }
    }
}
