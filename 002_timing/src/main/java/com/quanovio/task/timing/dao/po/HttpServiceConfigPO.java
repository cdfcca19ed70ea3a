/*
 * HTTP call configuration for one service definition, linked by serviceId: address, request type
 * and request and response code formats, plus owner and status.
 */
package com.quanovio.task.timing.dao.po;

import lombok.Data;

import java.time.LocalDateTime;

/**
 * HTTP服务配置，表 t_http_service_config
 */
@Data
public class HttpServiceConfigPO {
    private Long confId;
    private Long serviceId;
    private String serviceAddress;
    private Integer requestType;
    private String reqCodeFormat;
    private String rspCodeFormat;
    private Long userGroupId;
    private String staffNo;
    private LocalDateTime createTime;
    private LocalDateTime modifiedTime;
    private Integer status;
}
