/*
 * Sends a GET to the invite-register endpoint with the phone number appended straight to the base
 * URL, passing the response to the handler.
 */
package com.solvara.bangdaibao.http.transcation.share;

import android.content.Context;

import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

public class InviteFriendTransaction extends BaseTransaction {

	private String tel;
	
	public InviteFriendTransaction(String tel) {
		this.tel = tel;
	}
	
	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		// tel is concatenated as is, and a null value becomes the text "null" in the URL.
		HttpUtils.get(context, HttpConstants.ServerInterface.URL_INVITE_REGISTER.getUrl() + tel, handler);
	}

	@Override
	protected void prepare() {

	}

}
