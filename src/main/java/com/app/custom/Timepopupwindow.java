/*
 * Shows a popup with three wheels for picking a date, an hour and a quarter-hour, offering only
 * slots from a given start time onward across five listed days. The constructor inflates the
 * popup, then builds the date, hour and minute lists. Each wheel's change listener rebuilds the
 * lists of the wheels after it and resets them to their first item. The selected* fields hold the
 * current labels, and the confirm button turns them into a label on the given TextView and a
 * year-M-D H:MM string stored in PerfectOrderActivity.datetimeser.
 */
package com.app.custom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.niudaojia.PerfectOrderActivity;
import com.app.niudaojia.R;
import com.app.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.app.wheel.widget.views.OnWheelChangedListener;
import com.app.wheel.widget.views.OnWheelScrollListener;
import com.app.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Timepopupwindow {
	private Context context;
	private CalendarTextAdapter mDateAdapter;
	private CalendarTextAdapter mMinutesdapter;
	private CalendarTextAdapter mHourAdapter;
	/**
	 * Text sizes for the selected item and the other items, passed to setTextSize, which reads
	 * them as sp.
	 */
	private int maxTextSize = 17;
	private int minTextSize = 13;

	private WheelView wvDate;
	private WheelView wvhour;
	private WheelView wvMinutes;
	
	private ArrayList<String> arry_dates = new ArrayList<String>();
	private ArrayList<String> arry_hours = new ArrayList<String>();
	private ArrayList<String> arry_minutes = new ArrayList<String>();
	public PopupWindow popup;
	private LayoutInflater inflater;
	private View layout;
	private PerfectOrderActivity act = new PerfectOrderActivity();

	private TextView text;
	private int years;
	/**
	 * days and months are the date the date wheel starts from. initHour can move days one past
	 * dayint, while dayint and mouint keep the opening date.
	 */
	private int days;
	private int daysInMonth;
	private int months;
	private int hours;
	private int minutes;
	private String datetime;
	private int year;
	private int mouint;
	private int dayint;
	private String datestr;
	private String selectDate;
	private String selecthour;
	private String selectMinutes;
	/**
	 * init sets this to -15 when the start minute is 45 or later, so the hour wheel's first item
	 * is the next hour. The hour listener reads it to know which hour counts as the starting one.
	 */
	private int timemin = 0;

	public Timepopupwindow(int year, int month, int day, int hours, int minutes,
			TextView text, Context context) {
		// context and text are set before initpopu, which needs them. The date fields are set
		// before init, which reads them to build the lists.
		this.context = context;
		this.text = text;
		initpopu();
		this.years = year;
		this.days = day;
		this.months = month;
		this.hours = hours;
		this.minutes = minutes;
		this.year = year;
		this.mouint = month;
		this.dayint = day;
		init();
		// At 23h from 30 minutes past, the first selectable slot falls on the next day, so the
		// default label is the date wheel's first item, which initHour already moved on.
		if (minutes + 15 >= 45 && hours == 23) {
			datestr = arry_dates.get(0);
		} else {
			datestr = month + "月" + day + "日";
		}
		selectDate = datestr;
		// init already leaves each wheel on its first item, so these match what the wheels show
		// before any scrolling.
		selecthour = arry_hours.get(0);
		selectMinutes = arry_minutes.get(0);
	}

	private void initpopu() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.timepopu, null);
        layout.setFitsSystemWindows(true);

		popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		popup.setTouchable(true);

		popup.setOutsideTouchable(true);

		// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
		popup.setBackgroundDrawable(new BitmapDrawable());

		// 设置点击菜单以外其他地方以及返回键退出
		popup.getContentView().setFocusableInTouchMode(true);
		popup.getContentView().setFocusable(true);
		// With clipping off, the popup may extend past the screen edges.
		popup.setClippingEnabled(false);
		popup.setFocusable(true);

		wvDate = (WheelView) layout.findViewById(R.id.wv_birth_year);
		wvhour = (WheelView) layout.findViewById(R.id.wv_birth_hour);
		wvMinutes = (WheelView) layout.findViewById(R.id.wv_birth_minutes);
		TextView timepopudowntext = (TextView) layout
				.findViewById(R.id.timepopudowntext);
		TextView timepopusuretext = (TextView) layout
				.findViewById(R.id.timepopusuretext);
		timepopudowntext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();

			}
		});
		timepopusuretext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> list = new ArrayList<String>();
				// The label reads like "2月3日 9: 30", with the 时 and 分 suffixes stripped.
				text.setText(selectDate + " "
						+ selecthour.replaceAll("时", "") + ": " + selectMinutes.replaceAll("分", ""));
				Pattern p = Pattern.compile("[0-9\\.]+");
				Matcher m = p.matcher(selectDate);
				while (m.find()) {
					list.add(m.group());
					Log.v("text", "asdasd      " + m.group(0));
				}

				Log.v("text", "selecthour      " + selecthour);

				// The regex pulls the digit runs out of the "M月D日" label, so list.get(0) is the
				// month and list.get(1) is the day. Example: "2月3日", 9时, 30分 gives year + "-2-3
				// 9:30", with no zero padding; a month before the opening one is in the next year.
				datetime = (Integer.parseInt(list.get(0)) < mouint ? year + 1 : year) + "-" + list.get(0) + "-"+ list.get(1)+ " "
						+ selecthour.replaceAll("时", "") + ":" + selectMinutes.replaceAll("分", "");
				
				// The result goes to the activity through a static field, not through a callback.
				PerfectOrderActivity.datetimeser = datetime;
				Log.v("text", "datetime   " + datetime);
				popup.dismiss();

			}
		});  
		// Returning false leaves every key event unhandled, so it passes on to other handlers.
		layout.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
	}

	private void init() {
		initDates();
		// date
		mDateAdapter = new CalendarTextAdapter(context, arry_dates, 0,
				maxTextSize, minTextSize);
		wvDate.setVisibleItems(3);
		wvDate.setViewAdapter(mDateAdapter);
		wvDate.setCurrentItem(0);

		// hours
		if ((minutes + 15) >= 60) {
			initHour(hours + 1);
			initMinutes(-15);
			timemin = -15;
		} else if ((minutes + 15) >= 45) {
			initHour(hours + 1);
			initMinutes(1485);
		} else {
			initHour(hours);
			initMinutes(minutes);
		}
		mHourAdapter = new CalendarTextAdapter(context, arry_hours, 0,
				maxTextSize, minTextSize);
		wvhour.setVisibleItems(3);
		wvhour.setViewAdapter(mHourAdapter);
		wvhour.setCurrentItem(0);

		mMinutesdapter = new CalendarTextAdapter(context, arry_minutes, 0,
				maxTextSize, minTextSize);
		wvMinutes.setVisibleItems(3);
		wvMinutes.setViewAdapter(mMinutesdapter);
		wvMinutes.setCurrentItem(0);

		wvDate.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) mDateAdapter.getItemText(wheel
						.getCurrentItem());
				selectDate = currentText;
				datestr = selectDate;

				setTextviewSize(currentText, mDateAdapter);
				Log.v("text",
						"selectYear   " + selectDate + "days   :　" + days
								+ "months   " + months + "");
				// Only the day part after 月 is compared with days. A match means the starting
				// date, and any other date gets every hour and every quarter.
				if (selectDate.split("月")[1].equals(days + "日")) {
					Log.v("text", "minutes   " + minutes);

					if ((minutes + 15) >= 45 && (minutes + 15) < 60) {
						initHour(hours + 1);
						initMinutes(1485);
					} else if ((minutes + 15) >= 60) {
						initHour(hours + 1);
						initMinutes(-15);
					} else {
						initHour(hours);
						initMinutes(minutes);
					}
				} else {
					// Later dates start at 0时 with all four quarters.
					initHour(0);
					initMinutes(1485);
				}
				// New adapters are built because the lists were refilled in place. The wheels go
				// back to item 0, which initHour and initMinutes already copied into selecthour
				// and selectMinutes.
				mHourAdapter = new CalendarTextAdapter(context, arry_hours, 0,
						maxTextSize, minTextSize);
				wvhour.setVisibleItems(3);
				wvhour.setViewAdapter(mHourAdapter);
				wvhour.setCurrentItem(0);
				mMinutesdapter = new CalendarTextAdapter(context, arry_minutes,
						0, maxTextSize, minTextSize);
				wvMinutes.setVisibleItems(3);
				wvMinutes.setViewAdapter(mMinutesdapter);
				wvMinutes.setCurrentItem(0);

			}
		});
		wvDate.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) mDateAdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mDateAdapter);

			}
		});

		// Hours
		wvhour.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) mHourAdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mHourAdapter);
				Log.v("text", "currentText   :  " + currentText);
				selecthour = currentText;
				// d is the opening date label, and datestr is the date now picked on the date
				// wheel.
				String d = months + "月" + dayint + "日";
				Log.v("text", "datestr  :  " + datestr);
				Log.v("text", "d  :  " + d);
				Log.v("text", hours + "时");
				Log.v("text", "currentText  :  " + currentText);
				// Only the starting hour on the starting date gets the shortened minute list.
				// Every other hour gets all quarters, and so does every hour of a next day.
				if (timemin == 0) {
					if (datestr.equals(d)
							&& currentText.equals(hours + "时")) {
					    if ((minutes + 15) >= 60 ){
					    	initMinutes(-15);
					    } else {
					    	initMinutes(minutes);
					    }
						
					} else {
						initMinutes(1485);
					}
				} else {
					// With timemin at -15 the starting hour is hours + 1. The start minute is then
					// 45 or more, so the (minutes + 15) >= 60 branch is the one taken.
					if (datestr.equals(d)
							&& currentText.equals((hours + 1) + "时")) {
						if  ((minutes + 15) >= 60) {
							initMinutes(-15);
						} else {
							initMinutes(minutes);
						}
					} else {
						initMinutes(1485);
					}
					
				}
				mMinutesdapter = new CalendarTextAdapter(context, arry_minutes,
						0, maxTextSize, minTextSize);
				wvMinutes.setVisibleItems(3);
				wvMinutes.setViewAdapter(mMinutesdapter);
				wvMinutes.setCurrentItem(0);

			}
		});
		wvhour.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) mHourAdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mHourAdapter);

			}
		});
		wvMinutes.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) mMinutesdapter.getItemText(wheel
						.getCurrentItem());
				// This keeps the confirm button in step with the minute wheel, because the other
				// listeners only reset selectMinutes when they rebuild the list.
				selectMinutes = currentText;
				setTextviewSize(currentText, mMinutesdapter);

			}
		});
		wvMinutes.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) mMinutesdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mMinutesdapter);

			}
		});
	}

	public void initDates() {
		// calDays sets daysInMonth for the opening year and month, and the rollover below uses
		// that length. Five days from any start cross at most one month end.
		calDays(years, months);
		int d = days;
		// Builds five consecutive "M月D日" labels starting at days, and rolls over once d passes the
		// month length held in daysInMonth. Example: month 1, day 30 gives 1月30日, 1月31日, 2月1日, 2月2日, 2月3日.
		// It advances its own month m as it goes, so months stays the opening month; after 12 comes 1.
		int m = months;
		// Appends to arry_dates without clearing it, so initHour clears it first before calling
		// this again.
		for (int i = 0; i < 5; i++) {
			if (d > daysInMonth) {
				Log.v("text", "下一月 ");
				arry_dates.add(m % 12 + 1 + "月" + 1 + "日");
				m = m % 12 + 1;
				d = 1;
			} else {
				Log.v("text", "这个月");
				arry_dates.add(m + "月" + d + "日");
			}

			d++;
		}

	}

	/**
	 * Fills arry_hours with labels from the given hour through 23时. Passing 24, as callers do at
	 * 23h with minute 30 or later, leaves the range empty and switches to the next day.
	 */
	public void initHour(int hours) {
		// Removing the list from itself empties it, keeping the same list object that the adapter
		// holds.
		arry_hours.removeAll(arry_hours);
		for (int i = hours; i < 24; i++) {
			arry_hours.add(i + "时");
		}
		if (arry_hours.size() > 0) {
			selecthour = arry_hours.get(0);
		} else {
			// no hours left today: move on to the day after today, counted from today's month, the
			// same list however often this runs
			arry_dates.removeAll(arry_dates);
			for (int i = 0; i < 24; i++) {
				arry_hours.add(i + "时");
			}
			days = dayint + 1;
			months = mouint;
			initDates();
		}
	}

	public void initMinutes(int minutes) {
		arry_minutes.removeAll(arry_minutes);
		// Maps the minute to a quarter bucket: -15 gives 0, 0 to 14 gives 1, 15 to 29 gives 2, and
		// 1485 gives (1485 + 15) / 15 = 100, the full hour. Any other bucket leaves the list
		// empty, and get(0) below then throws IndexOutOfBoundsException.
		int bucket = (minutes + 15) / 15;
		Log.v("text", "y  : " + bucket);
		switch (bucket) {
		case 0:
			arry_minutes.add("15分");
			arry_minutes.add("30分");
			arry_minutes.add("45分");
			break;
		case 1:
			arry_minutes.add("30分");
			arry_minutes.add("45分");
			break;
		case 2:
			arry_minutes.add("45分");
			break;
		case 100:
			arry_minutes.add("00分");
			arry_minutes.add("15分");
			arry_minutes.add("30分");
			arry_minutes.add("45分");
			break;
		default:
			break;
		}
		// Every call picks the first offered quarter, matching the wheel that callers reset to
		// item 0.
		selectMinutes = arry_minutes.get(0);
	}

	public int setHour(int num) {
		return num;
	}

	// Enlarges the selected item's text and shrinks the others
	public void setTextviewSize(String curriteItemText,
			CalendarTextAdapter adapter) {
		// Views are matched by the text they show rather than by position, using the views the
		// base adapter returns.
		ArrayList<View> arrayList = adapter.getTextViews();
		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(maxTextSize);
			} else {
				textvew.setTextSize(minTextSize);
			}
		}
	}

	public void calDays(int year, int month) {
		boolean leayyear = false;
		// Example: 2024 is leap, so February gets 29; 2023 gives 28.
		if (year % 4 == 0 && year % 100 != 0)
			leayyear = true;
		else
			leayyear = false;
		// The switch ignores i, so every pass stores the same month length in daysInMonth. A month
		// outside 1 to 12 leaves daysInMonth unchanged.
		for (int i = 1; i <= 12; i++) {
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				daysInMonth = 31;
				break;
			case 2:
				if (leayyear)
					daysInMonth = 29;
				else
					daysInMonth = 28;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				daysInMonth = 30;
				break;
			}

		}

	}

	/**
	 * Wraps a list by reference and reads its count and text on each call. Each item is drawn from
	 * item_birth_year, with its text placed in tempValue.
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
			// Appending "" turns the stored String into the CharSequence the wheel expects.
			return list.get(index) + "";
		}
	}
}
