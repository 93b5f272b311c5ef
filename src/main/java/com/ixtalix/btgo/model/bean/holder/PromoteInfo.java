/*
 * Lombok @Data bean holding a short link, promotion text, VIP days, and current and total counts.
 */
package com.ixtalix.btgo.model.bean.holder;

import lombok.Data;

@Data
public class PromoteInfo {
    private String shortLink;
    private String promoteText;
    private int promoteVipDays;
    private int promoteCurentCount;
    private int promoteTotalCount;
}
