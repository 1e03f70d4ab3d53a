/*
 * Holds an information article with its title, text, images, summary, editor, timestamps and view
 * count, plus three enums that pair status, push channel and attribute constants with display
 * labels. The status, pushType and attribute fields are plain Strings, so nothing here ties them
 * to those enums.
 */
package com.jalrinia.uranus.models.vo.information;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;
import com.jalrinia.uranus.models.vo.basic.UserVO;
import com.jalrinia.uranus.models.vo.product.ProductTypeVO;

import java.util.Date;

public class InformationVO extends BaseVO {
	public String title;
	public String titleImage;
	public String content;
	public String contentImage;
	public String status;
	public String pushType;
	public String attribute;
	public String sn;
	public String summary;
	public UserVO modifier;
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date modifyTime;
	public ProductTypeVO type; 
	public String source;
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date createTime;
	/**
	 * A boxed Long, so it can be null, unlike the primitive counters in DiscussVO.
	 */
	public Long viewTimes;

	/**
	 * Each enum exposes its label only through getLabel; none offers a lookup from a name or label
	 * back to a constant.
	 */
	public enum InformationStatus{
		DRAFT("草稿"),
		RELEASE("发布");

		private String label;

		private InformationStatus(String label) {
			this.label = label;
		}

		public String getLabel() {
			return this.label;
		}
	}

	public enum InformationPushType{
		PRIMARY_STATION("主站"),
		APP("APP"),
		WECHAT("微信"),
		ENTERPRISE_APP("企业APP");

		private String label;

		private InformationPushType(String label) {
			this.label = label;
		}

		public String getLabel() {
			return this.label;
		}
	}

	public enum InformationAttribute{
		HEADLINE("头条"),
		RECOMMENDATION("推荐"),
		COMMON("普通");

		private String label;

		private InformationAttribute(String label) {
			this.label = label;
		}

		public String getLabel() {
			return this.label;
		}
	}
}
