/*
 * Represents a published or draft article belonging to a partner, filed under a product type, with
 * title, summary, body and images. The enums give the Chinese labels for its status and attribute,
 * and both dates are serialized by fastjson in a fixed text pattern.
 */
package com.jalrinia.uranus.models.vo.bizman;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;

import java.util.Date;

public class InformationVO extends BaseVO{

	/**
	 * Publication state of an article; DRAFT and RELEASE each carry a Chinese label.
	 */
	public enum InformationStatus{
		
		DRAFT("草稿"),
		RELEASE("发布");
		
		private String label;
		
		private InformationStatus (String label) {
			
			this.label = label;
		}
		
		public String getLabel() {
			
			return label;
		}
	}
	
	/**
	 * Display flags for an article, such as headline or recommended.
	 */
	public enum InformationAttribute {
		
		HEADLINE("头条"),
		RECOMMENDATION("推荐");
		
		private String label;
		
		private InformationAttribute ( String label ) {

			this.label = label;
		}

		public String getLabel() {

			return label;
		}
		
	}
	
	/**
	 * Articles are categorized by the same type object that ProductVO uses.
	 */
	public ProductTypeVO type;
	
	public Long partnerId;

	public String partnerName;
	
	public String title;
	
	public String sn;
	
	public String titleImage;
	
	public String summary;
	
	public String content;
	
	public String contentImage;
	
	public String attribute;
	
	public String source;
	
	public String status;
	
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date createTime;

	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date modifyTime;
}
