/*
 * Lombok @Data holder for the payload that fetchConfigInfo wraps. It groups feature flags, fee
 * amounts, free and promotion counts, the engine list, and the filter and role sets. All accessors
 * are generated, and unset fields stay null, false or zero.
 */
package com.ixtalix.btgo.model.bean.holder;

import com.ixtalix.btgo.model.bean.search.EngineBean;

import java.util.List;
import java.util.Set;

import lombok.Data;

@Data
public class ConfigHolder {

    private boolean localUpgrade;

    private String QQ;

    private String share;

    private boolean disableEvent;

    private boolean disableEventValue;

    private String uid;

    private boolean pay;

    private long freeCount;

    private String vipDate;

    private long monthFee;
    
    private long seasonFee;
    
    private long yearFee;
    
    private String payHelpWxUrl;

    private String payHelpAliUrl;
    
    private long promoteCountPerDay;

    private List<EngineBean> engines;

    private Set<String> filter;

    private Set<String> roles;

    private String ordNo;
}
