/*
 * User value object checked by Play annotations and custom Check classes, with createTime
 * formatted by fastjson. getMd5Password hashes a plain password with Play's Codec, and toString
 * returns a login message that names only the username, never the password.
 */
package com.jalrinia.uranus.models.vo.basic;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.validations.MobileCheck;
import com.jalrinia.uranus.models.validations.PasswordCheck;
import com.jalrinia.uranus.models.validations.TelphoneCheck;
import com.jalrinia.uranus.models.vo.BaseVO;

import java.util.Date;

import play.data.validation.CheckWith;
import play.data.validation.Email;
import play.data.validation.MaxSize;
import play.data.validation.MinSize;
import play.data.validation.Required;
import play.libs.Codec;

public class UserVO extends BaseVO {
	@Required(message = "账户名不能为空")
	@MaxSize(message = "账户名不能大于30个字符", value = 30)
	@MinSize(message = "账户名不能小于4个字符", value = 4)
	public String username;

	/**
	 * PasswordCheck passes a null or blank value; otherwise the value must be letters or digits, 8
	 * to 20 characters long.
	 */
	@CheckWith(value = PasswordCheck.class)
	@MaxSize(message = "密码不能大于20个字符", value = 20)
	@MinSize(message = "密码不能小于8个字符", value = 8)
	public String password;

	@Required(message = "真实姓名不能为空")
	public String name;
	
	/** 性别 */
	@Required(message = "性别不能为空")
	public String gender;

	@Required(message = "手机号码不能为空")
	@CheckWith(value = MobileCheck.class)
	public String mobile;

	@Required(message = "固定电话不能为空")
	@CheckWith(value = TelphoneCheck.class)
	public String fixedTel;

	@Required(message = "邮箱地址不能为空")
	@Email
	public String email;
	
	@Required(message = "部门名称不能为空")
	@MaxSize(message = "部门名称不能大于50个字符", value = 50)
	public String department;
	/** 所属角色 只能是一个  */
	public RoleVO role;

	/** 状态：NORMAL,INACTIVE,FORBIDDEN */
	public String status;

	public String sn;
	
	@MaxSize(message = "备注不能大于200个字符", value = 200)
	public String remark;
	/** 逻辑删除标记 */
	public boolean deleted = false;

	/** 是否为系统资源用户 */
	public boolean systemResource;

	/** 创建时间 */
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date createTime;

	/** user被谁修改过 */
	public UserVO lastModifier;
	
	/** 所在省份 */
	public String province;
	/** 所在地市 */
	public String city;
	
	public UserVO() {}

	/** 用户状态： NORMAL,INACTIVE,FORBIDDEN */
	public enum UserStatus {
		NORMAL, INACTIVE, FORBIDDEN
	}

	/** 用户性别 */
	public enum GENDER {
		MALE, FEMALE
	}
	
	/**
	 * Sets only username, password and role; the password is stored as given, not hashed.
	 */
	public UserVO(String username, String password, RoleVO role) {
		this.username = username;
		this.password = password;
		this.role = role;
	}

	@Override
	public String toString() {
		return "[Tying to login : ] [" + this.username + "]";
	}

	/**
	 * Returns Codec.hexMD5 of the input, an MD5 digest written as 32 hex characters, so the same
	 * input always yields the same string.
	 */
	public static String getMd5Password(String pwd) {
		return Codec.hexMD5(pwd);
	}
}
