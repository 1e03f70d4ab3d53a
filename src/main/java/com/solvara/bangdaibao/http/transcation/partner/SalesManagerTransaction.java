/*
 * Requests sales manager information for one business area by posting that area under a single
 * key. The constructor calls prepare so params is built before execute sends it.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesManagerTransaction extends BaseTransaction {

	private String businessArea;

	public SalesManagerTransaction(String businessArea) {
		this.businessArea = businessArea;
		prepare();
	}

	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		HttpUtils.post(context,HttpConstants.ServerInterface.URL_GET_SALESMANAGER_INFO.getUrl(), params, handler);
	}

	@Override
	protected void prepare() {
		params = new JSONObject();
		
		try {
			// The dotted name is one flat JSON key, not a nested object. With a null area,
			// org.json put removes the key and an empty object is posted.
			params.put("partner.businessArea", businessArea);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
