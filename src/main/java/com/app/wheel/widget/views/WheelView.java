/*
 * A vertical picker that draws text item views from an AbstractWheelTextAdapter, centred on
 * currentItem and shifted by scrollingOffset pixels. Touch moves and fling frames both go through
 * doScroll, which turns the offset into whole-item steps of currentItem and tells the changing
 * listeners. On release, either flingTask drives a Scroller frame by frame or finishScrolling
 * snaps to the nearest item at once. Item views are cached per index in itemViews, and the item
 * height comes from item 0. The touch handler, flingTask and finishScrolling share currentItem,
 * scrollingOffset, isScrolling and lastScrollY.
 */
package com.app.wheel.widget.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.app.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. It draws the adapter's current item in the middle, between two lines,
 * with its neighbours above and below. Dragging or flinging moves it item by item and it always
 * settles on a whole item. Changing listeners hear every change of the current item; scrolling
 * listeners hear the start of a drag and the settling at its end.
 */
public class WheelView extends View {
	/**
	 * Item height used when there are no items or item 0 measures to zero; with density 3 this
	 * gives 120 px.
	 */
	private static final int DEF_ITEM_HEIGHT_DP = 40;
	/**
	 * Delay between fling steps, about one frame at 60 frames a second.
	 */
	private static final int FRAME_MS = 16;

	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem = 0;
	/**
	 * The measured height is this count times the item height, plus padding.
	 */
	private int visibleItems = 5;
	/**
	 * Zero means not measured yet; getItemHeight fills it on first use and setViewAdapter resets
	 * it.
	 */
	private int itemHeight = 0;
	/** Pixels the items are moved from their resting place, less than one item. */
	private int scrollingOffset = 0;
	/**
	 * True from the first real move until finishScrolling, so the started and finished callbacks
	 * fire once per gesture.
	 */
	private boolean isScrolling;
	/**
	 * Moved on only by whole pixels actually scrolled, so fractions of a pixel carry over to the
	 * next move.
	 */
	private float lastTouchedY;
	/**
	 * The scroller's y at the previous fling step; flings start at 0, so each step's delta is the
	 * new y minus this.
	 */
	private int lastScrollY;
	/**
	 * Obtained on the first touch event and recycled on up or cancel.
	 */
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	/**
	 * A release must be faster than this, in pixels per second, to fling; anything slower just
	 * snaps.
	 */
	private int minFlingVelocity;
	/** Item views by index, made once per adapter. */
	private SparseArray<View> itemViews = new SparseArray<View>();
	private Paint linePaint = new Paint();
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	/**
	 * Each run advances the scroller, feeds its pixel delta to doScroll and posts itself again
	 * until the scroller stops, then snaps through finishScrolling.
	 */
	private Runnable flingTask = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			// For example, scroller positions 0, 35 and 62 give deltas of 35 and then 27.
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// When doScroll hits an end it force-finishes the scroller, so the loop ends here in
			// the same run.
			if (more && !scroller.isFinished()) {
				postDelayed(this, FRAME_MS);
			} else {
				finishScrolling();
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		// Scaled to the screen density.
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		linePaint.setColor(0xFFCCCCCC);
		// One dp, in pixels.
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		// The measured height depends on the count, so layout must run again.
		requestLayout();
		invalidate();
	}

