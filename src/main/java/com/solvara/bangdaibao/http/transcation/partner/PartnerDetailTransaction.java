/*
 * Fetches the partner's details with a GET to the partner-detail endpoint. The request has no
 * parameters, so the constructor's prepare call does nothing.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

/**
 * 描述:查询合作人详情
 */
public class PartnerDetailTransaction extends BaseTransaction{

	public PartnerDetailTransaction() {
		prepare();
	}

	/*
	 * (non-Javadoc)
	 * @see com.solvara.bangdaibao.http.transcation.BaseTransaction#prepare()
	 */
	@Override
	protected void prepare() {
	}

	@Override
	public void execute(Context context,
			JsonResponseHandler responseHandler) {
		// The GET form of HttpUtils takes no params, so the request is defined entirely by the
		// endpoint URL.
		HttpUtils.get(context,HttpConstants.ServerInterface.URL_PARTNER_DETAIL.getUrl(),responseHandler);
	}

}
