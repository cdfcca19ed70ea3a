/*
 * Maps integer status codes 0 and 1 to the two constants, each with a display label. codeOf scans
 * all constants and returns the one whose code equals the argument.
 */
package com.quanovio.task.timing.enums;

import java.util.Objects;

public enum DataStatusEnum {

    /**
     * 失效
     */
    INVALID(0,"失效"),

    /**
     * 生效
     */
    VALID(1,"生效");

    private final Integer code;

    private final String desc;


    DataStatusEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static DataStatusEnum codeOf(Integer code) {
        for (DataStatusEnum dataStatusEnum : DataStatusEnum.values()) {
            if (Objects.equals(dataStatusEnum.getCode(), code)) {
                return dataStatusEnum;
            }
        }
        // Unknown or null codes give null, so callers must check the result.
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
