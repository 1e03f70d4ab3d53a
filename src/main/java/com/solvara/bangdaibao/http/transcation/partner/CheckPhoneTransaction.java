/*
 * Asks the server whether an account already exists for a phone number by posting the number to
 * the account-exists endpoint. The constructor stores the number and calls prepare, which puts it
 * into params under phoneNum. Execute then only sends that body and hands the reply to the given
 * handler.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

/**
 * 检查手机号是否存在
 */
public class CheckPhoneTransaction extends BaseTransaction {
	private String phoneNum;

	public CheckPhoneTransaction(String phone) {
		phoneNum = phone;
		prepare();
	}

	@Override
	public void execute(Context context, JsonResponseHandler responseHandler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_CHECK_ACCOUNT_ISEXIST.getUrl(), params,
				responseHandler);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.solvara.bangdaibao.http.transcation.BaseTransaction#prepare()
	 */
	@Override
	protected void prepare() {
		params = new JSONObject();
		try {
			// A null number is dropped by JSONObject.put, which leaves the body empty.
			params.put("phoneNum", phoneNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
