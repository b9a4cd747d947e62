package com.app.tool;

import com.app.bean.LocatphoneBean;

import java.util.Comparator;

/**
 * Orders contacts by their group letter, A to Z, with "#" (anything not a letter) last.
 */
public class PinyinComparator implements Comparator<LocatphoneBean> {

	@Override
	public int compare(LocatphoneBean o1, LocatphoneBean o2) {
		return rank(o1.getLetter()) - rank(o2.getLetter());
	}

	static int rank(String letter) {
		return letter.matches("[A-Z]") ? letter.charAt(0) : 'Z' + 1;
	}
}
