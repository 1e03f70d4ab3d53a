/*
 * Extends the base order detail with enterprise fields that Play validates on binding: name,
 * operating period and scope, address, turnover, registered assets and legal person data.
 * OperatePeriod converts between constant names and labels in both directions and lists its
 * labels.
 */
package com.jalrinia.uranus.models.vo.order;

import com.jalrinia.uranus.models.validations.AddressInputCheck;
import com.jalrinia.uranus.models.validations.IdCardCheck;

import java.util.ArrayList;
import java.util.List;

import play.data.validation.CheckWith;
import play.data.validation.MaxSize;
import play.data.validation.MinSize;
import play.data.validation.Required;

public class OrderDetailEnterpriseVO extends OrderDetail {
	@Required(message = "企业名称不能为空")
	public String enterpriseName;
	public OrderVO order;
	public String operatePeriod;
	public String operateScope;
	/**
	 * Both checks apply, so the address must pass AddressInputCheck and stay within 100
	 * characters.
	 */
	@CheckWith(AddressInputCheck.class)
	@MaxSize(value = 100, message = "办公地址不能大于100个字符")
	public String address;
	/**
	 * Primitive booleans, so these are false unless set and never null.
	 */
	public boolean hasPOS;
	public boolean hasHalfWater;
	public String turnoverType;
	public Double turnover;
	public Double registeredAssets;
	public boolean isLegalPerson;
	/**
	 * The id card must pass IdCardCheck and be between 1 and 18 characters long.
	 */
	@CheckWith(IdCardCheck.class)
	@MinSize(value = 1, message = "身份证号码不能为空")
	@MaxSize(value = 18, message = "身份证号码不能大于18个字符")
	public String legalPersonIdCard; 

	public enum OperatePeriod {
	    LESS_ONE_YEAR("一年以内"),    //  一年以内
	    ONE_THREE_YEAR("1-3年"),   //  1-3年
	    THREE_FIVE_YEAR("3-5年"),  //  3-5
	    MORE_FIVE_YEAR("5年以上");   // 5年以上
		
	    public final String label;
	    
		OperatePeriod(String label) {
			this.label = label;
		}
		
		/**
		 * Label-to-name lookup ignoring case; getCode("1-3年") gives "ONE_THREE_YEAR", and a miss
		 * gives an empty string.
		 */
		public static String getCode(String label){
			String result ="";
			for(OperatePeriod fund : OperatePeriod.values()){
				if(fund.label.equalsIgnoreCase(label)){
					result = fund.toString();
					break;
				}
			}
			
			return result;
		}
		
		/**
		 * Name-to-label lookup ignoring case; "more_five_year" gives "5年以上", a miss gives an empty
		 * string.
		 */
		public static String getLable(String code){
			String result ="";
			for(OperatePeriod fund : OperatePeriod.values()){
				if(fund.toString().equalsIgnoreCase(code)){
					result = fund.label;
					break;
				}
			}
			return result;
		}

		/**
		 * Returns the labels in declaration order, from LESS_ONE_YEAR to MORE_FIVE_YEAR.
		 */
		public static String[] getLables() {
			List<String> result = new ArrayList<String>();
			for (OperatePeriod fund : OperatePeriod.values()) {
				result.add(fund.label);
			}
			return result.toArray(new String[result.size()]);
		}
	 }

	public enum TurnoverType{
		YEAR, MONTH;
	}
}
