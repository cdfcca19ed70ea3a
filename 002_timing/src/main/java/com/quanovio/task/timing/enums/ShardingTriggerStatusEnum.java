/*
 * Maps integer codes 0, 1 and 2 to failed, succeeded and still-running trigger outcomes. codeOf
 * turns a stored code back into its constant.
 */
package com.quanovio.task.timing.enums;

import java.util.Objects;

public enum ShardingTriggerStatusEnum {

    /**
     * 失败
     */
    FAIL(0, "失败"),

    /**
     * 成功
     */
    SUCCESS(1, "成功"),

    /**
     * 执行中
     */
    IN_EXEC(2, "执行中");

    private final Integer code;

    private final String desc;


    ShardingTriggerStatusEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static ShardingTriggerStatusEnum codeOf(Integer code) {
        for (ShardingTriggerStatusEnum shardingTriggerStatusEnum : ShardingTriggerStatusEnum.values()) {
            if (Objects.equals(shardingTriggerStatusEnum.getCode(), code)) {
                return shardingTriggerStatusEnum;
            }
        }
        // Any code outside 0 to 2 yields null, so a caller that switches on the result must guard
        // against it.
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
