/*
 * Records one action taken on a settlement, such as a log entry, note or refusal reason, together
 * with the acting user.
 */
package com.jalrinia.uranus.models.vo.finance;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;
import com.jalrinia.uranus.models.vo.basic.UserVO;

import java.util.Date;

import play.data.validation.Required;

public class SettlementOperateRecordVO extends BaseVO {
	
	@Required(message = "记录内容不能为空")
	public String content;
	public SettlementVO settlement;
	public UserVO user;
	/**
	 * Stored as a String, so nothing here limits it to the Type constants; Required only rejects a
	 * missing value.
	 */
	@Required(message = "记录类型不能为空")
	public String type;
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date createTime;

	public enum Type{
		LOG,
		NOTE,
		REFUSE_REASON
	}
}
