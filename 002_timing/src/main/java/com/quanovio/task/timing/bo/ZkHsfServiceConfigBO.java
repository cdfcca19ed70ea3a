/*
 * HSF call settings as read from ZooKeeper; the fields match the call-describing columns of
 * HsfServiceConfigPO, without its ids, ordering, ownership and timestamps.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * ZK中取出的HSF服务配置信息实体对象
 */
@Data
public class ZkHsfServiceConfigBO implements Serializable {

    private String groupName;

    private String serviceName;

    private String methodName;

    private String versionNo;

    private Integer timeOut;

    private String paramType;

    private String interfaceName;

    private Integer status;
}
