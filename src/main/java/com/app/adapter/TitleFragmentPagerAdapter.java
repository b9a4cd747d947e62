package com.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.custom.TextFragment;

import java.util.List;

/**
 * Pager adapter for tabbed fragments. Each page's title is its fragment's getTitle(), which the tab
 * strip shows.
 */
public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<TextFragment> fragments;

	public TitleFragmentPagerAdapter(FragmentManager fm, List<TextFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragments.get(position).getTitle();
	}

}
