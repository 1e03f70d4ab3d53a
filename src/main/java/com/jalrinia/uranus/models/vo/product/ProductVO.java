/*
 * Carries a product's listing, loan terms, rebate settings and owning organization for JSON
 * output, with a nested category and modifier. The nested enums map between constant names,
 * display labels and, for organization types, a numeric code string. Each lookup scans values() in
 * declaration order and stops at the first hit. Status and type fields here are plain strings, so
 * these lookups are how a stored constant name becomes a label or code.
 */
package com.jalrinia.uranus.models.vo.product;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;
import com.jalrinia.uranus.models.vo.basic.UserVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 产品VO
 */
public class ProductVO extends BaseVO {

    /**
     * 产品状态
     */
    public enum Status {
        NORMAL,     // 可激活
        FORBIDDEN   // 不可激活
    }

    /**
     * 推送类型
     */
    public enum ProductPushType {
        APP("APP"),
        ENTERPRISE_APP("企业APP");

        private String label;

        ProductPushType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
        
        /**
         * Matches code against constant names ignoring case, so getLabel("app") gives "APP"; an
         * unknown or null code gives an empty string.
         */
        public static String getLabel(String code) {
            String result = "";
            for (ProductPushType type : ProductPushType.values()) {
                if (type.toString().equalsIgnoreCase(code)) {
                    result = type.label;
                    break;
                }
            }
            return result;
        }

        /**
         * Returns every label in declaration order, one per constant.
         */
        public static String[] getLabels() {
            List<String> result = new ArrayList<String>();
            for (ProductPushType type : ProductPushType.values()) {
                result.add(type.label);
            }
            return result.toArray(new String[result.size()]);
        }
    }

    /**
     * 产品所属机构类型
     */
    public enum ProductOrganizationType {
        /**
         * Each constant pairs a display label with an rmdType code string. The codes run from "1"
         * to "5" but not in declaration order, so an ordinal does not give the code.
         */
        GUARANTEE("担保", "4"),                 // 担保公司
        BANK("银行", "3"),
        SMALL_LOAN("小额贷款", "1"),
        P2P("P2P", "5"),                       // P2P
        MORTGAGE("抵押", "2");                // 抵押

        private String label;
        private String rmdType;

        ProductOrganizationType(String label, String rmdType) {
            this.label = label;
            this.rmdType = rmdType;
        }

        public String getLabel() {
            return label;
        }
        
        /**
         * Same lookup as ProductPushType.getLabel: the constant name is matched ignoring case, and
         * an empty string comes back when nothing matches.
         */
        public static String getLable(String code) {
            String value = "";
            for (ProductOrganizationType type : ProductOrganizationType.values()) {
                if (type.toString().equalsIgnoreCase(code)) {
                    value = type.getLabel();
                    break;
                }
            }
            return value;
        }

        /**
         * Reverse of getRmdType: getCodeByRmdType("3") returns "BANK". The comparison is called on
         * the stored code, so a null argument simply fails to match and an empty string comes
         * back.
         */
        public static String getCodeByRmdType(String rmdType) {
            String result = "";
            for (ProductOrganizationType p : values()) {
                if (p.rmdType.equalsIgnoreCase(rmdType)) {
                    result = p.toString();
                    break;
                }
            }
            return result;
        }

        /**
         * Unlike the other lookups, this compares the constant name case-sensitively and returns
         * null, not an empty string, on no match: getRmdType("GUARANTEE") gives "4", while
         * getRmdType("guarantee") gives null.
         */
        public static String getRmdType(String code) {
            String result = null;
            for (ProductOrganizationType p : values()) {
                if (p.toString().equals(code)) {
                    result = p.rmdType;
                    break;
                }
            }
            return result;
        }

        /**
         * Matches by display label ignoring case and returns the constant name, so getCode("p2p")
         * gives "P2P"; unmatched labels give an empty string.
         */
        public static String getCode(String label){
            String result = "";
            for(ProductOrganizationType p : values()) {
                if (p.label.equalsIgnoreCase(label)) {
                    result = p.toString();
                    break;
                }
            }
            return result;
        }

        public static String[] getLabels() {
            List<String> result = new ArrayList<String>();
            for (ProductOrganizationType type : ProductOrganizationType.values()) {
                result.add(type.label);
            }
            return result.toArray(new String[result.size()]);
        }
    }

    public String status;                      // 产品状态
    public String organizationName;            // 机构
    public String organizationIcon;            // 机构图片
    public String organizationType;       // 机构类型
    public String name;                        // 产品名
    public Double price;                       // 价格
    public Integer loanPeriodBegin;            // 借款期数
    public Integer loanPeriodEnd;
    public String applicationCondition;        // 申请条件
    public String requiredInformation;         // 申请所需信息
    public String repaymentDeadline;           // 还款期限
    public String installmentsMoney;           // 分期金额
    public Double interestRate;                 // 利息利率
    public Long applicationNum;                // 申请人次
    public Boolean isRecommend;                 // 首页推荐
    public Double poundage;                    // 手续费

    public Double rebate;                      // 激活返利比例
    public Double referrerRebate;              // 激活推荐人返利比例
    public String rebateMode;                      // 激活返利方式
    public String referrerRebateMode;              // 激活推荐人返利方式

    public ProductTypeVO type;             // 类别名
    public UserVO modifier;              // 修改人

    /**
     * fastjson writes createTime as text in this pattern.
     */
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    public Date createTime;                // 创建时间
    public String description;
    public String serviceTel;              // 产品客服电话

    public String pushType;               // 推送类型

    public String titleImage;             // 产品页面标题图片

}
