/*
 * One loan placed under an order, with the lender organization, amount, period, rate, repayment,
 * rebates, product and operation log. Play validation annotations limit the organization name,
 * amount and rate when the object is validated. status holds a Status constant name, which
 * Status.getLable turns into a display label.
 */
package com.jalrinia.uranus.models.vo.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import play.data.validation.Max;
import play.data.validation.Min;
import play.data.validation.Required;

/** 
* 订单借款VO
*/
public class OrderLoanVO extends BaseVO {
	
	public String sn;
	
	//订单
	public OrderVO order;
	
	//机构类型
	public String organizationType;
	
	//机构名称
	@Required(message="机构名称不能为空")
	public String organizationName;
	
	//第三方推荐进度表 id
	public String thirdPartyId;
	
	//第三方类型
	public String thirdPartyType;
	
	//状态 有枚举类型
	public String status;
	
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date updateTime;
	
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	public Date createTime;
	
	//放款额度
	@Required(message="放款额度不能为空")
	@Min(value=1,message="放款额度必须大于0")
	@Max(value=999999999,message="放款额度必须在0-999999999(元)之间")
	public Double money;
	
	
	//放款周期
	public Double loanPeriods;
	
	//放款利率
	@Required(message="放款利率不能为空")
	@Min(value=0.0001,message="放款利率必须大于0")
	@Max(value=1,message="放款利率不能大于100")
	public Double loanRate;
	// 还款金额
	public Double eachPay;
	
	//放款产品
	public OrderLoanProductVO orderLoanProduct;
	
	//操作日志
	public List<OrderLoanOperateRecordVO> operateRecords = new ArrayList<>();
	
	public BigDecimal actualRebate;
	
	//放款返利来源
	public String rebateSource;
	
	public BigDecimal refferActualRebate;
	
	//推荐人放款返利来源
	public String referrerRebateSource;
	
	
	/**
	* 还款方式
	*/
	public enum RepaymentOptions{
		
		/**
		* 等额本息
		*/
		AVERAGE_CAPITAL_PLUS_INTEREST("等额本息"),
		
		/**
		* 等额本金
		*/
		AVERAGE_CAPITAL("等额本金");

		
		/**
		 * Private and reached only through getLabel, unlike the public labels in the detail enums.
		 */
		private String label;

		RepaymentOptions(String label) {
			this.label = label;
		}

		/**
		 * @return the label
		 */
		public String getLabel() {
			return label;
		}
		
	}
	
	//状态
	public enum Status{
		BIZ_IN_ACCEPTANCE("业务受理中"), BIZ_ACCEPTANCE_ERROR("拒绝受理"),RECORD_ORDER_SUCCESS("录单成功"),
		LOAN_ERROR("拒绝放款"),LOAN_SUCCESS("成功放款");
		
		private String label;
		
		Status(String label) {
			this.label = label;
		}	
		
		/**
		 * @return the label
		 */
		public String getLabel() {
			return label;
		}
		
		/**
		 * 通过枚举描述，获得标签
		 * @param code
		 * @return 标签
		 */
		public static String getLable(String code){
			// Unlike the lookups in OrderDetailPersonalVO this uses equals, so case matters:
			// "LOAN_SUCCESS" gives "成功放款", while "loan_success" or null gives "".
			String l = "";
			for(Status ct : Status.values()){
				if(ct.toString().equals(code)){
					l = ct.getLabel();
					break;
				}
			}
			return l;
		}
	}
}
