/*
 * Carries a telesales form's order fields, keyed by the required order id, with Play checks on
 * string sizes and upper numeric bounds.
 */
package com.jalrinia.uranus.models.vo.order.telesale;

import com.jalrinia.uranus.models.validations.IdCardCheck;

import play.data.validation.CheckWith;
import play.data.validation.Max;
import play.data.validation.MaxSize;
import play.data.validation.Required;

public class TeleSalesVO {
    @Required(message = "订单ID不能为空")
    public String id;
    
    @MaxSize(message="借款人姓名不能大于20个字符",value=20)
    public String contactName;
    
    @CheckWith(IdCardCheck.class)
    public String idCard;
    
    /**
     * The limit is 99999999, a tenth of OrderVO's money maximum of 999999999.
     */
    @Max(message="贷款总金额不能大于99999999",value=99999999)
    public Double money;
    /**
     * 资金用途
     */
    public String fundPurpose;
    
    /**
     * 婚姻状况
     */
    public String maritalStatus;
    
    public String salaryForm;
    
    public String salaryScope;
    
    /**
     * 信用记录
     */
    public String creditRecord;
    
    /**
     * 公积金
     */
    public String accumulationFund;
    
    /**
     * Boolean wrappers here and below allow null as well as true and false.
     */
    public Boolean hasSuccessfulLoanRecord;
    
    public Boolean hasCreditCard;
    
    public String ownedHouseProperty;
    
    /**
     * A period of 36 passes validation and 37 fails.
     */
    @Max(message="贷款期限不能大于36",value=36)
    public Integer period;
    
    @MaxSize(message="备注不能大于100个字符",value=100)
    public String remark;
    
    public String city;
    
    public Boolean loanIntention;
}
