/*
 * Dictionary entry value object that holds a key, a value and a description, plus enumerated key
 * names.
 */
package com.jalrinia.uranus.models.vo.basic;

import com.jalrinia.uranus.models.vo.BaseVO;

public class DictVO extends BaseVO {
	public String k;
	public String v;
	public String description;

	public enum KEYS_HAODAI {
		HAODAI_ACCESS_TOKEN,
		HAODAI_REFRESH_TOKEN,
	}
}
