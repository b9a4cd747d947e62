/*
 * Collects two groups of string constants: key names for user and login values, and server
 * endpoint URLs built by appending a route to PREFIX. PREFIX comes from the ndj.prefix system
 * property with a built-in fallback, and every URL field is computed once, when the class
 * initializes. The fields are public and not final, so reassigning PREFIX later leaves the
 * already-built URLs unchanged.
 */
package com.app.constants;

public class NdjContants {
	
	/**
	 * Each key is identified by its string value, not by its field name; HEADICE holds a value
	 * spelled differently from its field name, so typing the key out by hand instead of using the
	 * constant would not match it.
	 */
	public static String AUTH_TOKEN = "AUTH_TOKEN";//登陆token
	public static String AUTH_TOKEN_SECRET = "AUTH_TOKEN_SECRET";//登陆token
	public static String ISLOGIN = "ISLOGIN";//0是未登陆，1是登陆
	
	public static String PETNAME = "PETNAME";//昵称
	public static String USERNAME = "USERNAME";//手机号即用户名
	public static String PASSWORD = "PASSWORD";//密码
	public static String MOBILE = "MOBILE";// 手机号码
	public static String SEX = "SEX";//性别
	public static String AGE = "AGE";//生日
	public static String UID = "UID";//id 
	public static String HEADICE = "HEEDICE";// 头像
	public static String VERSIONNAME = "VERSIONNAME";//版本名称
	
	/**
	 * System.getProperty returns the fallback only when ndj.prefix is unset, so starting the JVM
	 * with -Dndj.prefix=X/ makes LOGIN equal X/Oauth/authorize. The prefix is joined as-is and the
	 * routes carry no leading slash, so the prefix must end with its own separator.
	 */
	public static String PREFIX = System.getProperty("ndj.prefix", "https://backend.example/api.php?s=/");

	
	
	/**
	 * PREFIX has to stay declared above these fields, because Java rejects a static initializer
	 * that reads a static field by simple name before that field's declaration.
	 */
	public static String MOBILECODE = PREFIX + "Oauth/getRegMobileCode";//获取验证码
	public static String FORMOBILECODE = PREFIX + "Oauth/getFORMobileCode";//忘记密码获取验证码
	public static String RESETPWD = PREFIX + "Oauth/setResetPwd";//重置密码
	
	public static String REGISTER = PREFIX + "Oauth/register";//注册
	public static String LOGIN = PREFIX + "Oauth/authorize";//登录
	
	public static String DATETIME = PREFIX + "Public/getDateTime";//当前时间
	public static String UPDATEINFO = PREFIX + "User/setUpdateInfo";//修改用户信息
	
	public static String USERADDRESS = PREFIX + "UserOwner/getUserAddressList";//获取用户地址列表
	public static String DELUSERADDRESS = PREFIX + "UserOwner/delUserAddress";//删除地址
	public static String CITY = PREFIX + "Public/getCityList";//获取城市列表
	
	public static String ADDGOODS = PREFIX + "UserOwner/addGood";//发货
	public static String ADDADDRESS = PREFIX + "UserOwner/saveUserAddress";//添加编辑我的地址
	public static String NEWPASSWORD = PREFIX + "User/setNewPassword";//修改密码
	public static String LOGOUT = PREFIX + "User/logout";//退出登录
	public static String WEBVIEW = PREFIX + "Home/ArticleMobile/detail";//消息详情
	public static String WILLOFFERGOODS = PREFIX + "UserOwner/getGoodListByOffer";//待报价的发货信息
	public static String GOODOFFERLIST = PREFIX + "UserOwner/getGoodOfferList";//选择司机报价列表
	public static String SELECTDRIVER = PREFIX + "UserOwner/setSelectDriver";//用户选择司机
	public static String PERSIONALMESS = PREFIX + "User/getUserInfo";//个人信息
	public static String NEARBYDRIVER = PREFIX + "UserOwner/getNearbyDriver";//附近司机
	public static String TOGOODLIST = PREFIX + "UserOwner/getGoodListByWillOrder";//发货-》待接单
	public static String ORDERINGGOODSLIST = PREFIX + "UserOwner/getGoodListByOrdering";//发货-》待完成
	public static String ORDEREDGOODSLIST = PREFIX + "UserOwner/getGoodListByOrdered";//发货-》已完成
	public static String ORDEREDGOODSLISTALL = PREFIX + "UserOwner/getGoodList";//获取发货全行为记录
	
	public static String GOODSINFOS = PREFIX + "UserOwner/getGoodInfo";//物品运输情况
	public static String SETCOMMENT = PREFIX + "User/setComment";//用户评价和司机评价
	public static String ZHIFUBAO = PREFIX + "Pay/getReChargeSign";//支付宝业务回调
	/**
	 * PAYSTATUS and PAYORDERSTATUS are built from the same route, so both hold the same URL.
	 */
	public static String PAYSTATUS = PREFIX + "Pay/getPayOrderStatus";//支付状态反馈
	public static String MONEYINFOR = PREFIX + "UserOwner/getUserAccountList";//资金流水
	public static String MONEYPOINTS = PREFIX + "UserOwner/gid";//积分流水
	public static String MONEYANDPOINT = PREFIX + "User/getUserMoneyPoints";//金额和积分
	public static String DOBALPAY = PREFIX + "Pay/doBalPay";//余额支付
	public static String PAYORDERSTATUS = PREFIX + "Pay/getPayOrderStatus";//支付状态反馈
	public static String CANCLEGOOD = PREFIX + "UserOwner/setCancleGood";//取消待发布的货物
	public static String DELETEGOOD = PREFIX + "UserOwner/deleteGood";// 删除已经派发的货物
	public static String FOLLOWLIST = PREFIX + "UserOwner/getFollowList";// 我的关注列表
	public static String CANCLEGOODORDER = PREFIX + "UserOwner/setCancleGoodOrder";// 取消订单
	public static String NOTIFYLIST = PREFIX + "User/getNotifyList";// 消息中心列表
	public static String NOTIFYREAD = PREFIX + "User/setNotifyReaded";// 标记消息中心消息列表为已查看
	public static String APPR = PREFIX + "UserOwner/setGoodOrderAppr";// 评价
	public static String DRIVIERINFO = PREFIX + "UserOwner/getUserDriverInfo";// 矩分信息
	public static String BASEDRIVERINFO = PREFIX + "UserOwner/getUserDriverBaseInfo";// 基本信息
	
	/**
	 * Like every URL here, VERSION is fixed when the class loads, so a different server needs
	 * ndj.prefix set before the class is first used.
	 */
	public static String VERSION = PREFIX + "Public/checkVersion";// 版本更新
}
