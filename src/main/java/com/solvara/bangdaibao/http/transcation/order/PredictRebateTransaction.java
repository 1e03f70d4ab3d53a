/*
 * Asks the server for the expected rebate on a loan amount by posting the amount, region IDs and
 * optional product and fee fields. Each constructor stores its arguments and then calls prepare,
 * so params is complete before execute sends it. The four-argument form leaves productId null,
 * which keeps that key out of the body.
 */
package com.solvara.bangdaibao.http.transcation.order;

import android.content.Context;
import android.text.TextUtils;

import com.jalrinia.uranus.utils.locations.LocationUtil;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:预计回佣
 */
public class PredictRebateTransaction extends BaseTransaction {
	private String money;
	private String city;
	private String province;
	private String productId;
	private String handlingCharge;
	
	public PredictRebateTransaction(String money, String city, String province, String handlingCharge){
		this.money = money;
		this.city = city;
		this.province = province;
		this.handlingCharge = handlingCharge;
		prepare();
	}
	
	public PredictRebateTransaction(String money, String city, String province,String productId, String handlingCharge){
		this.money = money;
		this.city = city;
		this.province = province;
		this.productId = productId;
		this.handlingCharge = handlingCharge;
		prepare();
	}
	
	@Override
	public void execute(Context context, JsonResponseHandler responseHandler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_PREDICT_REBATE.getUrl(), params,
				responseHandler);
	}

	@Override
	public void prepare() {
		params = new JSONObject();
		try {
			params.put("money", money);
			// Province and city are passed in as names and sent as the IDs that LocationUtil looks
			// up for them.
			params.put("province",LocationUtil.getProvinceIDByName(province));
			params.put("city", LocationUtil.getCityIDByName(city));
			// productId is put only when TextUtils.isEmpty is false, so the four-argument
			// constructor never sends it.
			if(!TextUtils.isEmpty(productId)){
				params.put("productId", productId);
			}
			// The handling charge is sent under the key poundage. A null or empty value, such as
			// "", sends no such key.
			if(!TextUtils.isEmpty(handlingCharge)){
				params.put("poundage", handlingCharge);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
