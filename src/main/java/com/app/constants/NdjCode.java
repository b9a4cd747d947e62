/*
 * Holds status codes as public static, non-final fields: NO_NETWORK is an int, while success,
 * failure and the 9000-series codes for method, missing token, forbidden access, unauthorized
 * access and wrong request mode are strings.
 */
package com.app.constants;

public class NdjCode {
	/**无网络**/
	public static int NO_NETWORK=10086;
	/**返回成功**/
	public static String SUCCESS="1000";
	/**返回失败**/
	public static String ERROR="8888";
	/********************************以下为网络代码****************************************/
	
	
	/**
	 * method
	 */
	public static String NO_METHOD="9000";

	/**
	 * no token
	 */
	public static String NO_TOKEN="9996";

	/**
	 * 没有权限，无信息显示
	 */
	public static String FORBIDDEN_ACCESS="9997";
	/**
	 * 未授权的用户：已登录用户口令错误
	 */
	public static String UNAUTHORIZED_ACCESS="9998";
	/**
	 * 请求方式错误
	 */
	public static String REQUEST_MODE_WRONG="9999";
}
