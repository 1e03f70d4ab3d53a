/*
 * Records one authorization request for a partner and its outcome: a copy of the partner's address
 * and contact fields, the reason given, the reviewer's comment and operator, and a required
 * status. The field checks mirror PartnerVO's, except that the address limit here is 100
 * characters against 200 there.
 */
package com.jalrinia.uranus.models.vo.partner;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.validations.AddressInputCheck;
import com.jalrinia.uranus.models.validations.MobileCheck;
import com.jalrinia.uranus.models.validations.PartnerNameCheck;
import com.jalrinia.uranus.models.validations.TelphoneCheck;
import com.jalrinia.uranus.models.vo.BaseVO;
import com.jalrinia.uranus.models.vo.basic.UserVO;

import java.util.Date;

import play.data.validation.CheckWith;
import play.data.validation.Email;
import play.data.validation.MaxSize;
import play.data.validation.Required;

public class PartnerAuthRecordVO  extends BaseVO{

    /**
     * Uses the same names as PartnerVO.AUTHORIZE_STATUS, minus NOT_AUTHORIZED; status below is a
     * plain required string, so nothing here ties it to these values.
     */
    public enum STATUS {
        /**
         * 待审批
         */
        PENDDING_APPROVE,
        /**
         * 已审批
         */
        APPROVED,
        /**
         * 已拒绝
         */
        REFUSED
    }
    public PartnerVO partner;

    public String province;

    public String city;
    
    public String district;
    
    @CheckWith(AddressInputCheck.class)
    @MaxSize(message="详细地址不能大于100个字符",value=100)
    public String address;

    public String businessArea;

    public String store;

    @CheckWith(PartnerNameCheck.class)
    @MaxSize(message="公司/企业名称不能超过20个字符",value=20)
    public String companyName;

    @CheckWith(TelphoneCheck.class)
    public String companyTel;

    @Required(message = "联系人/商户名称不能为空")
    @CheckWith(PartnerNameCheck.class)
    @MaxSize(message="联系人姓名不能超过20个字符",value=20)
    public String contacterName;

    public String contacterIdCard;

    @CheckWith(MobileCheck.class)
    public String contacterTel;
    
    @MaxSize(message="QQ不能超过50个字符",value=50)
    public String contacterQQ;

    @Email(message = "邮箱格式不正确")
    public String contacterEmail;

    public String profession;

    /**
     * applyReason allows 200 characters, while comment allows only 100.
     */
    @MaxSize(message="审核内容不能大于200个字符",value=200)
    public String applyReason;

    @MaxSize(message="审批内容不能大于100个字符",value=100)
    public String comment;
    
    public String sn;
    
    /**
     * The UserVO stored with the record; no validation annotation applies to it.
     */
    public UserVO operator;
    
    @Required
    public String status;

    public boolean deleted = false;
    
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    public Date createTime;
    
}
