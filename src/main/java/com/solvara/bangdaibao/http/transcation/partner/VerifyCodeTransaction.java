/*
 * Requests a verification code for a given phone number by posting it under phoneNum to
 * URL_SEND_VERIFICATIONCODE.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

public class VerifyCodeTransaction extends BaseTransaction {

	private String phoneNumber;

	public VerifyCodeTransaction(String phoneNum) {
		phoneNumber = phoneNum;
		// prepare is declared after the constructor but runs inside it, so params is ready before
		// execute posts it.
		prepare();
	}

	@Override
	protected void prepare() {
		params = new JSONObject();
		try {
			params.put("phoneNum", phoneNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_SEND_VERIFICATIONCODE.getUrl(), params, handler);
	}

}
