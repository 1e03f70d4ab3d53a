/*
 * Models a business user account with identity, contact, bank, company and referral data, plus the
 * authorization applications filed for it. Play validation annotations check the submitted form
 * values, with custom checks for mobile, fixed telephone and password. The BizmanIndustry enum
 * converts between industry codes and Chinese labels in both directions, and getMd5Password hashes
 * a raw password.
 */
package com.jalrinia.uranus.models.vo.bizman;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.validations.MobileCheck;
import com.jalrinia.uranus.models.validations.PasswordCheck;
import com.jalrinia.uranus.models.validations.TelphoneCheck;
import com.jalrinia.uranus.models.vo.BaseVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import play.data.validation.CheckWith;
import play.data.validation.Email;
import play.data.validation.MaxSize;
import play.data.validation.MinSize;
import play.data.validation.Required;
import play.libs.Codec;

public class BizmanVO extends BaseVO {

    public enum GENDER {
        MALE,
        FEMALE
    }

    public enum Status {
        NORMAL,
        INACTIVE,
        FORBIDDEN
    }

    public enum FINANCE_STATUS {
        NORMAL,
        NOT_ACTIVE,
        FROZEN,
        DESTORY
    }

    /**
     * Industry categories; each code has one Chinese label used on forms and lists.
     */
    public enum BizmanIndustry {

        REALTY("房地产"),
        USED_CAR("二手车"),
        INSURANCE("保险"),
        OTHER("其他");

        private final String label;

        BizmanIndustry(String label) {

            this.label = label;
        }


        public String getLabel() {
            return label;
        }

        /**
         * Exact, case-sensitive match on the constant name; "REALTY" gives its label, "realty" or
         * null gives an empty string.
         */
        public static String getLabel(String code) {
            for (BizmanIndustry p : values()) {
                if (p.toString().equals(code)) {
                    return p.getLabel();
                }
            }
            return "";
        }

        /**
         * Label-to-code lookup that ignores case and stops at the first match; an unknown or null
         * label returns an empty string.
         */
        public static String getCode (String label){
            String code = "";
            for (BizmanIndustry profession : values()) {
                if (profession.getLabel().equalsIgnoreCase(label)) {
                    code = profession.toString();
                    break;
                }
            }
            return code;
        }

        /**
         * Returns the four labels in declaration order, with index i matching values()[i].
         */
        public static String[] getLabels() {
            BizmanIndustry[] professions = BizmanIndustry.values();
            String[] strs = new String[professions.length];
            for (int i = 0; i < professions.length; i++) {
                strs[i] = professions[i].label;
            }
            return strs;
        }
    }

    public boolean deleted = false;

    public String partnerId;

    public String partnerName;

    @Required(message = "性别不能为空")
    public String gender;

    public String authorizeStatus;

    public String loginID;

    public String sn;

    public String province;

    public String city;

    public String district;

    @Required(message = "所属行业不能为空")
    @MaxSize(value = 50 , message = "所属行业不能超过50个字符")
    public String industry;

    /**
     * Starts as an empty list, so a newly built object never holds null here.
     */
    public List<BizmanAuthRecordVO> authRecords = new ArrayList<>();

    /**
     * Two referral links to other users; either may be null when no referrer is set.
     */
    public BizmanVO topReferrer;

    public BizmanVO referrer;

    public String store;

    @Required(message = "部门名称不能为空")
    @MaxSize(value = 50 , message = "部门名称不能大于50个字符")
    public String department;

    @Email
    @Required(message = "邮箱地址不能为空")
    public String email;

    /**
     * Besides being required, the value must pass MobileCheck, and fixedTel below must pass
     * TelphoneCheck.
     */
    @Required(message = "手机号码不能为空")
    @CheckWith(MobileCheck.class)
    public String mobile;

    @Required(message = "固定电话不能为空")
    @CheckWith(TelphoneCheck.class)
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

    /**
     * The length must fall between 8 and 20 characters inclusive, so a 7- or 21-character password
     * fails, and it must also pass PasswordCheck.
     */
    @CheckWith(PasswordCheck.class)
    @MaxSize(value = 20, message = "密码不能大于20个字符")
    @MinSize(value = 8, message = "密码不能小于8个字符")
    public String password;

    public String invitationCode;

    @Required(message = "真实姓名不能为空")
    public String name;

    public String status;

    @MaxSize(value = 200, message = "备注不能大于200个字符")
    public String remark;

    @JSONField( format = "yyyy-MM-dd HH:mm:ss" )
    public Date createTime;

    /**
     * Uses Play's Codec.hexMD5, which returns the MD5 digest of the text as 32 lowercase hex
     * characters.
     */
    public static String getMd5Password( String rawPassword ){
        return Codec.hexMD5( rawPassword );
    }


}
