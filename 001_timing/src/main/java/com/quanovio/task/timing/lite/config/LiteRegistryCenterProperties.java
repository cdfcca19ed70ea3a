package com.quanovio.task.timing.lite.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * lite 监听的zk节点，路径从根开始（zk客户端不带命名空间）
 */
@Configuration
@ConfigurationProperties(prefix = "com.quanovio.lite.registrycenter")
@Data
public class LiteRegistryCenterProperties {

    /**
     * lite 实例注册节点，即作业 __++ 的实例节点
     */
    private String instances = "/cronjobs/__++/instances";

    /**
     * 作业元数据节点
     */
    private String metadata = "/cronjobs/%_Metadata_Storage_%";

    /**
     * 分片触发结点，与控制台写入的节点一致
     */
    private String shardingTriggerNode = "/trigger/shardingTrigger";
}
