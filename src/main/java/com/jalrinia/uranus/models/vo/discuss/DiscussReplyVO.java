/*
 * Carries one reply to a discussion thread, linking it to the parent discussion and the partner
 * who replied.
 */
package com.jalrinia.uranus.models.vo.discuss;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;

import java.util.Date;

public class DiscussReplyVO extends BaseVO {
	public DiscussVO discuss;
	public PartnerVO partner;
	public String content;
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date createTime;
}
