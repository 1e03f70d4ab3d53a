/*
 * Registers the logged-in partner's sn as the JPush alias. It stores the sn under
 * KEY_PREFS_ORDERSN, resumes push in case it was stopped, then sets the alias and logs the result
 * code. A partner must already be cached by PartnerUtil.
 */
package com.solvara.bangdaibao.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jalrinia.uranus.models.vo.partner.PartnerVO;

import java.util.Set;

/**
 * 极光推送工具类
 * 
 */
public class JPushUtil {

	/**
	 * 设置极光推送别名
	 * @param context
	 */
	public static void setAlias(final Context context) {
		PartnerVO partner = PartnerUtil.getPartner(context);
		final String alias = partner.sn;
		
		PreferencesUtil.putString(context, Constant.KEY_PREFS_ORDERSN, alias);
		
		JPushInterface.resumePush(context);
		JPushInterface.setAlias(context, alias, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				L.d("code::Alias::" + code + "::" + alias);
			}
		});
	}
	
}
