/*
 * Service definition row in a paged response, where service type and create time are held as
 * strings rather than as raw values.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 服务定义分页查询返回，服务类型为其描述，时间已格式化
 */
@Data
public class QueryServiceDefineListPageRspBO implements Serializable {

    private Long serviceId;

    private String serviceName;

    private String serviceDesc;

    private String serviceType;

    private Integer status;

    private String createTime;
}
