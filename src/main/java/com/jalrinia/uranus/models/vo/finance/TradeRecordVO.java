/*
 * Describes one movement on a partner's balance: type, status, amount, remaining available
 * balance, optional linked order, description and source. The nested enums supply codes and
 * labels: TYPE maps constant names to two-digit codes, TradeRecordSource maps names to display
 * labels, and STATUS lists the progress states. getJSONFilter limits what fastjson writes out for
 * this record and its nested partner.
 */
package com.jalrinia.uranus.models.vo.finance;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.jalrinia.uranus.models.vo.BaseVO;
import com.jalrinia.uranus.models.vo.order.OrderVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;

import java.math.BigDecimal;
import java.util.Date;

import play.data.validation.Required;

public class TradeRecordVO extends BaseVO {

	public String sn;
	@Required(message = "交易类型不能为空")
	public String type;
	@Required(message = "交易状态不能为空")
	public String status;
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date createTime;
	@Required(message = "可用余额不能为空")
	public BigDecimal remaining;
	@Required(message = "交易额度不能为空")
	public BigDecimal volumn;
	public PartnerVO partner;
	public OrderVO order;
	public String description;
	public String source;

	public TradeRecordVO() {

	}

	public TradeRecordVO(PartnerVO partner) {
		this.partner = partner;
	}

	/**
	 * Unbound filter, so names like loginID and partnerType also apply inside the nested partner;
	 * order, description and source are left out of the output.
	 */
	public static SimplePropertyPreFilter getJSONFilter() {
		SimplePropertyPreFilter filter = new SimplePropertyPreFilter("id",
				"sn", "type", "status", "createTime", "remaining", "volumn",
				"partner", "loginID", "bizType", "partnerType");
		return filter;
	}

	/**
	 * Each constant carries a two-digit code; INCOME is "00" and EXPEND "01", so declaration order
	 * does not follow code order.
	 */
	public enum TYPE {
		EXPEND("01"), 
		INCOME("00"),
		FROZEN("02"),
		UN_FROZEN("03"),;

		private String sn;

		TYPE(String sn) {
			this.sn = sn;
		}

		/**
		 * Exact-case name match; getSn("FROZEN") returns "02", and an unknown or null name returns
		 * an empty string.
		 */
		public static String getSn(String name) {
			for (TYPE type : TYPE.values()) {
				if (type.name().equals(name)) {
					return type.sn;
				}
			}
			return "";
		}
	}

	public enum STATUS {
		ON_GOING, DONE, FAIL;
	}
	
	public enum TradeRecordSource{
		//订单返佣
		POLICY_MODEL_REWARD_BY_RATE("订单返佣"),
		//现金返佣
		POLICY_MODEL_REWARD_BY_CASH("现金返佣"),
		//推广返佣
		POLICY_MODEL_SPREAD("推广返佣"),
		//新手红包
		POLICY_MODEL_NOVICE("新手红包"),
		//提交订单数
		POLICY_MODEL_ORDER_SUBMIT_NUM("订单提交次数"),
		//MCC
		POLICY_MODEL_MCC("MCC"),
		//产品返佣
		PRODUCT("产品返佣"),
		//人工返佣
		ORDER_MANUAL_REBATE("订单人工返佣"),
		//代收手续费返佣
		ORDER_POUDAGE_REBATE("订单代收手续费返佣"),
		//渠道返佣--按点击或注册返佣
		CPL_CPA_REBATE("渠道返佣"),
		//注册返佣
		REBATE_MODEL_PARTNER_REGISTER("注册返佣"),
		//上线注册返佣
		REBATE_MODEL_PARTNER_REGISTER_REFFER("注册上线返佣"),

		REBATE_MODEL_ORDER_SUBMIT("提单返佣"),
		//提单上线返佣
		REBATE_MODEL_ORDER_SUBMIT_REFFER("提单上线返佣"),

		REBATE_MODEL_ORDER_DONE("成单返佣"),
		//成单上线返佣
		REBATE_MODEL_ORDER_DONE_REFFER("成单上线返佣"),

		EXPEND("取现");
		
		private String label;

		TradeRecordSource(String label){
			this.label = label;
		}
		
		public String getLabel(){
			return this.label;
		}
		
		/**
		 * Compares the constant name ignoring case, so "expend" finds EXPEND and returns "取现";
		 * unlike the other lookups in this file it returns null, not an empty string, when nothing
		 * matches.
		 */
		public static String getLabel(String name){
			for(TradeRecordSource source : TradeRecordSource.values()){
				if(source.toString().equalsIgnoreCase(name)){
					return source.getLabel();
				}
			}
			return null;
		}
		
	}
	
}
