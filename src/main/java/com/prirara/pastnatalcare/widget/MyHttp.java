/*
 * Builds each server endpoint URL as a constant and sends all POST requests through one lazily
 * created AsyncHttpClient. The base comes from the "pastnatalcare.server" system property, read
 * once when the class is initialised, and each of the 104 endpoints appends "/api/" and its own
 * name to it; UpdateService reuses the same base for relative download paths. Callers first get
 * the shared instance through getInstance, then call post with one of these URLs and a
 * JsonHttpResponseHandler; the request runs asynchronously and its outcome reaches only the
 * handler.
 */
package com.prirara.pastnatalcare.widget;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * One AsyncHttpClient for the whole app, and the server's URLs.
 */
public class MyHttp {

	// The setting pointing at the server (base URL without a trailing "/").
	public static final String SERVER_ADD = System.getProperty("pastnatalcare.server", "http://127.0.0.1:8080");

	/**
	 * Worked example: with the property set to B this constant is B + "/api/ADD_BANK_CARD", and
	 * with it unset the code's default takes B's place. These static finals are computed at class
	 * initialisation, so setting the property after anything has touched MyHttp changes none of
	 * them. A trailing "/" in the property would give a double slash before "api".
	 */
	public static final String ADD_BANK_CARD = SERVER_ADD + "/api/ADD_BANK_CARD";
	/**
	 * None of these is a compile-time constant, since SERVER_ADD comes from a method call, so
	 * other classes read them at run time and the first read initialises MyHttp, which also
	 * evaluates the property.
	 */
	public static final String CHANGE_LOGIN_PASSWORD = SERVER_ADD + "/api/CHANGE_LOGIN_PASSWORD";
	public static final String CHANGE_PAYPASSWORD = SERVER_ADD + "/api/CHANGE_PAYPASSWORD";
	public static final String CUSTOMIZE_PERIOD = SERVER_ADD + "/api/CUSTOMIZE_PERIOD";
	public static final String CUSTOMIZE_SITUATION = SERVER_ADD + "/api/CUSTOMIZE_SITUATION";
	public static final String CUSTOMIZE_TAOCAN_1 = SERVER_ADD + "/api/CUSTOMIZE_TAOCAN_1";
	public static final String CUSTOMIZE_TAOCAN_2 = SERVER_ADD + "/api/CUSTOMIZE_TAOCAN_2";
	public static final String CUSTOMIZE_TAOCAN_COMMIT = SERVER_ADD + "/api/CUSTOMIZE_TAOCAN_COMMIT";
	public static final String DELETE_BANK_CARD = SERVER_ADD + "/api/DELETE_BANK_CARD";
	public static final String DINGDAN_CANCEL_JISHI = SERVER_ADD + "/api/DINGDAN_CANCEL_JISHI";
	public static final String DINGDAN_CANCEL_USER = SERVER_ADD + "/api/DINGDAN_CANCEL_USER";
	public static final String DINGDAN_DETAIL = SERVER_ADD + "/api/DINGDAN_DETAIL";
	public static final String DINGDAN_END_JISHI = SERVER_ADD + "/api/DINGDAN_END_JISHI";
	public static final String DINGDAN_END_USER = SERVER_ADD + "/api/DINGDAN_END_USER";
	public static final String DINGDAN_LISTT = SERVER_ADD + "/api/DINGDAN_LISTT";
	public static final String DINGDAN_LISTT_JISHI = SERVER_ADD + "/api/DINGDAN_LISTT_JISHI";
	public static final String DINGDAN_START_JISHI = SERVER_ADD + "/api/DINGDAN_START_JISHI";
	public static final String DINGDAN_START_USER = SERVER_ADD + "/api/DINGDAN_START_USER";
	public static final String DOWNLOAD_COUNT = SERVER_ADD + "/api/DOWNLOAD_COUNT";
	public static final String FIND_JISHI_PAY_PASSWORD = SERVER_ADD + "/api/FIND_JISHI_PAY_PASSWORD";
	public static final String FIND_LOGIN_PASSWORD = SERVER_ADD + "/api/FIND_LOGIN_PASSWORD";
	public static final String FIND_USER = SERVER_ADD + "/api/FIND_USER";
	public static final String FIND_USER_PAY_PASSWORD = SERVER_ADD + "/api/FIND_USER_PAY_PASSWORD";
	public static final String FRIEND_ADD = SERVER_ADD + "/api/FRIEND_ADD";
	public static final String FRIEND_DELETE = SERVER_ADD + "/api/FRIEND_DELETE";
	public static final String FRIEND_LISTT = SERVER_ADD + "/api/FRIEND_LISTT";
	public static final String GET_CITY = SERVER_ADD + "/api/GET_CITY";
	public static final String GET_MSGCODE = SERVER_ADD + "/api/GET_MSGCODE";
	public static final String HAVE_PAYPASSWORD = SERVER_ADD + "/api/HAVE_PAYPASSWORD";
	public static final String JISHI_ADD_PAYPASSWORD = SERVER_ADD + "/api/JISHI_ADD_PAYPASSWORD";
	public static final String JISHI_CHANGE_LOGINPASSWORD = SERVER_ADD + "/api/JISHI_CHANGE_LOGINPASSWORD";
	public static final String JISHI_CHANGE_PAYPASSWORD = SERVER_ADD + "/api/JISHI_CHANGE_PAYPASSWORD";
	public static final String JISHI_DETAIL = SERVER_ADD + "/api/JISHI_DETAIL";
	public static final String JISHI_HAVE_PAYPASSWORD = SERVER_ADD + "/api/JISHI_HAVE_PAYPASSWORD";
	public static final String JISHI_INFO_ALL = SERVER_ADD + "/api/JISHI_INFO_ALL";
	public static final String JISHI_INFO_APART = SERVER_ADD + "/api/JISHI_INFO_APART";
	public static final String JISHI_LIST = SERVER_ADD + "/api/JISHI_LIST";
	public static final String JISHI_MESSAGE = SERVER_ADD + "/api/JISHI_MESSAGE";
	public static final String JISHI_OPINION = SERVER_ADD + "/api/JISHI_OPINION";
	public static final String JISHI_PAIBAN_ADD = SERVER_ADD + "/api/JISHI_PAIBAN_ADD";
	public static final String JISHI_PAIBAN_DATE_STATE = SERVER_ADD + "/api/JISHI_PAIBAN_DATE_STATE";
	public static final String JISHI_PASSWORD_CHECK = SERVER_ADD + "/api/JISHI_PASSWORD_CHECK";
	public static final String JISHI_PAY_CHECK = SERVER_ADD + "/api/JISHI_PAY_CHECK";
	public static final String JISHI_RATE = SERVER_ADD + "/api/JISHI_RATE";
	public static final String JISHI_TOOS = SERVER_ADD + "/api/JISHI_TOOS";
	public static final String JISHI_TOOS_AFTER_PAY = SERVER_ADD + "/api/JISHI_TOOS_AFTER_PAY";
	public static final String JISHI_TOOS_COUNT = SERVER_ADD + "/api/JISHI_TOOS_COUNT";
	public static final String JISHI_TOOS_DETAIL = SERVER_ADD + "/api/JISHI_TOOS_DETAIL";
	public static final String JISHI_WEEK_DINGDAN = SERVER_ADD + "/api/JISHI_WEEK_DINGDAN";
	public static final String JISHI_YONGJIN_DETAIL = SERVER_ADD + "/api/JISHI_YONGJIN_DETAIL";
	public static final String JISHI_YUYUE_COMMIT = SERVER_ADD + "/api/JISHI_YUYUE_COMMIT";
	public static final String JISHI_YUYUE_GOODAT = SERVER_ADD + "/api/JISHI_YUYUE_GOODAT";
	public static final String JISHI_YUYUE_GOODAT_GRADES = SERVER_ADD + "/api/JISHI_YUYUE_GOODAT_GRADES";
	public static final String JISHI_YUYUE_TIMES = SERVER_ADD + "/api/JISHI_YUYUE_TIMES";
	public static final String JISHI_ZAN = SERVER_ADD + "/api/JISHI_ZAN";
	public static final String JISHI_ZAN_CANCEL = SERVER_ADD + "/api/JISHI_ZAN_CANCEL";
	public static final String LOGIN_JISHI = SERVER_ADD + "/api/LOGIN_JISHI";
	public static final String LOGIN_USER = SERVER_ADD + "/api/LOGIN_USER";
	public static final String LUNBO_HOME = SERVER_ADD + "/api/LUNBO_HOME";
	public static final String MY_LEARN_LIST = SERVER_ADD + "/api/MY_LEARN_LIST";
	public static final String MY_LOCATIONS = SERVER_ADD + "/api/MY_LOCATIONS";
	public static final String MY_LOCATIONS_ADD = SERVER_ADD + "/api/MY_LOCATIONS_ADD";
	public static final String MY_LOCATIONS_DEFAULT = SERVER_ADD + "/api/MY_LOCATIONS_DEFAULT";
	public static final String MY_LOCATIONS_DELETE = SERVER_ADD + "/api/MY_LOCATIONS_DELETE";
	public static final String MY_LOCATIONS_MODIFY = SERVER_ADD + "/api/MY_LOCATIONS_MODIFY";
	public static final String MY_MESSAGE = SERVER_ADD + "/api/MY_MESSAGE";
	public static final String MY_OPINION = SERVER_ADD + "/api/MY_OPINION";
	public static final String MY_TICKET = SERVER_ADD + "/api/MY_TICKET";
	public static final String MY_WALLET = SERVER_ADD + "/api/MY_WALLET";
	public static final String MY_WALLET_WEB = SERVER_ADD + "/api/MY_WALLET_WEB";
	public static final String PAY = SERVER_ADD + "/api/PAY";
	public static final String PAY_AFTER = SERVER_ADD + "/api/PAY_AFTER";
	public static final String PAY_PASSWORD_CHECK = SERVER_ADD + "/api/PAY_PASSWORD_CHECK";
	public static final String PAY_TYPES = SERVER_ADD + "/api/PAY_TYPES";
	public static final String PAY_WEB = SERVER_ADD + "/api/PAY_WEB";
	public static final String REGIST_JISHI = SERVER_ADD + "/api/REGIST_JISHI";
	public static final String REGIST_USER = SERVER_ADD + "/api/REGIST_USER";
	public static final String SERVICE_CLASS = SERVER_ADD + "/api/SERVICE_CLASS";
	public static final String SERVICE_CLASS_NAME = SERVER_ADD + "/api/SERVICE_CLASS_NAME";
	public static final String SERVICE_INFO = SERVER_ADD + "/api/SERVICE_INFO";
	public static final String SERVICE_LIST = SERVER_ADD + "/api/SERVICE_LIST";
	public static final String SERVICE_ORDER_COMMIT = SERVER_ADD + "/api/SERVICE_ORDER_COMMIT";
	public static final String SERVICE_PHONE = SERVER_ADD + "/api/SERVICE_PHONE";
	public static final String SERVICE_SEARCH = SERVER_ADD + "/api/SERVICE_SEARCH";
	public static final String SERVICE_YUYUE_WEB = SERVER_ADD + "/api/SERVICE_YUYUE_WEB";
	public static final String SERVICE_ZAN = SERVER_ADD + "/api/SERVICE_ZAN";
	public static final String SERVICE_ZAN_CANCEL = SERVER_ADD + "/api/SERVICE_ZAN_CANCEL";
	public static final String SET_PAYPASSWORD = SERVER_ADD + "/api/SET_PAYPASSWORD";
	public static final String USER_COLLECTION = SERVER_ADD + "/api/USER_COLLECTION";
	public static final String USER_INFO_ALL = SERVER_ADD + "/api/USER_INFO_ALL";
	public static final String USER_INFO_CHANGE = SERVER_ADD + "/api/USER_INFO_CHANGE";
	public static final String USER_INFO_HEADER = SERVER_ADD + "/api/USER_INFO_HEADER";
	public static final String USER_INFO_PART = SERVER_ADD + "/api/USER_INFO_PART";
	public static final String USER_JIFEN = SERVER_ADD + "/api/USER_JIFEN";
	public static final String USER_RECHARGE = SERVER_ADD + "/api/USER_RECHARGE";
	public static final String USER_RECHARGE_BEIZHU = SERVER_ADD + "/api/USER_RECHARGE_BEIZHU";
	public static final String USER_SHOUYI = SERVER_ADD + "/api/USER_SHOUYI";
	public static final String USER_TIXIAM = SERVER_ADD + "/api/USER_TIXIAM";
	public static final String USER_TRANSFER = SERVER_ADD + "/api/USER_TRANSFER";
	public static final String USER_USE_TICKET = SERVER_ADD + "/api/USER_USE_TICKET";
	public static final String YOUHUI_DETAIL = SERVER_ADD + "/api/YOUHUI_DETAIL";
	public static final String YOUHUI_JIFEN = SERVER_ADD + "/api/YOUHUI_JIFEN";
	public static final String YOUHUI_LIST = SERVER_ADD + "/api/YOUHUI_LIST";
	public static final String YOUHUI_TICKET = SERVER_ADD + "/api/YOUHUI_TICKET";

