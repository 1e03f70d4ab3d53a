/*
 * Holds a personal applicant's profile for an order detail: a link to the order, string fields
 * such as marital status, salary form, education and salary range, and two Boolean flags. Most
 * string fields pair with a nested enum whose constants carry a Chinese display label. Each enum's
 * static helpers convert in both directions: getCode turns a label into a constant name, and the
 * other lookup turns a constant name into its label. A third helper lists every label in
 * declaration order. In this file every lookup ignores case and returns an empty string when
 * nothing matches, including null input, because equalsIgnoreCase(null) is false.
 */
package com.jalrinia.uranus.models.vo.order;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人用户订单详情
 */
public class OrderDetailPersonalVO extends OrderDetail {

	/**
	 * Order this personal detail belongs to.
	 */
	public OrderVO order;// 订单

	// 基本信息

	public String maritalStatus;// 婚姻状况

	public String salaryForm;// 发放工资的方式

	public String education;// 文化程度

	public String workExperience;// 工作经验

	public String accumulationFund;// 公积金信息

	public String salaryScope;// 工资范围
	
	public String idCard;//身份证

	public String ownedVehicle;// 是否拥有车产

	public String ownedHouseProperty;// 是否拥有房产

	/**
	 * Wrapper Boolean, so null (not filled in) stays distinct from false.
	 */
	public Boolean hasCreditCard;// 是否有信用卡

	public Boolean hasSuccessfulLoanRecord;// 是否有成功的贷款记录

	/* 文化程度 */
	public enum Education {
		/* 中专高中以下（包含中专和高中） */
		LOW_SECONDARY_SPECIALIZED_SCHOOL("中专高中以下（包含中专和高中）"),
		/* 大专 */
		JUNIOR_COLLEGE("大专"),
		/* 本科 */
		UNDERGRADUATE_COURSE("本科"),
		/* 硕士 */
		MASTER("硕士");

		// 显示名
		public final String label;

		/**
		 * The label is fixed per constant here and, being final, cannot be reassigned later.
		 */
		Education(String label) {
			this.label = label;
		}

		/**
		 * 通过标签获得枚举描述
		 * 
		 * @param label
		 * @return 枚举描述
		 */
		public static String getCode(String label) {
			// Scans constants in declaration order and returns the first whose label matches
			// ignoring case, e.g. "本科" yields "UNDERGRADUATE_COURSE"; an unknown label leaves the
			// empty string.
			String result = "";
			for (Education type : Education.values()) {
				if(type.label.equalsIgnoreCase(label)){
					result = type.toString();
					break;
				}
			}
			return result;
		}

		/**
		 * 通过枚举描述，获得标签
		 * 
		 * @param code
		 * @return 标签
		 */
		public static String getLable(String code) {
			// Compares against toString(), which for these constants is the constant name, so
			// "master" and "MASTER" both yield "硕士".
			String result = "";
			for (Education type : Education.values()) {
				if (type.toString().equalsIgnoreCase(code)) {
					result = type.label;
					break;
				}
			}
			return result;
		}

		/**
		 * 获取全部枚举标签
		 * 
		 * @return 枚举标签
		 */
		public static String[] getLables() {
			// Labels come back in declaration order, 中专高中以下… first and 硕士 last, so reordering
			// constants changes what callers list.
			List<String> result = new ArrayList<String>();
			for (Education type : Education.values()) {
				result.add(type.label);
			}
			// Passing an array of the exact size lets toArray fill it in place rather than
			// allocate another.
			return result.toArray(new String[result.size()]);
		}
	}

	/* 工作经验 */
	public enum WorkExperience {
		/**
		 * Six bands from under three months to over seven years, kept in ascending order for
		 * getLabels.
		 */
		LESS_THREE_MONTH("少于3个月"), TREE_FIVE_MONTH("3-5个月"), SIX_ELEVEN_MONTH(
				"6-11个月"), ONE_THREE_YEAR("1-3年"), FOUR_SEVEN_YEAR("4-7年"), MORE_SEVEN_YEAR(
				"7年以上");
		// 显示名
		public String label;

		WorkExperience(String label) {
			this.label = label;
		}

		/**
		 * 通过标签获得枚举描述
		 * 
		 * @param label
		 * @return 枚举描述
		 */
		public static String getCode(String label) {
			// With no break, the loop visits every constant and keeps the last match; the labels
			// here are distinct, so at most one matches and the result equals a first-match
			// search.
			String result = "";
			for (WorkExperience type : WorkExperience.values()) {
				if(type.label.equalsIgnoreCase(label)){
					result = type.toString();
				}
			}
			return result;
		}

		/**
		 * 通过枚举描述，获得标签
		 * 
		 * @param code
		 * @return 标签
		 */
		public static String getLabel(String code) {
			// Example: "one_three_year" matches ONE_THREE_YEAR ignoring case and yields "1-3年"; a
			// null code yields "".
			String result = "";
			for (WorkExperience type : WorkExperience.values()) {
				if (type.toString().equalsIgnoreCase(code)) {
					result = type.label;
				}
			}
			return result;
		}

