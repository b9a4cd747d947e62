package com.app.trackutils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonService {

	// The object read from json, or null when json is not valid for the class.
	public static <T> T parseJson(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}
}
