/*
 * Holds one partner account: type, address and contact data, login and trade passwords,
 * authorization, finance and account states, deposit and bank details, credit level, referrer and
 * authorization history. Play annotations validate formats and sizes, and fastjson formats
 * createTime. The nested enums supply state names and their labels. authRecords and
 * partnerStatistics start as empty objects rather than null, and getMd5Password turns a plain
 * password into its hex MD5 form.
 */
package com.jalrinia.uranus.models.vo.partner;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.validations.AddressInputCheck;
import com.jalrinia.uranus.models.validations.BankAccountCheck;
import com.jalrinia.uranus.models.validations.MobileCheck;
import com.jalrinia.uranus.models.validations.PartnerNameCheck;
import com.jalrinia.uranus.models.validations.PasswordCheck;
import com.jalrinia.uranus.models.validations.TelphoneCheck;
import com.jalrinia.uranus.models.validations.TradePasswordCheck;
import com.jalrinia.uranus.models.vo.BaseVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import play.data.validation.CheckWith;
import play.data.validation.Email;
import play.data.validation.MaxSize;
import play.data.validation.MinSize;
import play.data.validation.Required;
import play.libs.Codec;

public class PartnerVO extends  BaseVO {

    @Required(message = "合作伙伴的性质类型不能为空")
    public String partnerType;

    public String province;

    public String city;
    
    public String district;
    
    @CheckWith(AddressInputCheck.class)
    @MaxSize(message="详细地址不能大于200个字符",value=200)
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

    public String invitationCode;

    /**
     * Validation accepts 6 to 10 characters here, while tradePassword below accepts 6 to 20.
     */
    @CheckWith(PasswordCheck.class)
    @MaxSize(message="账户密码不能大于10个字符",value=10)
    @MinSize(message="账户密码不能小于6个字符",value=6)
    public String password;
    
    @CheckWith(TradePasswordCheck.class)
    @MaxSize(message="交易密码不能大于20个字符",value=20)
    @MinSize(message="交易密码不能小于6个字符",value=6)
    public String tradePassword;
    
    public String authorizeStatus;
    
    public String financeStatus;
    
    public String accountStatus;
    
    /**
     * Balances use BigDecimal for exact decimal amounts; both stay null until set.
     */
    public BigDecimal deposit;
    public BigDecimal frozenDeposit;
    
    public String bankAccountType;
    
    @MaxSize(message="开户行地址不能大于100个字符",value=100)
    public String bankAccountAddress;
    
    public String bankAccountName;
    
    @MaxSize(message="开户银行不能大于50个字符",value=50)
    public String depositBank;
    
    @CheckWith(BankAccountCheck.class)
    public String bankAccountNo;

    public PartnerCreditVO partnerCredit;

    public String sn;

    public String loginID;
    
    public int orderSubmitNum;

    /**
     * Defaults to false; deleted at the end is a Boolean that also defaults to false but can be
     * set to null.
     */
    public boolean autoWithdraw = false;

    /**
     * Each constant carries a display text; the lookups below take a constant name, not that text.
     */
    public enum AUTHORIZE_STATUS { 
        /**
         * 未实名
         */
        NOT_AUTHORIZED ("未实名"),
        /**
         * 申请中
         */
        PENDDING_APPROVE("申请中"),
        /**
         * 申请拒绝
         */
        REFUSED("申请拒绝"),
        /**
         * 申请通过
         */
        APPROVED("申请通过");
        
        private AUTHORIZE_STATUS(String text){
            this.text = text;
        }
        private String text;
        public String getText(){
            return this.text;
        }
        /**
         * 根据名称获取对应的中文值
         * @param name
         * @return
         */
        public static String getTextByName(String name){
            // Matches names ignoring case, e.g. "approved" gives "申请通过"; no match, including null,
            // gives an empty string.
            for(AUTHORIZE_STATUS type : values()){
                if(type.toString().equalsIgnoreCase(name)){
                    return type.text;
                }
            }
            return "";
        }
        
        /**
         * 根据名称获取对应的颜色值
         * @param name
         * @return
         */
        public static String getColorByName(String name){
            // name must not be null, because equalsIgnoreCase is called on it. APPROVED in any
            // letter case gives "#333333"; every other string, including unknown names, gives
            // "#F00".
            return !name.equalsIgnoreCase(APPROVED.toString())?"#F00":"#333333";
        }
    }
    
