/*
 * Holds one real-name authorization application for a business user, with its contact, region,
 * bank and company details, and a link back to the applicant through bizman. Play validation
 * annotations on the fields give the Chinese messages reported when a required value is missing or
 * a length limit is exceeded. The nested STATUS enum maps a stored status name to its display text
 * and display colour.
 */
package com.jalrinia.uranus.models.vo.bizman;

import com.jalrinia.uranus.models.vo.BaseVO;

import java.util.Date;

import play.data.validation.MaxSize;
import play.data.validation.Required;

public class BizmanAuthRecordVO extends BaseVO {

    public boolean deleted = false;

    public enum GENDER {
        MALE,
        FEMALE
    }

    /**
     * Stages of an authorization application; each constant carries the Chinese text shown for it,
     * which getText and getTextByName return.
     */
    public enum STATUS{
        NOT_AUTHORIZED("未实名"),
        PENDDING_APPROVE("申请中"),
        REFUSED("申请拒绝"),
        APPROVED("申请通过");
        private String text;

        STATUS(String t){
            text = t;
        }

        public String getText(){
            return text;
        }

        /**
         * Matches n against constant names ignoring case, so "refused" gives REFUSED's text; an
         * unknown name or null finds no match and returns an empty string instead of failing.
         */
        public static String getTextByName(String n){
            for(STATUS status: STATUS.values()){
                if( status.toString().equalsIgnoreCase(n)){
                    return status.text;
                }
            }
            return "";
        }

        /**
         * n must not be null because it is dereferenced; "approved" in any case gives "#333333",
         * every other name gives "#F00".
         */
        public static String getColorByName(String n){
            return n.equalsIgnoreCase(APPROVED.toString())? "#333333":"#F00";
        }

    }

    public Long partnerId;

    public String partnerName;

    public String gender;

    public String name;

    public String sn;

    public BizmanVO bizman;

    /**
     * Play's Required check fails on a null or empty value and reports this message; province,
     * city, email, mobile, companyName and industry are all required here.
     */
    @Required(message = "省份不能为空")
    public String province;

    @Required(message = "地市不能为空")
    public String city;

    public String district;

    public String store;

    public String department;

    @Required(message = "邮箱不能为空")
    public String email;

    @Required(message = "手机号码不能为空")
    public String mobile;

    public String fixedTel;

    public String qq;

    public String idCard;

    @MaxSize(value = 50, message = "开户银行不能超过50个字符")
    public String bankName;

    public String bankAccountType;

    @MaxSize(value = 200, message = "开户行地址不能超过200个字符")
    public String bankAddress;

    @MaxSize(value = 50, message = "开户账号不能超过50个字符")
    public String bankAccountName;

    @MaxSize(value = 50, message = "开户姓名不能超过50个字符")
    public String bankRealName;

    @Required(message = "所属公司不能为空")
    @MaxSize(value = 50, message = "所属公司不能超过50个字符")
    public String companyName;

    @Required(message = "所属行业不能为空")
    @MaxSize(value = 50, message = "所属行业不能超过50个字符")
    public String industry;

    public String status;

    public String invitationCode;

    /**
     * No message is given here, so a remark over 512 characters is reported with Play's default
     * MaxSize message.
     */
    @MaxSize(512)
    public String remark;

    public Date createTime;

    public String topRecommendedMobile;


}
