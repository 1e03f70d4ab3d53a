/*
 * Fetches share information for one order with a GET to the URL_ORDER_SHARE_INFO base followed
 * directly by the order id.
 */
package com.solvara.bangdaibao.http.transcation.share;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

public class OrderShareInfoTransaction extends BaseTransaction {

	private String orderId;
	
	public OrderShareInfoTransaction(String orderId) {
		// Only the id is stored. prepare is not called and stays empty because the GET request has
		// no body.
		this.orderId = orderId;
	}

	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		HttpUtils.get(context, HttpConstants.ServerInterface.URL_ORDER_SHARE_INFO.getUrl() + orderId, handler);
	}

	@Override
	protected void prepare() {

	}

}
