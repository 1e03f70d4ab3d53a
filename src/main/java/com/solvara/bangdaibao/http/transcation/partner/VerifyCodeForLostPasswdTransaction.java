/*
 * Posts a phone number to the lost-password verification code endpoint. The constructor saves the
 * number and calls prepare, which puts it under phoneNum in params for execute to send.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

/**
 * 获取找回密码时的验证码
 */
public class VerifyCodeForLostPasswdTransaction extends BaseTransaction {
	
	private String phone;
	
	public VerifyCodeForLostPasswdTransaction(String phoneNum) {
		this.phone = phoneNum;
		prepare();
	}
	
	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_SEND_VERIFICATIONCODE_FOR_LOSTPASSWORD.getUrl(), params, handler);
	}

	@Override
	protected void prepare() {
		params = new JSONObject();
		try {
			// With a null phone, org.json put removes the key, so an empty object is posted.
			params.put("phoneNum", phone);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