    /**
     * Plain enums without labels; unlike AUTHORIZE_STATUS they offer no text lookup.
     */
    public enum FINANCE_STATUS{
        /**
         * 正常
         */
        NORMAL,
        //未激活
        NOT_ACTIVE,
        /**
         * 冻结
         */
        FROZEN,
        /**
         * 注销
         */
        DESTORY
    }
    public enum ACCOUNT_STATUS{
        /**
         * 正常
         */
        NORMAL,
        /**
         * 被锁定
         */
        BLOCKED
    }
    public enum BANK_TYPE{
        /**
         * 公户
         */
        PUBLIC_ACCOUNT,
        /**
         * 私户
         */
        PRIVATE_ACCOUNT
    }
    /**
     * getLabel(String) matches constant names case-sensitively, while getCode matches labels
     * ignoring case.
     */
    public enum PartnerProfession {
        /**
         * 房地产
         */
        REALTY("房地产"), 
        /**
         * 二手车
         */
        USED_CAR("二手车"), 
        /**
         * 保险
         */
        INSURANCE("保险"), 
        /**
         * 其他
         */
        OTHER("其他");
        
        private PartnerProfession(String label) {
            this.label = label;
        }

        private final String label;

        public String getLabel() {
            return label;
        }
        
        /**
         * Exact name match: "REALTY" gives "房地产" but "realty" gives an empty string.
         */
        public static String getLabel(String code) {
            for (PartnerProfession p : values()) {
                if (p.toString().equals(code)) {
                    return p.getLabel();
                }
            }
            return "";
        }
        /**
         * Label to name, ignoring case; an empty string when no constant matches.
         */
        public static String getCode(String label){
            String code = "";
            for (PartnerProfession profession : PartnerProfession.values()) {
                if(profession.getLabel().equalsIgnoreCase(label)){
                    code = profession.toString();
                    break;
                }
            }
            return code;
        }
        /**
         * Returns the four labels in declaration order, in a new array on each call.
         */
        public static String[] getLabels(){
            PartnerProfession[] professions = PartnerProfession.values();
            String[] strs = new String[professions.length];
            for (int i = 0; i < professions.length; i++) {
                strs[i] = professions[i].label;
            }
            return strs;
        }
    }

    /**
     * Each type pairs a one-character code with a label; both lookups take the constant name and
     * match it exactly.
     */
    public enum PARTNER_TYPE {
        /**
         * 企业
         */
        COMPANY("0", "企业"),
        /**
         * 个人
         */
        PERSON("1", "个人");
        private final String sn;
        private final String label;

        private PARTNER_TYPE(String sn, String label) {
            this.sn = sn;
            this.label = label;
        }

        /**
         * "COMPANY" gives "0" and "PERSON" gives "1"; any other name, including a lower-case one,
         * gives an empty string.
         */
        public static String getSn(String name) {
            for (PARTNER_TYPE type : values()) {
                if (type.name().equals(name)) {
                    return type.sn;
                }
            }
            return "";
        }

        public static String getLabel(String name) {
            for (PARTNER_TYPE t : values()) {
                if (t.name().equals(name)) {
                    return t.label;
                }
            }
            return "";
        }
    }

    /**
     * Starts empty, so authorization records can be added without a null check.
     */
    public List<PartnerAuthRecordVO> authRecords = new ArrayList<PartnerAuthRecordVO>();

    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    public Date createTime;
    
    /**
     * Starts as a fresh statistics object with every count and rate at zero and its partner null,
     * so readers get zeros instead of a null reference.
     */
    public PartnerStatisticsVO partnerStatistics = new PartnerStatisticsVO();
    
    /**
     * 获取md5密码
     * 
     * @param password
     * @return
     */
    public static String getMd5Password(String password) {
        // Delegates to Play's Codec.hexMD5, which returns the MD5 digest of the string in
        // hexadecimal; the same input always gives the same result.
        return Codec.hexMD5(password);
    }

    /**
     * A nested PartnerVO, so each referrer also carries its own initialized authRecords and
     * partnerStatistics.
     */
    public PartnerVO referrer;
    
    /**
     * A Boolean wrapper: null, true or false.
     */
    public Boolean hasOrder;
    
    public Boolean deleted = false;
}
