/*
 * Carries a salesperson's contact details, location, main business area and monthly partner count
 * for JSON output.
 */
package com.jalrinia.uranus.models.vo.salesperson;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;

import java.util.Date;

/**
 * 销售VO
 */
public class SalesPersonVO extends BaseVO {

    public String name; // 姓名

    public String tel; // 电话

    public String email; // 邮箱

    public String wechat; // 微信

    public String province; // 省

    public String city; // 市

    public String district; // 区县

    public String businessArea; // 主营地区

    public Double partnerNum; // 每月合作商户数

    public String description; // 说明

    /**
     * fastjson writes this date as text in this pattern.
     */
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    public Date createTime;                // 创建时间

}
