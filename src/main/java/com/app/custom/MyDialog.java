/*
 * Builds a prompt dialog entirely in code. The Builder stores a title, message and two button
 * texts with their listeners; create() then lays out a white vertical panel with title, message, a
 * divider and a row of two equal buttons, and returns the dialog without showing it. A text left
 * null hides its view, so a dialog can omit its title or either button.
 */
package com.app.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt dialog with a title, a message, a back button (left) and a confirm button (right). The
 * views are built in code. The buttons do not dismiss the dialog: the listener decides; a button
 * without a listener just dismisses. Ids: android.R.id.title, message, button2 (back), button1
 * (confirm).
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String backText;
		private String confirmText;
		private DialogInterface.OnClickListener backListener;
		private DialogInterface.OnClickListener confirmListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setBackButton(String text, DialogInterface.OnClickListener listener) {
			this.backText = text;
			this.backListener = listener;
			return this;
		}

		public Builder setConfirmButton(String text, DialogInterface.OnClickListener listener) {
			this.confirmText = text;
			this.confirmListener = listener;
			return this;
		}

		public MyDialog create() {
			MyDialog dialog = new MyDialog(context);
			// Must come before setContentView; requesting a window feature after the content is
			// set throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Base padding in pixels, for example 16 dp at density 2.0 gives 32.
			int pad = dp(16);

			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Color.WHITE);
			root.setMinimumWidth(dp(280));

			TextView titleView = text(android.R.id.title, title, 18, Color.BLACK);
			titleView.setPadding(pad, pad, pad, pad / 2);
			root.addView(titleView);

			TextView messageView = text(android.R.id.message, message, 15, Color.DKGRAY);
			messageView.setPadding(pad, pad / 2, pad, pad);
			root.addView(messageView);

			View line = new View(context);
			line.setBackgroundColor(Color.LTGRAY);
			// A one-pixel divider, not scaled by density.
			root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			// Width 0 with weight 1 makes both buttons share the row equally, each 48 dp high.
			buttons.addView(button(dialog, android.R.id.button2, backText, backListener,
					DialogInterface.BUTTON_NEGATIVE), new LinearLayout.LayoutParams(0, dp(48), 1));
			buttons.addView(button(dialog, android.R.id.button1, confirmText, confirmListener,
					DialogInterface.BUTTON_POSITIVE), new LinearLayout.LayoutParams(0, dp(48), 1));
			root.addView(buttons);

			dialog.setContentView(root);
			return dialog;
		}

		/**
		 * A null string hides the view with GONE, so it takes no space in the layout.
		 */
		private TextView text(int id, String s, int sp, int color) {
			TextView view = new TextView(context);
			view.setId(id);
			view.setText(s);
			view.setTextSize(sp);
			view.setTextColor(color);
			view.setGravity(Gravity.CENTER);
			if (s == null) {
				view.setVisibility(View.GONE);
			}
			return view;
		}

		/**
		 * Passes which, the negative or positive button constant, so one listener can tell the two
		 * buttons apart.
		 */
		private TextView button(final MyDialog dialog, int id, String s,
				final DialogInterface.OnClickListener listener, final int which) {
			TextView view = text(id, s, 16, 0xFF1E88E5);
			view.setClickable(true);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			return view;
		}

		private int dp(int value) {
			// Adding 0.5 before truncating rounds to nearest, for example 48 dp at density 1.33
			// gives 64 pixels rather than 63.
			return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
		}
	}
}