	/**
	 * The single shared object, created by the first getInstance call and never replaced or
	 * cleared, so it lives as long as the process.
	 */
	private static MyHttp instance;

	/**
	 * Usually the application context (see getInstance); it is passed to every client.post call,
	 * and loopj files each request under this context, so all of the app's requests share one
	 * group for cancellation.
	 */
	private final Context context;
	/**
	 * One client for all callers, so its thread pool and settings apply to every request the app
	 * sends.
	 */
	private final AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Private so that getInstance is the only way to create the object.
	 */
	private MyHttp(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized so two threads arriving before the first creation cannot build two clients.
	 * Only the first call's context counts and later arguments are ignored, so a short-lived
	 * activity may be passed.
	 */
	public static synchronized MyHttp getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context instead of the caller's, so the static reference does
			// not hold an activity; the caller's context is used only when getApplicationContext
			// returns null.
			Context appContext = context.getApplicationContext();
			instance = new MyHttp(appContext != null ? appContext : context);
		}
		return instance;
	}

	/**
	 * Returns at once; the request is sent in the background, and its response or error comes only
	 * through the handler's callbacks. url should be one of the constants above.
	 */
	public void post(String url, RequestParams params, JsonHttpResponseHandler handler) {
		client.post(context, url, params, handler);
	}

	public void post(String url, JsonHttpResponseHandler handler) {
		// Same as above with no form parameters; the cast ties the null to the RequestParams
		// overload of client.post.
		client.post(context, url, (RequestParams) null, handler);
	}
}
