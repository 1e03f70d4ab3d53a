/*
 * One entry in an order's operation log: the order, the acting user, content of at most 100
 * characters, a type from the Type enum, an order status string, and a creation time that fastjson
 * writes as yyyy-MM-dd HH:mm:ss.
 */
package com.jalrinia.uranus.models.vo.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;
import com.jalrinia.uranus.models.vo.basic.UserVO;

import java.util.Date;

import play.data.validation.MaxSize;

/** 
* 订单操作记录VO
*/
public class OrderOperateRecordVO extends BaseVO {

	public OrderVO order;
	
	public UserVO user;
	
	@MaxSize(100)
	public String content;
	
	public String type;//枚举型
	
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date createTime;
	
	public String orderStatus;
	
	public static enum Type{
		LOG,NOTE,REFUSE_REASON,STATUS;
	}
}
