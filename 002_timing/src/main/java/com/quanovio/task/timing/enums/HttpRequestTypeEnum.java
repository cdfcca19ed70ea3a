/*
 * Maps integer codes 1 and 2 to the GET and POST request methods, each with a lowercase label.
 * codeOf turns a stored code back into its constant by a linear scan.
 */
package com.quanovio.task.timing.enums;

import java.util.Objects;

public enum HttpRequestTypeEnum {

    /**
     * get
     */
    GET(1,"get"),

    /**
     * post
     */
    POST(2,"post");

    private final Integer code;

    private final String desc;


    HttpRequestTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static HttpRequestTypeEnum codeOf(Integer code) {
        for (HttpRequestTypeEnum httpRequestTypeEnum : HttpRequestTypeEnum.values()) {
            if (Objects.equals(httpRequestTypeEnum.getCode(), code)) {
                return httpRequestTypeEnum;
            }
        }
        // Codes other than 1 or 2, including null, yield null.
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
