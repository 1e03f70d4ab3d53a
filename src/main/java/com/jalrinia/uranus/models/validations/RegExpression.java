/*
 * Regular expression strings shared by the Check classes, which compile them on each call; every
 * pattern is anchored with ^ and $.
 */
package com.jalrinia.uranus.models.validations;

/**
 * Examples: the telephone pattern accepts 010-12345678 or 1234567, trade passwords need 6 to 10
 * digits, bank accounts need 15 to 19 digits, and account passwords may be any run of letters and
 * digits.
 */
public class RegExpression {
	/**
	 * 数字 + 英文 + 中文 + 英文字符
	 */
	public static final String REG_EXP_NORMAL = "^[0-9a-zA-Z\u4e00-\u9fa5\uff5e\uff01\uff20\uff03\uffe5\uff05\u2026\u2026\uff06\u00d7\uff08\uff09\uff0b\uff5c\uff5b\uff5d\uff1a\"\u300a\u300b\uff1f\uff0d\uff1d\u3010\u3011\uff3c\uff1b'\\\uff0c\\\u3002\\\u3001\\~\\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\_\\+\\|\\{\\}\\:\\<\\>\\?\\-\\=\\[\\];',./ `\u2018\u201c\u201d\u2019]*$";

	/**
	 * 电话号码格式校检
	 */
	public static final String REG_EXP_TELPHONE = "^(((\\d{3,5})-)?(\\d{7,10}))?$";
	/**
	 * 手机号码格式校检
	 */
	public static final String REG_EXP_ID_MOBILE = "^1[0-9]{10}$";
	/**
	 * 身份证
	 */
	public static final String REG_EXP_ID_CARD = "^(\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x))$";
	/**
	 * 提现交易密码
	 */
	public static final String REG_EXP_TRADE_PASSWORD = "^[0-9]{6,10}$";
	/**
	 * 银行账号
	 */
	public static final String REG_EXP_BANK_ACCOUNT = "^[0-9]{15,19}$";
	/**
	 * 账号密码
	 */
	public static final String REG_EXP_PASSWORD = "^[0-9a-zA-Z]*$";
}
