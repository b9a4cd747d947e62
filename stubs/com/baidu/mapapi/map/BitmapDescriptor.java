/** Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image, a view or a drawable resource. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class BitmapDescriptor {

	private final View view;
	private final int resId;
	private Drawable drawable;

	BitmapDescriptor(View view, int resId) {
		this.view = view;
		this.resId = resId;
	}

	/** Draws the image so that its anchor point (fractions of its size) lies on x, y. */
	void draw(Canvas canvas, Context context, float x, float y, float anchorX, float anchorY) {
		if (view != null) {
			if (view.getWidth() == 0) {
				int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				view.measure(spec, spec);
				view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			}
			canvas.save();
			canvas.translate(x - anchorX * view.getWidth(), y - anchorY * view.getHeight());
			view.draw(canvas);
			canvas.restore();
			return;
		}
		if (drawable == null) {
			drawable = context.getResources().getDrawable(resId, null);
		}
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		int left = (int) (x - anchorX * w);
		int top = (int) (y - anchorY * h);
		drawable.setBounds(left, top, left + w, top + h);
		drawable.draw(canvas);
	}
}
