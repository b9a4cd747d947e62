/*
 * Abstract fragment base that, when attached, keeps its host activity as textListener if the
 * activity implements TextIndicatorListener; otherwise textListener stays null, so callers must
 * check it. Subclasses must supply getTitle for a page name.
 */
package com.app.custom;

import android.app.Activity;
import android.view.View;

import com.app.base.BaseFragment;

public abstract class TextFragment extends BaseFragment {

	/** 上下滚动监听 如果显示和隐藏ActionBar */
	protected TextIndicatorListener textListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// 是否监听Page切换器
		if (activity instanceof TextIndicatorListener) {
			textListener = (TextIndicatorListener) activity;
		}

	}

	public interface TextIndicatorListener {

		public void onScroll(View view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);

		public void onMsgChange(int position, boolean isVisable );

	}

	/**
	 * 有Page切换器的Fragment必须实现此方法用来显示Page名称
	 */
	abstract public String getTitle();

}
