/*
 * Play validation check for contact or merchant names: a null or blank value passes, and other
 * text must match the shared normal-character pattern.
 */
package com.jalrinia.uranus.models.validations;

import com.jalrinia.uranus.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import play.data.validation.Check;

public class PartnerNameCheck extends Check {

	@Override
	public boolean isSatisfied(Object value, Object obj) {
		boolean p = true;
		if(obj != null && !StringUtil.isBlank(obj.toString())){
			// Set only for non-blank input and before matching, so a failed match reports this
			// message.
			setMessage("联系人或商户名称格式错误，包能不含特殊字符，请重新输入");
			Pattern regex = Pattern.compile(RegExpression.REG_EXP_NORMAL);
			Matcher matcher = regex.matcher(obj.toString());
			p = matcher.find();
		}
		return p;
	}

}
