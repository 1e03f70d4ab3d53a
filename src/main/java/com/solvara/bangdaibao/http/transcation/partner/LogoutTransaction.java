/*
 * Logs the partner out with a plain GET to the logout endpoint. The constructor still calls
 * prepare, which only sets params to a new empty object.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

/**
 * 描述:登出
 */
public class LogoutTransaction extends BaseTransaction {
	
	public LogoutTransaction() {
		prepare();
	}

	/*
	 * (non-Javadoc)
	 * @see com.solvara.bangdaibao.http.transcation.BaseTransaction#prepare()
	 */
	@Override
	protected void prepare() {
		params= new JSONObject();
	}

	@Override
	public void execute(Context context, JsonResponseHandler responseHandler) {
		// This is the GET form of HttpUtils, which takes no params, so only the endpoint URL is
		// requested.
		HttpUtils.get(context, HttpConstants.ServerInterface.URL_LOGOUT.getUrl(),responseHandler);
	}

}
