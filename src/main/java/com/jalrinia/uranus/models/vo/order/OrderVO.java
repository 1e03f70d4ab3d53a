/*
 * Holds one loan order for binding, validation and JSON output: borrower detail (personal or
 * enterprise), partner, amounts, purpose, status, contact, rebate and distribution data, plus
 * lists of operation records and loans. Play validation annotations check required fields and
 * ranges, and @Valid extends those checks into the two detail objects. The nested enums map each
 * constant name to a display label and back, returning an empty string or null when nothing
 * matches. getOrderDetail uses userType to choose which detail object applies, and getIdCard reads
 * the ID number from that choice.
 */
package com.jalrinia.uranus.models.vo.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.validations.MobileCheck;
import com.jalrinia.uranus.models.vo.BaseVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import play.data.validation.CheckWith;
import play.data.validation.Max;
import play.data.validation.Min;
import play.data.validation.Required;
import play.data.validation.Valid;

public class OrderVO extends BaseVO{
    @Valid 
    public OrderDetailPersonalVO detailPersonal;
    @Valid
    public OrderDetailEnterpriseVO detailEnterPrise;
    /**
     * getOrderDetail matches this against OrderUserType names case-sensitively, so "PERSONAL"
     * selects detailPersonal but "personal" selects no detail at all.
     */
    @Required(message = "借款人类型不能为空")
    public String userType;
    @Required(message = "合作伙伴不能为空")
    public PartnerVO partner;
    public String sn;
    @Required(message = "贷款金额不能为空")
    @Min(value=1,message="贷款金额必须大于0")
    @Max(value=999999999,message="贷款金额必须在0-999999999(元)之间")
    public Double money;
    /**
     * 订单最终贷款金额
     */
    public double actualLoanAmount;
    public String fundPurpose;
    public Integer period;
    public String organizationIntention;
    public boolean borrowerKnown = false;
    /**
     * A Boolean wrapper, unlike borrowerKnown, so it has three states: true, false or null.
     */
    public Boolean hasLoan;
    /**
     * OrderStatus.equalsIgnoreCase lets a constant be compared with this raw string directly, e.g.
     * DONE against "done" is true.
     */
    public String status;
    public OrderStatisticsVO orderStatistics;
    public OrderProductVO orderProduct;
    public boolean deleted = false;
    /**
     * Both lists start empty rather than null, so records can be appended straight after
     * construction.
     */
    public List<OrderOperateRecordVO> operateRecords= new ArrayList<OrderOperateRecordVO>();
    public List<OrderLoanVO> loans = new ArrayList<OrderLoanVO>();
    /**
     * fastjson writes this date as text in the given pattern instead of as a numeric timestamp.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    public Date createTime;
    //CPA、CPS配置相关
    public String distributeType;
    public String distributeTarget;
    /**
     * Rebate amounts use BigDecimal so sums keep exact decimal values, unlike the double fields
     * above; all three stay null until set.
     */
    public BigDecimal predictRebate;
    public BigDecimal actualRebate;
    public BigDecimal referrerActualRebate;
    
    public OrderSpVO orderSp;
    
    @Required(message = "联系人手机不能为空")
    @CheckWith(MobileCheck.class)
    public String contactMobile;
    @Required(message = "联系人姓名不能为空")
    public String contactName;
    
    public String borrowerAndParterRelation;
    public String borrowerProfession;
    /**
     * 借款人与合作人的关系
     *
     */
    public enum BorrowerAndParterRelation {
        /**
         *   朋友
         */
        FRIEND("朋友"),
        /**
         *   本人
         */
        SELF("本人"),
        /**
         *   客户
         */
        CLIENTELE("客户");
        
        /**
         * Public and final, so callers can read the label directly; getText returns the same
         * value.
         */
        public final String lable;

        private BorrowerAndParterRelation(String lable) {
            this.lable = lable;
        }

        @Deprecated
        public String getText() {
            return this.lable;
        }
        
        /**
         * Reverse lookup: returns the name of the first constant whose label equals the argument
         * ignoring case, e.g. "客户" gives "CLIENTELE"; an unknown or null label gives an empty
         * string, because equalsIgnoreCase(null) is false.
         */
        public static String getCode(String lable){
            String result = "";
            for (BorrowerAndParterRelation fund : BorrowerAndParterRelation.values()) {
                if(fund.lable.equalsIgnoreCase(lable)){
                    result = fund.toString();
                    break;
                }
            }
            return result;
        }
        
        /**
         * Matches constant names ignoring case, so "self" gives "本人"; no match, including null,
         * gives an empty string.
         */
        public static String getLable(String code){
            String result = "";
            for (BorrowerAndParterRelation fund : BorrowerAndParterRelation.values()) {
                if(fund.toString().equalsIgnoreCase(code)){
                    result = fund.lable;
                    break;
                }
            }
            return result;
        }
        
