/*
 * Issues a GET to the trade-password-exists endpoint and hands the response to the given handler.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

/**
 * 判断当前用户是否设置了交易密码
 */
public class TradepasswordIsExistTransaction extends BaseTransaction {

	public TradepasswordIsExistTransaction() {
		prepare();
	}

	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		// A GET carries no body, so params is never read here and the constructor's call to the
		// empty prepare has no effect.
		HttpUtils.get(context, HttpConstants.ServerInterface.URL_TRADE_PASSWORD_EXIST.getUrl(), handler);
	}

	@Override
	protected void prepare() {
		
	}
}
