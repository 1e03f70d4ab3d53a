package com.solvara.bangdaibao.util;

import android.util.Log;

import com.solvara.bangdaibao.BuildConfig;

/**
 * Debug log, written only in debug builds.
 */
public class L {

	private static final String TAG = "bangdaibao";

	public static void v(String msg) {
		if (BuildConfig.DEBUG) Log.v(TAG, msg);
	}

	public static void v(Class<?> cls, String msg) {
		if (BuildConfig.DEBUG) Log.v(cls.getSimpleName(), msg);
	}

	public static void d(String msg) {
		if (BuildConfig.DEBUG) Log.d(TAG, msg);
	}

	public static void d(Class<?> cls, String msg) {
		if (BuildConfig.DEBUG) Log.d(cls.getSimpleName(), msg);
	}

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) Log.d(tag, msg);
	}
}
