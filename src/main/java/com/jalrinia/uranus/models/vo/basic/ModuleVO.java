/*
 * Module value object checked by Play annotations: the name is required and is capped at 50
 * characters, and the module holds its resources in a list.
 */
package com.jalrinia.uranus.models.vo.basic;

import com.jalrinia.uranus.models.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

import play.data.validation.MaxSize;
import play.data.validation.Required;

public class ModuleVO extends BaseVO {
	@Required(message = "模块名称不能为空")
	@MaxSize(message = "模块名称不能大于50个字符", value = 50)
	public String name;

	/** 是否为系统资源模块 */
	public boolean systemResource;

	/** 菜单页面显示与否 */
	public boolean display = false;
	
	/**
	 * Starts as an empty list so a new module can add resources directly.
	 */
	public List<ResourceVO> resources = new ArrayList<ResourceVO>();
}
