/*
 * Holds one message-queue service record as mutable fields; Lombok's @Data generates getters,
 * setters, equals, hashCode and toString from every field below.
 */
package com.quanovio.task.timing.dao.po;

import lombok.Data;

import java.time.LocalDateTime;

@Data
public class MqServiceConfigPO {
    private Long confId;
    private Long serviceId;
    private String mqAddress;
    private String mqTopic;
    private String mqTag;
    private String objectClass;
    private String mqPid;
    private String accessKey;
    private String secretKey;
    private Long userGroupId;
    private String staffNo;
    private LocalDateTime createTime;
    private LocalDateTime modifiedTime;
    /**
     * Boxed Integer, so status stays null when unset rather than defaulting to zero.
     */
    private Integer status;
}
