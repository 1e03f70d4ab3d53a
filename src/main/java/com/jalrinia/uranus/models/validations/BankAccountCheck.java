/*
 * Play validation check for bank account numbers: a null or blank value passes, a length of 17
 * fails, and other values must be 15 to 19 digits.
 */
package com.jalrinia.uranus.models.validations;

import com.jalrinia.uranus.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import play.data.validation.Check;

public class BankAccountCheck extends Check {

	@Override
	public boolean isSatisfied(Object value, Object obj) {
		// Starts false so that a 17-character value, which skips the regex, is rejected.
		boolean p = false;
		if(obj == null || StringUtil.isBlank(obj.toString())){
			p = true;
		}else{
			setMessage("银行账号不正确，请重新输入");
			// 17位的账号一律视为不合法
			if(obj.toString().length()!=17){
				Pattern regex = Pattern.compile(RegExpression.REG_EXP_BANK_ACCOUNT);
				Matcher matcher = regex.matcher(obj.toString());
				p = matcher.find();
			}
		}
		return p;
	}

}
