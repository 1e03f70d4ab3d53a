/*
 * Per-order statistics for four stages (submitted, passed first review, recorded, loaned), each
 * holding an Integer count and a BigDecimal rebate, plus a referrer rebate for loans and a loan
 * count.
 */
package com.jalrinia.uranus.models.vo.order;

import com.jalrinia.uranus.models.vo.BaseVO;

import java.math.BigDecimal;

/** 
* 订单统计VO
*/
public class OrderStatisticsVO extends BaseVO {

	public OrderVO order;
	
	public Integer submitOrderNum;
	
	public BigDecimal submitRebate;
	
	//初审通过的订单数量
	public Integer firstTrialOrderNum;
	
	//初审通过的订单提成
	public BigDecimal firstTrialRebate;
	
	public Integer recordOrderNum;
	
	public BigDecimal recordRebate;
	
	public Integer haveLoanOrderNum;
	
	public BigDecimal haveLoanRebate;
	
	public BigDecimal haveLoanRefferRebate;
	
	//放款订单数量
	public int loanNum;
}
