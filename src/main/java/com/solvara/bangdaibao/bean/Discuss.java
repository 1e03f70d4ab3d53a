/*
 * Adds a UI selection flag to the discussion value object.
 */
package com.solvara.bangdaibao.bean;

import com.jalrinia.uranus.models.vo.discuss.DiscussVO;

/**
 * 问题bean
 */
public class Discuss extends DiscussVO {

	public boolean isSelected;
}
