/*
 * Builds a registration request from a partner record and a verification code and posts it. The
 * constructor stores both values and calls prepare to fill params, and execute later sends that
 * params object.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;
import android.text.TextUtils;

import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

public class RegisterTransaction extends BaseTransaction {

	private PartnerVO partner;
	private String verifyCode;

	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_REGISTER.getUrl(), params,
				handler);
	}

	public RegisterTransaction(PartnerVO partner, String verifyCode) {
		this.partner = partner;
		this.verifyCode = verifyCode;
		// prepare reads partner and verifyCode, so it must run after both assignments.
		prepare();
	}

	@Override
	protected void prepare() {
		params = new JSONObject();

		try {
			params.put("phoneNum", partner.contacterTel);
			params.put("password", partner.password);
			params.put("contacterName", partner.contacterName);
			// Profession is sent as the code returned by PartnerProfession.getCode, not as the raw
			// field.
			params.put("profession", PartnerVO.PartnerProfession.getCode(partner.profession));
			params.put("province", partner.province);
			params.put("city", partner.city);
			params.put("district", partner.district);
			params.put("businessArea", partner.businessArea);
			params.put("verificationcode", verifyCode);
			// The referrer's phone is added only when it is non-empty. Any exception in this block
			// is printed and swallowed, which leaves params holding only the keys already put.
			if(!TextUtils.isEmpty(partner.referrer.contacterTel))
				params.put("referrer", partner.referrer.contacterTel);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
