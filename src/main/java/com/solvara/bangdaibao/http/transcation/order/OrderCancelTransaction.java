/*
 * Cancels an order with an HTTP GET to the cancel endpoint, with the order ID appended to the URL.
 * No request body is built, so prepare is left empty.
 */
package com.solvara.bangdaibao.http.transcation.order;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

/**
 * 取消当前订单
 */
public class OrderCancelTransaction extends BaseTransaction {
	/**
	 * The ID is concatenated as a decimal number right after the endpoint URL. For example, 42
	 * turns into the cancel URL followed by "42".
	 */
	private int orderID;
	
	public OrderCancelTransaction(int orderID) {
		this.orderID = orderID;
		prepare();
	}

	@Override
	protected void prepare() {
	}

	@Override
	public void execute(Context context, JsonResponseHandler responseHandler) {
		HttpUtils.get(context, HttpConstants.ServerInterface.URL_ORDER_CANCEL.getUrl()+orderID,
				responseHandler);
	}

}
