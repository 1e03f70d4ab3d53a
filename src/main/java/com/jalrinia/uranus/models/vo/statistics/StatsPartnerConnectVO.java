/*
 * Partner connection record with a device id and a creation time kept as text rather than Date.
 */
package com.jalrinia.uranus.models.vo.statistics;

import com.jalrinia.uranus.models.vo.BaseVO;

/**
 * 商户连接统计
 */
@SuppressWarnings("serial")
public class StatsPartnerConnectVO extends BaseVO {

    public String deviceId;
    public String createTime;

}
