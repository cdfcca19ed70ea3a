/*
 * Maps integer codes 1 to 6 onto six service kinds, each with a display label. codeOf walks
 * values() in declaration order and returns the first constant whose code equals the argument.
 */
package com.quanovio.task.timing.enums;

import java.util.Objects;

public enum ServiceTypeEnum {

    /**
     * http、https
     */
    HTTP_OR_HTTPS(1,"HTTP服务"),

    /**
     * dubbo
     */
    DUBBO(2,"DUBBO服务"),

    /**
     * hsf
     */
    HSF(3,"HSF服务"),


    /**
     * python
     */
    PYTHON(4,"PYTHON服务"),


    /**
     * Shell
     */
    SHELL(5,"SHELL服务"),


    /**
     * mq
     */
    MQ(6,"MQ服务");


    private final Integer code;

    private final String desc;


    ServiceTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static ServiceTypeEnum codeOf(Integer code) {
        for (ServiceTypeEnum serviceTypeEnum : ServiceTypeEnum.values()) {
            if (Objects.equals(serviceTypeEnum.getCode(), code)) {
                return serviceTypeEnum;
            }
        }
        // For example, codeOf(4) returns PYTHON, while codeOf(7) or codeOf(null) returns null.
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
