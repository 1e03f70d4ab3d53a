/*
 * Asks the server to send a verification code by posting an empty JSON object to
 * URL_SEND_VERIFICATIONCODE. The constructor calls prepare so params is a fresh empty object
 * before execute posts it.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

public class SendVerificationcodeToOriginalPhoneNum extends BaseTransaction {

	public SendVerificationcodeToOriginalPhoneNum() {
		prepare();
	}

	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_SEND_VERIFICATIONCODE.getUrl(), params, handler);
	}

	@Override
	protected void prepare() {
		params = new JSONObject();
	}

}
