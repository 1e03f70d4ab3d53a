/*
 * Shared base for partner statistics records, holding the device id and the creation time as a
 * Date.
 */
package com.jalrinia.uranus.models.vo.statistics;

import com.jalrinia.uranus.models.vo.BaseVO;

import java.util.Date;

/**
 * 商户统计BaseVO
 */
@SuppressWarnings("serial")
public abstract class StatsBasePartnerVO extends BaseVO {

    public String deviceId;
    public Date createTime;

}