	/** Sets a new adapter; the current index stays until setCurrentItem changes it. */
	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// Views and the height belong to the old adapter, so both are dropped and rebuilt from the
		// new one on demand.
		itemViews.clear();
		itemHeight = 0;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// Out-of-range indexes and a missing adapter are ignored silently.
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
			return;
		}
		// Jumps straight to the item with no animation; scrolling listeners are not told.
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		// Iterates over a copy, so a listener may add listeners during its callback.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private View getItemView(int index) {
		View view = itemViews.get(index);
		if (view == null) {
			// Callers only pass indexes inside the adapter's range, so getItem never returns null
			// here; each index is inflated once with no parent.
			view = viewAdapter.getItem(index, null, null);
			itemViews.put(index, view);
		}
		return view;
	}

	private boolean hasItems() {
		return viewAdapter != null && viewAdapter.getItemsCount() > 0;
	}

	private int getItemHeight() {
		// Every item is assumed to be as tall as item 0, measured without constraints.
		if (itemHeight == 0 && hasItems()) {
			View view = getItemView(0);
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = view.getMeasuredHeight();
		}
		if (itemHeight <= 0) {
			// The fallback is not cached, so the next call tries measuring again.
			return (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getSuggestedMinimumWidth();
		if (hasItems()) {
			View view = getItemView(0);
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Only item 0 sets the natural width.
			width = Math.max(width, view.getMeasuredWidth());
		}
		width += getPaddingLeft() + getPaddingRight();
		// For example, 120 px items with 5 visible and no padding ask for 600 px; resolveSize then
		// applies the parent's limit.
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Top of the middle slot; a 600 px view with 120 px items gives 240.
		int centerTop = (getHeight() - h) / 2;
		if (hasItems() && width > 0) {
			int count = viewAdapter.getItemsCount();
			// Two extra items are drawn on each side so that items sliding in during a scroll are
			// already there; with 5 visible, half is 4.
			int half = visibleItems / 2 + 2;
			for (int i = Math.max(0, currentItem - half); i <= Math.min(count - 1, currentItem + half); i++) {
				View view = getItemView(i);
				// These views are never attached to a parent, so each one is measured and laid out
				// at the content width on every draw.
				view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				view.layout(0, 0, width, view.getMeasuredHeight());
				canvas.save();
				// Item i sits (i - currentItem) slots from the middle, moved by scrollingOffset,
				// and is centred in its slot if it is shorter than h.
				canvas.translate(getPaddingLeft(),
						centerTop + (i - currentItem) * h + scrollingOffset + (h - view.getMeasuredHeight()) / 2);
				view.draw(canvas);
				canvas.restore();
			}
		}
		// Drawn after the items, across the full width, so the lines lie on top.
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || !hasItems()) {
			// The event is still consumed, so a disabled or empty wheel keeps its touches.
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getParent() != null) {
				// Stops a scrolling parent from taking over vertical drags.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			scroller.forceFinished(true);
			// The finger takes over from a running fling; a pending flingTask would otherwise keep
			// moving the wheel.
			removeCallbacks(flingTask);
			lastTouchedY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Truncated to whole pixels: a 2.7 px move scrolls 2, and the 0.7 stays in
			// lastTouchedY's gap.
			int dy = (int) (event.getY() - lastTouchedY);
			if (dy != 0) {
				startScrolling();
				lastTouchedY += dy;
				doScroll(dy);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Units of 1000 give pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// Only a real drag can fling; a tap with no move goes straight to finishScrolling.
			if (isScrolling && Math.abs(velocity) > minFlingVelocity) {
				lastScrollY = 0;
				// The bounds are so wide that the scroller never clamps; the list ends are
				// enforced in doScroll.
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				postDelayed(flingTask, FRAME_MS);
			} else {
				finishScrolling();
			}
			break;
		}
		return true;
	}

	private void startScrolling() {
		if (!isScrolling) {
			isScrolling = true;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/** Moves the items by delta pixels (down is positive) and steps the current item by whole items. */
	private void doScroll(int delta) {
		int h = getItemHeight();
		int count = viewAdapter.getItemsCount();
		scrollingOffset += delta;
		// Java division truncates toward zero, so the leftover offset stays within one item.
		// Example: h 100, currentItem 5, offset 30 plus delta 90 gives 120, so pos is 4 and the
		// offset becomes 20. A positive drag moves toward lower indexes.
		int pos = currentItem - scrollingOffset / h;
		// Clamped first: with currentItem 1 and offset 250, pos -1 becomes 0 and the offset 150,
		// which the end check below then zeroes.
		pos = Math.max(0, Math.min(count - 1, pos));
		scrollingOffset -= (currentItem - pos) * h;
		// No moving past the first or last item.
		if ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			// One call per doScroll, even if several items were passed; a fast step from 2 to 5
			// reports (2, 5).
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	/** Settles on the nearest whole item and tells the scrolling listeners. */
	private void finishScrolling() {
		if (hasItems()) {
			int h = getItemHeight();
			// With h 100, an offset of 60 scrolls 40 more to reach one whole item; an offset of
			// -60 scrolls -40. Offsets within ±50 just fall back to 0.
			if (scrollingOffset > h / 2) {
				doScroll(h - scrollingOffset);
			} else if (scrollingOffset < -h / 2) {
				doScroll(-h - scrollingOffset);
			}
		}
		scrollingOffset = 0;
		invalidate();
		// A tap that never moved announced no start, so it gets no finish either.
		if (isScrolling) {
			isScrolling = false;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
	}
}
