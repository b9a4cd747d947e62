/**
 * Stand-in for the Umeng share SDK's UMVideo: a video link to share.
 */
package com.umeng.socialize.media;

public class UMVideo {

	private String url;

	public UMVideo(String url) {
		this.url = url;
	}
}
