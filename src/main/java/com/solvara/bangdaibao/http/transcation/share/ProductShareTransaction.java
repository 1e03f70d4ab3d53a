/*
 * Fetches share data for one product with a GET whose URL is the URL_SHARE_PRODUCT base followed
 * directly by the product id.
 */
package com.solvara.bangdaibao.http.transcation.share;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

public class ProductShareTransaction extends BaseTransaction {
	
	private String productId;
	
	public ProductShareTransaction(String id) {
		this.productId = id;
	}

	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		// The id is appended as is, so a null productId yields a URL ending in "null".
		HttpUtils.get(context, HttpConstants.ServerInterface.URL_SHARE_PRODUCT.getUrl() + productId, handler);
	}

	@Override
	protected void prepare() {

	}

}
