/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these four string fields.
 */
package com.ixtalix.btgo.model.bean.param;

import lombok.Data;

/**
 * @desc 服务端页面解析接口请求bean
 */
@Data
public class ServerParseRequestBody {
    private String engineId;
    private String doc;
    private String keyword;
    private String downloadLink;
}
