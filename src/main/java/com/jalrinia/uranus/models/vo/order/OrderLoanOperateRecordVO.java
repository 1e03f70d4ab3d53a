/*
 * One action logged against an order loan: the loan, the acting user, free text, a type string
 * holding a Type constant name, and a creation time that fastjson writes as yyyy-MM-dd HH:mm:ss.
 */
package com.jalrinia.uranus.models.vo.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;
import com.jalrinia.uranus.models.vo.basic.UserVO;

import java.util.Date;

/** 
* 订单借款操作记录VO
*/
public class OrderLoanOperateRecordVO extends BaseVO {

	public OrderLoanVO orderLoan;
	
	public UserVO user;
	
	public String content;
	
	public String type;
	
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date createTime;
	
	public static enum Type{
		LOG,NOTE,REFUSE_REASON
	}
}
