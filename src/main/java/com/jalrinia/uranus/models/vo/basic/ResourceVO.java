/*
 * Value object for a resource that roles can be granted, checked by Play validation annotations;
 * it links to its module, its parent, its child resources and its roles. Type, method and status
 * are held as strings, and the constructor fills type and method from the nested enums' names.
 */
package com.jalrinia.uranus.models.vo.basic;

import com.jalrinia.uranus.models.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

import play.data.validation.MaxSize;
import play.data.validation.Required;

/**
 * 资源
 */
public class ResourceVO extends BaseVO {
	@Required(message = "资源名称不能为空")
	@MaxSize(message = "资源名称不能大于50个字符", value = 50)
	public String name;

//	id继承自父类basevo
	
	/** 资源类型  MENU, ACTION*/
	@Required(message = "资源类型不能为空")
	public String type;

	/** 资源提交方式 GET,POST,PUT,DELETE */
	@Required(message = "提交方式不能为空")
	public String method;

	/** 资源作用目标 */
	@Required(message = "目标不能为空")
	@MaxSize(message = "目标不能大于100个字符", value = 100)
	public String target;

	/** 资源描述 */
	@MaxSize(message = "描述不能大于200个字符", value = 200)
	public String description;

	/** 资源状态  ENABLED, DISABLED*/
	@Required(message = "资源状态不能为空")
	public String status;

	/** 是否为系统资源模块 */
	public boolean systemResource;

	/** 菜单页面显示与否 */
	public boolean display = false;
	
	/** 资源所属模块 */
	public ModuleVO module;
	
	/** 父级资源 */
	public ResourceVO parent;
	
	/** 关联的角色列表 */
	public List<RoleVO> roles = new ArrayList<RoleVO>();
	
	/** 子资源 */
	public List<ResourceVO> children = new ArrayList<ResourceVO>();
	
	/**
	 * No-argument constructor; every string stays null and the lists start empty.
	 */
	public ResourceVO(){}
	
	/** 构造函数 定义一般的资源 */
	public ResourceVO(String name, String target, HTTP_METHOD method, RES_TYPE type, ModuleVO module) {
		// Stores enum names, so HTTP_METHOD.GET becomes "GET". Status, description and parent are
		// not set here, so status stays null when validated. A null method or type throws
		// NullPointerException.
		this.name = name;
		this.target = target;
		this.method = method.name();
		this.type = type.name();
		this.module = module;
	}
	
	/** 资源类型  MENU, ACTION*/ 
	public enum RES_TYPE {
		MENU,
		ACTION,
	}

	/** 资源提交方式 GET,POST,PUT,DELETE */
	public enum HTTP_METHOD {
		POST, GET, PUT, DELETE
	}

	/** 资源状态  ENABLED, DISABLED*/
	public enum STATUS {
		ENABLED, DISABLED
	}
}
