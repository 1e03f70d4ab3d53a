/*
 * Shared string constants: the external-storage folder where app files such as the device
 * identifier are written, the preferences file and the order serial key, broadcast action names,
 * and JPush payload keys.
 */
package com.solvara.bangdaibao.util;

import android.os.Environment;

import java.io.File;

public class Constant {
    /** 存储的文件夹 目录 */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Resolved once, when the class loads, from the external storage root at that moment.
	 */
	public static final String BDB_DIR = ROOT_DIR + File.separator + "Bangdaibao";

    /* Shared Preferences --------------------------------------------------------------- */
    public static String PREFERENCE_NAME = "prefs_bangdaibao";
    /**
     * JPushUtil.setAlias stores the partner sn under this key, the same value it registers as the
     * push alias.
     */
    public static final String KEY_PREFS_ORDERSN = "orderSn";

    public static final String ACTION_LOGIN_SUCCESS = "bdb.intent.action.LOGIN_SUCCESS";
    public static final String ACTION_MESSAGE_NEW_RECEIVED = "com.solvara.bangdaibao.new.message";


    /* JPush --------------------------------------------------------------- */
    public static final String KEY_JPUSH_MESSAGE = "message";

    public static final String KEY_JPUSH_ORDERID = "orderId";

    public static final String KEY_JPUSH_NOTIFICATION_ID = "noteId";

}
