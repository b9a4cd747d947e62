/*
 * Shows a popup with a wheel of string options and, on confirm, writes the chosen option into a
 * text view and passes it to a PersionalActivity. The constructor takes the first option as the
 * selection, builds the popup in initpopu, then binds the wheel in init; the wheel's listeners
 * keep selectstr current and resize row fonts. Cancel only dismisses the popup, and nothing here
 * shows it.
 */
package com.app.custom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.niudaojia.PersionalActivity;
import com.app.niudaojia.R;
import com.app.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.app.wheel.widget.views.OnWheelChangedListener;
import com.app.wheel.widget.views.OnWheelScrollListener;
import com.app.wheel.widget.views.WheelView;

import java.util.ArrayList;

/**
 * 滚轮选择弹窗，选中后写回文本框并提交修改
 */
public class Sex {
	/** 容器 */
	private LayoutInflater inflater;
	private View layout ;
	private WheelView wvorder;
	private ArrayList<String> arry_list = new ArrayList<String>();
	/**
	 * Sizes are in sp through TextView.setTextSize: the selected row uses maxTextSize and the
	 * others minTextSize, and both are also passed to the adapter.
	 */
	private int maxTextSize = 17;
	  private int minTextSize = 13;
	private CalendarTextAdapter wvadapter;
	private String selectstr;
	private TextView text;
	private int layoutid;
	private Context context;
	/** popupwindow */
	public  PopupWindow popup;
	private int type;
	/**
	 * A separate instance made with new here, not taken from the context; confirm writes the
	 * selection into its fields and calls requestService on it.
	 */
	private PersionalActivity persionact=new PersionalActivity();
	/**
	 * 
	 * @param context
	 * @param arry_list 滚轮选项
	 * @param type 1为性别，2为年龄
	 * @param text 显示选中结果的文本框
	 */
	public Sex(Context context,ArrayList<String> arry_list,int type ,
			TextView text) {
		this.context = context;
		this.arry_list=arry_list;
		this.type=type;
		this.text=text;
		// arry_list must hold at least one item, or get(0) throws IndexOutOfBoundsException;
		// starting at item 0 matches setCurrentItem(0), so confirming without scrolling applies
		// the first option.
		selectstr=arry_list.get(0);
		// initpopu must run before init, because init uses wvorder, which is only looked up in the
		// layout inflated there.
		initpopu();
		init();
	}

	private void initpopu() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.order_cancel, null);
		
		popup = new PopupWindow(layout,
				 LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popup.setTouchable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.getContentView().setFocusableInTouchMode(true);
		popup.getContentView().setFocusable(true);
		popup.setClippingEnabled(false);
		popup.setFocusable(true);
		wvorder=(WheelView) layout.findViewById(R.id.wv_order);
		TextView popuquxiao_text=(TextView) layout.findViewById(R.id.popuquxiao_text);
		TextView popusure_text=(TextView) layout.findViewById(R.id.popusure_text);
		
		
		
		layout.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false leaves key events unconsumed, so they reach default handling.
				return false;
			}
		});
		popuquxiao_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		popusure_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				text.setText(selectstr);
				// Types 1 and 2 choose which field to update; any other type updates neither, yet
				// requestService still receives that type.
				switch (type) {
				case 1:
					persionact.sexstr=selectstr;
					break;
				case 2:
					persionact.agestr=selectstr;
					break;
					default:
						break;
				}
				popup.dismiss();
				
				persionact.requestService(type,context);
				
				Log.v("text", "text   :  "+text.getText().toString().trim());
			}
		});
		
	}

	private void init() {
		wvadapter = new CalendarTextAdapter(context, arry_list, 0,
				maxTextSize, minTextSize);
		wvorder.setVisibleItems(2);
		wvorder.setViewAdapter(wvadapter);
		wvorder.setCurrentItem(0);
		wvorder.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The cast holds because getItemText appends an empty string, so it always returns
				// a String.
				String currentText = (String) wvadapter.getItemText(wheel
						.getCurrentItem());
				selectstr = currentText;
			}
		});
		wvorder.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) wvadapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, wvadapter);
				
			}
		});
	}

	/**
	 * Supplies wheel rows from the option list, each inflated from item_birth_year with its text
	 * placed in the tempValue view; the row count is the list size.
	 */
	private class CalendarTextAdapter extends AbstractWheelTextAdapter {
		ArrayList<String> list;

		protected CalendarTextAdapter(Context context, ArrayList<String> list,
				int currentItem, int maxsize, int minsize) {
			super(context, R.layout.item_birth_year, 0, currentItem,
					maxsize, minsize);
			this.list = list;
			setItemTextResource(R.id.tempValue);
		}
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}
		@Override
		public int getItemsCount() {
			return list.size();
		}
		@Override
		protected CharSequence getItemText(int index) {
			return list.get(index) + "";
		}
	}
	
	//	选中项使用大字体，其余项使用小字体
	public void setTextviewSize(String curriteItemText,
			CalendarTextAdapter adapter) {
		// Rows are matched by text, so with options A and B and B selected, B's row gets size 17
		// and A's gets 13; options with equal text would all be enlarged.
		ArrayList<View> arrayList = adapter.getTextViews();
		int size = arrayList.size();
		// 循环遍历所有textview,按是否选中设置字体大小
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			String currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(maxTextSize);
			} else {
				textvew.setTextSize(minTextSize);

			}
		}
	}
	
	
}
