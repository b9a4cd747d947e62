package com.app.pay.ali;

/**
 * The answer of PayTask.pay: resultStatus={..};memo={..};result={..}. A missing part reads as "".
 */
public class PayResult {

	private static final String[] KEYS = { "resultStatus", "memo", "result" };

	private String resultStatus;
	private String memo;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = value(rawResult, "resultStatus");
		memo = value(rawResult, "memo");
		result = value(rawResult, "result");
	}

	/**
	 * The text between "key={" and the last "}" before the next part. The result part may hold
	 * ';' and '}' itself, so parts are found by their keys, not by splitting.
	 */
	private static String value(String raw, String key) {
		int start = partStart(raw, key);
		if (start < 0) {
			return "";
		}
		start += key.length() + 2;
		int end = raw.length();
		for (String other : KEYS) {
			int s = partStart(raw, other);
			if (s >= start && s < end) {
				end = s;
			}
		}
		int close = raw.lastIndexOf('}', end - 1);
		return close < start ? raw.substring(start, end) : raw.substring(start, close);
	}

	// Where "key={" begins, at the start or right after a ';'; -1 if absent.
	private static int partStart(String raw, String key) {
		String part = key + "={";
		if (raw.startsWith(part)) {
			return 0;
		}
		int i = raw.indexOf(";" + part);
		return i < 0 ? -1 : i + 1;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
