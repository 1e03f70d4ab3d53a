/*
 * Aggregates one partner's order counts and rebate totals, a parallel set of children counts, and
 * three rates bounded to 0..1 by validation.
 */
package com.jalrinia.uranus.models.vo.partner;

import com.jalrinia.uranus.models.vo.BaseVO;

import play.data.validation.Max;
import play.data.validation.Min;

public class PartnerStatisticsVO  extends BaseVO {
    public PartnerVO partner;
    public double rebateTotal;
    public int orderTotalNum;
    public int orderRecordedNum;
    public int orderValidNum;
    public int orderFinishedNum;
    public int childrenOrderTotalNum;
    public int childrenOrderRecordedNum;
    public int childrenOrderValidNum;
    public int childrenOrderFinishedNum;
    /**
     * These rates are fractions, so 0.25 passes validation and 25 fails.
     */
    @Max(1)
    @Min(0)
    public double firstCheckPassRate;
    @Max(1)
    @Min(0)
    public double reCheckPassRate;
    @Max(1)
    @Min(0)
    public double dealRate;
    public double referrerRebateTotal;
    
}
