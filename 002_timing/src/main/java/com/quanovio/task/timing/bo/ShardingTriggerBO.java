/*
 * Serializable node payload naming one sharding item of a job, with the IP it concerns and the id
 * of the execution-log entry it belongs to.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 分片触发节点数据：控制台写入分片触发节点，lite 监听后执行该分片
 */
@Data
public class ShardingTriggerBO implements Serializable {

    private Long id;

    private String ip;

    private String jobName;

    private Integer shardingItem;

    private String jobExecLogId;
}
