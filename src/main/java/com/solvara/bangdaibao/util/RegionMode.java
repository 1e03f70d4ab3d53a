/*
 * Carries one region selection as public, mutable name and id string pairs for province, city,
 * district and business area, and implements Serializable so the whole selection can be written
 * out as one object.
 */
package com.solvara.bangdaibao.util;

import java.io.Serializable;

/**
 * 区域相关
 */
public class RegionMode implements Serializable {
    private static final long serialVersionUID = -2547930079592929948L;
    public String province;
    public String provinceId;
    public String city;
    public String cityId;
    public String district;
    public String districtId;
    public String businessArea;
    public String businessAreaId;

    @Override
    public String toString() {
        // Unset fields print as the word null.
        return "value = [province = " + province + ", " +
                "provinceId = " + provinceId + ", " +
                "city = " + city + ", " +
                "cityId = " + cityId + ", " +
                "district = " + district + ", " +
                "districtId = " + districtId + ", " +
                "businessArea = " + businessArea + ", " +
                "businessAreaId = " + businessAreaId + "]";
    }
}
