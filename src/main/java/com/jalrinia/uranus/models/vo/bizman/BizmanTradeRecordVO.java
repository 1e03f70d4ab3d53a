/*
 * Describes one balance movement of a business user, with its amount, resulting balance, linked
 * order and reason. Its enums translate between enum names, short codes and Chinese labels for
 * display and for the app. getJSONFilter limits which properties fastjson writes when records are
 * serialized for output.
 */
package com.jalrinia.uranus.models.vo.bizman;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.jalrinia.uranus.models.vo.BaseVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BizmanTradeRecordVO extends BaseVO{

    /**
     * Direction of a balance movement; each constant maps to a two-digit code, for example INCOME
     * to "00" and EXPEND to "01".
     */
    public enum TYPE{
        EXPEND("01"), INCOME("00"), FROZEN("02"),UN_FROZEN("03");

        private String sn;

        private TYPE( String sn ){
            this.sn = sn;
        }

        /**
         * Compares with equals, so the match is case-sensitive: "INCOME" gives "00", while
         * "income" or an unknown name gives an empty string.
         */
        public static String getSn( String name ){
            for( TYPE type : values() ){
                if( type.name().equals( name ) ){
                    return type.sn;
                }
            }
            return "";
        }
    }

    public static enum STATUS{
        ON_GOING, DONE, FAIL
    }

    /**
     * Origin of a record; each constant carries the Chinese label shown to users.
     */
    public enum TradeRecordSource {

        POLICY_MODEL_REWARD_BY_RATE("订单返佣"),
        POLICY_MODEL_REWARD_BY_CASH("现金返佣"),
        POLICY_MODEL_SPREAD("推广返佣"),
        POLICY_MODEL_NOVICE("新手红包"),
        POLICY_MODEL_ORDER_SUBMIT_NUM("订单提交次数"),
        POLICY_MODEL_MCC("MCC"),
        PRODUCT("产品返佣"),
        ORDER_MANUAL_REBATE("订单人工返佣"),
        ORDER_POUDAGE_REBATE("订单代收手续费返佣"),
        CPL_CPA_REBATE("渠道返佣"),
        EXPEND("取现");


        private String label;

        TradeRecordSource(String label) {

            this.label = label;
        }


        public String getLabel() {
            return label;
        }

        /**
         * Case-insensitive name lookup; unlike the other lookups in these files, an unknown name
         * returns null rather than an empty string, so callers must check for null.
         */
        public static String getLabel(String name) {
            for (TradeRecordSource source : values()) {
                if (source.toString().equalsIgnoreCase(name)) {
                    return source.getLabel();
                }
            }
            return null;
        }

    }
    
    /**
     * Coarser categories shown in the app; the public field lable holds each Chinese label.
     */
    public enum TypeForApp {
    	
        SYSTEMREWARDS("系统奖励"), 
        WITHDRAWAL("取现") ,
        ORDERSREWARDS("订单返佣");

        public  final String lable;

        private TypeForApp(String s) {
            lable = s;
        }

        /**
         * str must not be null because it is dereferenced; the match on the constant name ignores
         * case and stops at the first hit, and no match returns an empty string.
         */
        public static String getLable(String str){
        	String result= "";
        	 for (TypeForApp tradeRecordType : TypeForApp.values()) {
                 if (str.equalsIgnoreCase(tradeRecordType.toString())) {
                	 result = tradeRecordType.lable;
                	 break;
                 }
             }
        	 return result;
        }
        
        /**
         * Reverse of getLable: finds the constant whose label equals str ignoring case and returns
         * its name, or an empty string. str must not be null.
         */
        public static String getCode(String str){
        	String result = "";
        	for (TypeForApp tradeRecordType : TypeForApp.values()) {
        		if (str.equalsIgnoreCase(tradeRecordType.lable)) {
					result = tradeRecordType.toString();
				}
        	}
        	return result;
        }
        
        /**
         * All three constants have non-null labels, so this returns all three labels in
         * declaration order.
         */
        public static String[] getLables() {
            List<String> lables = new ArrayList<>();
            for (TypeForApp tradeRecordType : TypeForApp.values()) {
                if (tradeRecordType.lable != null) {
                    lables.add(tradeRecordType.lable);
                }
            }
            return lables.toArray(new String[lables.size()]);
        }

    }

    public BizmanVO bizman;

    public String sn;

    public BigDecimal volumn;

    /**
     * fastjson writes this date as text in the given pattern instead of a timestamp.
     */
    @JSONField( format = "yyyy-MM-dd HH:mm:ss" )
    public Date createTime;

    public String status;

    public String type;

    public Long orderId;

    public String orderSn;

    public BigDecimal remaining;

    public String description;

    public String source;

    /**
     * Built without a class, the filter applies to every object it meets, including the nested
     * bizman, which is why loginID appears in the list; a property not named is left out of the
     * JSON.
     */
    public static SimplePropertyPreFilter getJSONFilter(){
        SimplePropertyPreFilter filter = new SimplePropertyPreFilter("id", "sn", "type", "status", "createTime", "remaining",
                "volumn" ,"bizman","loginID","bizType","partnerType");
        return filter;
    }
}
