/*
 * Logs the user out locally. It sets the login flag to "0" and blanks the stored token, secret and
 * profile values. It then clears the push alias and deletes the files under the photo directory.
 */
package com.app.tool;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.app.constants.NdjContants;

import java.io.File;

public class UtilsExit {
	public static void exit(final Context context , TagAliasCallback aliasCallback) {
		SharedPreferencesUtil.saveData(context, NdjContants.ISLOGIN, "0");
		SharedPreferencesUtil.saveData(context, NdjContants.AUTH_TOKEN_SECRET, "");
		// Once the token and secret are blank, HttpCilent.get and posttoken send empty auth_token
		// and auth_token_secret values.
		SharedPreferencesUtil.saveData(context, NdjContants.AUTH_TOKEN, "");
		SharedPreferencesUtil.saveData(context, NdjContants.SEX, "");
		SharedPreferencesUtil.saveData(context, NdjContants.AGE, "");
		SharedPreferencesUtil.saveData(context, NdjContants.PETNAME, "");
		SharedPreferencesUtil.saveData(context, NdjContants.USERNAME, "");
		SharedPreferencesUtil.saveData(context, NdjContants.HEADICE, "");
		SharedPreferencesUtil.saveData(context, NdjContants.UID, "");
		// An empty alias clears the push alias, and null tags leaves tags unchanged. The result
		// goes to aliasCallback.
		JPushInterface.setAliasAndTags(context, "", null, aliasCallback);
		Utils.deleteAllFiles(new File(Utils.getPhotoFileDir(context)));
	}
}
