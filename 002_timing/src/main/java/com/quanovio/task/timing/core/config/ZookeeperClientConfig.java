/*
 * Exposes one Spring-managed Curator client built from the registry-centre address list and no
 * namespace, so every path it uses starts at the ZooKeeper root.
 */
package com.quanovio.task.timing.core.config;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * zk客户端，不带命名空间：节点路径从根开始
 */
@Configuration
public class ZookeeperClientConfig {

    @Bean(initMethod = "start", destroyMethod = "close")
    public CuratorFramework zkClient(RegistryCenterProperties registryCenterProperties) {
        // Failed operations retry at most 3 times, sleeping with exponential backoff from a 1000
        // ms base.
        return CuratorFrameworkFactory.newClient(registryCenterProperties.getZkAddressList(), new ExponentialBackoffRetry(1000, 3));
    }
}
