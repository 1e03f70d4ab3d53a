/*
 * Fetches the user's bank card information with a GET to the query-bankcard endpoint. No
 * parameters are needed, so prepare does nothing and this class never assigns params.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

/**
 * 描述:查询用户银行卡信息
 */
public class QueryBankCardsInfoTransaction extends BaseTransaction {

	public QueryBankCardsInfoTransaction() {
		prepare();
	}

	@Override
	public void execute(Context context, JsonResponseHandler responseHandler) {
		// Only the endpoint URL is sent, and the result is delivered to the supplied handler.
		HttpUtils.get(context, HttpConstants.ServerInterface.URL_QUERY_BANKCARD.getUrl(), responseHandler);
	}

	/*
	 * (non-Javadoc)
	 * @see com.solvara.bangdaibao.http.transcation.BaseTransaction#prepare()
	 */
	@Override
	protected void prepare() {
		
	}

}
