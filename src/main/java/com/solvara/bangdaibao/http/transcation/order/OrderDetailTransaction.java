/*
 * Requests one order's details by posting a JSON body holding the order ID to the order-detail
 * endpoint. The constructor stores the ID and then calls prepare, which builds the params that
 * execute later sends. The class is marked deprecated.
 */
package com.solvara.bangdaibao.http.transcation.order;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class OrderDetailTransaction extends BaseTransaction {
	private Long orderID;
	public OrderDetailTransaction(Long orderID) {
		this.orderID = orderID;
		prepare();
	}

	@Override
	public void execute(Context context, JsonResponseHandler responseHandler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_ORDER_DETAIL.getUrl(), params,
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
			// If the ID is null, the orderID key is left out, because Android's JSONObject.put
			// removes the mapping for a null value.
			params.put("orderID", orderID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
