/*
 * Stores a single first-use flag in a private preferences file named after this class, and reads
 * it with a default of true so that a fresh install counts as first use.
 */
package com.solvara.bangdaibao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 *
 */
public class SharedPreferencesUtil {
    private static final String FIRST_USE_FLAG = "isfirstUse";
    /**
     * Cached from the first context passed in and reused for every later call.
     */
    private static SharedPreferences mSp;

    public static void setUseFlag(Context context, boolean isFirst) {
        SharedPreferences sp = getSP(context);
        sp.edit().putBoolean(FIRST_USE_FLAG, isFirst).commit();
    }

    public static boolean isFirstUse(Context context){
        return getSP(context).getBoolean(FIRST_USE_FLAG,true);
    }

    static SharedPreferences getSP(Context context){
        if(mSp==null){
            mSp = context.getSharedPreferences(SharedPreferencesUtil.class.getName(),Context.MODE_PRIVATE);
        }
        return mSp;
    }
}
