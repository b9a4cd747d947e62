package com.app.custom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.wheel.widget.views.WheelView;

/**
 * Cancel-order popup (R.layout.order_cancel: a wheel with cancel and confirm buttons). The popup
 * is built here so callers can set its dismiss listener; both buttons close it. The screens never
 * show it, so the anchor id they pass is not used and the wheel gets no items.
 */
public class OrderCancel {
	public PopupWindow popup;
	private View layout;
	private WheelView wvorder;

	public OrderCancel(Context context, int viewid) {
		layout = LayoutInflater.from(context).inflate(R.layout.order_cancel, null);
		popup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popup.setTouchable(true);
		popup.setOutsideTouchable(true);
		// Outside touches dismiss the popup only when a background drawable is set.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		wvorder = (WheelView) layout.findViewById(R.id.wv_order);
		TextView popuquxiao_text = (TextView) layout.findViewById(R.id.popuquxiao_text);
		TextView popusure_text = (TextView) layout.findViewById(R.id.popusure_text);
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		};
		popuquxiao_text.setOnClickListener(dismiss);
		popusure_text.setOnClickListener(dismiss);
	}
}
