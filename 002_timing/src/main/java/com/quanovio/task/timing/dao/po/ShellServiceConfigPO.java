/*
 * Shell execution configuration for one service definition, linked by serviceId: script address,
 * host, port, login name and password and character encoding, plus owner and status.
 */
package com.quanovio.task.timing.dao.po;

import lombok.Data;

import java.time.LocalDateTime;

/**
 * Shell服务配置，表 t_shell_service_config
 */
@Data
public class ShellServiceConfigPO {
    private Long confId;
    private Long serviceId;
    private String shellAddress;
    private String shellHost;
    private Integer shellPort;
    private String shellUserName;
    private String shellPassword;
    private String shellEncoding;
    private String orderBy;
    private Long userGroupId;
    private String staffNo;
    private LocalDateTime createTime;
    private LocalDateTime modifiedTime;
    private Integer status;
}