		/**
		 * 获取全部枚举标签
		 * 
		 * @return 枚举标签
		 */
		public static String[] getLabels() {
			List<String> result = new ArrayList<String>();
			for (WorkExperience type : WorkExperience.values()) {
				result.add(type.label);
			}
			return result.toArray(new String[result.size()]);
		}
	}

	/* 公积金 */
	public enum AccumulationFund {
		/**
		 * The labels 无 and 有 also appear in OwnedVehicle and OwnedHouseProperty, so a label alone
		 * does not show which enum it belongs to.
		 */
		NOTHING("无"), HAVING("有");
		// 显示名
		public String label;

		AccumulationFund(String label) {
			this.label = label;
		}

		/**
		 * 通过标签获得枚举描述
		 * 
		 * @param label
		 * @return 枚举描述
		 */
		public static String getCode(String label) {
			// getCode("有") returns "HAVING", and getCode("有 ") with a trailing space returns "",
			// because matching ignores only case, not whitespace.
			String result = "";
			for (AccumulationFund type : AccumulationFund.values()) {
				if(type.label.equalsIgnoreCase(label)){
					result = type.toString();
				}
			}
			return result;
		}

		/**
		 * 通过枚举描述，获得标签
		 * 
		 * @param code
		 * @return 标签
		 */
		public static String getLabel(String code) {
			String result = "";
			for (AccumulationFund type : AccumulationFund.values()) {
				if (type.toString().equalsIgnoreCase(code)) {
					result = type.label;
				}
			}
			return result;
		}

		/**
		 * 获取全部枚举标签
		 * 
		 * @return 枚举标签
		 */
		public static String[] getLabels() {
			List<String> result = new ArrayList<String>();
			for (AccumulationFund type : AccumulationFund.values()) {
				result.add(type.label);
			}
			return result.toArray(new String[result.size()]);
		}
	}

	/* 工资范围 */
	public enum SalaryScope {
		/**
		 * Eight salary bands in ascending order, written with 千 (thousand) and 万 (ten thousand),
		 * so "8千-1.2万" covers 8,000 to 12,000.
		 */
		LESS_FIFTEEN_HUNDRED("1.5千以下"), 
		FIFTEEN_HUNDRED_THREE_THOUSAND("1.5千-3千"),
		THREE_THOUSAND_FOUR_THOUSAND("3千-4千"),
		FOUR_THOUSAND_FIVE_THOUSAND("4千-5千"),
		FIVE_THOUSAND_EIGHT_THOUSAND("5千-8千"), 
		EIGHT_THOUSAND_TWELVE_THOUSAND("8千-1.2万"),
		TWELVE_THOUSAND_TWENTY_THOUSAND("1.2万-2万"),
		MORE_TWENTY_THOUSAND("2万以上");

		public final String label;

		private SalaryScope(String label) {
			this.label = label;
		}

		/**
		 * 通过枚举描述，获得标签
		 * 
		 * @param code
		 * @return 标签
		 */
		public static String getLabel(String code) {
			// Stops at the first match, e.g. "MORE_TWENTY_THOUSAND" returns "2万以上".
			String result = "";
			for (SalaryScope type : SalaryScope.values()) {
				if (type.toString().equalsIgnoreCase(code)) {
					result = type.label;
					break;
				}
			}
			return result;
		}

		/**
		 * 通过标签获得枚举描述
		 * 
		 * @param label
		 * @return 枚举描述
		 */
		public static String getCode(String label) {
			// The label must match apart from case, so "3千-4千" finds THREE_THOUSAND_FOUR_THOUSAND,
			// but "3千 - 4千" with spaces returns "".
			String result = "";
			for (SalaryScope type : SalaryScope.values()) {
				if (type.label.equalsIgnoreCase(label)) {
					result = type.toString();
					break;
				}
			}
			return result;
		}

		/**
		 * 获取全部枚举标签
		 * 
		 * @return 枚举标签
		 */
		public static String[] getLabels() {
			List<String> result = new ArrayList<String>();
			for (SalaryScope type : SalaryScope.values()) {
				result.add(type.label);
			}
			return result.toArray(new String[result.size()]);
		}
	}

	/* 发放工资的方式 */
	public enum SalaryForm {
		// 银行卡发放 现金发放 部分现金部分银行卡
		BANK_CARD("银行卡发放"), CASH("现金发放"), BANK_CARD_AND_CASH("部分现金部分银行卡");
		// 显示名
		public String label;

		SalaryForm(String label) {
			this.label = label;
		}

		/**
		 * 通过标签获得枚举描述
		 * 
		 * @param label
		 * @return 枚举描述
		 */
		public static String getCode(String label) {
			// Same full scan without a break as WorkExperience.getCode, e.g. "现金发放" gives "CASH".
			String result = "";
			for (SalaryForm type : SalaryForm.values()) {
				if (type.label.equalsIgnoreCase(label)) {
					result = type.toString();
				}
			}
			return result;
		}

