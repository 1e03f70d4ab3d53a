/*
 * Static checks used before acting on user input or device state: format tests for ID card, phone,
 * email, numeric account and password strings, plus queries on running services, network
 * availability and whether a string is made only of CJK ideographs. Each regex check returns false
 * for null or empty input before matching. The ID card test instead delegates to IDCardVerify.
 */
package com.solvara.bangdaibao.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.List;

public class CommonUtil {

	/**
	 * {身份证验证}<br>
	 * @param id
	 * @return
	 */
	public static boolean isIDCardValid(String id) {

		// verify returns a message describing what is wrong, so only an empty or null result
		// counts as valid.
		IDCardVerify idCardVerify = new IDCardVerify();
		String result = idCardVerify.verify(id);
		return TextUtils.isEmpty(result);
	}

	/**
	 * {电话格式验证}<br>
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isPhoneNumberValid(String phoneNumber) {
		boolean isValid = false;
		if (TextUtils.isEmpty(phoneNumber)) {
			return isValid;
		}

		// matches must cover the whole string, so "13812345678" (a leading 1 and 10 more digits)
		// passes while "+8613812345678" fails.
		String expression = "^1[\\d]{10}$"; // 开头为1，后面为任意10位数字

		isValid = phoneNumber.matches(expression);
		return isValid;
	}

	/**
	 * {邮箱格式验证}<br>
	 * @param email
	 * @return
	 */
	public static boolean isEmailVaild(String email) {

		boolean isValid = false;
		if (TextUtils.isEmpty(email)) {
			return isValid;
		}

		String expression = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		isValid = email.matches(expression);
		return isValid;
	}

	/**
	 * {QQ号码验证}<br>
	 * @param qq
	 * @return
	 */
	public static boolean isQQVaild(String qq) {

		boolean isValid = false;
		if (TextUtils.isEmpty(qq)) {
			return isValid;
		}

		String expression = "^\\d{5,20}$"; // QQ 号码：5~20 位的数字。

		isValid = qq.matches(expression);
		return isValid;
	}

	/**
	 * 
	 * {字母或数字密码验证}<br>
	 * @param password
	 * @return
	 */
	public static boolean isPasswordValid(String password) {
		boolean isValid = false;
		if (TextUtils.isEmpty(password)) {
			return isValid;
		}

		String re = "^[0-9a-zA-Z]{6,20}$"; // 6~20为字母或数字

		isValid = password.matches(re);
		return isValid;
	}

	/**
	 * {查看某个服务是否启动}<br>
	 * @param serviceName
	 * @return true：是启动；false：没有启动
	 */
	public static boolean checkServiceRunning(String serviceName, Context context) {
		boolean run = false;

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// Integer.MAX_VALUE asks for every running service, and the match is on the full class
		// name, so serviceName must be fully qualified.
		List<RunningServiceInfo> runningService = activityManager.getRunningServices(Integer.MAX_VALUE);
		if (runningService.size() > 0) {

			for (RunningServiceInfo runningServiceInfo : runningService) {

				String className = runningServiceInfo.service.getClassName();
				if (className.equals(serviceName)) {
					return true;
				}

			}
		}
		return run;
	}
	
	/**
	 * {网络是否可用}<br>
	 * @param context
	 * @return
	 */
	public static boolean networkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which is reported as unavailable.
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			return activeNetInfo.isAvailable();
		}
		return false;
	}
	
	public static boolean notAllChinese(String str){
		// Returns true at the first character outside U+4E00–U+9FA5. An empty string has no such
		// character and returns false, as does "中文".
		boolean flag = false;
		for (int i = 0; i < str.length(); i++) {
		    char ch = str.charAt(i);
		    boolean isChinese = String.valueOf(ch).matches("[\u4E00-\u9FA5]");// 中文范围
		    if(!isChinese){
		    	flag =true;
		    	return flag;
		    }
		}
		return flag;
	}
}