        /**
         * Returns the three labels in declaration order, in a new array built on each call.
         */
        public static String[] getLables(){
            List<String> result = new ArrayList<String>();
            for (BorrowerAndParterRelation fund : BorrowerAndParterRelation.values()) {
                result.add(fund.lable);
            }
            return result.toArray(new String[result.size()]);
        }
    }

    /**
     * 资金用途
     *
     */
    public enum OrderFundPurpose {
        /**
         *   买房
         */
        BUY_HOUSE("买房"),
        /**
         *   买车
         */
        BUY_CAR("买车"),
        /**
         *   赎楼
         */
        FORECLOSURE_FLOOR("赎楼"),
        /**
         *   美容
         */
        BEAUTY("美容"),
        /**
         *   教育
         */
        EDUCATION("教育"),
        /**
         *   旅行
         */
        TOUR("旅行"),
        /**
         *   消费
         */
        EXPENSE("消费"),
        /**
         *   装修
         */
        DECORATION("装修"),
        /**
         *   其他
         */
        OTHER("其他");
        
        private OrderFundPurpose(String label) {
            this.label = label;
        }

        private String label;

        public String getLabel() {
            return label;
        }

        /**
         * Exact, case-sensitive label match returning the constant itself; unlike the string
         * lookups it returns null rather than an empty string when nothing matches, so callers
         * must check for null.
         */
        public static OrderFundPurpose parseByLabel(String label) {
            OrderFundPurpose purpose = null;
            for (OrderFundPurpose fp : values()) {
                if (fp.getLabel().equals(label)) {
                    purpose = fp;
                    break;
                }
            }
            return purpose;
        }
        
        /**
         * Static overload of the instance getLabel: takes a constant name, matched ignoring case,
         * e.g. "buy_car" gives "买车", and returns an empty string when nothing matches.
         */
        public static String getLabel(String code){
            String label = "";
            for (OrderFundPurpose fp : values()) {
                if(fp.toString().equalsIgnoreCase(code)){
                    label = fp.getLabel();
                    break;
                }
            }
            return label;
        }
        
        /**
         * Sizes a new array to the constant count, so it returns all nine labels in declaration
         * order.
         */
        public static String[] getLables(){
            OrderFundPurpose[] fps = OrderFundPurpose.values();
            String[] values = new String[fps.length];
            for(int i = 0;i<fps.length;i++){
                values[i] = fps[i].getLabel();
            }
            return values;
        }
    }

    /**
     * 订单状态
     *
     */
    public enum OrderStatus {
        /**
         *   订单初审中
         */
        IN_FIRST_TRIAL("订单初审中"),
        /**
         *   初审不通过
         */
        FIRST_TRIAL_ERROR("初审不通过"),
        /**
         *   机构复核中
         */
        IN_INSTITUTIONAL_REVIEW("机构复核中"),
        /**
         *   复核不通过
         */
        INSTITUTIONAL_REVIEW_ERROR("复核不通过"),
        /**
         *   订单已完成
         */
        DONE("订单已完成"),
        /**
         *   重复
         */
        REPEAT("重复"),
        /**
         *   取消
         */
        CANCEL("取消");

        private OrderStatus(String lable){
            this.lable = lable;
        }

        private final String lable;

        /**
         * Matches the exact constant name, case-sensitively, unlike getLable, which ignores case;
         * "DONE" gives "订单已完成" while "done" gives an empty string.
         */
        @Deprecated
        public static String getTextByName(String name) {
            OrderStatus status = null;
            for (OrderStatus s : values()) {
                if (s.name().equals(name)) {
                    status = s;
                    break;
                }
            }
            return status != null ? status.getText() : "";
        }
        
        @Deprecated
        public String getText() {
            return this.lable;
        }

        /**
         * An overload, not an override of equals: it compares this constant's name with a raw
         * status string ignoring case, so a null argument gives false.
         */
        public boolean equalsIgnoreCase(String status) {
            return this.name().equalsIgnoreCase(status);
        }
        
        /**
         * Label to name, ignoring case and taking the first match; an empty string means no
         * constant has that label.
         */
        public static String getCode(String lable){
            String result = "";
            for (OrderStatus fund : OrderStatus.values()) {
                if(fund.lable.equalsIgnoreCase(lable)){
                    result = fund.toString();
                    break;
                }
            }
            return result;
        }
        
        /**
         * Name to label, ignoring case, e.g. "cancel" gives "取消"; an empty string means no match.
         */
        public static String getLable(String code){
            String result = "";
            for (OrderStatus fund : OrderStatus.values()) {
                if(fund.toString().equalsIgnoreCase(code)){
                    result = fund.lable;
                    break;
                }
            }
            return result;
        }
        
