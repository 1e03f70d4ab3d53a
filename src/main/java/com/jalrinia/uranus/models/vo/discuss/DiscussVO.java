/*
 * Holds a discussion post with its author partner, text, creation time and running counts of
 * upvotes, views and replies.
 */
package com.jalrinia.uranus.models.vo.discuss;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;

import java.util.Date;

public class DiscussVO extends BaseVO {
	public PartnerVO partner;
	public String content;
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date createTime; 
	public long upvoteTimes;
	public long viewTimes;
	public long replyTimes; 
}
