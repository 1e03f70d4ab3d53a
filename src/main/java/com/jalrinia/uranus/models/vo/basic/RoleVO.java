/*
 * Role value object that carries the name, description, status, unique identifier, creation time,
 * and the users and resources linked to the role. Play annotations limit the length of name and
 * description, and fastjson serialises createTime with the given date pattern.
 */
package com.jalrinia.uranus.models.vo.basic;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import play.data.validation.MaxSize;
import play.data.validation.Required;

public class RoleVO extends BaseVO {
	@Required(message = "角色名称不能为空")
	@MaxSize(message = "角色名称不能大于50个字符", value = 50)
	public String name;

	/** 角色说明 */
	@MaxSize(message = "描述不能大于200个字符", value = 200)
	public String description;

	/** 角色状态 */
	public String status;

	/** 角色唯一标识 */
	public String sn;
	
	/** 创建时间 */
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date createTime;
	
	/** 拥有该角色的用户 */
	public List<UserVO> users = new ArrayList<UserVO>();

	/** 角色已授权的资源 */
	public List<ResourceVO> resources = new ArrayList<ResourceVO>();
	
	/** 是否为系统角色 */
	public boolean systemResource;

	public RoleVO() {
	}

	/**
	 * Sets only the name; both lists start empty.
	 */
	public RoleVO(String name) {
		this.name = name;
	}

	/** 角色状态 */
	public enum STATUS {
		ACTIVE, BLOCKED
	}
	
	/** 默认角色 */
	public enum DEFAULT_ROLES {
		SUPER_USER("超级用户"), ANONYMOUS("匿名用户");

		private String label;

		DEFAULT_ROLES(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}

		/**
		 * Compares the constant name, not the label: "super_user" matches SUPER_USER, but the
		 * Chinese label does not.
		 */
		public boolean equalsIgnoreCase(String roleName) {
			return this.name().equalsIgnoreCase(roleName);
		}
	}

}