        public static String[] getLables(){
            List<String> result = new ArrayList<String>();
            for (OrderStatus fund : OrderStatus.values()) {
                result.add(fund.lable);
            }
            return result.toArray(new String[result.size()]);
        }
    }
    
    /**
     * 订单用户类型
     *
     */
    public enum OrderUserType {
        /**
         *   个人
         */
        PERSONAL("个人"),
        /**
         *   企业
         */
        ENTERPRISE("企业");
        
        private OrderUserType(String lable){
            this.lable = lable;
        }

        public final String lable;

        /**
         * Case-sensitive name match returning null on no match; getOrderDetail depends on that
         * null to leave the detail unset.
         */
        public static OrderUserType parse(String userType) {
            OrderUserType result = null;
            for (OrderUserType type : OrderUserType.values()) {
                if (type.name().equals(userType)) {
                    result = type;
                    break;
                }
            }
            return result;
        }
        
        /**
         * Label to name ignoring case, e.g. "企业" gives "ENTERPRISE"; an empty string when nothing
         * matches.
         */
        public static String getCode(String lable){
            String result = "";
            for (OrderUserType fund : OrderUserType.values()) {
                if(fund.lable.equalsIgnoreCase(lable)){
                    result = fund.toString();
                    break;
                }
            }
            return result;
        }
        
        public static String getLable(String code){
            String result = "";
            for (OrderUserType fund : OrderUserType.values()) {
                if(fund.toString().equalsIgnoreCase(code)){
                    result = fund.lable;
                    break;
                }
            }
            return result;
        }
        
        public static String[] getLables(){
            List<String> result = new ArrayList<String>();
            for (OrderUserType fund : OrderUserType.values()) {
                result.add(fund.lable);
            }
            return result.toArray(new String[result.size()]);
        }
    }

    /**
     * Each OrderDistributeTarget constant carries one of these two types.
     */
    public enum OrderDistributeType{
        /**
         *   渠道(CPA/CPL)
         */
        CPL_CPA("渠道(CPA/CPL)"),
        /**
         *   融信(CPS)
         */
        CPS("融信(CPS)");
        
        private OrderDistributeType(String label){
            this.label = label;
        }
        
        private String label;

        public String getLabel() {
            return label;
        }
    }
    
    /**
     * Each target fixes its type in the constructor: the first two constants report CPS and the
     * last three report CPL_CPA.
     */
    public enum OrderDistributeTarget{
        /**
         *   帮贷宝
         */
        BANG_DAI_BAO("帮贷宝",OrderDistributeType.CPS),
        /**
         *   融信
         */
        RONGXIN("融信",OrderDistributeType.CPS),
        /**
         *   好贷
         */
        HAO_DAI("好贷",OrderDistributeType.CPL_CPA),
        /**
         *   99贷
         */
        JIUJIU_DAI("99贷",OrderDistributeType.CPL_CPA),
        /**
         *   玖富
         */
        JIUFU_DAI("玖富",OrderDistributeType.CPL_CPA);
        
        private OrderDistributeTarget(String label,OrderDistributeType distributeType){
            this.label = label;
            this.distributeType=distributeType;
        }
        
        private String label;
        private OrderDistributeType distributeType;
        
        public String getLabel() {
            return label;
        }

        public OrderDistributeType getDistributeType() {
            return distributeType;
        }
    }

    /**
     * Maps userType onto one detail object: "PERSONAL" returns detailPersonal and "ENTERPRISE"
     * returns detailEnterPrise, either of which may itself be null. A null, differently cased or
     * unknown userType gives null. The switch needs no default because parse returns only these
     * two constants or null, and null is filtered out first.
     */
    public OrderDetail getOrderDetail(){
        OrderDetail detail = null;
        OrderUserType userType = OrderUserType.parse(this.userType);
        if (userType != null) {
            switch(userType) {
                case PERSONAL:
                    detail = this.detailPersonal;
                    break;
                case ENTERPRISE:
                    detail = this.detailEnterPrise;
                    break;
            }
        }
        return detail;
    }
    /**
     * Excluded from fastjson output. Picks the branch by the runtime class of getOrderDetail's
     * result, then reads legalPersonIdCard for an enterprise detail and idCard for a personal one.
     * A missing detail or missing number yields an empty string, never null.
     */
    @JSONField(serialize = false)
    public String getIdCard(){
        OrderDetail detail = getOrderDetail();
        String idCard = null;
        if(detail!=null){
            if(detail instanceof OrderDetailEnterpriseVO){
                idCard = detailEnterPrise.legalPersonIdCard;
            }else if(detail instanceof OrderDetailPersonalVO){
                idCard = detailPersonal.idCard;
            }
        }
        if(idCard==null){
            idCard = "";
        }
        return idCard;
    }
}
