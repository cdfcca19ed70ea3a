/*
 * Describes one service definition: its id, type and status, plus a nested configuration object
 * for each kind of service (HTTP, HSF, MQ, Python, shell).
 */
package com.quanovio.task.timing.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ZkServiceDefineBO implements Serializable {
    /**
     * 服务定义id
     **/
    private Long serviceId;

    /**
     * 服务类型
     **/
    private Integer serviceType;

    /**
     * 状态
     **/
    private Integer status;

    /**
     * Each kind of service has its own config field, and nothing in this class ties which one is
     * filled to serviceType.
     */
    private ZkHttpServiceConfigBO httpConfig;

    private ZkHsfServiceConfigBO hsfConfig;

    private ZkMqServiceConfigBO mqConfig;

    private ZkPythonServiceConfigBO pythonConfig;

    private ZkShellServiceConfigBO shellConfig;

}
