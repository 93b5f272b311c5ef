/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these five string
 * fields.
 */
package com.ixtalix.btgo.model.bean;

import lombok.Data;

@Data
public class VersionBean {

    private String code;
    private String name;
    private String size;
    private String des;
    private String url;

}
