/*
 * Maps service status codes 0 and 1 to the two constants with their labels. codeOf compares with
 * Objects.equals, so a null code is accepted and simply matches nothing.
 */
package com.quanovio.task.timing.enums;

import java.util.Objects;

public enum ServiceStatusEnum {

    /**
     * 失效
     */
    INVALID(0, "失效"),

    /**
     * 生效
     */
    VALID(1, "生效");

    private final Integer code;

    private final String desc;


    ServiceStatusEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static ServiceStatusEnum codeOf(Integer code) {
        for (ServiceStatusEnum serviceStatusEnum : ServiceStatusEnum.values()) {
            if (Objects.equals(serviceStatusEnum.getCode(), code)) {
                return serviceStatusEnum;
            }
        }
        // Returning null rather than throwing leaves the handling of unknown codes to the caller.
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
