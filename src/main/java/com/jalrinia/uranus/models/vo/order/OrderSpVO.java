/*
 * Pre-recharge record for an order: the business manager's id and name, a Double product rebate,
 * and actual and predicted rebates as BigDecimal.
 */
package com.jalrinia.uranus.models.vo.order;

import com.jalrinia.uranus.models.vo.BaseVO;

import java.math.BigDecimal;

/** 
* 订单预充值
*/
public class OrderSpVO extends BaseVO {

	
	public OrderVO order;

	public Long bizmanId;
	
	//客户经理名字
	public String bizmanName;

	public Double spProductRebate;

	public BigDecimal spActualRebate;
	
	public BigDecimal spPredictRebate;
}
