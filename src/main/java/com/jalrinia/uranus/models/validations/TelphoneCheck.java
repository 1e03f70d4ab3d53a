/*
 * Play validation check for fixed telephone numbers: a null or blank value passes; otherwise an
 * optional 3 to 5 digit area code and a hyphen may come before 7 to 10 digits.
 */
package com.jalrinia.uranus.models.validations;

import com.jalrinia.uranus.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import play.data.validation.Check;

public class TelphoneCheck extends Check {

	@Override
	public boolean isSatisfied(Object value, Object obj) {
		boolean p = true;
		if(obj != null && !StringUtil.isBlank(obj.toString())){
			setMessage("电话号码格式不正确(格式：区号-电话号码)，请重新输入");
			Pattern regex = Pattern.compile(RegExpression.REG_EXP_TELPHONE);
			Matcher matcher = regex.matcher(obj.toString());
			// For example, "021-1234567" passes, and "02112345" also passes as eight bare digits.
			p = matcher.find();
		}
		return p;
	}

}