		/**
		 * 通过枚举描述，获得标签
		 * 
		 * @param code
		 * @return 标签
		 */
		public static String getLabel(String code) {
			String result = "";
			for (SalaryForm type : SalaryForm.values()) {
				if (type.toString().equalsIgnoreCase(code)) {
					result = type.label;
				}
			}
			return result;
		}

		/**
		 * 获取全部枚举标签
		 * 
		 * @return 枚举标签
		 */
		public static String[] getLabels() {
			List<String> result = new ArrayList<String>();
			for (SalaryForm type : SalaryForm.values()) {
				result.add(type.label);
			}
			return result.toArray(new String[result.size()]);
		}
	}

	/* 拥有车产 */
	public enum OwnedVehicle {
		/**
		 * The lookups behave like the others here: case-insensitive, last match wins, "" when
		 * nothing matches.
		 */
		NOTHING("无"), HAVING("有");
		// 显示名

		public String label;

		OwnedVehicle(String label) {
			this.label = label;
		}

		public static String getCode(String label) {
			String result = "";
			for (OwnedVehicle type : OwnedVehicle.values()) {
				if(type.label.equalsIgnoreCase(label)){
					result = type.toString();
				}
			}
			return result;
		}

		public static String getLabel(String code) {
			String result = "";
			for (OwnedVehicle type : OwnedVehicle.values()) {
				if (type.toString().equalsIgnoreCase(code)) {
					result = type.label;
				}
			}
			return result;
		}

		/**
		 * Fills an array sized to values() directly instead of going through a list; its order and
		 * content are the same as the list-based getLabels in the other enums.
		 */
		public static String[] getLabels() {
			OwnedVehicle[] values = values();
			String[] strs = new String[values.length];
			for (int i = 0; i < values.length; i++) {
				strs[i] = values[i].label;
			}
			return strs;
		}
	}

	/* 拥有房产 */
	public enum OwnedHouseProperty {
		// 无 有
		NOTHING("无"), HAVING("有");
		// 显示名
		public String label;

		OwnedHouseProperty(String label) {
			this.label = label;
		}

		/**
		 * 通过标签获得枚举描述
		 * 
		 * @param label
		 * @return 枚举描述
		 */
		public static String getCode(String label) {
			// Same full scan as OwnedVehicle.getCode; "无" gives "NOTHING".
			String result = "";
			for (OwnedHouseProperty type : OwnedHouseProperty.values()) {
				if(type.label.equalsIgnoreCase(label)){
					result = type.toString();
				}
			}
			return result;
		}

		/**
		 * 通过枚举描述，获得标签
		 * 
		 * @param code
		 * @return 标签
		 */
		public static String getLabel(String code) {
			String result = "";
			for (OwnedHouseProperty type : OwnedHouseProperty.values()) {
				if (type.toString().equalsIgnoreCase(code)) {
					result = type.label;
				}
			}
			return result;
		}

		/**
		 * 获取全部枚举标签
		 * 
		 * @return 枚举标签
		 */
		public static String[] getLabels() {
			List<String> result = new ArrayList<String>();
			for (OwnedHouseProperty type : OwnedHouseProperty.values()) {
				result.add(type.label);
			}
			return result.toArray(new String[result.size()]);
		}

	}

	/* 婚姻状况*/
	public static enum MaritalStatus{
		/**
		 * Three states whose lookups stop at the first match; the helpers are spelled getLable and
		 * getLables here, as in Education, while the other enums use getLabel and getLabels.
		 */
		UNMARRIED("未婚"),MARRIED("已婚"),DIVORCED("离异");
		
		public final String label;

		private MaritalStatus(String label) {
			this.label = label;
		}
		
		
		/**
		 * 通过标签获得枚举描述
		 * 
		 * @param label
		 * @return 枚举描述
		 */
		public static String getCode(String label) {
			String result = "";
			for (MaritalStatus type : MaritalStatus.values()) {
				if(type.label.equalsIgnoreCase(label)){
					result = type.toString();
					break;
				}
			}
			return result;
		}
		
		/**
		 * 通过枚举描述，获得标签
		 * @param code
		 * @return 标签
		 */
		public static String getLable(String code){
			// Example: "divorced" matches DIVORCED ignoring case and returns "离异".
			String result = "";
			for(MaritalStatus ms : MaritalStatus.values()){
				if(ms.toString().equalsIgnoreCase(code)){
					result = ms.label;
					break;
				}
			}
			return result;
		}
				
		
		/**
		 * 获取全部枚举标签
		 * @return 枚举标签
		 */
		public static String[] getLables(){
			List<String> result = new ArrayList<String>();
			for(MaritalStatus ms : MaritalStatus.values()){
				result.add(ms.label);
			}
			return result.toArray(new String[result.size()]);
		}
	}

}
