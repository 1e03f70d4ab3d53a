/*
 * Logs a partner in by posting the phone number and password as a JSON body to the login endpoint.
 * The constructor stores both values before prepare runs, because prepare reads them to fill
 * params. Execute hands the server's reply to the supplied handler.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

/**
 * 描述:登录
 */
public class LoginTransaction extends BaseTransaction {

	private String phoneNum;
	private String password;

	public LoginTransaction(String phoneNum, String password) {
		this.phoneNum = phoneNum;
		this.password = password;
		prepare();
	}

	@Override
	protected void prepare() {
		params=new JSONObject();
		try {
			params.put("phoneNum", phoneNum);
			// The password goes into params exactly as given; nothing in this class transforms it.
			params.put("password", password);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void execute(Context context, JsonResponseHandler responseHandler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_LOGIN.getUrl(), params,
				responseHandler);
	}
}
