/*
 * Adds a partner id to the inherited device id and creation time.
 */
package com.jalrinia.uranus.models.vo.statistics;

/**
 * 罐装过默认推荐人统计VO
 */
@SuppressWarnings("serial")
public class StatsPartnerRegisterVO extends StatsBasePartnerVO {
    
    public Long partnerId;

}
