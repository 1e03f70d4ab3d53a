/*
 * Lists the rebate modes, each with a display label; getLabel maps a constant name to its label.
 */
package com.jalrinia.uranus.models;

/**
 * 返点方式
 */
public enum RebateMode {
	/**
	 * 比例
	 */
	PROPORTION("比例"),
	
	/**
	 * 固定金额返点
	 */
	CASH("现金"),
	
	;
	
	/**
	 * 该类型的名称
	 */
	public String label;

	RebateMode(String label) {
		this.label = label;
	}
	
	public static String getLabel(String key) {
		for (RebateMode e : RebateMode.values()) {
			if (e.toString().equals(key)) {
				return e.label;
			}
		}
		// An unknown or null key falls through to an empty string.
		return "";
	}
}
