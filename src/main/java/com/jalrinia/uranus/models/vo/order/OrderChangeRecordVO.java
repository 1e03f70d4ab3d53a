/*
 * Logs one status transition of an order, keeping old and new status, the time, and the ids of the
 * order, its bizman and the partner.
 */
package com.jalrinia.uranus.models.vo.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;

import java.util.Date;

public class OrderChangeRecordVO extends BaseVO {
	public Long orderId;
	public String orderOldStatus;
	public String orderNewStatus;
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date createTime;
	public Long orderBizmanId;
	public Long partnerId;
}
