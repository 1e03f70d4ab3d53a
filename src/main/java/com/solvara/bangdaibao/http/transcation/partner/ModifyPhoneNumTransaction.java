/*
 * Changes the partner's phone number by posting the given number together with the SMS code to the
 * update-phone endpoint. The constructor stores both values and calls prepare, so params is ready
 * before execute runs.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

/**
 * 修改手机号，短信
 */
public class ModifyPhoneNumTransaction extends BaseTransaction {
	private String phone;
	private String verCode;
	
	/**
	 * @param phoneNum  phone number
	 * @param verificationcode  verification code
	 */
	public ModifyPhoneNumTransaction(String phoneNum, String verificationcode) {
		phone = phoneNum;
		verCode = verificationcode;
		prepare();
	}
	
	@Override
	public void execute(Context context, JsonResponseHandler responseHandler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_UPDATE_PHONE.getUrl(), params,
				responseHandler);
	}

	/*
	 * (non-Javadoc)
	 * @see com.solvara.bangdaibao.http.transcation.BaseTransaction#prepare()
	 */
	@Override
	protected void prepare() {
		params = new JSONObject();
		try {
			// The number goes under phoneNum and the code under verificationcode, the same keys
			// that the login and code-check requests use.
			params.put("phoneNum", phone);
			params.put("verificationcode", verCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
