/*
 * Submits a loan order by flattening an OrderVO into a JSON object with dotted order.* keys and
 * posting it to the save-order endpoint. The constructor keeps the order and calls prepare at
 * once, so params is built from the order as it stands at construction. Region names, profession
 * and the personal-detail choices are turned into server IDs or codes before they are put.
 */
package com.solvara.bangdaibao.http.transcation.order;

import android.content.Context;

import com.jalrinia.uranus.models.vo.order.OrderDetailPersonalVO;
import com.jalrinia.uranus.models.vo.order.OrderVO;
import com.jalrinia.uranus.utils.locations.LocationUtil;
import com.jalrinia.uranus.utils.profession.OrderBorrowerProfessionUtil;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.http.HttpUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.BaseTransaction;

import org.json.JSONObject;

/**
 * 保存借款单信息，传入订单对象，内部转换为请求参数
 */
public class SaveOrderTransaction extends BaseTransaction {
	private OrderVO order;
	
	public SaveOrderTransaction(OrderVO order){
		this.order=order;
		prepare();
	}
	
	@Override
	public void execute(Context context, JsonResponseHandler handler) {
		HttpUtils.post(context, HttpConstants.ServerInterface.URL_SAVE_ORDER.getUrl(), params, handler);
	}

	@Override
	protected void prepare() {
		params =new JSONObject();
		try {
			params.put("order.contactName", this.order.contactName);
			params.put("order.contactMobile", this.order.contactMobile);
			// The order must have a non-null detailPersonal. Otherwise this line throws, the catch
			// below swallows the exception, and params keeps only the contact name and mobile.
			params.put("order.detailPersonal.province", LocationUtil.getProvinceIDByName(this.order.detailPersonal.province));
			params.put("order.detailPersonal.city", LocationUtil.getCityIDByName(this.order.detailPersonal.city));
			params.put("order.money", this.order.money);
			params.put("order.detailPersonal.idCard", this.order.detailPersonal.idCard);
			// 申请用途
			params.put("order.fundPurpose", this.order.fundPurpose);
			
			// The profession name is turned into the server's profession ID by
			// OrderBorrowerProfessionUtil.
			params.put("order.borrowerProfession",OrderBorrowerProfessionUtil.getProfessionIdByName(this.order.borrowerProfession));
			
			// 持有信用卡
			if(this.order.detailPersonal.hasCreditCard!=null){
				params.put("order.detailPersonal.hasCreditCard", this.order.detailPersonal.hasCreditCard);
			}
			// Each personal-detail choice is sent as the code that the matching
			// OrderDetailPersonalVO helper returns for it, not as the stored value.
			params.put("order.detailPersonal.ownedHouseProperty", OrderDetailPersonalVO.OwnedHouseProperty.getCode(this.order.detailPersonal.ownedHouseProperty));
			params.put("order.detailPersonal.ownedVehicle", OrderDetailPersonalVO.OwnedVehicle.getCode(this.order.detailPersonal.ownedVehicle));
			
			params.put("order.detailPersonal.accumulationFund", OrderDetailPersonalVO.AccumulationFund.getCode(this.order.detailPersonal.accumulationFund));
			params.put("order.detailPersonal.salaryScope", OrderDetailPersonalVO.SalaryScope.getCode(this.order.detailPersonal.salaryScope));
			params.put("order.detailPersonal.workExperience", OrderDetailPersonalVO.WorkExperience.getCode(this.order.detailPersonal.workExperience));
			// 未填写时按无成功借款记录提交
			if(order.detailPersonal.hasSuccessfulLoanRecord==null){
				// This writes false back into the caller's OrderVO, not only into params.
				order.detailPersonal.hasSuccessfulLoanRecord=false;
			}
			params.put("order.detailPersonal.hasSuccessfulLoanRecord", this.order.detailPersonal.hasSuccessfulLoanRecord);
			// 手续费，仅在填写时提交
			if (order.orderProduct != null && order.orderProduct.poundage != null) {
				params.put("order.orderProduct.poundage", order.orderProduct.poundage);
			}

		} catch (Exception e) {
			// Catching Exception rather than JSONException also swallows failures from null nested
			// objects or lookups. In that case execute still posts a partly filled params.
			e.printStackTrace();
		}
	}
}
