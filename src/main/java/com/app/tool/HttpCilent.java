/*
 * Sends the app's GET and POST requests through one static AsyncHttpClient, so all four methods
 * share its headers and timeout. get and posttoken read the auth token and secret from
 * SharedPreferences and add them to params before sending, using empty strings when nothing is
 * stored. post and posthead send params as given.
 */
package com.app.tool;

import android.util.Log;

import com.app.application.Application;
import com.app.constants.NdjContants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpCilent {

	/**
	 * Shared by every call, so the 10000 ms timeout set in posthead or posttoken stays on this
	 * client for later get and post calls too.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	// GET request with the stored auth token attached
	public static void get(String urlString, RequestParams params,
			AsyncHttpResponseHandler res)
	{
		client.addHeader("", "");
		String token = SharedPreferencesUtil.getData(Application.getContext(), NdjContants.AUTH_TOKEN,
				"").toString();
		String tokensecret = SharedPreferencesUtil.getData(Application.getContext(), NdjContants.AUTH_TOKEN_SECRET,
				"").toString();
		// The values go into the caller's own params object, so it must be non-null and still
		// carries both keys after the call.
		params.put("auth_token_secret", tokensecret);
		params.put("auth_token", token);
		client.get(
				urlString,
				params,
				res);
	}

	public static void posthead(String urlString, RequestParams params,
			AsyncHttpResponseHandler res)
	{
		client.setTimeout(10000);
		client.addHeader("", "");
		client.post(urlString, params, res);
	}

	public static void post(String urlString, RequestParams params,
			AsyncHttpResponseHandler res)
	{
		client.addHeader("", "");
		Log.v("text", "params.toString()    :  " +params.toString());
		client.post(urlString, params, res);
	}

	// POST request with the stored auth token attached
	public static void posttoken(String urlString, RequestParams params,
			AsyncHttpResponseHandler res)
	{
		client.setTimeout(10000);
		client.addHeader("", "");
		String token = SharedPreferencesUtil.getData(Application.getContext(), NdjContants.AUTH_TOKEN,
				"").toString();
		String tokensecret = SharedPreferencesUtil.getData(Application.getContext(), NdjContants.AUTH_TOKEN_SECRET,
				"").toString();
		params.put("auth_token_secret", tokensecret);
		params.put("auth_token", token);
		client.post(urlString, params, res);
	}
}
