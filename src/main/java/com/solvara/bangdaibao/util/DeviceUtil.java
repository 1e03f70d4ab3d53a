/*
 * Thin wrappers around Build fields and Android system services that report OS version and model,
 * Android ID, IMEI, IMSI, language and Wi‑Fi MAC address, and that toggle the soft keyboard. Each
 * call queries the system afresh, and nothing is cached.
 */
package com.solvara.bangdaibao.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

/**
 * {设备相关API辅助类}<br>
 */
public class DeviceUtil {

	/**
	 * 获取操作系统版本号（例如：2.3.3）
	 * @return
	 */
	public static String getOSVer(){
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取操作系统模组
	 * @return
	 */
	public static String getOSModel(){
		return Build.MODEL;
	}
	
	/**
	 * 获取电话管理器
	 * @param ctx
	 * @return
	 */
	public static TelephonyManager getTelMan(Context ctx){
		return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	/**
	 * 获取电话AndroidID
	 * @param ctx
	 * @return
	 */
	public static String getAndID(Context ctx){
		return Secure.getString(ctx.getContentResolver(), Secure.ANDROID_ID);
	}
	
	/**
	 * 获取电话IMEI
	 * @param ctx
	 * @return
	 */
	public static String getIMEI(Context ctx){
		return getTelMan(ctx).getDeviceId();
	}
	
	/**
	 * 获取手机IMSI
	 * @param ctx
	 * @return
	 */
	public static String getIMSI(Context ctx){
		return getTelMan(ctx).getSubscriberId();
	}
	
	/**
	 * 获取语言
	 * @return
	 */
	public static String getLang(){
		return Locale.getDefault().getLanguage();
	}
	
	/**
	 * 获取电话MAC
	 * @param ctx
	 * @return
	 */
	public static String getMac(Context ctx){
		// A missing WifiManager, missing connection info or null address all yield null.
		WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = null;
		if(null==wm){
			info = null;
		}else{
			info = wm.getConnectionInfo();
		}
		if(null!=info&&null != info.getMacAddress()){
			// Colons are stripped, so "00:11:22:aa:bb:cc" becomes "001122aabbcc".
			return info.getMacAddress().replaceAll(":", "");
		}
		return null;
	}
	
	/**
	 * 切换键盘
	 * @param context
	 */
	public static void toggleSoftInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flips the keyboard between shown and hidden; HIDE_NOT_ALWAYS hides it only when it was
		// not forced open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
