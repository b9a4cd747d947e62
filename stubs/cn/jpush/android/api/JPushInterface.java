/**
 * Stand-in for the JPush SDK's JPushInterface: a push service that sends nothing. Setting the
 * alias always succeeds.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static void init(Context context) {
		// no push connection to open
	}

	// Reports success (0) at once, with the alias and tags as given.
	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		callback.gotResult(0, alias, tags);
	}
}
