/*
 * Submits a partner certification request by copying eleven fields of a PartnerAuthRecordVO into a
 * JSON object under partnerAuthRecord.* keys and posting it to the authentication endpoint. The
 * constructor calls prepare right after storing the record, so the body is fixed at construction
 * and execute only sends it.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.jalrinia.uranus.models.vo.partner.PartnerAuthRecordVO;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

/**
 * 合作人认证接口
 */
public class AuthenticationTransaction extends BaseTransaction {
	
	private PartnerAuthRecordVO authRecord;
	
	public AuthenticationTransaction(PartnerAuthRecordVO authRecord){
		this.authRecord = authRecord;
		prepare();
	}
	
	@Override
	protected void prepare() {
		params=new JSONObject();
		try {
			params.put("partnerAuthRecord.contacterName", authRecord.contacterName);
			params.put("partnerAuthRecord.contacterTel", authRecord.contacterTel);
			params.put("partnerAuthRecord.contacterIdCard", authRecord.contacterIdCard);
			params.put("partnerAuthRecord.companyName", authRecord.companyName);
			params.put("partnerAuthRecord.store", authRecord.store);
			// Unlike the order requests, province, city and district are sent as stored, with no
			// lookup from name to ID.
			params.put("partnerAuthRecord.province", authRecord.province);
			params.put("partnerAuthRecord.city", authRecord.city);
			params.put("partnerAuthRecord.district", authRecord.district);
			params.put("partnerAuthRecord.businessArea", authRecord.businessArea);
			params.put("partnerAuthRecord.profession", authRecord.profession);
			params.put("partnerAuthRecord.applyReason", authRecord.applyReason);
		} catch (Exception e) {
			// A null record makes the first put throw. The exception is caught here, and the post
			// goes out with an empty body.
			e.printStackTrace();
		}
	}

	@Override
	public void execute(Context context, JsonResponseHandler responseHandler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_AUTHENTICATION.getUrl(), params,
				responseHandler);
	}

}
