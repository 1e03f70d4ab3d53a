/*
 * Carries product data for an order in flat form: price, rebate, poundage and interest figures,
 * organization details, loan period bounds, referrer rebate and the type id and name. Numbers are
 * boxed, so any of them may be null.
 */
package com.jalrinia.uranus.models.vo.order;

import com.jalrinia.uranus.models.vo.BaseVO;

public class OrderBaseProductVO extends BaseVO {
	public String name;
	public String description;
	public Double price;
	public Double rebate;

	public String organizationName;
	public String requiredInformation;
	public String applicationCondition;
	public String installmentsMoney;
	public Long productId;
	public Integer loanPeriodBegin;
	public Integer loanPeriodEnd;

	public Double poundage;
	public String organizationType;
	public String rebateMode;
	public Double referrerRebate;
	public String referrerRebateMode;
	public String serviceTel;
	public Double interestRate;
	public Long typeId;

	public String typeName;
}
