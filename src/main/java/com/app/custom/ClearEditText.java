/*
 * Extends EditText with a right-hand clear icon whose visibility follows focus and text. The
 * constructor picks the icon, gives it bounds and hides it; a text watcher and the focus callback
 * then show it only while the field is focused and not empty. A touch that ends over the icon
 * empties the text, which in turn hides the icon.
 */
package com.app.custom;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end, shown while it has focus and text. Tapping the
 * icon empties the text. The icon is the right drawable from XML, or the platform's delete icon.
 */
public class ClearEditText extends EditText {
	private Drawable clearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 2 of the compound drawables is the right one, in the order left, top, right,
		// bottom.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = context.getDrawable(android.R.drawable.ic_delete);
		}
		// setCompoundDrawables draws nothing for a drawable without bounds, so they are set once
		// here.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Focus is also required, so text set in code on an unfocused field leaves the
				// icon hidden.
				setClearIconVisible(hasFocus() && s.length() > 0);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && getText().length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Checking the right drawable means a tap on that area does nothing while the icon is
		// hidden.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The icon lies between the inner padding edge and the outer edge of the total right
			// padding, which adds the drawable's width and its gap to the plain padding.
			boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
					&& event.getX() < getWidth() - getPaddingRight();
			if (onIcon) {
				// Clearing fires onTextChanged with empty text, which hides the icon again.
				setText("");
			}
		}
		// The event still reaches EditText, so the tap also places the cursor and keeps focus.
		return super.onTouchEvent(event);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		// Only the right slot changes; the other three drawables are passed back as they were.
		setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
	}
}
