/**
 * Stand-in for the Umeng share SDK's UMImage: an image resource to share. It only keeps the id;
 * the context is not touched, since callers build it before their activity is created.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}
}
