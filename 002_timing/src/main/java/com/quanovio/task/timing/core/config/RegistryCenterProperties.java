/*
 * Binds Spring Boot properties under com.quanovio.registrycenter to the ZooKeeper address,
 * namespace, digest and node path settings, with defaults that point at a local server. The fields
 * taskDefineNode and topicNode are built from the default taskConfigNamespace when the object is
 * constructed. Binding a different taskConfigNamespace later does not update them, so they must be
 * set explicitly as well.
 */
package com.quanovio.task.timing.core.config;

import java.io.Serializable;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

import lombok.Data;

/**
 * 配置监听获取
 */
@Configuration
@ConfigurationProperties(prefix = "com.quanovio.registrycenter")
@Data
public class RegistryCenterProperties implements Serializable {

    private static final long serialVersionUID = 5170585859081478727L;

    /**
     * zk地址
     */
    private String zkAddressList = "127.0.0.1:2181";

    /**
     * 命名空间
     */
    private String namespace = "cronjobs";
    /**
     * 任务配置
     */
    private String taskConfigNamespace = "/task-config";

    /**
     * 定时任务结点
     */
    private String taskDefineNode = taskConfigNamespace + "/service-define";

    /**
     * 任务主题、QOS结点
     */
    private String topicNode = taskConfigNamespace + "/topic-config";

    /**
     * 分片触发结点
     */
    private String shardingTriggerNode = "/trigger/shardingTrigger";

    /**
     * Bound from com.quanovio.registrycenter.digest; the default applies when that property is
     * absent.
     */
    private String digest = "";


}
