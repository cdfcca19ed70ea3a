/*
 * HSF call configuration attached to a service definition through serviceId: interface, service,
 * method, version, group, timeout and parameter type, with owner, timestamps and status.
 */
package com.quanovio.task.timing.dao.po;

import lombok.Data;

import java.time.LocalDateTime;

/**
 * HSF服务配置，表 t_hsf_service_config
 */
@Data
public class HsfServiceConfigPO {
    private Long confId;
    private Long serviceId;
    private String groupName;
    private String serviceName;
    private String methodName;
    private String versionNo;
    private Integer timeOut;
    private String paramType;
    private String orderBy;
    private String interfaceName;
    private Long userGroupId;
    private String staffNo;
    private LocalDateTime createTime;
    private LocalDateTime modifiedTime;
    private Integer status;
}
