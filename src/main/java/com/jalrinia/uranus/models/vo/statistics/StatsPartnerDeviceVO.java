/*
 * Adds operating system, language, channel source and device identifier fields to the inherited
 * device id and creation time.
 */
package com.jalrinia.uranus.models.vo.statistics;

/**
 * 商户设备统计VO
 */
@SuppressWarnings("serial")
public class StatsPartnerDeviceVO extends StatsBasePartnerVO {

    public String osType;
    public String osVersion;
    public String language;
    public String channelSource;
    public String imei;
    public String imsi;
    public String androidId;
    public String mac;
    public String idfa;
    public String idfv;

}
