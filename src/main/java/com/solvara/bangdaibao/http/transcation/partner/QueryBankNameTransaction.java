/*
 * Looks up which bank an account number belongs to by posting the number to the query-bankname
 * endpoint. The constructor stores the number and calls prepare, so the JSON body exists before
 * execute posts it and passes the reply to the handler.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询银行账号所属银行
 */
public class QueryBankNameTransaction extends BaseTransaction {
	private String cardNo;
	
	/**
	 * @param cardNo  bank account number
	 */
	public QueryBankNameTransaction(String cardNo) {
		this.cardNo = cardNo;
		prepare();
	}
	
	@Override
	public void execute(Context context, JsonResponseHandler responseHandler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_QUERY_BANKNAME.getUrl(), params,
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
			// The key is spelled bankAccountNO, with an uppercase NO, unlike the
			// partner.bankAccountNo key in the card-update request, so any rename must match each
			// key exactly.
			params.put("bankAccountNO", cardNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
