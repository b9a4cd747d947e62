/*
 * Lists the device contacts that have at least one number accepted by Utils.isMobileNO, so the
 * user can pick a name and number to hand back to the calling activity. onCreate shows a loading
 * dialog and starts a thread that fills arraylist through testReadAllContacts, then sends message
 * 1 to mHandler. On the UI thread, paraseData gives each entry a pinyin initial letter, sorts with
 * PinyinComparator and attaches a LocatphoneAdapter. Typing in filter_edit rebuilds arraylistbean
 * from matching names, and the SideBar scrolls the list to a letter's section. A contact with one
 * number is returned directly as the extras phonename and phonenumber, while several numbers open
 * a chooser dialog.
 */
package com.app.niudaojia;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.LocatphoneAdapter;
import com.app.adapter.PhonedialogAdapter;
import com.app.base.BaseActivity;
import com.app.bean.LocatphoneBean;
import com.app.custom.ClearEditText;
import com.app.custom.SideBar;
import com.app.tool.CharacterParser;
import com.app.tool.PinyinComparator;
import com.app.tool.ToastUtils;
import com.app.tool.Utils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 获取手机联系人
 */
public class LocatPhoneActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener, TextWatcher, View.OnClickListener {

    private RelativeLayout locatohonetitlelayout;

    private RelativeLayout titlebacklayout;

    private TextView titletext;

    private ClearEditText filter_edit;

    private ListView locatphonelist;

    private TextView locatphonetvdialog;

    private SideBar sidrbar;

    private String typs;

    /**
     * Master list of contacts. It is filled on the reader thread, then sorted and displayed on the
     * UI thread only after message 1 arrives.
     */
    private ArrayList<LocatphoneBean> arraylist = new ArrayList<>();

    /**
     * Null until the first filter keystroke; afterwards it is the list the adapter shows. With an
     * empty filter it is the same object as arraylist.
     */
    private ArrayList<LocatphoneBean> arraylistbean;

    /**
     * Replaced with a new list for each contact, so every bean keeps its own numbers.
     */
    private ArrayList<String> numberlist;

    /**
     * Replaced for each contact row in testReadAllContacts, so each added bean is a distinct
     * object.
     */
    private LocatphoneBean bean = new LocatphoneBean();

    private CharacterParser characterParser;

    private PinyinComparator pinyinComparator;

    private LocatphoneAdapter adapter;

    private boolean statue = false;

    private String username, usernumber;

