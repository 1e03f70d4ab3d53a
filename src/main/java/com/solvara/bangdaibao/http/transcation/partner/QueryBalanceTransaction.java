/*
 * Queries the account balance with a GET to the balance endpoint. Prepare is empty because the
 * request carries no parameters, but the constructor still calls it, in the same order as the
 * other transactions.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

/**
 * 查询余额
 */
public class QueryBalanceTransaction extends BaseTransaction {

	public QueryBalanceTransaction(){
		prepare();
	}
	
	@Override
	public void execute(Context context, JsonResponseHandler responseHandler) {
		// Only the endpoint URL is requested, and the reply goes to the handler passed in here.
		HttpUtils.get(context, HttpConstants.ServerInterface.URL_QUERY_BALANCE.getUrl(), responseHandler);
	}

	/*
	 * (non-Javadoc)
	 * @see com.solvara.bangdaibao.http.transcation.BaseTransaction#prepare()
	 */
	@Override
	protected void prepare() {
	}

}
