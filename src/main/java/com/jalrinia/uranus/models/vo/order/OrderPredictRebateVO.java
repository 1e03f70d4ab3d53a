/*
 * A predicted rebate for an order along one dimension: type names a product, district or user
 * grouping from OrderPredictType, with a name and a BigDecimal amount.
 */
package com.jalrinia.uranus.models.vo.order;

import com.jalrinia.uranus.models.vo.BaseVO;

import java.math.BigDecimal;

/**
 * 订单预计返利 VO
 */
public class OrderPredictRebateVO extends BaseVO {

	//类型（产品、地区、用户）
	public String type;
	
	public String typeName;

	//提成
	public BigDecimal rebate;
	
	public static enum OrderPredictType{
		PRODUCT("产品"), DISTRICT("地区"),USER("用户");
		
		public String label;
		
		OrderPredictType(String label){
			this.label=label;
		}
		
		
		/** 
		* label换取code
		*/ 
		public String getCode(String label){
			// This is an instance method, but it ignores its receiver and scans every constant, so
			// PRODUCT.getCode("用户") still returns "USER"; unknown or null labels give "".
			String result = "";
			for (OrderPredictType orPredictType : OrderPredictType.values()) {
				if(orPredictType.label.equalsIgnoreCase(label)){
					result = orPredictType.toString();
					break;
				}
			}
			return result;
		}
		
		/**
		 * Must also be called on some constant; DISTRICT.getLabel("product") returns "产品" because
		 * matching ignores case.
		 */
		public String getLabel(String code){
			String result = "";
			
			for (OrderPredictType orPredictType : OrderPredictType.values()) {
				if(orPredictType.toString().equalsIgnoreCase(code)){
					result = orPredictType.label;
					break;
				}
			}
			
			return result;
		}
		
	}

}
