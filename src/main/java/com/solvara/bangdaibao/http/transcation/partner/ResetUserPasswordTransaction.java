/*
 * Posts a phone number and a new password to the endpoint named URL_REGISTER. The constructor
 * saves both values and calls prepare, which packs them into params under phoneNum and newPwd for
 * execute to send.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

public class ResetUserPasswordTransaction extends BaseTransaction {
	private String phoneNum;
	private String newPwd;
	
	public ResetUserPasswordTransaction(String phoneNum, String password) {
		this.phoneNum = phoneNum;
		this.newPwd = password;
		// prepare must follow the assignments because it reads phoneNum and newPwd.
		prepare();
	}

	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_REGISTER.getUrl(), params, handler);
	}

	@Override
	protected void prepare() {
		params = new JSONObject();
		try {
			params.put("phoneNum", phoneNum);
			params.put("newPwd", newPwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
