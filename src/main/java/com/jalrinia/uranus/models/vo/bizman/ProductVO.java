/*
 * Represents a loan product offered by a partner, with rates, fees, allowed loan period range,
 * repayment type and application requirements. Its enums supply the Chinese labels for product
 * status and repayment methods.
 */
package com.jalrinia.uranus.models.vo.bizman;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;

import java.util.Date;

public class ProductVO extends BaseVO{
	
	/**
	 * Product states, each with a Chinese label for display.
	 */
	public enum Status{
		
		NORMAL("正常"),
		FORBIDDEN("禁用"),
		INACTIVE("未激活");
		
		private String label;
		
		private Status ( String label) {
			
			this.label = label;
		}
		
		public String getLabel(){
			
			return label;
		}
		
	}
	
	/**
	 * Supported repayment methods, each with a Chinese label for display.
	 */
	public enum RepaymentOptions {
		
		AVERAGE_CAPITAL_PLUS_INTEREST("等额本息"),
		AVERAGE_CAPITAL("等额本金");
		
		private String label;
		
		
		private RepaymentOptions ( String label) {
			
			this.label = label;
		}
		
		public String getLabel(){
			
			return label;
		}
		
	}
	
	public ProductTypeVO type;
	
	public Long partnerId;
	
	public String partnerName;
	
	public String sn;
	
	public String name;
	
	/**
	 * Numeric terms use boxed Double and Integer, so each may be null when unset and must be
	 * checked before unboxing.
	 */
	public Double interestRate;
	
	public Double rebate;
	
	public Double poundage;
	
	/**
	 * Lower and upper bounds of the allowed loan period.
	 */
	public Integer loanPeriodBegin;
	
	public Integer loanPeriodEnd;
	
	public String repaymentType;
	
	public String applicationCondition;
	
	public String description;
	
	public String status;
	
	public String requiredInformation;
	
	public Boolean deleted;

    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    public Date createTime;
	
}
