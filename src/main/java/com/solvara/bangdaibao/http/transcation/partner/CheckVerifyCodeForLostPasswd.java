/*
 * Verifies the SMS code in the password-recovery flow by posting it to the lost-password vercode
 * endpoint. The constructor stores the code and builds params immediately, so execute sends
 * whatever was passed at construction.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

/**
 * 找回密码 验证码校验
 */
public class CheckVerifyCodeForLostPasswd extends BaseTransaction {
	private String code;
	
	public CheckVerifyCodeForLostPasswd(String code){
		this.code = code;
		prepare();
	}
	
	@Override
	public void execute(Context context,JsonResponseHandler responseHandler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_CHECK_VERCODE_FOR_LOST_PASSWORD.getUrl(), params,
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
			// This uses the same key, verificationcode, as the phone-change code check; only the
			// endpoint differs between the two requests.
			params.put("verificationcode", code);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
