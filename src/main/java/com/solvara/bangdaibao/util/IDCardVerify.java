package com.solvara.bangdaibao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a resident ID card number: 15 digits, or 17 digits and a check digit (0-9 or X), with a
 * real birth date that is not in the future; for 18 characters the GB 11643 check digit.
 */
public class IDCardVerify {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * Returns "" for a valid number, otherwise what is wrong with it.
	 */
	public String verify(String id) {
		if (id == null || id.length() == 0) {
			return "身份证号码不能为空";
		}
		id = id.toUpperCase();
		String birth;
		if (id.matches("\\d{15}")) {
			birth = "19" + id.substring(6, 12);
		} else if (id.matches("\\d{17}[0-9X]")) {
			birth = id.substring(6, 14);
		} else {
			return "身份证号码应为15位或18位";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			Date date = format.parse(birth);
			if (date.after(new Date()) || birth.compareTo("18000101") < 0) {
				return "身份证号码出生日期无效";
			}
		} catch (ParseException e) {
			return "身份证号码出生日期无效";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
				return "身份证号码校验码错误";
			}
		}
		return "";
	}
}
