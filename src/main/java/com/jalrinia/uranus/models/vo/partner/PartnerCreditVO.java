/*
 * Describes one partner credit level: a required level number and name, plus an optional icon.
 */
package com.jalrinia.uranus.models.vo.partner;

import com.jalrinia.uranus.models.vo.BaseVO;

import play.data.validation.Required;

public class PartnerCreditVO  extends BaseVO {
    
    @Required(message = "等级不能为空")
    public int level;
    
    @Required(message = "等级名称不能为空")
    public String name;
    
    public String icon;
    
}
