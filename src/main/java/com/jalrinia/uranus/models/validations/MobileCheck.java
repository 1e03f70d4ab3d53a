package com.jalrinia.uranus.models.validations;

import com.jalrinia.uranus.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import play.data.validation.Check;

public class MobileCheck extends Check {

	@Override
	public boolean isSatisfied(Object value, Object obj) {
		boolean p = true;
		if(obj != null && !StringUtil.isBlank(obj.toString())){
			setMessage("手机号码格式不正确，请重新输入");
			Pattern regex = Pattern.compile(RegExpression.REG_EXP_ID_MOBILE);
			Matcher matcher = regex.matcher(obj.toString());
			p = matcher.find();
		}
		return p;
	}

}
