package com.solvara.bangdaibao.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Praise Shared Preferences
 * 
 */
public class PraiseUtil {
	
	private static final String PREFS_PRAISE = "prefs_praise";
	
	/**
	 * Cached from the first context passed in; later contexts are not used to look it up.
	 */
	private static SharedPreferences prefs;
	
	private static SharedPreferences getPrefs(Context context) {
		if(null == prefs){
			prefs = context.getSharedPreferences(PREFS_PRAISE, Context.MODE_PRIVATE);
		}
		return prefs;
	}
	
	/**
	 * put the praise id as key
	 * @param context
	 * @param idAsKey
	 * @param addOrSub  == true add; == false sub.
	 */
	public static boolean put(Context context, String idAsKey, boolean addOrSub){
		SharedPreferences prefs = getPrefs(context);
		boolean result = false;
		// false: remove, true: add
		if(!addOrSub){
			// Removing an id that is not stored returns false.
			if(prefs.contains(idAsKey)){
				result = prefs.edit().remove(idAsKey).commit();
			}
		}else{
			// Stored values are only ever true; unpraising removes the key instead of storing
			// false.
			result = prefs.edit().putBoolean(idAsKey, addOrSub).commit();
		}
		return result;
	}
	
	/**
	 * <p>查询praise中是否已经有相关的id,确定给好评按钮的checked</p>
	 * 
	 * @param context
	 * @param idAsKey
	 * @return
	 */
	public static boolean get(Context context, String idAsKey){
		boolean result = false;
		if(getPrefs(context).contains(idAsKey)){
			result = getPrefs(context).getBoolean(idAsKey, false);
		}
		return result;
	}

	/**
	 * 根据praise 查询返回所有的喜欢id
	 * @param context
	 * @return
	 */
	public static String get(Context context){
		Set<String> keySet = getPrefs(context).getAll().keySet();
		String praises= null;
		
		// An empty store yields "" rather than null.
		if(keySet.size() < 1){
			praises = "";
		}else{
			String[] ids = keySet.toArray(new String[keySet.size()]);
			StringBuffer sb = new StringBuffer();
			for (String id : ids) {
				sb.append(id + ",");
			}
			// Drops the trailing comma, so ids a and b give "a,b"; order follows the key set, not
			// insertion.
			praises = sb.deleteCharAt(sb.length() - 1).toString();
		}
		
		return praises;
	}
	
	/**
	 * <p>清空</p>
	 * 
	 * @param context
	 * @return
	 */
	public static boolean clean(Context context){
		return getPrefs(context).edit().clear().commit();
	}
	
}
