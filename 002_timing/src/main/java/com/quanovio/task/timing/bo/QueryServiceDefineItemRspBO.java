/*
 * One service definition in a list, with its type and status as numeric codes.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 服务定义列表项
 */
@Data
public class QueryServiceDefineItemRspBO implements Serializable {

    private Long serviceId;

    private String serviceName;

    private String serviceDesc;

    private Integer serviceType;

    private Integer status;
}