    /**
     * Built on the main thread, so handleMessage runs there; message 1 means the contact reader
     * has finished.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // With no qualifying contacts no adapter is created, so the filter and the
                    // sidebar stay inert.
                    if (arraylist.size() == 0) {
                        ToastUtils.showShort("请添加联系人");
                    } else {
                        paraseData(arraylist);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locat_phone);
        // This dialog is closed by dismissLoadDialog at the end of testReadAllContacts.
        showLoadDialog("正在读取通讯录。。。");
        //开启通讯录读取线程
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                testReadAllContacts();
                Log.e("1111", "111111111");
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
        thread.start();
        // init runs after the thread starts, but the handler message is only processed after
        // onCreate returns, so the views exist before paraseData uses them.
        init();
    }

    @Override
    public void init() {
        locatohonetitlelayout = (RelativeLayout) findViewById(R.id.locatohonetitlelayout);
        titlebacklayout = (RelativeLayout) locatohonetitlelayout.findViewById(R.id.titlebacklayout);
        titletext = (TextView) locatohonetitlelayout.findViewById(R.id.titletext);
        titletext.setText("联系人");
        titlebacklayout.setOnClickListener(this);
        filter_edit = (ClearEditText) findViewById(R.id.filter_edit);
        filter_edit.addTextChangedListener(this);
        locatphonelist = (ListView) findViewById(R.id.locatphonelist);
        locatphonetvdialog = (TextView) findViewById(R.id.locatphonetvdialog);
        sidrbar = (SideBar) findViewById(R.id.sidrbar);
        sidrbar.setTextView(locatphonetvdialog);
        sidrbar.setOnTouchingLetterChangedListener(this);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        locatphonelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows index the list the adapter shows, the filtered one once a filter was typed.
                ArrayList<LocatphoneBean> shown = arraylistbean != null ? arraylistbean : arraylist;
                Log.v("text", "bean.getNumber().size()  :  " + shown.get(position).getNumber().size());
                // With more than one number, each one is toasted and the chooser dialog opens.
                // Otherwise the first number is returned. A shown bean always has at least one
                // number, because testReadAllContacts only adds contacts with an accepted number.
                if (shown.get(position).getNumber().size() > 1) {
                    for (int i = 0; i < shown.get(position).getNumber().size(); i++) {
                        ToastUtils.showShort(shown.get(position).getNumber().get(i));
                        Log.v("text", "numberlist.size()  :  " + shown.get(position).getNumber().get(i));
                    }
                    showdialog(shown.get(position).getNumber(), shown.get(position).getName());
                } else {
                    ToastUtils.showShort(shown.get(position).getNumber().get(0));
                    // The launching intent is reused as the result intent carrying the chosen name
                    // and number.
                    Intent intent = getIntent();
                    intent.putExtra("phonename", shown.get(position).getName());
                    intent.putExtra("phonenumber", shown.get(position).getNumber().get(0));
                    setResult(RESULT_OK, intent);
                    finish();
                }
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

    @Override
    public void onTouchingLetterChanged(String s) {
        // Until the adapter exists the sidebar does nothing; getPositionForSection returns -1 when
        // no entry has that letter, and the list is then left where it is.
        if (typs != "1" && adapter != null) {
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                locatphonelist.setSelection(position);
            }
        }
    }

    /**
     * 解析完成联系人列表
     *
     * @param listarray
     */
    private void paraseData(ArrayList<LocatphoneBean> listarray) {
        // Both branches fill the letters, sort arraylist and attach a fresh adapter; the second
        // branch also calls notifyDataSetChanged.
        if (listarray != null && !listarray.isEmpty() && listarray.size() > 0) {
            if (adapter == null) {
                //给listview数据源进行赋值
                filledData();
                //根据a-z进行排序
                Collections.sort(arraylist, pinyinComparator);
                adapter = new LocatphoneAdapter(this, arraylist);
                locatphonelist.setAdapter(adapter);
            } else {
                filledData();
                Collections.sort(arraylist, pinyinComparator);
                adapter = new LocatphoneAdapter(this, arraylist);
                locatphonelist.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据姓名拼音首字母设置每个联系人的分组字母
     */
    private void filledData() {
        for (int i = 0, length = arraylist.size(); i < length; i++) {
            // The group letter is the first character of the name's spelling, uppercased. For
            // example, a spelling beginning with "w" gives "W", while a digit or symbol fails the
            // [A-Z] match and files the contact under "#". This replaces the name that
            // testReadAllContacts stored as the letter.
            String firstpresion = characterParser.getSpelling(arraylist.get(i).getName()).substring(0, 1).toUpperCase();
            if (firstpresion.matches("[A-Z]")) {
                arraylist.get(i).setLetter(firstpresion.toUpperCase());
            } else {
                arraylist.get(i).setLetter("#".toUpperCase());
            }
        }
    }

    private void filterData(String filterStr) {
        // Until the contacts are listed (still loading, or none at all) there is nothing to filter.
        if (adapter == null) {
            return;
        }
        // An empty filter reuses arraylist itself, so the sort below reorders the master list in
        // place; any other filter collects matches into a fresh list.
        arraylistbean = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            arraylistbean = arraylist;
        } else {
            arraylistbean.clear();
            for (LocatphoneBean sortModel : arraylist) {
                String name = sortModel.getName();
                Log.v("text", "名字  : " + sortModel.getName());
                Log.v("text", "name.indexOf(filterStr.toString())" + name.indexOf(filterStr));
                Log.v("text", "第二个" + characterParser.getSpelling(name).startsWith(filterStr));
                Log.v("text", "filterStr.toString()" + filterStr.toString() + "");
                // A contact matches if the filter appears anywhere in the name or is a prefix of
                // its spelling; both String checks are case-sensitive.
                if (name.indexOf(filterStr) != -1 || characterParser.getSpelling(name).startsWith(filterStr.toString())) {
                    Log.v("text", "进入");
                    arraylistbean.add(sortModel);
                }
            }
        }
        Log.v("text", "进行排序 filterDateList  = " + arraylistbean);
        Collections.sort(arraylistbean, pinyinComparator);
        // Matches are sorted before being handed to the adapter, so the letter sections stay in
        // order.
        adapter.updateListView(arraylistbean);
    }

    @Override
    public void requestService() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString() != null && s.toString() != "") {
            //为标识符赋值
            statue = true;
        } else {
            statue = false;
        }
        // Each keystroke filters the full arraylist again, so deleting characters widens the
        // results back out.
        filterData(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void testReadAllContacts() {
        ContentResolver resolver = getContentResolver();
        // 1 得到联系人的id
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        int index_id = 0;
        int index_name = 0;
        if (cursor.getCount() > 0) {
            index_id = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            index_name = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        }
        while (cursor.moveToNext()) {
            bean = new LocatphoneBean();
            String contactId = cursor.getString(index_id);// 联系人的id
            String contactName = cursor.getString(index_name);// 联系人的姓名
            Log.i("text", "姓名" + contactName);
            Log.i("text", contactId);
            // 2 根据联系人id查询到对应电话号码的1到n个数据
            Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + contactId, null, null);
            int index_number = 0;
            if (phoneCursor.getCount() > 0) {
                index_number = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            }
            numberlist = new ArrayList<>();
            boolean ishave = false;
            // Stays true until a number passes isMobileNO, so contacts whose numbers all fail that
            // check are left out.
            boolean iszuoji = true;
            while (phoneCursor.moveToNext()) {
                ishave = false;
                // Spaces are removed before the duplicate and mobile checks, so the same number
                // stored with and without spaces is kept once.
                String number = phoneCursor.getString(index_number).replaceAll(" ", "");// 联系人电话号码
                Log.i("text", number);
                for (int i = 0; i < numberlist.size(); i++) {
                    if (number.equals(numberlist.get(i))) {
                        ishave = true;
                    }
                }
                if (!ishave) {
                    Log.v("text", "phoneNumber ishave  :  " + number);
                    if (Utils.isMobileNO(number)) {
                        iszuoji = false;
                        numberlist.add(number);
                        Log.v("text", "phoneNumber   :  " + number);
                    }
                }
            }
            phoneCursor.close();
            if (!iszuoji) {
                bean.setName(contactName);
                // The letter holds the name only until filledData replaces it with the pinyin
                // initial.
                bean.setLetter(contactName);
                bean.setNumber(numberlist);
                arraylist.add(bean);
            }
        }
        cursor.close();
        dismissLoadDialog();
    }

    /**
     * The numberlist parameter and the local adapter hide the fields of the same names; the row
     * listener indexes this parameter.
     */
    private void showdialog(ArrayList<String> numberlist, final String contactName) {
        PhonedialogAdapter adapter = new PhonedialogAdapter(this, numberlist);
        View view = View.inflate(this, R.layout.dialog_phonelist, null);
        ListView lv = (ListView) view.findViewById(R.id.phonedialog_listview);
        lv.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.setView(view).show();
        //设置dialog的大小
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The dialog window is centred and sized to the full display width and half its height,
        // applied after show().
        dialog.getWindow().setLayout(width, height / 2);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A picked row returns the contact name and the chosen number just as the
                // single-number path does, then closes both the dialog and the activity.
                Intent intent = getIntent();
                intent.putExtra("phonename", contactName);
                intent.putExtra("phonenumber", numberlist.get(position));
                setResult(RESULT_OK, intent);
                dialog.dismiss();
                finish();
            }
        });

    }
}
