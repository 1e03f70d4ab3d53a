/*
 * Product details for one order loan, linked back through orderLoan.
 */
package com.jalrinia.uranus.models.vo.order;

/** 
* 订单借款-产品信息
*/
public class OrderLoanProductVO extends OrderBaseProductVO{
	
	
	public OrderLoanVO orderLoan;
}
