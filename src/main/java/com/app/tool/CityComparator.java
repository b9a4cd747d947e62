package com.app.tool;

import com.app.bean.CityBean;

import java.util.Comparator;

/**
 * Orders cities by their group letter, A to Z, with "#" (anything not a letter) last.
 */
public class CityComparator implements Comparator<CityBean> {

	@Override
	public int compare(CityBean o1, CityBean o2) {
		return PinyinComparator.rank(o1.getLetter()) - PinyinComparator.rank(o2.getLetter());
	}
}
