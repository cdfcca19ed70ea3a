/*
 * Service definition keyed by serviceId, the id that the HSF, HTTP and Shell configuration rows
 * carry, with name, description, numeric type and status.
 */
package com.quanovio.task.timing.dao.po;

import lombok.Data;

import java.time.LocalDateTime;

/**
 * 服务定义，表 t_service_define
 */
@Data
public class ServiceDefinePO {
    private Long serviceId;
    private String serviceName;
    private String serviceDesc;
    private Integer serviceType;
    private Integer status;
    private Long userGroupId;
    private String staffNo;
    private LocalDateTime createTime;
    private LocalDateTime modifiedTime;
}
