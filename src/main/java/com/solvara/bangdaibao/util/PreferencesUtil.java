package com.solvara.bangdaibao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in the one file Constant.PREFERENCE_NAME.
 */
public class PreferencesUtil {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(Constant.PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void remove(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}

	/**
	 * The logged-in partner's order number, set by JPushUtil.setAlias; "" when none.
	 */
	public static String getOrderSn(Context context) {
		return getString(context, Constant.KEY_PREFS_ORDERSN, "");
	}
}
