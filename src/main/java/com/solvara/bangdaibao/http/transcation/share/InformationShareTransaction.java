/*
 * Fetches share data for one information item with a GET whose URL is the URL_INFORMATION_SHARE
 * base followed directly by the id.
 */
package com.solvara.bangdaibao.http.transcation.share;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

public class InformationShareTransaction extends BaseTransaction {

	private String id;
	
	public InformationShareTransaction(String id) {
		this.id = id;
	}
	
	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		// The id is appended as is, and a null id becomes the text "null" through string
		// concatenation.
		HttpUtils.get(context, HttpConstants.ServerInterface.URL_INFORMATION_SHARE.getUrl() + id, handler);
	}

	@Override
	protected void prepare() {

	}

}
