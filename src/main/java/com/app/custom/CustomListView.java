package com.app.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * ListView with load-more. It adds one empty header itself, so data rows start at position 1,
 * and a footer that shows a spinner while a load runs. Scrolling to the last data row calls
 * onLoadMore once; the next call comes after onLoadMoreComplete(s) and a new scroll to the end.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener loadMoreListener;
	private boolean canLoadMore = true;
	private boolean loading = false;
	private boolean atEnd = false;
	private View footerProgress;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = new View(context);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		// The spinner sits in a wrap_content frame, so the footer takes no room while it is gone.
		FrameLayout footer = new FrameLayout(context);
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		footerProgress = new ProgressBar(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		footerProgress.setPadding(pad, pad, pad, pad);
		footerProgress.setVisibility(View.GONE);
		footer.addView(footerProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		addFooterView(footer, null, false);

		super.setOnScrollListener(this);
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	public void onLoadMoreComplete() {
		loading = false;
		footerProgress.setVisibility(View.GONE);
	}

	public void onLoadMoreCompletes() {
		onLoadMoreComplete();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int dataEnd = totalItemCount - getFooterViewsCount();
		// At the end: the list has data, has been scrolled, and its last data row is on screen.
		boolean end = dataEnd > getHeaderViewsCount() && firstVisibleItem > 0
				&& firstVisibleItem + visibleItemCount >= dataEnd;
		if (end && !atEnd && canLoadMore && !loading && loadMoreListener != null) {
			loading = true;
			footerProgress.setVisibility(View.VISIBLE);
			loadMoreListener.onLoadMore();
		}
		atEnd = end;
	}
}
