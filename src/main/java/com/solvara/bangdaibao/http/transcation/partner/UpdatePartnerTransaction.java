/*
 * Builds a partial partner profile update and posts it to URL_MODIFY_DETAIL. The constructor
 * stores the fields and calls prepare, which adds only the values that pass its checks, so the
 * request leaves out any field that was not supplied.
 */
package com.solvara.bangdaibao.http.transcation.partner;

import android.content.Context;

import com.jalrinia.uranus.utils.StringUtil;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;
import com.solvara.bangdaibao.util.RegionMode;

import org.json.JSONObject;

public class UpdatePartnerTransaction extends BaseTransaction {

	private String company;
	private String shop;
	private String email;
	private String profession;
	private RegionMode regionMode;

	public UpdatePartnerTransaction(String company, String shop, String email, RegionMode regionMode, String profession) {
		this.company = company;
		this.shop = shop;
		this.email = email;
		this.regionMode = regionMode;
		this.profession = profession;
		prepare();
	}

	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_MODIFY_DETAIL.getUrl(), params, handler);
	}

	@Override
	protected void prepare() {
		params = new JSONObject();

		try {
			// Each string is sent only when StringUtil.isNotBlank accepts it. For example, if only
			// company "A" and profession "p" pass and regionMode is null, params becomes
			// {"partner.companyName":"A","partner.profession":"p"}.
			if (StringUtil.isNotBlank(company))
				params.put("partner.companyName", company);
			if (StringUtil.isNotBlank(shop))
				params.put("partner.store", shop);
			if (StringUtil.isNotBlank(email))
				params.put("partner.contacterEmail", email);
			// The four region ids are sent together or not at all, depending only on whether
			// regionMode is non-null.
			if (regionMode != null) {
				params.put("partner.province", regionMode.provinceId);
				params.put("partner.city", regionMode.cityId);
				params.put("partner.district", regionMode.districtId);
				params.put("partner.businessArea", regionMode.businessAreaId);
			}
			if (StringUtil.isNotBlank(profession))
				params.put("partner.profession", profession);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
