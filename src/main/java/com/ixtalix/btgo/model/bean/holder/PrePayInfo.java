/*
 * Lombok @Data holder for a pre-pay order's request fields and its response code and message.
 */
package com.ixtalix.btgo.model.bean.holder;

import lombok.Data;

@Data
public class PrePayInfo {
    private int vipType;
    private int payType;
    private int uid;
    private String imei;
    private String ordNo;
    private String QrCodeUrl;
    private int amount;
    private String rspCod;
    private String rspMsg;
}
