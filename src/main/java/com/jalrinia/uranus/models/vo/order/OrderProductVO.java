/*
 * Product recorded for an order, linked back through order.
 */
package com.jalrinia.uranus.models.vo.order;

/**
 * 录单产品
 */
public class OrderProductVO extends OrderBaseProductVO {

	public OrderVO order;

}
