/*
 * Checks the SMS verification code for the current phone number by posting the code to the
 * check-vercode endpoint. The code is captured in the constructor and turned into params by
 * prepare before execute can run.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

/**
 * 修改原手机号，短信
 */
public class CheckOriginalPhoneNumVerificationcode extends BaseTransaction {
	private String verCode;
	
	/**
	 * @param code  verification code
	 */
	public CheckOriginalPhoneNumVerificationcode(String code) {
		verCode = code;
		prepare();
	}
	
	@Override
	public void execute(Context context, JsonResponseHandler responseHandler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_CHECK_VERCODE.getUrl(), params,
				responseHandler);
	}

	@Override
	protected void prepare() {
		params = new JSONObject();
		try {
			// The server reads the code under the all-lowercase key verificationcode.
			params.put("verificationcode", verCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
