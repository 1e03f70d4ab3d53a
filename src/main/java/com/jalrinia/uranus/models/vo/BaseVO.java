/*
 * Base value object that gives subclasses an id, a sort field name and an enum of labelled sort
 * directions.
 */
package com.jalrinia.uranus.models.vo;

public class BaseVO {

	public Long id;

	/** 排序字段 */
	public String orderByParam;

	/** 排序方向 */
	public enum OrderByParamSequence {
		ASC("正序"),
		DESC("倒序");

		private String label;

		OrderByParamSequence(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}
	}
}
