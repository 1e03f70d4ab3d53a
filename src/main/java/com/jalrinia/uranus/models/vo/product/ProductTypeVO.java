/*
 * Carries a product category's name, image, creation time and remark for JSON output.
 */
package com.jalrinia.uranus.models.vo.product;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalrinia.uranus.models.vo.BaseVO;

import java.util.Date;

/**
 * 类别VO
 */
public class ProductTypeVO extends BaseVO {

    public String typeName;            // 类别名
    public String typeImage;           // log

    /**
     * fastjson writes this date as text in this pattern instead of as a number.
     */
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    public Date createTime;            // 创建时间
    public String remark;              // 备注
    
}
