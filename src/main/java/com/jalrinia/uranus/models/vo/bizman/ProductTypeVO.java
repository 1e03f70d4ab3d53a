/*
 * Represents a partner's product category, with its name, image and remark, and a creation time
 * serialized in a fixed pattern.
 */
package com.jalrinia.uranus.models.vo.bizman;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;

import java.util.Date;

public class ProductTypeVO extends BaseVO{
	
	public Long partnerId;
	
	public String partnerName;
	
	public String typeName;
	
	public String remark;
	
	public String typeImage;
	
	/**
	 * A boxed Boolean, so it may be null when unset, unlike the primitive deleted flag in
	 * BizmanVO.
	 */
	public Boolean deleted;
	
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date createTime;

}
