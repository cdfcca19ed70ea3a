/*
 * ZooKeeper registry-centre settings: server address list, namespace and digest.
 */
package com.quanovio.task.timing.core.config;

import lombok.Data;

/**
 * 注册中心配置
 */
@Data
public final class RegistryCenterConfiguration {

    private String zkAddressList;

    private String namespace;

    private String digest;
}
