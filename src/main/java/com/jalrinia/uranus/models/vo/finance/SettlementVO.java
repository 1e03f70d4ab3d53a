/*
 * Models a settlement with its serial number, amount, audit status, owning partner and attached
 * operation records. The two static methods build fastjson property filters that whitelist which
 * fields get serialized, one for query lists and a wider one for detail views. STATUS pairs each
 * audit stage with a display label, and STATUS.getLabel maps a constant name to that label.
 */
package com.jalrinia.uranus.models.vo.finance;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.jalrinia.uranus.models.vo.BaseVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import play.data.validation.Required;

public class SettlementVO extends BaseVO {
	public String sn;
	@Required(message = "结算状态不能为空")
	public String status;
	@Required(message = "结算金额不能为空")
	public BigDecimal volumn;
	public PartnerVO partner;
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date createTime;
	/**
	 * Starts as an empty list so records can be added without a null check.
	 */
	public List<SettlementOperateRecordVO> operateRecords = new ArrayList<SettlementOperateRecordVO>();

	public SettlementVO() {

	}

	public SettlementVO(PartnerVO partner) {
		this.partner = partner;
	}

	/**
	 * The filter is not bound to a class, so each name applies at every nesting level; names
	 * SettlementVO lacks, such as loginID, let matching fields of the nested partner through.
	 */
	public static SimplePropertyPreFilter getQueryJSONFilter(){
		SimplePropertyPreFilter filter = new SimplePropertyPreFilter("id", "sn", "loginID", "partnerName","partnerType","bizType",
				"createTime", "volumn", "status","partner");
		return filter;
	}
	
	/**
	 * Wider whitelist that also passes bank, deposit and record fields such as content, user and
	 * username.
	 */
	public static SimplePropertyPreFilter getJSONFilter() {
		SimplePropertyPreFilter filter = new SimplePropertyPreFilter("id",
				"sn", "volumn", "status", "partner", "bizType",
				"loginID", "partnerName", "partnerType", "mobile",
				"contactName", "contactTel", "depositBank",
				"bankAccoutnName", "bankAccountNo", "bankAccountType",
				"accountStatus", "financeStatus", "deposit","frozenDeposit",
				"createTime","content","user","username");
		return filter;
	}

	public enum STATUS {
		OPERATION_AUDIT("运营审核中"), OPERATION_AUDIT_FAILURE("运营审核失败"),
		BIZ_AUDIT("业务审核中"), BIZ_AUDIT_FAILURE("业务审核失败"), ACCOUNTANT_AUDIT(
				"会计审核中"), ACCOUNTANT_AUDIT_FAILURE("会计审核失败"), CASHIER_AUDIT(
						"出纳审核中"), CASHIER_AUDIT_FAILURE("出纳审核失败"), TRANSFER_FAILURE(
								"转账失败"), DONE("结算完成");

		private String label;

		STATUS(String lable) {
			this.label = lable;
		}

		/**
		 * Linear scan by exact, case-sensitive name; "DONE" yields "结算完成", while null or an
		 * unknown name yields an empty string instead of an exception.
		 */
		public static String getLabel(String name) {
			for (SettlementVO.STATUS t : SettlementVO.STATUS.values()) {
				if (t.name().equals(name)) {
					return t.label;
				}
			}
			return "";
		}
	}
	
}
